/*
 * Callback that receives a single boolean value when something changes.
 */
package app.callback2;

public interface BooleanCallback {
    void onChanged(boolean z);
}
