/*
 * An OkHttp interceptor that rebuilds each outgoing request with a JSON content type and the
 * current AWSMobileClient ID token before passing it down the chain.
 */
package app.data.resource

import com.amazonaws.mobile.client.AWSMobileClient
import org.koin.core.component.KoinComponent
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

open class AuthInterceptor : Interceptor, KoinComponent {
    // Attaches the signed-in user's ID token to every request.
    override fun intercept(chain: Interceptor.Chain): Response {
        val awsMobileClient = AWSMobileClient.getInstance()
        val idToken = awsMobileClient.tokens.idToken
        val jwt = idToken.tokenString
        // The cast throws ClassCastException if OkHttp hands over a different Chain
        // implementation.
        val request = (chain as RealInterceptorChain).request()
            .newBuilder()
        // addHeader appends rather than replaces, so a Content-Type already on the request stays
        // alongside this one.
        request.addHeader("Content-Type", "application/json")
        // The header value is the raw token string, with no scheme prefix.
        request.addHeader("Authorization", jwt)
        return chain.proceed(request.build())
    }
}
