/*
 * Runs room signaling on its own handler thread, builds the room's web socket address from
 * connectionParams, and hands outgoing messages to the RoomSignaling socket once one is set. The
 * send tasks build their JSON with message and deliver it through send, so every failure ends up
 * as an error event.
 */
package app.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONException;
import org.json.JSONObject;

import app.webrtc.signaling.RoomSignaling;

/**
 * The call's signaling through the room server: the tasks posted to its handler join the room,
 * send the local offer or answer and candidates, and leave it. What the room sends back reaches
 * the call screen through RoomClient.
 */
public class SignalingClient extends RoomConnection implements WebRtcContracts {
    public final Handler handler;
    public WebRtcContracts.TurnServer connectionParams;
    public RoomSignaling signaling;

    public SignalingClient(WebRtcContracts.WebRtcEvents events) {
        super(events);
        // The thread is started before its looper is taken, because getLooper returns null for a
        // thread that has not started.
        HandlerThread thread = new HandlerThread("SignalingClient");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * The room's web socket: the room server's address on ws(s), then /room/ and the room id.
     */
    public String roomUrl() {
        String url = connectionParams.url.replaceFirst("^http", "ws");
        return (url.endsWith("/") ? url : url + "/") + "room/" + connectionParams.username;
    }

    // Sends one message to the other side of the room.
    void send(JSONObject message) {
        // When there is no socket yet, the failure is reported as an event and the message is
        // dropped.
        if (signaling == null) {
            events.onError("Sending while not connected to the room.");
            return;
        }
        signaling.send(message.toString());
    }

    static JSONObject message(String type) {
        try {
            // With a constant key, put cannot fail here; the checked exception is rethrown
            // unchecked so that callers need no catch.
            return new JSONObject().put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
