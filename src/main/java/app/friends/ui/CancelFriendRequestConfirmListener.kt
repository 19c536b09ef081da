/*
 * Dialog callback that cancels a friend request: it pairs the signed-in user's account with the
 * requester's account, sends that through the shared view model, then sets loading. The dialog
 * argument is ignored, and missing user info throws at the !!.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber
import kr.co.dratezo.topgay2.datamodel.CancelFriendRequestData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData

class CancelFriendRequestConfirmListener(
    private val fragment: FriendsTabFragment,
    private val friendRequest: FriendRequestData
) : Function1<MaterialDialog, Unit> {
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
