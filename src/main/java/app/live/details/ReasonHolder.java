/*
 * Mutable wrapper that holds one text value set through its constructor.
 */
package app.live.details;

public class ReasonHolder {
    public String text;

    public ReasonHolder(String text) {
        this.text = text;
    }
}
