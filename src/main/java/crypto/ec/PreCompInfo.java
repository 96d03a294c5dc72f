/*
 * Marker interface with no members, used as the type for cached precomputation results.
 */
package crypto.ec;

public interface PreCompInfo {
}
