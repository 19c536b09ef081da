/*
 * Holds the events that a room connection reports to; SignalingClient extends it, and RoomClient
 * reads the events through it.
 */
package app.webrtc;

/**
 * A room connection's side toward the call screen: what the room says goes to these events.
 */
public class RoomConnection {
    public final WebRtcContracts.WebRtcEvents events;

    public RoomConnection(WebRtcContracts.WebRtcEvents events) {
        this.events = events;
    }
}
