/*
 * Holds six non-null strings; unlike in RequestFriendRequestData, the greeting here cannot be
 * null.
 */
package kr.co.dratezo.topgay2.datamodel

data class UpdateUserInfoProfileRequestData(
    var useraccount: String,
    var usernickname: String,
    var usergender: String,
    var userlocale: String,
    var useremail: String,
    var usergreeting: String
)
