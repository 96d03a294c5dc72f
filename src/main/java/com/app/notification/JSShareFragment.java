/*
 * Provides the share bar for a web page. The page sends a JSON request that handleShareJson turns
 * into share targets, content and a JavaScript callback name. Requested targets narrow the
 * inherited share list in buildShareList. When a share finishes, shareTo converts the platform
 * code to a name and passes it with a status to the page callback, through the hosting ActivityAct
 * only. A loading dialog is shown while sharing and hidden again on resume.
 */
package com.app.notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import app.context.AppState;
import app.support.AdStatistics;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.livesdk.R;
import com.app.user.login.view.util.LoadingDlgManager;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSShareFragment extends DirectShareUIFragment {

    public View shareBar;
    /**
     * Static, so the content from the latest request is shared by all instances.
     */
    public static String shareContent;
    public String callbackName;
    public String shareUrl;
    /**
     * A comma-separated list of page keys; empty or "0" keeps the inherited full share list.
     */
    public String shareTypes;
    public String shareTitle2;

    public LoadingDlgManager loadingDialog;
    public VideoDataInfo videoInfo7;

    @Override
    public VideoDataInfo getVideoInfo2() {
        return videoInfo7;
    }

    @Override
    public void reportShared(boolean share) {
    }

    @Override
    public void buildShareList() {
        if (!TextUtils.isEmpty(shareTypes) && !TextUtils.equals(shareTypes, "0")) {
            // Each key is converted by parsePlatform and kept only if ShareTargets has that code.
            // For example, "1,3,9" gives 100, 106 and 0, and 0 stays only if the table has an
            // entry for it.
            String[] shareNames = shareTypes.split(",");
            shareList.clear();
            HashMap<Integer, ShareTargets.ShareTarget> targets = ShareTargets.TARGETS;
            for (String name : shareNames) {
                if (targets.get(parsePlatform(name)) != null) {
                    shareList.add(targets.get(parsePlatform(name)));
                }

            }
        } else {
            super.buildShareList();
        }
    }

    @Override
    public int getShareSourceType() {
        return 10;
    }


    @Override
    public int getShareScene() {
        return 0;
    }

    @Override
    public void onShareFinished(int shareType) {
        // Every finished share is logged, including the codes that return early below.
        AdStatistics.reportLiveActivity(shareUrl, shareTitle2, 2, shareType);
        // Codes 100 and 101 reach the page through onShareResult instead, which adds a success
        // flag.
        if (shareType == 100 || shareType == 101) {
            return;
        }

        shareTo(callbackName, shareType, 2);
    }

    @Override
    public void setSharing(boolean sharing) {
        if (sharing) {
            // The loading dialog is created on first use; hiding before it exists does nothing.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDlgManager(this.getActivity());
            }
            loadingDialog.setMessageRes(R.string.photostrim_tag_str_loading);
            loadingDialog.show();
        } else {
            if (loadingDialog == null) return;
            loadingDialog.dismiss();
        }
    }

    /**
     * Maps the code to a platform name; unlisted codes, and 103, leave it empty, and 103 also
     * hides the loading dialog. The page function fun then gets JSON with the name and the type (2
     * for finished, 1 or 0 for success) only when the host is an ActivityAct; any other host gets
     * nothing.
     */
    public final void shareTo(String fun, int shareType, int type) {
        String shareTypeName = "";
        switch (shareType) {
            case 103:
                setSharing(false);
                break;
            case 100:
                shareTypeName = "Facebook";
                break;
            case 101:
                shareTypeName = "Twitter";
                break;
            case 106:
                shareTypeName = "Instagram";
                break;
            case 111:
                shareTypeName = "Whatsapp";
                break;
            case 109:
                shareTypeName = "Messenger";
                break;
            case 108:
                shareTypeName = "Kik";
                break;
            case 107:
                shareTypeName = "Skype";
                break;
            case 110:
                shareTypeName = "Pinterest";
                break;
            case 105:
                shareTypeName = "Snapchat";
                break;

            case 112:
                shareTypeName = "Wechat";
                break;
            case 119:
                shareTypeName = "Sms";
                break;
            case 118:
                shareTypeName = "Email";
                break;
        }

        if (getActivity() instanceof ActivityAct) {
            ActivityAct activity = (ActivityAct) getActivity();
            activity.loadUrl(fun, new Gson().toJson(new ActivityAct.UnusedActivityArgs(shareTypeName, type)));
        }

    }

    public final int parsePlatform(String key) {
        // Page keys "1" to "8" map to share codes; "7" maps to 103, which only clears the loading
        // state in shareTo. Any other key gives 0.
        switch (key) {
            case "1":
                return 100;
            case "2":
                return 101;
            case "3":
                return 106;
            case "4":
                return 111;
            case "5":
                return 109;
            case "6":
                return 108;
            case "7":
                return 103;
            case "8":
                return 112;
        }
        return 0;
    }

    public boolean handleShareJson(String params) {
        boolean ret = false;
        // The video info and the share manager are created on first use, so a request can arrive
        // before onCreate has built the manager.
        if (videoInfo7 == null) {
            videoInfo7 = new VideoDataInfo("");
        }
        if (shareMgr == null) {
            shareMgr = new ShareMgr(this, getSnsType());
        }
        try {
            JSONObject paramObject = new JSONObject(params);
            String shareTypes = paramObject.optString("shareTypes", "0");
            // getString throws when url, content, image or callback is missing, and the method
            // then returns false with nothing updated; shareTypes alone falls back to "0".
            String shareurl = paramObject.getString("url");
            String shareCotent = paramObject.getString("content");
            String shareImg = paramObject.getString("image");
            String callback = paramObject.getString("callback");
            videoInfo7.proxy.access_videocapture(shareImg, 2);
            videoInfo7.proxy.access_shareurl(shareurl, 2);
            videoInfo7.refresh();
            JSShareFragment.shareContent = shareCotent;
            this.callbackName = callback;
            this.shareTypes = shareTypes;
            // shareBar is set in onViewCreated, so the view must exist before a request is
            // handled.
            initShareViews(shareBar);
            ret = true;
        } catch (JSONException jE) {
            jE.printStackTrace();
        }
        return ret;
    }

    @Override
    public int getSnsType() {
        return 208;
    }

    public void setShareBarVisible(Boolean show) {
        Animation animation;
        // Showing makes the bar visible before the animation starts, while hiding sets it to GONE
        // only when the animation ends; either way, the animation runs on the whole root view.
        if (show) {
            AdStatistics.reportLiveActivity(shareUrl, shareTitle2, 1, -1);
            shareBar.setVisibility(View.VISIBLE);
            mRootView.requestFocus();
            animation = AnimationUtils.loadAnimation(AppState.application, R.anim.chat_giftbar_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    shareBar.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(AppState.application, R.anim.chat_giftbar_hide);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    shareBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mRootView.startAnimation(animation);
    }

    @Override
    public void onShareResult(boolean success, int type) {
        // Result types 1 and 2 are sent to the page as codes 100 and 101 with 1 for success and 0
        // for failure; other types are ignored.
        if (type == 1) {
            shareTo(callbackName, 100, success ? 1 : 0);
        }

        if (type == 2) {
            shareTo(callbackName, 101, success ? 1 : 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareMgr != null) {
            // Forwarded so that share flows started through an activity result can finish.
            shareMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        shareMgr = new ShareMgr(this, getSnsType());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // H5DialogFragment sets only big_or_small, so these stay null on that path.
            shareUrl = bundle.getString("url");
            shareTitle2 = bundle.getString("title_text");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and returned again on later calls; big_or_small 1 chooses
        // the small layout.
        if (null == mRootView) {
            int bundlesize = 0;
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundlesize = bundle.getInt("big_or_small");
            }
            if (bundlesize == 1) {
                mRootView = View.inflate(getActivity(), R.layout.dialog_share_watch_small, null);
            } else {
                mRootView = View.inflate(getActivity(), R.layout.dialog_share_watch, null);
            }
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        shareBar = view.findViewById(R.id.msharelayout);
    }

    @Override
    public void onDestroy() {
        if (shareMgr != null) {
            // The share manager is resumed and then destroyed before the fragment's own teardown.
            shareMgr.onResumeShare();
            shareMgr.destroyShare();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a share app hides any loading dialog that is still showing.
        setSharing(false);
    }

}
