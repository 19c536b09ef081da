/*
 * Posted with a sign-in result for the login screen to act on.
 */
package app.core.common.shared.ui

import android.content.Intent
import android.widget.Toast
import app.binding.state.SignInStateSwitchMap
import app.ui.UserPreferences
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.results.SignInResult
import kr.co.dratezo.topgay2.activity.LoginActivity
import kr.co.dratezo.topgay2.activity.MainActivity
import org.koin.android.ext.android.get

/**
 * Signed in: the user id is kept and the main screen opens. Other states are shown as they are.
 */
class SignInStateRunnable(private val activity: LoginActivity, private val result: SignInResult) : Runnable {
    override fun run() {
        // Cleared before the state is checked, so loading stops on every outcome.
        activity.mLogInViewModel.loading.set(false)
        // The state's ordinal indexes the switch table; only an entry of 1 counts as signed in.
        when (SignInStateSwitchMap.`$SwitchMap$com$amazonaws$mobile$client$results$SignInState`[result.signInState.ordinal]) {
            1 -> {
                // username!! throws if the client has no user name at this point, and the main
                // screen starts only after the id has been stored.
                activity.get<UserPreferences>().userId = AWSMobileClient.getInstance().username!!
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
            else -> Toast.makeText(activity, result.signInState.name, Toast.LENGTH_SHORT).show()
        }
    }
}
