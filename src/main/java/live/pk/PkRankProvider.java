package live.pk;

/**
 * Implemented by PkRankState, which is what a host's getRankSource hands out.
 */
public interface PkRankProvider extends RankSource {
}
