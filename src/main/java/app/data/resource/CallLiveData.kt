package app.data.resource

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps one Retrofit call as LiveData. The call runs at most once, on first activation, and its
 * outcome arrives as a single PageResponse.
 */
class CallLiveData<T>(private val call: Call<T>) : LiveData<PageResponse<T>>() {
    private val started = AtomicBoolean(false)

    /**
     * When LiveData becomes active, this gets called, which enqueues the call.
     */
    override fun onActive() {

        super.onActive()
        // Small optimization to only call enqueue once in case this gets called
        // more than once.
        if (started.compareAndSet(false, true)) {

            // Use the Retrofit enqueue API to fetch the call asynchronously
            // and post the value when it's available.
            call.enqueue(object : Callback<T> {
                // postValue works from any thread, so this does not depend on which thread
                // Retrofit calls back on.
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    postValue(PageResponse(response))
                }

                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    // Failures are wrapped too, so observers get a PageResponse rather than an
                    // exception.
                    postValue(PageResponse(throwable))
                }
            })
        }
    }
}
