// Part of the stub servers: a web socket server on 127.0.0.1 whose start waits until it listens.
package stubserver

import org.java_websocket.WebSocket
import org.java_websocket.server.WebSocketServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

abstract class LoopbackWebSocketServer(port: Int) : WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {
    private val started = CountDownLatch(1)

    /** Starts the server and gives its port once it listens. */
    fun startAndWait(): Int {
        isReuseAddr = true
        start()
        started.await()
        return port
    }

    override fun onStart() = started.countDown()

    override fun onError(conn: WebSocket?, ex: Exception) {
        if (conn == null) started.countDown()
    }
}
