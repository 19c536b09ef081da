/*
 * Whenever the observed source emits, it replaces the owner's result with an error built from the
 * failed response's message, ignoring the emitted data.
 */
package app.data.resource

import androidx.lifecycle.Observer

class ResultObserver<ResultType, RequestType>(
    private val owner: NetworkBoundResource<ResultType, RequestType>,
    private val resource: PageResponse<RequestType>
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        owner.result.value = Resource.factory.error(resource.errorMessage)
    }

}
