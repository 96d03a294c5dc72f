/*
 * A singleton no-argument function that returns null on every call.
 */
package app.flow

object NullProvider : () -> Any? {
    override fun invoke(): Any? = null
}
