/*
 * A collector of Int whose emit ignores each value it receives.
 */
package app.flow

class StubIntCollectorF2 : FlowCollector<Int> {
    override suspend fun emit(value: Int) {}
}
