/*
 * Builds the room signaling for a SignalingClient and sends the join message with the user name as
 * room id.
 */
package app.webrtc;

import org.json.JSONException;

import app.webrtc.signaling.RoomSignaling;

/**
 * Joins the room named in the connection parameters.
 */
public class ConnectTask implements Runnable {
    public final SignalingClient client;

    public ConnectTask(SignalingClient client) {
        this.client = client;
    }

    public void run() {
        RoomClient roomClient = new RoomClient(client);
        // Assigned before connect, so a DisconnectTask that runs afterwards finds it and sends
        // bye.
        client.signaling = new RoomSignaling(client.handler, new RoomSignalingAdapter(roomClient));
        try {
            client.signaling.connect(client.roomUrl(),
                    SignalingClient.message("join").put("roomid", client.connectionParams.username).toString());
        } catch (JSONException | IllegalArgumentException e) {
            // JSON and argument errors become an onError event instead of escaping run.
            client.events.onError("Room connection error: " + e.getMessage());
        }
    }
}
