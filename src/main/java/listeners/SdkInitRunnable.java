package listeners;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Publishes the app install to Facebook for the given context and app id; the int argument is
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
        FacebookSdk.publishInstallAsync(this.context, this.appId);
    }
}
