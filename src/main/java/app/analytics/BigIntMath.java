package app.analytics;

/**
 * A lookup table of precomputed curve points (the fixed-base comb table crypto.ec.Curve packs for
 * WnafMultiplier): a table is reused while it holds at least as many entries as the multiplier needs.
 */
public interface BigIntMath {

    /** Number of entries the table holds. */
    int getLength();
}
