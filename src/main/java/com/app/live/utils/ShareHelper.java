/*
 * Routes share actions to WeChat, Twitter, VK, Google+ and the in-app IM groups and legion, and
 * switches the calling fragment's sharing or loading state on and off. Three fields carry state
 * between calls: weChatApi is created and registered on first WeChat use and detached on dismiss
 * or cancel, while twitterHelper and vkLoginHelper hold a pending login until onActivityResult
 * delivers its result. Twitter credentials from a successful login are saved in AppConfig and read
 * back when a tweet is posted. Group and legion sharing fetch the targets over HttpManager, build
 * a GroupMsg per target with buildGroupMsg and dispatch it through LetterDispatcher, posting
 * toasts through MainHandler. The WeChat image load and the Twitter post are handed to
 * ThreadUtils.postCpu and ThreadPools.
 */
package com.app.live.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.twitterapi.TwitterCallback;
import twittersdk.TwitterUserSession;
import app.context.AppState;
import app.api.ResultCallback;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import app.config4.AppConfig;
import app.bag.ProductEffectManager;
import events.EventPoster;
import app.jsbridge.AppFileAuthority;
import app.group.request.GroupListOwnRequest;
import app.legion.CallbackForwarder;
import app.letter.chat.LetterDispatcher;
import app.login2.FacebookLoginRunner;
import app.config4.CachedStringIterator;
import app.legion.api.LegionInfoRequest;
import app.resources.ResourceProvider;
import app.config3.SuccessCallback;
import app.config2.FileUriUtil;
import app.task.queue.UrlParser;
import app.util2.PrefsStore;
import app.logging.MainHandler;
import app.logging.ThreadPools;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import app.share.LazyTwitterHolder;
import app.share.ShareStatusTask;
import app.share.TwitterShareManager;
import app.chat.media.ScreenshotManager;
import app.chat.media.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.dynamic.view.fragment.DynamicPublishShareFragment;
import com.app.dynamic.view.fragment.DynamicShareFragment;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.GroupShareSelectActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.activity.fragment.GroupShareSelectFragment;
import com.app.live.activity.fragment.PreShareBaseFragment;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.activity.fragment.UserShareFragment;
import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.shortvideo.TwitterResultReceiver;
import com.app.shortvideo.presenter.PublishVidInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.app.user.snsUtils.SnsBaseFragment;
import com.europe.live.R;
import com.google.android.gms.plus.PlusShare;
import com.lorbenix.lmdialogcomponent.LMDialogFragment;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.tasksystem.TaskManager;
import com.torrovex.video.chat.msgcontent.ShareVideoMsgContent;
import com.torrovex.video.chat.view.RecordShareFragment;
import com.live.imutil.IMManager;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKObject;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * 分享业务实现类。
 */
public class ShareHelper implements ShareBridge {
    /**
     * Holds the Twitter login client while an authorization started by bindFragment is pending;
     * onActivityResult cancels it, forwards request code 140 to it and clears the field, so a
     * later result without a new bindFragment finds null and skips the Twitter step.
     */
    public LazyTwitterHolder twitterHelper;
    /**
     * Shared WeChat handle, created on first use by isActive or shareToPlatform and set back to
     * null by dismissDialog and onShareCancel; WeChatImageLoadListener reads it only at send time.
     */
    public IWXAPI weChatApi;
    /**
     * Created once by showShareSheet and then reused; its resultCallback is replaced on every
     * showShareSheet call, and onActivityResult passes VK authorization results to its vkCallback.
     */
    public VkLoginHelper vkLoginHelper;

    /**
     * Reports whether the WeChat app is installed, creating the handle from the application
     * context and registering it with the app id first if no earlier call has done so.
     */
    @Override
    public boolean isActive() {
        if (weChatApi == null) {
            Application application = AppState.application;
            // Creation and registerApp are done together in both isActive and shareToPlatform, so
            // whichever runs first leaves a registered handle for the other.
            IWXAPI api = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", false);
            weChatApi = api;
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        return weChatApi.isWXAppInstalled();
    }

    /**
     * Returns the UserShareFragment's shareBitmap2; null or any other fragment type gives null.
     */
    @Override
    public Bitmap captureFragmentView(Fragment fragment) {
        Bitmap mPreTabShareBmp = null;
        if (fragment != null && fragment instanceof UserShareFragment) {
            UserShareFragment mTempFragment = (UserShareFragment) fragment;
            mPreTabShareBmp = mTempFragment.shareBitmap2;
        }
        return mPreTabShareBmp;
    }

    /**
     * True only when the fragment is an LMDialogFragment whose proxy is a RecordShareFragment; a
     * null proxy fails the instanceof test and gives false.
     */
    @Override
    public boolean isFragmentVisible(Fragment fragment) {
        return fragment != null
                && fragment instanceof LMDialogFragment
                && ((LMDialogFragment) fragment).proxy instanceof RecordShareFragment;
    }

    /**
     * Starts Twitter authorization from the fragment's activity with a new holder stored in
     * twitterHelper, replacing any earlier one. On success the token and secret are saved to
     * AppConfig, where isSharing and showShareDialog read them; either outcome reports action 1 to
     * the callback, with true or false, and a null callback is skipped.
     */
    @Override
    public void bindFragment(Fragment fragment, SnsBaseFragment.SnsFragmentCallback callback) {
        LazyTwitterHolder holder = twitterHelper = new LazyTwitterHolder();
        FragmentActivity activity = fragment.getActivity();
        TwitterCallback<TwitterUserSession> listener = new TwitterCallback<TwitterUserSession>() {

            @Override
            public void failure(TwitterException exception) {
                LogHelper.d("share", "askTwitterPublishPerms login failure TwitterException " + exception.toString());
                if (callback != null) {
                    callback.onAskActionFinish(1, false);
                }
            }

            @Override
            public void success(CachedStringIterator result) {
                TwitterShareManager.getInstance();
                // The session arrives in the result's delegate field; a missing session or auth
                // token skips saving but still reports success to the callback, so the stored
                // credentials can stay empty after a reported success.
                TwitterUserSession session = (TwitterUserSession) result.delegate;
                if (session != null && session.authToken != null) {
                    AppConfig.getInstance().putString("cfg_twitter_user_token",
                            ((TwitterAuthToken) session.authToken).token);
                    AppConfig.getInstance().putString("cfg_twitter_user_secret",
                            ((TwitterAuthToken) session.authToken).secret);
                }
                if (callback != null) {
                    callback.onAskActionFinish(1, true);
                }
            }
        };
        // The login result comes back through onActivityResult, which passes it to this holder and
        // then drops the reference.
        holder.getInstance().authorize(activity, listener);
    }

    /**
     * Passes the whole share on to AppFileAuthority with the application context; nothing is done
     * here before or after it.
     */
    @Override
    public void shareWithDelay(ShareFragmentHelper.ShareImage shareImage, Fragment fragment,
                               VideoDataInfo videoDataInfo, ShareBridge.ShareExtra extra, int type, boolean isWatermark) {
        AppFileAuthority.INSTANCE.share(AppState.application, shareImage, fragment,
                videoDataInfo, extra, type, isWatermark);
    }

    @Override
    public boolean isFragmentReady(Fragment fragment) {
        return fragment != null && fragment instanceof NewUpLiveEndFragment;
    }

    /**
     * instanceof is false for null, so a null fragment gives false without a separate check.
     */
    @Override
    public boolean isFragmentAttached(Fragment fragment) {
        return fragment instanceof DynamicPublishShareFragment || fragment instanceof DynamicShareFragment;
    }

    /**
     * Saves the bitmap through ScreenshotManager with its flag set to true and returns the path
     * string it gives back.
     */
    @Override
    public String saveBitmap(Bitmap bmp) {
        return ScreenshotManager.saveBitmap(bmp, true);
    }

    /**
     * Clears the busy state that onShareStart sets: sharing off for DirectShareUIFragment and
     * loading hidden for UpLivePrepareFragment and ShareDialogFragment. A RecordShareFragment
     * dialog is not touched here, and null or any other type is ignored.
     */
    @Override
    public void onFragmentReady(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (fragment instanceof DirectShareUIFragment) {
            DirectShareUIFragment preFragment = (DirectShareUIFragment) fragment;
            preFragment.setSharing(false);
        } else if (fragment instanceof UpLivePrepareFragment) {
            ((UpLivePrepareFragment) fragment).showLoading(false);
        } else if (fragment instanceof ShareDialogFragment) {
            ShareDialogFragment mFragment = (ShareDialogFragment) fragment;
            mFragment.showLoading(false);
        }
    }

    /**
     * True when the VK SDK holds a current access token that has not expired; no token gives
     * false.
     */
    @Override
    public boolean isNetworkAvailable() {
        VKAccessToken token = VKAccessToken.currentToken();
        return token != null && !token.isExpired();
    }

    /**
     * Returns the current VK access token string, or an empty string when no VK token is held, so
     * the missing-token case does not yield null.
     */
    @Override
    public String getShareText() {
        VKAccessToken token = VKAccessToken.currentToken();
        return token != null ? token.accessToken : "";
    }

    /**
     * Puts the fragment into its busy state: sharing on for DirectShareUIFragment, loading shown
     * for UpLivePrepareFragment, and the loading view shown for a RecordShareFragment held as an
     * LMDialogFragment's proxy. onFragmentReady undoes the first two; null and other types are
     * ignored.
     */
    @Override
    public void onShareStart(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (fragment instanceof DirectShareUIFragment) {
            DirectShareUIFragment preFragment = (DirectShareUIFragment) fragment;
            preFragment.setSharing(true);
        } else if (fragment instanceof UpLivePrepareFragment) {
            ((UpLivePrepareFragment) fragment).showLoading(true);
        } else if (fragment instanceof LMDialogFragment) {
            LMDialogFragmentProxy dialog = ((LMDialogFragment) fragment).proxy;
            if (dialog instanceof RecordShareFragment) {
                ((RecordShareFragment) dialog).setLoadingVisible(true);
            }
        }
    }

    /**
     * Detaches and drops the WeChat handle so the next WeChat call creates and registers a new
     * one; a second call finds null and does nothing.
     */
    @Override
    public void dismissDialog() {
        if (weChatApi != null) {
            weChatApi.detach();
            weChatApi = null;
        }
    }

    /**
     * True only for a non-null UpLivePrepareFragment.
     */
    @Override
    public boolean isFragmentValid(Fragment fragment) {
        return fragment != null
                && fragment instanceof UpLivePrepareFragment;
    }

    /**
     * True when a current, unexpired Facebook access token is held, so a Facebook post can go out.
     */
    @Override
    public boolean isLoggedIn() {
        com.facebook.AccessToken token = com.facebook.AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    /**
     * Reports support unconditionally; there is no check behind it.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Shares to WeChat. If the app is missing it shows a toast, calls ShareUtils.showFragment on
     * the fragment and stops. A non-zero type sends the cover image itself with the share text and
     * link; type 0 instead hands a WeChatShareTask to ThreadUtils.postCpu, which loads the capture
     * image and sends a web-page message. The fragment's activity is used for the context and the
     * toast.
     */
    @Override
    public void shareToPlatform(Fragment fragment, VideoDataInfo videoDataInfo, int type, String title, String shareText) {
        if (weChatApi == null) {
            IWXAPI api = WXAPIFactory.createWXAPI(fragment.getActivity().getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
            weChatApi = api;
            api.registerApp("YOUR_WECHAT_APP_ID");
        }

        if (!weChatApi.isWXAppInstalled()) {
            ToastUtils.showRes(fragment.getActivity(), R.string.share_error_wechat_not_install, 0);
            ShareUtils.showFragment(fragment);
            LogHelper.d("share", "shareToWeChat WeChat not install");
            return;
        }

        if (type != 0) {
            // The full-size cover becomes the image object and a size-limited copy the thumbnail;
            // if compression returns null the share ends here with no toast and no showFragment.
            Bitmap originBit = LMBitmapHelper.decodeFile(videoDataInfo.coverPath);
            Bitmap thumbBmp = LMBitmapHelper.compressToSizeLimit(originBit);
            if (thumbBmp == null) {
                return;
            }
            WXImageObject mediaMessage = new WXImageObject(originBit);
            WXMediaMessage textObj = new WXMediaMessage(mediaMessage);

            // Description is the share text, a newline, then the link, e.g. text "Watch" and link
            // L give "Watch\nL"; the title is the app name.
            textObj.description = shareText + "\n" + videoDataInfo.shareUrl;
            textObj.title = ResourceProvider.getInstance().getString(com.sobot.chat.R.string.app_name);
            textObj.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the current time in milliseconds, so two requests in the same
            // millisecond get the same id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = textObj;
            weChatApi.sendReq(req);
        } else {
            // The task only starts the image load; the message is built and sent later in
            // WeChatImageLoadListener, after this method has returned.
            ThreadUtils.postCpu(new WeChatShareTask(this, videoDataInfo, fragment, shareText, title));
        }
    }

    /**
     * Posts a tweet directly rather than showing a dialog. It registers a TwitterResultReceiver
     * for the share action with a ShareResultHolder as its callback, then, if both stored
     * credentials are non-empty, points the shared TwitterShareManager at a new twitter4j client
     * and starts ShareStatusTask with the title, link and image. Without stored credentials the
     * receiver is still registered but no tweet is sent.
     */
    @Override
    public void showShareDialog(final ShareFragmentHelper.ShareImage shareImage,
                                ShareFragmentHelper.ShareData shareData, String from) {
        TwitterResultReceiver bcr = new TwitterResultReceiver();
        IntentFilter filter = new IntentFilter("com.app.live.me.twitter.share");
        bcr.callback = new ShareResultHolder(bcr, shareData, from);
        // Registered on the application context, so the registration is not tied to the lifetime
        // of the calling screen.
        AppState.application.getApplicationContext().registerReceiver(bcr, filter);
        TwitterShareManager manager = TwitterShareManager.getInstance();
        String shareLink = shareImage.shareLink;
        String shareTitle = shareImage.shareTitle;
        Bitmap image = shareImage.shareImage;
        String token = AppConfig.getInstance().getString("cfg_twitter_user_token", null);
        String secret = AppConfig.getInstance().getString("cfg_twitter_user_secret", null);
        // Both values must be non-empty, the same test isSharing uses; they are written by
        // bindFragment's login success.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
            // Each call replaces the manager's twitter client with a new one carrying the consumer
            // key pair and the user's token pair.
            manager.twitter = new TwitterFactory().getInstance();
            manager.twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
            AccessToken accessToken = new AccessToken(token, secret);
            manager.twitter.setOAuthAccessToken(accessToken);
            // ShareStatusTask runs on its own thread, so the call returns before the tweet is sent.
            ThreadPools.startThread(new ShareStatusTask(manager, shareTitle, shareLink, image), "TwitterSendUtils_send", 10);
        }
    }

    /**
     * Sends a share into the user's IM groups or legion, or for types 7 and 9 opens a group picker
     * instead. Action type 121 in shareData targets the legion: its info is fetched and one
     * message is sent unless the user's role is 7. Any other action type fetches the user's own
     * groups and sends one message to each. Both paths finish in HTTP callbacks; this method
     * returns right after the request is queued.
     */
    @Override
    public void shareToTarget(VideoDataInfo videoDataInfo, Fragment fragment, ShareFragmentHelper.ShareData shareData,
                              String text, int type, SuccessCallback shareListener) {
        if (videoDataInfo == null) {
            LogHelper.d("share", "shareToGroup videoDataInfo == null");
            return;
        }
        LogHelper.d("share", "shareToGroup videoType = " + type);

        // Types 7 and 9 skip both network paths and go on to close a RecordShareFragment dialog
        // and open the picker through shareVideo.
        if (type != 7 && type != 9) {
            // shareData is read here, so it must be non-null for every type except 7 and 9.
            if (shareData.actionType == 121) {
                ResultCallback legionCallback = new ResultCallback() {
                    @Override
                    public void onResult(int resultType, Object data) {
                        // Only a success result carrying a LegionBasicInfo goes on; failures and
                        // other data end with nothing shown.
                        if (resultType == 1 && data != null && data instanceof LegionBasicInfo) {
                            LegionBasicInfo basicInfo = (LegionBasicInfo) data;
                            if (!TextUtils.isEmpty(basicInfo.id)) {
                                // Role 7 gets a refusal toast and nothing is sent.
                                if (basicInfo.role == 7) {
                                    MainHandler.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToastRes(
                                                    AppState.application.getApplicationContext(),
                                                    R.string.member_cant_share_to_legion,
                                                    2500);
                                        }
                                    });
                                    return;
                                }

                                // buildGroupMsg takes its LegionBasicInfo branch here, which sets
                                // the legion fields and gtype 2.
                                final GroupMsg msg = buildGroupMsg(ShareHelper.this, videoDataInfo, basicInfo, shareData, type);
                                // The receiver info passed to the dispatcher has only userType
                                // set, to 2; the group path below passes null instead.
                                UserInfo mUserInfo = new UserInfo();
                                mUserInfo.userType = 2;
                                IMManager.MessageCallback callback = new IMManager.MessageCallback() {
                                    @Override
                                    public void onSuccess(Message message) {
                                        LogHelper.d("LegionShare", "sendMessage---user_name:" +
                                                msg.uname + " Legion_name:" +
                                                msg.gname + " success:true  videoType:" +
                                                type);
                                    }

                                    @Override
                                    public void onError(Message message,
                                                        RongIMClient.ErrorCode errorCode) {
                                        LogHelper.d("LegionShare", "sendMessage---user_name:" +
                                                msg.uname + " Legion_name:" +
                                                msg.gname + " success:false  videoType:" +
                                                type);
                                    }

                                    @Override
                                    public void onProgress(int progress) {

                                    }
                                };
                                LetterDispatcher.getInstance().dispatchMessage(msg, mUserInfo, callback);
                                // Types 0, 1, 3, 5 and 10 get a toast right after dispatch, before
                                // the IM callback reports the send result; type 10 uses the
                                // legion-specific text and the others the general success text.
                                // Other types only log through the IM callback.
                                if (type == 0
                                        || type == 1
                                        || type == 3
                                        || type == 5
                                        || type == 10) {
                                    MainHandler.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToastRes(
                                                    AppState.application.getApplicationContext(),
                                                    type == 10 ?
                                                            R.string.share_to_legion_success :
                                                            R.string.share_success,
                                                    2500);
                                        }
                                    });
                                }
                            } else {
                                MainHandler.post2(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToastRes(
                                                AppState.application.getApplicationContext(),
                                                R.string.no_legion,
                                                2500);
                                        LogHelper.d("share", "shareToLegion RESULT_OK no Legion");
                                    }
                                });
                            }
                        }
                    }
                };
                // The request is queued on HttpManager, and its result reaches legionCallback
                // through the CallbackForwarder.
                LegionInfoRequest request = new LegionInfoRequest("0", new CallbackForwarder(legionCallback, 2));
                HttpManager.getInstance().sendMessage(request);
            } else {
                // The user id is read once for the request; the per-group preference keys below
                // read it again when the callback runs.
                String uid = AccountManager2.INSTANCE.getUserId();
                GroupListOwnRequest requst = new GroupListOwnRequest(uid, new ResultCallback() {
                    @Override
                    public void onResult(int resultType, Object data) {
                        // A success result with data is treated as a List<GroupDetailBo> through
                        // an unchecked cast; resultType 2 only logs, and any other value does
                        // nothing.
                        if (resultType == 1 && data != null) {
                            List<GroupDetailBo> groupDetailBo = (List<GroupDetailBo>) data;
                            // No groups: a toast is shown unless type is 4, and nothing is sent or
                            // reported.
                            if (groupDetailBo.isEmpty()) {
                                if (type != 4) {
                                    MainHandler.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToastRes(
                                                    AppState.application.getApplicationContext(),
                                                    R.string.no_fam,
                                                    2500);
                                            LogHelper.d("share", "shareToGroup RESULT_OK no fam");
                                        }
                                    });
                                }
                                return;
                            }

                            // Each group gets its own message and IM callback; send failures
                            // reported to a callback are only logged.
                            for (GroupDetailBo bo : groupDetailBo) {
                                // Records a last-share time per user and group id, with keys like
                                // "<uid>group_share_time<groupId>".
                                PrefsStore.getInstance(AppState.application)
                                        .setLongValue(AccountManager2.INSTANCE.getUserId() +
                                                        "group_share_time"
                                                        + bo.getUserInfo().userId,
                                                System.currentTimeMillis());
                                // The message is built anew for every group, so each one gets its
                                // own timestamp.
                                final GroupMsg msg = buildGroupMsg(ShareHelper.this, videoDataInfo, bo, shareData, type);
                                IMManager.MessageCallback callback = new IMManager.MessageCallback() {
                                    @Override
                                    public void onSuccess(Message message) {
                                        LogHelper.d("GroupShare", "sendMessage---user_name:" +
                                                msg.uname + " group_name:" +
                                                msg.gname + " success:true  videoType:" +
                                                type);
                                    }

                                    @Override
                                    public void onError(Message message,
                                                        RongIMClient.ErrorCode errorCode) {
                                        LogHelper.d("GroupShare", "sendMessage---user_name:" +
                                                msg.uname + " group_name:" +
                                                msg.gname + " success:false  videoType:" +
                                                type);
                                    }

                                    @Override
                                    public void onProgress(int progress) {

                                    }
                                };
                                // Group messages pass null as the receiver info, unlike the legion
                                // path.
                                LetterDispatcher.getInstance().dispatchMessage(msg, null, callback);
                            }

                            // After all groups are dispatched, types 0, 1, 3, 5 and 51 get a
                            // success toast, and all of them except 5 are also reported through
                            // ShareUtils.reportShare with the value 2. Type 4 and any other type
                            // end without a toast.
                            if (type == 0
                                    || type == 1
                                    || type == 3
                                    || type == 5
                                    || type == 51) {
                                if (type != 5) {
                                    ShareUtils.reportShare(shareData, 2, text);
                                }
                                MainHandler.post2(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For type 0, when reward task 6 is active and a fragment
                                        // was passed, a ShareVideoMsgContent built from the
                                        // current account is posted on the event bus before the
                                        // toast.
                                        if (type == 0) {
                                            if (TaskManager.getInstance().isRewardTask(6)) {
                                                if (fragment != null) {
                                                    BasicUserInfo user = AccountManager2.INSTANCE.getCurrentAccount();
                                                    ShareVideoMsgContent mContent = new ShareVideoMsgContent(user.face,
                                                            user.nickname, user.uid, "");
                                                    mContent.setIsMine(true);
                                                    EventPoster.getInstance().post(mContent);
                                                }
                                            }
                                        }
                                        ToastUtil.showToastRes(
                                                AppState.application.getApplicationContext(),
                                                R.string.share_success,
                                                2500);
                                    }
                                });
                            }
                        } else if (resultType == 2) {
                            // A failed group-list request only logs; the user sees no toast.
                            LogHelper.d("GroupShare", "requestGroupInfo---user_name:" +
                                    AccountManager2.INSTANCE.getCurrentAccount().nickname + " request:failed videoType:" + type);
                        }
                    }
                });
                HttpManager.getInstance().sendMessage(requst);
            }
            return;
        }

        // Reached only for types 7 and 9: a RecordShareFragment dialog is dismissed before the
        // picker opens.
        if (fragment instanceof LMDialogFragment) {
            LMDialogFragmentProxy proxy = ((LMDialogFragment) fragment).proxy;
            if (proxy instanceof RecordShareFragment) {
                ((RecordShareFragment) proxy).dismiss();
            }
        }
        shareVideo(videoDataInfo, fragment, type);
    }

    /**
     * Opens the group-share picker in whichever host the fragment sits in, tested in this order:
     * an UpLiveActivity shows a GroupShareSelectFragment in its layout_share_select container and
     * hides chat; a ShareDialogFragment starts GroupShareSelectActivity; a fragment whose
     * grandparent is a LiveVideoPlayerFragment gets the picker in that fragment's container with
     * both bars hidden. Any other host does nothing. The fragment must not be null.
     */
    @Override
    public void shareVideo(VideoDataInfo videoInfo, Fragment fragment, int type) {
        if (fragment.getActivity() instanceof UpLiveActivity) {
            UpLiveActivity activity = (UpLiveActivity) fragment.getActivity();
            // The picker is kept in the activity's groupShareFragment field; a later call replaces
            // both the field and the container's content.
            activity.groupShareFragment = GroupShareSelectFragment.newInstance(videoInfo, type, 0);
            activity.findViewById(com.app.livesdk.R.id.layout_share_select).setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost that the change is not kept if that state is restored.
            activity.getSupportFragmentManager().beginTransaction().replace(com.app.livesdk.R.id.layout_share_select, activity.groupShareFragment).
                    commitAllowingStateLoss();
            activity.setChatVisible(false);
        } else if (fragment instanceof ShareDialogFragment) {
            ShareDialogFragment tempFragment = (ShareDialogFragment) fragment;
            Context context = fragment.getActivity();
            Intent intent = new Intent();
            // NEW_TASK is added only when the context is not an Activity, as Android requires for
            // starting an activity from a non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, GroupShareSelectActivity.class);
            intent.putExtra("data", videoInfo);
            // The type extra is fixed at 8 here, not taken from the caller's type.
            intent.putExtra("type", 8);
            intent.putExtra("source", 0);
            context.startActivity(intent);
        } else if (fragment.getParentFragment() != null && fragment.getParentFragment().getParentFragment() != null
                && fragment.getParentFragment().getParentFragment() instanceof LiveVideoPlayerFragment) {
            LiveVideoPlayerFragment liveVideoPlayerFragment = (LiveVideoPlayerFragment) fragment.getParentFragment().getParentFragment();
            liveVideoPlayerFragment.groupShareFragment = GroupShareSelectFragment.newInstance(videoInfo, type, 0);
            liveVideoPlayerFragment.rootView.findViewById(com.app.livesdk.R.id.layout_share_select).setVisibility(View.VISIBLE);
            liveVideoPlayerFragment.getChildFragmentManager().beginTransaction().replace(com.app.livesdk.R.id.layout_share_select, liveVideoPlayerFragment.groupShareFragment).
                    commitAllowingStateLoss();
            liveVideoPlayerFragment.showBottomBar(false);
            liveVideoPlayerFragment.showTopBar(false);
        }
    }

    /**
     * Returns true unless the share URL is empty and cannot be filled. For a PreShareBaseFragment
     * with no URL it takes one from the host, normalizes it, writes it through the info's proxy
     * and checks again; still empty shows a toast and returns false. Other fragment types with an
     * empty URL still return true. The host of a PreShareBaseFragment has to be an UpLiveActivity,
     * or the cast throws ClassCastException.
     */
    @Override
    public boolean canShareVideo(VideoDataInfo videoInfo, Fragment fragment) {
        if (TextUtils.isEmpty(videoInfo.shareUrl)
                && fragment instanceof PreShareBaseFragment) {
            String shareUrl = ((UpLiveActivity) fragment.getActivity()).getShareUrl();
            shareUrl = UrlParser.normalize(shareUrl);

            // The URL is written through the proxy with the value 2 rather than assigned to
            // shareUrl directly, and the check below reads shareUrl to see whether it was set.
            videoInfo.proxy.access_shareurl(shareUrl, 2);
            if (TextUtils.isEmpty(videoInfo.shareUrl)) {
                ToastUtils.showRes(fragment.getActivity(), R.string.data_null_tip, 0);
                LogHelper.d("share", "shareVideo2 share url empty");
                return false;
            }
        }
        return true;
    }

    /**
     * True when both Twitter values saved by bindFragment are non-empty; showShareDialog uses the
     * same test before posting.
     */
    @Override
    public boolean isSharing() {
        TwitterShareManager.getInstance();
        String token = AppConfig.getInstance().getString("cfg_twitter_user_token", null);
        String secret = AppConfig.getInstance().getString("cfg_twitter_user_secret", null);
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret);
    }

    /**
     * True only for a non-null PreShareBaseFragment, the same type canShareVideo fills a missing
     * URL for.
     */
    @Override
    public boolean canShareFragment(Fragment fragment) {
        return fragment != null && fragment instanceof PreShareBaseFragment;
    }

    /**
     * Turns the local video path of videoDataInfo into a Uri and passes it, with shareInfo, extra,
     * link and text, to AppFileAuthority with the application context; videoDataInfo supplies only
     * the path.
     */
    @Override
    public void shareVideoInfo(VideoDataInfo videoDataInfo, Fragment fragment,
                               VideoDataInfo shareInfo, ShareBridge.ShareExtra extra, String videoUrl,
                               String shareText) {
        Uri videoUri = FileUriUtil.pathToUri(videoDataInfo.videoPath);
        LogHelper.d("share", "directFbShareVideo videoUri = " + videoUri);
        Application app = AppState.application;
        AppFileAuthority.INSTANCE.shareVideo(app, videoUri, fragment, shareInfo, extra, videoUrl, shareText);
    }

    /**
     * Opens the Twitter composer with the text and an image Uri made from videoUrl through
     * FileUriUtil.pathToUri, so videoUrl is read as a local path. A null or detached fragment only
     * logs, and a missing composer activity is caught and logged.
     */
    @Override
    public void shareLink(Fragment fragment, String videoUrl, String shareText) {
        if (fragment == null) {
            LogHelper.d("share", "directTwitterShareVideo fragment == null");
            return;
        }

        if (fragment.getActivity() == null) {
            LogHelper.d("share", "directTwitterShareVideo fragment.getActivity() == null");
            return;
        }

        Uri videoUri = FileUriUtil.pathToUri(videoUrl);
        LogHelper.d("share", "directTwitterShareVideo uri = " + videoUri);
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(fragment.getActivity());
            builder.text(shareText);
            builder.image(videoUri);
            builder.show();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            LogHelper.d("share", "directTwitterShareVideo ActivityNotFoundException " + e.toString());
        }
    }

    /**
     * Builds a Google+ share intent and starts it for result with request code 291. With an image
     * Uri the post is a JPEG stream whose text is videoUrl, a newline, then shareText; without one
     * it is plain text of videoUrl alone. In both cases shareText is also parsed as the content
     * URL.
     */
    @Override
    public void shareImageWithUri(Fragment fragment, String videoUrl, String shareText, Uri videoUri) {
        LogHelper.d("share", "shareGooglePlus url = " + shareText + " bmpUrl = " + videoUri);
        Intent shareIntent;
        if (videoUri != null) {
            shareIntent = new PlusShare.Builder(fragment.getActivity())
                    .setType("image/jpeg")
                    .setText(videoUrl + '\n' + shareText)
                    .setStream(videoUri)
                    .setContentUrl(Uri.parse(shareText))
                    .getIntent();
        } else {
            shareIntent = new PlusShare.Builder(fragment.getActivity())
                    .setType("text/plain")
                    .setText(videoUrl)
                    .setContentUrl(Uri.parse(shareText))
                    .getIntent();
        }

        // Any exception from starting the activity, such as no app to handle the intent, is caught
        // and only logged.
        try {
            fragment.getActivity().startActivityForResult(shareIntent, 291);
        } catch (Exception e) {
            LogHelper.d("share", "shareGooglePlus Exception " + e.toString());
        }
    }

    /**
     * Opens the Twitter composer with the text, an optional image and an optional link. A null or
     * empty url adds no link; a url that java.net.URL cannot parse throws MalformedURLException
     * before show, so the composer does not open and the error is only logged. A detached fragment
     * returns without a log.
     */
    @Override
    public void shareToApp(Fragment fragment, String url, Uri imageUri, String text) {
        LogHelper.d("share", "shareTwitter url = " + url + " bmpUrl = " + imageUri);
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            TweetComposer.Builder builder;
            // Both branches create the same builder with the text; the image is added only when
            // imageUri is non-null.
            if (imageUri != null) {
                builder = new TweetComposer.Builder(fragment.getActivity());
                builder.text(text);
                builder.image(imageUri);
            } else {
                builder = new TweetComposer.Builder(fragment.getActivity());
                builder.text(text);
            }
            if (!TextUtils.isEmpty(url)) {
                builder.url(new URL(url));
            }
            builder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogHelper.d("share", "shareTwitter MalformedURLException " + e.toString());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            LogHelper.d("share", "shareTwitter ActivityNotFoundException " + e.toString());
        }
    }

    /**
     * True only for a UserShareFragment opened from the QR source; equals is called on the
     * constant, so a null fromType gives false rather than throwing.
     */
    @Override
    public boolean isFragmentHidden(Fragment fragment) {
        if (fragment instanceof UserShareFragment) {
            UserShareFragment mFragment = (UserShareFragment) fragment;
            if (DirectShareUIFragment.FromType.FROM_QR.equals(mFragment.fromType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads the recorded video as publish type 3, titled with the user's name through the
     * record_share_title format; results come back through VideoUploadCallback, which posts its UI
     * step to the main thread.
     */
    @Override
    public void onVideoShared(VideoDataInfo info, Fragment fragment) {
        PublishVidInfo vidInfo = new PublishVidInfo();
        vidInfo.publishType = 3;
        vidInfo.videoPath = info.videoPath;
        vidInfo.coverPath = info.coverPath;
        vidInfo.title = ResourceProvider.getInstance().getFormattedString(R.string.record_share_title, info.userName);
        LogHelper.d("share", "uploadVid vidLocPath = " + vidInfo.videoPath + " coverLocPath = " + vidInfo.coverPath);
        vidInfo.startUpload(new VideoUploadCallback(this, fragment));
    }

    /**
     * Fans one activity result out to three flows in order: a pending Twitter login, whatever
     * AppFileAuthority started, and VK authorization. The Twitter holder is cancelled and cleared
     * on any result, so a result for another request also ends a pending Twitter login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterHelper != null) {
            twitterHelper.getInstance().cancelAuthorize();
            // Only request code 140 is passed into the Twitter client; the authorization has
            // already been cancelled either way.
            if (requestCode == 140) {
                twitterHelper.getInstance().onActivityResult(requestCode, resultCode, data);
            }
            twitterHelper = null;
        }

        AppFileAuthority.INSTANCE.onActivityResult(requestCode, resultCode, data);

        if (vkLoginHelper != null) {
            VKCallback<VKAccessToken> loginCallback = vkLoginHelper.vkCallback;
            // VK results are matched by the SDK's authorization outer code. RESULT_OK passes the
            // current token; RESULT_CANCELED looks up the registered VKError by the id in the
            // vk_extra_error_id extra, using 0 when data is null. Other result codes are ignored.
            if (requestCode == VKServiceActivity.VKServiceType.Authorization.getOuterCode()) {
                if (resultCode == Activity.RESULT_OK) {
                    loginCallback.onResult(VKAccessToken.currentToken());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    long err = data != null ? data.getLongExtra("vk_extra_error_id", 0L) : 0L;
                    loginCallback.onError((VKError) VKObject.getRegisteredObject(err));
                }
            }
        }
    }

    @Override
    public void release() {
        FacebookLoginRunner.reset(null, false);
    }

    /**
     * Starts VK authorization. On success the token is passed to directShareToVk through the context,
     * which has to be a ShareContextListener.
     */
    @Override
    public void showShareSheet(final Activity activity, final VideoDataInfo info, final ShareContext context) {
        // A null, destroyed or finishing activity stops here with only a log, and no login starts.
        if (activity == null
                || activity.isDestroyed()
                || activity.isFinishing()) {
            LogHelper.d("share", "loginVK activity == null");
            return;
        }

        if (vkLoginHelper == null) {
            vkLoginHelper = new VkLoginHelper();
        }

        // Only the latest call's callback is kept, so a login started earlier delivers its token
        // to the context of the most recent call.
        vkLoginHelper.resultCallback = new ResultCallback() {
            @Override
            public void onResult(int resultType, Object data) {
                if (resultType == 1) {
                    VKAccessToken vkToken = (VKAccessToken) data;
                    // A null context drops the token after a successful login; a context of
                    // another type throws ClassCastException at the cast.
                    if (context != null) {
                        String token = vkToken.accessToken;
                        ShareContextListener handler = (ShareContextListener) context;
                        // directShareToVk gets the context's own info, not the info argument of
                        // this method.
                        handler.shareMgr.directShareToVk(handler.info, token);
                    }
                } else {
                    LogHelper.d("share", "loginVK onResult failed");
                }
            }
        };

        // The SDK scopes are copied into a mutable list and "offline" is added unless already
        // present, e.g. {wall, photos} becomes {wall, photos, offline}, while a list that has it
        // stays unchanged.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VkLoginHelper.SCOPES));
        if (!permissions.contains("offline")) {
            permissions.add("offline");
        }

        // The SDK's login screen is started for a result; it arrives in onActivityResult under the
        // authorization outer code.
        VKSdk.login(activity, permissions.toArray(new String[0]));
    }

    /**
     * Opens the VK share dialog with the text, a photo entry, the bitmap as an upload and the
     * share URL as a link. Only an error reaches the listener, as result false with code 113;
     * completion and cancel do nothing. An IllegalStateException while building or showing the
     * dialog is caught and logged without calling the listener.
     */
    @Override
    public void shareWithBitmap(VideoDataInfo videoInfo, final Bitmap bitmap, final FragmentManager manager,
                                Fragment fragment, final ShareFragmentHelper.ShareResultListener listener,
                                String shareText, String title) {
        VKPhotoArray attachments = new VKPhotoArray();
        // The photo name is "photo", the title, an underscore, then the current time in whole
        // minutes, e.g. title "abc" at 120,000 ms gives "photoabc_2".
        String photoName = "photo" + title + "_" + System.currentTimeMillis() / 1000 / 60;
        attachments.add(new VKApiPhoto(photoName));
        try {
            VKShareDialogBuilder builder = new VKShareDialogBuilder();
            builder.setText(shareText);
            builder.setUploadedPhotos(attachments);
            // The uploaded bitmap goes up as a PNG image.
            VKImageParameters parameters = VKImageParameters.pngImage();
            builder.setAttachmentImages(new VKUploadImage[]{new VKUploadImage(bitmap, parameters)});
            // The link label is the app name string and the link target is the video's share URL.
            String shortUrl = ResourceProvider.getInstance().getString(com.sobot.chat.R.string.app_name);
            String videoUrl = videoInfo.shareUrl;
            builder.setAttachmentLink(shortUrl, videoUrl);
            builder.setShareDialogListener(new VKShareDialogBuilder.VKShareDialogListener() {
                @Override
                public void onVkShareComplete(int postId) {
                }

                @Override
                public void onVkShareCancel() {
                }

                @Override
                public void onVkShareError(VKError error) {
                    if (listener != null) {
                        listener.onShareResult(false, 113);
                    }
                    LogHelper.d("share", "directShareToVK onVkShareError " + error.errorMessage);
                }
            });
            builder.show(manager, "VK_SHARE_DIALOG");
        } catch (IllegalStateException e) {
            LogHelper.d("share", "directShareToVK IllegalStateException " + e.toString());
        }
    }

    /**
     * Returns the UserShareFragment's shareBitmap; null or any other fragment type gives null.
     */
    @Override
    public Bitmap captureFragment(Fragment fragment) {
        Bitmap bmp = null;
        if (fragment != null && fragment instanceof UserShareFragment) {
            UserShareFragment mFragment = (UserShareFragment) fragment;
            bmp = mFragment.shareBitmap;
        }

        return bmp;
    }

    /**
     * Deletes saved JPEG share images in the background and then detaches and drops the WeChat
     * handle as dismissDialog does.
     */
    @Override
    public void onShareCancel() {
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                // Nothing is scanned until ScreenshotManager.picturesDir has been set.
                if (!TextUtils.isEmpty(ScreenshotManager.picturesDir)) {
                    File folder = new File(ScreenshotManager.getPicturesDir());
                    if (folder.isDirectory() && folder.exists() && folder.listFiles() != null) {
                        for (File listFile : folder.listFiles()) {
                            String filePath = listFile.getPath();
                            // Only paths ending in "jpeg" that do not contain "capture" are
                            // deleted, e.g. "a/share1.jpeg" goes while "a/capture1.jpeg" and
                            // "a/x.jpg" stay; the result of delete is not checked.
                            if (filePath.endsWith("jpeg") && !filePath.contains("capture")) {
                                listFile.getAbsolutePath();
                                listFile.delete();
                            }
                        }
                    }
                }
            }
        };
        // The scan and deletes run on the CPU pool, so the WeChat handle below is dropped before
        // they finish.
        ThreadUtils.postCpu(remove);
        if (weChatApi != null) {
            weChatApi.detach();
            weChatApi = null;
        }
    }

    /**
     * Builds the IM message for one share target. Sender fields come from the current account;
     * group fields come from either a LegionBasicInfo or a GroupDetailBo, and any other object
     * leaves them unset. msg.type follows videoType, with types 0 and 3 picking a separate code
     * when the video is an open live, and extra1 holds a JSON summary of the video or the legion.
     */
    public static GroupMsg buildGroupMsg(ShareHelper helper, VideoDataInfo videoInfo, Object groupDetailBo,
                                         ShareFragmentHelper.ShareData shareData, int videoType) {
        GroupMsg msg = new GroupMsg();
        msg.sid = AccountManager2.INSTANCE.getUserId();
        if (groupDetailBo instanceof LegionBasicInfo) {
            msg.gid = ((LegionBasicInfo) groupDetailBo).id;
            msg.role = ((LegionBasicInfo) groupDetailBo).role;
            msg.gname = ((LegionBasicInfo) groupDetailBo).name;
            msg.gicon = ((LegionBasicInfo) groupDetailBo).icon;
            // gtype 2 marks the legion case; the group case leaves it at its default.
            msg.gtype = 2;
        } else if (groupDetailBo instanceof GroupDetailBo) {
            // For a group, the id, name and icon all come from the UserInfo it carries.
            msg.gid = ((GroupDetailBo) groupDetailBo).getUserInfo().userId;
            msg.role = ((GroupDetailBo) groupDetailBo).role;
            UserInfo groupUser = ((GroupDetailBo) groupDetailBo).userInfo;
            msg.gname = groupUser.userNickName;
            msg.gicon = groupUser.icon;
        }
        msg.content = shareData.text;
        msg.uname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
        msg.sex = AccountManager2.INSTANCE.getCurrentAccount().sex;
        msg.level = (int) AccountManager2.INSTANCE.getCurrentAccount().level;
        msg.senderVipInfo = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo;
        msg.face = AccountManager2.INSTANCE.getCurrentAccount().face;
        msg.localTime = System.currentTimeMillis();
        // The message time comes from the timestamp, so messages built in the same millisecond
        // share it.
        msg.time = String.valueOf(msg.localTime);

        // Types not listed, such as 7 or 9, leave msg.type at its default.
        switch (videoType) {
            case 0:
                if (videoInfo.isOpenLive()) {
                    msg.type = 1048633;
                } else {
                    msg.type = 1048589;
                }
                break;
            case 1:
                msg.type = 1048588;
                break;
            case 3:
                if (videoInfo.isOpenLive()) {
                    msg.type = 1048633;
                } else {
                    msg.type = 1048585;
                }
                break;
            case 4:
                msg.type = 1048587;
                break;
            case 5:
                msg.type = 1048597;
                break;
            case 10:
                msg.type = 1048624;
                break;
            case 51:
                msg.type = 1048627;
                // For type 51 the shown sender name is replaced by the privilege info's nickname,
                // so shareData.privilegeInfo must be non-null for this type.
                msg.uname = shareData.privilegeInfo.nickname;
                break;
            default:
                break;
        }

        // Type 10 (the dynamic feed share) passes the feed JSON the publisher put in
        // shareData.shareUrl through unchanged; every other type builds a JSON payload.
        if (videoType == 10) {
            msg.extra1 = shareData.shareUrl;
        } else {
            JSONObject jsonObject = new JSONObject();
            // For type 51 the video info carries legion data: vid is the legion id, videoCapture
            // its icon and userName its name.
            if (videoType == 51) {
                try {
                    jsonObject.put("legionId", videoInfo.vid);
                    jsonObject.put("legionIcon", videoInfo.videoCapture);
                    jsonObject.put("legionName", videoInfo.userName);
                    jsonObject.put("legionSendName", AccountManager2.INSTANCE.getCurrentAccount().nickname);
                    jsonObject.put("legionText", shareData.text);
                    jsonObject.put("source", shareData.shareSource);
                } catch (JSONException e) {
                    // A failed put stops filling at that key, and the partial object is still
                    // serialized into extra1 below.
                    e.toString();
                    LogHelper.d("share", "shareToGroup JSONException " + e.toString());
                }
            } else {
                try {
                    jsonObject.put("videoId", videoInfo.vid);
                    jsonObject.put("cover", videoInfo.videoCapture);
                    jsonObject.put("title", shareData.text);
                    jsonObject.put("watchNum", videoInfo.watchNumber);
                    jsonObject.put("source", shareData.shareSource);
                    // A zero length is replaced by the current time in seconds, e.g. a clock
                    // reading of 5,000 ms gives 5.
                    if (videoInfo.videoLength == 0) {
                        jsonObject.put("videoLength", System.currentTimeMillis() / 1000);
                    } else {
                        jsonObject.put("videoLength", videoInfo.videoLength);
                    }
                    // The sender is the host for types 3 and 4; types 0, 1 and 5 use the video's
                    // owner, and 5 also adds videoSrc. Other types get no host fields.
                    if (videoType == 3
                            || videoType == 4
                            || videoType == 51) {
                        jsonObject.put("hostId", AccountManager2.INSTANCE.getUserId());
                        jsonObject.put("hostName", AccountManager2.INSTANCE.getCurrentAccount().nickname);
                    } else if (videoType == 0
                            || videoType == 1) {
                        jsonObject.put("hostId", videoInfo.userId);
                        jsonObject.put("hostName", videoInfo.userName);
                    } else if (videoType == 5) {
                        jsonObject.put("hostId", videoInfo.userId);
                        jsonObject.put("hostName", videoInfo.userName);
                        jsonObject.put("videoSrc", videoInfo.videoSource);
                    }
                } catch (JSONException e) {
                    e.toString();
                    LogHelper.d("share", "shareToGroup JSONException " + e.toString());
                }
            }

            msg.extra1 = jsonObject.toString();
        }
        LogHelper.d("share", "msg.extra1 = " + msg.extra1);
        // inBubble is the count ProductEffectManager holds under key "12".
        msg.inBubble = ProductEffectManager.getInstance().getCount("12");
        msg.senderNobleLevel = AccountManager2.INSTANCE.getCurrentAccount().nobleLevel;
        return msg;
    }

    /**
     * Callback of the Twitter share receiver: the receiver unregisters itself through val$a and,
     * on success, reports the share val$b with the source val$c.
     */
    public static class ShareResultHolder implements TwitterResultReceiver.ShareCallback {
        public final TwitterResultReceiver val$a;
        public final ShareFragmentHelper.ShareData val$b;
        public final String val$c;

        public ShareResultHolder(TwitterResultReceiver receiver, ShareFragmentHelper.ShareData shareData, String from) {
            this.val$a = receiver;
            this.val$b = shareData;
            this.val$c = from;
        }
    }
}
