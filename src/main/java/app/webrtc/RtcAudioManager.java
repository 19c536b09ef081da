/*
 * Switches the audio system to communication mode for a call, first remembering the previous mode,
 * speaker and mute state, and restores them on stop. start picks the output device once and
 * reports it together with the available devices. The running flag makes repeated start or stop
 * calls do nothing.
 */
package app.webrtc;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Puts the device's audio in call mode for the call and back afterwards, and tells which audio
 * device the call uses: a wired headset when one is in, the speaker phone otherwise.
 */
public class RtcAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private boolean running;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    public RtcAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(AudioManagerEvents events) {
        if (running) {
            return;
        }
        // A second start while running returns early above, so the saved snapshot always holds the
        // state from before the first start.
        running = true;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();

        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);

        Set<AudioDevice> available = new HashSet<>();
        available.add(AudioDevice.SPEAKER_PHONE);
        // The earpiece is listed as available but is never selected.
        available.add(AudioDevice.EARPIECE);
        boolean headset = audioManager.isWiredHeadsetOn();
        if (headset) {
            available.add(AudioDevice.WIRED_HEADSET);
        }
        // Example: with a wired headset plugged in, WIRED_HEADSET is chosen and the speaker phone
        // is turned off; without one, SPEAKER_PHONE is chosen and turned on.
        AudioDevice selected = headset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        events.onAudioDeviceChanged(selected, available);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Restores in the reverse order of start, with the mode set last.
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
    }
}
