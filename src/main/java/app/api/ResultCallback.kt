package app.api

/**
 * Callback interface to handle the result of an API request.
 */
interface ResultCallback<T> {
    /**
     * Code 1 means success, and the shown request code returns 2 for an empty or invalid response.
     */
    fun onResult(code: Int, result: T?)
}
