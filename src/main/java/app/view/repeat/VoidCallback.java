/*
 * Callback with a single trigger that takes no arguments and returns nothing.
 */
package app.view.repeat;

public interface VoidCallback {

    public void onTrigger();
}
