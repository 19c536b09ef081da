// Stand-in for WebRTC (org.webrtc, not served; a device is not rebuilt here).
package org.webrtc;

/**
 * WebRTC's interface also has isBackFacing and getSupportedFormats.
 */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
