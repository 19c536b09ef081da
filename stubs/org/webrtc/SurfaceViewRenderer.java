// Stand-in for WebRTC (org.webrtc, not served; a renderer is not rebuilt here): a SurfaceView that
// keeps its settings and counts the frames handed to it.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink, VideoRenderer.Callbacks {
    private EglBase.Context sharedContext;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean hardwareScaler;
    private int frames;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        this.sharedContext = sharedContext;
    }

    public void release() {
        sharedContext = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirrored() {
        return mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public int getFramesRendered() {
        return frames;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (sharedContext != null) {
            frames++;
        }
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        if (sharedContext != null) {
            frames++;
        }
        VideoRenderer.renderFrameDone(frame);
    }
}
