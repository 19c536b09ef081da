/*
 * Runs a two-step password reset through AWSMobileClient: the user requests a code for an id, then
 * confirms with that code and a new password. Three EditText fields copy their text into a shared
 * SignupViewModel on each change, and the two buttons read id, code and pw back from it, so
 * bindTextWatchers must run before any click is handled. SDK callbacks post their Toast or result
 * runnable through runOnUiThread. The CompositeDisposable keeps the text subscriptions alive until
 * onDestroy clears it.
 */
package kr.co.dratezo.topgay2.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.di.ViewIds
import app.binding.state.BaseActivity
import app.binding.state.ConfirmForgotPasswordResultRunnable
import app.binding.state.ForgotPasswordResultRunnable
import app.friends.viewmodel.SignupViewModel
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.jakewharton.rxbinding2.widget.textChanges
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import kr.co.dratezo.topgay2.R

class ForgotPasswordActivity : BaseActivity(){

    val disposables: CompositeDisposable by lazy(DisposablesProvider)
    /**
     * Resolved through Koin on first access, with no qualifier and no parameters, so the watchers
     * and both click handlers share one instance.
     */
    val mSignUpViewModel: SignupViewModel by lazy(SignUpViewModelProvider(this, null, null))
    /**
     * The SDK call takes the new password first and the code second, so callers must keep that
     * order, as the reset button does.
     */
    fun resetPassword(newPassword: String, verifyingCode: String) {
        AWSMobileClient.getInstance().confirmForgotPassword(
            newPassword, verifyingCode,
            object : Callback<ForgotPasswordResult> {
                override fun onError(e: Exception) {
                    Timber.d("forgot password error / e=${e}")

                    runOnUiThread {
                        Toast.makeText(this@ForgotPasswordActivity, e.localizedMessage.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                override fun onResult(result: ForgotPasswordResult) {
                    Timber.d("forgot password state: ${result.state}")
                    // The result, whatever its state, is handed to the runnable together with this
                    // activity.
                    runOnUiThread(ConfirmForgotPasswordResultRunnable(this@ForgotPasswordActivity, result))
                }
            })
    }
    fun requestForgotPassword(username: String) {
        AWSMobileClient.getInstance().forgotPassword(
            username,
            object : Callback<ForgotPasswordResult> {
                override fun onError(e: Exception) {
                    Timber.d("forgot password error / e=${e}")

                    runOnUiThread {
                        Toast.makeText(this@ForgotPasswordActivity, e.localizedMessage.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                override fun onResult(result: ForgotPasswordResult) {
                    // Unlike the error path, any successful result is handled by the runnable
                    // rather than here.
                    runOnUiThread(ForgotPasswordResultRunnable(this@ForgotPasswordActivity, result))
                }
            })
    }

    fun bindTextWatchers() {

        //usr_id
        val username = findViewById<EditText>(ViewIds.edtxtForgotPasswordUsername)
        disposables.add(
            username.textChanges().subscribe {
                // textChanges emits the current text as soon as it is subscribed, so the view
                // model receives the empty initial value right away.
                mSignUpViewModel.setId(username.text.toString())
            })
        //code
        val computedPassword = findViewById<EditText>(ViewIds.edtxtForgotPasswordCodeCheck)
        disposables.add(
            computedPassword.textChanges().subscribe {
                mSignUpViewModel.setCode(computedPassword.text.toString())
            })
        //new pw
        val pwConfirmEdit = findViewById<EditText>(ViewIds.edtxtForgotPasswordNewPassword)
        disposables.add(
            pwConfirmEdit.textChanges().subscribe {
                mSignUpViewModel.setPw(pwConfirmEdit.text.toString())
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        bindTextWatchers()

        //request
        findViewById<Button>(ViewIds.btnForgotPasswordUsername).setOnClickListener {
            // The value is null until the watcher has written to it.
            val user_id = mSignUpViewModel.id.get()

            // Only null and exactly empty are rejected, so an id of spaces is still sent.
            if(user_id==null || user_id==""){
                Toast.makeText(this,getString(R.string.str_check_id),Toast.LENGTH_SHORT).show()
            }else{
                requestForgotPassword(user_id)
            }

        }

        //reset
        findViewById<Button>(ViewIds.btnForgotPasswordCodeAndPasswordCheck).setOnClickListener {
            val code = mSignUpViewModel.code.get()
            val newPassword = mSignUpViewModel.pw.get()

            // The code is checked before the password, so when both are empty only the
            // verification message appears.
            if(code ==null || code==""){
                Toast.makeText(this,getString(R.string.str_check_verification),Toast.LENGTH_SHORT).show()
            }else if(newPassword==null || newPassword==""){
                Toast.makeText(this,getString(R.string.str_check_pw),Toast.LENGTH_SHORT).show()
            }else{
                //신규 비밀번호로 업데이트 요청
                resetPassword(newPassword,code)
            }
        }

    }

    override fun onDestroy() {
        // Clearing before super stops the watchers from writing to the view model once the
        // activity is torn down.
        disposables.clear()
        super.onDestroy()
    }

    private object DisposablesProvider : Function0<CompositeDisposable> {
        override fun invoke() = CompositeDisposable()
    }

    private class SignUpViewModelProvider(
        private val owner: LifecycleOwner,
        private val factory: String?,
        private val arguments: Function0<Any?>?
    ) : Function0<SignupViewModel> {
        /**
         * The owner is cast to ViewModelStoreOwner, which the activity is; a null factory means no
         * qualifier is used.
         */
        override fun invoke() =
            (owner as ViewModelStoreOwner).getViewModel(factory?.let { named(it) }, null, SignupViewModel::class, arguments as (() -> DefinitionParameters)?)
    }

}
