/*
 * Base holder for one untyped payload, which stays null until a subclass or caller sets it.
 */
package app.menu;

public class DataHolder {
    public Object payload;
}
