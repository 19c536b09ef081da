/*
 * Drives one WebRTC call on top of the org.webrtc library. The owner first calls the instance
 * createPeerConnectionFactory to store the settings and event sink, then createPeerConnection with
 * renderers, capturer and session config. After that, createOffer or createAnswer,
 * setRemoteDescription and the candidate methods carry the negotiation, and close ends it. Public
 * methods mostly just post work to the one-thread executor, so the connection, tracks, closed and
 * pendingIceCandidates change in submission order on that thread. Library callbacks mostly hop
 * back onto it; onCreateSuccess sets localSdp and onMessage raises its event on the library's
 * thread.
 */
package app.webrtc;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;
import org.webrtc.voiceengine.WebRtcAudioRecord;

import timber.log.Timber;

/**
 * One call's peer connection. Everything runs in order on its own executor: the connection with
 * its data channel and local tracks, the offer or answer, the remote description and candidates
 * (queued until the remote description is in), the chat messages and the statistics. Every event
 * goes to PeerConnectionEvents.
 */
public class PeerConnectionClient {
    /**
     * Label of the single data channel that createPeerConnection opens and sendMessage writes to.
     */
    private static final String DATA_CHANNEL_LABEL = "chat";
    /**
     * Fixed ids: each connection gets one local audio track and at most one local video track, so
     * the ids never clash within a client.
     */
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";

    /**
     * Owner callbacks. Most arrive on the executor thread, not the UI thread. onMessageReceived
     * comes straight from the data channel observer on the library's thread, so the owner must
     * switch threads before touching views.
     */
    public interface PeerConnectionEvents {
        void onSessionDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        /**
         * Raised at most once per client: reportError sets isError on the first error and drops
         * every later one, a later FAILED ICE state included.
         */
        void onPeerConnectionError(String description);

        void onMessageReceived(String msg);
    }

    /**
     * Set in createPeerConnectionFactory to pass reports on to onPeerConnectionStatsReady.
     */
    public interface StatsReporter {
        void report(StatsReport[] reports);
    }

    /**
     * Fixed per call. videoWidth, videoHeight and videoFps size every startCapture.
     * videoCallEnabled turns on the video codec rewrite and sets OfferToReceiveVideo. An
     * audioCodec equal to ISAC, case-sensitive, moves ISAC to the front of the audio line.
     */
    public static class PeerConnectionParams {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final boolean captureToTexture;
        public final int maxAudioBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean saveInputAudioToFile;
        public final boolean useOpenSLES;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInAGC;
        public final boolean disableBuiltInNS;
        public final boolean disableWebRtcAGCAndHPF;

        public PeerConnectionParams(boolean videoCallEnabled, boolean loopback, boolean tracing,
                int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec,
                boolean videoCodecHwAcceleration, boolean captureToTexture, int maxAudioBitrate,
                String audioCodec, boolean noAudioProcessing, boolean aecDump, boolean saveInputAudioToFile,
                boolean useOpenSLES, boolean disableBuiltInAEC, boolean disableBuiltInAGC,
                boolean disableBuiltInNS, boolean disableWebRtcAGCAndHPF) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.captureToTexture = captureToTexture;
            this.maxAudioBitrate = maxAudioBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.saveInputAudioToFile = saveInputAudioToFile;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.disableWebRtcAGCAndHPF = disableWebRtcAGCAndHPF;
        }
    }

    /**
     * Made with the client and released in the close task; together with the executor shutdown,
     * this means a client covers one call and a new one is needed after close.
     */
    public final EglBase eglBase = EglBase.create();
    /**
     * Single thread, so queued tasks run one at a time in submission order. Once close has shut it
     * down, any method that posts to it throws RejectedExecutionException.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * One observer serves the create and set calls for both local and remote descriptions, which
     * is why onSetSuccess works out what just finished from the connection's state.
     */
    public final SdpObserver sdpObserver = new SdpEvents();

    public Context appContext;
    public PeerConnectionParams parameters;
    public PeerConnectionEvents events;
    public StatsReporter statsReporter;
    public PeerConnectionFactory factory;
    public PeerConnection peerConnection;
    public MediaConstraints sdpConstraints;
    /**
     * Non-null means candidates are still being held back. createPeerConnection sets a new empty
     * list, and drainCandidates adds its contents to the connection and then sets it to null.
     */
    public List<IceCandidate> pendingIceCandidates;
    /**
     * Set only by the close task. Tasks check it together with peerConnection, so those that slip
     * into the queue after the teardown do nothing.
     */
    public boolean closed;
    /**
     * Latched by reportError on the executor so that the error event fires once.
     */
    public boolean isError;
    /**
     * False after createPeerConnection and true once createOffer's task runs; onSetSuccess uses it
     * to pick the offer flow or the answer flow.
     */
    public boolean isInitiator;
    public boolean answerPending;
    /**
     * Derived once in createPeerConnectionFactory and read by onCreateSuccess for every local
     * description.
     */
    public boolean preferIsac;
    public boolean preferCodecEnabled;
    public String preferredCodecName;
    /**
     * The local description after the codec rewrite. It is set once; onCreateSuccess treats a
     * second one as an error.
     */
    public SessionDescription localSdp;
    public DataChannel dataChannel;
    public VideoSink localRender;
    public List<VideoRenderer.Callbacks> remoteRenders;
    public VideoCapturer videoCapturer;
    /**
     * True between stopVideoSource and startVideoSource, so each acts only once in a row and a
     * stopped capturer isn't stopped again.
     */
    public boolean videoCapturerStopped;
    public WebRtcContracts.SessionConfig signalingParameters;
    public MediaStreamTrack localAudioTrack;
    public VideoTrack localVideoTrack;
    /**
     * Kept even when no track exists yet, so a track created later starts in the last requested
     * state.
     */
    public boolean enableAudio = true;
    public boolean renderVideo = true;
    /**
     * Touched only on the threads that call enableStats and close, never on the executor.
     */
    private Timer statsTimer;

    /**
     * Must be called before createPeerConnection and before any event can fire, since it sets
     * events. It only stores settings; the native factory comes from the static method of the same
     * name. Example: audioCodec ISAC sets preferIsac, while isac or OPUS leave it false.
     */
    public void createPeerConnectionFactory(Context context, PeerConnectionParams peerConnectionParameters, PeerConnectionEvents events) {
        this.appContext = context;
        this.parameters = peerConnectionParameters;
        this.events = events;
        this.statsReporter = reports -> events.onPeerConnectionStatsReady(reports);
        preferIsac = "ISAC".equals(peerConnectionParameters.audioCodec);
        preferCodecEnabled = peerConnectionParameters.videoCallEnabled;
        preferredCodecName = peerConnectionParameters.videoCodec;
        // The record error callback is static on WebRtcAudioRecord, so recording errors go to
        // whichever client set it last.
        WebRtcAudioRecord.setErrorCallback(new AudioRecordErrorHandler(this));
    }

    /**
     * The fields are written on the caller's thread before execute, so the queued task sees them;
     * the build itself happens on the executor.
     */
    public void createPeerConnection(VideoSink localRender, List<VideoRenderer.Callbacks> remoteRenders,
            VideoCapturer videoCapturer, WebRtcContracts.SessionConfig signalingParameters) {
        this.localRender = localRender;
        this.remoteRenders = remoteRenders;
        this.videoCapturer = videoCapturer;
        this.signalingParameters = signalingParameters;
        executor.execute(new CreateConnectionTask(this));
    }

    // The factory and the offer/answer constraints, made once on the executor.
    static void createPeerConnectionFactory(PeerConnectionClient client) {
        if (client.factory == null) {
            client.factory = new PeerConnectionFactory();
        }
        // Rebuilt on each call. Audio is always requested; with videoCallEnabled false,
        // OfferToReceiveVideo becomes false and no remote video is asked for.
        client.sdpConstraints = new MediaConstraints();
        client.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        client.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveVideo", String.valueOf(client.parameters.videoCallEnabled)));
    }

    /**
     * Runs on the executor and returns at once if close already ran. client.factory must already
     * be set, or the createPeerConnection call on it throws NullPointerException.
     */
    static void createPeerConnection(PeerConnectionClient client) {
        if (client.closed) {
            return;
        }
        // Made before the connection exists, so candidates that arrive early are held until
        // drainCandidates.
        client.pendingIceCandidates = new ArrayList<>();
        client.peerConnection = client.factory.createPeerConnection(client.signalingParameters.iceServers, client.new ConnectionEvents());
        // Starts as the answering side; createOffer switches it.
        client.isInitiator = false;

        // Opened before any description is created, with default Init settings; ChannelEvents
        // receives its messages.
        client.dataChannel = client.peerConnection.createDataChannel(DATA_CHANNEL_LABEL, new DataChannel.Init());
        client.dataChannel.registerObserver(client.new ChannelEvents());

        // The audio track always exists. Its enabled state is the last one setAudioEnabled asked
        // for, true by default.
        client.localAudioTrack = client.factory.createAudioTrack(AUDIO_TRACK_ID);
        client.localAudioTrack.setEnabled(client.enableAudio);
        // Without a capturer there is no video track, and setVideoEnabled then only records
        // renderVideo.
        if (client.videoCapturer != null) {
            client.localVideoTrack = client.factory.createVideoTrack(VIDEO_TRACK_ID);
            client.localVideoTrack.setEnabled(client.renderVideo);
            client.localVideoTrack.addSink(client.localRender);
            // Capture starts now at the configured size and rate, e.g. 1280, 720 and 30;
            // stopVideoSource and startVideoSource pause and resume it later.
            client.videoCapturer.startCapture(client.parameters.videoWidth, client.parameters.videoHeight, client.parameters.videoFps);
        }
        Timber.d("Peer connection created.");
    }

    /**
     * Logs on the calling thread, but the isError check and the event run on the executor. Two
     * errors posted together give one event, carrying the message queued first.
     */
    static void reportError(PeerConnectionClient client, String errorMessage) {
        Timber.e("Peer connection error: %s", errorMessage);
        client.executor.execute(() -> {
            if (!client.isError) {
                client.isError = true;
                client.events.onPeerConnectionError(errorMessage);
            }
        });
    }

    /**
     * Puts the first payload type of the named codec at the head of the audio or video m= line,
     * so the other side prefers it; the description is returned unchanged when either is missing.
     */
    static String preferCodec(String sdp, String codec, boolean isAudio) {
        // SDP lines end in CRLF. The text is split on it and rebuilt with CRLF after every line,
        // so a description without a final CRLF comes back with one.
        String[] lines = sdp.split("\r\n");
        String mediaPrefix = isAudio ? "m=audio " : "m=video ";
        // Only the first m= line of that kind is used; a second audio or video section stays as it
        // was.
        int mLineIndex = -1;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(mediaPrefix)) {
                mLineIndex = i;
                break;
            }
        }
        if (mLineIndex == -1) {
            return sdp;
        }
        List<String> codecPayloadTypes = new ArrayList<>();
        // Matches lines such as a=rtpmap:96 VP8/90000, capturing 96, or a=rtpmap:111 opus/48000/2
        // for codec opus. The match is case-sensitive, and rtpmap lines from every section are
        // gathered, not just the chosen one.
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+[\r]?$");
        for (String line : lines) {
            Matcher matcher = codecPattern.matcher(line);
            if (matcher.matches()) {
                codecPayloadTypes.add(matcher.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            return sdp;
        }
        String[] parts = lines[mLineIndex].split(" ");
        // An m= line holds media, port and protocol before its payload types; with three parts or
        // fewer there is nothing to reorder.
        if (parts.length <= 3) {
            return sdp;
        }
        // Example with VP9 types [98]: m=video 9 UDP/TLS/RTP/SAVPF 96 97 98 99 becomes m=video 9
        // UDP/TLS/RTP/SAVPF 98 96 97 99, and the rest keeps its order.
        StringBuilder mLine = new StringBuilder(parts[0] + " " + parts[1] + " " + parts[2]);
        for (String type : codecPayloadTypes) {
            mLine.append(' ').append(type);
        }
        for (int i = 3; i < parts.length; i++) {
            if (!codecPayloadTypes.contains(parts[i])) {
                mLine.append(' ').append(parts[i]);
            }
        }
        lines[mLineIndex] = mLine.toString();
        StringBuilder result = new StringBuilder();
        for (String line : lines) {
            result.append(line).append("\r\n");
        }
        return result.toString();
    }

    /**
     * isInitiator is set on the executor just before the offer is requested, so the coming
     * onSetSuccess takes the offer branch. Nothing happens before the connection exists or after
     * close.
     */
    public void createOffer() {
        executor.execute(() -> {
            if (peerConnection != null && !closed) {
                isInitiator = true;
                peerConnection.createOffer(sdpObserver, sdpConstraints);
            }
        });
    }

    /**
     * Only the flag is set on the calling thread; the rest is left to CreateAnswerTask on the
     * executor.
     */
    public void createAnswer() {
        answerPending = true;
        executor.execute(new CreateAnswerTask(this));
    }

    /**
     * Queued like every other task, so a description posted before addRemoteIceCandidate is
     * handled first.
     */
    public void setRemoteDescription(SessionDescription sdp) {
        executor.execute(new SetRemoteSdpTask(this, sdp));
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        executor.execute(new AddIceCandidateTask(this, candidate));
    }

    /**
     * Held candidates are added first, so a removal can't come before the add of a candidate still
     * in the pending list.
     */
    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        executor.execute(() -> {
            if (peerConnection != null && !closed) {
                drainCandidates();
                peerConnection.removeIceCandidates(candidates);
            }
        });
    }

    /**
     * Sent as a UTF-8 text frame (binary false), the only kind ChannelEvents passes on. The
     * message is dropped silently before the channel exists or after close.
     */
    public void sendMessage(String message) {
        executor.execute(() -> {
            if (dataChannel != null && !closed) {
                ByteBuffer data = ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8));
                dataChannel.send(new DataChannel.Buffer(data, false));
            }
        });
    }

    /**
     * The flag is stored even without a track, so createPeerConnection applies it when it makes
     * one.
     */
    public void setAudioEnabled(boolean enable) {
        executor.execute(() -> {
            enableAudio = enable;
            if (localAudioTrack != null) {
                localAudioTrack.setEnabled(enable);
            }
        });
    }

    public void setVideoEnabled(boolean enable) {
        executor.execute(() -> {
            renderVideo = enable;
            if (localVideoTrack != null) {
                localVideoTrack.setEnabled(enable);
            }
        });
    }

    /**
     * Only camera capturers can switch; the null handler means the switch result is not reported.
     */
    public void switchCamera() {
        executor.execute(() -> {
            if (videoCapturer instanceof CameraVideoCapturer && !closed) {
                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
            }
        });
    }

    /**
     * Acts only after stopVideoSource. Capture started by createPeerConnection already counts as
     * running, since the flag starts false.
     */
    public void startVideoSource() {
        executor.execute(() -> {
            if (videoCapturer != null && videoCapturerStopped) {
                videoCapturer.startCapture(parameters.videoWidth, parameters.videoHeight, parameters.videoFps);
                videoCapturerStopped = false;
            }
        });
    }

    public void stopVideoSource() {
        executor.execute(() -> {
            if (videoCapturer != null && !videoCapturerStopped) {
                stopCapture();
                videoCapturerStopped = true;
            }
        });
    }

    public void setVideoMaxBitrate(Integer maxBitrateKbps) {
        executor.execute(() -> {
            if (peerConnection != null && !closed) {
                // Kbps to bps: 1500 becomes 1500000. A null argument passes no maximum, and min
                // and current stay null. A value above 2147483 overflows the int product.
                peerConnection.setBitrate(null, null, maxBitrateKbps == null ? null : maxBitrateKbps * 1000);
            }
        });
    }

    /**
     * Runs on the caller's thread. Any existing timer is cancelled first, so repeated calls leave
     * at most one.
     */
    public void enableStats(boolean enable, int periodMs) {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (enable) {
            // A daemon thread, so the timer doesn't keep the process alive. The first poll is
            // immediate, then one every periodMs; periodMs must be above zero or schedule throws
            // IllegalArgumentException.
            statsTimer = new Timer("PeerConnectionStats", true);
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only queues the getStats call, so the connection is still
                    // touched from the executor alone.
                    executor.execute(() -> {
                        if (peerConnection != null && !closed) {
                            peerConnection.getStats(new StatsHandler(PeerConnectionClient.this), null);
                        }
                    });
                }
            }, 0, periodMs);
        }
    }

    /**
     * Stats stop on the caller's thread, the teardown is queued, and then the executor is shut
     * down. Tasks already queued run first, and nothing new is accepted.
     */
    public void close() {
        enableStats(false, 0);
        executor.execute(() -> {
            // Set first, so any task that entered the queue after this one but before shutdown
            // finds the client closed.
            closed = true;
            if (dataChannel != null) {
                // Each field is nulled right after release, so the null checks elsewhere treat the
                // part as gone.
                dataChannel.dispose();
                dataChannel = null;
            }
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }
            if (videoCapturer != null) {
                stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (factory != null) {
                factory.dispose();
                factory = null;
            }
            eglBase.release();
            events.onPeerConnectionClosed();
        });
        executor.shutdown();
    }

    /**
     * If stopCapture is interrupted, the interrupt flag is set again so the executor thread keeps
     * it; callers still mark capture as stopped.
     */
    private void stopCapture() {
        try {
            videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // Candidates that came before the remote description go in once it is set.
    void drainCandidates() {
        // A null list means draining already happened, so a second call does nothing.
        // peerConnection is used unchecked here, so callers check it first and call only on the
        // executor.
        if (pendingIceCandidates != null) {
            for (IceCandidate candidate : pendingIceCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            pendingIceCandidates = null;
        }
    }

    /**
     * Library callbacks arrive on a library thread. onCreateSuccess works on localSdp there and
     * queues only the set call.
     */
    private class SdpEvents implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription origSdp) {
            // One local description per client: a second create result is reported as an error and
            // not applied.
            if (localSdp != null) {
                reportError(PeerConnectionClient.this, "Multiple SDP create.");
                return;
            }
            String sdp = origSdp.description;
            // Audio is rewritten first, then video, on the same text; each pass returns the text
            // as is when its section or codec is missing.
            if (preferIsac) {
                sdp = preferCodec(sdp, "ISAC", true);
            }
            if (preferCodecEnabled) {
                sdp = preferCodec(sdp, preferredCodecName, false);
            }
            SessionDescription description = new SessionDescription(origSdp.type, sdp);
            // Kept before the set is queued, so onSetSuccess can send it.
            localSdp = description;
            executor.execute(() -> {
                if (peerConnection != null && !closed) {
                    peerConnection.setLocalDescription(sdpObserver, description);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            // Fires after both local and remote sets; which one just finished is read from what
            // the connection now holds.
            executor.execute(() -> {
                if (peerConnection == null || closed) {
                    return;
                }
                // Trace: the offerer sets its offer with no remote yet and sends it; later the
                // answer is set, the remote is present, and candidates are drained. The answerer
                // sets the remote offer with no local yet and does nothing; setting its answer
                // then sends it and drains.
                if (isInitiator) {
                    // The offer is set first and sent; the answer that follows lets candidates in.
                    if (peerConnection.getRemoteDescription() == null) {
                        events.onSessionDescription(localSdp);
                    } else {
                        drainCandidates();
                    }
                } else if (peerConnection.getLocalDescription() != null) {
                    // The answer is set after the remote offer: it is sent, and candidates go in.
                    events.onSessionDescription(localSdp);
                    drainCandidates();
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // Goes through reportError, so only the first failure reaches the owner.
            reportError(PeerConnectionClient.this, "createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError(PeerConnectionClient.this, "setSDP error: " + error);
        }
    }

    /**
     * Forwards through the executor so that candidate and state events reach the owner in order
     * with other tasks. Only CONNECTED, DISCONNECTED and FAILED are acted on; other states are
     * ignored.
     */
    private class ConnectionEvents implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            executor.execute(() -> events.onIceCandidatesRemoved(candidates));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            executor.execute(() -> {
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected();
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    // Counted with the other errors: if one was already reported, FAILED is only
                    // logged.
                    reportError(PeerConnectionClient.this, "ICE connection failed.");
                }
            });
        }
    }

    /**
     * Only incoming messages are handled; buffer and state changes are ignored. onMessage runs on
     * the library's thread.
     */
    private class ChannelEvents implements DataChannel.Observer {
        @Override
        public void onBufferedAmountChange(long previousAmount) {
        }

        @Override
        public void onStateChange() {
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            // Binary frames are dropped; only text frames, like those sendMessage sends, reach the
            // owner.
            if (buffer.binary) {
                return;
            }
            // Copies the remaining bytes from the buffer's position and decodes them as UTF-8; a
            // five-byte buffer holding hello yields "hello".
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.get(bytes);
            events.onMessageReceived(new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
