/*
 * Carries the single message text for a picture delete.
 */
package kr.co.dratezo.topgay2.datamodel

data class DeletePicResponseData (var message : String)
