/*
 * Groups the types shared between signaling and the WebRTC client. It holds a callback interface
 * for channel events and two value holders: one for a TURN server entry and one for the parameters
 * of a session. The holders only store what their constructors receive, and SessionConfig keeps
 * the list references it is given.
 */
package app.webrtc;

import androidx.annotation.NonNull;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public interface WebRtcContracts {

    /**
     * Callbacks for what arrives over the signaling channel: session setup, the peer's SDP and ICE
     * candidates, candidate removal, channel closing and errors.
     */
    interface WebRtcEvents {

        void onChannelClose();

        void onSessionConfig(SessionConfig config);

        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        void onError(String message);
    }

    /**
     * url and username are marked non-null; credential carries no such mark.
     */
    class TurnServer {
        @NonNull
        public final String url;
        @NonNull
        public final String username;
        public final boolean secure;
        public final String credential;

        public TurnServer(@NonNull String url, @NonNull String username, boolean secure, String credential) {
            this.url = url;
            this.username = username;
            this.secure = secure;
            this.credential = credential;
        }
    }

    /**
     * Stores the ICE servers, role flag, room and user identifiers, token, offer and candidates
     * for one session, unchanged.
     */
    class SessionConfig {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean isInitiator;

        public final SessionDescription offer;

        public final List<IceCandidate> iceCandidates;
        public final String userId;
        public final String token;
        public final String roomId;

        /**
         * The parameter order differs from the field order: roomId comes before userId and token,
         * and offer and iceCandidates come last, so callers must follow this order.
         */
        public SessionConfig(List<PeerConnection.IceServer> iceServers,
                             boolean isInitiator,
                             String roomId,
                             String userId,
                             String token,
                             SessionDescription offer,
                             List<IceCandidate> iceCandidates) {
            this.iceServers = iceServers;
            this.isInitiator = isInitiator;
            this.roomId = roomId;
            this.userId = userId;
            this.token = token;
            this.offer = offer;
            this.iceCandidates = iceCandidates;
        }

    }
}
