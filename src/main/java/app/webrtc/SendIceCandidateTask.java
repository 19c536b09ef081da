/*
 * Sends one local candidate as a flat object, the fields from RoomClient.toJson plus
 * "type":"candidate", which is exactly the shape RoomClient's "candidate" case reads back; JSON
 * failures go to the client's error event.
 */
package app.webrtc;

import org.json.JSONException;
import org.webrtc.IceCandidate;

/**
 * Sends a local candidate to the other side of the room.
 */
public class SendIceCandidateTask implements Runnable {
    public final SignalingClient client;

    public final IceCandidate candidate;

    public SendIceCandidateTask(SignalingClient client, IceCandidate candidate) {
        this.client = client;
        this.candidate = candidate;
    }

    public void run() {
        try {
            client.send(RoomClient.toJson(candidate).put("type", "candidate"));
        } catch (JSONException e) {
            client.events.onError("Sending a candidate failed: " + e.getMessage());
        }
    }
}
