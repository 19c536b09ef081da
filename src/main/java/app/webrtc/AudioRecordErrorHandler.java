/*
 * Receives the WebRTC voice engine's audio recording failures at init, at start and during
 * capture. Each is logged and forwarded with the library's message to
 * PeerConnectionClient.reportError, so all three take the same error path. The start error code
 * appears only in the log.
 */
package app.webrtc;

import timber.log.Timber;

import org.webrtc.voiceengine.WebRtcAudioRecord;

/**
 * WebRTC Audio devices handler
 */
public class AudioRecordErrorHandler implements org.webrtc.voiceengine.WebRtcAudioRecord.WebRtcAudioRecordErrorCallback {
    public final PeerConnectionClient client;

    public AudioRecordErrorHandler(PeerConnectionClient client){
        this.client = client;
    }

    public void onWebRtcAudioRecordInitError(String errorMessage) {
        Timber.e("onWebRtcAudioRecordInitError: " + errorMessage);
        PeerConnectionClient.reportError(client, errorMessage);
    }

    public void onWebRtcAudioRecordStartError(
            WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
        Timber.e("onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
        PeerConnectionClient.reportError(client, errorMessage);
    }

    public void onWebRtcAudioRecordError(String errorMessage) {
        Timber.e("onWebRtcAudioRecordError: " + errorMessage);
        PeerConnectionClient.reportError(client, errorMessage);
    }
}
