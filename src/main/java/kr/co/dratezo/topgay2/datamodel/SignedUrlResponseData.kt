/*
 * Plain class, not a data class: three nullable strings start null, and equality is by identity.
 */
package kr.co.dratezo.topgay2.datamodel

class SignedUrlResponseData {
    var message: String? = null
    var currentURL: String? = null
    var uploadURL: String? = null
}
