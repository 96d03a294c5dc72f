/*
 * Applies the server's answer to a bulletin publish back onto the BulletinManager that started it.
 * On code 1 it makes the published bulletin current, records its content by id, updates the
 * matching list entry, persists both the bulletin and the whole id-to-content map, and informs the
 * view. On code 2 it reports a failed ADD, and other codes are ignored.
 */
package com.torrovex.video.chat.bulletin;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import app.util2.PrefsStore;

import com.app.user.account.AccountManager2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishBulletinCallback implements ResultCallback {
    public final PublishBulletinTask task;

    public PublishBulletinCallback(PublishBulletinTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final int code, final Object obj) {
        if (code == 1) {
            final PublishBulletinTask task = this.task;
            final BulletinManager bulletinManager = task.manager;
            final BulletinInfo info = task.info;
            final boolean show = task.notifyShown;
            // currentBulletin takes info.clone(), while onBulletinShown below receives the
            // submitted object itself.
            bulletinManager.currentBulletin = info.clone();
            bulletinManager.localAnnouncements.put(bulletinManager.currentBulletin.bulletinRes.id, bulletinManager.currentBulletin.content);
            // Only the first list entry with the same id gets the new hint.
            for (int i = 0; i < bulletinManager.bulletinResults.size(); i++) {
                BulletinInfo.BulletinRes bulletinRes = bulletinManager.bulletinResults.get(i);
                if (TextUtils.equals(bulletinManager.currentBulletin.bulletinRes.id, bulletinRes.id)) {
                    bulletinRes.hintContent = bulletinManager.currentBulletin.content;
                    break;
                }
            }
            bulletinManager.saveCurrentBulletin();
            // The whole map is rewritten each time, using the key_announcement_id and
            // key_announcement_content layout and the user-scoped key that deleteBulletin reads
            // back.
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, String> entry : bulletinManager.localAnnouncements.entrySet()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("key_announcement_id", entry.getKey());
                    jsonObject.put("key_announcement_content", entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            PrefsStore.getInstance(AppState.application)
                    .putString(AccountManager2.INSTANCE.getUserId() + "_local_bulletin_content", jsonArray.toString());
            if (show) {
                if (bulletinManager.viewRef != null) {
                    BulletinViewCallback viewCallback = bulletinManager.viewRef.get();
                    if (viewCallback != null) {
                        viewCallback.onBulletinShown(info);
                    }
                }
            }
            // onOpsChanged(ADD) follows every success, after onBulletinShown when notifyShown is
            // set.
            BulletinViewCallback viewCallback = task.manager.viewRef.get();
            if (viewCallback != null) {
                viewCallback.onOpsChanged(BulletinInfo.BulletinOps.ADD);
            }
            return;
        }
        if (code == 2) {
            // Failure goes through notifyBulletinOps, so the view receives onOpsAction rather than
            // onOpsChanged.
            BulletinManager.notifyBulletinOps(task.manager, BulletinInfo.BulletinOps.ADD);
        }
    }
}
