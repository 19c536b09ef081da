/*
 * Caller and target profile fields for a video call attempt; only the caller's greeting and
 * picture URL may be null.
 */
package kr.co.dratezo.topgay2.datamodel

data class VideoCallTryRequestData (
    var useraccount: String,
    var usernickname: String,
    var usergreeting: String?,
    var userpicurl: String?,

    var targetuseraccount: String,
    var targetusernickname: String,
    var targetusergreeting: String,
    var targetuserpicurl: String
)
