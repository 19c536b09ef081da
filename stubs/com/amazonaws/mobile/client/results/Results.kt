// Stand-in results of the AWS Mobile Client (a sign-in service, not rebuilt here).
package com.amazonaws.mobile.client.results

enum class SignInState { SMS_MFA, PASSWORD_VERIFIER, CUSTOM_CHALLENGE, DEVICE_SRP_AUTH, DEVICE_PASSWORD_VERIFIER, ADMIN_NO_SRP_AUTH, NEW_PASSWORD_REQUIRED, DONE, UNKNOWN }

enum class ForgotPasswordState { CONFIRMATION_CODE, DONE, UNKNOWN }

class UserCodeDeliveryDetails(val destination: String, val deliveryMedium: String, val attributeName: String) {
    override fun toString() = "UserCodeDeliveryDetails($deliveryMedium to $destination for $attributeName)"
}

class SignInResult(val signInState: SignInState) {
    override fun toString() = "SignInResult($signInState)"
}

class SignUpResult(val confirmationState: Boolean, val userCodeDeliveryDetails: UserCodeDeliveryDetails?)

class ForgotPasswordResult(val state: ForgotPasswordState) {
    /**
     * Always null here, while the SDK fills it with where the reset code was sent.
     */
    val parameters: UserCodeDeliveryDetails? = null
}

class Tokens(val idToken: Token)

class Token(val tokenString: String)
