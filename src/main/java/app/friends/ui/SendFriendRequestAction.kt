/*
 * Dialog callback that sends a friend request, through the view model, to the chat partner in
 * info. It pairs the user's own account, nickname and greeting plus the authToken from
 * textLiveData with the partner's account, nickname, greeting and profile picture, then sets the
 * loading flag after calling requestFriend.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import kr.co.dratezo.topgay2.datamodel.RequestFriendRequestData

class SendFriendRequestAction(
    private val chatFragment: ChatHistoryFragment,
    private val info: RandomChatInfo
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        val userInfo = chatFragment.myUserInfoViewModel.userInfo?.value
        val userInfoResponseData = userInfo?.data
        // Any null on the way to userinfo makes !! throw, so no request is made.
        val userAccount = userInfoResponseData?.data?.userinfo!!.useraccount
        val userNickname = userInfoResponseData?.data?.userinfo!!.nickname
        val userGreeting = userInfoResponseData?.data?.userinfo!!.greeting
        val authToken = chatFragment.myUserInfoViewModel.textLiveData.value

        chatFragment.myUserInfoViewModel.requestFriend(
            RequestFriendRequestData(
                userAccount,
                userNickname,
                userGreeting,
                authToken,
                info.account,
                info.nickname,
                info.greeting,
                info.profilepic
            )
        )

        chatFragment.myUserInfoViewModel.loading.set(true)
    }
}
