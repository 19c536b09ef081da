/*
 * Adapts the Java-WebSocket client to a small callback interface. Each open, text message and
 * close that the library reports is logged with Timber. When a listener is set, the event is also
 * passed on to it unchanged. Only the URI-and-listener constructor sets one, so instances built
 * the other two ways only log. Errors are logged and never forwarded.
 */
package kotlintest.dratezo.co.kr.test_kotlin.websocket

import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft
import org.java_websocket.handshake.ServerHandshake
import timber.log.Timber
import java.net.URI

class WebsocketClient : WebSocketClient {
    var listener: MyEventListener? = null
    constructor(serverUri: URI, draft: Draft) : super(serverUri, draft) {}
    constructor(serverURI: URI, listener: MyEventListener) : super(serverURI) {
        this.listener = listener
    }
    constructor(serverUri: URI, httpHeaders: MutableMap<String, String>) : super(serverUri, httpHeaders) {}


    override fun onOpen(handshakedata: ServerHandshake) {
        Timber.d("opened connection")
        if(listener != null) {
            listener!!.onConnected(handshakedata)
        }
    }

    override fun onMessage(message: String) {
        Timber.d("received: $message")
        if(listener!= null){
            listener!!.onEvent(message)
        }
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
        Timber.d("Connection closed by " + (if (remote) "remote peer" else "us") + " Code: " + code + " Reason: " + reason)
        if(listener!= null){
            listener!!.onClose(code, reason, remote)
        }
    }

    override fun onError(ex: Exception) {
        Timber.d(ex.toString())
    }
    /**
     * The library calls these from its own connection thread, not the thread that called connect,
     * so an implementer that touches views has to post to the main thread.
     */
    interface MyEventListener{
        fun onEvent(message:String)

        fun onClose(code: Int, reason: String, remote: Boolean)

        fun onConnected(handshakedata : ServerHandshake)
    }
}
