/*
 * Gives chat screens one access point to favorites, chat history and video-call requests.
 * Favorites go through NetworkBoundResource, which shows the cached database row first. It then
 * fetches the server list and writes it back when a refresh is forced, when nothing is cached, or
 * when the rate limiter allows its once-per-five-minutes refresh. Friend and random chat history
 * are paged straight from the DAOs, with pages loaded on an IO executor. The video-call methods
 * forward to the API service unchanged, and the chat DAO fields are public so the insert and
 * delete runnables can reach them.
 */
package app.data.repository

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.JsonObject
import io.reactivex.Single
import app.network.ApiRepository
import app.network.Resource
import app.data.resource.AppExecutors
import app.data.resource.NetworkBoundResource
import app.data.resource.PageResponse
import app.data.resource.RateLimiter
import app.data.resource.Resource as ChatResource
import java.util.concurrent.TimeUnit
import kr.co.dratezo.topgay2.activity.WebRTCVideoActivity
import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import kr.co.dratezo.topgay2.datamodel.FavoriteAddResponseData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData
import kr.co.dratezo.topgay2.datamodel.SignedUrlRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlResponseData
import kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData
import kr.co.dratezo.topgay2.datamodel.VersionCheckResponseData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryResponseData

class ChatRepository(
    val service: ApiRepository,
    private val mFavoriteInfoDataBaseDao: FavoriteInfoDataBaseDao,
    val mHistoryOfRandomChatDataBaseDao: HistoryOfRandomChatDataBaseDao,
    val mHistoryOfFriendChatDataBaseDao: HistoryOfFriendChatDataBaseDao,
    val executors: AppExecutors
) : AppRepository {
    /**
     * Each getter overwrites its field with the LiveData it just built, so only the most recent
     * one is kept.
     */
    private var favoriteInfo: LiveData<ChatResource<FavoriteInfo>>? = null
    private var randomChatInfo: LiveData<PagedList<RandomChatInfo>>? = null
    private var friendChatInfo: LiveData<PagedList<FriendChatInfo>>? = null
    /**
     * One limiter lives on the repository and is shared by every getFavoriteInfos call; it allows
     * one refresh per key per 300000 ms.
     */
    private val rateLimiter = RateLimiter<String>(5, TimeUnit.MINUTES)

    val versionCheckResult = MutableLiveData<Resource<VersionCheckResponseData>>()
    val userIdResult = MutableLiveData<String?>()
    val myUserInfoResult = MutableLiveData<Resource<MyUserInfoResponseData>>()
    /**
     * Single.never() never emits or terminates, so anything subscribed to this default waits until
     * the field is replaced.
     */
    var myUserInfoSubject: Single<MyUserInfoResponseData>? = Single.never()
    private val signedUrlSubject: Single<SignedUrlResponseData> = Single.never()
    override val webRtcStatus = MutableLiveData<String>()
    /**
     * postValue hands the text to the main thread later, so it is not yet readable right after
     * construction.
     */
    override val webRtcStatusText = MutableLiveData<String>().apply {
        WebRTCVideoActivity.STATE_WEBRTC_OFF
        postValue("WebRTC is Off")
    }
    private val videoCallTrySubject: Single<VideoCallTryResponseData> = Single.never()
    var favoriteAddSubject: Single<FavoriteAddResponseData>? = Single.never()


    /**
     * Builds a new resource on every call, so each caller gets its own stream. It starts at
     * LOADING, then refreshes according to shouldFetch.
     */
    fun getFavoriteInfos(forceRefresh: Boolean): LiveData<ChatResource<FavoriteInfo>> {
        val key = "responseFavoriteListInfo"
        favoriteInfo = object :
            NetworkBoundResource<FavoriteInfo, FavoriteInfo>(executors) {
            override fun loadFromDb(): LiveData<FavoriteInfo> {
                return this@ChatRepository.mFavoriteInfoDataBaseDao.getFavoriteInfo() as LiveData<FavoriteInfo>
            }

            override fun createCall(): LiveData<PageResponse<FavoriteInfo>> {
                return service.getFavoriteList()
            }

            override fun saveCallResult(item: FavoriteInfo) {
                // Clearing first leaves the table holding only the fetched item. This runs on the
                // disk executor through SaveResultRunnable.
                this@ChatRepository.mFavoriteInfoDataBaseDao.deleteTable_FavoriteInfo()
                this@ChatRepository.mFavoriteInfoDataBaseDao.insertFavoriteInfo(item)
            }

            override fun shouldFetch(data: FavoriteInfo?): Boolean {
                // The first two checks short-circuit, so forced or empty-cache fetches do not
                // touch the limiter. For example, with data cached at t=0 the call fetches and
                // records 0. At 3 min it returns false, and at 6 min it fetches again.
                return forceRefresh || data == null || rateLimiter.tryAcquire(key)
            }

            override fun onFetchFailed() {
                // Forgetting the key lets the very next call fetch again instead of waiting out
                // the five minutes after a failed request.
                rateLimiter.remove(key)
            }
        }.result

        return favoriteInfo as LiveData<ChatResource<FavoriteInfo>>
    }

    fun getFriendChats(uniqueRoomId: String): LiveData<PagedList<FriendChatInfo>> {
        // Loads 15 rows at first (three pages of 5), then 5 more whenever scrolling comes within 2
        // items of the loaded edge. Unloaded rows appear as null placeholders.
        val config = PagedList.Config.Builder()
            .setPageSize(5)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(15)
            .build()

        val factory = mHistoryOfFriendChatDataBaseDao.getHistoryOfFriendChat(uniqueRoomId)

        // Paging reads run on the shared IO executor, so the DAO query never blocks the main
        // thread.
        val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
        val pagingLiveData = LivePagedListBuilder(factory, config)
            .setFetchExecutor(fetchExecutor).build()

        friendChatInfo = pagingLiveData

        return pagingLiveData
    }

    fun getRandomChats(owneruserid: String): LiveData<PagedList<RandomChatInfo>> {
        val config = PagedList.Config.Builder()
            .setPageSize(5)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(15)
            .build()
        // History is scoped to the given owner user id; the same paging settings as the friend
        // chat list apply.
        val factory = mHistoryOfRandomChatDataBaseDao.getHistoryOfRandomChat(owneruserid)

        val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()

        val pagingLiveData = LivePagedListBuilder(factory, config).setFetchExecutor(fetchExecutor).build()

        randomChatInfo = pagingLiveData

        return pagingLiveData
    }

    /**
     * Delegates directly to the API service with no caching. Each returned Single issues its own
     * request when subscribed.
     */
    override fun getSignedUrl(mbodydata: SignedUrlRequestData): Single<SignedUrlResponseData>? = service.getSignedUrl(mbodydata)

    override fun tryVideoCall(mbodydata: VideoCallTryRequestData): Single<VideoCallTryResponseData>? = service.tryVideoCall(mbodydata)

    override fun acceptVideoCall(mbodydata: VideoCallAcceptRequestData): Single<JsonObject>? = service.acceptVideoCall(mbodydata)

    override fun denyVideoCall(mbodydata: VideoCallDenyRequestData): Single<JsonObject>? = service.denyVideoCall(mbodydata)

    override fun busyVideoCall(mbodydata: VideoCallDenyRequestData): Single<JsonObject>? = service.busyVideoCall(mbodydata)
}
