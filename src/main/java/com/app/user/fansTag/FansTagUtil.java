/*
 * Holds one shared copy of the user's fan tags and the last tag list reply, and tells registered
 * listeners whenever either changes. loadTagInfo requests the list, and FansTagFetchTask fills
 * tags and tagInfoCallback on the main thread before notifying. setTagEnabled asks the server to
 * switch a tag on or off and, on success, updates the chosen flag across the stored list before
 * notifying. getActiveTag reads the first chosen tag from that list. Listeners are kept in a plain
 * ArrayList with no locking, and every notify shown here runs on the main thread.
 */
package com.app.user.fansTag;

import android.text.TextUtils;

import app.api.ResultCallback;
import live.tag.UserTagDetail;
import app.fans.tag.ChooseFansTagRequest;
import app.fans.tag.FanTagsRequest;
import app.logging.MainHandler;
import app.user.callbacks.NetworkToastHelper;

import com.app.common.http.HttpManager;

import java.util.ArrayList;

public class FansTagUtil {

    /**
     * Created lazily by getInstance; volatile so a thread sees the finished object after the null
     * check outside the lock.
     */
    public static volatile FansTagUtil instance;
    /**
     * Registered listeners, without duplicates; notifyListeners calls them in the order they were
     * added.
     */
    public ArrayList<OnChangedListener> listeners;
    /**
     * Set from the last successful list reply; null until one arrives.
     */
    public ArrayList<UserTagDetail> tags;
    /**
     * The last successful list reply, kept whole for callers that need fields beyond the tag list.
     */
    public FanTagsRequest.FanTagsResult tagInfoCallback;

    public FansTagUtil() {
        listeners = new ArrayList<>();
    }

    /**
     * Static and given the instance explicitly, so FansTagFetchTask can call it; a listener that
     * adds or removes listeners from inside onChanged would change the list while it is being
     * iterated.
     */
    public static void notifyListeners(FansTagUtil tagUtil) {
        if (tagUtil.listeners != null && !tagUtil.listeners.isEmpty()) {
            for (OnChangedListener listener : tagUtil.listeners) {
                listener.onChanged();
            }
        }
    }

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops a second object being made if two threads pass the outer check together.
     */
    public static FansTagUtil getInstance() {
        if (instance == null) {
            synchronized ("MyFansTagUtil") {
                if (instance == null) {
                    instance = new FansTagUtil();
                }
            }
        }
        return instance;
    }

    /**
     * A null or already registered listener is ignored, so repeated registration gives one
     * callback per change.
     */
    public void addListener(OnChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns without a request for an empty uid. The reply is handled on the main thread, and
     * listeners are notified whatever the outcome.
     */
    public void setTagEnabled(final String tagUid, final boolean enable) {
        if (TextUtils.isEmpty(tagUid)) {
            return;
        }
        ChooseFansTagRequest tagRequest = new ChooseFansTagRequest(tagUid, enable ? 1 : 0, new ResultCallback() {
            @Override
            public void onResult(final int code, final Object data) {
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {// 成功
                            if (data != null && data instanceof ChooseFansTagRequest.ChooseTagResult) {
                                ChooseFansTagRequest.ChooseTagResult result = (ChooseFansTagRequest.ChooseTagResult) data;
                                // 处理结果
                                if (result != null && result.tagInfo != null && result.status == 1) {// 设置成功
                                    // The flag follows the request: if tag B is enabled, B gets 1
                                    // and every other tag gets 0; if B is disabled, every tag ends
                                    // at 0.
                                    for (UserTagDetail tag : tags) {
                                        if (tag != null) {
                                            if (TextUtils.equals(tag.uid, result.tagInfo.uid)) {
                                                tag.chosen = enable ? 1 : 0;
                                            } else {
                                                tag.chosen = 0;// 其他的，设置为不启用的状态
                                            }
                                        }
                                    }
                                } else {
                                    // A reply whose status is not 1 or that lacks tagInfo leaves
                                    // the stored flags unchanged.
                                    NetworkToastHelper.showNetworkUnstable("MyFansTagUtil", "5");// 设置失败
                                }
                            } else {
                                NetworkToastHelper.showNetworkUnstable("MyFansTagUtil", "6");
                            }
                        } else {
                            NetworkToastHelper.showNetworkUnstable("MyFansTagUtil", "7");
                        }
                        // Notifying after failures too lets listeners redraw their switches from
                        // the unchanged stored flags.
                        notifyListeners(FansTagUtil.this);
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(tagRequest);
    }

    /**
     * Returns the first chosen tag in list order, or null when there is no list or no tag is
     * chosen.
     */
    public UserTagDetail getActiveTag() {
        if (tags == null) {
            return null;
        }
        for (UserTagDetail userTagDetail : tags) {
            if (userTagDetail != null && userTagDetail.isChosen()) {
                return userTagDetail;
            }
        }
        return null;
    }

    /**
     * The uid is passed to the callback as the tag uid to match in the reply.
     */
    public void loadTagInfo(String uid, String url) {
        FanTagsRequest load = new FanTagsRequest(uid, url, new FansTagFetchCallback(this, uid));
        HttpManager.getInstance().sendMessage(load);
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener(OnChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public interface OnChangedListener {
        public void onChanged();
    }
}
