package settings;

import android.content.Context;

import app.util2.PrefsStore;

/**
 * The broadcaster's live settings, kept in the app's preferences: the live state, whether the
 * sticker panel was shown, the front camera mirror and the roulette tip.
 */
public class LiveSettings extends PrefsStore {

    public static final String KEY_UPLIVE_STATE = "uplive_state";
    public static final String KEY_STICKER_PANEL_SHOWN = "sticker_panel_has_show";
    public static final String KEY_ROULETTE_TIP_HIDDEN = "roulette_tip_hidden";

    private static LiveSettings sInstance;

    public LiveSettings(Context context) {
        super(context);
    }

    public static synchronized LiveSettings getInstance(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new LiveSettings(appContext);
        }
        return sInstance;
    }

    public static LiveSettings getInstance() {
        return getInstance(null);
    }

    /** The state of the broadcast: 1 started, 2 and 3 on the way, 4 ended. */
    public void setUpliveState(int state) {
        putInt(KEY_UPLIVE_STATE, state);
    }

    public void setStickerPanelShown(boolean shown) {
        editor.putBoolean(KEY_STICKER_PANEL_SHOWN, shown);
        putValue(KEY_STICKER_PANEL_SHOWN, shown);
    }

    /** Whether the front camera's picture is mirrored for the viewers. */
    public boolean isFrontMirror() {
        return isUpliveMirrorOpen();
    }

    /** Writes the pending settings to storage at once. */
    public void syncUserState() {
        commit();
    }

    public boolean isRouletteTipHidden() {
        return getBoolean(KEY_ROULETTE_TIP_HIDDEN, false);
    }
}
