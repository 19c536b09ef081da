/*
 * Wraps each Retrofit Call into a CallLiveData that enqueues once when first observed.
 * responseType tells Retrofit which type to convert the body into.
 */
package app.data.resource

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Any> {
    override fun adapt(call: Call<R>): Any {
        return CallLiveData(call)
    }

    override fun responseType(): Type {
        return responseType
    }

}
