package listeners;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Runs the Facebook SDK initialisation with the given context and app id; the int argument is
 * ignored.
 */
public final class SdkInitRunnable implements Runnable {

    public final Context context;
    public final String appId;

    public SdkInitRunnable(Context context, String appId, int unused) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public final void run() {
        FacebookSdk.f(this.context, this.appId);
    }
}
