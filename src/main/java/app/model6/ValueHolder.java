/*
 * Plain mutable holder for a title, subtitle, arbitrary payload and integer code.
 */
package app.model6;

public class ValueHolder {
    public String title;
    public String subtitle;
    public Object payload;
    public int code;
}
