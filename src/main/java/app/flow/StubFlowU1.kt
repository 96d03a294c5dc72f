/*
 * A flow of Any whose collect returns at once, never calling emit.
 */
package app.flow

class StubFlowU1 : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {}
}
