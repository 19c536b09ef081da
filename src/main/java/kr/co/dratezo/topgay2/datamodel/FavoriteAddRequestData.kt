/*
 * Holds the fields of a request to add a favorite: the target user's account and nickname, and the
 * liked user's account, nickname and optional greeting and profile picture.
 */
package kr.co.dratezo.topgay2.datamodel

data class FavoriteAddRequestData(
        var targetuseraccount: String,
        var targetusernickname: String,
        var likeduseraccount: String,
        var likedusernickname: String,
        var likedusergreeting: String?,
        var likeduserprofilepic: String?) {
    /**
     * Lists all six fields in declaration order; a null greeting or picture prints as null.
     */
    override fun toString(): String {
        return "FavoriteAddRequestData(targetuseraccount=$targetuseraccount, targetusernickname=$targetusernickname, likeduseraccount=$likeduseraccount, likedusernickname=$likedusernickname, likedusergreeting=$likedusergreeting, likeduserprofilepic=$likeduserprofilepic)"
    }
}
