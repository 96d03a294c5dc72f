package app.letter.chat;

/** Told by BlockadeDialog when the user has acted on it (blocked, or closed it). */
public interface DialogResultCallback {
    void onResult();
}
