// Stand-in for WebRTC (org.webrtc, not served; a device is not rebuilt here).
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
