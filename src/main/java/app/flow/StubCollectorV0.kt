/*
 * A collector of Any whose emit discards every value without suspending.
 */
package app.flow

class StubCollectorV0 : FlowCollector<Any> {
    override suspend fun emit(value: Any) {}
}
