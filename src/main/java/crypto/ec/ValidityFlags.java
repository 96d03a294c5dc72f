/*
 * Precomputation record with three boolean flags, each false when constructed.
 */
package crypto.ec;

public class ValidityFlags implements PreCompInfo {
    public boolean negated = false;
    public boolean precomputed = false;
    public boolean initialized = false;

}
