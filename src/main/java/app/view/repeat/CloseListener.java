package app.view.repeat;

/**
 * Asked by the GIF page to look at the emoji popup again after a delay, once the page has changed.
 */
public interface CloseListener {
    void postDelayedCheck(long delayMs);
}
