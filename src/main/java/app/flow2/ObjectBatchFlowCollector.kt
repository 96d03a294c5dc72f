/*
 * A flow collector whose emit drops each flow without collecting it.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectBatchFlowCollector : FlowCollector<Flow<Any?>> {

    override suspend fun emit(value: Flow<Any?>) {
    }
}
