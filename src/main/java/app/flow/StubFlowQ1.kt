/*
 * A flow of Any whose collect never touches the collector it receives.
 */
package app.flow

class StubFlowQ1 : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {}
}
