/*
 * A collector of Any whose emit returns immediately and keeps nothing.
 */
package app.flow

class StubCollectorY : FlowCollector<Any> {
    override suspend fun emit(value: Any) {}
}
