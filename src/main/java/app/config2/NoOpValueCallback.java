/*
 * A shared String ValueCallback that ignores every value it receives.
 */
package app.config2;

import android.webkit.ValueCallback;

public final class NoOpValueCallback implements ValueCallback<String> {
    public static final NoOpValueCallback INSTANCE = new NoOpValueCallback();

    @Override
    public final void onReceiveValue(String value) {
    }
}
