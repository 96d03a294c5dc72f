/*
 * DataHolder subclass that adds nothing; its payload stays as the base class leaves it.
 */
package app.menu;

public class NullHolder extends DataHolder {
}
