/*
 * Opens a web socket to the room server and sends the join message as soon as it opens. Incoming
 * messages and socket errors are reposted onto the given handler, so the events run on that
 * handler's thread. connect must be called before send, and a close is only logged.
 */
package app.webrtc.signaling;

import android.os.Handler;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import timber.log.Timber;

/**
 * The web socket to the room server. It sends the join message once open, and hands every
 * message and error to its events on the signaling handler's thread.
 */
public class RoomSignaling {
    public interface SignalingEvents {
        void onMessage(String message);

        void onError(String message);
    }

    private final Handler handler;
    private final SignalingEvents events;
    private WebSocketClient socket;

    public RoomSignaling(Handler handler, SignalingEvents events) {
        this.handler = handler;
        this.events = events;
    }

    public void connect(String url, String joinMessage) {
        socket = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Inside the anonymous class this calls the socket's own send, not
                // RoomSignaling.send, so the open check below is bypassed.
                send(joinMessage);
            }

            @Override
            public void onMessage(String message) {
                handler.post(() -> events.onMessage(message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Timber.d("Room socket closed: %d %s", code, reason);
            }

            @Override
            public void onError(Exception ex) {
                handler.post(() -> events.onError("Room socket error: " + ex.getMessage()));
            }
        };
        // connect returns before the socket has opened, so a send made straight afterwards reports
        // that the socket is not open.
        socket.connect();
    }

    public void send(String message) {
        if (socket != null && socket.isOpen()) {
            socket.send(message);
        } else {
            // Unlike socket errors, this error is reported on the caller's thread rather than
            // posted to the handler.
            events.onError("Room socket is not open.");
        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.close();
            // Clearing the reference makes every later send report that the socket is not open.
            socket = null;
        }
    }
}
