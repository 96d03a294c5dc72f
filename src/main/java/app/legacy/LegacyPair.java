/*
 * Deprecated plain holder of two public int fields, type and imgResId, with no behavior.
 */
package app.legacy;

@Deprecated
public class LegacyPair {
    public int type;

    public int imgResId;
}
