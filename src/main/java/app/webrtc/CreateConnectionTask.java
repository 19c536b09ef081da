/*
 * Creates the peer connection factory and then the peer connection for a client, in that order.
 * Any failure is reported through the client with its message, then rethrown so the thread running
 * the task still sees it.
 */
package app.webrtc;

public class CreateConnectionTask implements Runnable {
    public final PeerConnectionClient client;

    public CreateConnectionTask(PeerConnectionClient client){
        this.client = client;
    }

    public void run() {
        try {
            PeerConnectionClient.createPeerConnectionFactory(client);
            PeerConnectionClient.createPeerConnection(client);
        } catch (Exception e) {
            PeerConnectionClient.reportError(client,"Failed to create peer connection: " + e.getMessage());
            throw e;
        }
    }
}
