/*
 * Contract the view models share for call state and network requests. Each request returns an Rx
 * Single, which does nothing until subscribed, or null, so callers must check for null before
 * subscribing.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import io.reactivex.Single
import kr.co.dratezo.topgay2.datamodel.SignedUrlRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlResponseData
import kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryResponseData

/**
 * What the view models reach through the repository: the shared call state and the picture and
 * video-call requests.
 */
interface AppRepository {
    /**
     * Mutable, so any holder can post a new value; everyone holding the same repository instance
     * sees it.
     */
    val webRtcStatus: MutableLiveData<String>
    val webRtcStatusText: MutableLiveData<String>

    fun getSignedUrl(mbodydata: SignedUrlRequestData): Single<SignedUrlResponseData>?
    fun tryVideoCall(mbodydata: VideoCallTryRequestData): Single<VideoCallTryResponseData>?
    fun acceptVideoCall(mbodydata: VideoCallAcceptRequestData): Single<JsonObject>?
    fun denyVideoCall(mbodydata: VideoCallDenyRequestData): Single<JsonObject>?
    fun busyVideoCall(mbodydata: VideoCallDenyRequestData): Single<JsonObject>?
}
