/*
 * Wraps one mutable string, kept exactly as given.
 */
package app.model5;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
