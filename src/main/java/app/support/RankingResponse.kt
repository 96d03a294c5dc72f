package app.support

/**
 * Extends Function with the same type parameter R and adds arity.
 */
interface RankingResponse<R> : Function<R> {
    val arity: Int
}
