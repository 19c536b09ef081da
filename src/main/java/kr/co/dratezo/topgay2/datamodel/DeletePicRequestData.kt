/*
 * Names the target account and the picture URL to delete.
 */
package kr.co.dratezo.topgay2.datamodel

data class DeletePicRequestData(
        var targetuseraccount: String,
        var picurl: String
)
