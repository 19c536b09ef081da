// Stand-in for the AWS Mobile Client (Cognito user pools), a sign-in service that is not rebuilt
// here. Accounts live in this device's shared preferences, so sign-up, confirmation, sign-in and
// password reset follow each other; each code it "sends" is a random one written to the log
// (tag AWSMobileClient). The id token is an unsigned JWT naming the user ("cognito:username") and,
// as a user pool's id token does, carrying the user's attributes as they stand as claims.
package com.amazonaws.mobile.client

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.amazonaws.mobile.client.results.ForgotPasswordState
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignInState
import com.amazonaws.mobile.client.results.SignUpResult
import com.amazonaws.mobile.client.results.Token
import com.amazonaws.mobile.client.results.Tokens
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails
import com.amazonaws.mobile.config.AWSConfiguration
import org.json.JSONObject
import java.security.SecureRandom

enum class UserState { SIGNED_IN, GUEST, SIGNED_OUT_USER_POOLS_TOKENS_INVALID, SIGNED_OUT_FEDERATED_TOKENS_INVALID, SIGNED_OUT, UNKNOWN }

class UserStateDetails(val userState: UserState, val details: Map<String, String>?)

class UserNotConfirmedException(message: String) : Exception(message)

/**
 * Each call answers its callback at once on the calling thread, while the SDK answers on a worker
 * thread.
 */
class AWSMobileClient private constructor() : UsernameSource() {
    private var store: SharedPreferences? = null
    private var forgotUser: String? = null

    val isSignedIn: Boolean
        get() = username != null

    override fun signedInUser(): String? = store?.getString("signedin", null)

    val tokens: Tokens
        get() {
            val user = username ?: throw Exception("No valid tokens: not signed in")
            val enc = { s: String -> Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
            val claims = JSONObject(userAttributes).put("cognito:username", user)
            return Tokens(Token(enc("{\"alg\":\"none\"}") + "." + enc(claims.toString()) + "."))
        }

    val userAttributes: Map<String, String>
        get() {
            val account = account(username ?: throw Exception("Not signed in")) ?: throw Exception("User does not exist.")
            val attrs = account.getJSONObject("attributes")
            // Holds only the attributes given at sign-up or update; Cognito also returns its own,
            // such as "sub".
            return attrs.keys().asSequence().associateWith { attrs.getString(it) }
        }

    fun initialize(context: Context, config: AWSConfiguration, callback: Callback<UserStateDetails>) {
        // Only the configuration name is used and the JSON settings are never read, whereas the
        // SDK takes its user pool from them.
        store = context.applicationContext.getSharedPreferences("aws_mobile_client_" + config.configName, Context.MODE_PRIVATE)
        callback.onResult(UserStateDetails(if (isSignedIn) UserState.SIGNED_IN else UserState.SIGNED_OUT, null))
    }

    fun signUp(username: String, password: String, attributes: Map<String, String>, validationData: Map<String, String>?, callback: Callback<SignUpResult>) {
        if (account(username) != null) return callback.onError(Exception("UsernameExistsException: User already exists"))
        // A fixed rule of eight characters; a real user pool applies the password policy it was
        // set up with.
        if (password.length < 8) return callback.onError(Exception("InvalidPasswordException: Password did not conform with policy"))
        val account = JSONObject().put("password", password).put("confirmed", false).put("attributes", JSONObject(attributes))
        save(username, account)
        callback.onResult(SignUpResult(false, sendCode(username, account, "signup")))
    }

    fun confirmSignUp(username: String, code: String, callback: Callback<SignUpResult>) {
        val account = account(username) ?: return callback.onError(Exception("UserNotFoundException: User does not exist."))
        if (account.optString("signup") != code) return callback.onError(Exception("CodeMismatchException: Invalid verification code provided"))
        save(username, account.put("confirmed", true).put("signup", ""))
        callback.onResult(SignUpResult(true, null))
    }

    fun resendSignUp(username: String, callback: Callback<SignUpResult>) {
        val account = account(username) ?: return callback.onError(Exception("UserNotFoundException: User does not exist."))
        callback.onResult(SignUpResult(false, sendCode(username, account, "signup")))
    }

    fun signIn(username: String, password: String, validationData: Map<String, String>?, callback: Callback<SignInResult>) {
        val account = account(username)
        // validationData is ignored here; Cognito passes it on to the user pool's triggers.
        if (account == null || account.getString("password") != password) return callback.onError(Exception("NotAuthorizedException: Incorrect username or password."))
        if (!account.getBoolean("confirmed")) return callback.onError(UserNotConfirmedException("User is not confirmed."))
        store!!.edit().putString("signedin", username).commit()
        callback.onResult(SignInResult(SignInState.DONE))
    }

    fun signOut() {
        store?.edit()?.remove("signedin")?.commit()
    }

    fun forgotPassword(username: String, callback: Callback<ForgotPasswordResult>) {
        val account = account(username) ?: return callback.onError(Exception("UserNotFoundException: User does not exist."))
        forgotUser = username
        sendCode(username, account, "reset")
        callback.onResult(ForgotPasswordResult(ForgotPasswordState.CONFIRMATION_CODE))
    }

    fun confirmForgotPassword(password: String, code: String, callback: Callback<ForgotPasswordResult>) {
        val user = forgotUser ?: return callback.onError(Exception("forgotPassword() has not been called"))
        val account = account(user)!!
        if (account.optString("reset") != code) return callback.onError(Exception("CodeMismatchException: Invalid verification code provided"))
        save(user, account.put("password", password).put("reset", ""))
        forgotUser = null
        callback.onResult(ForgotPasswordResult(ForgotPasswordState.DONE))
    }

    fun updateUserAttributes(attributes: Map<String, String>, callback: Callback<List<UserCodeDeliveryDetails>>) {
        val user = username ?: return callback.onError(Exception("Not signed in"))
        val account = account(user)!!
        val attrs = account.getJSONObject("attributes")
        attributes.forEach { (k, v) -> attrs.put(k, v) }
        save(user, account)
        // Always an empty list, so an email change asks for no verification; Cognito sends a code
        // for such attributes and reports where it went.
        callback.onResult(emptyList())
    }

    private fun account(username: String): JSONObject? = store!!.getString("user_$username", null)?.let { JSONObject(it) }

    private fun save(username: String, account: JSONObject) {
        store!!.edit().putString("user_$username", account.toString()).commit()
    }

    private fun sendCode(username: String, account: JSONObject, kind: String): UserCodeDeliveryDetails {
        val code = String.format("%06d", random.nextInt(1000000))
        save(username, account.put(kind, code))
        val email = account.getJSONObject("attributes").optString("email")
        Log.i("AWSMobileClient", "$kind code for $username: $code")
        return UserCodeDeliveryDetails(email, "EMAIL", "email")
    }

    companion object {
        private val random = SecureRandom()
        private val instance = AWSMobileClient()

        @JvmStatic
        fun getInstance(): AWSMobileClient = instance
    }
}
