/*
 * Reads and writes the user id, push key and push-key update flag in the preferences supplied by
 * AppPreferences, and reads sound and vibration switches. Setters use commit, which writes
 * synchronously and blocks the calling thread until the disk write finishes.
 */
package app.ui

import android.content.Context

/**
 * 사용자 설정값을 저장하는 클래스 (Android SharedPreferences 사용)
 */
class UserPreferences(context: Context) : AppPreferences(context) {
    var userId: String
        get() = preferences.getString("user_id", "")!!
        set(userId) {
            val editor = preferences.edit()
            editor.putString("user_id", userId)
            editor.commit()
        }

    var pushKey: String
        get() = preferences.getString("user_pushkey", "")!!
        set(pushKey) {
            val editor = preferences.edit()
            editor.putString("user_pushkey", pushKey)
            editor.commit()
        }

    var pushKeyNeedsUpdate: Boolean
        get() = preferences.getBoolean("user_pushkey_is_need_update", false)
        set(needsUpdate) {
            val editor = preferences.edit()
            editor.putBoolean("user_pushkey_is_need_update", needsUpdate)
            editor.commit()
        }

    /**
     * No setter here; both switches read as on when the key was never written.
     */
    val isSoundOn: Boolean
        get() = preferences.getBoolean("user_sound_on_setting", true)

    val isVibrationOn: Boolean
        get() = preferences.getBoolean("user_vibration_on_setting", true)
}
