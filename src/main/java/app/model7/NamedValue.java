/*
 * Holds one public, mutable name set by the constructor.
 */
package app.model7;

public class NamedValue {
    public String name;

    public NamedValue(String name, int n) {
        this.name = name;
    }
}
