/*
 * A collector of Any whose emit discards every value it is given.
 */
package app.flow

class StubCollectorN : FlowCollector<Any> {
    override suspend fun emit(value: Any) {}
}
