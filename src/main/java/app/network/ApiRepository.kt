/*
 * Wraps each ApiService endpoint in a method that writes a Timber debug line and returns the
 * call's reactive result unchanged. Most calls go through mRetrofitWithAuthToken. uploadPhoto,
 * checkVersion and the accept, deny and busy video call methods use mRetrofit instead. No method
 * subscribes or picks threads, so nothing is sent for a Single until the caller subscribes, and
 * failures reach the caller through that Single. getFavoriteList alone returns LiveData.
 */
package app.network

import com.google.gson.JsonObject
import androidx.lifecycle.LiveData
import app.data.resource.PageResponse
import app.ui.UserPreferences
import timber.log.Timber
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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Both Retrofit instances need a converter for the request and response classes and call adapters
 * that produce Single and LiveData. Without them, calling the matching ApiService method fails.
 */
class ApiRepository constructor(val mRetrofit: Retrofit, val mRetrofitWithAuthToken: Retrofit) : KoinComponent{
    /**
     * Koin injects this lazily, so the definition is looked up on first read rather than when the
     * repository is built.
     */
    private val mPreferenceUtil: UserPreferences by inject()

    /**
     * Every method builds a fresh ApiService proxy with create(). The Single it returns is cold,
     * so each subscription sends the request again.
     */
    fun getRandomFriend(mbodydata: RandomFriendRequestData): Single<RandomFriendResponseData> {
        Timber.d("reqProtocol_RandomFriend")
        return mRetrofitWithAuthToken.create(ApiService::class.java).getRandomFriend(mbodydata)
    }
    fun getUserInfo(mbodydata: MyUserInfoRequestData): Single<MyUserInfoResponseData>{
        Timber.d("requestProtocol_MyUserInfo")
        return mRetrofitWithAuthToken.create(ApiService::class.java).getUserInfo(mbodydata)
    }

    fun updateUserInfoProfile(mbodydata: UpdateUserInfoProfileRequestData): Single<MyUserInfoResponseData>{
        Timber.d("requestProtocol_UpdateUserinfoProfile")
        return mRetrofitWithAuthToken.create(ApiService::class.java).updateUserInfoProfile(mbodydata)
    }

    fun updatePushKey(mbodydata: PushkeyUpdateRequestData): Single<MyUserInfoResponseData>{
        Timber.d("requestProtocol_PushkeyUpdate")
        return mRetrofitWithAuthToken.create(ApiService::class.java).updatePushKey(mbodydata)
    }

    fun getSignedUrl(mbodydata: SignedUrlRequestData): Single<SignedUrlResponseData>{
        Timber.d("requestProtocol_PreSignedUrl")
        return mRetrofitWithAuthToken.create(ApiService::class.java).getSignedUrl(mbodydata)
    }
    fun uploadPhoto(url: String, photo: RequestBody): Single<Response<Void>>{
        Timber.d("requestProtocol_PreSignedUrl")
        return mRetrofit.create(ApiService::class.java).uploadPhoto(url, photo)
    }

    fun deletePicture(mbodydata: DeletePicRequestData): Single<DeletePicResponseData>{
        Timber.d("requestProtocol_PreSignedUrl")
        return mRetrofitWithAuthToken.create(ApiService::class.java).deletePicture(mbodydata)
    }

    /**
     * requestFriend, acceptFriend, cancelFriendRequest and removeFriend all decode to
     * MyUserInfoResponseData. A non-2xx status makes these Singles fail with an HttpException
     * instead of emitting a value.
     */
    fun requestFriend(mbodydata: RequestFriendRequestData): Single<MyUserInfoResponseData>{
        Timber.d("requestProtocol_AcceptFriend")
        return mRetrofitWithAuthToken.create(ApiService::class.java).requestFriend(mbodydata)
    }

    fun acceptFriend(mbodydata: AcceptFriendRequestData): Single<MyUserInfoResponseData>{
        Timber.d("requestProtocol_AcceptFriend")
        return mRetrofitWithAuthToken.create(ApiService::class.java).acceptFriend(mbodydata)
    }

    fun cancelFriendRequest(mbodydata: CancelFriendRequestData): Single<MyUserInfoResponseData>{
        Timber.d("requestProtocol_AcceptFriend")
        return mRetrofitWithAuthToken.create(ApiService::class.java).cancelFriendRequest(mbodydata)
    }

    fun removeFriend(mbodydata: RemoveFriendRequestData): Single<MyUserInfoResponseData>{
        Timber.d("requestProtocol_AcceptFriend")
        return mRetrofitWithAuthToken.create(ApiService::class.java).removeFriend(mbodydata)
    }

    /**
     * Sends the POST without a body and returns LiveData. The request therefore depends on the
     * LiveData call adapter of the authenticated Retrofit, not on RxJava.
     */
    fun getFavoriteList(): LiveData<PageResponse<FavoriteInfo>> {
        Timber.d("requestProtocol_FavoriteList")
        return mRetrofitWithAuthToken.create(ApiService::class.java).getFavoriteList()
    }

    fun addFavorite(mbodydata: FavoriteAddRequestData): Single<FavoriteAddResponseData> {
        Timber.d("requestProtocol_VersionCheck")
        return mRetrofitWithAuthToken.create(ApiService::class.java).addFavorite(mbodydata)
    }

    fun checkVersion(mbodydata: VersionCheckRequestData): Single<VersionCheckResponseData> {
        Timber.d("requestProtocol_VersionCheck")
        return mRetrofit.create(ApiService::class.java).checkVersion(mbodydata)
    }

    /**
     * Unlike the accept, deny and busy replies, a call attempt goes through mRetrofitWithAuthToken
     * and decodes into a typed VideoCallTryResponseData.
     */
    fun tryVideoCall(mbodydata: VideoCallTryRequestData): Single<VideoCallTryResponseData>{
        Timber.d("requestProtocol_VideoCallTry")
        return mRetrofitWithAuthToken.create(ApiService::class.java).tryVideoCall(mbodydata)
    }

    /**
     * The reply comes back as a raw Gson JsonObject, so callers read its fields by name with no
     * typed model.
     */
    fun acceptVideoCall(mbodydata: VideoCallAcceptRequestData): Single<JsonObject>{
        Timber.d("requestProtocol_VideoCallAccept")
        return mRetrofit.create(ApiService::class.java).acceptVideoCall(mbodydata)
    }

    fun denyVideoCall(mbodydata: VideoCallDenyRequestData): Single<JsonObject>{
        Timber.d("requestProtocol_VideoCallDeny")
        return mRetrofit.create(ApiService::class.java).denyVideoCall(mbodydata)
    }

    /**
     * Sends the same VideoCallDenyRequestData body as denyVideoCall; only the endpoint path
     * differs.
     */
    fun busyVideoCall(mbodydata: VideoCallDenyRequestData): Single<JsonObject>{
        Timber.d("requestProtocol_VideoCallBusy")
        return mRetrofit.create(ApiService::class.java).busyVideoCall(mbodydata)
    }
}
