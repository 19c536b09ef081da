/*
 * Pairs a response message with a FavoriteAddData payload; toString prints both fields.
 */
package kr.co.dratezo.topgay2.datamodel

data class FavoriteAddResponseData(
        var message: String,
        var data: FavoriteAddData) {
    override fun toString(): String {
        return "FavoriteAddResponseData(message=$message, data=$data)"
    }

}
