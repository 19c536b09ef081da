// Stand-in for WebRTC (org.webrtc, not served): the older frame callback; no media flows, so
// no frame is made.
package org.webrtc;

public class VideoRenderer {
    public static class I420Frame {
    }

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    public static void renderFrameDone(I420Frame frame) {
    }
}
