/*
 * Callback contract for soft keyboard shown and hidden transitions.
 */
package app.keyboard;

public interface SoftKeyboardListener {
    void onKeyboardShown();

    void onKeyboardHidden();
}
