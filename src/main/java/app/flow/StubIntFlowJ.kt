/*
 * A flow of Int whose collect returns at once, never calling emit.
 */
package app.flow

class StubIntFlowJ : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {}
}
