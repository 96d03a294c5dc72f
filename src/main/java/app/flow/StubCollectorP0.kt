/*
 * A collector of Any whose emit throws NullPointerException for every value.
 */
package app.flow

class StubCollectorP0 : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        throw NullPointerException()
    }
}
