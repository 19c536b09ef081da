/*
 * Dialog callback that cancels a friend request by sending the signed-in user's account and the
 * requester's account to the shared view model, then setting its loading flag; unloaded user info
 * makes the !! throw.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber
import kr.co.dratezo.topgay2.datamodel.CancelFriendRequestData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData

class CancelFriendRequestListener(
    private val fragment: FriendsTabFragment,
    private val friendRequest: FriendRequestData
) : Function1<MaterialDialog,Unit> {

    override operator fun invoke(dialog: MaterialDialog) {
        Timber.d("positiveButton")
        val data = CancelFriendRequestData(
            fragment.mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.useraccount,
            friendRequest.requestuseraccount
        )

        fragment.mMyUserInfoViewModel.cancelFriendRequest(data)
        fragment.mMyUserInfoViewModel.loading.set(true)
    }
}
