package app.ui

import android.content.Context

/**
 * 사용자 설정값을 저장하는 클래스 (Android SharedPreferences 사용)
 */
class UserPreferences(context: Context) : AppPreferences(context) {
    fun setUserId(userId: String) {
        val editor = preferences.edit()
        editor.putString("user_id", userId)
        editor.commit()
    }

    fun setPushKey(pushKey: String?) {
        val editor = preferences.edit()
        editor.putString("user_pushkey", pushKey)
        editor.commit()
    }

    fun setPushKeyNeedsUpdate(needsUpdate: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("user_pushkey_is_need_update", needsUpdate)
        editor.commit()
    }

    fun isSoundOn(): Boolean {
        return preferences.getBoolean("user_sound_on_setting", true)
    }

    fun isVibrationOn(): Boolean {
        return preferences.getBoolean("user_vibration_on_setting", true)
    }

    fun getPushKey(): String {
        return preferences.getString("user_pushkey", "")!!
    }

    fun getUserId(): String {
        return preferences.getString("user_id", "")!!
    }
}
