// Stand-in for WebRTC (org.webrtc, not served; a media engine is not rebuilt here). Peers meet in
// this process: each offer or answer names its peer connection, each candidate names it too, and
// once both descriptions are set and the other side's candidate is added the two are connected,
// their data channels open, and a close reaches the other side as a disconnect. No media flows.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PeerConnection {
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    /**
     * WebRTC's Observer has many more callbacks, onDataChannel among them; here a remote channel
     * is never announced, and channels pair by label instead.
     */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnectionChange(IceConnectionState newState);
    }

    private static final Map<String, PeerConnection> PEERS = new ConcurrentHashMap<>();
    private static final Object LOCK = new Object();
    private static final String PEER_TAG = "x-peer ";

    private final String id = UUID.randomUUID().toString();
    private final Observer observer;
    private final List<DataChannel> channels = new ArrayList<>();
    private final List<String> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private String remoteId;
    private IceConnectionState state = IceConnectionState.NEW;
    private int messagesSent;
    private int messagesReceived;
    private long bytesSent;
    private long bytesReceived;
    private Integer maxBitrateBps;

    PeerConnection(Observer observer) {
        this.observer = observer;
        PEERS.put(id, this);
    }

    private String sdp() {
        return "v=0\r\no=- " + id + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 VP8/90000\r\n"
                + "m=application 9 DTLS/SCTP 5000\r\na=" + PEER_TAG + id + "\r\n";
    }

    private static String peerOf(String text) {
        int at = text.indexOf(PEER_TAG);
        if (at < 0) {
            return null;
        }
        int end = at + PEER_TAG.length();
        while (end < text.length() && text.charAt(end) != '\r' && text.charAt(end) != '\n' && text.charAt(end) != ' ') {
            end++;
        }
        return text.substring(at + PEER_TAG.length(), end);
    }

    /**
     * The SdpObserver is called at once on the caller's thread, where WebRTC answers later on its
     * own thread; the constraints are ignored.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (state == IceConnectionState.CLOSED) {
            sdpObserver.onCreateFailure("The peer connection is closed.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("An answer needs a remote offer.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        // A candidate is reported at once on every call, not gathered later as WebRTC does.
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host " + PEER_TAG + id));
        maybeConnect();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // Only a description carrying this stub's peer line is accepted, so an offer or answer
        // made by WebRTC itself fails here.
        String peer = peerOf(sdp.description);
        if (peer == null) {
            sdpObserver.onSetFailure("The description names no peer.");
            return;
        }
        remoteDescription = sdp;
        remoteId = peer;
        sdpObserver.onSetSuccess();
        maybeConnect();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        String peer = peerOf(candidate.sdp);
        if (peer == null) {
            return false;
        }
        synchronized (LOCK) {
            remoteCandidates.add(peer);
        }
        maybeConnect();
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        synchronized (LOCK) {
            for (IceCandidate candidate : candidates) {
                remoteCandidates.remove(peerOf(candidate.sdp));
            }
        }
        return true;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(this, label);
        synchronized (LOCK) {
            channels.add(channel);
        }
        if (state == IceConnectionState.CONNECTED) {
            channel.setState(DataChannel.State.OPEN);
        }
        return channel;
    }

    /**
     * Only max is kept, and only for getStats; nothing is throttled, where WebRTC applies the
     * limits.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        maxBitrateBps = max;
        return true;
    }

    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        if (state == IceConnectionState.CLOSED) {
            return false;
        }
        StatsReport.Value[] values = {
                new StatsReport.Value("messagesSent", String.valueOf(messagesSent)),
                new StatsReport.Value("messagesReceived", String.valueOf(messagesReceived)),
                new StatsReport.Value("bytesSent", String.valueOf(bytesSent)),
                new StatsReport.Value("bytesReceived", String.valueOf(bytesReceived)),
                new StatsReport.Value("maxBitrate", String.valueOf(maxBitrateBps)),
        };
        statsObserver.onComplete(new StatsReport[] {
                new StatsReport("conn-" + id, "googCandidatePair", System.currentTimeMillis(), values)});
        return true;
    }

    private void maybeConnect() {
        PeerConnection remote;
        synchronized (LOCK) {
            remote = remoteId == null ? null : PEERS.get(remoteId);
            if (state != IceConnectionState.NEW || localDescription == null || remote == null
                    || !remoteCandidates.contains(remoteId)) {
                return;
            }
            // Jumps from NEW to CONNECTED, with no CHECKING step as WebRTC would report.
            state = IceConnectionState.CONNECTED;
        }
        for (DataChannel channel : channelsCopy()) {
            channel.setState(DataChannel.State.OPEN);
        }
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    private List<DataChannel> channelsCopy() {
        synchronized (LOCK) {
            return new ArrayList<>(channels);
        }
    }

    boolean deliver(String label, ByteBuffer bytes, boolean binary) {
        PeerConnection remote = remoteId == null ? null : PEERS.get(remoteId);
        if (remote == null || state != IceConnectionState.CONNECTED) {
            return false;
        }
        messagesSent++;
        bytesSent += bytes.remaining();
        for (DataChannel channel : remote.channelsCopy()) {
            if (channel.label().equals(label)) {
                remote.messagesReceived++;
                remote.bytesReceived += bytes.remaining();
                channel.receive(new DataChannel.Buffer(bytes.duplicate(), binary));
            }
        }
        return true;
    }

    public void close() {
        boolean wasConnected;
        synchronized (LOCK) {
            if (state == IceConnectionState.CLOSED) {
                return;
            }
            wasConnected = state == IceConnectionState.CONNECTED;
            state = IceConnectionState.CLOSED;
            PEERS.remove(id);
        }
        for (DataChannel channel : channelsCopy()) {
            channel.setState(DataChannel.State.CLOSED);
        }
        PeerConnection remote = remoteId == null ? null : PEERS.get(remoteId);
        if (wasConnected && remote != null && remote.state == IceConnectionState.CONNECTED) {
            remote.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
        }
    }

    public void dispose() {
        close();
    }
}
