/*
 * A collector of Any whose emit returns immediately and keeps nothing.
 */
package app.flow

class StubCollectorE1 : FlowCollector<Any> {
    override suspend fun emit(value: Any) {}
}
