// Stand-in for WebRTC (org.webrtc, not served; a media engine is not rebuilt here): a channel is
// open while its peer connection is connected, and what it sends reaches the channel of the same
// label on the connected peer in this process.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    /**
     * Empty, so none of WebRTC's options, such as ordered, maxRetransmits or id, can be set.
     */
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final PeerConnection owner;
    private final String label;
    private Observer observer;
    private State state = State.CONNECTING;

    DataChannel(PeerConnection owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    public String label() {
        return label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    void setState(State state) {
        this.state = state;
        Observer current = observer;
        if (current != null) {
            current.onStateChange();
        }
    }

    void receive(Buffer buffer) {
        Observer current = observer;
        if (current != null && state == State.OPEN) {
            current.onMessage(buffer);
        }
    }

    public boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        ByteBuffer bytes = buffer.data.duplicate();
        return owner.deliver(label, bytes, buffer.binary);
    }

    public void close() {
        // Goes straight to CLOSED with no CLOSING step as in WebRTC, and the other peer's channel
        // is not told.
        setState(State.CLOSED);
    }

    public void dispose() {
        observer = null;
    }
}
