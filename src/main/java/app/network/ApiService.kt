package app.network

import a.g.c.q
import androidx.lifecycle.LiveData
import app.data.resource.PageResponse
import j.b.e
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo
import kr.co.dratezo.topgay2.datamodel.AcceptFriendRequestData
import kr.co.dratezo.topgay2.datamodel.CancelFriendRequestData
import kr.co.dratezo.topgay2.datamodel.DeletePicRequestData
import kr.co.dratezo.topgay2.datamodel.DeletePicResponseData
import kr.co.dratezo.topgay2.datamodel.FavoriteAddRequestData
import kr.co.dratezo.topgay2.datamodel.FavoriteAddResponseData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoRequestData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData
import kr.co.dratezo.topgay2.datamodel.PushkeyUpdateRequestData
import kr.co.dratezo.topgay2.datamodel.RandomFriendRequestData
import kr.co.dratezo.topgay2.datamodel.RandomFriendResponseData
import kr.co.dratezo.topgay2.datamodel.RemoveFriendRequestData
import kr.co.dratezo.topgay2.datamodel.RequestFriendRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlResponseData
import kr.co.dratezo.topgay2.datamodel.UpdateUserInfoProfileRequestData
import kr.co.dratezo.topgay2.datamodel.VersionCheckRequestData
import kr.co.dratezo.topgay2.datamodel.VersionCheckResponseData
import kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryResponseData
import okhttp3.RequestBody
import net.annotation.l_2
import net.annotation.m_2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Url

/**
 * Relative paths below resolve against the base URL of whichever Retrofit instance creates this
 * interface.
 */
interface ApiService {
    /**
     * The url argument replaces the base URL as the full target, and a RequestBody is sent as
     * given without passing through a converter.
     */
    @m_2
    fun uploadPhoto(@Url url: String, @Body photo: RequestBody): e<Response<Void>>

    /**
     * Request objects become the body through the converter configured on the creating Retrofit
     * instance.
     */
    @l_2("recommendfriend/randomfriend")
    fun getRandomFriend(@Body data: RandomFriendRequestData): e<RandomFriendResponseData>

    @l_2("user/getuserinfo")
    fun getUserInfo(@Body data: MyUserInfoRequestData): e<MyUserInfoResponseData>

    @l_2("user/updateuserinfoprofile")
    fun updateUserInfoProfile(@Body data: UpdateUserInfoProfileRequestData): e<MyUserInfoResponseData>

    @l_2("push/pushkeyupdate")
    fun updatePushKey(@Body data: PushkeyUpdateRequestData): e<MyUserInfoResponseData>

    @l_2("picture/getsignedurl")
    fun getSignedUrl(@Body data: SignedUrlRequestData): e<SignedUrlResponseData>

    @l_2("picture/deletepicture")
    fun deletePicture(@Body data: DeletePicRequestData): e<DeletePicResponseData>

    @l_2("favorite/likesadd")
    fun addFavorite(@Body data: FavoriteAddRequestData): e<FavoriteAddResponseData>

    /**
     * Takes no body, unlike every other call here.
     */
    @l_2("favorite/likeslist")
    fun getFavoriteList(): LiveData<PageResponse<FavoriteInfo>>

    /**
     * The friend calls, like the profile and push-key updates above, all answer with
     * MyUserInfoResponseData.
     */
    @l_2("friend/removefriend")
    fun removeFriend(@Body data: RemoveFriendRequestData): e<MyUserInfoResponseData>

    @l_2("friend/requestfriend")
    fun requestFriend(@Body data: RequestFriendRequestData): e<MyUserInfoResponseData>

    @l_2("friend/acceptfriend")
    fun acceptFriend(@Body data: AcceptFriendRequestData): e<MyUserInfoResponseData>

    @l_2("friend/cancelrequestfriend")
    fun cancelFriendRequest(@Body data: CancelFriendRequestData): e<MyUserInfoResponseData>

    @l_2("versioncheck/android")
    fun checkVersion(@Body data: VersionCheckRequestData): e<VersionCheckResponseData>

    @l_2("push/videocallrequest")
    fun tryVideoCall(@Body data: VideoCallTryRequestData): e<VideoCallTryResponseData>

    /**
     * All three video-call replies return q rather than a call-specific response class.
     */
    @l_2("push/videocallaccept")
    fun acceptVideoCall(@Body data: VideoCallAcceptRequestData): e<q>

    @l_2("push/videocalldeny")
    fun denyVideoCall(@Body data: VideoCallDenyRequestData): e<q>

    /**
     * Shares VideoCallDenyRequestData with deny, so a field change there alters both requests.
     */
    @l_2("push/videocallbusy")
    fun busyVideoCall(@Body data: VideoCallDenyRequestData): e<q>
}
