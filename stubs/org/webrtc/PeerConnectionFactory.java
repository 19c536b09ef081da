// Stand-in for WebRTC (org.webrtc, not served; a media engine is not rebuilt here).
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    private boolean disposed;

    /**
     * The ICE servers are ignored, where WebRTC gathers candidates through them.
     */
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
        return new PeerConnection(observer);
    }

    public MediaStreamTrack createAudioTrack(String id) {
        return new MediaStreamTrack(id);
    }

    public VideoTrack createVideoTrack(String id) {
        return new VideoTrack(id);
    }

    public void dispose() {
        disposed = true;
    }
}
