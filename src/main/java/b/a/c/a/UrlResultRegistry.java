package b.a.c.a;

import java.net.URL;

/**
 * Where the http layer tells the outcome of each request: the installed listener (the host check
 * manager) learns the url and whether it succeeded.
 */
public final class UrlResultRegistry {

    /** Told once per finished request. */
    public interface Listener {
        void onResult(URL url, boolean success);
    }

    public static final Callbacks callbacks = new Callbacks();

    public static final class Callbacks {
        public volatile Listener callback;

        /** Hands the result to the installed listener, if any. */
        public void notifyResult(URL url, boolean success) {
            Listener listener = callback;
            if (listener != null) {
                listener.onResult(url, success);
            }
        }
    }

    private UrlResultRegistry() {
    }
}
