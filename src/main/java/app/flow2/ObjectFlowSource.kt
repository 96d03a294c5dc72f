/*
 * A flow that finishes at once and emits nothing to any collector.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectFlowSource : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
    }
}
