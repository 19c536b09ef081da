/*
 * Reacts to each emitted value by re-reading one EditText in the dialog and rewriting it when
 * needed. Kind 0 works on the nickname field and kind 1 on the greeting field. The emitted value
 * itself is never used.
 */
package kr.co.dratezo.topgay2.activity

import com.afollestad.materialdialogs.MaterialDialog
import android.widget.EditText
import app.di.ViewIds
import io.reactivex.functions.Consumer

// Removes spaces from the nickname, and a lone leading space from the greeting, while typing.
internal class WhitespaceTrimmer<T>(
        private val kind: Int,
        private val dialog: MaterialDialog,
) : Consumer<T> {
    override fun accept(t: T) {
        if (kind == 0) {
            val nickname = dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname).text.toString()
            if (nickname.isNotEmpty() && nickname.contains(" ")) {
                dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname)
                        .setText(dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname)
                                .text.toString().replace(" ", ""))
                // After setText, the cursor is moved to the end so typing continues after the last
                // character. For example, "ab c" becomes "abc" with the cursor at 3.
                dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname)
                        .setSelection(dialog.findViewById<EditText>(ViewIds.edtxtPopupNickname)
                                .text.length)
            }
        } else if (kind == 1) {
            val greeting = dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting).text.toString()
            // These conditions only match a greeting that is exactly one space. So only a space
            // typed first is removed, leaving the field empty, and later spaces are kept.
            if (greeting.isNotEmpty() && greeting.length < 2 && greeting.startsWith(" ")) {
                dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting)
                        .setText(dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting)
                                .text.toString().replace(" ", ""))
                dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting)
                        .setSelection(dialog.findViewById<EditText>(ViewIds.edtxtPopupGreeting)
                                .text.length)
            }
        } else {
            // Any kind other than 0 or 1 throws NullPointerException.
            throw NullPointerException()
        }
    }
}
