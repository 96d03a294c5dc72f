/*
 * Lazily creates one shared holder whose provider starts as a DialogProviderImpl, handed out
 * through getInstance().
 */
package app.config3;

import app.jsbridge.DialogProviderImpl;

/**
 * Holds the app's one {@link DialogProvider}.
 */
public class DialogProviderHolder {
    public static DialogProviderHolder instance;
    public DialogProvider provider = new DialogProviderImpl();

    public static DialogProviderHolder getInstance() {
        if (instance == null) {
            synchronized (DialogProviderHolder.class) {
                // Rechecked under the lock so two threads that both saw null do not each create a
                // holder.
                if (instance == null) {
                    instance = new DialogProviderHolder();
                }
            }
        }
        return instance;
    }
}
