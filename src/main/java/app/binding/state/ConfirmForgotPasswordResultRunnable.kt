package app.binding.state

import android.widget.Toast
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.activity.ForgotPasswordActivity

/**
 * The password has been reset: back to the sign-in screen.
 */
class ConfirmForgotPasswordResultRunnable(private val activity: ForgotPasswordActivity, private val result: ForgotPasswordResult) : Runnable {
    override fun run() {
        if (ForgotPasswordStateSwitchMap.`$SwitchMap$com$amazonaws$mobile$client$results$ForgotPasswordState$`[result.state.ordinal] == 1) {
            Toast.makeText(activity, activity.getString(R.string.str_done), Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
