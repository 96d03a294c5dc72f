/*
 * Mutable holder for a single string given at construction.
 */
package app.live.callback;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
