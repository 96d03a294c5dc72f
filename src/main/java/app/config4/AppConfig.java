/*
 * Wraps app settings kept in two stores: an MMKV file named after the app package plus "_a", and
 * the PrefsStore singleton. Boolean, long and string reads look in PrefsStore first. When the key
 * is absent there, they read MMKV and write the found value forward, so a setting is carried over
 * on first access. Many keys end with the current user id so each account keeps its own value.
 * Integer reads and some writes go through AppHelper instead.
 */
package app.config4;

import android.content.Context;

import app.callback.MediaUtils;

import com.app.user.account.AccountManager2;

import app.util2.PrefsStore;

import app.common.helper.AppHelper;

import app.context.AppState;

import app.storage.MmkvStore;

public class AppConfig {
    public static AppConfig instance;
    public MmkvStore cache;

    public AppConfig(Context context) {
        this.cache = MmkvStore.fromName(context, MediaUtils.getAppPackageName() + "_a");
        this.cache.edit();
    }

    /**
     * synchronized so concurrent first calls build a single instance; AppState.application must
     * already be set before the first call.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(AppState.application);
        }
        return instance;
    }

    public boolean isBreakpadOpen() {
        return getBoolean("config_open_breakpad", true);
    }

    public boolean isLiveDetailsTestAb() {
        return getBoolean("config_live_details_test_ab", false);
    }

    public int getFilterType() {
        return AppHelper.getIntSetting(this.cache, "cfg_filter_type", 1);
    }

    public boolean isNotShowRouletteTip() {
        return getInstance().getBoolean("not_show_roulette_tip", false);
    }

    public void setFreeMineShow(boolean z) {
        // The user id is appended with no separator, so user 42 gives the key
        // config_free_mine_show42.
        AppHelper.saveBoolSetting("config_free_mine_show" + AccountManager2.INSTANCE.getUserId(), z);
    }

    public void setUpliveBeauty(String str) {
        putString("config_uplive_beauty" + AccountManager2.INSTANCE.getUserId(), str);
    }

    public void clearLiveCloseGuide() {
        // Clearing writes false under the per-user key rather than deleting the key.
        AppHelper.saveBoolSetting("config_live_close_guide" + AccountManager2.INSTANCE.getUserId(), false);
    }

    public boolean getBoolean(String str, boolean z) {
        MmkvStore mmkvStore = this.cache;
        // With no MMKV store the default is returned and nothing is carried over.
        if (mmkvStore == null) {
            return z;
        }
        if (PrefsStore.getInstance(AppState.application).containsKey(str)) {
            return PrefsStore.getInstance(AppState.application).getBoolean(str, z);
        }
        boolean b = mmkvStore.mmkv.getBoolean(str, z);
        // The result is saved even when it is only the default because MMKV lacked the key.
        AppHelper.saveBoolSetting(str, b);
        return b;
    }

    public long getLong(String str, long j) {
        MmkvStore mmkvStore = this.cache;
        if (mmkvStore == null) {
            return j;
        }
        if (PrefsStore.getInstance(AppState.application).containsKey(str)) {
            return PrefsStore.getInstance(AppState.application).getLong(str, j);
        }
        long e = mmkvStore.mmkv.getLong(str, j);
        // putLong writes the value, a default included, into PrefsStore.
        putLong(str, e);
        return e;
    }

    public String getString(String str, String str2) {
        MmkvStore mmkvStore = this.cache;
        if (mmkvStore == null) {
            return str2;
        }
        if (PrefsStore.getInstance(AppState.application).containsKey(str)) {
            return PrefsStore.getInstance(AppState.application).getString(str, str2);
        }
        String f = mmkvStore.mmkv.getString(str, str2);
        putString(str, f);
        return f;
    }

    public int getEffectInit() {
        return getInt("config_effect_init_" + AccountManager2.INSTANCE.getUserId(), 1);
    }

    public int getInt(String str, int i) {
        // Integer reads skip the PrefsStore-first lookup and go straight to AppHelper with the
        // MMKV store.
        return AppHelper.getIntSetting(this.cache, str, i);
    }

    public void setRecordScreenOff(boolean z) {
        AppHelper.saveBoolSetting("record_screen_off_" + AccountManager2.INSTANCE.getUserId(), z);
    }

    public boolean isRecordScreenOff() {
        return getBoolean("record_screen_off_" + AccountManager2.INSTANCE.getUserId(), false);
    }

    public boolean isPetFoldRedDotShown() {
        return getBoolean("pet_config_fold_red_dot", true);
    }

    public boolean isWatchPetPendantDisplay() {
        return getBoolean("watch_pet_pendant_display_" + AccountManager2.INSTANCE.getUserId(), true);
    }

    public long getFirstInVideoListTime() {
        return getInstance().getLong("config_first_in_video_list_time", 0L);
    }

    public void resetEffectInit() {
        // Stores 0, unlike the default 1 that getEffectInit returns when no value exists.
        AppHelper.saveIntSetting("config_effect_init_" + AccountManager2.INSTANCE.getUserId(), 0);
    }

    public void putLong(String key, long value) {
        PrefsStore pref = PrefsStore.getInstance(AppState.application);
        pref.editor.putLong(key, value);
        pref.putValue(key, value);
    }

    public void putString(String key, String value) {
        PrefsStore pref = PrefsStore.getInstance(AppState.application);
        pref.editor.putString(key, value);
        pref.putValue(key, value);
    }
}
