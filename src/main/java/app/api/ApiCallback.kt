package app.api

/**
 * Callback interface to handle the result of an API request
 */
interface ApiCallback<T> : ResultCallback<T> {

    /**
     * Called when the API request succeeds.
     *
     * @param result the result of the API request
     */
    fun onSuccess(result: T)

    /**
     * Called when the API request fails.
     *
     * @param errorCode the error code representing the reason for the failure
     */
    fun onError(errorCode: Int)

    /**
     * Code 1 goes to [onSuccess], any other code to [onError].
     */
    override fun onResult(code: Int, result: T?) {
        // When code is 1, result must not be null, or the !! throws instead of calling onError.
        if (code == 1) {
            onSuccess(result!!)
        } else {
            onError(code)
        }
    }
}
