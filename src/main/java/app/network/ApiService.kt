/*
 * Declares the HTTP endpoints that Retrofit turns into calls. Every method except uploadPhoto and
 * getFavoriteList POSTs a converted body to a path relative to the Retrofit base URL, and most
 * replies are decoded into typed classes wrapped in RxJava Singles. uploadPhoto PUTs a raw body to
 * a caller-given URL, getFavoriteList returns LiveData, and the accept, deny and busy video call
 * replies stay as untyped JsonObject.
 */
package app.network

import com.google.gson.JsonObject
import androidx.lifecycle.LiveData
import app.data.resource.PageResponse
import io.reactivex.Single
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
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Url

interface ApiService {
    @PUT
    fun uploadPhoto(@Url url: String, @Body photo: RequestBody): Single<Response<Void>>

    /**
     * The paths have no leading slash, so they resolve under the base URL's path. Retrofit only
     * accepts a base URL that ends in a slash.
     */
    @POST("recommendfriend/randomfriend")
    fun getRandomFriend(@Body data: RandomFriendRequestData): Single<RandomFriendResponseData>

    @POST("user/getuserinfo")
    fun getUserInfo(@Body data: MyUserInfoRequestData): Single<MyUserInfoResponseData>

    @POST("user/updateuserinfoprofile")
    fun updateUserInfoProfile(@Body data: UpdateUserInfoProfileRequestData): Single<MyUserInfoResponseData>

    @POST("push/pushkeyupdate")
    fun updatePushKey(@Body data: PushkeyUpdateRequestData): Single<MyUserInfoResponseData>

    @POST("picture/getsignedurl")
    fun getSignedUrl(@Body data: SignedUrlRequestData): Single<SignedUrlResponseData>

    @POST("picture/deletepicture")
    fun deletePicture(@Body data: DeletePicRequestData): Single<DeletePicResponseData>

    @POST("favorite/likesadd")
    fun addFavorite(@Body data: FavoriteAddRequestData): Single<FavoriteAddResponseData>

    @POST("favorite/likeslist")
    fun getFavoriteList(): LiveData<PageResponse<FavoriteInfo>>

    /**
     * The four friend endpoints reply with MyUserInfoResponseData, as do getUserInfo,
     * updateUserInfoProfile and updatePushKey.
     */
    @POST("friend/removefriend")
    fun removeFriend(@Body data: RemoveFriendRequestData): Single<MyUserInfoResponseData>

    @POST("friend/requestfriend")
    fun requestFriend(@Body data: RequestFriendRequestData): Single<MyUserInfoResponseData>

    @POST("friend/acceptfriend")
    fun acceptFriend(@Body data: AcceptFriendRequestData): Single<MyUserInfoResponseData>

    @POST("friend/cancelrequestfriend")
    fun cancelFriendRequest(@Body data: CancelFriendRequestData): Single<MyUserInfoResponseData>

    @POST("versioncheck/android")
    fun checkVersion(@Body data: VersionCheckRequestData): Single<VersionCheckResponseData>

    /**
     * This is the only video call endpoint with a typed reply; accept, deny and busy return
     * JsonObject.
     */
    @POST("push/videocallrequest")
    fun tryVideoCall(@Body data: VideoCallTryRequestData): Single<VideoCallTryResponseData>

    @POST("push/videocallaccept")
    fun acceptVideoCall(@Body data: VideoCallAcceptRequestData): Single<JsonObject>

    @POST("push/videocalldeny")
    fun denyVideoCall(@Body data: VideoCallDenyRequestData): Single<JsonObject>

    /**
     * Takes the same VideoCallDenyRequestData as denyVideoCall; the two differ only in their path.
     */
    @POST("push/videocallbusy")
    fun busyVideoCall(@Body data: VideoCallDenyRequestData): Single<JsonObject>
}
