/*
 * Applies a fan tag list reply on the main thread. On a valid result it stores the whole result
 * and its tag list in the shared FansTagUtil. It then looks for the tag whose uid equals the
 * fetched uid and adjusts that one tag from two flags in the result. Failures only show a toast.
 * In both cases every registered listener is told to re-read the data.
 */
package com.app.user.fansTag;

import android.text.TextUtils;

import live.tag.UserTag;
import live.tag.UserTagDetail;
import app.fans.tag.FanTagsRequest;
import app.user.callbacks.NetworkToastHelper;

public class FansTagFetchTask implements Runnable {

    public final FansTagFetchCallback callback;
    public final int code;
    public final Object data;

    public FansTagFetchTask(FansTagFetchCallback callback, int code, Object data) {
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        if (code == 1) {
            if (data != null && data instanceof FanTagsRequest.FanTagsResult) {
                // 保存并通知
                FanTagsRequest.FanTagsResult result = (FanTagsRequest.FanTagsResult) data;
                if (result == null) {
                    return;
                }
                // The stored result replaces the earlier one; the tag list below is taken from the
                // same result, so the two stay in step.
                callback.tagUtil.tagInfoCallback = result;
                callback.tagUtil.tags = result.myTags;
                // Matching is skipped when no uid was given or the list is null or empty; the
                // stored data is still updated.
                if (!TextUtils.isEmpty(callback.fetchTag) && callback.tagUtil.tags != null && callback.tagUtil.tags.size() > 0) {
                    UserTag matchTag = null;
                    for (UserTagDetail tag : callback.tagUtil.tags) {
                        // Only the first tag with an equal uid is changed; null entries are passed
                        // over.
                        if (tag != null && TextUtils.equals(callback.fetchTag, tag.uid)) {
                            matchTag = tag;
                            break;
                        }
                    }
                    if (matchTag != null) {
                        // When hostHasTag is anything but 1, the matched tag's text is blanked,
                        // for example 0 gives "".
                        if (result.hostHasTag != 1) {
                            matchTag.text = "";
                        }
                        // When isHaveTag is anything but 1, the matched tag's level is set to -1.
                        if (result.isHaveTag != 1) {
                            matchTag.level = -1;
                        }
                    }
                }
            } else {
                NetworkToastHelper.showNetworkUnstable("MyFansTagUtil", "0");
            }
        } else {
            NetworkToastHelper.showNetworkUnstable("MyFansTagUtil", "1");
        }
        // Listeners are told on success and on both failure paths, so a screen waiting on this
        // load is always notified.
        FansTagUtil.notifyListeners(callback.tagUtil);
    }


}
