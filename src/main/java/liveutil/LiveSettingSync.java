package liveutil;

import android.content.Context;

/**
 * The broadcaster's live settings sync, made once the live has started (UpLiveActivity asks for it
 * with the app context). It keeps the application context; what it syncs is shown nowhere.
 */
public class LiveSettingSync {

    private static volatile LiveSettingSync instance;

    public final Context context;

    private LiveSettingSync(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LiveSettingSync getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveSettingSync.class) {
                if (instance == null) {
                    instance = new LiveSettingSync(context);
                }
            }
        }
        return instance;
    }
}
