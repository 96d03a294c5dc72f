package app.jsbridge;

import com.torrovex.money.view.RechargActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.app.LiveMeCommonFlavor;
import com.app.common.webview.LiveWebView;
import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.dynamic.view.dialog.DynamicShareDialog;
import com.app.follow.bean.DynamicBean;
import com.app.game.match.GameMatchActivity;
import com.app.game.match.dao.GameBean;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.audience.view.LiveAudienceDialog;
import com.app.user.dialog.AudienceBaseDialog;
import com.app.live.activity.SettingAct;
import com.app.live.activity.VideoListActivity;
import com.app.user.BaseAnchorAct;
import com.app.user.ShowImageActivity;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.topic.activity.TopicItemListActivity;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallVideoListActivity;

import java.util.ArrayList;

import app.config3.GiftServiceHolder;
import app.chat.media.DialogLock;
import app.config3.SuccessCallback;
import app.group.request.PushConverseDataRequest;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.pay.core.BasePayHelper;
import app.pay.huawei.HuaweiPayChannel;
import app.pay.order.GooglePayManager;
import app.pay.samsung.SamsungPayChannel;
import app.recharge3.PayProcess;

/**
 * The app shell's navigator, kept in SharedHolder as its store (set up by the application): the
 * shared modules open the app's screens through it.
 */
public class AppNavigator implements GiftServiceHolder {

    private static final String EXTRA_DYNAMIC_SOURCE = "DYNAMIC_SOURCE";

    /**
     * The home video tab's bottom-tab guide (image, hint, after a delay), asked by
     * HomePageFraLifecycleObserver; no guide view for it stands in the tree, so nothing shows.
     */
    public void showGuideFromVideoTabBottomTab(Activity activity, String image, String hint, int delay) {
    }

    /**
     * The share entrance's follow-up after a recorded clip is shared (RecordShareFragment); what it
     * does is shown nowhere, so nothing.
     */
    public void checkDoShareEntranceAction(Activity activity) {
    }

    @Override
    public void startSevenVcallRecordsActivity(Context context) {
        SevenVcallVideoListActivity.start(context);
    }

    @Override
    public void startMatchActivity(Context context, GameBean bean) {
        GameMatchActivity.start(context, bean);
    }

    /**
     * Shows a letter that the server has already taken in the local chat list, as sent by the
     * signed-in user.
     */
    @Override
    public void sendPureMessage(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        PushConverseDataRequest request = new PushConverseDataRequest(AccountManager2.INSTANCE.getUserId(),
                userInfo.userId, userInfo.lastMsg, 1, "", 1, 1);
        request.time = System.currentTimeMillis();
        request.timestamp = request.time;
        PureMsg msg = new PureMsg(request, userInfo, 262, request.timestamp);
        ((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(msg);
    }

    /**
     * Opens the moment composer; with a request code of 0 or more and an activity, its result
     * comes back to that activity.
     */
    public void openDynamicPublish(Activity activity, int source, int requestCode, Bundle extras) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        intent.putExtra(EXTRA_DYNAMIC_SOURCE, source);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The empty moments page's button: opens the composer the same way. */
    public void openPage(Activity activity, int source, int requestCode, Bundle extras) {
        openDynamicPublish(activity, source, requestCode, extras);
    }

    public void openVideoList(Context context, int openParam) {
        VideoListActivity.openVideoList(context, openParam);
    }

    public void openTopicList(Context context, int from) {
        TopicItemListActivity.start(context, from);
    }

    public void openSettings(Context context) {
        Intent intent = new Intent(context, SettingAct.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openAnchorWithVideo(Context context, String uid, VideoDataInfo videoInfo, int source,
                                    boolean canClick) {
        BaseAnchorAct.openAnchorPage(context, uid, videoInfo, source, canClick);
    }

    public void openAnchorWithVideo(Context context, String uid, VideoDataInfo videoInfo, int source) {
        openAnchorWithVideo(context, uid, videoInfo, source, true);
    }

    /**
     * Opens a user's page from a list that knows where the user was recommended from: recN and
     * recO name the recommendation, a position of 0 or more is passed on as its id.
     */
    public void openAnchorPage(Context context, String uid, String recN, String recO,
                               VideoDataInfo videoInfo, int source, boolean canClick, int position) {
        String recId = position >= 0 ? String.valueOf(position) : null;
        BaseAnchorAct.launch(context, uid, videoInfo, null, source, canClick, null, false, recId, recN, recO);
    }

    public void navigateTo2(Context context, String uid, Integer source, boolean canClick) {
        BaseAnchorAct.openAnchorPage(context, uid, null, source == null ? 0 : source.intValue(), canClick);
    }

    /**
     * Opens the recharge page: requestCode for the activity result (-1 for none), rechargeSource
     * where the user came from, continuousType the entry's type, requestPageName the page asking.
     */
    public void startRecharge(Activity activity, int requestCode, int rechargeSource, int continuousType, String requestPageName) {
        RechargActivity.startRecharge(activity, requestCode, rechargeSource, continuousType, requestPageName);
    }

    public void launchLoginMain(Context context, int flag, int from) {
        LoginMainAct.launchLoginMain(context, flag, from);
    }

    public void startLoginMainAct(Context context, int flag, int from) {
        LoginMainAct.launchLoginMain(context, flag, from);
    }

    /**
     * The JS bridge of the cover-upload dialog's rule page (UploadCoverDialog adds it as "android"),
     * made the way every other web page of the app makes its bridge.
     */
    public JsBridge createCoverJSbridge(Activity activity, LiveWebView webView) {
        return new JsBridge(activity, webView);
    }

    /** Opens the pictures of a post full screen, starting at the given one. */
    public void launch(Context context, ArrayList<String> imageUrls, int startIndex) {
        ShowImageActivity.launch(context, imageUrls, startIndex);
    }

    /** Shows the share sheet for a moment given as its JSON form (DynamicBean.buildToJsonObject). */
    public void shareDynamic(String dynamicJson, Context context, SuccessCallback callback) {
        DynamicBean bean = DynamicBean.parseFromJsonObject(dynamicJson);
        if (bean == null || !(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing()) {
            return;
        }
        DynamicShareDialog dialog = new DynamicShareDialog();
        dialog.mDynamicBean = bean;
        dialog.shareCallback = callback;
        dialog.show(activity.getSupportFragmentManager(), "DynamicShareDialog");
    }

    /**
     * Makes the live room's audience list dialog for room vid (the caller shows it): the host of
     * videoInfo gets the anchor form, and the picked viewer goes to callback. The message lock and
     * the send switch are the caller's room state; the list itself does not send.
     */
    public AudienceBaseDialog showAudienceDialog(Activity activity, String vid, DialogLock lock,
            AudienceBaseDialog.AudienceDialogCallback callback, boolean enableSend, VideoDataInfo videoInfo) {
        LiveAudienceDialog dialog = new LiveAudienceDialog();
        String myUid = AccountManager2.INSTANCE.getUserId();
        dialog.vid = vid;
        dialog.liveId = vid;
        dialog.currentUserId = myUid;
        dialog.isAnchor = videoInfo != null && TextUtils.equals(videoInfo.userId, myUid);
        dialog.onAudienceSelectedListener = callback;
        return dialog;
    }

    /**
     * Makes the payment helper of this build's store (Huawei, Samsung or Google Play) for one
     * purchase; the type is kept as its source.
     */
    public BasePayHelper createLivePlayer(Activity activity, int rechargeType, PayProcess payProcess, Handler mainHandler) {
        BasePayHelper helper;
        if (LiveMeCommonFlavor.isHuawei()) {
            helper = new HuaweiPayChannel(payProcess, true, false);
        } else if (LiveMeCommonFlavor.isSamsung()) {
            helper = new SamsungPayChannel(payProcess, true, false);
        } else {
            helper = new GooglePayManager(payProcess, true, false);
        }
        helper.sourceType = String.valueOf(rechargeType);
        return helper;
    }
}
