package app.network

import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * The app's Retrofit client; with an interceptor (the "Header" one) every request carries it.
 */
fun createClient(interceptor: Interceptor?): Retrofit = RetrofitFactory.build(interceptor)
