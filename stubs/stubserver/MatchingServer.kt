// Stub matching server: a small working replacement for the app's random-matching web socket
// server (which cannot be had here), on Java-WebSocket's server. A client connects with its
// `token` and `userinfos` (JSON) in the URL query and asks {"actionfor":"websocketmatching",
// "type":"search",...}: alone it is told "waiting"; with another account searching, both are told
// "matched_{...}" with a new room id and the other's account, nickname, greeting, picture, gender
// and locale. It starts and stops with BackendStub.
package stubserver

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.json.JSONObject
import java.net.URI
import java.net.URLDecoder
import java.util.UUID

class MatchingServer(port: Int = 0) : LoopbackWebSocketServer(port) {
    private class Searcher(val connection: WebSocket, val user: JSONObject)

    private val waiting = ArrayList<Searcher>()

    /** Accounts searching with nobody to pair them with yet. */
    @Synchronized
    fun waitingAccounts(): List<String> = waiting.map { it.user.optString("useraccount") }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val query = URI(handshake.resourceDescriptor).rawQuery ?: ""
        val params = query.split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        if (params["token"].isNullOrEmpty()) {
            conn.close(1008, "No token")
            return
        }
        conn.setAttachment(JSONObject(params["userinfos"] ?: "{}"))
    }

    @Synchronized
    override fun onMessage(conn: WebSocket, message: String) {
        val request = JSONObject(message)
        if (request.optString("actionfor") != "websocketmatching" || request.optString("type") != "search") return
        val me = Searcher(conn, request)
        waiting.removeAll { it.connection == conn || !it.connection.isOpen }
        val partner = waiting.firstOrNull { it.user.optString("useraccount") != request.optString("useraccount") }
        if (partner == null) {
            waiting.add(me)
            conn.send("waiting")
            return
        }
        waiting.remove(partner)
        val roomid = UUID.randomUUID().toString()
        conn.send("matched_" + info(roomid, partner.user))
        partner.connection.send("matched_" + info(roomid, request))
    }

    private fun info(roomid: String, user: JSONObject) = JSONObject()
        .put("roomid", roomid)
        .put("useraccount", user.optString("useraccount"))
        .put("nickname", user.optString("nickname"))
        .put("greeting", user.optString("greeting"))
        .put("picurl", user.optString("picurl"))
        .put("gender", user.optString("gender"))
        .put("locale", user.optString("locale"))

    @Synchronized
    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        waiting.removeAll { it.connection == conn }
    }
}
