// Stub room server: a small working replacement for the call's room / signaling server (which
// cannot be had here), on Java-WebSocket's server. A client opens /room/<room id> and sends
// {"type":"join","roomid":...}; it is told {"type":"joined","initiator":...,"roomid":...,
// "clientid":...}, the first of the two members making the offer. Every other message (offer,
// answer, candidate, remove-candidates, bye) goes to the room's other member, kept for it if it
// has not joined yet. A room holds two members; a third is told {"type":"error"}. It starts and
// stops with BackendStub.
package stubserver

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.json.JSONObject
import java.util.UUID

class RoomServer(port: Int = 0) : LoopbackWebSocketServer(port) {
    private class Room {
        val members = ArrayList<WebSocket>()
        val pending = ArrayList<String>()
    }

    private val rooms = HashMap<String, Room>()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        conn.setAttachment(handshake.resourceDescriptor.substringAfter("/room/").substringBefore("?"))
    }

    @Synchronized
    override fun onMessage(conn: WebSocket, message: String) {
        val roomId = conn.getAttachment<String>()
        val json = JSONObject(message)
        val room = rooms.getOrPut(roomId) { Room() }
        if (json.optString("type") == "join") {
            if (room.members.size >= 2) {
                conn.send(JSONObject().put("type", "error").put("error", "The room is full.").toString())
                return
            }
            room.members.add(conn)
            conn.send(JSONObject().put("type", "joined").put("initiator", room.members.size == 1)
                .put("roomid", roomId).put("clientid", UUID.randomUUID().toString()).toString())
            if (room.members.size == 2) {
                room.pending.forEach { conn.send(it) }
                room.pending.clear()
            }
            return
        }
        val other = room.members.firstOrNull { it != conn }
        if (other == null) room.pending.add(message) else other.send(message)
        if (json.optString("type") == "bye") leave(roomId, conn)
    }

    private fun leave(roomId: String, conn: WebSocket) {
        val room = rooms[roomId] ?: return
        room.members.remove(conn)
        if (room.members.isEmpty()) rooms.remove(roomId)
    }

    @Synchronized
    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        conn.getAttachment<String>()?.let { leave(it, conn) }
    }
}
