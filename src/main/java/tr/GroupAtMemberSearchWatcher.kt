/*
 * Base class for entries whose key is fixed at construction.
 */
package tr

public abstract class GroupAtMemberSearchWatcher(public override val key: RankingResponse.Key<*>) :
    RankingResponse.RankingEntry
