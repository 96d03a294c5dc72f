/*
 * Keeps the per-user bulletin state for a video chat room and drives the network calls that change
 * it. loadBulletins asks the server to remove the bulletin, and refresh fetches the selectable
 * list. saveBulletin, bindShop and deleteBulletin queue PublishBulletinTask or
 * PublishShopBulletinTask on a thread pool. Results come back through ResultCallback objects that
 * write straight into this object's public fields, so the tasks, their callbacks and this class
 * all share currentBulletin, pendingBulletin, bulletinResults and localAnnouncements. That state
 * is mirrored in PrefsStore under keys built from the current user id, and the view is reached
 * through viewRef and told about outcomes via BulletinViewCallback.
 */
package com.torrovex.video.chat.bulletin;

import android.os.Handler;
import android.text.TextUtils;

import app.announcement.AnnouncementDeleteRequest;
import app.announcement.AnnouncementItem;
import app.api.ResultCallback;
import app.jsbridge.AppHelper;
import app.context.AppState;
import app.util2.PrefsStore;
import app.logging.ThreadPools;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulletinManager implements BulletinPresenter {
    public static final int ZERO_FLAG;

    static {
        ZERO_FLAG = 0;
    }

    /**
     * Held weakly so this manager does not keep the view alive; readers check get() for null
     * before calling the view.
     */
    public WeakReference<BulletinViewCallback> viewRef = null;
    /**
     * Bulletin the server last accepted: set by PublishBulletinCallback, cleared by a successful
     * loadBulletins or a shop publish, and persisted by saveCurrentBulletin.
     */
    public BulletinInfo currentBulletin = null;
    /**
     * Bulletin most recently submitted by PublishBulletinTask; a later submission equal to it is
     * skipped.
     */
    public BulletinInfo pendingBulletin = null;
    /**
     * Replaced wholesale by refresh with the server list; other code updates hintContent on its
     * entries in place.
     */
    public List<BulletinInfo.BulletinRes> bulletinResults = new ArrayList<>();
    public Handler handler;
    /**
     * Maps a bulletin id to its last published content. It is filled from prefs by deleteBulletin
     * and by successful publishes, pruned by refresh, and written back as a JSON array by
     * PublishBulletinCallback.
     */
    public HashMap<String, String> localAnnouncements = new HashMap<>();
    /**
     * Shop entry from the last successful refresh; when set it shifts getCurrentIndex up by one.
     */
    public AnnouncementItem shopInfo;

    public BulletinManager(BulletinViewCallback viewCallback, Handler handler) {
        viewRef = new WeakReference<>(viewCallback);
        this.handler = handler;
        // Hands this presenter to the view at once, so viewCallback must not be null.
        viewCallback.onValue(this);
    }

    /**
     * Stores an empty string when there is no current bulletin, so clearing the bulletin also
     * clears the stored copy for this user.
     */
    public final void saveCurrentBulletin() {
        if (currentBulletin == null) {
            PrefsStore.getInstance(AppState.application)
                    .setLocalBulletin(AccountManager2.INSTANCE.getUserId(), "");
        } else {
            PrefsStore.getInstance(AppState.application)
                    .setLocalBulletin(AccountManager2.INSTANCE.getUserId(), currentBulletin.toJson());
        }
    }

    @Override
    public AnnouncementItem getShopInfo() {
        return shopInfo;
    }

    @Override
    public int getCurrentIndex() {
        // Returns -1 with no current bulletin. Otherwise it takes the index j of the first list
        // entry with the same id, offset by 1, or by 2 when shopInfo is set: a match at j = 0 with
        // a shop gives 2, and a bulletin missing from the list leaves index at -1 and gives 0 or
        // 1.
        int index = -1;
        if (currentBulletin != null) {
            for (int j = 0; j < bulletinResults.size(); j++) {
                if (TextUtils.equals(currentBulletin.bulletinRes.id, bulletinResults.get(j).id)) {
                    index = j;
                    break;
                }
            }
            return shopInfo != null ? index + 2 : index + 1;
        } else {
            return index;
        }
    }

    @Override
    public void loadBulletins(String videoId, boolean force) {
        // An empty id throws only when debugging is enabled; otherwise the call returns quietly.
        if (TextUtils.isEmpty(videoId)) {
            if (AppHelper.sDebugEnabled) {
                throw new IllegalArgumentException("video id null");
            } else {
                return;
            }
        }
        // With no current bulletin nothing is sent unless force is set; force also selects request
        // type 2 instead of 1.
        if (currentBulletin == null && !force) {
            return;
        }
        int type = force ? 2 : 1;

        AnnouncementDeleteRequest req = new AnnouncementDeleteRequest(videoId, type, new ResultCallback() {
            @Override
            public void onResult(final int code, Object data) {
                // Handled on whatever thread delivers the callback, not posted to handler as in
                // refresh. Code 1 drops the current and pending bulletin and persists the empty
                // state, code 2 reports DEL to the view, and other codes are ignored.
                if (code == 1) {
                    if (currentBulletin != null) {
                        currentBulletin = null;
                    }
                    pendingBulletin = null;
                    saveCurrentBulletin();
                } else if (code == 2) {
                    notifyBulletinOps(BulletinManager.this, BulletinInfo.BulletinOps.DEL);
                }
            }
        });
        HttpManager.getInstance().sendMessage(req);
    }

    @Override
    public void refresh() {
        BulletinListRequest req = new BulletinListRequest(new ResultCallback() {
            @Override
            public void onResult(final int code, final Object rets) {
                // Posted to handler so the fields and the view are touched on that handler's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view is gone by the time the response arrives, the result is
                        // dropped and the fields stay unchanged.
                        if (viewRef == null) {
                            return;
                        }
                        BulletinViewCallback viewCallback = viewRef.get();
                        if (viewCallback == null) {
                            return;
                        }
                        if (code == 1 && rets instanceof BulletinListRequest.BulletinListResult) {
                            BulletinListRequest.BulletinListResult resList = (BulletinListRequest.BulletinListResult) rets;
                            bulletinResults = resList.bulletinList;
                            shopInfo = resList.shopInfo;
                            // Keep locally saved contents only for bulletins still on the server list
                            Iterator<Map.Entry<String, String>> it = localAnnouncements.entrySet().iterator();
                            // For each saved id the inner loop keeps the last matching position.
                            // Example: saved {a: "hi", b: "yo"} with server list [a, c] sets a's
                            // hintContent to "hi" and removes b from the map.
                            while (it.hasNext()) {
                                Map.Entry<String, String> entry = it.next();
                                String key = entry.getKey();
                                int index = 0;
                                boolean unique = false;
                                for (int i = 0; i < bulletinResults.size(); i++) {
                                    if (TextUtils.equals(bulletinResults.get(i).id, key)) {
                                        index = i;
                                        unique = true;
                                    }
                                }
                                if (unique) {
                                    bulletinResults.get(index).hintContent = entry.getValue();
                                } else {
                                    it.remove();
                                }
                            }
                            viewCallback.onBulletinListLoaded(true, bulletinResults);
                        } else if (code == 2) {
                            viewCallback.onBulletinListLoaded(false, null);
                        }
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(req);
    }

    @Override
    public void deleteBulletin(String videoId) {
        // Restores what earlier sessions saved for the current user and republishes it for videoId
        // in three independent steps: saved announcement contents, the saved bulletin, and the
        // saved shop entry.
        String localContent = PrefsStore.getInstance(AppState.application)
                .getString(AccountManager2.INSTANCE.getUserId() + "_local_bulletin_content", "");
        if (!TextUtils.isEmpty(localContent)) {
            try {
                // Entries merge into localAnnouncements, and a later duplicate id overwrites an
                // earlier one; if parsing fails midway, entries read before the failure stay in
                // the map.
                JSONArray jsonArray = new JSONArray(localContent);
                int length = jsonArray.length();
                if (length != 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String key = jsonObject.optString("key_announcement_id");
                        String content = jsonObject.optString("key_announcement_content");
                        localAnnouncements.put(key, content);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String bulletinFromLocal = PrefsStore.getInstance(AppState.application)
                .getString(AccountManager2.INSTANCE.getUserId() + "_local_bulletin", "");
        if (!TextUtils.isEmpty(bulletinFromLocal)) {
            BulletinInfo bulletinInfo = BulletinInfo.fromJson(bulletinFromLocal);
            if (bulletinInfo.isValid()) {
                // Republished as a new bulletin, with editing false, and without a call to
                // onBulletinShown.
                ThreadPools.execute2(new PublishBulletinTask(this, bulletinInfo, videoId, false, false));
            }
        }

        String localShopContent = PrefsStore.getInstance(AppState.application)
                .getString(AccountManager2.INSTANCE.getUserId() + "_local_shop_bulletin", "");
        if (!TextUtils.isEmpty(localShopContent)) {
            AnnouncementItem shopinfo = new AnnouncementItem();
            if (!TextUtils.isEmpty(localShopContent)) {
                try {
                    // On malformed JSON the item keeps whatever fields were set before the failure
                    // and is still published.
                    JSONObject jsonObject = new JSONObject(localShopContent);
                    int shopOrH5 = jsonObject.optInt("shopOrH5");
                    String shopEntryDesc = jsonObject.optString("shopEntryDesc");
                    String shopIcon = jsonObject.optString("shopIcon");
                    String url = jsonObject.optString("url");
                    shopinfo.type = shopOrH5;
                    shopinfo.name = shopEntryDesc;
                    shopinfo.icon = shopIcon;
                    shopinfo.description = url;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ThreadPools.execute2(new PublishShopBulletinTask(this, shopinfo, videoId));
        }
    }

    @Override
    public List<BulletinInfo.BulletinRes> getBulletinResList() {
        return bulletinResults;
    }

    @Override
    public BulletinInfo getBulletinInfo() {
        return currentBulletin;
    }

    @Override
    public void saveBulletin(String videoId, BulletinInfo bulletinInfo, boolean showList, boolean edit) {
        // Runs on a worker pool; showList becomes the task's notifyShown flag, and edit picks
        // request type 2.
        ThreadPools.execute2(new PublishBulletinTask(this, bulletinInfo, videoId, edit, showList));
    }

    @Override
    public void bindShop(String videoId, AnnouncementItem shopInfo) {
        // The shop task clears the current bulletin locally before sending.
        ThreadPools.execute2(new PublishShopBulletinTask(this, shopInfo, videoId));
    }

    public static void cacheShopBulletin(BulletinManager bulletinManager, AnnouncementItem shopInfo) {
        // Null clears the stored shop entry for this user. Otherwise it stores a four-field JSON
        // object, and a JSON failure leaves json as an empty string, which also clears it.
        if (shopInfo == null) {
            PrefsStore.getInstance(AppState.application)
                    .setLocalShopBulletin(AccountManager2.INSTANCE.getUserId(), "");
            return;
        }
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopOrH5", shopInfo.type);
            jsonObject.put("shopEntryDesc", shopInfo.name);
            jsonObject.put("shopIcon", shopInfo.icon);
            jsonObject.put("url", shopInfo.description);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsStore.getInstance(AppState.application)
                .setLocalShopBulletin(AccountManager2.INSTANCE.getUserId(), json);
    }

    public static void notifyBulletinOps(BulletinManager bulletinManager, BulletinInfo.BulletinOps ops) {
        // Routes failure and delete results to onOpsAction; nothing happens if the view has been
        // collected.
        BulletinViewCallback viewCallback = bulletinManager.viewRef.get();
        if (viewCallback != null) {
            viewCallback.onOpsAction(ops);
        }
    }
}
