/*
 * Entry that wraps and releases AnimationContext callbacks; its companion Key makes
 * context[PushStatsReporter] find it.
 */
package tr

public interface PushStatsReporter : RankingResponse.RankingEntry {

    public fun <T> interceptContinuation(continuation: AnimationContext<T>): AnimationContext<T>

    public fun releaseInterceptedContinuation(continuation: AnimationContext<*>)

    public companion object Key : RankingResponse.Key<PushStatsReporter>
}
