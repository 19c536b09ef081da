/*
 * Extracts the response body and saves it when it is non-null. It then re-attaches a fresh
 * loadFromDb source on the main thread, which emits success for each database change.
 */
package app.data.resource

class SaveResultRunnable<ResultType, RequestType>(
    private val owner: NetworkBoundResource<ResultType, RequestType>,
    private val resource: PageResponse<RequestType>
) : Runnable {
    override fun run() {
        val body = owner.getBody(resource)

        val saveCallRunnable = Runnable {
            if (body != null) {
                owner.saveCallResult(body)
            }
            owner.appExecutors.mainThread().execute {
                owner.result.addSource(owner.loadFromDb()) { data: ResultType? -> owner.setResult(Resource.factory.success(data)) }
            }
        }

        // The inner Runnable runs synchronously on the current thread, so the save happens on
        // whichever executor ran this object.
        return saveCallRunnable.run()
    }

}
