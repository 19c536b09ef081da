/*
 * Bridges room signaling callbacks to a RoomClient. Messages go to handleMessage. Errors are
 * logged and forwarded to the events of the client's connection.
 */
package app.webrtc;

import android.util.Log;

import app.webrtc.signaling.RoomSignaling;

public class RoomSignalingAdapter implements RoomSignaling.SignalingEvents {

    public final RoomClient roomClient;

    public RoomSignalingAdapter(RoomClient roomClient) {
        this.roomClient = roomClient;
    }

    @Override
    public void onMessage(String message) {
        roomClient.handleMessage(message);
    }

    @Override
    public void onError(String message) {
        Log.e("RoomRTCClient", "Room connection error: " + message);
        // The cast requires the client's connection to be a RoomConnection; anything else throws
        // ClassCastException.
        RoomConnection connection = (RoomConnection) roomClient.connection;
        connection.events.onError(message);
    }
}
