/*
 * Callbacks for starting a unit of work and for its finish or error.
 */
package app.share2

interface Lifecycle2 {
    fun onError(throwable: Throwable)
    fun onFinish()
    fun start()
}
