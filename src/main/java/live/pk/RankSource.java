package live.pk;

/**
 * The PK rank state a ready dialog reads; the dialog casts it to PkRankState to submit ready.
 */
public interface RankSource {
}
