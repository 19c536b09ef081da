/*
 * Holds two required account strings; the data class compares instances by both values.
 */
package kr.co.dratezo.topgay2.datamodel

data class RemoveFriendRequestData(
    var rejectuseraccount: String,
    var frienduseraccount: String
)
