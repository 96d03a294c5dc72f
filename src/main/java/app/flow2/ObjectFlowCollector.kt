/*
 * A flow collector whose emit ignores every value.
 */
package app.flow2

import kotlinx.coroutines.flow.FlowCollector

class ObjectFlowCollector : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
    }
}
