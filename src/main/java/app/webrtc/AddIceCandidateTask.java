package app.webrtc;

import org.webrtc.IceCandidate;

/**
 * Add a received Ice candidates into the peer connection
 */
public class AddIceCandidateTask implements Runnable {
    public final PeerConnectionClient client;

    public final IceCandidate candidate;

    public AddIceCandidateTask(PeerConnectionClient client, IceCandidate candidate) {
        this.client = client;
        this.candidate = candidate;
    }

    /**
     * Candidates for a missing or closed connection are dropped. Queued ones keep their arrival
     * order for whoever drains the list.
     */
    public void run() {
        if (client.peerConnection != null && !client.closed) {
            if (client.pendingIceCandidates != null) {
                // Queue the candidate while a pending list exists
                client.pendingIceCandidates.add(candidate);
            } else {
                client.peerConnection.addIceCandidate(candidate);
            }
        }
    }
}
