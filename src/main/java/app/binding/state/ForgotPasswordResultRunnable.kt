/*
 * Posted with a reset request's result: the state's ordinal indexes ForgotPasswordStateSwitchMap,
 * and only an entry of 1 shows the toast. Every other state leaves the screen as it is.
 */
package app.binding.state

import android.widget.Toast
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.activity.ForgotPasswordActivity

/**
 * The code for the reset has been sent: the code and new password can now be entered.
 */
class ForgotPasswordResultRunnable(private val activity: ForgotPasswordActivity, private val result: ForgotPasswordResult) : Runnable {
    override fun run() {
        if (ForgotPasswordStateSwitchMap.`$SwitchMap$com$amazonaws$mobile$client$results$ForgotPasswordState`[result.state.ordinal] == 1) {
            Toast.makeText(activity, activity.getString(R.string.str_code_sent), Toast.LENGTH_SHORT).show()
        }
    }
}
