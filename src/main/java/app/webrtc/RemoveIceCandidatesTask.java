/*
 * Turns a batch of removed local ICE candidates into one "remove-candidates" message and sends it
 * through the signaling client, reporting any JSON failure to the client's error event instead of
 * letting it escape run.
 */
package app.webrtc;

import org.json.JSONArray;
import org.json.JSONException;
import org.webrtc.IceCandidate;

/**
 * Tells the other side of the room which local candidates are gone.
 */
public class RemoveIceCandidatesTask implements Runnable {
    public final SignalingClient client;

    public final IceCandidate[] candidates;

    public RemoveIceCandidatesTask(SignalingClient client, IceCandidate[] candidates) {
        this.client = client;
        this.candidates = candidates;
    }

    public void run() {
        try {
            // Candidates are converted in array order, and an empty array still sends a message
            // with an empty list.
            JSONArray list = new JSONArray();
            for (IceCandidate candidate : candidates) {
                list.put(RoomClient.toJson(candidate));
            }
            client.send(SignalingClient.message("remove-candidates").put("candidates", list));
        } catch (JSONException e) {
            client.events.onError("Sending removed candidates failed: " + e.getMessage());
        }
    }
}
