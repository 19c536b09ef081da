/*
 * Dialog callback that removes a friend: it pairs the signed-in user's account with the friend's
 * account, sends that to the shared view model's removeFriend, then raises the loading flag; the
 * !! throws if user info is not loaded.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.RemoveFriendRequestData

class RemoveFriendListener(
    private val fragment: FriendsTabFragment,
    private val friend: FriendData
) : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {
        Timber.d("positiveButton")
        val data = RemoveFriendRequestData(
            fragment.mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.useraccount,
            friend.frienduseraccount
        )
        fragment.mMyUserInfoViewModel.removeFriend(data)
        fragment.mMyUserInfoViewModel.loading.set(true)
    }
}
