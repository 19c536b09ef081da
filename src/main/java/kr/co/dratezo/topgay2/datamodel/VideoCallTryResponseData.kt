/*
 * Reply to a video call attempt: message and type are non-null, while the room id and target
 * profile fields may be null.
 */
package kr.co.dratezo.topgay2.datamodel

data class VideoCallTryResponseData (
    var message: String,

    var type: String,
    var roomid: String?,

    var targetuseraccount: String?,
    var targetusernickname: String?,
    var targetusergreeting: String?,
    var targetuserpicurl: String?
)
