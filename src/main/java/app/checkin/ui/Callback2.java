/*
 * Declares one no-argument execute action for callers to implement.
 */
package app.checkin.ui;

public interface Callback2 {
    public void execute();
}
