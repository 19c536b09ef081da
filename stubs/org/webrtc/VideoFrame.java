// Stand-in for WebRTC (org.webrtc, not served): a video frame; no media flows, so none is made.
package org.webrtc;

public class VideoFrame {
}
