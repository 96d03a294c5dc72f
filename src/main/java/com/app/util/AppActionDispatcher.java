/*
 * Implements the app's session listener as a dispatcher: each callback turns its arguments into an
 * Intent, a notification, an HTTP request or a report, and hands it to the app's activity,
 * notification, network and analytics helpers. Most methods stand alone and keep no state of their
 * own. Shared state is read from singletons such as LegionManager, TmxManager and AppState, and
 * getSessionId writes a restored session id back into TmxManager. The longest path is
 * showNotification: it picks the text from the notification type and message type, builds click
 * and delete intents keyed by a cached entry's id, then posts either at once or after an avatar
 * loads.
 */
package com.app.util;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.letter.chat.AdminManageHandler;
import app.analytics.EventReporter;
import config.DebugConfig;
import app.context.AppState;
import app.bag.ProductEffectManager;
import app.config3.AppConfig;
import app.group.request.FamilyLivingMembersRequest;
import app.result.ResultForwarder;
import app.gift.GiftReporter;
import app.global.StringUtils;
import app.kingdom.KingdomUrls;
import app.legion.LegionManager;
import app.letter.listener2.LetterViewUtils;
import app.live.status.LiveStatusRequest;
import com.ralviria.recordlib.service.util.LogHelper;
import app.util2.PrefsStore;
import app.push3.PushTokenProvider;
import app.resources.ResourceProvider;
import app.risk.TmxManager;
import app.common.helper.GiftEventDispatcher;
import roomkit.RoomReportHelper;
import app.pay.CommonUtils2;
import app.batch.RequestSigner;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import vcall.audio.AudioVcallControl;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.data.DataController;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.GroupMemeberListActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.DelegatingImageListener;
import com.app.live.utils.ImageUtils;
import com.app.notification.ActivityAct;
import com.app.notification.GroupAvatarNotifier;
import com.app.notification.NotiShowConfig;
import com.app.notification.NotificationCache;
import com.app.notification.NotificationHelper;
import com.app.notification.UserIconNotifier;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.torrovex.push.common.receiver.NotificationClearBroadCastReceiver;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of AppState.SessionListener that forwards its calls to the
 * app's activities, notifications and reporting helpers.
 */
public class AppActionDispatcher implements AppSessionListener {

    @Override
    public void startVideoPlayer(Context ctx, Object stream, Object author, Bitmap bm, int source, byte mode, byte flag) {
        // The stream must be a VideoDataInfo, or the cast throws ClassCastException to the caller.
        // The report argument of startLiveWithIds is fixed at 0 here, unlike startVideoPlayerSafe.
        LiveVideoPlayerFragment.startLiveWithIds(ctx, (VideoDataInfo) stream, null, null, 0, source, mode, flag);
    }

    @Override
    public void openGroupInfo(Activity act, String groupId, int code, String r1, String r2, String r3, String r4) {
        int defaultState = GroupInfoActivity.DEFAULT_STATE;
        Intent intent = new Intent();
        intent.setClass(act, GroupInfoActivity.class);
        intent.putExtra("gid", groupId);
        // Source 3 is used for every group-info start. The four report strings travel as extras,
        // and the result comes back to act's onActivityResult under the caller's code.
        intent.putExtra("source", 3);
        intent.putExtra("REPORT_IMG_URLS", r1);
        intent.putExtra("REPORT_VIDEO_URLS", r2);
        intent.putExtra("REPORT_TEXT_URLS", r3);
        intent.putExtra("REPORT_AUDIO_URLS", r4);
        act.startActivityForResult(intent, code);
    }

    @Override
    public void openGroupMemberList(Activity act, Object groupObj, int code) {
        // A groupObj that is not a GroupDetailBo makes the cast throw; the catch prints the trace
        // and no page opens.
        try {
            GroupDetailBo group = (GroupDetailBo) groupObj;
            int defaultForm = GroupMemeberListActivity.DEFAULT_MEMBER_FORM;
            Intent intent = new Intent();
            intent.setClass(act, GroupMemeberListActivity.class);
            intent.putExtra("group", group);
            act.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openLetterChat(Context ctx, int source, int extra) {
        LegionManager manager = LegionManager.INSTANCE;
        // The legion's chat target (the group user getGroupDetail builds); none without a legion.
        UserInfo peer = LegionManager.legionInfo != null ? LegionManager.getGroupDetail().userInfo : null;
        if (peer != null) {
            // ctx is cast to Activity, so a context that is not an Activity throws here whenever a
            // legion peer exists.
            LetterChatAct.startWithFirstFlag((Activity) ctx, source, peer, extra, false);
        }
    }

    @Override
    public void openLegionDetails(Context ctx) {
        LegionManager mgr = LegionManager.INSTANCE;
        LegionBasicInfo info = LegionManager.legionInfo;
        // Without a cached legion nothing opens. Task mode 2 sets this entry apart from
        // openLegionDetailsCompact, which passes 1.
        if (info != null) {
            LegionDetailsActivity.startWithTaskMode(ctx, info.id, 2);
        }
    }

    @Override
    public void openLegionDetailsCompact(Context ctx) {
        LegionManager mgr = LegionManager.INSTANCE;
        LegionBasicInfo info = LegionManager.legionInfo;
        // Same guard as openLegionDetails, but with task mode 1.
        if (info != null) {
            LegionDetailsActivity.startWithTaskMode(ctx, info.id, 1);
        }
    }

    @Override
    public void showNotification(int type, String title, String content, String altContent, Object payloadObj, int msgType, int priority, String extra) {
        // payloadObj must be a UserInfo. Its icon, id, nickname, group flag and follow status feed
        // every later step.
        UserInfo info = (UserInfo) payloadObj;
        ((AppDelegate) AppState.sInstance).onNotify();
        System.currentTimeMillis();
        // During the quiet period the method returns before any intent or notification is built.
        if (NotificationHelper.isInQuietPeriod()) {
            return;
        }
        Application app = AppState.application;

        // This intent becomes the click target through createClickPendingIntent, so its extras are
        // what the tap handler receives.
        Intent intent = new Intent();
        intent.putExtra("noti_key_type", type);
        intent.putExtra("letter_key_imgurl", info.icon);
        intent.putExtra("letter_key_uid", info.userId);
        intent.putExtra("letter_key_userinfo", info);
        intent.putExtra("letter_key_enforce_target_page", priority);
        // The vid, letter count and source are parsed from extra only when it is non-empty;
        // otherwise those three extras are absent.
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("letter_key_extra_vid", MessageJsonHelper.parseVid(extra));
            intent.putExtra("letter_key_extra_letter", MessageJsonHelper.parseLetterCount(extra));
            intent.putExtra("letter_key_extra_source", MessageJsonHelper.parseSource(extra));
        }

        // The cached entry is looked up by type, sender id and group flag. It supplies the
        // notification id used by the click intent, the delete intent and the display, plus the
        // nickname list (tagList) and update count used below.
        NotificationCache.NotificationEntry entry = NotificationCache.getInstance().obtainEntry(type, info.userId,
                info.userInGroup);
        // The inbox bar style decides the text and, for type 2, whether the large icon is fixed or
        // loaded. It is also passed on to the click handler.
        int showStyle = NotiShowConfig.getInboxBarStyle();
        intent.putExtra("letter_key_user_msg_cloud_value", showStyle);
        String newContent = content;
        String newTitle = title;
        String nickName = info.userNickName;
        String r1 = "";

        // Type 2 with style 1 merges the senders into one line. With tagList [Ann, Bob, Cara] and
        // sender Bob, r1 becomes Ann, divider, Cara, and the content becomes Bob, divider, Ann,
        // divider, Cara. The sender is skipped inside the loop so that it appears only once,
        // first.
        if (type == 2) {
            if (showStyle == 1) {
                // Join the other senders' nicknames with the divider text
                int nIndex = 0;
                for (String nickname : entry.tagList) {
                    if (TextUtils.equals(nickname, nickName)) {
                        continue;
                    }
                    if (nIndex != 0) {
                        r1 = StringUtils.appendString(
                                ResourceProvider.getInstance(), R.string.letter_chat_noti_user_divide,
                                CommonUtils2.newBuilderWith(r1), nickname);
                    } else {
                        r1 = nickname;
                    }
                    nIndex++;
                }
                LogHelper.d("GCMlogCustom", "newContent = " + r1);
                // With no other senders r1 stays empty, and the content is the sender's nickname
                // alone.
                if (!TextUtils.isEmpty(r1)) {
                    nickName = StringUtils.appendString(
                            ResourceProvider.getInstance(), R.string.letter_chat_noti_user_divide,
                            CommonUtils2.newBuilderWith(nickName), r1);
                }
                newContent = nickName;
                LogHelper.d("GCMlogCustom", "newContent aa= " + newContent);
            } else if (!TextUtils.isEmpty(content)) {
                newContent = content;
            } else {
                newContent = altContent;
            }
        } else if (type == 4) {
            // Type 4 picks a group template. When updateCount > 0, a count text from
            // LetterViewUtils.appendSum leads the message. The types 1048589, 1048585 and 1048633
            // use content4 without a nickname and content2 with one. 1048614 always uses content6.
            // Any other type uses content6 or content1, depending on whether there is a nickname.
            if (entry.updateCount > 0) {
                if (msgType == 1048589 || msgType == 1048585 || msgType == 1048633) {
                    if (TextUtils.isEmpty(nickName)) {
                        newContent = ResourceProvider.getInstance().formatString(
                                R.string.noti_group_content4, LetterViewUtils.appendSum(entry.updateCount, 1, new StringBuilder(), ""),
                                altContent);
                    } else {
                        newContent = ResourceProvider.getInstance().formatString(
                                R.string.noti_group_content2, LetterViewUtils.appendSum(entry.updateCount, 1, new StringBuilder(), ""), nickName,
                                altContent);
                    }
                } else if (msgType == 1048614) {
                    newContent = ResourceProvider.getInstance().formatString(
                            R.string.noti_group_content6, LetterViewUtils.appendSum(entry.updateCount, 1, new StringBuilder(), ""),
                            altContent);
                } else if (TextUtils.isEmpty(nickName)) {
                    newContent = ResourceProvider.getInstance().formatString(
                            R.string.noti_group_content6, LetterViewUtils.appendSum(entry.updateCount, 1, new StringBuilder(), ""),
                            altContent);
                } else {
                    newContent = ResourceProvider.getInstance().formatString(
                            R.string.noti_group_content1, LetterViewUtils.appendSum(entry.updateCount, 1, new StringBuilder(), ""), nickName,
                            altContent);
                }
            } else if (msgType == 1048589 || msgType == 1048585 || msgType == 1048633) {
                if (TextUtils.isEmpty(nickName)) {
                    newContent = ResourceProvider.getInstance().formatString(
                            R.string.noti_group_content7, altContent);
                } else {
                    newContent = ResourceProvider.getInstance().formatString(
                            R.string.noti_group_content3, nickName, altContent);
                }
            } else if (msgType != 1048614 && !TextUtils.isEmpty(nickName) && msgType != 1048611) {
                newContent = ResourceProvider.getInstance().formatString(
                        R.string.noti_group_content, nickName, altContent);
            } else {
                newContent = altContent;
            }
        } else {
            // Every other type shows altContent as given; the content argument is read only by
            // type 2.
            newContent = altContent;
        }

        // Only the merged type 2 style replaces the caller's title, using the fixed inbox title.
        if (type == 2 && showStyle == 1) {
            newTitle = ResourceProvider.getInstance().getString(R.string.letter_chat_noti_user_title);
        }

        intent.putExtra("letter_key_content", newContent);
        intent.putExtra("letter_key_title", newTitle);
        intent.putExtra("notification_id", entry.notiId);

        // The click and delete intents both carry entry.notiId, so they refer to the same posted
        // notification.
        PendingIntent clickIntent = NotificationHelper.createClickPendingIntent(app, intent, entry.notiId);
        String channelId = NotiShowConfig.getDeliveryMode(type);
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(app, channelId);

        notiBuilder.setAutoCancel(true)
                .setContentIntent(clickIntent)
                .setSmallIcon(R.drawable.notification_logo)
                .setContentTitle(newTitle)
                .setContentText(newContent)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);

        // The delete intent tells NotificationClearBroadCastReceiver which notification (id and
        // type) was dismissed. buildWithDeleteIntent or the avatar notifiers attach it to the
        // notification.
        Intent deleteIntent = new Intent(AppState.application, NotificationClearBroadCastReceiver.class);
        deleteIntent.setAction("com.app.notification.NotificationClearBroadCastReceiverAction");
        deleteIntent.putExtra("notification_id", entry.notiId);
        deleteIntent.putExtra("noti_key_type", type);

        notiBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        // Type 1 posts at once with a bundled large icon chosen by sender id. A null id gets
        // default_icon, and any id not listed gets default_icon_rect.
        if (type == 1) {
            String userId = info.userId;
            int resId;
            if (userId == null) {
                resId = com.app.livesdk.R.drawable.default_icon;
            } else {
                // Official accounts get their own inbox icons
                switch (userId) {
                    case "790648249609879552":
                        resId = com.app.livesdk.R.drawable.live_inbox_event_ico_rect;
                        break;
                    case "1338371949725884417":
                        resId = com.app.livesdk.R.drawable.live_inbox_vip_me_ico_rect;
                        break;
                    case "1":
                        resId = com.app.livesdk.R.drawable.live_inbox_system_ico_rect;
                        break;
                    case "790643910363185152":
                        resId = com.app.livesdk.R.drawable.live_inbox_live_ico_rect;
                        break;
                    case "1270300564240080896":
                        resId = com.app.livesdk.R.drawable.live_inbox_agency_ico;
                        break;
                    case "790647015033274368":
                        resId = com.app.livesdk.R.drawable.live_inbox_store_ico_rect;
                        break;
                    default:
                        resId = com.app.livesdk.R.drawable.default_icon_rect;
                        break;
                }
            }
            notiBuilder.setLargeIcon(LMBitmapHelper.decodeResource(resId));
            NotificationHelper.showNotification(app,
                    NotificationHelper.buildWithDeleteIntent(notiBuilder, entry, deleteIntent),
                    entry, type, info.userNickName, info.followStatus);
        } else if (type == 2) {
            // Style 1 posts at once with a fixed live icon. Other styles load the sender's avatar
            // as a 50 dp square, and UserIconNotifier posts once loading finishes, so the
            // notification appears later and depends on that load.
            if (showStyle == 1) {
                notiBuilder.setLargeIcon(LMBitmapHelper.decodeResource(R.drawable.live_inbox_live_ico_rect));
                NotificationHelper.showNotification(app,
                        NotificationHelper.buildWithDeleteIntent(notiBuilder, entry, deleteIntent),
                        entry, type, info.userNickName, info.followStatus);
            } else {
                int size = DensityUtil.dpToPx(app, 50.0f);
                String url = info.icon;
                UserIconNotifier notifier = new UserIconNotifier(notiBuilder, entry, deleteIntent, app, type, info);
                String ver = AppHelper.systemVersion;
                ImageUtils.loadBitmap(url, size, size, new DelegatingImageListener(notifier));
            }
        } else if (type == 4 || type == 5) {
            // Types 4 and 5 always wait for the group avatar; GroupAvatarNotifier holds the
            // builder, entry and delete intent until the bitmap arrives. A type other than 1, 2, 4
            // or 5 reaches no show call.
            int size = DensityUtil.dpToPx(app, 50.0f);
            String url = info.icon;
            GroupAvatarNotifier notifier = new GroupAvatarNotifier(notiBuilder, entry, deleteIntent, app, type, info);
            String ver = AppHelper.systemVersion;
            ImageUtils.loadBitmap(url, size, size, new DelegatingImageListener(notifier));
        }
    }

    @Override
    public String pickBackgroundColor(int level) {
        int[] levelRes = KingdomUrls.LEVEL_ICON_RES;
        // Levels above 5 are clamped to 5, and level n reads file n - 1, wrapped by the length of
        // LEVEL_ICON_RES. For example, level 3 reads index 2, and level 9 reads index 4 when that
        // array has more than four entries.
        int clamped = Math.min(level, 5);
        return KingdomUrls.LEVEL_ICON_FILES[(clamped - 1) % KingdomUrls.LEVEL_ICON_RES.length];
    }

    @Override
    public String buildGroupUrl(String groupId, String actId) {
        // The parameters are appended straight after ACTIVE_VIEW_URL: gid 42 and actid 7 give
        // ACTIVE_VIEW_URL followed by gid=42&actid=7, with &host=test added in debug builds.
        StringBuilder sb = new StringBuilder(KingdomUrls.ACTIVE_VIEW_URL);
        sb.append("gid=" + groupId);
        sb.append("&actid=" + actId);
        if (DebugConfig.sDebugEnabled) {
            sb.append("&host=test");
        }
        return sb.toString();
    }

    @Override
    public int getDefaultConfigInt() {
        return ProductEffectManager.getInstance().getCount("12");
    }

    @Override
    public String getSessionId() {
        boolean isTmsEnabled = TmxManager.profiling;
        TmxManager mgr = TmxManager.InstanceHolder.instance;
        // The session id is restored lazily. When the shared TmxManager has none, it is read from
        // the tmx_session_id preference and stored on the manager, so later calls skip the
        // preference read.
        if (TextUtils.isEmpty(mgr.sessionId)) {
            mgr.sessionId = PrefsStore.getInstance(AppState.getContext()).getString("tmx_session_id", "");
        }
        // If the stored id is still empty, the profiling session id is returned instead.
        return !TextUtils.isEmpty(mgr.sessionId) ? mgr.sessionId : mgr.profileSessionID;
    }

    @Override
    public int parseIntValue(String val) {
        return RoomReportHelper.getInboxIcon(val);
    }

    /**
     * The action the app was opened to run (a push or link target) that is still waiting; the
     * splash start delays the risk SDK while one waits. Nothing in the tree records such an action
     * here, so there is none.
     */
    public String getPendingAction() {
        return null;
    }

    /**
     * The sender's client description a letter message carries (UserInfo.clientInfo); its form is
     * shown nowhere in the tree, so there is none.
     */
    public String getClientInfo() {
        return null;
    }

    /** A game invite in a letter chat was tapped (the app's side of it is shown nowhere). */
    public void onGameInviteClick(String gameId) {
    }

    /** A game invite in a letter chat expired (the app's side of it is shown nowhere). */
    public void onGameInviteExpired(String inviteId) {
    }

    @Override
    public String getAppToken() {
        return PushTokenProvider.getInstance().getToken();
    }

    @Override
    public void reportLiveEvent(int code, int costType, int paidEventId, int giftCount, String sendId,
                                String giftId, int count, String revenueAccId, String realName,
                                int shopId, String url, String uid, String streamId,
                                long roomId, int source, long flag, String modeStr,
                                String extra, int visible, int zone) {
        GiftReporter reporter = GiftReporter.INSTANCE;
        // Every argument is passed through unchanged and in the same order.
        GiftReporter.reportGiftSend(code, costType, paidEventId, giftCount, sendId, giftId, count,
                revenueAccId, realName, shopId, url, uid, streamId, roomId, source, flag,
                modeStr, extra, visible, zone);
    }

    @Override
    public boolean isStreamingActive() {
        AudioVcallControl call = AdminManageHandler.Holder.instance.liveRoom;
        // True only while the admin handler holds a live room that reports an active voice call;
        // with no room the result is false.
        return call != null && call.isVcalling();
    }

    @Override
    public boolean isLowMemoryDevice() {
        String ver = AppHelper.systemVersion;
        CommonsSDK.getMaxMemory();
        // The device counts as low memory when CommonsSDK.getMaxMemory() is at most 136314880,
        // which is 130 × 1024 × 1024.
        return CommonsSDK.getMaxMemory() <= 136314880L;
    }

    @Override
    public void startAnchorPage(Context ctx, String tab, Object targetUser, int from, boolean playStream, int enforceFollow) {
        try {
            // Only ctx, tab, from and playStream reach BaseAnchorAct; the other slots get null or
            // true. Any exception from the start is printed and swallowed.
            BaseAnchorAct.start(ctx, tab, null, null, from, playStream, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openActivityPage(Activity act, String title, boolean showBar) {
        // The string passed as title is used as the page URL; null or empty falls back to
        // ActivityAct.DEFAULT_URL.
        String url = title;
        if (TextUtils.isEmpty(url)) {
            url = ActivityAct.DEFAULT_URL;
        }
        ActivityAct.launchWithTitleBar(act, url, showBar);
    }

    /**
     * The kingdom letter box in a kingdom chat opens the kingdom task page of that kingdom (gid);
     * the test server gets the page's test address.
     */
    public void openKingdomBox(Context ctx, String gid, UserInfo userInfo) {
        // A null context or an empty gid opens nothing.
        if (ctx == null || TextUtils.isEmpty(gid)) {
            return;
        }
        // Locale.US keeps the formatted address independent of the device locale.
        String url = String.format(Locale.US, app.jsbridge.AppHelper.isTestServer ? ActivityAct.kingdomTaskTestUrl : ActivityAct.kingdomTaskUrl, gid);
        ActivityAct.launchWithTitleBar(ctx, url, false);
    }

    @Override
    public void openWebPage(Context ctx, String path, Parcelable hostInfo) {
        String url = ActivityAct.DEFAULT_URL;
        // Nothing starts when ctx or hostInfo is null.
        if (ctx != null && hostInfo != null) {
            Intent intent = new Intent(ctx, ActivityAct.class);
            // Debug builds format path into the debug template; other builds use the release
            // template.
            if (DebugConfig.sDebugEnabled) {
                url = String.format(Locale.US, ActivityAct.DEBUG_URL_FORMAT, path);
            } else {
                url = String.format(Locale.US, ActivityAct.URL_FORMAT, path);
            }

            intent.putExtra("url", url);
            intent.putExtra("hide_title_bar", true);
            intent.putExtra("source", 1);
            intent.putExtra("hostinfo", hostInfo);
            if (!(ctx instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                // activity is started from a context that is not an Activity.
                intent.addFlags(268435456);
            }
            ctx.startActivity(intent);
        }
    }

    @Override
    public void sendHttpRequest(String groupId, boolean needClient, ResultCallback callback) {
        GiftEventDispatcher dispatcher = new GiftEventDispatcher();
        // An empty groupId sends nothing, and the callback is never called.
        if (!TextUtils.isEmpty(groupId)) {
            // needClient asks for the family's living members with the callback attached directly.
            // Otherwise the live status request reports through a ResultForwarder built from the
            // GiftEventDispatcher above and the callback.
            if (needClient) {
                FamilyLivingMembersRequest rt = new FamilyLivingMembersRequest(groupId, 1, 5, callback);
                HttpManager.getInstance().sendMessage(rt);
            } else {
                LiveStatusRequest rt = new LiveStatusRequest(groupId, 0, new ResultForwarder(dispatcher, callback));
                HttpManager.getInstance().sendMessage(rt);
            }
        }
    }

    @Override
    public void logEvent2(String msg) {
        AppConfig.insertPageLog((byte) 9, 3, msg);
    }

    @Override
    public void sendStatRequest(String url, Map<String, String> params, boolean silent, boolean withUri, boolean async) {
        // params must not be null. async sets flushImmediately before any parameter is added, and
        // the entries are added in the map's iteration order.
        EventReporter builder = CommonUtils2.newFlaggedParams(url, false, withUri);
        builder.flushImmediately = async;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue());
        }
        builder.send();
    }

    @Override
    public void reportException(String url, boolean success, long a, long b, long c, long d, long e, long f, Exception exception, int exObj, int code1, String code2, String code3, int type, long type2, long type3, long type4, int type5) {
        String ver = AppHelper.systemVersion;
        // Nothing is reported when url is empty.
        if (!TextUtils.isEmpty(url)) {
            StringBuilder msgBuf = new StringBuilder();
            // Details are added only for a failure whose exception has a message. Every & is
            // removed from that message, so a&b is sent as detail_msg=ab. On success msgBuf stays
            // empty.
            if (!success && exception != null && exception.getMessage() != null) {
                String msg = exception.getMessage().replaceAll("&", "");
                msgBuf.append("error_code=");
                msgBuf.append(AppHelper.getErrorCode(exception));
                msgBuf.append(", ");
                msgBuf.append("exception=");
                msgBuf.append(exception.getClass().getSimpleName());
                msgBuf.append(", ");
                msgBuf.append("detail_msg=");
                msgBuf.append(msg);
            }
            AppHelper.reportNetworkStatus(url, success, a, b, c, d, e, f, msgBuf.toString(), exObj,
                    code1, code2, code3, type, type2, type3, type4, 1, AppHelper.getErrorCode(exception), type5);
        }
    }

    @Override
    public void reportThrowable(String message, boolean success, long millis, long b, long c, long d, long e, long f, Throwable throwable, String exStr, int exLong) {
        // Only message, success, millis, b and e are forwarded, with the throwable and the extras.
        // The c, d and f slots and two further slots are sent as 0.
        AppHelper.reportFailure(message, success, millis, b, 0L, 0L, e, 0L, 0L,
                throwable, exStr, exLong);
    }

    @Override
    public void reportFamilyTask(String famId, int clickAction, int clicktype) {
        EventReporter builder = EventReporter.createDefault("kewl_fam_task");
        // A null famId or uid is sent as an empty string; click_type and act go straight into the
        // params map.
        builder.put("famid", famId == null ? "" : famId);
        builder.params.put("click_type", clickAction);
        builder.params.put("act", clicktype);
        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
        builder.put("userid2", uid == null ? "" : uid);
        builder.send();
    }

    @Override
    public void reportErrorDetail(String message, boolean success, long millis, long b, long c, long d, long e, long f, Throwable throwable, String exStr, int exLong) {
        String ver = AppHelper.systemVersion;
        // Nothing is reported for an empty message. On failure with a throwable, the text lists
        // exception, error_code, url, detail_msg and the cause if there is one. Without a
        // throwable it records the current stack trace, which shows the caller's path to this
        // method.
        if (!TextUtils.isEmpty(message)) {
            StringBuilder msgBuf = new StringBuilder();
            if (!success) {
                String extra = null;
                if (throwable != null) {
                    msgBuf.append("exception=");
                    msgBuf.append(throwable.getClass().getSimpleName());
                    msgBuf.append(", ");
                    msgBuf.append("error_code=");
                    msgBuf.append(AppHelper.getErrorCode(throwable));
                    msgBuf.append(", ");
                    msgBuf.append("url=");
                    msgBuf.append(message);
                    msgBuf.append(", ");
                    msgBuf.append("detail_msg=");
                    msgBuf.append(throwable.toString());
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        msgBuf.append(", ");
                        msgBuf.append("cause=");
                        msgBuf.append(cause.toString());
                    }
                } else {
                    msgBuf.append("stack_trace=");
                    msgBuf.append(Log.getStackTraceString(new Throwable()));
                }
                if (!TextUtils.isEmpty(extra)) {
                    msgBuf.append(", ");
                    msgBuf.append("extra=");
                    msgBuf.append(extra);
                }
            }
            // As in reportThrowable, c, d and f are sent as 0, and the code and type slots get
            // zeros and empty strings.
            AppHelper.reportNetworkStatusV2(message, success, millis, b, 0L, 0L, e, 0L,
                    msgBuf.toString(), 0, 0, "", "", 0, 0L, 0L, 0L, 1,
                    AppHelper.getErrorCode(throwable), exLong);
        }
    }

    @Override
    public void sendDeviceLog(String host, String thirdType, String thirdAccId, int uid, int expirationTime, int shopIds, int count, int payId, int discountFlag, int isOver) {
        // All ten arguments are forwarded unchanged to the room-invite report.
        RoomReportHelper.reportMliveRoomInvite(host, thirdType, thirdAccId, uid, expirationTime, shopIds, count, payId, discountFlag, isOver);
    }

    @Override
    public void showLoginGuide(Activity activity, boolean followed) {
        String flag;
        if (followed) {
            flag = "9";
        } else {
            flag = "10";
        }
        LoginGuideDialog.launch(activity, flag);
    }


    @Override
    public String signRequest(Bundle params, HttpURLConnection conn) {
        // A null params returns an empty string and sets no header. On every other path sign is
        // replaced by the computed signature before it is returned.
        String sign = RequestSigner.appId;
        // Signing runs under the RequestSigner class lock, so concurrent requests sign one at a
        // time. lm_s_ver=1 is put into the caller's Bundle first, so it is among the parameters
        // passed to signParams.
        synchronized (RequestSigner.class) {
            if (params == null) {
                return "";
            }
            params.putString("lm_s_ver", "1");
            sign = (String) RequestSigner.signParams(params).first;
            // conn must not be null and must not be connected yet, because HttpURLConnection
            // accepts request properties only before connecting.
            conn.setRequestProperty("lm-s-sign", sign);
        }
        return sign;
    }

    @Override
    public int getOrientationFlag(int orientation) {
        // Orientation 1 maps to 1; every other value, 0 included, maps to 12.
        return orientation != 1 ? 12 : 1;
    }


    /**
     * The letter store keeps each user's follow state with the user's info, so the followed or
     * unfollowed user's stored info is fetched again.
     */
    @Override
    public void followUser(String uid, boolean follow) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(uid);
        DataController.getInstance().updateUsers(ids);
    }


    public void startVideoPlayerSafe(final Context ctx, final Object stream, final int source, final int report, final byte mode, final byte flag) {
        // Works like startVideoPlayer, but passes the report value through and catches any
        // exception, a failed cast included, printing it instead of throwing.
        try {
            LiveVideoPlayerFragment.startLiveWithIds(ctx, (VideoDataInfo) stream, null, null, report, source, mode, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int mapStatusCode(int code) {
        // -1 and 102 map to themselves, 110 maps to 165, and every other code maps to -1.
        if (code == -1) {
            return -1;
        }

        int result = 102;
        if (code != 102) {
            if (code == 110) {
                return 165;
            }
            return -1;
        } else {
            return result;
        }
    }

}
