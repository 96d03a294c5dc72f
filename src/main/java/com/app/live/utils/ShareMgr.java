/*
 * Picks the share channels offered for a video share and runs the share through the chosen one. It
 * does this by Android intents, a share helper object, the clipboard, email and SMS apps, or a
 * feed request sent through HttpManager. The constructor records the share source, builds the
 * channel list and creates the helper. shareVideo stores the ShareData, checks it, rewrites its
 * text and share URL, then calls realShare at once or after a short-link request. realShare and
 * the preview code read liveShareData without a null check, so shareVideo must run before them.
 */
package com.app.live.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.chat.media.ScreenshotManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.livesdk.R;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import com.app.user.snsUtils.SnsBaseFragment;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.vcall.sevencontrol.ui.LiveRoomShareFragment;

import app.common.helper.AppHelper;
import app.context.AppState;
import app.config3.SuccessCallback;
import app.global.CountryCodes;
import app.global.ShareFeedRequest;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import imageload.ImageLoadError;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import shareutil.FeedShareCallback;
import app.config2.FileUriUtil;
import app.config2.InstagramErrorTask;
import app.jsbridge.EventReporter;
import shareutil.ShareFailTask;
import app.config2.ShareUriTask;
import app.task.queue.UrlParser;
import app.share.StringUtils;
import app.logging.MainHandler;
import app.logging.ThreadPools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one share at a time: each shareVideo call replaces liveShareData, and the preview dialog
 * is replaced each time it is rebuilt. The host fragment is read from fragmentRef in the parent
 * class on every use, so each path works with whatever fragment is current. Host lifecycle calls
 * (callMethod, onActivityResult, onResumeShare, destroyShare) are forwarded to shareHelper only
 * when it is non-null.
 */
public class ShareMgr extends ShareFragmentHelper {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set by shareVideo and read by almost every share path. realShare, isPreviewSupported,
     * setupPreviewDialog and onTwitterShareClick dereference it and its videoInfo directly, so it
     * must be assigned before they are reached.
     */
    public ShareData liveShareData;
    /**
     * The open preview dialog, or null when none is shown. setupPreviewDialog closes any previous
     * one before storing a new one, and dismissPreview dismisses it and sets it back to null.
     */
    public CustomAlertDialog shareDialog;
    /**
     * A string source tag handed to ShareUtils.reportShare, showShareDialog and shareToTarget. It
     * is separate from the integer liveShareData.shareSource, which drives URL building and
     * validity checks.
     */
    public String shareSource;
    /**
     * When true, shareVideo takes the short-link request path even if the host fragment is not a
     * LiveRoomShareFragment.
     */
    public boolean forceDirect;
    /**
     * Passed on by the channel 114 and 121 branches of realShare through shareWithCallback. It may
     * stay null if the host never sets it.
     */
    public SuccessCallback shareCallback;
    /**
     * The integer share source given to the constructor. buildChannelList switches on it to choose
     * and filter the channel ids.
     */
    public int shareType = 0;
    /**
     * Receives the share result. shareVideo takes it from the fragment when that fragment
     * implements ShareResultListener, and destroyShare clears it. The Twitter preview send button
     * reports onShareResult(true, 101) through it before opening the helper's dialog.
     */
    public ShareResultListener listener = null;
    /**
     * Mode 0 counts as quick share in buildChannelList and loads images from the network. Mode 1
     * hides the Facebook preview text and routes channel 114/121 to a group video share. Any
     * non-zero mode decodes the capture from a local file. buildChannelList runs in the
     * constructor while this is still 0, so a later mode change needs another buildChannelList
     * call to be reflected.
     */
    public int shareMode = 0;
    /** The H5 share url a page got from the server for this share (the eat-game share page sets it). */
    public String shareUrl;
    /**
     * An empty anonymous implementation, handed to the helper's Facebook share calls as their
     * extra listener.
     */
    public ShareBridge.ShareExtra shareListener = new ShareBridge.ShareExtra() {};
    /**
     * Created in the constructor by ShareUtils.newShareHelper. Most paths skip their work when it
     * is null. A few paths call it unguarded, such as shareVideo's onShareStart and realShare
     * cases 113 and 115.
     */
    public ShareBridge shareHelper;
    /** The channels offered for the current share, in the order shown. */
    public ArrayList<ShareTargets.ShareTarget> shareItems;

    /**
     * shareType must be set before buildChannelList, since that method switches on it. The helper
     * is created afterwards because building the list does not use it.
     */
    public ShareMgr(Fragment fragment, int shareSource) {
        super(fragment);
        this.shareType = shareSource;
        buildChannelList();
        shareHelper = ShareUtils.newShareHelper();
    }

    /**
     * Hands the link, the image URI and the current share text to the helper's shareToApp. It does
     * nothing when the manager has no helper.
     */
    public static void shareTwitter(ShareMgr mgr, String url, Uri bmpUri) {
        LogHelper.d("share", "shareTwitter url = " + url + ", bmpUrl = " + bmpUri);
        Fragment fragment = mgr.fragmentRef.get();
        ShareBridge shareHelper = mgr.shareHelper;
        if (shareHelper != null) {
            shareHelper.shareToApp(fragment, url, bmpUri, mgr.liveShareData.text);
        }
    }

    /**
     * Sends the image as an ACTION_SEND stream to the Instagram package only. It does not open a
     * chooser. A missing activity or a null image URI posts a ShareFailTask on the main handler.
     */
    public static void shareInstagram(ShareMgr mgr, Uri bmpUri) {
        LogHelper.d("share", "shareInstagram bmpUrl = " + bmpUri);
        Fragment fragment = mgr.fragmentRef.get();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && bmpUri != null) {
            try {
                // getApplicationInfo throws when Instagram is not installed. That jumps to the
                // catch block, which also handles startActivity failures, and posts an
                // InstagramErrorTask on the main thread.
                fragment.getActivity().getPackageManager().getApplicationInfo("com.instagram.android", 0);
                fragment.getActivity().startActivity(intent);
            } catch (Exception e) {
                LogHelper.d("share", "shareInstagram Exception " + e.toString());
                MainHandler.post(new InstagramErrorTask(mgr, fragment));
            }
        } else {
            LogHelper.d("share", "shareInstagram fragment.getActivity() == null " + (fragment.getActivity() == null)
                    + " bmpUrl = " + bmpUri);
            MainHandler.post(new ShareFailTask(mgr));
        }
    }

    /**
     * Watermarks a loaded cover and saves it as a temporary picture for an app share; the saved
     * file's path, or null when it could not be written.
     */
    public final String prepareMediaFile(Bitmap bitmap) {
        return ScreenshotManager.saveBitmap(prepareBitmap(this, bitmap, false), true);
    }

    /** Shares the video link with the saved cover through Google+, with the manager's text. */
    public final void shareGooglePlus(String url, Uri bmpUri) {
        LogHelper.d("share", "shareGooglePlus url = " + url + ", bmpUrl = " + bmpUri);
        Fragment fragment = fragmentRef.get();
        // The link and share text go to shareImageWithUri together with the saved cover URI.
        // Nothing is shared when the helper is null.
        if (shareHelper != null) {
            shareHelper.shareImageWithUri(fragment, url, liveShareData.text, bmpUri);
        }
    }

    /**
     * The watermark tag comes from the fragment only when it is a DirectShareUIFragment. Every
     * other fragment, including a null one, gets an empty tag. The boolean flag is passed straight
     * to ShareUtils.addWatermark.
     */
    public static Bitmap prepareBitmap(ShareMgr mgr, Bitmap bitmap, boolean b) {
        Fragment fragment = mgr.fragmentRef.get();
        return ShareUtils.addWatermark(bitmap, b,
                fragment instanceof DirectShareUIFragment ? ((DirectShareUIFragment) fragment).shareTag : "");
    }

    /**
     * Returns true only when the fragment still exists, is added, and its activity is neither
     * finishing nor destroyed. A null fragmentRef or a cleared fragment returns false before
     * getActivity is reached.
     */
    public final boolean isActivityAlive() {
        if (fragmentRef == null) return false;
        Fragment fragment = fragmentRef.get();
        if (fragment == null) return false;
        Activity activity = fragment.getActivity();
        return activity != null && fragment.isAdded() && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 通用有效性检查
     */
    public final boolean isContextValid() {
        // The checks run in this order because each later one dereferences what an earlier one
        // proved non-null. The first failure logs its reason and returns false.
        if (!isActivityAlive()) {
            LogHelper.d("share", "isContextValid false !isActivityAlive");
            return false;
        }
        if (shareHelper == null) {
            LogHelper.d("share", "isContextValid false mShare == null");
            return false;
        }
        if (liveShareData == null) {
            LogHelper.d("share", "isContextValid false mLiveShareData == null");
            return false;
        }
        VideoDataInfo videoInfo = liveShareData.videoInfo;
        if (videoInfo == null) {
            LogHelper.d("share", "isContextValid false videoDataInfo == null");
            return false;
        }
        int shareTo = liveShareData.shareSource;
        // Only share sources from 200 to 231 inclusive pass. For example, 200 and 231 are
        // accepted, while 199 and 232 make the whole share refuse to start.
        boolean checkValid = videoInfo != null && (shareTo >= 200 && shareTo <= 231);
        if (!checkValid) {
            LogHelper.d("share", "isContextValid false !mLiveShareData.checkValid");
            return false;
        }
        Fragment fragment = fragmentRef.get();
        // The last gate is the helper's own verdict on whether this video can be shared from the
        // current fragment.
        if (!shareHelper.canShareVideo(videoInfo, fragment)) {
            LogHelper.d("share", "isContextValid false !mShare.checkVideo");
            return false;
        }
        return true;
    }

    /**
     * Hands the current fragment to ShareUtils.showFragment. Most channel failure paths in
     * realShare call this after showing their not-installed toast.
     */
    public final void resetShareState() {
        ShareUtils.showFragment(fragmentRef.get());
    }

    /**
     * Finds the first target whose id equals the given id, removes it, and inserts it at index 0.
     * The other targets keep their relative order, and an absent id leaves the list unchanged.
     * Example: ids [106, 104, 109] with the id 109 become [109, 106, 104]. Calling this for
     * several ids in turn leaves the last one moved at the front.
     */
    public final void moveChannelToFront(ArrayList<ShareTargets.ShareTarget> targets, int to) {
        int to_i = -1;
        for (int i = 0; i < targets.size(); ++i) {
            if (to == targets.get(i).id) {
                to_i = i;
                break;
            }
        }

        if (to_i != -1) {
            targets.add(0, targets.remove(to_i));
        }
    }

    /**
     * Builds the offered channel list in four steps: pick an id list by share source and mode, map
     * the ids to targets, then, for some sources only, drop uninstalled apps and reorder by
     * country and last use. The result is copied into shareItems.
     */
    public final void buildChannelList() {
        final int shareFrom = shareType;
        final int mode = shareMode;
        // Any mode other than 0 selects the shorter non-quick lists where a source has them.
        boolean bQuickShare = (mode == 0);
        EventReporter cfg = ShareGlobals.sharedConfig;
        int[] preferredIds = null;
        ArrayList<ShareTargets.ShareTarget> result;
        // Without the shared config the list stays empty. The install filter and reordering below
        // still run, but they have nothing to act on, so shareItems ends up empty.
        if (cfg == null) {
            result = new ArrayList<>();
        } else {
            int[] channelIds;
            // Each share source maps to an ordered list of channel ids. For sources 207, 211, 213
            // and 219, the order also depends on the ISO country code from CountryCodes. Sources
            // not listed fall back to the single id 106.
            switch (shareFrom) {
                case 201:
                case 202:
                case 206:
                case 216:
                case 218:
                case 228:
                    if (bQuickShare) {
                        channelIds = new int[]{106, 104, 121, 114, 109, 108, 111, 107, 110, 105, 118, 119, 103};
                    } else {
                        channelIds = new int[]{114, 106, 112};
                    }
                    break;
                case 205:
                case 215:
                case 217:
                    if (bQuickShare) {
                        channelIds = new int[]{106, 109, 121, 114, 108, 104, 111, 107, 110, 118, 119, 103};
                    } else {
                        channelIds = new int[]{114, 106};
                    }
                    break;
                case 207:
                case 227:
                    if (CountryCodes.isJapan(CountryCodes.getIsoCode())) {
                        channelIds = new int[]{104, 106, 109, 111, 108};
                    } else if (CountryCodes.isTaiwan(CountryCodes.getIsoCode())) {
                        channelIds = new int[]{104, 109, 106, 111};
                    } else {
                        channelIds = new int[]{106, 109, 111, 108};
                    }
                    break;
                case 208:
                    channelIds = new int[]{109, 106, 111, 108, 107, 110, 105};
                    break;
                case 209:
                    channelIds = new int[]{114, 106, 109, 111, 108};
                    break;
                case 210:
                    channelIds = new int[]{114, 106};
                    break;
                case 211:
                    if (bQuickShare) {
                        if (CountryCodes.isJapan(CountryCodes.getIsoCode())
                                || CountryCodes.isTaiwan(CountryCodes.getIsoCode())
                                || CountryCodes.isIndonesia(CountryCodes.getIsoCode())) {
                            channelIds = new int[]{106, 104, 109, 108, 111, 107, 110};
                        } else {
                            channelIds = new int[]{106, 109, 108, 111, 105, 107, 110, 103, 104};
                        }
                    } else {
                        // Source 211 outside quick share offers no channels, so the result list
                        // stays empty.
                        channelIds = null;
                    }
                    break;
                case 212:
                    channelIds = new int[]{111, 114, 116};
                    break;
                case 213:
                    if (bQuickShare) {
                        if (CountryCodes.isJapan(CountryCodes.getIsoCode())
                                || CountryCodes.isTaiwan(CountryCodes.getIsoCode())
                                || CountryCodes.isIndonesia(CountryCodes.getIsoCode())) {
                            channelIds = new int[]{106, 104, 109, 108, 111, 107, 110, 105};
                        } else {
                            channelIds = new int[]{106, 109, 108, 104, 111, 107, 110, 105};
                        }
                    } else {
                        channelIds = new int[]{106};
                    }
                    break;
                case 214:
                    channelIds = new int[]{109, 111, 103};
                    break;
                case 219:
                    if (bQuickShare) {
                        if (CountryCodes.isJapan(CountryCodes.getIsoCode())
                                || CountryCodes.isTaiwan(CountryCodes.getIsoCode())
                                || CountryCodes.isIndonesia(CountryCodes.getIsoCode())) {
                            channelIds = new int[]{106, 104, 109, 108, 111, 107, 110};
                        } else {
                            channelIds = new int[]{106, 109, 108, 104, 111, 107, 110};
                        }
                    } else {
                        channelIds = new int[]{106};
                    }
                    break;
                case 222:
                    channelIds = new int[]{106, 109, 108, 104, 111, 107, 110};
                    break;
                case 223:
                case 224:
                    channelIds = new int[]{106, 109, 114, 108, 104, 111, 107, 110, 105};
                    break;
                case 225:
                    channelIds = new int[]{106, 109, 114, 108, 104, 111, 107, 110};
                    break;
                case 226:
                    channelIds = new int[]{106, 104, 109, 108, 111, 107, 110, 105, 118, 119, 103};
                    break;
                case 229:
                    channelIds = new int[]{106, 104, 114, 109, 108, 101, 111, 107, 110, 112, 105, 118, 119, 103, 120};
                    break;
                case 230:
                    channelIds = new int[]{114, 121};
                    break;
                case 231:
                    channelIds = new int[]{114, 121};
                    break;
                default:
                    channelIds = new int[]{106};
                    break;
            }

            result = new ArrayList<>();
            // Ids with no entry in ShareTargets.TARGETS are skipped silently. The targets that are
            // found keep the order of the id array.
            if (channelIds != null) {
                for (int id : channelIds) {
                    ShareTargets.ShareTarget t = ShareTargets.TARGETS.get(id);
                    if (t != null)
                        result.add(t);
                }
            }
        }

        // Only these sources get the installed-app filter and the reordering. Every other source
        // keeps exactly the order chosen in the switch above.
        if (shareFrom == 201
                || shareFrom == 202
                || shareFrom == 206
                || shareFrom == 216
                || shareFrom == 218
                || shareFrom == 205
                || shareFrom == 215
                || shareFrom == 217
                || shareFrom == 226
                || shareFrom == 228
                || shareFrom == 229
                || shareFrom == 230
                || shareFrom == 231
                ) {
            //优先去掉未安装的分享app
            for (int i = result.size() - 1; i >= 0; --i) {
                // The loop walks from the end, so remove(i) never shifts an entry that is still to
                // be visited. Ids without a case below, such as 103, 114, 118, 119 and 121, keep
                // skipInstallCheck true and are never removed.
                boolean skipInstallCheck = true;
                String installPkgName = null;
                String installPkgName2 = null;
                switch (result.get(i).id) {
                    case 100:
                        skipInstallCheck = false;
                        installPkgName = "com.facebook.katana";
                        break;

                    case 101:
                        skipInstallCheck = false;
                        installPkgName = "com.twitter.android";
                        break;

                    case 104:
                        skipInstallCheck = false;
                        installPkgName = "jp.naver.line.android";
                        break;

                    case 105:
                        skipInstallCheck = false;
                        installPkgName = "com.snapchat.android";
                        break;

                    case 106:
                        skipInstallCheck = false;
                        installPkgName = "com.instagram.android";
                        break;

                    case 107:
                        skipInstallCheck = false;
                        installPkgName = "com.skype.raider";
                        installPkgName2 = "com.skype.polaris";
                        break;

                    case 108:
                        skipInstallCheck = false;
                        installPkgName = "kik.android";
                        break;

                    case 109:
                        skipInstallCheck = false;
                        installPkgName = "com.facebook.orca";
                        break;

                    case 110:
                        skipInstallCheck = false;
                        installPkgName = "com.pinterest";
                        break;

                    case 111:
                        skipInstallCheck = false;
                        installPkgName = "com.whatsapp";
                        break;

                    case 112:
                        skipInstallCheck = false;
                        installPkgName = "com.tencent.mm";
                        break;

                    case 113:
                        skipInstallCheck = false;
                        installPkgName = "com.vkontakte.android";
                        break;
                }

                // A target is dropped only when neither of its package names is installed. For id
                // 107, either of the two Skype packages keeps the channel.
                if (!skipInstallCheck && !AppHelper.isPackageInstalled(installPkgName) && !AppHelper.isPackageInstalled(installPkgName2)) {
                    result.remove(i);
                }
            }
            // Channels preferred for the account's country are moved to the front one by one, so
            // the last id in each array ends up first. Example for a US account with 106, 101 and
            // 100 all present: moving 106, then 101, then 100 gives the order 100, 101, 106,
            // followed by the rest. Preferred ids that are not in the list, such as 100 and 101
            // for source 201, are passed over.
            String countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
            if (CountryCodes.isUs(countryCode)
                    || (!TextUtils.isEmpty(countryCode) && countryCode.equalsIgnoreCase("DE"))
                    || (!TextUtils.isEmpty(countryCode) && countryCode.equalsIgnoreCase("BR"))
                    || CountryCodes.isUkAustraliaNz(countryCode)) {
                // The DE and BR codes are compared case-insensitively, and only after a non-empty
                // check, so a null or empty code matches none of them.
                preferredIds = new int[]{106, 101, 100};
            } else if (CountryCodes.isJapan(countryCode)) {
                preferredIds = new int[]{100, 104, 101};
            } else if (CountryCodes.isTaiwan(countryCode)) {
                preferredIds = new int[]{101, 104, 100};
            } else if (CountryCodes.isIndonesia(countryCode)
                    || (!TextUtils.isEmpty(countryCode) && countryCode.equalsIgnoreCase("IN"))
                    || CountryCodes.isVietnam(countryCode)) {
                preferredIds = new int[]{106, 104, 100};
            } else if (CountryCodes.isMiddleEast(countryCode)) {
                preferredIds = new int[]{101, 111, 100};
            }

            if (preferredIds != null) {
                for (int i : preferredIds) {
                    moveChannelToFront(result, i);
                }
            }

            // The last used channel id is read from preferences and moved to the front last, so it
            // sits ahead of the country preferences. Without a stored value the default is 0. No
            // id array above contains 0, so that default moves nothing.
            int shareChannelId = PrefsStore.getInstance(AppState.application).getInt("last_share_channel", 0);
            moveChannelToFront(result, shareChannelId);
        }

        // The list object is created once and then cleared and refilled, so any reference already
        // holding shareItems sees the new channels.
        if (shareItems == null)
            shareItems = new ArrayList<>();

        shareItems.clear();
        shareItems.addAll(result);
    }

    /**
     * Ready means a helper exists and reports itself active. Without a helper the answer is false.
     */
    public boolean isHelperReady() {
        if (shareHelper != null) {
            return shareHelper.isActive();
        }
        return false;
    }

    /**
     * 外部会调用该接口用于生命周期回调
     */
    public void callMethod(String methodName) {
        // Dispatches on the exact names below, including the spelling "onDestory", and ignores
        // every other name. "fbsdkInit" releases the helper only while a fragment is present, but
        // "preInit" releases it without that check.
        if (methodName.equals("onDestory")) {
            dismissPreview();
        } else if (methodName.equals("fbsdkInit")) {
            Fragment baseFragment = fragmentRef.get();
            if (baseFragment == null) {
                LogHelper.d("share", "callMethod fragment == null");
                return;
            }

            if (shareHelper != null) {
                shareHelper.release();
            }
        } else if (methodName.equals("preInit")) {
            if (shareHelper != null) {
                shareHelper.release();
            }
        }
    }

    /**
     * Forwards every result to the helper unchanged, so the helper decides which request codes
     * belong to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d("share", "ShareMgr onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Destroys the helper first, then closes any preview and drops the listener, so no result
     * reaches a host that is going away. It returns true in every case.
     */
    public boolean destroyShare() {
        if (shareHelper != null) {
            shareHelper.onDestroy();
        }
        dismissPreview();
        listener = null;
        return true;
    }

    /**
     * On resume, the helper is told the share was cancelled.
     */
    public void onResumeShare() {
        if (shareHelper != null) {
            shareHelper.onShareCancel();
        }
    }

    /**
     * Safe to call repeatedly: once the dialog is dismissed and nulled, later calls do nothing.
     */
    public void dismissPreview() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * 这些渠道分享前不调用 onShareStart
     */
    public final boolean isPreviewSupported() {
        // The action types listed below return false, so shareVideo skips onShareStart for them on
        // the direct path. This reads liveShareData without a null check.
        final int shareTo = liveShareData.actionType;

        if (shareTo == 100
                || shareTo == 112
                || shareTo == 101
                || shareTo == 113
                || shareTo == 114
                || shareTo == 118
                || shareTo == 119
                || shareTo == 103
                || shareTo == 121
                ) {
            return false;
        }

        return true;
    }

    /**
     * 分享到fb
     */
    public final void directShareFacebook(ShareImage image) {
        // Nothing happens when the context checks fail. Otherwise the image goes to shareWithDelay
        // together with the video, the current share mode and whether the helper sees the fragment
        // as hidden.
        LogHelper.d("share", "directShareFB");
        if (!isContextValid()) return;
        final Fragment fragment = fragmentRef.get();
        final VideoDataInfo videoInfo = liveShareData.videoInfo;
        if (shareHelper != null) {
            shareHelper.shareWithDelay(
                    image, fragment, videoInfo, shareListener, shareMode, shareHelper.isFragmentHidden(fragmentRef.get()));
        }
    }

    /**
     * 直接分享视频(Vkontakte)
     */
    public final void directShareToVk(final VideoDataInfo videoInfo, final String userId) {
        // The capture is loaded asynchronously, so both callbacks recheck isContextValid before
        // touching the fragment, which may be gone by then. A load failure restores the share
        // screen through resetShareState. A success watermarks the bitmap and hands it to the
        // helper with the VK user id.
        LogHelper.d("share", "directShareToVK vkUid = " + userId);
        CommonsSDK.loadImageSimple(videoInfo.videoCapture, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
                LogHelper.d("share", "directShareToVK onLoadingFailed " + (failReason != null && failReason.cause != null ? failReason.cause.toString() : "") + " uriStr = " + imageUri);
                if (!isContextValid()) {
                    return;
                }

                resetShareState();
            }

            @Override
            public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
                if (!isContextValid()) {
                    return;
                }

                final Fragment fragment = fragmentRef.get();
                // A fragment nested in a parent uses the parent's child fragment manager. A
                // top-level fragment uses its own fragment manager.
                FragmentManager manager = fragment.getParentFragment() == null ? fragment.getFragmentManager() : fragment.getParentFragment().getChildFragmentManager();
                Bitmap bitmap = prepareBitmap(ShareMgr.this, loadedImage, false);
                if (shareHelper != null) {
                    shareHelper.shareWithBitmap(
                            videoInfo, bitmap, manager, fragment, listener, liveShareData.text, userId);
                }
            }
        });
    }

    /**
     * 进行Share预览弹框
     */
    public final void setupPreviewDialog(final boolean bFaceBook, final VideoDataInfo videoInfo) {
        // Builds a bottom-anchored, full-width preview dialog with the cover, editable share text
        // and one send button. The bFaceBook flag decides the send label, the text limit and which
        // network the send button posts to. Any earlier preview is dismissed first, so only one is
        // open.
        LogHelper.d("share", "setupPreViewDialog bFaceBook = " + bFaceBook + " shareMode = " + shareMode + " capture = " + (videoInfo == null ? "" : videoInfo.videoCapture));

        dismissPreview();
        final Fragment activity = fragmentRef.get();
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity.getActivity());
        View view = LayoutInflater.from(activity.getActivity()).inflate(R.layout.dialog_live_share_preview, null);
        builder.setViewWithPadding(view, 0, 0, 0, 0);
        final LowMemImageView previewImage = view.findViewById(R.id.live_share_preview_img);
        // Quick share (mode 0) loads the capture as an image URL. Other modes decode it as a local
        // file path. With no capture, the default share image is loaded.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoCapture)) {
            if (shareMode == 0) {
                previewImage.loadImageWithCallback(videoInfo.videoCapture, -1, null);
            } else {
                previewImage.setImageBitmap(LMBitmapHelper.decodeFile(videoInfo.videoCapture));
            }
        } else {
            previewImage.loadImageWithCallback(DirectShareUIFragment.DEFAULT_SHARE_IMAGE, -1, null);
        }
        final EditText editText = view.findViewById(R.id.live_share_preview_text);
        // The text field is hidden only for a Facebook preview in mode 1. All other combinations
        // show it.
        editText.setVisibility(shareMode == 1 && bFaceBook ? View.GONE : View.VISIBLE);
        shareDialog = builder.create();
        shareDialog.controller.gravity = Gravity.BOTTOM;
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        // The width comes from the display metrics, so the dialog spans the full screen width at
        // the bottom.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ResourceProvider.getInstance().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        if (bFaceBook) {
            // Facebook posts allow 100 characters, and the other (Twitter) preview allows 70.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
        }
        TextView send = view.findViewById(R.id.live_share_preview_send);
        send.setText(bFaceBook ? R.string.post_to_fb : R.string.post_to_twitter);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Because && binds tighter than ||, this is true for a non-null Enter key event or
                // for the Done action. It hides the keyboard and consumes the event.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) activity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        String defaultValue = liveShareData.text;
        // Text longer than the share_max_length resource keeps only its first that many
        // characters. The length filter set above also applies to setText, so the field shows at
        // most the smaller of the two limits.
        if (defaultValue.length() > ResourceProvider.getInstance().getInteger(R.integer.share_max_length)) {
            defaultValue = defaultValue.substring(0, ResourceProvider.getInstance().getInteger(R.integer.share_max_length));
        }

        editText.setText(defaultValue);
        if (!TextUtils.isEmpty(defaultValue)) {
            // Puts the cursor after the prefilled text. An empty text is skipped.
            editText.setSelection(editText.getText().length());
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Facebook post goes ahead only while the helper reports a login. The edited
                // text is put in shareLink and the video's share URL in shareTitle. The preview
                // bitmap is attached only if the drawable is a BitmapDrawable.
                if (bFaceBook) {
                    boolean bPermValid = shareHelper != null ? shareHelper.isLoggedIn() : false;
                    if (bPermValid) {
                        String defaultValue = editText.getText().toString();
                        ShareImage image = new ShareImage();
                        image.shareLink = defaultValue;
                        image.shareTitle = videoInfo.shareUrl;
                        if (TextUtils.isEmpty(videoInfo.videoCapture)) {
                            String defaultImage = DirectShareUIFragment.DEFAULT_SHARE_IMAGE;
                        }
                        if (previewImage.getDrawable() instanceof BitmapDrawable) {
                            image.shareImage = ((BitmapDrawable) (previewImage.getDrawable())).getBitmap();
                        }
                        directShareFacebook(image);
                    } else {
                        LogHelper.d("share", "setupPreViewDialog isFaceBookPublishPermValid = false");
                    }
                } else {
                    // The Twitter path reports success for 101 to the listener before the helper's
                    // share dialog opens, using the same text, URL and bitmap mapping as the
                    // Facebook path.
                    if (isTwitterPermValid()) {
                        String defaultValue = editText.getText().toString();
                        ShareImage image = new ShareImage();
                        image.shareLink = defaultValue;
                        image.shareTitle = videoInfo.shareUrl;
                        if (previewImage.getDrawable() != null && previewImage.getDrawable() instanceof BitmapDrawable) {
                            image.shareImage = ((BitmapDrawable) (previewImage.getDrawable())).getBitmap();
                        }

                        if (listener != null) {
                            listener.onShareResult(true, 101);
                        }
                        if (shareHelper != null) {
                            shareHelper.showShareDialog(image, liveShareData, shareSource);
                        }
                    } else {
                        LogHelper.d("share", "setupPreViewDialog isTwitterPublishPermValid = false");
                    }
                }

                // The preview closes after a send attempt whether or not the permission check
                // passed.
                dismissPreview();
            }
        });

        shareDialog.findViewById(R.id.dialog_share_preview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPreview();
            }
        });
    }

    /**
     * Null or empty input returns "", and other input is form-encoded as UTF-8. For example, "a
     * b&c" becomes "a+b%26c". The catch branch logs the input and also returns "".
     */
    public static String urlEncode(String s) {
        try {
            return TextUtils.isEmpty(s) ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            Log.wtf("", "UTF-8 should always be supported", unsupportedEncodingException);
            LogHelper.d("share", "urlEncode s = " + s + " UnsupportedEncodingException = " + unsupportedEncodingException.toString());
            return "";
        }
    }

    /**
     * When the helper already reports Twitter sharing as possible, the preview opens at once.
     * Otherwise the helper is bound to the fragment with a callback. On success that callback
     * opens the preview, and on failure it runs TwitterShareTask on a named background thread.
     */
    public final void onTwitterShareClick() {
        LogHelper.d("share", "onTwitterShareClick");
        final VideoDataInfo videoInfo = liveShareData.videoInfo;
        if (isTwitterPermValid()) {
            setupPreviewDialog(false, videoInfo);
        } else {
            SnsBaseFragment.SnsFragmentCallback callback = new SnsBaseFragment.SnsFragmentCallback() {
                @Override
                public void onAskActionFinish(int type, boolean success) {
                    LogHelper.d("share", "onTwitterShareClick onAskActionFinish type = " + type + " success = " + success);
                    if (success) {
                        setupPreviewDialog(false, videoInfo);
                    } else {
                        LogHelper.d("share", "shareTwitterCallTwitterPage");
                        ThreadPools.startThread(new TwitterShareTask(ShareMgr.this, videoInfo), "ShareMgr_shareTwitterCallTwitterPage", 10);
                    }
                }
            };

            final Fragment fragment = fragmentRef.get();
            // Without a fragment, the permission request is abandoned and the callback is never
            // bound.
            if (fragment == null) {
                LogHelper.d("share", "askTwitterPublishPerms fragment == null");
                return;
            }

            if (shareHelper != null) {
                shareHelper.bindFragment(fragment, callback);
            }
        }
    }

    /**
     * Twitter permission is treated as valid when the helper reports isSharing. Without a helper
     * it is false.
     */
    public boolean isTwitterPermValid() {
        return shareHelper != null ? shareHelper.isSharing() : false;
    }

    /**
     * Sends the video, fragment, share data and string source to the helper's shareToTarget with
     * the given target type and callback. The channel 114/121 branch passes 10, 4, 3 or the
     * video's status as the type.
     */
    public final void shareWithCallback(int targetType, SuccessCallback callback) {
        final Fragment fragment = fragmentRef.get();
        if (shareHelper != null) {
            shareHelper.shareToTarget(liveShareData.videoInfo,
                    fragment,
                    liveShareData,
                    shareSource,
                    targetType,
                    callback);
        }
    }

    /**
     * Runs the share for liveShareData.actionType. Most branches launch an explicit intent to one
     * app package and, when the app is missing or the launch throws, show a toast and restore the
     * share screen. Action types without a case do nothing.
     */
    public final void realShare() {
        final int shareTo = liveShareData.actionType;
        LogHelper.d("share", "realShare shareTo = " + shareTo + ", name = " + ShareUtils.getShareToName(shareTo));
        switch (shareTo) {
            case 100: {
                final Fragment fragment = fragmentRef.get();
                // When the helper sees the fragment as visible, the video info goes to
                // shareVideoInfo. Otherwise a ShareImage is built for directShareFacebook.
                if (shareHelper != null && shareHelper.isFragmentVisible(fragment)) {
                    LogHelper.d("share", "shareLocalVideoToFB");
                    final Fragment baseFragment = fragmentRef.get();
                    final VideoDataInfo videoInfo = liveShareData.videoInfo;
                    if (shareHelper != null) {
                        shareHelper.shareVideoInfo(
                                videoInfo, baseFragment, videoInfo, shareListener, "", liveShareData.text);
                    }
                } else {
                    LogHelper.d("share", "shareFb");
                    final Fragment baseFragment = fragmentRef.get();
                    final VideoDataInfo videoInfo = liveShareData.videoInfo;
                    ShareImage image = new ShareImage();
                    image.shareTitle = videoInfo.shareUrl;
                    image.shareLink = liveShareData.text;
                    LogHelper.d("share", "shareFb shareMode = " + shareMode + " getCaptureUrl = " + videoInfo.videoCapture);
                    // In quick share, a bitmap is attached only when the helper captures the
                    // hidden fragment's view. In any other mode, the capture path is decoded as a
                    // local file.
                    if (shareMode == 0) {
                        if (shareHelper != null && shareHelper.isFragmentHidden(baseFragment)) {
                            image.shareImage = shareHelper.captureFragmentView(baseFragment);
                        } else if (TextUtils.isEmpty(videoInfo.videoCapture)) {
                            String defaultImage = DirectShareUIFragment.DEFAULT_SHARE_IMAGE;
                        }
                    } else {
                        image.shareImage = LMBitmapHelper.decodeFile(videoInfo.videoCapture);
                    }
                    directShareFacebook(image);
                }
                break;
            }

            case 101: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                // For Twitter, the checks run in order: a DirectShareUIFragment, or a fragment the
                // helper can share from, gets the preview flow; a visible fragment shares the
                // capture path as a link; anything else runs TwitterShareTask on a background
                // thread.
                if (fragment instanceof DirectShareUIFragment) {
                    onTwitterShareClick();
                    break;
                }

                if (shareHelper != null && shareHelper.canShareFragment(fragment)) {
                    onTwitterShareClick();
                    break;
                }

                if (shareHelper != null && shareHelper.isFragmentVisible(fragment)) {
                    LogHelper.d("share", "onTwitterShareVideo");
                    final Fragment activity = fragmentRef.get();
                    String videoPath = liveShareData.videoInfo.videoCapture;
                    LogHelper.d("share", "directTwitterShareVideo videoPath = " + videoPath);
                    final Fragment baseFragment = fragmentRef.get();
                    if (shareHelper != null) {
                        shareHelper.shareLink(baseFragment, videoPath, liveShareData.text);
                    }
                    break;
                }

                LogHelper.d("share", "shareTwitterCallTwitterPage");
                ThreadPools.startThread(new TwitterShareTask(this, videoInfo), "ShareMgr_shareTwitterCallTwitterPage", 10);
                break;
            }

            case 102: {
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                if (!TextUtils.isEmpty(videoInfo.videoCapture)) {
                    // Google+ sharing needs a capture URL. Without one, this case does nothing.
                    CommonsSDK.loadImageDefault(videoInfo.videoCapture, new ShareGoogleImageListener(this, videoInfo));
                }
                break;
            }

            case 103: {
                // Copying the link sets the share source to 200 before the trimmed URL goes onto
                // the clipboard. A clipboard exception is only logged, and the toast is shown
                // after the try block.
                liveShareData.shareSource = 200;
                final String url = liveShareData.videoInfo.shareUrl;

                ClipboardManager myClipboard = (ClipboardManager) AppState.application.getSystemService(Context.CLIPBOARD_SERVICE);
                try {
                    myClipboard.setText(url.trim());
                } catch (final Exception e) {
                    LogHelper.d("SnsUtils", "CopyToClipBoard Exception = " + e);
                }
                ToastUtils.showResource(AppState.application, R.string.share_copy_link_success, Toast.LENGTH_SHORT);
                break;
            }

            case 104: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                if (videoInfo != null) {
                    boolean installed = true;
                    // The LINE path checks for the app with getPackageInfo, which throws
                    // NameNotFoundException when it is absent. After a successful install check
                    // the branch breaks, even if startActivity threw. A null video info or a
                    // missing app falls through to the reset and not-installed toast.
                    PackageManager packageManager = fragment.getActivity().getPackageManager();
                    try {
                        if (packageManager.getPackageInfo("jp.naver.line.android", 0) == null) {
                            installed = false;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    if (installed) {
                        String shareString = liveShareData.text + "\n" + videoInfo.shareUrl;
                        Activity activity = fragment.getActivity();
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.setPackage("jp.naver.line.android");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                            activity.startActivity(shareIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                resetShareState();
                ToastUtils.showResource(fragment.getActivity(), R.string.share_error_line_not_install, Toast.LENGTH_SHORT);
                LogHelper.d("share", "shareToLine Line not install");
                break;
            }

            case 105: {
                LogHelper.d("share", "shareToSnapChat");
                // Snapchat gets the text and URL joined by a space, as plain text sent to its
                // package.
                String shareString = liveShareData.text + " " + liveShareData.videoInfo.shareUrl;

                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                shareIntent.setPackage("com.snapchat.android");
                final Fragment fragment = fragmentRef.get();

                try {
                    // Any exception during launch is treated the same as a missing app: toast,
                    // reset and log.
                    if (AppHelper.isPackageInstalled("com.snapchat.android")) {
                        fragment.getActivity().startActivity(shareIntent);
                    } else {
                        ToastUtils.showResource(fragment.getActivity(), R.string.share_error_snapchat_not_install, Toast.LENGTH_SHORT);

                        resetShareState();
                        LogHelper.d("share", "shareToSnapChat Snapchat not install");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    ToastUtils.showResource(fragment.getActivity(), R.string.share_error_snapchat_not_install, Toast.LENGTH_SHORT);
                    resetShareState();
                    LogHelper.d("share", "shareToSnapChat Snapchat not install");
                }
                break;
            }

            case 106: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;

                // A visible fragment shares the capture path as a video file URI. Otherwise a
                // background CPU task shares an image: InstagramShareTask in quick share,
                // ShareUriTask in other modes.
                if (shareHelper != null && shareHelper.isFragmentVisible(fragment)) {
                    String videoPath = videoInfo.videoCapture;
                    LogHelper.d("share", "shareInstagramVideo videoPath = " + videoPath);
                    final Fragment baseFragment = fragmentRef.get();
                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setType("video/*");
                    instagramIntent.setPackage("com.instagram.android");
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.fileToUri(new File(videoPath)));
                    try {
                        baseFragment.getActivity().startActivity(instagramIntent);
                    } catch (final Exception e) {
                        LogHelper.d("share", "shareInstagramVideo Exception " + e.toString());
                        // The toast and reset run only while the activity exists and is not
                        // destroyed.
                        if (baseFragment.getActivity() != null && !baseFragment.getActivity().isDestroyed()) {
                            ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_instagram_not_install, Toast.LENGTH_SHORT);
                            resetShareState();
                        }
                    }
                } else {
                    LogHelper.d("share", "shareToInstargam");
                    VideoDataInfo videoDataInfo = liveShareData.videoInfo;
                    if (shareMode == 0) {
                        ThreadUtils.postCpu(new InstagramShareTask(this, videoDataInfo));
                    } else {
                        ThreadUtils.postCpu(new ShareUriTask(this, videoDataInfo));
                    }
                }
                break;
            }

            case 107: {
                LogHelper.d("share", "shareLinkToSkype");
                String shareString = liveShareData.text + "\n" + liveShareData.videoInfo.shareUrl;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                final Fragment fragment = fragmentRef.get();
                try {
                    // Skype prefers the first package and falls back to the second. Only
                    // ActivityNotFoundException is caught here, so other launch failures
                    // propagate.
                    if (AppHelper.isPackageInstalled("com.skype.raider")) {
                        shareIntent.setPackage("com.skype.raider");
                        fragment.getActivity().startActivity(shareIntent);
                    } else if (AppHelper.isPackageInstalled("com.skype.polaris")) {
                        shareIntent.setPackage("com.skype.polaris");
                        fragment.getActivity().startActivity(shareIntent);
                    } else {
                        ToastUtils.showResource(fragment.getActivity(), R.string.share_error_skype_not_install, Toast.LENGTH_SHORT);

                        resetShareState();
                        LogHelper.d("share", "shareToSkype Skype not install");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showResource(fragment.getActivity(), R.string.share_error_skype_not_install, Toast.LENGTH_SHORT);

                    resetShareState();
                    LogHelper.d("share", "shareLinkToSkype ActivityNotFoundException " + e.toString());
                }
                break;
            }

            case 108: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;

                // Kik needs both the installed package and an activity that resolves the intent.
                // In the video branch a failure only toasts and logs. The link branch below also
                // resets the share screen.
                if (shareHelper != null && shareHelper.isFragmentVisible(fragment)) {
                    String videoPath = videoInfo.videoCapture;
                    LogHelper.d("share", "shareKikVideo videoPath = " + videoPath);
                    final Fragment baseFragment = fragmentRef.get();
                    Uri mediaUri = FileUriUtil.fileToUri(new File(videoPath));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.setPackage("kik.android");
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);

                    try {
                        if (AppHelper.isPackageInstalled("kik.android")
                                && intent.resolveActivity(AppState.application.getPackageManager()) != null) {
                            baseFragment.getActivity().startActivity(intent);
                        } else {
                            ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_kik_not_install, Toast.LENGTH_SHORT);
                            LogHelper.d("share", "shareKikVideo Kik not install");
                        }
                    } catch (final Exception e) {
                        ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_kik_not_install, Toast.LENGTH_SHORT);
                        LogHelper.d("share", "shareKikVideo Exception " + e.toString());
                    }
                } else {
                    LogHelper.d("share", "shareLinkToKik");
                    final Fragment baseFragment = fragmentRef.get();
                    final String text = liveShareData.text + "\n" + liveShareData.videoInfo.shareUrl;
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    shareIntent.setPackage("kik.android");

                    try {
                        if (AppHelper.isPackageInstalled("kik.android")
                                && shareIntent.resolveActivity(AppState.application.getPackageManager()) != null) {
                            baseFragment.getActivity().startActivity(shareIntent);
                        } else {
                            ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_kik_not_install, Toast.LENGTH_SHORT);
                            resetShareState();
                            LogHelper.d("share", "shareToKik Kik not install");
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_kik_not_install, Toast.LENGTH_SHORT);
                        resetShareState();
                        LogHelper.d("share", "shareToKik Exception " + e.toString());
                    }
                }
                break;
            }

            case 109: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                // In the Messenger video branch, getPackageInfo throws NameNotFoundException when
                // Messenger is missing. Both that and a failed launch show the fixed English toast
                // and reset. The Facebook app id extra comes from resources.
                if (shareHelper != null && shareHelper.isFragmentVisible(fragment)) {
                    String videoPath = videoInfo.videoCapture;

                    LogHelper.d("share", "shareVideoFbMessenger");
                    final Fragment baseFragment = fragmentRef.get();
                    LogHelper.d("share", "shareVideoFbMessenger videoPath = " + videoPath);
                    String appId = ResourceProvider.getInstance().getString(R.string.facebook_app_id);
                    Uri mediaUri = FileUriUtil.fileToUri(new File(videoPath));
                    Intent messagingIntent = new Intent(Intent.ACTION_SEND);
                    messagingIntent.setPackage("com.facebook.orca");
                    messagingIntent.setType("video/*");
                    messagingIntent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                    messagingIntent.putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314);
                    messagingIntent.putExtra("com.facebook.orca.extra.APPLICATION_ID", appId);

                    try {
                        baseFragment.getActivity().getPackageManager().getPackageInfo("com.facebook.orca", 0);
                        baseFragment.getActivity().startActivity(messagingIntent);
                    } catch (PackageManager.NameNotFoundException e) {
                        ToastUtils.showText(baseFragment.getActivity(), "Haven't installed Messenger yet!", Toast.LENGTH_SHORT);
                        resetShareState();
                        LogHelper.d("share", "shareVideoFbMessenger NameNotFoundException " + e.toString());
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showText(baseFragment.getActivity(), "Haven't installed Messenger yet!", Toast.LENGTH_SHORT);
                        resetShareState();
                        LogHelper.d("share", "shareVideoFbMessenger ActivityNotFoundException " + e.toString());
                    }
                    break;
                }

                // Without a visible fragment, Messenger receives the text and share URL as plain
                // text with the same app extras.
                LogHelper.d("share", "shareMessengerLink");
                final Fragment baseFragment = fragmentRef.get();
                String appId = ResourceProvider.getInstance().getString(R.string.facebook_app_id);
                Intent messageintent = new Intent(Intent.ACTION_SEND);
                messageintent.setPackage("com.facebook.orca");
                messageintent.setType("text/plain");
                messageintent.putExtra(Intent.EXTRA_TEXT, liveShareData.text + "\n" + liveShareData.videoInfo.shareUrl);
                messageintent.putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314);
                messageintent.putExtra("com.facebook.orca.extra.APPLICATION_ID", appId);
                try {
                    baseFragment.getActivity().getPackageManager().getPackageInfo("com.facebook.orca", 0);
                    baseFragment.getActivity().startActivity(messageintent);
                } catch (PackageManager.NameNotFoundException e) {
                    ToastUtils.showText(baseFragment.getActivity(), "Haven't installed Messenger yet!", Toast.LENGTH_SHORT);
                    resetShareState();
                    LogHelper.d("share", "shareMessengerLink NameNotFoundException " + e.toString());
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showText(baseFragment.getActivity(), "Haven't installed Messenger yet!", Toast.LENGTH_SHORT);
                    resetShareState();
                    LogHelper.d("share", "shareMessengerLink ActivityNotFoundException " + e.toString());
                }
                break;
            }

            case 110: {
                LogHelper.d("share", "shareLinkToPinterest");
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                // The Pinterest pin URL carries the encoded share URL, capture and user name. The
                // intent is pinned to the first resolving activity whose package starts with
                // "com.pinterest", and otherwise stays implicit. It starts only when
                // "com.pinterest" is installed.
                final String pinterestUrl = String.format("https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s",
                        urlEncode(videoInfo.shareUrl),
                        urlEncode(videoInfo.videoCapture),
                        urlEncode(videoInfo.userName));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinterestUrl));
                PackageManager pm = fragment.getActivity().getPackageManager();
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(webIntent, 0);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.pinterest")) {
                        webIntent.setPackage(resolveInfo.activityInfo.packageName);
                        break;
                    }
                }
                try {
                    if (AppHelper.isPackageInstalled("com.pinterest")) {
                        fragment.getActivity().startActivity(webIntent);
                    } else {
                        ToastUtils.showResource(fragment.getActivity(), R.string.share_error_pinterest_not_install, Toast.LENGTH_SHORT);
                        resetShareState();
                        LogHelper.d("share", "shareLinkToPinterest Pinterest not install");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showResource(fragment.getActivity(), R.string.share_error_pinterest_not_install, Toast.LENGTH_SHORT);
                    resetShareState();
                    LogHelper.d("share", "shareLinkToPinterest ActivityNotFoundException " + e.toString());
                }
                break;
            }

            case 111: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                // WhatsApp follows the same pattern as Kik: a video file stream when the fragment
                // is visible, otherwise text and URL. Each branch toasts and resets when the app
                // is missing or the launch throws.
                if (shareHelper != null && shareHelper.isFragmentVisible(fragment)) {
                    String videoPath = videoInfo.videoCapture;
                    LogHelper.d("share", "shareVideoWhatsAPP videoPath = " + videoPath);
                    final Fragment baseFragment = fragmentRef.get();
                    Uri mediaUri = FileUriUtil.fileToUri(new File(videoPath));
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                    intent.setPackage("com.whatsapp");
                    try {
                        if (AppHelper.isPackageInstalled("com.whatsapp")) {
                            baseFragment.getActivity().startActivity(intent);
                        } else {
                            ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_whatsapp_not_install, Toast.LENGTH_SHORT);
                            resetShareState();
                            LogHelper.d("share", "shareVideoWhatsAPP WhatsApp not install");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_whatsapp_not_install, Toast.LENGTH_SHORT);
                        resetShareState();
                        LogHelper.d("share", "shareVideoWhatsAPP WhatsApp not install");
                    }
                    break;
                }

                final Fragment baseFragment = fragmentRef.get();
                LogHelper.d("share", "shareLinkToWhatsAPP");
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, liveShareData.text + "\n" + liveShareData.videoInfo.shareUrl);
                whatsappIntent.setPackage("com.whatsapp");
                try {
                    if (AppHelper.isPackageInstalled("com.whatsapp")) {
                        baseFragment.getActivity().startActivity(whatsappIntent);
                    } else {
                        ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_whatsapp_not_install, Toast.LENGTH_SHORT);
                        resetShareState();
                        LogHelper.d("share", "shareLinkToWhatsAPP WhatsApp not install");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showResource(baseFragment.getActivity(), R.string.share_error_whatsapp_not_install, Toast.LENGTH_SHORT);
                    resetShareState();
                    LogHelper.d("share", "shareLinkToWhatsAPP WhatsApp not install");
                }
                break;
            }

            case 112: {
                LogHelper.d("share", "shareToWeChat");
                final Fragment baseFragment = fragmentRef.get();
                if (shareHelper != null) {
                    // WeChat sharing is delegated entirely to the helper with the video, share
                    // mode and text.
                    shareHelper.shareToPlatform(baseFragment, liveShareData.videoInfo, shareMode,
                            "", liveShareData.text);
                }
                break;
            }

            case 113: {
                // When the helper reports the network as available, the share goes straight to VK
                // with the helper's share text as the user id. Otherwise the helper's share sheet
                // opens with a ShareContextListener.
                if (shareHelper.isNetworkAvailable()) {
                    directShareToVk(liveShareData.videoInfo, shareHelper.getShareText());
                    break;
                }
                final FragmentActivity activity1 = fragmentRef.get().getActivity();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                if (shareHelper != null) {
                    shareHelper.showShareSheet(activity1, videoInfo, new ShareContextListener(this, videoInfo));
                }
                break;
            }

            case 114:
            case 121: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                // The target type is chosen in order: 10 for an attached fragment; for mode 1, a
                // direct group video share with 6; then 4 for a ready fragment, 3 for a valid one,
                // and otherwise the video's own status.
                if (shareHelper != null && shareHelper.isFragmentAttached(fragment)) {
                    shareWithCallback(10, shareCallback);
                } else {
                    if (shareMode == 1) {
                        LogHelper.d("share", "shareCapToGroup videoType = 6");
                        final Fragment activity1 = fragmentRef.get();
                        if (shareHelper != null) {
                            shareHelper.shareVideo(liveShareData.videoInfo, activity1, 6);
                        }
                        break;
                    }

                    if (shareHelper != null && shareHelper.isFragmentReady(fragment)) {
                        shareWithCallback(4, shareCallback);
                    } else if (shareHelper != null && shareHelper.isFragmentValid(fragment)) {
                        shareWithCallback(3, shareCallback);
                    } else {
                        shareWithCallback(videoInfo.status, shareCallback);
                    }
                }
                break;
            }

            case 115: {
                final Fragment fragment = fragmentRef.get();
                final VideoDataInfo videoInfo = liveShareData.videoInfo;
                // Channel 115 signals the start to the helper before reporting the shared video.
                shareHelper.onShareStart(fragment);
                final Fragment baseFragment = fragmentRef.get();
                if (shareHelper != null) {
                    shareHelper.onVideoShared(videoInfo, baseFragment);
                }
                break;
            }

            case 118: {
                final String params = liveShareData.text + " " + liveShareData.videoInfo.shareUrl;
                LogHelper.d("SnsUtils", "SnsUtils :: openEmail() params: emailTo = [" + "" + "], body = [" + params + "]");

                // The email has an empty recipient, and the text with URL goes into the subject
                // extra. FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from the
                // application context, not from an activity.
                final String emailTo = StringUtils.orEmpty("");
                final String body = StringUtils.orEmpty(params);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                Uri uri = Uri.parse(String.format("mailto:%s", emailTo));
                emailIntent.setData(uri);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, body);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AppState.application.startActivity(emailIntent);
                } catch (final Exception e) {
                    e.printStackTrace();
                    LogHelper.d("SnsUtils", "openEmail failed exception = " + e.toString());
                }
                break;
            }

            case 119: {
                final String params = liveShareData.text + " " + liveShareData.videoInfo.shareUrl;
                LogHelper.d("SnsUtils", "SnsUtils :: openSms() params: smsTo = [" + "" + "], body = [" + params + "]");

                // SMS uses an empty smsto: address with the text and URL in sms_body. It is
                // started from the application context with a new task flag.
                final String smsTo = StringUtils.orEmpty("");
                final String body = StringUtils.orEmpty(params);
                final Uri uri = Uri.parse("smsto:" + smsTo);
                final Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.putExtra("sms_body", body);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    AppState.application.startActivity(i);
                } catch (final Exception e) {
                    e.printStackTrace();
                    LogHelper.d("SnsUtils", "openSms failed exception = " + e.toString());
                }
                break;
            }

            case 120: {
                // The feed request's extra is a JSON object with type 1 and the video id as
                // legion_id. A JSONException is only printed, so the request may still be sent
                // with fewer fields. FeedShareCallback receives this manager.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("type", 1);
                    extra.put("legion_id", liveShareData.videoInfo.vid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ShareFeedRequest request = new ShareFeedRequest(liveShareData.text, liveShareData.videoInfo
                        .videoCapture, extra.toString(), new FeedShareCallback(this));
                HttpManager.getInstance().sendMessage(request);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Entry point for one share. It stores the data, checks it, reports the share, edits a cloned
     * video info's capture, text and share URL, and then starts the share directly or through a
     * short link.
     */
    public void shareVideo(ShareData shareData) {
        LogHelper.d("share", "shareVideo2");
        // The field is assigned before isContextValid because that method reads it. When the check
        // fails, the new data stays stored and nothing else happens.
        this.liveShareData = shareData;
        if (!isContextValid()) return;

        ShareUtils.reportShare(shareData, 1, shareSource);

        final Fragment fragment = fragmentRef.get();
        // The video info is replaced by its clone() result, and every later edit goes to that
        // returned object.
        liveShareData.videoInfo = liveShareData.videoInfo.clone();
        final VideoDataInfo videoInfo = liveShareData.videoInfo;

        LogHelper.d("com.app.live.utils.ShareMgr", "shareVideo2 = " + videoInfo.shareUrl);
        if (TextUtils.isEmpty(videoInfo.videoCapture)) {
            // With no capture, the default share image is passed to the proxy's capture accessor.
            videoInfo.proxy.access_videocapture(DirectShareUIFragment.DEFAULT_SHARE_IMAGE, 2);
        }

        // A video with a product uses its title as the share text. If the text is still empty,
        // getShareText fills it in.
        if ((liveShareData != null && liveShareData.videoInfo != null)
                && (liveShareData.videoInfo.hasProduct)) {
            liveShareData.text = liveShareData.videoInfo.title;
        }

        if (liveShareData != null
                && liveShareData.videoInfo != null
                && TextUtils.isEmpty(liveShareData.text)) {
            liveShareData.text = liveShareData.getShareText();
        }

        //初始化分享链接
        if (liveShareData != null && liveShareData.videoInfo != null && shareHelper != null) {
            // The share URL is normalized first. Except for sources 210 and 212, the kid parameter
            // is added, then "s" with the user id, and for source 211 also "source=native". Each
            // step takes videoInfo.shareUrl as its input, so the parameters accumulate in that
            // order.
            videoInfo.proxy.access_shareurl(UrlParser.normalize(videoInfo.shareUrl), 2);
            int shareSourceType = liveShareData.shareSource;

            if (!(shareSourceType == 210 || shareSourceType == 212)) {
                videoInfo.proxy.access_shareurl(ShareUtils.appendKidParam(videoInfo.shareUrl, shareSourceType), 2);

                if (liveShareData.shareSource == 211) {
                    videoInfo.proxy.access_shareurl(UrlParser.appendParam(
                            UrlParser.appendParam(videoInfo.shareUrl, "s", AccountManager2.INSTANCE.getUserId()),
                            "source", "native"), 2);
                } else {
                    videoInfo.proxy.access_shareurl(UrlParser.appendParam(videoInfo.shareUrl, "s", AccountManager2.INSTANCE.getUserId()), 2);
                }
            }

            // When the fragment is not visible and the action is one of those listed, the URL
            // built so far is replaced by ShareUtils.buildShareUrl. Action 101 counts only when
            // the source is not 210.
            if (shareHelper.isFragmentVisible(fragment)) {
                videoInfo.refresh();
            } else {
                final int shareTo = liveShareData.actionType;
                if (shareTo == 100
                        || (shareTo == 101 && liveShareData.shareSource != 210)
                        || shareTo == 102
                        || shareTo == 104
                        || shareTo == 105
                        || shareTo == 106
                        || shareTo == 107
                        || shareTo == 108
                        || shareTo == 109
                        || shareTo == 111
                        || shareTo == 110
                        || shareTo == 112
                        || shareTo == 113
                        || shareTo == 114) {
                    videoInfo.proxy.access_shareurl(ShareUtils.buildShareUrl(liveShareData), 2);
                }
                videoInfo.refresh();
            }
        }

        videoInfo.refresh();
        LogHelper.d("share", "shareVideo2 share url = [" + videoInfo.shareUrl + "] shareTo = " + liveShareData.actionType + ", shareFrom = " + liveShareData.shareSource);

        // The listener is taken only from a fragment that implements ShareResultListener.
        // Otherwise the earlier listener stays.
        if (fragment instanceof ShareResultListener) {
            listener = (ShareResultListener) fragment;
        }

        // 非直播间分享页直接分享，否则先请求短链
        if ((fragmentRef == null || !(fragmentRef.get() instanceof LiveRoomShareFragment)) && !forceDirect) {
            // On the direct path, onShareStart runs only for channels isPreviewSupported allows.
            // realShare then runs in the same call.
            if (isPreviewSupported()) {
                shareHelper.onShareStart(fragment);
            }

            realShare();
        } else {
            // On the short-link path, onShareStart always runs first. The long URL is given both
            // to the request and to its callback, and ShareSession carries this manager to the
            // result.
            shareHelper.onShareStart(fragment);
            final String longUrl = liveShareData.videoInfo.shareUrl;
            ShareUtils.ShareListener shortLinkCallback = new ShareSession(this);
            ShareShortLinkRequest request = new ShareShortLinkRequest(longUrl,
                    new ShareLinkCallback(shortLinkCallback, longUrl));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /** Carries this manager to the short-link result, which then runs the share on it. */
    public static class ShareSession implements ShareUtils.ShareListener {
        /**
         * The manager that started the short-link request, kept for the result to share on.
         */
        public final ShareMgr outer;

        public ShareSession(ShareMgr outer) {
            this.outer = outer;
        }
    }
}
