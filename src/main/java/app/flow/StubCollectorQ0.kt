/*
 * A collector of Any whose emit ignores each value it receives.
 */
package app.flow

class StubCollectorQ0 : FlowCollector<Any> {
    override suspend fun emit(value: Any) {}
}
