/*
 * Key for an entry subtype E. It carries a narrowing cast, and topmostKey follows nested
 * AbstractContextKeys back to their root key.
 */
package tr

import tr.RankingResponse.Key
import tr.RankingResponse.RankingEntry

public abstract class AbstractContextKey<B : RankingEntry, E : B>(
    baseKey: Key<B>,
    @JvmField public val safeCast: (RankingEntry) -> E?
) : Key<E> {

    @JvmField
    public val topmostKey: Key<*> =
        if (baseKey is AbstractContextKey<*, *>)
            baseKey.topmostKey
        else
            baseKey
}
