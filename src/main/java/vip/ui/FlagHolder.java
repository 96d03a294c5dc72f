/*
 * Mutable boolean box whose constructor sets the starting value over the false default.
 */
package vip.ui;

public class FlagHolder {
    public boolean enabled = false;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
