package app.view.repeat;

/**
 * Told when the emoji popup is shown.
 */
public interface LetterCallbackF {
    void onPopupShown();
}
