/*
 * Turns a notification tap or view link into navigation: it reads the launch intent, picks a
 * target screen, and routes users who are not logged in through the login flow with the target
 * stored on the intent. onCreate shows only a blank view and waits for privacy consent if needed;
 * then start calls handleIntent, which stores launchIntent and mustLogin and calls skipAct.
 * skipAct dispatches on noti_key_type: push types go to skipGCMAct, message types go to
 * skipToLetterPage, and task and local pushes are handled inline. notiKeyType, gcmToPage and
 * letterCloudValue are written during routing and read back in onActivityResult, which opens a
 * follow-up screen and finishes. isUpLiveInProgress stops routing while a broadcast is recording.
 */
package com.app.notification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import app.analytics.EventReporter;
import app.jsbridge.ActivityTracker;
import app.jsbridge.AppHelper2;
import com.app.BloodEyeApplication;
import com.app.common.http.HttpManager;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.MyFamNoticeActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.CommonsSDK;
import com.app.search.activity.HotLiveVideoListAct;
import com.app.user.AnchorAct;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.activity.TopicItemListActivity;
import com.lorbenix.lmdialogcomponent.DialogContext;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.push.common.bean.PushMessage;
import com.torrovex.tasksystem.TaskActivity;

import app.util4.ConfigHelper;
import app.context.AppState;
import com.app.util.AppActionDispatcher;
import helper.AppHelper;
import app.config3.DeepLinkHandler;
import app.config3.SharedHolder;
import app.live.flavor.LoginFlowHandler;
import app.notification.listener.PushLiveRouteCallback;
import app.notification.listener.PushVideoRouteCallback;
import app.callback.MediaUtils;
import app.data.params.ParamsBuilder;
import app.data.params.SimpleParamsBuilder;
import app.net.request.RecentVideoRequest;
import stats.ParamEncoder;
import task.StartupTaskManager;
import app.ui.toast.ThreadUtils;

/**
 * The fields are public and mutable. Each handled intent overwrites them, so onActivityResult sees
 * the values from the most recent routing.
 */
public class NotificationCommonAct extends Activity {

    /**
     * Default for letter_key_user_msg_cloud_value when the extra is absent. A value of 0 sends
     * type 2 letters without a vid to the chat screen in skipToLetterPage.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The intent being routed. handleIntent sets it before skipAct runs, and skipToLetterPage and
     * skipGCMAct read it without a null check. They can do this because skipAct is only called
     * when it is non-null.
     */
    public Intent launchIntent;
    /**
     * True unless the skip/skip_login config value parses to 1; it is recomputed on each
     * handleIntent. When false, most push pages open without a login check. Pages 6, 7, 8 and 9
     * ignore it and check isLoggedIn themselves.
     */
    public boolean mustLogin = true;
    /**
     * Set from noti_key_type in skipAct, with 0 when the extra is missing. onActivityResult uses
     * it to tell push launches (0 or 7) from message launches.
     */
    public int notiKeyType;
    /**
     * Target page from gcm_key_to_page, or -1 if absent. After request 201, onActivityResult
     * reopens the video list for every page except 5 and 6.
     */
    public int gcmToPage;
    /**
     * For type 2 letters without a vid, 0 opens the chat screen and any other value opens a video
     * list tab. onActivityResult gives 0 and 1 their own branches; other values fall to the plain
     * video list.
     */
    public int letterCloudValue;

    /**
     * Routes message notifications by notiKeyType. Types 1, 2 and 4 open LetterChatAct with
     * msg_chat_type 2, 1 and 4 respectively. Type 5 opens MyFamNoticeActivity, and anything else
     * opens a video list tab. The chat branches start their screen for a result and keep this
     * activity alive until onActivityResult. The fallbacks finish at once.
     */
    public final void skipToLetterPage() {
        Class<?> jmpClass;
        Intent jmpIntent = new Intent();
        letterCloudValue = launchIntent.getIntExtra("letter_key_user_msg_cloud_value", DEFAULT_VALUE);
        String vid = launchIntent.getStringExtra("letter_key_extra_vid");
        int aid = launchIntent.getIntExtra("letter_key_extra_letter",0);
        UserInfo userInfo = (UserInfo) launchIntent.getParcelableExtra("letter_key_userinfo");
        // Any value other than -1 overrides all type-based routing. DeepLinkHandler dispatches
        // that page and the activity finishes before the click event is reported.
        int enforcePage = launchIntent.getIntExtra("letter_key_enforce_target_page",-1);
        if(enforcePage != -1){
            DeepLinkHandler.SingletonHolder.INSTANCE.dispatch(this,new DialogContext(enforcePage),null);
            finish();
            return;
        }
        // The click event is reported only when user info is present. type1 is 0 for type 1. For
        // type 2 it is 1 when the inbox bar style is 0 and 2 for any other style. All other types
        // keep 0.
        if(userInfo!=null){
            int type = 0;
            if (notiKeyType == 1) {
                type = 0;
            } else if (notiKeyType == 2) {
                type = (NotiShowConfig.getInboxBarStyle() == 0) ? 1 : 2;
            }

            int kid = LetterChatAct.resolveKidType(notiKeyType, userInfo.userId, userInfo.userType);
            // Null ids are sent as empty strings so the event always carries uid and userid2 keys.
            // kid comes from LetterChatAct.resolveKidType using the type, sender id and sender
            // type.
            EventReporter reporter = EventReporter.createDefault("kewl_pmessage_barsh");
            reporter.params.put("kid", kid);
            reporter.params.put("type1", type);
            reporter.putString("uid", userInfo.userId == null ? "" : userInfo.userId);
            String userId = AccountManager2.INSTANCE.getUserId();
            reporter.putString("userid2", userId == null ? "" : userId);
            reporter.putString("act", "2");
            reporter.prepare();
        }
        if (notiKeyType == 1) {
            if (userInfo != null) {
                jmpIntent.putExtra("msg_user_info", userInfo);
                jmpIntent.putExtra("msg_chat_type", 2);
                jmpIntent.putExtra("msg_chat_from", 2);
                // Login gate. putLoginExtras records LetterChatAct as the post-login target on
                // jmpIntent, and that same intent, already holding the chat extras, goes to
                // startWithLogin. The activity then finishes without waiting for a result. The
                // same pattern appears in the branches below.
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, LetterChatAct.class);
                    VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                    finish();
                    return;
                }
                jmpClass = LetterChatAct.class;
                jmpIntent.setClass(this, jmpClass);
                // Request 203 brings control back to onActivityResult when the chat closes. There,
                // type 1 opens the letter fragment or the video list.
                startActivityForResult(jmpIntent, 203, null);
            } else {
                // Without user info there is no chat partner to open, so the video list is opened
                // with 2 and the activity ends.
                VideoListActivity.openVideoList(this, 2);
                finish();
            }
        } else if (notiKeyType == 2) {
            if (!TextUtils.isEmpty(vid)) {
                // finish is called first, so the activity ends whether or not playback starts. If
                // the top screen is recording a broadcast, nothing is opened at all.
                finish();
                if (isUpLiveInProgress()) {
                    return;
                }
                VideoDataInfo videoInfo = new VideoDataInfo("");
                videoInfo.proxy.access_vid(vid,2);

                int source;
                int recordPageSource;
                // Source 121 reports the click through ParamEncoder and uses play source 0 with
                // record source 31. Every other value uses 7 for both. Example: an extra of 121
                // gives startLiveWithIds(..., 121, -1, 0, 31), and an extra of 0 gives (..., 0,
                // -1, 7, 7).
                int lmViewStartSource = launchIntent.getIntExtra("letter_key_extra_source", 0);
                if (lmViewStartSource == 121) {
                    ParamEncoder.report((byte) 1, (byte) 2, (byte) 6, launchIntent.getStringExtra("gcm_key_uid"),
                            vid, AccountManager2.INSTANCE.getUserId(), 6);
                    source = 0;
                    recordPageSource = 31;
                } else {
                    source = 7;
                    recordPageSource = 7;
                }

                LiveVideoPlayerFragment.startLiveWithIds(this, videoInfo, null, null, lmViewStartSource, -1, source, recordPageSource);
                ((AppActionDispatcher) AppState.sessionListener).sendDeviceLog(userInfo.userId,vid,AccountManager2.INSTANCE.getUserId(),0,0,0,0,8,1,aid);
            } else {
                //no videoList vid, process cloudmsg
                if(letterCloudValue == 0){
                    // With cloud value 0 this mirrors the type 1 path but with msg_chat_type 1 and
                    // request code 204.
                    if (userInfo != null) {
                        jmpIntent.putExtra("msg_user_info", userInfo);
                        jmpIntent.putExtra("msg_chat_type", 1);
                        jmpIntent.putExtra("msg_chat_from", 2);
                        if(!AccountManager2.INSTANCE.isLoggedIn()){
                            ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this,jmpIntent,LetterChatAct.class);
                            VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                            finish();
                            return;
                        }
                        jmpClass = LetterChatAct.class;
                        jmpIntent.setClass(this, jmpClass);
                        startActivityForResult(jmpIntent, 204, null);
                    }else{
                        VideoListActivity.openVideoList(this, 2);
                        finish();
                    }
                }else{
                    // A non-zero cloud value skips the chat and opens video list tab 5 with 2.
                    VideoListActivity.openVideoListTab(this, 5, 2);
                    finish();
                }
            }
        } else if (notiKeyType == 4) {
            // Group message: a new UserInfo is built with the sender's userInGroup as its userId,
            // userType 4 and the sender's groupInfoType. This makes the chat open on the group
            // rather than on the sending member.
            if (userInfo != null) {
                UserInfo user = new UserInfo();
                user.userId = userInfo.userInGroup;
                user.userType = 4;
                user.groupInfoType = userInfo.groupInfoType;
                jmpIntent.putExtra("msg_user_info", user);
                jmpIntent.putExtra("msg_chat_type", 4);
                jmpIntent.putExtra("msg_chat_from", 2);
                if(!AccountManager2.INSTANCE.isLoggedIn()){
                    ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this,jmpIntent,LetterChatAct.class);
                    VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                    finish();
                    return;
                }
                jmpClass = LetterChatAct.class;
                jmpIntent.setClass(this, jmpClass);
                startActivityForResult(jmpIntent, 207, null);
            } else {
                VideoListActivity.openVideoList(this, 2);
                finish();
            }
        } else if (notiKeyType == 5) {
            // groupInfoType 2 passes 2 to MyFamNoticeActivity; any other value, or missing user
            // info, passes 1. The activity is not finished here. Request 208 returns to
            // onActivityResult, which ignores a cancelled result for type 5.
            if (userInfo != null && userInfo.groupInfoType == 2) {
                MyFamNoticeActivity.startForResult(this, 208, 2);
            } else {
                MyFamNoticeActivity.startForResult(this, 208, 1);
            }
        } else {
            // Any type not handled above opens video list tab 5 with 2.
            VideoListActivity.openVideoListTab(this, 5, 2);
            finish();
        }
    }

    /**
     * Routes push notifications by gcm_key_to_page. The push extras (uid, vid, content, push id,
     * category) are copied to jmpIntent first, so direct targets, async callbacks and the login
     * flow all receive them. Most pages open directly when login is not required or the user is
     * logged in; otherwise they go through the login flow and return early. Branches that do not
     * return fall through to the account report and the push click report at the end.
     */
    private void skipGCMAct() {
        gcmToPage = launchIntent.getIntExtra("gcm_key_to_page", -1);
        int notificationId = launchIntent.getIntExtra("notification_id",-1);
        LogHelper.d("NotificationCommonAct", "skipGCMAct: toPage = [" + gcmToPage + "], notificationId = [" + notificationId + "]");

        Intent jmpIntent = new Intent();
        jmpIntent.putExtra("gcm_key_to_page", gcmToPage);
        String uid = launchIntent.getStringExtra("gcm_key_uid");
        jmpIntent.putExtra("gcm_key_uid", uid);
        jmpIntent.putExtra("gcm_key_vid", launchIntent.getStringExtra("gcm_key_vid"));
        jmpIntent.putExtra("gcm_key_content", launchIntent.getStringExtra("gcm_key_content"));
        jmpIntent.putExtra("gcm_key_push_id",launchIntent.getStringExtra("gcm_key_push_id"));
        jmpIntent.putExtra("gcm_key_push_category",launchIntent.getIntExtra("gcm_key_push_category", 0));
        // Pages 2 and 100 open live playback. Page 100 also flags the intent as audio live before
        // either path copies it.
        if (gcmToPage == 2
                || gcmToPage == 100) {
            if (gcmToPage == 100) {
                jmpIntent.putExtra("extra_notification_audio_live", true);
            }
            if (launchIntent != null) {
                // A push that arrives while the user is recording a broadcast is dropped and the
                // activity finishes.
                if(isUpLiveInProgress()){
                    finish();
                } else {
                    String vid = launchIntent.getStringExtra("gcm_key_vid");
                    String c = "";
                    String d = "";
                    // c and d stay empty strings unless the extras hold a PushMessage under
                    // key_push_message. The instanceof test skips any other parcelable stored
                    // under that key.
                    Bundle extras = launchIntent.getExtras();
                    if (extras != null && extras.containsKey("key_push_message")) {
                        Parcelable parcelable = extras.getParcelable("key_push_message");
                        if (parcelable != null && parcelable instanceof PushMessage) {
                            PushMessage msg = (PushMessage) parcelable;
                            c = msg.getExtra("c");
                            d = msg.getExtra("d");
                        }
                    }

                    // Without a uid, the vid is played directly through startLiveVideoFromPush.
                    // With a uid, a ReplayVideosRequest for that user is sent, and
                    // PushLiveRouteCallback holds the intent, c, d and vid to route when the
                    // response arrives. Neither path finishes this activity here.
                    if (TextUtils.isEmpty(uid)) {
                        startLiveVideoFromPush(jmpIntent, vid, c, d);
                    } else if(!TextUtils.isEmpty(uid)){
                        PushLiveRouteCallback callback = new PushLiveRouteCallback(this, jmpIntent, c, d, vid);
                        AccountHttp.ReplayVideosRequest request = new AccountHttp.ReplayVideosRequest(uid, 1, 1, callback);
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
            }
        } else if (gcmToPage == 3) {
            // Page 3 plays a replay of gcm_key_vid with start source 20 and request 201.
            LiveVideoPlayerFragment.putReplayExtras(jmpIntent, launchIntent.getStringExtra("gcm_key_vid"), 3, false);
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                jmpIntent.setClass(this, LiveVideoPlayerActivity.class);
                jmpIntent.putExtra("lm_view_start_source", (byte) 20);
                startActivityForResult(jmpIntent, 201, null);
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent,LiveVideoPlayerActivity.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        } else if (gcmToPage == 4) {
            // Page 4 opens AnchorAct for the push uid with source 9.
            jmpIntent.putExtra("uid", uid);
            jmpIntent.putExtra("source", 9);
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                jmpIntent.setClass(this, AnchorAct.class);
                startActivityForResult(jmpIntent, 201, null);
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, AnchorAct.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        } else if (gcmToPage == 1) {
            // Page 1 opens ActivityAct with the push's gcm_key_url.
            jmpIntent.putExtra("url", launchIntent.getStringExtra("gcm_key_url"));
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                jmpIntent.setClass(this, ActivityAct.class);
                startActivityForResult(jmpIntent, 201, null);
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, ActivityAct.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        } else if (gcmToPage == 5) {
            // Page 5 sets open_param 1. On the direct path the list is started without a result
            // and this activity finishes at once, so onActivityResult is never reached for it
            // here.
            jmpIntent.putExtra("open_param", 1);
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                jmpIntent.setClass(this, VideoListActivity.class);
                startActivity(jmpIntent);
                finish();
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, VideoListActivity.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        } else if (gcmToPage == 6) {
            // Page 6 sets open_param 3. Unlike page 5 it checks isLoggedIn regardless of
            // mustLogin, and it starts the list for request 201.
            jmpIntent.putExtra("open_param", 3);
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, VideoListActivity.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            } else {
                jmpIntent.setClass(this, VideoListActivity.class);
                startActivityForResult(jmpIntent, 201, null);
            }
        } else if (gcmToPage == 7) {
            // Page 7 always requires login before TaskActivity opens, even when mustLogin is
            // false.
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this,jmpIntent, TaskActivity.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
            jmpIntent.setClass(this, TaskActivity.class);
            startActivityForResult(jmpIntent, 201, null);
        } else if (gcmToPage == 8) {
            // A user with a valid account goes to video list tab 1 with 2. A logged-in user
            // without one opens ActivityAct at the URL from getVerifyUrl, with the title bar
            // hidden unless isMega is true. Anyone else logs in first, with ActivityAct as the
            // target.
            boolean isAuth = AccountManager2.INSTANCE.hasValidAccount();
            if (isAuth) {
                VideoListActivity.openVideoListTab(this, 1, 2);
                finish();
            } else {
                if (AccountManager2.INSTANCE.isLoggedIn()) {
                    boolean isMega = com.app.live.utils.AppHelper.isMega();
                    String url = com.app.live.utils.AppHelper.getVerifyUrl(isMega);
                    jmpIntent.putExtra("url", url);
                    jmpIntent.putExtra("hide_title_bar", !isMega);
                    jmpIntent.setClass(this, ActivityAct.class);
                    startActivityForResult(jmpIntent, 201, null);
                } else {
                    ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, ActivityAct.class);
                    VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                    finish();
                    return;
                }
            }
        } else if (gcmToPage == 9) {
            // Same decision as page 8, but a logged-in user without a valid account is sent to
            // UpLiveActivity instead of a web page.
            boolean isAuth = AccountManager2.INSTANCE.hasValidAccount();
            if (isAuth) {
                VideoListActivity.openVideoListTab(this, 1, 2);
                finish();
            } else {
                if (AccountManager2.INSTANCE.isLoggedIn()) {
                    jmpIntent.setClass(this, UpLiveActivity.class);
                    startActivityForResult(jmpIntent, 201, null);
                } else {
                    ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, UpLiveActivity.class);
                    VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                    finish();
                    return;
                }
            }
        } else if (gcmToPage == 11) {
            // Page 11 opens the store listing for this app's package using the application
            // context, then finishes.
            CommonsSDK.openStoreListing(AppState.application, MediaUtils.getAppPackageName());
            finish();
        } else if (gcmToPage == 22) {
            // Page 22 opens HotLiveVideoListAct behind the usual login gate.
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                jmpIntent.setClass(this, HotLiveVideoListAct.class);
                startActivityForResult(jmpIntent, 201, null);
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, HotLiveVideoListAct.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        } else if (gcmToPage == 23) {
            // The topic id and name are copied only on the direct path. The login path carries
            // just the common push extras.
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                jmpIntent.setClass(this, TopicDetailActivity.class);
                String topicId = launchIntent.getStringExtra("gcm_key_topic_id");
                String topicName = launchIntent.getStringExtra("gcm_key_topic_name");
                jmpIntent.putExtra("extra_topic_id", topicId);
                jmpIntent.putExtra("extra_topic_name", topicName);
                startActivityForResult(jmpIntent, 201, null);
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, TopicDetailActivity.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        } else if (gcmToPage == 24) {
            // Page 24 opens TopicItemListActivity behind the usual login gate.
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                jmpIntent.setClass(this, TopicItemListActivity.class);
                startActivityForResult(jmpIntent, 201, null);
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, TopicItemListActivity.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        } else if (gcmToPage == 31) {
            // Page 31 opens the moment for dynamic_feed_id without a login check. Its return also
            // skips the account and push reports below.
            String momentId = launchIntent.getStringExtra("dynamic_feed_id");
            MomentDetaileActivity.startWithFeedId(this, momentId, 9);
            finish();
            return;
        } else if(gcmToPage == 32){
            // Page 32 sends a RecentVideoRequest for the push uid, and PushVideoRouteCallback
            // receives jmpIntent to route with once it answers.
            if (!mustLogin || AccountManager2.INSTANCE.isLoggedIn()) {
                RecentVideoRequest request = new RecentVideoRequest(uid, 8037, 1, 1,new PushVideoRouteCallback(this,jmpIntent));
                HttpManager.getInstance().sendMessage(request);
            } else {
                ((LoginFlowHandler) SharedHolder.getInstance().client).putLoginExtras(this, jmpIntent, TopicItemListActivity.class);
                VideoListActivity.startWithLogin(this, 10, 0, 9, jmpIntent, null);
                finish();
                return;
            }
        }else {
            ((LoginFlowHandler) SharedHolder.getInstance().client).openSplash(this);
            finish();
        }

        // Reached only by branches that did not return early. Login-gated redirects therefore skip
        // both this account report and the push report.
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            AccountInfo.reportAccountInfo(AccountManager2.INSTANCE.getCurrentAccount(), 9);
        }

        if (launchIntent != null) {
        	// This local re-reads noti_key_type and shadows the field. Only types 0 and 7 reach
        	// skipGCMAct from skipAct, so this check holds on that path.
        	int notiKeyType = launchIntent.getIntExtra("noti_key_type", 0);
        	if(notiKeyType == 0
        			|| notiKeyType == 7){
                String pushId = launchIntent.getStringExtra("gcm_key_push_id");
                int key_push_from = launchIntent.getIntExtra("key_push_from", 1);
                Bundle extras = launchIntent.getExtras();
                PushMessage msg = null;
                if (extras != null && extras.containsKey("key_push_message")) {
                    Parcelable parcelable = extras.getParcelable("key_push_message");
                    if (parcelable != null && parcelable instanceof PushMessage) {
                        msg = (PushMessage) parcelable;
                    }
                }
                // key_push_from defaults to 1, and msg stays null when no PushMessage is attached.
                // The push id is reported together with these values.
                NotificationHelper.reportPushEvent(pushId, 2, key_push_from, msg, 0, "");
        	}
        }
    }

    /**
     * 当前是否正在上播中
     */
    public final boolean isUpLiveInProgress() {
        // Depends on the top activity tracked by the session listener, which this activity updates
        // in onStart. It returns false when no top activity is recorded or when the top activity
        // is anything other than a recording UpLiveActivity.
        Activity act = ((AppHelper2)AppState.sessionListener).getTopActivity();
        return act != null && TextUtils.equals(act.getClass().getName(), UpLiveActivity.class.getName())
                && act instanceof UpLiveActivity && ((UpLiveActivity) act).isRecording();
    }

    /**
     * A VIEW intent with a non-empty videoid query parameter is played as a replay with source 21,
     * for request 201. It returns before any notification handling, so NotificationCache is not
     * touched on that path. Everything else is dispatched on noti_key_type below.
     */
    private void skipAct() {
        String action = getIntent().getAction();
        LogHelper.d("NotificationCommonAct", "init: isMustLogin = [" + mustLogin + "], action = [" + action + "]");

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String vid = uri.getQueryParameter("videoid");
                if (!TextUtils.isEmpty(vid)) {
                    Intent jmpIntent = new Intent();
                    LiveVideoPlayerFragment.putReplayExtras(jmpIntent, vid, 21, true);
                    jmpIntent.setClass(this, LiveVideoPlayerActivity.class);
                    jmpIntent.putExtra("lm_view_start_source",(byte)21);
                    startActivityForResult(jmpIntent, 201, null);
                    return;
                }
            }
        }

        // A missing noti_key_type counts as 0, so an intent without it is treated as a push and
        // goes to skipGCMAct.
        notiKeyType = launchIntent.getIntExtra("noti_key_type", 0);
        int notificationId = launchIntent.getIntExtra("notification_id", -1);
        LogHelper.d("NotificationCommonAct", "skipAct: NOTI_KEY_TYPE = [" + notiKeyType + "], notificationId = [" + notificationId + "]");
        if (notiKeyType == 0 ||
                notiKeyType == 7) {
            skipGCMAct();
        } else if (notiKeyType == 1 || notiKeyType == 2 || notiKeyType == 4 || notiKeyType == 5) {
            skipToLetterPage();
        } else if (notiKeyType == 3) {
            // Type 3 acts only for notification ids 100 and 200. Both report
            // kewl_task_notification with status 2 and then open the notification page or the
            // login flow. Any other id opens nothing and only clears the cache entry below.
            if (notificationId == 100) {
                EventReporter reporter = EventReporter.create("kewl_task_notification");
                String userId = AccountManager2.INSTANCE.getUserId();
                reporter.putString("userid2", userId != null ? userId : "");
                reporter.params.put("status", 2);
                reporter.prepare();
                // Request 205 returns to onActivityResult. Because type 3 matches none of the
                // letter types there, it opens the video list with 7 and then again with 2.
                if (AccountManager2.INSTANCE.isLoggedIn()) {
                    ((AppHelper2) AppState.sessionListener).openNotificationPage(this, 3, 205);
                } else {
                    VideoListActivity.startWithLogin(this, 10, 2, 12, null, null);
                    this.finish();
                }
            } else if (notificationId == 200) {
                EventReporter reporter = EventReporter.create("kewl_task_notification");
                String userId = AccountManager2.INSTANCE.getUserId();
                reporter.putString("userid2", userId == null ? "" : userId);
                reporter.params.put("status", 2);
                reporter.prepare();
                // built but not sent
                ParamsBuilder paramsBuilder = new SimpleParamsBuilder("kewl_150002");
                paramsBuilder.putString("kid", "");
                paramsBuilder.values.put("notifyid", notificationId);
                paramsBuilder.values.put("pushtype", 10);
                paramsBuilder.putString("beuserid", "");
                paramsBuilder.putString("wenan", "");
                String builderUserId = AccountManager2.INSTANCE.getUserId();
                paramsBuilder.putString("userid2", builderUserId == null ? "" : builderUserId);
                paramsBuilder.putString("f_userid", "");
                paramsBuilder.putString("liveid2", "");
                paramsBuilder.putString("source", "");
                paramsBuilder.putString("pform", "");
                paramsBuilder.values.put("passthrough", 1);
                // lm_push_click is tracked with buffering turned off. It carries notifyid 200,
                // pushtype 10 and the current user id or an empty string, and leaves every other
                // field empty.
                EventReporter clickReporter = new EventReporter("lm_push_click");
                clickReporter.setTrackEnabled(true);
                clickReporter.setBufferEnabled(false);
                clickReporter.putString("object", "");
                clickReporter.params.put("notifyid", notificationId);
                clickReporter.params.put("pushtype", 10);
                clickReporter.putString("picurl", "");
                clickReporter.putString("text", "");
                clickReporter.putString("b_uid", "");
                String clickUserId = AccountManager2.INSTANCE.getUserId();
                clickReporter.putString("uid", clickUserId == null ? "" : clickUserId);
                clickReporter.putString("inapp", "");
                clickReporter.putString("vid", "");
                clickReporter.putString("pform", "");
                clickReporter.putString("length", "");
                clickReporter.putString("code", "");
                clickReporter.putString("reason", "");
                clickReporter.prepare();
                if (AccountManager2.INSTANCE.isLoggedIn()) {
                    ((AppHelper2) AppState.sessionListener).openNotificationPage(this, 3, 205);
                } else {
                    VideoListActivity.startWithLogin(this, 10, 2, 12, null, null);
                    this.finish();
                }
            }
        } else if (notiKeyType == 6) {
            // Logged-out users go to login with 10, 2, 13. Logged-in users only get a report of
            // the local push from LocalPushManager, with its id turned into a string, and then the
            // activity finishes without opening a screen.
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                VideoListActivity.startWithLogin(this, 10, 2, 13, null, null);
                finish();
            } else {
                NotificationHelper.NotificationData data = LocalPushManager.getInstance().buildPushContent();
                if (data != null) {
                    NotificationHelper.reportPushEvent(data.notificationId + "", 2, data.source, data.pushMessage, 0, "");
                }
                finish();
            }
        }
        // Clears the handled notification from NotificationCache by type and id. The id is -1 when
        // notification_id was absent. This runs after every branch except the VIEW replay return.
        NotificationCache.getInstance().removeNotiId(notiKeyType, notificationId);
    }

    /**
     * Called once from onCreate, either directly or after privacy consent. It routes the current
     * intent, tells BloodEyeApplication the activity started, and posts StartupTaskManager.execute
     * through ThreadUtils instead of running it inline.
     */
    public final void start() {
        handleIntent(getIntent());
        BloodEyeApplication.instance.onActivityStart(this, 0);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                StartupTaskManager.INSTANCE.execute();
            }
        });
    }

    /**
     * The recording check runs before launchIntent is replaced, so an intent that arrives during a
     * broadcast leaves the previous intent and mustLogin as they were. skip_login goes through
     * Integer.parseInt, so a non-numeric config value throws NumberFormatException. An intent
     * relaunched from recents is not routed again; the splash opens instead.
     */
    public final void handleIntent(Intent intent) {
        if(isUpLiveInProgress()){
            finish();
            return;
        }
        launchIntent = intent;
        int skipLogin = Integer.parseInt(ConfigHelper.getString("skip", "skip_login", "0"));
        mustLogin = !(skipLogin == 1);
        if (launchIntent != null) {
            if ((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                ((LoginFlowHandler) SharedHolder.getInstance().client).openSplash(this);
                finish();
                return;
            }
            skipAct();
        } else {
            ((LoginFlowHandler) SharedHolder.getInstance().client).openSplash(this);
            finish();
        }
    }

    /**
     * Does nothing when either intent is null, vid is empty, or the activity is already finishing.
     * Otherwise vid, c and d are packed into a VideoDataInfo, play extras are added with 3, and
     * LiveVideoPlayerActivity starts for request 201 with start source 20 and extra_maybe_online
     * set.
     */
    public final void startLiveVideoFromPush(Intent intent, String vid, String c, String d) {
        if (intent != null && launchIntent != null && !TextUtils.isEmpty(vid) && !isFinishing()) {
            VideoDataInfo videoInfo = new VideoDataInfo("");
            videoInfo.proxy.access_vid(vid,2);
            videoInfo.proxy.access_c(c,2);
            videoInfo.proxy.access_d(d,2);
            LiveVideoPlayerFragment.putPlayExtras(this, intent, videoInfo,
                    null,
                    3);
            intent.setClass(this, LiveVideoPlayerActivity.class);
            intent.putExtra("lm_view_start_source",(byte)20);
            intent.putExtra("extra_maybe_online", true);
            startActivityForResult(intent, 201, null);
        }
    }

    /**
     * A reused instance receives the new intent through the same handleIntent path as a fresh
     * launch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.d("NotificationCommonAct", "onNewIntent intent = " + intent);
        handleIntent(intent);
    }

    /**
     * Records event 3 with BloodEyeApplication when the garbage collector finalizes this instance,
     * so its timing is up to the collector.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        BloodEyeApplication.instance.recordActivityEvent(this, 3, 0);
    }

    /**
     * Registering this activity as the top activity means isUpLiveInProgress looks at this
     * activity while it is in front.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AppHelper2)AppState.sessionListener).setTopActivity(this);
        BloodEyeApplication.instance.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reports the stop to BloodEyeApplication after the framework's own handling.
     */
    @Override
    public void onStop() {
        super.onStop();
        BloodEyeApplication.instance.onActivityStop(this);
    }

    /**
     * Reports destruction to BloodEyeApplication with 0, matching the 0 passed to onActivityStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BloodEyeApplication.instance.onActivityDestroy(this, 0);
    }


    /**
     * The content is only a blank transparent view. Routing starts at once when privacy is already
     * authorized; otherwise it waits for onPrivacyAgreed, and start is never called if the user
     * does not agree.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d("NotificationCommonAct", "-- onCreate");

        View view = new View(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(view);
        if (com.app.live.utils.AppHelper.isPrivacyAuthorized()) {
            start();
        } else {
            com.app.live.utils.AppHelper.showPrivacyDialog(this, new com.app.live.utils.AppHelper.PrivacyCallback() {

                @Override
                public void onPrivacyAgreed() {
                    start();
                }
            });
        }
    }

    /**
     * Follow-up navigation runs only when ActivityTracker reports exactly 2 activities; in every
     * other case this activity just finishes. Example: a type 1 chat returns data with
     * key_page_type 3, which leads to openLetterFragment(this, 2, 3, receiveUid, 201). Without
     * data it opens the video list with 2 instead.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        LogHelper.d("NotificationCommonAct", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data );

        super.onActivityResult(requestCode, resultCode, data);
            if(ActivityTracker.getInstance().getActivityCount() == 2) {
                // Push launches act only on request 201. Both branches there open the video list
                // with 2, so every page except 5 and 6, including 20, ends up there.
                boolean isLaunchByLR = (notiKeyType == 0 || notiKeyType == 7);
                if (!isLaunchByLR) {
                    if (requestCode == 205) {
                        VideoListActivity.openVideoList(this, 7);
                    }
                    // Type 2 counts here only with cloud value 0. With cloud value 1 it opens
                    // letter fragment type 5 with an empty uid. Any other cloud value falls to the
                    // plain video list.
                    if (notiKeyType == 1 || (notiKeyType == 2 && letterCloudValue == 0) || notiKeyType == 4) {
                        if (data != null) {
                            int openType = data.getIntExtra("key_page_type", -1);
                            String receiveUid = data.getStringExtra("key_receiveuid");
                            ((AppHelper2) AppState.sessionListener).openLetterFragment(this, 2, openType, receiveUid, 201);
                        } else {
                            VideoListActivity.openVideoList(this, 2);
                        }
                    } else if (notiKeyType == 2 && letterCloudValue == 1) {
                        ((AppHelper2) AppState.sessionListener).openLetterFragment(this, 2, 5, "", 201);
                    } else if (notiKeyType == 5) {
                        // Type 5 does nothing more when the notice screen was cancelled. Otherwise
                        // it follows the same data and no-data handling as the chat types.
                        if (resultCode != Activity.RESULT_CANCELED) {
                            if (data != null) {
                                int openType = data.getIntExtra("key_page_type", -1);
                                String receiveUid = data.getStringExtra("key_receiveuid");
                                ((AppHelper2) AppState.sessionListener).openLetterFragment(this, 2, openType, receiveUid, 201);
                            } else {
                                VideoListActivity.openVideoList(this, 2);
                            }
                        }
                    } else {
                        VideoListActivity.openVideoList(this, 2);
                    }
                } else if (requestCode == 201) {
                    if (gcmToPage == 20) {
                        VideoListActivity.openVideoList(this, 2);
                    } else if (gcmToPage != 5 && gcmToPage != 6) {
                        VideoListActivity.openVideoList(this, 2);
                    }
                }
            }
        // finish runs for every result, so this activity never outlives the first screen it
        // started for a result.
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

}
