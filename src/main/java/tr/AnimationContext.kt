/*
 * Callback that exposes its RankingResponse context and takes results through resumeWith.
 */
package tr

public interface AnimationContext<in T> {

    public val context: RankingResponse

    public fun resumeWith(result: Any?)
}
