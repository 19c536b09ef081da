/*
 * Parses each text message from the room server as JSON and, according to its "type", makes one
 * call on the call screen's WebRTC events. toCandidate and toJson turn an IceCandidate into the
 * flat {id, label, candidate} object that the send tasks put on the wire, and back again, so both
 * directions use the same field names. A malformed or incomplete message produces a single onError
 * call rather than an exception.
 */
package app.webrtc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.Collections;

import timber.log.Timber;

/**
 * Reads what the room sends: "joined" (with whether this side makes the offer), the other side's
 * "offer" or "answer", "candidate" and "remove-candidates", "bye" when it leaves, and "error".
 */
public class RoomClient {
    public final WebRtcContracts connection;

    public RoomClient(WebRtcContracts connection) {
        this.connection = connection;
    }

    public void handleMessage(String message) {
        // The connection must also be a RoomConnection, as SignalingClient is, because the events
        // are taken from there.
        WebRtcContracts.WebRtcEvents events = ((RoomConnection) connection).events;
        try {
            JSONObject json = new JSONObject(message);
            // A missing type becomes the empty string, which falls to the default branch and is
            // only logged.
            String type = json.optString("type");
            switch (type) {
                case "joined":
                    // A missing "initiator", "roomid" or "clientid" throws JSONException, which is
                    // reported below. The server list starts empty and the last three settings
                    // stay null.
                    events.onSessionConfig(new WebRtcContracts.SessionConfig(Collections.emptyList(),
                            json.getBoolean("initiator"), json.getString("roomid"), json.getString("clientid"),
                            null, null, null));
                    break;
                case "offer":
                case "answer":
                    // The type string also serves as the SDP type: "offer" maps to OFFER and
                    // "answer" to ANSWER.
                    events.onRemoteDescription(new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp")));
                    break;
                case "candidate":
                    events.onRemoteIceCandidate(toCandidate(json));
                    break;
                case "remove-candidates":
                    JSONArray list = json.getJSONArray("candidates");
                    IceCandidate[] candidates = new IceCandidate[list.length()];
                    // One malformed entry aborts the whole message, so the events never receive a
                    // partial list.
                    for (int i = 0; i < list.length(); i++) {
                        candidates[i] = toCandidate(list.getJSONObject(i));
                    }
                    events.onRemoteIceCandidatesRemoved(candidates);
                    break;
                case "bye":
                    events.onChannelClose();
                    break;
                case "error":
                    // Falls back to the raw message when it has no "error" field.
                    events.onError(json.optString("error", message));
                    break;
                default:
                    Timber.w("Unexpected room message: %s", message);
            }
        } catch (JSONException e) {
            events.onError("Room message parsing error: " + e.getMessage());
        }
    }

    static IceCandidate toCandidate(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    static JSONObject toJson(IceCandidate candidate) throws JSONException {
        return new JSONObject()
                .put("label", candidate.sdpMLineIndex)
                .put("id", candidate.sdpMid)
                .put("candidate", candidate.sdp);
    }
}
