/*
 * Turns an InvokeBean's integer type into an app action. The one-argument invoke handles
 * navigation types against the activity on top of ActivityStack and reports whether the type was
 * one it knows. The two-argument overload tries that first. Only when it returns false does the
 * overload apply chat-view actions for types 7 to 14 to the given ChatView. Type 3 also starts a
 * request: toLiveRomm shows a loading dialog that LiveRoomCallback later clears.
 */
package com.app.apollo.ext.invoke;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.callback.MediaUtils;

import app.jsbridge.AppConfig;

import app.config2.UrlConfig;
import app.config3.DeepLinkHandler;
import app.config3.SharedHolder;
import app.context.AppState;
import app.logging.MainHandler;
import app.net.request.RecentVideoRequest;
import live.chat.ChatView;

import com.app.apollo.ext.bean.InvokeBean;
import com.app.apollo.watcher.ActivityRecord;
import com.app.apollo.watcher.ActivityStack;
import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoListActivity;
import com.app.notification.ActivityAct;
import com.app.util.AppSessionListener;
import com.torrovex.video.chat.activity.ChatFraBase;

import org.json.JSONException;
import org.json.JSONObject;

public class InvokeCommon {

    /**
     * Returns true for most listed types even when no live activity is on top, so the action is
     * dropped but still counted as handled. A null bean or an unlisted type gives false. Example:
     * type 2 with a destroyed top record opens nothing and returns true.
     */
    public static boolean invoke(InvokeBean bean) {

        if (bean == null) {
            return false;
        }

        int type = bean.getType();
        // Read once before the branches; every branch that opens something checks it for null and
        // for isDestory() before using its activity.
        ActivityRecord top = ActivityStack.getStackTop();

        if (type == 1) {

            if (top != null && !top.isDestory()) {
                UpLiveActivity.startUpLive(top.getActivity(), null, 1);
            }
            return true;

        } else if (type == 2) {

            if (top != null && !top.isDestory()) {
                VideoListActivity.openVideoListTab(top.getActivity(), 3, -1);
            }
            return true;

        } else if (type == 3) {

            if (top != null && !top.isDestory()) {
                // The live-room request needs BaseActivity's loading dialog, so any other kind of
                // top activity is skipped silently.
                if (top.getActivity() instanceof BaseActivity) {
                    toLiveRomm((BaseActivity) top.getActivity());
                }
            }
            return true;

        } else if (type == 4) {

            if (top != null && !top.isDestory()) {
                try {
                    // args must be JSON holding a string "url"; a missing key or bad JSON is
                    // printed and the type still reports handled.
                    JSONObject jsonObject = new JSONObject(bean.getArgs());
                    String url = jsonObject.getString("url");
                    ActivityAct.launchWithTitleBar(top.getActivity(), url, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;

        } else if (type == 5) {

            if (top != null && !top.isDestory()) {
                SharedHolder.getInstance().getStore().startRecharge(top.getActivity(), -1, -1, 1, null);
            }
            return true;

        } else if (type == 6) {

            if (top != null && !top.isDestory()) {
                VideoListActivity.openVideoListTab(top.getActivity(), 1, -1);
            }
            return true;

        } else if (type == 15) {

            // When moments are hidden the type is refused with false before any activity check.
            if (!AppConfig.isMomentsShown()) {
                return false;
            }
            if (top != null && !top.isDestory()) {
                SharedHolder.getInstance().getStore().openDynamicPublish(top.getActivity(), -1, -1,null);
            }

        } else if (type == 16) {

            if (!AppConfig.isMomentsShown()) {
                return false;
            }
            if (top != null && !top.isDestory()) {
                SharedHolder.getInstance().getStore().openVideoList(top.getActivity(), -1);
            }

        } else if (type == 17) {

            // Casts the global session listener to AppSessionListener; a listener of another class
            // would throw ClassCastException here.
            if (top != null && !top.isDestory()) {
                ((AppSessionListener) AppState.getSessionListener()).openLetterChat(top.getActivity(), -1, -1);
            }
            return true;

        } else if (type == 18) {

            if (top != null && !top.isDestory()) {
                ((AppSessionListener) AppState.getSessionListener()).openLegionDetailsCompact(top.getActivity());
            }
            return true;

        } else if (type == 19) {

            if (top != null && !top.isDestory()) {
                ((AppSessionListener) AppState.getSessionListener()).openLegionDetails(top.getActivity());
            }
            return true;

        } else if (type == 20) { //打开通用deepLink

            if (top != null && !top.isDestory()) {
                try {
                    JSONObject jsonObject = new JSONObject(bean.getArgs());
                    String url = jsonObject.getString("url");
                    DeepLinkHandler.openUri(top.getActivity(), url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;

        } else if (type == 21) { //打开应用详情设置页

            if (top != null && !top.isDestory()) {
                Intent intent = new Intent();
                // NEW_TASK is added so the settings screen starts in its own task; the data URI
                // built below names this app's package with the "package" scheme.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", MediaUtils.getAppPackageName(), null);
                intent.setData(uri);
                top.getActivity().startActivity(intent);
            }
            return true;

        } else if (type == 30) {

            if (top != null && !top.isDestory()) {
                String url = UrlConfig.hostUrl() + "/app/account/dist/account.html#/";
                ActivityAct.launchWithTitleBar(top.getActivity(), url, false);
            }
            return true;
        }

        return false;
    }

    /**
     * Shows the loading dialog before sending, because LiveRoomCallback dismisses it on both
     * cancel and result; the request goes out through the shared HttpManager instance.
     */
    private static void toLiveRomm(BaseActivity activity) {
        activity.showLoadingDialog();
        RecentVideoRequest req = new RecentVideoRequest(8041,
                1, 30, new LiveRoomCallback(activity));
        HttpManager.getInstance().sendMessage(req);
    }

    /**
     * liveInfo is only touched for types 7 to 14, which the one-argument invoke rejects, and must
     * be non-null for them; other unhandled types are ignored. Example: type 7 reaches the final
     * false above, so onCodeMessage(1, null) runs here.
     */
    public static void invoke(InvokeBean bean, ChatView liveInfo) {

        if (bean == null) {
            return;
        }

        if (invoke(bean)) {
            return;
        }

        int type = bean.getType();
        if (type == 7) {

            liveInfo.onCodeMessage(1, null);

        } else if (type == 8) {

            liveInfo.updateCount(1);

        } else if (type == 9) {

            liveInfo.updateCount(5);

        } else if (type == 10) {

            // Hiding the keyboard is posted on the main handler with a 200 ms delay instead of
            // running at once; the anonymous Runnable holds liveInfo until then.
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    liveInfo.hideKeyboard();
                }
            }, 200);

        } else if (type == 11) {

            // Type 11 requires liveInfo to be a ChatFraBase; any other ChatView throws
            // ClassCastException, which the JSONException catch does not handle.
            try {
                JSONObject jsonObject = new JSONObject(bean.getArgs());
                String url = jsonObject.getString("url");
                ((ChatFraBase) liveInfo).showH5DialogWithCallback(url, true, false, false, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type == 12) {

            liveInfo.clearList();

        } else if (type == 13) {

            liveInfo.clearState();

        } else if (type == 14) {

            liveInfo.scrollToTop();
        }
    }

}
