/*
 * Holds nothing: the constructor takes a boolean flag and discards it.
 */
package app.pk.compat;

public class NonScreenFlagHolder {

    public NonScreenFlagHolder(boolean flag) {
    }
}
