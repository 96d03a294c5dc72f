/*
 * A collector of Any whose emit returns at once, ignoring the value.
 */
package app.flow

class StubCollectorW : FlowCollector<Any> {
    override suspend fun emit(value: Any) {}
}
