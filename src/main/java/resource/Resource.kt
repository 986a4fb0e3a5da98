package resource

/**
 * Outcome of one server request: the response on success, the server's error code and message,
 * or the exception that stopped the request.
 */
sealed class Resource<out T> {

    data class Success<out T>(val data: T) : Resource<T>()

    data class ApiError(val code: Int, val msg: String) : Resource<Nothing>() {
        val message: String
            get() = msg
    }

    data class ApiException(val msg: String, val e: Throwable) : Resource<Nothing>() {
        /**
         * No server code exists for a request that failed before an answer came back.
         */
        val code: Int
            get() = -1

        val message: String
            get() = msg
    }
}
