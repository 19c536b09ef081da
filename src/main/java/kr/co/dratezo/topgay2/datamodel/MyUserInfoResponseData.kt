/*
 * Response holder pairing a message with four status flags, all defaulting to false, plus an
 * optional payload.
 */
package kr.co.dratezo.topgay2.datamodel

data class MyUserInfoResponseData (var message : String, var isalreadyrequest: Boolean = false, var isalreadyfriend : Boolean = false, var isalreadyrequestfriend : Boolean = false, var isrequestfriendfail : Boolean = false, var data : MyUserInfoData?)
