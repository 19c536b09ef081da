package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import app.network.Resource
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData
import kr.co.dratezo.topgay2.datamodel.RequestFriendRequestData

class SendFriendRequestAction(
    private val chatFragment: ChatHistoryFragment,
    private val info: RandomChatInfo
) : Function1<MaterialDialog, Unit> {
    /**
     * Needs the user info already loaded: a null resource, data or userinfo throws
     * NullPointerException here.
     */
    override fun invoke(dialog: MaterialDialog) {
        val userInfo = chatFragment.myUserInfoViewModel.userInfo?.value as Resource<*>?
        val userInfoResponseData = userInfo?.data as MyUserInfoResponseData?
        val userAccount = userInfoResponseData?.data?.userinfo!!.useraccount
        val userInfo2 = chatFragment.myUserInfoViewModel.userInfo?.value as Resource<*>?
        val userInfoResponseData2 = userInfo2?.data as MyUserInfoResponseData?
        val userNickname = userInfoResponseData2?.data?.userinfo!!.nickname
        val userInfo3 = chatFragment.myUserInfoViewModel.userInfo?.value as Resource<*>?
        val userInfoResponseData3 = userInfo3?.data as MyUserInfoResponseData?
        val userGreeting = userInfoResponseData3?.data?.userinfo!!.greeting
        // The token may be null and is passed on as is.
        val authToken = chatFragment.myUserInfoViewModel.textLiveData.value as String?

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
