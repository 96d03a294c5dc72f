/*
 * A flow of Int that completes immediately without emitting any value.
 */
package app.flow

class StubIntFlowL : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {}
}
