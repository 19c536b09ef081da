// Stand-in for WebRTC (org.webrtc, not served; a media engine is not rebuilt here).
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
