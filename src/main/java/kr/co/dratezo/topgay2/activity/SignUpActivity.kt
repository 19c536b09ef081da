/*
 * Collects the fields for a new account, checks them on the device, and registers the user through
 * AWSMobileClient. onCreate binds the layout to SignupViewModel and calls initViews, which
 * subscribes to each text field, strips spaces and copies the text into the view model; those
 * subscriptions sit in one CompositeDisposable that onDestroy clears. The sign-up button runs
 * validateSignUp, which reads the values back from the view model, stops at the first failing rule
 * with a toast, and calls requestSignUp only when all rules pass. Sign-up results and errors are
 * handed to the UI thread with runOnUiThread before any UI is touched.
 */
package kr.co.dratezo.topgay2.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.binding.layout.SignupFormBinding
import app.binding.state.BaseActivity
import app.binding.state.SignUpResultRunnable
import app.friends.viewmodel.SignupViewModel
import app.ui.getCountry
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignUpResult
import com.jakewharton.rxbinding2.widget.textChanges
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_signup.*
import kr.co.dratezo.topgay2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpActivity : BaseActivity() {

    /**
     * Supplied by Koin; its observable fields are the single source that validation and the
     * sign-up request read from.
     */
    val mSignUpViewModel: SignupViewModel by viewModel()

    /**
     * Created on first use in initViews and holds every text-change subscription, so one clear
     * call releases them all.
     */
    val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        // Inflates the layout again and makes the bound hierarchy the content view, so the
        // synthetic view references used below resolve against it.
        val binding: SignupFormBinding = DataBindingUtil.setContentView(this, R.layout.activity_signup)
        // Lets bound LiveData values follow this activity's lifecycle.
        binding.setLifecycleOwner { lifecycle }
        binding.setVm(mSignUpViewModel)

        // Must run after the binding is set, because it reaches the views and pushes values into
        // the same view model the layout shows.
        initViews()

        /* private and term */
        txtPrivacyPolicy.setOnClickListener {
            // The same web-view activity opens both documents; only the "type" extra differs.
            Intent(this, PopupWebviewActivity::class.java).apply {
                this.putExtra("type", "TYPE_PRIVACY_POLICY")
                startActivity(this)
            }
        }
        txtTermsAndConditions.setOnClickListener {
            Intent(this, PopupWebviewActivity::class.java).apply {
                this.putExtra("type", "TYPE_TERMS_AND_CONDITIONS")
                startActivity(this)
            }
        }
        btnSignUp.setOnClickListener {
            validateSignUp()
        }
    }

    override fun onDestroy() {
        // Disposes the text subscriptions so they stop reacting to views of a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    fun isValidEmail(target: String): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Checks run in a fixed order and each failure returns at once, so the user sees only the
     * first problem.
     */
    fun validateSignUp() {
        var toast: Toast?

        val userId = mSignUpViewModel.id.get()
        if (userId.isNullOrEmpty()) {
            toast = Toast.makeText(this, getString(R.string.str_check_id), Toast.LENGTH_SHORT)
            toast.show()
            return
        } else if (userId.length < 4) {
            toast = Toast.makeText(this, getString(R.string.str_check_id_length), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        val pw = mSignUpViewModel.pw.get()
        if (pw.isNullOrEmpty()) {
            toast = Toast.makeText(this, getString(R.string.str_check_pw), Toast.LENGTH_SHORT)
            toast.show()
            return
        } else if (pw.length < 8) {
            toast = Toast.makeText(this, getString(R.string.str_check_pw_length_validtype), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        val npw = mSignUpViewModel.npw.get()
        if (npw.isNullOrEmpty()) {
            toast = Toast.makeText(this, getString(R.string.str_check_checkpw), Toast.LENGTH_SHORT)
            toast.show()
            return
        } else if (npw != pw) {
            toast = Toast.makeText(this, getString(R.string.str_check_pw_again), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        val email = mSignUpViewModel.email.get()
        if (email.isNullOrEmpty()) {
            toast = Toast.makeText(this, getString(R.string.str_check_email), Toast.LENGTH_SHORT)
            toast.show()
            return
        } else if (!isValidEmail(email)) {
            toast = Toast.makeText(this, getString(R.string.str_check_email_validation), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        val nick = mSignUpViewModel.nickname.get()
        if (nick.isNullOrEmpty()) {
            toast = Toast.makeText(this, getString(R.string.str_check_nickname), Toast.LENGTH_SHORT)
            toast.show()
            return
        } else if (nick.length < 2 || nick.length > 15) {
            toast = Toast.makeText(this, getString(R.string.str_check_nickname_length), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        val greeting = mSignUpViewModel.greeting.get()
        if (greeting.isNullOrEmpty()) {
            toast = Toast.makeText(this, getString(R.string.str_check_greeting), Toast.LENGTH_SHORT)
            toast.show()
            return
        } else if (greeting.length < 10 || greeting.length > 50) {
            toast = Toast.makeText(this, getString(R.string.str_check_greeting_length), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // Only the radio group listener sets this, as "M" or "F", so it stays empty until a button
        // is chosen.
        val gender = mSignUpViewModel.gender.get()
        if (gender.isNullOrEmpty()) {
            toast = Toast.makeText(this, getString(R.string.str_check_gender), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        if (!checkboxPrivacyPolicy.isChecked) {
            toast = Toast.makeText(this, getString(R.string.str_check_privacy_policy), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        if (!checkboxTermsAndConditions.isChecked) {
            toast = Toast.makeText(this, getString(R.string.str_check_terms_and_conditions), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // initViews fills location from getCountry; "ALL" is the fallback so the locale attribute
        // is never null when requestSignUp asserts it with !!.
        if (mSignUpViewModel.location.get().isNullOrEmpty()) {
            mSignUpViewModel.setLocation("ALL")
        }

        // Reached only after every check passed, which keeps the non-null assertions in
        // requestSignUp from throwing for these fields.
        requestSignUp()
    }

    fun initViews() {

        // Spaces typed into a field are stripped; otherwise the text goes to the view model
        val idDisposable = edtxtSignupID.textChanges().subscribe { s ->
            if (!edtxtSignupID.text.toString().isNullOrEmpty() && edtxtSignupID.text.toString().contains(" ")) {
                // setText fires textChanges again; that second emission has no spaces, so it takes
                // the else branch and stores the cleaned text. Typing "ab c" yields "abc" in both
                // the field and the view model.
                edtxtSignupID.setText(edtxtSignupID.text.toString().replace(" ", ""))
                // setText moves the cursor to the start, so it is put back at the end.
                edtxtSignupID.setSelection(edtxtSignupID.text.length)
            } else {
                mSignUpViewModel.setId(edtxtSignupID.text.toString())
            }
        }
        disposables.add(idDisposable)

        val passwordDisposable = edtxtSignupPassword.textChanges().subscribe { s ->
            if (!edtxtSignupPassword.text.toString().isNullOrEmpty() && edtxtSignupPassword.text.toString().contains(" ")) {
                edtxtSignupPassword.setText(edtxtSignupPassword.text.toString().replace(" ", ""))
                edtxtSignupPassword.setSelection(edtxtSignupPassword.text.length)
            } else {
                mSignUpViewModel.setPw(edtxtSignupPassword.text.toString())
            }
        }
        disposables.add(passwordDisposable)

        val passwordCheckDisposable = edtxtSignupPasswordCheck.textChanges().subscribe { s ->
            if (!edtxtSignupPasswordCheck.text.toString().isNullOrEmpty() && edtxtSignupPasswordCheck.text.toString().contains(" ")) {
                edtxtSignupPasswordCheck.setText(edtxtSignupPasswordCheck.text.toString().replace(" ", ""))
                edtxtSignupPasswordCheck.setSelection(edtxtSignupPasswordCheck.text.length)
            } else {
                mSignUpViewModel.setNpw(edtxtSignupPasswordCheck.text.toString())
            }
        }
        disposables.add(passwordCheckDisposable)

        val emailDisposable = edtxtSignupEmail.textChanges().subscribe { s ->
            if (!edtxtSignupEmail.text.toString().isNullOrEmpty() && edtxtSignupEmail.text.toString().contains(" ")) {
                edtxtSignupEmail.setText(edtxtSignupEmail.text.toString().replace(" ", ""))
                edtxtSignupEmail.setSelection(edtxtSignupEmail.text.length)
            } else {
                mSignUpViewModel.setEmail(edtxtSignupEmail.text.toString())
            }
        }
        disposables.add(emailDisposable)

        val nicknameDisposable = edtxtSignupNickname.textChanges().subscribe { s ->
            if (!edtxtSignupNickname.text.toString().isNullOrEmpty() && edtxtSignupNickname.text.toString().contains(" ")) {
                edtxtSignupNickname.setText(edtxtSignupNickname.text.toString().replace(" ", ""))
                edtxtSignupNickname.setSelection(edtxtSignupNickname.text.length)
            } else {
                mSignUpViewModel.setNickname(edtxtSignupNickname.text.toString())
            }
        }
        disposables.add(nicknameDisposable)

        val greetingDisposable = edtxtSignupGreeting.textChanges().subscribe { s ->
            if (!edtxtSignupGreeting.text.toString().isNullOrEmpty() && edtxtSignupGreeting.text.toString().length < 2 && edtxtSignupGreeting.text.toString().contains(" ")) {
                edtxtSignupGreeting.setText(edtxtSignupGreeting.text.toString().replace(" ", ""))
                edtxtSignupGreeting.setSelection(edtxtSignupGreeting.text.length)
            } else {
                mSignUpViewModel.setGreeting(edtxtSignupGreeting.text.toString())
            }
        }
        disposables.add(greetingDisposable)

        // Runs once per onCreate and sets the default location that validateSignUp falls back from
        // when empty.
        mSignUpViewModel.setLocation(getCountry(applicationContext))

        // Any other checkedId, such as the -1 sent when the selection is cleared, leaves gender
        // unchanged.
        radiogroupGender.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbtnMan) {
                Timber.d("checkedId == R.id.rbtnMan")
                mSignUpViewModel.setGender("M")
            } else if (checkedId == R.id.rbtnWoman) {
                Timber.d("checkedId == R.id.rbtnWoman")
                mSignUpViewModel.setGender("F")
            }
        }

        // The one-argument fromHtml is for releases before API 24; newer ones take
        // FROM_HTML_MODE_LEGACY, which gives the same legacy parsing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            txtPrivacyPolicy.text = Html.fromHtml(getString(R.string.txt_privacy_policy))
            txtTermsAndConditions.text = Html.fromHtml(getString(R.string.txt_terms_and_conditions))
        } else {
            txtPrivacyPolicy.text = Html.fromHtml(getString(R.string.txt_privacy_policy), Html.FROM_HTML_MODE_LEGACY)
            txtTermsAndConditions.text = Html.fromHtml(getString(R.string.txt_terms_and_conditions), Html.FROM_HTML_MODE_LEGACY)
        }
    }

    fun requestSignUp() {

        Timber.d("mSignUpViewModel.gender = " + mSignUpViewModel.gender.get())

        // The id is sent as the username; the remaining fields go as user attributes, with the
        // greeting under the custom prefix.
        val userName = mSignUpViewModel.id.get()
        val password = mSignUpViewModel.pw.get()
        // Arguments are username, password, user attributes, validation data (none here) and the
        // callback.
        AWSMobileClient.getInstance().signUp(userName, password, HashMap<String, String>().apply {
            this.put("email", mSignUpViewModel.email.get()!!)
            this.put("locale", mSignUpViewModel.location.get()!!)
            this.put("nickname", mSignUpViewModel.nickname.get()!!)
            this.put("gender", mSignUpViewModel.gender.get()!!)
            this.put("custom:greeting", mSignUpViewModel.greeting.get()!!)
        }, null, object : Callback<SignUpResult> {
            override fun onResult(result: SignUpResult) {
                // The callback may arrive off the main thread, so the result is handed to the UI
                // thread for SignUpResultRunnable.
                runOnUiThread(SignUpResultRunnable(this@SignUpActivity, result))
            }

            override fun onError(e: Exception) {
                Timber.d("Sign-up error / e=" + e)
                // Known service messages are matched by substring and turned into localized
                // toasts; the first match wins, so a message with several phrases shows only one.
                if (e.localizedMessage.toString().contains("Password must have numeric characters")) {
                    runOnUiThread { Toast.makeText(this@SignUpActivity, getString(R.string.str_err_pwd_numeric), Toast.LENGTH_SHORT).show() }
                } else if (e.localizedMessage.toString().contains("Password must have symbol characters")) {
                    runOnUiThread { Toast.makeText(this@SignUpActivity, getString(R.string.str_err_pwd_symbol), Toast.LENGTH_SHORT).show() }
                } else if (e.localizedMessage.toString().contains("Password must have lowercase characters")) {
                    runOnUiThread { Toast.makeText(this@SignUpActivity, getString(R.string.str_err_pwd_lowercase), Toast.LENGTH_SHORT).show() }
                } else if (e.localizedMessage.toString().contains("User already exists")) {
                    runOnUiThread { Toast.makeText(this@SignUpActivity, getString(R.string.str_err_userexist), Toast.LENGTH_SHORT).show() }
                } else {
                    // Fallback shows the raw message cut before the service suffix; if that marker
                    // is absent, substringBefore returns the whole message.
                    runOnUiThread { Toast.makeText(this@SignUpActivity, e.localizedMessage.toString().substringBefore("(Service: AmazonCognitoIdentityProvider"), Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }
}
