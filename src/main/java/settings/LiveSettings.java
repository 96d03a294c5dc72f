package settings;

import android.content.Context;

import app.config4.AppConfig;
import app.context.AppState;
import app.util2.PrefsStore;

/**
 * The broadcast screen's view of the app preferences: the same multi-process store as PrefsStore,
 * with the start-state, mirror and roulette-tip settings under the names the live pages use.
 */
public class LiveSettings extends PrefsStore {

    public static LiveSettings sInstance = null;

    public LiveSettings(Context context) {
        super(context);
    }

    /** Lazy singleton; a null context falls back to the one PrefsStore kept from earlier calls. */
    public static synchronized LiveSettings getInstance(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new LiveSettings(appContext != null ? appContext : AppState.application);
        }
        return sInstance;
    }

    public static LiveSettings getInstance() {
        return getInstance(null);
    }

    /** The roulette tip is hidden once the user has chosen not to see it again. */
    public boolean isRouletteTipHidden() {
        return AppConfig.getInstance().isNotShowRouletteTip();
    }

    public boolean isFrontMirror() {
        return isUpliveMirrorOpen();
    }

    /** Records how far the broadcast got (1 started ... 4), kept as the up-live normal flag. */
    public void setUpliveState(int state) {
        setUpLiveNormalFlag(state);
    }

    /** Writes pending edits to the store synchronously; called off the main thread. */
    public void syncUserState() {
        commit();
    }
}
