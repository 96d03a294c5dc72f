/*
 * Declares a suspending sink that takes values through emit, contravariant in T.
 */
package app.flow

interface FlowCollector<in T> {
    suspend fun emit(value: T)
}
