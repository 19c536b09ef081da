/*
 * Runs the login screen. Text typed into the two fields is pushed into the view model. The sign-in
 * button reads those values back, shows a toast and stops if either is empty, and otherwise starts
 * an AWSMobileClient sign-in. The view model's loading flag is set before the request, and only
 * the error path and onDestroy reset it here. A success result goes to SignInStateRunnable on the
 * UI thread. The text subscriptions share one CompositeDisposable that onDestroy clears.
 */
package kr.co.dratezo.topgay2.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.binding.layout.LoginBindingBase
import app.binding.state.BaseActivity
import app.core.common.shared.ui.SignInStateRunnable
import app.ui.UserPreferences
import app.friends.viewmodel.VersionViewModel
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignInResult
import com.jakewharton.rxbinding2.widget.textChanges
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_login.*
import kr.co.dratezo.topgay2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity() {
    val mLogInViewModel: VersionViewModel by viewModel()

    val mPreferenceUtil: UserPreferences by inject()

    /**
     * Created on the first add in initViews; clearing it in onDestroy disposes both text-change
     * subscriptions.
     */
    val disposables by lazy {
        CompositeDisposable()
    }

    fun signIn(username: String, password: String) {
        // Set before the asynchronous call, so the layout can show progress while the request
        // runs.
        mLogInViewModel.loading.set(true)

        AWSMobileClient.getInstance().signIn(username, password, null, object :
            Callback<SignInResult> {
            override fun onResult(signInResult: SignInResult) {
                Timber.d("Sign-in callback state: $signInResult")
                Timber.d("Sign-in callback state: ${signInResult.signInState}")

                // The callback may not run on the main thread, so any UI work is posted with
                // runOnUiThread.
                runOnUiThread(SignInStateRunnable(this@LoginActivity, signInResult))
            }

            override fun onError(e: Exception) {
                Timber.d("Sign-in error / e=$e")
                runOnUiThread {

                    // 회원가입 하고 인증 완료하지 않은 유저 로그인시 인증 페이지로 넘어감.
                    if (e.toString().contains("UserNotConfirmedException")) {
                        Timber.d("Sign-in error / GO TO CONFIRM CODE !!!!")

                        val intent = Intent(
                            this@LoginActivity, VerificationActivity::class.java
                        )
                        val bundle = Bundle()
                        bundle.putString("username", username)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    } else {
                        // Shows the localized message cut before the Cognito service suffix. If
                        // the suffix is missing, substringBefore returns the whole message.
                        Toast.makeText(
                            this@LoginActivity,
                            e.localizedMessage.substringBefore("(Service: AmazonCognitoIdentityProvider"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runs after both branches, so loading ends after either the navigation or the
                    // toast.
                    mLogInViewModel.loading.set(false)
                }
            }
        })
    }

    fun initViews() {
        // textChanges also emits the current text when subscribed, so the view model gets the
        // starting value right away.
        edtxtUsername.textChanges()
            .subscribe { mLogInViewModel.setCurrentVersion(edtxtUsername.text.toString()) }
            .let { disposables.add(it) }

        edtxtPassword.textChanges()
            .subscribe { mLogInViewModel.setLatestVersion(edtxtPassword.text.toString()) }
            .let { disposables.add(it) }

        // Plays the bundled asset in a loop until onDestroy pauses and cancels it.
        lottieLogin.setAnimation("dance.json")
        lottieLogin.playAnimation()
        lottieLogin.loop(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        (DataBindingUtil.setContentView<LoginBindingBase>(
            this,
            R.layout.activity_login
        ) as LoginBindingBase).apply {
            // Gives the binding this activity's lifecycle through a wrapper LifecycleOwner.
            setLifecycleOwner(object : LifecycleOwner {
                override fun getLifecycle(): Lifecycle {
                    return this@LoginActivity.lifecycle
                }
            })
            viewModel = mLogInViewModel
        }

        // Needs the content view already set, because it reaches the fields through synthetic view
        // accessors.
        initViews()

        btnSignIn.setOnClickListener {
            // The values come from the view model, which the text subscriptions fill, not from the
            // fields directly. A null or empty value ends the click before signIn.
            val username = mLogInViewModel.currentVersion.get()
            val password = mLogInViewModel.latestVersion.get()

            if (username.isNullOrEmpty()) {
                Toast.makeText(
                    this@LoginActivity,
                    getString(R.string.str_check_id),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            if (password.isNullOrEmpty()) {
                Toast.makeText(
                    this@LoginActivity,
                    getString(R.string.str_check_pw),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            signIn(username, password)
        }

        btnFindPassword.setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
            startActivity(intent)
        }

        btnSignUp.setOnClickListener {
            val intent = Intent(this@LoginActivity, SignUpActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Stops the subscriptions from writing into the view model after the screen is gone.
        disposables.clear()
        lottieLogin?.pauseAnimation()
        lottieLogin?.cancelAnimation()

        // Resets the flag in case a sign-in request was still pending when the activity was
        // destroyed.
        mLogInViewModel.loading.set(false)
        super.onDestroy()
    }
}
