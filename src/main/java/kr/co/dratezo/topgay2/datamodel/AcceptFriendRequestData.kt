/*
 * Carries the accepting user's and the requesting user's accounts and details; greetings and the
 * picture are optional.
 */
package kr.co.dratezo.topgay2.datamodel

data class AcceptFriendRequestData(
        var acceptuseraccount: String,
        var acceptusergreeting: String?,
        var requestuseraccount: String,
        var requestusernickname: String,
        var requestusergreeting: String?,
        var requestuserprofilepic: String?)
