/*
 * Bundles the requesting and target users' account, nickname, greeting and picture; only greetings
 * and pictures may be null.
 */
package kr.co.dratezo.topgay2.datamodel

data class RequestFriendRequestData(
    var requestuseraccount: String,
    var requestusernickname: String,
    var requestusergreeting: String?,
    var requestuserprofilepic: String?,
    var targetuseraccount: String,
    var targetusernickname: String,
    var targetusergreeting: String?,
    var targetuserprofilepic: String?
)
