/*
 * Checks the profile edit dialog when it is submitted. If the nickname and greeting pass, it sends
 * them to MainActivity with gender and locale and closes the dialog. Each failed check shows a
 * toast and leaves the dialog open so the user can correct the input. Fields are always read from
 * the dialog given at construction, not from the one the callback receives.
 */
package kr.co.dratezo.topgay2.activity

import com.afollestad.materialdialogs.MaterialDialog
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import app.di.ViewIds
import app.ui.getCountry
import kr.co.dratezo.topgay2.R
import java.util.LinkedHashMap

internal class PopupSubmitHandler(
        private val dialog: MaterialDialog,
        private val activity: MainActivity
) : (MaterialDialog) -> Unit {
    override fun invoke(callbackDialog: MaterialDialog) {
        val nicknameInput = dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname)
        // Empty and too-short nicknames get different messages: "" shows the empty error, while a
        // one-letter name falls through to the length toast at the end.
        if (nicknameInput.text.isNullOrEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.dialog_error_nickname), Toast.LENGTH_SHORT).show()
        } else if (dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname).text.toString().length >= 2 &&
                dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname).text.toString().length <= 15) {
            // The greeting must be 10 to 50 characters inclusive, so a 9-character greeting shows
            // the greeting length toast and nothing is saved.
            val greetingInput = dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting)
            if (greetingInput.text.isNullOrEmpty()) {
                Toast.makeText(activity, activity.getString(R.string.dialog_error_greeting), Toast.LENGTH_SHORT).show()
            } else if (dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting).text.toString().length >= 10 &&
                    dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting).text.toString().length <= 50) {
                // LinkedHashMap keeps insertion order: nickname, custom:greeting, gender, locale.
                val map: MutableMap<String, String> = LinkedHashMap()
                map["nickname"] = dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname).text.toString()
                map["custom:greeting"] = dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting).text.toString()
                val manButton = dialog.findViewById<AppCompatRadioButton>(ViewIds.rbtnPopupMan)
                // Any state other than the man button being checked is sent as F.
                if (manButton.isChecked) {
                    map["gender"] = "M"
                } else {
                    map["gender"] = "F"
                }
                val worldButton = dialog.findViewById<AppCompatRadioButton>(ViewIds.rbtnPopupWorld)
                if (worldButton.isChecked) {
                    map["locale"] = "ALL"
                } else {
                    // Unless the world option is checked, locale takes whatever getCountry returns
                    // for the dialog's context.
                    map["locale"] = getCountry(dialog.context)
                }
                activity.updateUserAttributes(map)
                // Dismissal happens only after the attributes have been handed to the activity.
                dialog.dismiss()
            } else {
                Toast.makeText(activity, activity.getString(R.string.str_check_greeting_length), Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.str_check_nickname_length), Toast.LENGTH_SHORT).show()
        }
    }
}
