/*
 * Wraps one required account string; equality and hashing depend on it alone.
 */
package kr.co.dratezo.topgay2.datamodel

data class SignedUrlRequestData(
    var targetuseraccount: String
)
