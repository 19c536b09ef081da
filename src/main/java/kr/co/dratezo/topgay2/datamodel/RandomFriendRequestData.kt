/*
 * Request body holding only the requesting user's account.
 */
package kr.co.dratezo.topgay2.datamodel

data class RandomFriendRequestData(var requestuseraccount : String)
