/*
 * Drives the anchor's video-audit flow from LiveVerifyMsgContent events on the default EventBus,
 * which the constructor registers for. Events for another room or user are dropped. The rest are
 * dispatched by style to chat warnings, tag updates, the fail panel or audit-state callbacks, then
 * to shared host updates. The fail panel's buttons lead to the details dialog, the policy page or
 * the appeal page shown in container. The callback must also be an UpliveSoftInputListener,
 * because its host is reached by casting. Container and fragmentManager must be set before the
 * appeal page is shown.
 */
package app.live.moderation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.api.ResultCallback;
import app.guardian.ui.CenteredImageSpan;
import app.context.AppState;
import de.greenrobot.event.EventBus;
import app.jsbridge.StatReporter;
import app.chat.media.ChatReportStats;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;

import com.app.letter.view.chat.BigPictureActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.UserForbidBO;
import com.app.user.dialog.DialogSdkUtil$21;
import com.app.user.login.view.activity.UserAppealFragment;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraUpliveBase;
import com.torrovex.video.chat.activity.UpliveSoftInputListener;
import com.torrovex.video.chat.msgcontent.AnnounceTextMsgContent;
import com.torrovex.video.chat.msgcontent.GuideTextMsgContent;
import com.torrovex.video.chat.msgcontent.LiveVerifyMsgContent;

/**
 * 管理主播视频审核流程：
 * 1) 事件分发：接收 LiveVerifyMsgContent，根据 style 在不同阶段处理(审核中/审核失败/申诉)。
 * 2) 面板展示：失败面板(showFailPanel)、申诉面板(showAppealPage)。
 * 3) 醒目提示：审核中通过 host.onMessageReceived 插入提示消息。
 * 4) 状态通知：通过 AuditChangeListener 将审核状态变化回调给外部。
 */
public class VerifyDialogController {
    /**
     * Built once when the class loads; the fail panel's second button opens it.
     */
    public static final String COMMUNITY_POLICY_URL =
            CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/protocol/dist/communityPolicy.html");
    public Context context;
    public String vid;
    // 审核失败面板
    public LMDialogItem dialog;
    //addFragment需要的宿主
    public View container;
    public FragmentManager fragmentManager;
    public UserAppealFragment appealFragment;//申诉页
    // 当前申诉上下文缓存
    public String appealReason;
    /**
     * Created on the first appeal and reused for later ones, with only its reason updated.
     */
    public UserForbidBO forbidInfo;
    // 审核状态监听
    public interface AuditChangeListener {
        void onAuditChanged(boolean finished);
    }

    public interface VerifyPageCallback extends AuditChangeListener {
    }
    public VerifyPageCallback callback;

    public VerifyDialogController(Context context, String vid, VerifyPageCallback callback) {
        new Handler(Looper.getMainLooper());
        this.context = context;
        this.vid = vid;
        this.callback = callback;
        //对this进行注册，也就是本页面自己
        EventBus.getDefault().register(this);
    }

    /*审核中，封禁提示*/
    public final SpannableString buildWarningText(String body) {
        // Example: with a 4-character app name and body "hi", the text is the name followed by
        // "[:warn]:hi", start is 4 and end is 11. The image span then covers exactly the
        // placeholder, and the colon stays as text.
        String warnText = ResourceProvider.getInstance().getString(R.string.app_name) + "[:warn]:" + body;
        int start = warnText.indexOf("[:warn]");
        int end = start + "[:warn]".length();
        SpannableString spannableString = new SpannableString(warnText);
        // 给审核出现时候的文字添加上emoji表情
        CenteredImageSpan span = new CenteredImageSpan(AppState.application, R.drawable.block_tip_emoji);
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
        // end.
        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /*隐藏申诉页*/
    public void hideAppealPage() {
        if (appealFragment == null) return;
        // The fragment is hidden rather than removed, and the field is cleared so that a second
        // call returns early.
        fragmentManager.beginTransaction().hide(appealFragment).commitAllowingStateLoss();
        appealFragment = null;
        // Restores the soft-input mode that showAppealPage switched on.
        if (callback != null) {
            ((UpliveSoftInputListener) callback).applySoftInputMode(false);
        }
    }

    public void showAppealPage(String msg) {
        // Switches soft input on for the form and dismisses any open details dialog so that it
        // does not sit over the appeal page.
        if (callback != null) {
            ((UpliveSoftInputListener) callback).applySoftInputMode(true);
            ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
            final LMDialogFragmentProxy fragment = p.newUpLiveDetailsDialog;
            if (fragment != null) {
                fragment.dismiss();
                p.newUpLiveDetailsDialog = null;
            }
        }
        if (forbidInfo == null) {
            forbidInfo = new UserForbidBO();
            forbidInfo.uid = AccountManager2.INSTANCE.getUserId();
            forbidInfo.nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
            forbidInfo.forbidCount = -1;
        }
        // An empty msg keeps the earlier reason, so reopening the page with no text reuses the
        // last failure message.
        if (!TextUtils.isEmpty(msg)) {
            appealReason = msg;
        }
        forbidInfo.reason = appealReason;
        // A new fragment is made on every call and replaces what container holds. On submit it
        // shows a toast, hides the page and dismisses the details dialog.
        appealFragment = UserAppealFragment.newInstance(forbidInfo, 4, true, vid, new UserAppealFragment.AppealListener() {
            @Override
            public void onClose() {
                hideAppealPage();
            }

            @Override
            public void openExample(String imageUrl) {
                BigPictureActivity.start(context, imageUrl, null);
            }

            @Override
            public void openTerms(String url) {
                if (callback != null) {
                    ((UpliveSoftInputListener) callback).host.showH5Dialog(null, url, true);
                }
            }

            @Override
            public void onAppealSubmitted(Intent data) {
                ToastUtils.showResource(AppState.getContext(), R.string.toast_review_success, Toast.LENGTH_SHORT);
                hideAppealPage();
                if (callback != null) {
                    ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
                    final LMDialogFragmentProxy fragment = p.newUpLiveDetailsDialog;
                    if (fragment != null) {
                        fragment.dismiss();
                        p.newUpLiveDetailsDialog = null;
                    }
                }
            }
        });
        // Container is made visible here, but hideAppealPage hides only the fragment, not
        // container.
        container.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().replace(container.getId(), appealFragment).commitAllowingStateLoss();
    }

    public final void showFailPanel(String msg, String title, String clickTxt, boolean isKid) {
        // Both message and title are required. The panel is also kept single: a second call while
        // one is showing returns before any report or new dialog.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(title)) return;
        // 防止重复弹框
        if (dialog != null && dialog.isShow()) return;
        // The kid flag picks which report code is sent and is also passed to the dialog's create
        // listener.
        StatReporter.reportActivity(isKid ? 161208 : 161205);
        ResultCallback CallBack = new ResultCallback() {
            @Override
            public void onResult(int what, Object value) {
                // Button results: 1 refreshes the details dialog when it is showing or opens it
                // otherwise, 2 opens the community policy page, and 3 opens the appeal page with
                // this panel's message. Other values do nothing.
                if (what == 1) {
                    if (callback != null) {
                        ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
                        final LMDialogFragmentProxy newDialog = p.newUpLiveDetailsDialog;
                        if(newDialog != null&&newDialog.isShow()){
                            p.newUpLiveDetailsDialog.initData();
                        }else{
                            p.showUpLiveDetailsDialog();
                        }
                    }
                    StatReporter.reportActivity(161206);
                } else if(what == 2) {
                    if (callback != null) {
                        ((UpliveSoftInputListener) callback).host.showH5Dialog(null, COMMUNITY_POLICY_URL, true);
                    }
                } else if (what == 3) {
                    showAppealPage(msg);
                    StatReporter.reportActivity(161209);
                }
            }
        };
        Context context = this.context;
        var builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "AnchorCheckFailPanel";
        builder.setContentLayout(R.layout.dialog_video_verify_failed);
        builder.createListener = new DialogSdkUtil$21(msg,title, clickTxt, CallBack,isKid);
        // The new dialog replaces the field that the duplicate check above reads on the next call.
        dialog = builder.build();
        dialog.show();
    }

    /*监听通讯以及提供切换回调*/
    public void onEventMainThread(LiveVerifyMsgContent message) {
        // Every event is uploaded, including ones filtered out just below.
        ChatReportStats.uploadContent(message);
        // Both room and user must match, so verify messages for other users in the same room are
        // ignored.
        if (!TextUtils.equals(vid, message.getVid())
                || !TextUtils.equals(AccountManager2.INSTANCE.getUserId(), message.getUid())) {
            return;
        }
        switch (message.getStyle()) {
            case 1:
                var status = message.getMsg();
                var audit = message.isDoAudit();
                // Style 1 posts a warning only with a callback and non-empty text. During audit it
                // is a guide message, otherwise an announcement, and buildWarningText builds both.
                if (callback != null&&!TextUtils.isEmpty(status)) {
                    if (audit) {
                        var gmg = new GuideTextMsgContent(buildWarningText(status), 3);
                        ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
                        p.onMessageReceived(gmg);
                    } else {
                        SpannableString text = buildWarningText(status);
                        AnnounceTextMsgContent atmg = new AnnounceTextMsgContent(text);
                        ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
                        p.onMessageReceived(atmg);
                    }
                }
                // The start time is recorded through both the editor and putValue, and only when
                // the message says audit is on.
                if (message.isDoAudit()) {
                    PrefsStore prefs = PrefsStore.getInstance(context);
                    long now = System.currentTimeMillis();
                    prefs.editor.putLong("verify_time_start", now);
                    prefs.putValue("verify_time_start", now);
                }
                break;
            case 2:
                if (callback != null&&!TextUtils.isEmpty(message.getMsg())) {
                    ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
                    p.onTagReceived(message.getMsg());
                }
                break;
            case 3:
                long currentTimeMillis= System.currentTimeMillis();
                PrefsStore store = PrefsStore.getInstance(context);
                long startTime = System.currentTimeMillis();
                // Style 3 records the start time whatever the audit flag says, then shows the
                // regular fail panel.
                store.editor.putLong("verify_time_start", startTime);
                store.putValue("verify_time_start", startTime);
                showFailPanel(message.getMsg(), message.getTitleText(), message.getLinkText(), false);
                break;
            case 8:
                if (callback != null) {
                    // Style 8 reports unfinished only while auditing. With audit off, the common
                    // block below reports finished instead.
                    if (message.isDoAudit()) {
                        callback.onAuditChanged(false);
                    }
                }
                showFailPanel(message.getMsg(), message.getTitleText(), message.getLinkText(), true);

                break;
        }
        // 处理isDoAudit
        if (message.isDoAudit()) {
            if (callback != null) {
                ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
                // isRecording is set from isDoAudit, which this branch has just found true.
                p.isRecording=message.isDoAudit();
                p.updateRedPoint();
            }
        }
        if (!message.isDoAudit()) {
            if (callback != null) {
                // Any message without audit reports finished, so style 8 with audit off reaches
                // the callback once, with true.
                callback.onAuditChanged(true);
            }
        }
        if (callback != null) {
            ChatFraUpliveBase p=((UpliveSoftInputListener) callback).host;
            final LMDialogFragmentProxy fragment = p.newUpLiveDetailsDialog;
            // An open details dialog is refreshed last so that it reflects the state applied
            // above.
            if(fragment != null&&fragment.isShow()) {
                p.newUpLiveDetailsDialog.initData();
            }
        }
    }
}
