/*
 * Listens for loaded show settings and, for the prepare_beam, bottom_beauty, prepare_audio and
 * prepare_gameroom keys, stores whether each is shown in ShowConfigLoader.showCacheByKey. After
 * each such update it writes the whole cache as one JSON object to preferences, under
 * map_cache_prepare followed by the current user id. The request-finished and int-keyed callbacks
 * do nothing.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountManager2;
import app.context.AppState;
import app.util2.PrefsStore;
import app.live.moderation.DataListener;
import app.live.moderation.ShowConfigLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListPrepareListener implements DataListener{
    public final VideoListActivity activity;

    public VideoListPrepareListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override // app.live.moderation.DataListener
    public void onStringDataLoaded(HashMap<String, JSONObject> datas, int currentIndex) {
        for (Map.Entry<String, JSONObject> entry : datas.entrySet()) {
            // Any other key in datas is skipped and never reaches the cache.
            if (entry.getKey().equals("prepare_beam") || entry.getKey().equals("bottom_beauty") || entry.getKey().equals("prepare_audio") || entry.getKey().equals("prepare_gameroom")) {
                String key = entry.getKey();
                boolean isShowWithKey = ShowConfigLoader.isShown(entry.getValue());
                if (!TextUtils.isEmpty(key)) {
                    ShowConfigLoader.showCacheByKey.put(key, isShowWithKey);
                    JSONObject tempKV = new JSONObject();
                    // The JSON is rebuilt from the full shared cache, not just this key, so
                    // entries from earlier loads are saved too. Entries with a null key or value
                    // are left out.
                    for (Map.Entry<String, Boolean> rateEntry : ShowConfigLoader.showCacheByKey.entrySet()) {
                        if (!(rateEntry == null || rateEntry.getKey() == null)) {

                            String kee = rateEntry.getKey();

                            Boolean bl = rateEntry.getValue();

                            if (bl != null) {
                                try {
                                    tempKV.put(kee, bl.booleanValue());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (tempKV.length() > 0) {
                        PrefsStore instance = PrefsStore.getInstance(AppState.application);
                        // Throws if PrefsStore.getInstance returns null, which stops the save.
                        Objects.requireNonNull(instance);
                        String getId = AccountManager2.INSTANCE.getUserId();
                        String putString = tempKV.toString();

                        StringBuilder appended = new StringBuilder();
                        appended.append("map_cache_prepare");
                        // The preference key is per user, so each account keeps its own cache.
                        // When one load has several matching keys, the value is rewritten once per
                        // key, and the last write holds them all.
                        appended.append(getId);
                        instance.putString(appended.toString(), putString);
                    }
                }
            }
        }
    }

    @Override // app.live.moderation.DataListener
    public void onRequestFinished(boolean isSuccess) {
    }

    @Override // app.live.moderation.DataListener
    public void onIntDataLoaded(HashMap<Integer, JSONObject> hashMap, int i) {
    }
}
