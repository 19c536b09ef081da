/*
 * Pairs a message string with one VersionCheckData payload.
 */
package kr.co.dratezo.topgay2.datamodel

data class VersionCheckResponseData(var message: String, var data: VersionCheckData)
