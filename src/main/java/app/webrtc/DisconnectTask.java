/*
 * Ends a SignalingClient session.
 */
package app.webrtc;

/**
 * Tells the other side the call is over, leaves the room and stops the signaling thread.
 */
public class DisconnectTask implements Runnable {
    public final SignalingClient client;

    public DisconnectTask(SignalingClient client) {
        this.client = client;
    }

    public void run() {
        if (client.signaling != null) {
            client.send(SignalingClient.message("bye"));
            client.signaling.disconnect();
            client.signaling = null;
        }
        // Runs even when there is no signaling. quitSafely lets messages already due finish and
        // then ends the looper, so nothing posted later runs.
        client.handler.getLooper().quitSafely();
    }
}
