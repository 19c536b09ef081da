/*
 * Adapters that pass call events from the audio manager and the error dialog on to
 * WebRTCVideoActivity.
 */
package app.binding.state

import android.content.DialogInterface
import app.webrtc.RtcAudioManager
import kr.co.dratezo.topgay2.activity.WebRTCVideoActivity

/** Hands the call's audio device to the call screen. */
class AudioDeviceListener(private val activity: WebRTCVideoActivity) : RtcAudioManager.AudioManagerEvents {
    override fun onAudioDeviceChanged(selectedAudioDevice: RtcAudioManager.AudioDevice, availableAudioDevices: Set<RtcAudioManager.AudioDevice>) =
        activity.onAudioManagerDevicesChanged(selectedAudioDevice, availableAudioDevices)
}

/** The error dialog's button: the call ends. */
class DismissClickListener(private val activity: WebRTCVideoActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is cancelled before the call is torn down, so it is already gone when
        // disconnect runs.
        dialog.cancel()
        activity.disconnect()
    }
}
