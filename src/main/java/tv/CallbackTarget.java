package tv;

/**
 * What a call's result holder hands the result back to.
 */
public interface CallbackTarget {
}
