/*
 * Asks the client's peer connection to create an SDP answer with the client's constraints; the
 * result is delivered to the client's sdpObserver. It does nothing once the connection is absent
 * or closed, and it clears answerPending before the request.
 */
package app.webrtc;

import timber.log.Timber;

/**
 * Create answer a local SDP
 */
public class CreateAnswerTask implements Runnable {
    public final PeerConnectionClient client;

    public CreateAnswerTask(PeerConnectionClient client){
        this.client = client;
    }

    public void run() {
        if (client.peerConnection != null && !client.closed) {
            Timber.d("PC create ANSWER");
            client.answerPending = false;
            client.peerConnection.createAnswer(client.sdpObserver, client.sdpConstraints);
        }
    }
}
