/*
 * Pairs a status with optional data and an error message for UI observers. Value-based equals lets
 * NetworkBoundResource.setResult skip emitting a Resource equal to the current one.
 */
package app.data.resource

class Resource<ResultType>(var status: Status, var data: ResultType? = null, var message: String? = null) {

    override fun equals(obj: Any?): Boolean {
        if (obj === this) return true
        if (obj !is Resource<*>) return false
        val other = obj
        // Enum constants are singletons, so identity comparison is enough here.
        if (this.status !== other.status) return false
        if (this.data != other.data) return false
        if (this.message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        val PRIME = 31
        var result = 0
        result = result * PRIME + this.status.hashCode()
        result = result * PRIME + (this.data?.hashCode() ?: 0)
        result = result * PRIME + (this.message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource(status=" + this.status + ", data=" + this.data + ", message=" + this.message + ")"
    }

    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    /**
     * Each builder fills only the fields its status uses. Loading and error carry null data, and
     * success carries no message.
     */
    companion object factory {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING, null, null)
        }

        fun <T> error(message: String?): Resource<T> {
            return Resource(Status.ERROR, null, message)
        }
    }
}
