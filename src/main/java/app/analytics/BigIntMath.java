package app.analytics;

/**
 * A precomputed lookup table of curve points (WnafMultiplier keeps one per generator and reuses it
 * while it holds enough entries).
 */
public interface BigIntMath {

    /** How many points the table holds. */
    int getLength();
}
