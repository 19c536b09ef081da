/*
 * Sends {"type":"answer","sdp":...} carrying the local description's text; RoomClient's "answer"
 * case reads the same two fields on the other side, and a JSON failure becomes an error event on
 * the client.
 */
package app.webrtc;

import org.json.JSONException;
import org.webrtc.SessionDescription;

/**
 * Sends the local answer to the other side of the room.
 */
public class SendAnswerTask implements Runnable {
    public final SignalingClient client;

    public final SessionDescription sdp;

    public SendAnswerTask(SignalingClient client, SessionDescription sdp) {
        this.client = client;
        this.sdp = sdp;
    }

    public void run() {
        try {
            client.send(SignalingClient.message("answer").put("sdp", sdp.description));
        } catch (JSONException e) {
            client.events.onError("Sending the answer failed: " + e.getMessage());
        }
    }
}
