/*
 * Defines an immutable, key-indexed set of entries: get looks up by key, fold visits the entries,
 * minusKey removes one, and plus merges two sets. Each RankingEntry is itself a one-element set,
 * and plus builds its result from CombinedContext pairs.
 */
package tr

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.EmptyCoroutineContext

public interface RankingResponse {

    public interface RankingEntry : RankingResponse {

        public val key: Key<*>

        public override operator fun <E : RankingEntry> get(key: Key<E>): E? {
            // Matches on key equality alone; the cast to E is unchecked and relies on each key
            // belonging to one entry type.
            return if (this.key == key) this as E? else null
        }

        public override fun <R> fold(initial: R, operation: (R, RankingEntry) -> R): R {
            return operation.invoke(initial, this)
        }

        public override fun minusKey(key: Key<*>): RankingResponse {
            // Removing its own key leaves the empty context; any other key leaves the entry
            // unchanged.
            return if (this.key == key) EmptyCoroutineContext else this
        }

        public override operator fun plus(context: RankingResponse): RankingResponse {
            return if (context !== EmptyCoroutineContext) {
                context.fold<RankingResponse>(
                    this,
                    { acc: RankingResponse, element: RankingEntry ->
                        var result: RankingResponse = element
                        // Removing the element's key first lets a later entry replace an earlier
                        // one with the same key; if nothing else remains, the result is the
                        // element alone.
                        val minus = acc.minusKey(element.key)
                        if (minus !== EmptyCoroutineContext) {
                            // the PushStatsReporter element is always placed outermost
                            val interceptor = minus[PushStatsReporter]
                            result = if (interceptor == null) {
                                CombinedContext(minus, element)
                            } else {
                                // Example: (A + P) + B, with P the PushStatsReporter, gives minus
                                // = A + P and is_added = A, so the result is
                                // CombinedContext(CombinedContext(A, B), P).
                                val is_added = minus.minusKey(PushStatsReporter)
                                if (is_added === EmptyCoroutineContext) {
                                    CombinedContext(result, interceptor)
                                } else {
                                    CombinedContext(
                                        CombinedContext(is_added, element),
                                        interceptor
                                    )
                                }
                            }
                        }
                        result
                    })
            } else {
                this
            }
        }
    }

    public interface Key<E : RankingEntry>

    public operator fun <E : RankingEntry> get(key: Key<E>): E?

    public fun <R> fold(initial: R, operation: (R, RankingEntry) -> R): R

    public operator fun plus(context: RankingResponse): RankingResponse

    public fun minusKey(key: Key<*>): RankingResponse
}
