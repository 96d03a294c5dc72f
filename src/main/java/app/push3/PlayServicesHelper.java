package app.push3;

import android.content.Context;

import app.context.AppState;

/**
 * Caches the versions of the Play Store and of Google Play services, read once through the
 * package manager of the application context.
 */
public class PlayServicesHelper {
    private static PlayServicesHelper instance;

    public final Context context;
    /** Play Store version code; empty until read. */
    public String gmsVersion;
    /** Google Play services version code; empty until read. */
    public String playServicesVersion;

    public PlayServicesHelper(Context context) {
        this.context = context;
    }

    public static synchronized PlayServicesHelper getInstance() {
        if (instance == null) {
            instance = new PlayServicesHelper(AppState.getContext());
        }
        return instance;
    }
}
