package app.view.repeat;

/**
 * Told when the emoji popup is dismissed.
 */
public interface LetterCallbackE {
    void onPopupDismissed();
}
