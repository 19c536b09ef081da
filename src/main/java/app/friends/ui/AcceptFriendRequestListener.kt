/*
 * Builds an accept request from the signed-in user's account and greeting plus the requester's
 * account, nickname, greeting and picture, then hands it to the fragment's shared view model and
 * raises its loading flag.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import kr.co.dratezo.topgay2.datamodel.AcceptFriendRequestData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData

class AcceptFriendRequestListener(
    private val fragment: FriendsTabFragment,
    private val friendRequest: FriendRequestData
) : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {
        // Each !! throws when the user info has not been loaded yet, so this callback needs it
        // loaded before a click.
        val data = AcceptFriendRequestData(
            fragment.mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.useraccount,
            fragment.mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.greeting,
            friendRequest.requestuseraccount,
            friendRequest.requestusernickname,
            friendRequest.requestusergreeting,
            friendRequest.requestuserprofilepic
        )

        fragment.mMyUserInfoViewModel.acceptFriendRequest(data)
        fragment.mMyUserInfoViewModel.loading.set(true)
    }
}
