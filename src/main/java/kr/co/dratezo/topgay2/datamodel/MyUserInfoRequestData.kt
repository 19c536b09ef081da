/*
 * Data class carrying one target user account string for a request.
 */
package kr.co.dratezo.topgay2.datamodel

data class MyUserInfoRequestData(var targetuseraccount:String)
