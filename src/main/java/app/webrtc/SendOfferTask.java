/*
 * Sends {"type":"offer","sdp":...} carrying the local description's text; RoomClient's "offer"
 * case reads the same two fields on the other side, and a JSON failure becomes an error event on
 * the client.
 */
package app.webrtc;

import org.json.JSONException;
import org.webrtc.SessionDescription;

/**
 * Sends the local offer to the other side of the room.
 */
public class SendOfferTask implements Runnable {
    public final SignalingClient client;

    public final SessionDescription sdp;

    public SendOfferTask(SignalingClient client, SessionDescription sdp) {
        this.client = client;
        this.sdp = sdp;
    }

    public void run() {
        try {
            client.send(SignalingClient.message("offer").put("sdp", sdp.description));
        } catch (JSONException e) {
            client.events.onError("Sending the offer failed: " + e.getMessage());
        }
    }
}
