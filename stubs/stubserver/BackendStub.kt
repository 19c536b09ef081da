// Stub backend: a small working replacement for the app's REST server (which cannot be had here).
// It serves the 18 endpoints of app/network/ApiService.kt over HTTP on 127.0.0.1 with the request
// and response bodies of the app's datamodel classes, keeps every account in memory (made on first
// sight, from the claims of the id token a request carries when it is that user's own) and computes
// each answer from that state. Pictures are PUT to /upload/<key> and served
// back from /pictures/<key>. Video-call pushes it would send are kept per account (pushesFor).
// The matching server (MatchingServer) and the room server (RoomServer) start and stop with it. Run in-process (start()/stop())
// or as its own program: main(port, latestVersionCode, latestVersionName).
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo
import kr.co.dratezo.topgay2.database.entity.FavoriteInfoData
import kr.co.dratezo.topgay2.database.entity.LikedPersonData
import kr.co.dratezo.topgay2.database.entity.TopListData
import kr.co.dratezo.topgay2.datamodel.AcceptFriendRequestData
import kr.co.dratezo.topgay2.datamodel.CancelFriendRequestData
import kr.co.dratezo.topgay2.datamodel.DeletePicRequestData
import kr.co.dratezo.topgay2.datamodel.DeletePicResponseData
import kr.co.dratezo.topgay2.datamodel.FavoriteAddData
import kr.co.dratezo.topgay2.datamodel.FavoriteAddRequestData
import kr.co.dratezo.topgay2.datamodel.FavoriteAddResponseData
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData
import kr.co.dratezo.topgay2.datamodel.MyUserInfo
import kr.co.dratezo.topgay2.datamodel.MyUserInfoData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoRequestData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData
import kr.co.dratezo.topgay2.datamodel.PushkeyUpdateRequestData
import kr.co.dratezo.topgay2.datamodel.RandomFriendData
import kr.co.dratezo.topgay2.datamodel.RandomFriendRequestData
import kr.co.dratezo.topgay2.datamodel.RandomFriendResponseData
import kr.co.dratezo.topgay2.datamodel.RemoveFriendRequestData
import kr.co.dratezo.topgay2.datamodel.RequestFriendRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlResponseData
import kr.co.dratezo.topgay2.datamodel.UpdateUserInfoProfileRequestData
import kr.co.dratezo.topgay2.datamodel.VersionCheckData
import kr.co.dratezo.topgay2.datamodel.VersionCheckRequestData
import kr.co.dratezo.topgay2.datamodel.VersionCheckResponseData
import kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryResponseData
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors

class BackendStub @JvmOverloads constructor(
    private val latestVersionCode: Int = 1,
    private val latestVersionName: String = "1.0",
    /** Versions below this one must update ("F"); below the latest they may ("P"). */
    private val forcedBelowVersionCode: Int = 0,
    /** How long an account waits between two random friends. */
    private val randomFriendIntervalMs: Long = 60_000L
) {
    class Account(val useraccount: String) {
        var nickname = useraccount
        var locale = "ALL"
        var email = ""
        var gender = "M"
        var greeting = ""
        var profilepicture = ""
        var pushkey = ""
        var noticeOn = true
        var videoCallOn = true
        var lastRandomFriendAt = Long.MIN_VALUE
        var inCallRoom: String? = null
        val friends = LinkedHashSet<String>()
        /** Requests between this account and others: "choice" came in, "wait" went out. */
        val requests = ArrayList<FriendRequestData>()
        val likedBy = LinkedHashSet<String>()
        val pushes = ArrayList<Map<String, String>>()
    }

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val accounts = LinkedHashMap<String, Account>()
    private val pictures = HashMap<String, ByteArray>()
    private var server: HttpServer? = null
    lateinit var baseUrl: String
        private set
    lateinit var matching: MatchingServer
        private set
    lateinit var socketUrl: String
        private set
    lateinit var rooms: RoomServer
        private set
    lateinit var roomUrl: String
        private set

    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = Executors.newSingleThreadExecutor()
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        matching = MatchingServer(if (port == 0) 0 else port + 1)
        socketUrl = "ws://127.0.0.1:${matching.startAndWait()}/"
        rooms = RoomServer(if (port == 0) 0 else port + 2)
        roomUrl = "http://127.0.0.1:${rooms.startAndWait()}"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
        matching.stop(1000)
        rooms.stop(1000)
    }

    @Synchronized
    fun account(useraccount: String): Account = accounts.getOrPut(useraccount) { Account(useraccount) }

    @Synchronized
    fun pushesFor(useraccount: String): List<Map<String, String>> = account(useraccount).pushes.toList()

    /** Makes the account of the token's user, if it is new, from the token's claims. */
    private fun signedIn(idToken: String?) {
        val payload = idToken?.split('.')?.getOrNull(1) ?: return
        val claims = gson.fromJson(String(Base64.getUrlDecoder().decode(payload), Charsets.UTF_8), JsonObject::class.java)
        val user = claims.get("cognito:username")?.asString ?: return
        val claim = { name: String, default: String -> claims.get(name)?.asString ?: default }
        accounts.getOrPut(user) {
            Account(user).apply {
                nickname = claim("nickname", nickname)
                gender = claim("gender", gender)
                locale = claim("locale", locale)
                email = claim("email", email)
                greeting = claim("custom:greeting", greeting)
            }
        }
    }

    private class HttpError(val status: Int, message: String) : Exception(message)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val body = exchange.requestBody.readBytes()
        try {
            when {
                exchange.requestMethod == "PUT" && path.startsWith("upload/") -> {
                    synchronized(this) { upload(path.removePrefix("upload/"), body) }
                    send(exchange, 200, ByteArray(0), "text/plain")
                }
                exchange.requestMethod == "GET" && path.startsWith("pictures/") -> {
                    val bytes = synchronized(this) { pictures[path.removePrefix("pictures/")] }
                        ?: throw HttpError(404, "No such picture")
                    send(exchange, 200, bytes, "image/jpeg")
                }
                exchange.requestMethod == "POST" -> {
                    val text = String(body, Charsets.UTF_8)
                    val answer = synchronized(this) {
                        signedIn(exchange.requestHeaders.getFirst("Authorization"))
                        post(path, text)
                    }
                    send(exchange, 200, gson.toJson(answer).toByteArray(Charsets.UTF_8), "application/json")
                }
                else -> throw HttpError(405, "Method not allowed")
            }
        } catch (e: HttpError) {
            sendError(exchange, e.status, e.message)
        } catch (e: RuntimeException) {
            sendError(exchange, 400, e.message)
        }
    }

    private fun sendError(exchange: HttpExchange, status: Int, message: String?) {
        val json = JsonObject().apply { addProperty("message", message ?: "error") }
        send(exchange, status, json.toString().toByteArray(Charsets.UTF_8), "application/json")
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private inline fun <reified T> read(text: String): T =
        gson.fromJson(text, T::class.java) ?: throw HttpError(400, "Missing body")

    private fun post(path: String, text: String): Any = when (path) {
        "user/getuserinfo" -> userInfo(account(read<MyUserInfoRequestData>(text).targetuseraccount))
        "user/updateuserinfoprofile" -> read<UpdateUserInfoProfileRequestData>(text).let {
            val account = account(it.useraccount)
            account.nickname = it.usernickname
            account.gender = it.usergender
            account.locale = it.userlocale
            account.email = it.useremail
            account.greeting = it.usergreeting
            userInfo(account)
        }
        "push/pushkeyupdate" -> read<PushkeyUpdateRequestData>(text).let {
            val account = account(it.useraccount)
            account.pushkey = it.pushkey
            account.noticeOn = it.pushkeynoticeonoff
            account.videoCallOn = it.pushkeyvideocallonoff
            userInfo(account)
        }
        "friend/requestfriend" -> requestFriend(read(text))
        "friend/acceptfriend" -> acceptFriend(read(text))
        "friend/cancelrequestfriend" -> read<CancelFriendRequestData>(text).let {
            dropRequests(it.canceluseraccount, it.targetuseraccount)
            userInfo(account(it.canceluseraccount))
        }
        "friend/removefriend" -> read<RemoveFriendRequestData>(text).let {
            account(it.rejectuseraccount).friends.remove(it.frienduseraccount)
            account(it.frienduseraccount).friends.remove(it.rejectuseraccount)
            userInfo(account(it.rejectuseraccount))
        }
        "favorite/likesadd" -> read<FavoriteAddRequestData>(text).let {
            if (it.targetuseraccount == it.likeduseraccount) throw HttpError(400, "An account cannot like itself")
            val added = account(it.targetuseraccount).likedBy.add(it.likeduseraccount)
            account(it.likeduseraccount)
            FavoriteAddResponseData(if (added) "liked" else "already liked", FavoriteAddData(added))
        }
        "favorite/likeslist" -> FavoriteInfo(0, "success", FavoriteInfoData(ArrayList(
            accounts.values.filter { it.likedBy.isNotEmpty() }.sortedByDescending { it.likedBy.size }.map { topListEntry(it) })))
        "recommendfriend/randomfriend" -> randomFriend(read(text))
        "picture/getsignedurl" -> read<SignedUrlRequestData>(text).let {
            account(it.targetuseraccount)
            val key = it.targetuseraccount + "-" + UUID.randomUUID()
            SignedUrlResponseData().apply {
                message = "success"
                currentURL = baseUrl + "pictures/" + key
                uploadURL = baseUrl + "upload/" + key
            }
        }
        "picture/deletepicture" -> read<DeletePicRequestData>(text).let {
            val account = account(it.targetuseraccount)
            if (account.profilepicture != it.picurl) throw HttpError(404, "No such picture for this account")
            pictures.remove(it.picurl.substringAfterLast("/"))
            account.profilepicture = ""
            DeletePicResponseData("deleted")
        }
        "versioncheck/android" -> read<VersionCheckRequestData>(text).let {
            val type = when {
                it.versioncode < forcedBelowVersionCode -> "F"
                it.versioncode < latestVersionCode -> "P"
                else -> "C"
            }
            VersionCheckResponseData("success", VersionCheckData(type, latestVersionName))
        }
        "push/videocallrequest" -> videoCallRequest(read(text))
        "push/videocallaccept" -> read<VideoCallAcceptRequestData>(text).let {
            account(it.useraccount).inCallRoom = it.roomid
            account(it.tryuseraccount).inCallRoom = it.roomid
            reply(it.tryuseraccount, it.useraccount, it.roomid, "videocallaccept")
        }
        "push/videocalldeny" -> read<VideoCallDenyRequestData>(text).let {
            account(it.tryuseraccount).inCallRoom = null
            reply(it.tryuseraccount, it.useraccount, it.roomid, "videocalldeny")
        }
        "push/videocallbusy" -> read<VideoCallDenyRequestData>(text).let {
            account(it.tryuseraccount).inCallRoom = null
            reply(it.tryuseraccount, it.useraccount, it.roomid, "videocallbusy")
        }
        else -> throw HttpError(404, "No such endpoint: $path")
    }

    private fun userInfo(account: Account) = MyUserInfoResponseData("success", data = MyUserInfoData(myUserInfo(account)))

    private fun myUserInfo(account: Account) = MyUserInfo(
        account.likedBy.size, if (account.likedBy.isEmpty()) 0 else 1, account.nickname, account.locale, account.email,
        account.gender, account.greeting, account.useraccount, account.profilepicture,
        ArrayList(account.likedBy.map { likedPerson(account(it)) }),
        ArrayList(account.friends.map { account(it).let { f -> FriendData(f.useraccount, f.nickname, f.profilepicture, f.greeting) } }),
        ArrayList(account.requests))

    private fun likedPerson(account: Account) = LikedPersonData(account.useraccount, account.nickname, account.greeting, account.profilepicture)

    private fun topListEntry(account: Account) = TopListData(account.likedBy.size, 1, account.nickname, account.useraccount,
        account.profilepicture, ArrayList(account.likedBy.map { likedPerson(account(it)) }))

    private fun requestFriend(request: RequestFriendRequestData): MyUserInfoResponseData {
        val requester = account(request.requestuseraccount)
        val target = account(request.targetuseraccount)
        val answer = userInfo(requester)
        when {
            requester == target -> return answer.copy(message = "An account cannot befriend itself", isrequestfriendfail = true)
            target.useraccount in requester.friends -> return answer.copy(message = "Already friends", isalreadyfriend = true)
            requester.requests.any { it.requestuseraccount == target.useraccount && it.type == "wait" } ->
                return answer.copy(message = "Already requested", isalreadyrequest = true)
            requester.requests.any { it.requestuseraccount == target.useraccount && it.type == "choice" } ->
                return answer.copy(message = "This account has already asked you", isalreadyrequestfriend = true)
        }
        requester.nickname = request.requestusernickname
        request.requestusergreeting?.let { requester.greeting = it }
        val now = System.currentTimeMillis().toString()
        target.requests.add(FriendRequestData(requester.useraccount, requester.nickname, requester.profilepicture, requester.greeting, "choice", now))
        requester.requests.add(FriendRequestData(target.useraccount, target.nickname, target.profilepicture, target.greeting, "wait", now))
        return userInfo(requester)
    }

    private fun acceptFriend(request: AcceptFriendRequestData): MyUserInfoResponseData {
        val accepter = account(request.acceptuseraccount)
        val requester = account(request.requestuseraccount)
        if (accepter.requests.none { it.requestuseraccount == requester.useraccount && it.type == "choice" }) {
            return userInfo(accepter).copy(message = "No such friend request", isrequestfriendfail = true)
        }
        dropRequests(accepter.useraccount, requester.useraccount)
        accepter.friends.add(requester.useraccount)
        requester.friends.add(accepter.useraccount)
        return userInfo(accepter)
    }

    private fun dropRequests(one: String, other: String) {
        account(one).requests.removeAll { it.requestuseraccount == other }
        account(other).requests.removeAll { it.requestuseraccount == one }
    }

    private fun randomFriend(request: RandomFriendRequestData): RandomFriendResponseData {
        val account = account(request.requestuseraccount)
        val now = System.currentTimeMillis()
        val since = if (account.lastRandomFriendAt == Long.MIN_VALUE) Long.MAX_VALUE else now - account.lastRandomFriendAt
        if (since < randomFriendIntervalMs) {
            return noRandomFriend("Wait for the next random friend", account.lastRandomFriendAt + randomFriendIntervalMs, randomFriendIntervalMs - since)
        }
        val candidates = accounts.values.filter { it !== account && it.useraccount !in account.friends }
        if (candidates.isEmpty()) {
            return noRandomFriend("Nobody to recommend", now + randomFriendIntervalMs, randomFriendIntervalMs)
        }
        val friend = candidates.random()
        account.lastRandomFriendAt = now
        return RandomFriendResponseData("success", RandomFriendData(true, now + randomFriendIntervalMs, randomFriendIntervalMs,
            friend.gender, friend.locale, friend.likedBy.size.toString(), friend.friends.size, friend.useraccount,
            friend.nickname, friend.greeting, friend.profilepicture))
    }

    private fun noRandomFriend(message: String, nextFreeTime: Long, remain: Long) = RandomFriendResponseData(message,
        RandomFriendData(false, nextFreeTime, remain, null, null, null, null, null, null, null, null))

    private fun upload(key: String, bytes: ByteArray) {
        val owner = accounts.values.firstOrNull { key.startsWith(it.useraccount + "-") } ?: throw HttpError(404, "No such upload")
        owner.profilepicture.takeIf { it.isNotEmpty() }?.let { pictures.remove(it.substringAfterLast("/")) }
        pictures[key] = bytes
        owner.profilepicture = baseUrl + "pictures/" + key
    }

    private fun videoCallRequest(request: VideoCallTryRequestData): VideoCallTryResponseData {
        val target = account(request.targetuseraccount)
        val type = when {
            target.pushkey.isEmpty() -> "videocallphoneoff"
            !target.videoCallOn -> "videocalldeny"
            target.inCallRoom != null -> "videocallbusy"
            else -> "videocallwaiting"
        }
        if (type != "videocallwaiting") {
            return VideoCallTryResponseData("The call cannot be made", type, null, null, null, null, null)
        }
        val roomid = UUID.randomUUID().toString()
        account(request.useraccount).inCallRoom = roomid
        target.pushes.add(mapOf("channel" to "Video Call Push", "title" to request.usernickname, "type" to "videocallrequest",
            "roomid" to roomid, "tryuseraccount" to request.useraccount, "tryusernickname" to request.usernickname,
            "tryusergreeting" to (request.usergreeting ?: ""), "tryuserpicurl" to (request.userpicurl ?: "")))
        return VideoCallTryResponseData("success", type, roomid, target.useraccount, target.nickname, target.greeting, target.profilepicture)
    }

    private fun reply(caller: String, callee: String, roomid: String, type: String): JsonObject {
        val answerer = account(callee)
        account(caller).pushes.add(mapOf("channel" to "Video Call Push", "title" to answerer.nickname, "type" to type,
            "roomid" to roomid, "tryuseraccount" to answerer.useraccount, "tryusernickname" to answerer.nickname,
            "tryusergreeting" to answerer.greeting, "tryuserpicurl" to answerer.profilepicture))
        return JsonObject().apply { addProperty("message", type) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = BackendStub(args.getOrNull(1)?.toInt() ?: 1, args.getOrNull(2) ?: "1.0")
            println("Stub backend at " + stub.start(args.getOrNull(0)?.toInt() ?: 8080) + ", matching at " + stub.socketUrl + ", rooms at " + stub.roomUrl)
        }
    }
}
