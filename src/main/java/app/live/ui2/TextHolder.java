/*
 * Mutable holder for a single text value, which starts as null.
 */
package app.live.ui2;

public class TextHolder {
    public String text;
}
