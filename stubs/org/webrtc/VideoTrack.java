// Stand-in for WebRTC (org.webrtc, not served): a track hands its source's frames to its sinks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    final List<VideoSink> sinks = new ArrayList<>();
    final List<VideoRenderer.Callbacks> renderers = new ArrayList<>();

    public VideoTrack(String id) {
        super(id);
    }

    /**
     * Kept only; unlike WebRTC, no frame ever reaches it.
     */
    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void addRenderer(VideoRenderer.Callbacks renderer) {
        renderers.add(renderer);
    }
}
