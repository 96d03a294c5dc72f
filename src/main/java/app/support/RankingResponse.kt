package app.support

import qr.a_2

/**
 * Extends a_2 with the same type parameter R and adds arity.
 */
interface RankingResponse<R> : a_2<R> {
    val arity: Int
}
