/*
 * Pairs a message string with a RandomFriendData payload; neither can be null.
 */
package kr.co.dratezo.topgay2.datamodel

data class RandomFriendResponseData(
    var message: String,
    var data: RandomFriendData
)
