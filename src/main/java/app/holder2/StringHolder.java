/*
 * Mutable public holder for a single string, set at construction.
 */
package app.holder2;

public class StringHolder {
    public String value;

    public StringHolder(String s) {
        this.value = s;
    }
}
