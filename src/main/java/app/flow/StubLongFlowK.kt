/*
 * A flow of Long that completes immediately without emitting any value.
 */
package app.flow

class StubLongFlowK : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {}
}
