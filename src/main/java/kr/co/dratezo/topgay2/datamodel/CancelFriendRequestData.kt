/*
 * Pairs the cancelling user's account with the target user's account.
 */
package kr.co.dratezo.topgay2.datamodel

data class CancelFriendRequestData(var  canceluseraccount : String , var targetuseraccount : String)
