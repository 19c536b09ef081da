/*
 * Posted with a sign-up result so the sign-up screen can act on its confirmation state.
 */
package app.binding.state

import android.content.Intent
import android.widget.Toast
import com.amazonaws.mobile.client.results.SignUpResult
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.activity.SignUpActivity
import kr.co.dratezo.topgay2.activity.VerificationActivity

/**
 * An unconfirmed sign-up goes on to the code check with the user name; a confirmed one is done.
 */
class SignUpResultRunnable(private val activity: SignUpActivity, private val result: SignUpResult) : Runnable {
    override fun run() {
        if (!result.confirmationState) {
            // The user name comes from the view model's id field at run time and travels as the
            // username extra.
            activity.startActivity(Intent(activity, VerificationActivity::class.java)
                .putExtra("username", activity.mSignUpViewModel.id.get()))
        } else {
            Toast.makeText(activity, activity.getString(R.string.str_done), Toast.LENGTH_SHORT).show()
        }
        // Runs in both branches, after startActivity, so the sign-up screen always closes.
        activity.finish()
    }
}
