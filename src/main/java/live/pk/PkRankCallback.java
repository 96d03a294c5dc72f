/*
 * Marker interface with no methods, implemented by PkRankState.
 */
package live.pk;

public interface PkRankCallback {
}
