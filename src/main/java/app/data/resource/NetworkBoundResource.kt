package app.data.resource

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Emits LOADING, then cached data, and may refetch. A fetched body is saved to the database, and
 * the database re-read is what reaches observers as SUCCESS.
 */
abstract class NetworkBoundResource<ResultType, RequestType>(val appExecutors: AppExecutors) {
    val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Starts at LOADING so observers see a state before the database answers.
        result.value = Resource.factory.loading()

        val dbSource = loadFromDb()

        // Add the LiveData data from database as a source.
        result.addSource(dbSource) { data ->

            // Detach the attached source so that we don't have two
            // sources emitting at the same time.
            result.removeSource(dbSource)

            // shouldFetch sees only the first database emission. Later emissions go straight to
            // SUCCESS in the else branch, or to LOADING while fetching.
            if (shouldFetch(data)) {
                // true, re-attach the database as a new source,
                // but it will dispatch a Resource.Loading object first.
                loadFromDisk(dbSource)
            }

            // false, re-attach the database but without the
            // Resource.Loading emission.
            else {
                // setResult skips values equal to the current one, so identical repeated database
                // emissions do not re-notify observers.
                result.addSource(dbSource, Observer<ResultType> { newData: ResultType -> setResult(Resource.factory.success(newData)) })
            }
        }
    }

    fun getBody(response: PageResponse<RequestType>): RequestType? {
        return response.body
    }

    /**
     * Hook for subclasses to undo fetch bookkeeping, such as a rate-limit entry. It runs before
     * the error is wired up.
     */
    open fun onFetchFailed() {
    }

    /**
     * This method is called when the local dataset is out of date.
     * @param dbSource - The current data in the database.
     */
    fun loadFromDisk(dbSource: LiveData<ResultType>) {
        // Create the network request.
        val networkSource = createCall()

        // Set Resource.Loading to @param dbSource
        result.addSource(dbSource) { newData -> result.value = Resource.factory.loading() }

        // Attach the network source; its response decides what is emitted next.
        result.addSource(networkSource, ResponseSourceObserver(networkSource, dbSource))
    }

    // Called to save the result of the API response into the database.
    @WorkerThread
    abstract fun saveCallResult(item: RequestType)

    // Called with the data in the database to decide whether to
    // fetch potentially updated data from the network.
    @MainThread
    abstract fun shouldFetch(data: ResultType?): Boolean

    // Called to get the cached data from the database.
    @MainThread
    abstract fun loadFromDb(): LiveData<ResultType>

    // Called to create the API call.
    @MainThread
    protected abstract fun createCall(): LiveData<PageResponse<RequestType>>

    /**
     * Assigns only on change. Resource.equals compares status, data and message. Setting
     * result.value must happen on the main thread.
     */
    fun setResult(value: Resource<ResultType>) {
        if (value != result.value) {
            result.value = value
        }
    }

    inner class ResponseSourceObserver(
        private val networkSource: LiveData<PageResponse<RequestType>>, private val dbSource: LiveData<ResultType>
    ) : Observer<PageResponse<RequestType>> {
        override fun onChanged(response: PageResponse<RequestType>?) {
            // Both sources are detached first, so the LOADING observer on dbSource stops and the
            // network LiveData cannot deliver again.
            result.removeSource(networkSource)
            result.removeSource(dbSource)
            when (response) {
                null -> {
                }
                else ->
                    // Response was not unsuccessful

                    if (response.code in 200..299) {
                        // 2xx codes only. Saving goes to the disk executor, off the main thread,
                        // as saveCallResult's @WorkerThread requires.
                        appExecutors.diskIO().execute(SaveResultRunnable(this@NetworkBoundResource, response))
                    }

                    // Response was unsuccessful
                    else {
                        // Any other code: the ERROR is emitted on the next dbSource emission,
                        // carrying the response's message.
                        onFetchFailed()
                        // The ResultObserver is used to catch the updated
                        // LiveData from dbSource when it's updated.
                        result.addSource(dbSource, ResultObserver(this@NetworkBoundResource, response))
                    }

            }
        }

    }

}
