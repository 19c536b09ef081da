/*
 * The user name arrives as the "username" intent extra and both buttons use it. The confirm button
 * checks the typed code before calling AWSMobileClient. Every client callback goes through
 * runOnUiThread before it touches a toast or finishes the screen. A successful confirmation closes
 * the screen, while a resend only shows a toast and leaves the screen open.
 */
package kr.co.dratezo.topgay2.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.binding.layout.VerificationCodeBinding
import app.binding.state.BaseActivity
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignUpResult
import kr.co.dratezo.topgay2.R
import timber.log.Timber

/**
 * Confirms a new account with the code the sign-in service sent for the user name it is given,
 * or asks for the code again.
 */
class VerificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<VerificationCodeBinding>(this, R.layout.activity_verification)
        // The !! makes the screen throw at creation when it is started without a "username" extra.
        val username = intent.getStringExtra("username")!!

        findViewById<Button>(R.id.btnVerificationCodeCheck).setOnClickListener {
            val code = findViewById<EditText>(R.id.edtxtVerificationCodeCheck).text.toString()
            // An empty field never reaches the client; the user only sees the hint toast.
            if (code.isEmpty()) {
                Toast.makeText(this, getString(R.string.str_check_verification), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            AWSMobileClient.getInstance().confirmSignUp(username, code, object : Callback<SignUpResult> {
                override fun onResult(result: SignUpResult) {
                    runOnUiThread {
                        Toast.makeText(this@VerificationActivity, getString(R.string.str_done), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                // Both actions share showError, which logs the exception and shows its localized
                // message as a toast.
                override fun onError(e: Exception) = showError(e)
            })
        }

        findViewById<Button>(R.id.btnVerificationCodeResend).setOnClickListener {
            AWSMobileClient.getInstance().resendSignUp(username, object : Callback<SignUpResult> {
                override fun onResult(result: SignUpResult) {
                    runOnUiThread {
                        Toast.makeText(this@VerificationActivity, getString(R.string.str_code_sent), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onError(e: Exception) = showError(e)
            })
        }
    }

    private fun showError(e: Exception) {
        Timber.d("verification error / e=$e")
        runOnUiThread { Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show() }
    }
}
