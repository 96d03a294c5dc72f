/*
 * A coroutine context element that holds a Throwable and is looked up in a context through its
 * companion Key.
 */
package app.flow2

import kotlin.coroutines.CoroutineContext

class FailureContext(@JvmField val cause: Throwable) : CoroutineContext.Element {

    override val key: CoroutineContext.Key<*>
        get() = Key

    companion object Key : CoroutineContext.Key<FailureContext>
}
