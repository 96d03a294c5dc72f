package app.recharge3;

/**
 * The symbol filter of a word checker; the checker strips symbols itself, so it keeps no state.
 */
public class SymbolFilter {
}
