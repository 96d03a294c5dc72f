/*
 * Holds the state of one user card: the target, the room, the viewer's roles and the target's mute
 * and block state. The listener and callback classes in this package read and update this state.
 * The constructor fixes the ids and whether the card is of the BOZHU type, and setInfo fills in
 * roles and states before the admin menu uses them. Static helpers toggle the blacklist, open the
 * block dialog, report forbid events and close the card through its listener. showReportDialog
 * gathers report data and shows the report dialog.
 */
package app.anchor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import anchor.AnchorDialogHolder;
import app.analytics.EventReporter;
import app.letter.chat.StatsReporter;
import app.params.ParamEncoder;
import com.app.letter.util.BlockadeDialog;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.NetVideoStatUtils;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.admin.dialog.AdminManageDialog;
import com.app.user.dialog.AnchorBaseDialog;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class AnchorDialogController {

    public AdminManageDialog adminDialog;
    public VideoDataInfo videoDataInfo;
    public boolean isAdmin;
    public boolean isKicked;
    public boolean isReported;
    public boolean useOwnerId;
    /**
     * isBanned, isKicked and isReported are not read or written by any of the shown methods.
     */
    public boolean isBanned;
    public boolean isSilenced;
    /**
     * Read by syncBlacklist to choose between removing and adding. It is set to true by
     * BlockResultCallback and cleared by AnchorActionListener on success.
     */
    public boolean isBlacklisted;
    public boolean isVideoMode;
    public boolean isPrivate;
    public String nickname;
    public AccountInfo accountInfo;
    public String sourceTag;
    public AnchorBaseDialog.AnchorDialogCallback callback;
    public BaseDialog superAdminDialog;
    /**
     * -1 by default. The value 3 makes showReportDialog mark the report as a comment.
     */
    public int reportSource;
    /**
     * Main-looper handler that BlockResultCallback and MuteResultCallback post onto, so their
     * toasts and flag updates run on the main thread.
     */
    public Handler mainHandler;
    public Context context;
    public String targetUid;
    public String liveId;
    public String operatorUid;
    public Listener listener;
    /**
     * True only for the BOZHU dialog type. It picks role 1 or 2 in forbid events, and in
     * BlockResultCallback it picks operatorUid over the current user id.
     */
    public boolean isAnchor;
    /** The card's roles as setInfo gives them: the target's (owner, admin, artifact) and the viewer's (super admin, artifact). */
    public boolean isTargetOwner;
    public boolean isTargetAdmin;
    public boolean isTargetArtifact;
    public boolean isSuperAdmin;
    public boolean isArtifact;
    public String extraInfo;

    public AnchorDialogController(Context context, String targetUid, String operatorUid, String liveId, AnchorBaseDialog.AnchorDialogType anchorDialogType, Listener listener) {
        AnchorBaseDialog.AnchorDialogType defaultType = AnchorBaseDialog.AnchorDialogType.UNKNOWN;
        this.reportSource = -1;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.targetUid = targetUid;
        this.liveId = liveId;
        this.operatorUid = operatorUid;
        this.listener = listener;
        // A null anchorDialogType throws a NullPointerException here, because equals is called on
        // it.
        this.isAnchor = anchorDialogType.equals(AnchorBaseDialog.AnchorDialogType.BOZHU);
    }

    /**
     * The card's role and target state, which the admin menu is built from: the target's roles,
     * whether it is muted (silenced) or blocked (blacklisted), and the viewer's own roles.
     */
    public void setInfo(boolean isTargetOwner, boolean isTargetAdmin, boolean isMuted, boolean isAdmin,
                        boolean isSuperAdmin, boolean isTargetArtifact, boolean isBlocked, String nickname,
                        AccountInfo accountInfo, String extraInfo, boolean isArtifact) {
        this.isTargetOwner = isTargetOwner;
        this.isTargetAdmin = isTargetAdmin;
        this.isSilenced = isMuted;
        this.isAdmin = isAdmin;
        this.isSuperAdmin = isSuperAdmin;
        this.isTargetArtifact = isTargetArtifact;
        this.isBlacklisted = isBlocked;
        this.nickname = nickname;
        this.accountInfo = accountInfo;
        this.extraInfo = extraInfo;
        this.isArtifact = isArtifact;
    }

    /**
     * Does nothing when there is no listener. Otherwise the listener must be an
     * AnchorDialogHolder, or the cast throws, and that holder's dialog is dismissed.
     */
    public static void notifyDismiss(AnchorDialogController controller) {
        Listener listener = controller.listener;
        if (listener != null) {
            AnchorDialogHolder holder = (AnchorDialogHolder)listener;
            holder.dialog.dismiss();
        }
    }

    // Removes the target from the blacklist when it is on it, otherwise adds it
    public static void syncBlacklist(AnchorDialogController controller) {
        if (controller.isBlacklisted) {
            // The acting uid is operatorUid when useOwnerId is set, otherwise the logged-in user.
            // A successful removal clears isBlacklisted in AnchorActionListener, and a successful
            // addition sets it in BlockResultCallback.
            StatsReporter.getInstance().removeFromBlacklist(controller.targetUid, controller.useOwnerId ? controller.operatorUid : AccountManager2.INSTANCE.getUserId(), new AnchorActionListener(controller));
        } else {
            StatsReporter.getInstance().addToBlacklist(controller.targetUid, controller.useOwnerId ? controller.operatorUid : AccountManager2.INSTANCE.getUserId(), controller.liveId, new BlockResultCallback(controller));
        }
    }

    /**
     * Opens a BlockadeDialog whose buttons route to a new AnchorActionListener for this
     * controller, then reports the open as block event (5, 0, 1).
     */
    public static void sendLetterRequest(AnchorDialogController controller, boolean z3) {
        BlockadeDialog blockadeDialog = new BlockadeDialog(controller.context, 0, 5, z3);
        blockadeDialog.listener = new AnchorActionListener(controller);
        blockadeDialog.show();
        BlockadeDialog.reportBlockEvent(5, 0, 1);
    }

    /**
     * Each null string argument is replaced by an empty string, so the event always carries
     * userid2, liveid2 and f_userid.
     */
    public static void reportForbidEvent(int role, String liveId, int clicktype, int act, String fUserId) {
        EventReporter create = EventReporter.create("kewl_liveroom_forbbiden");
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null) {
            userId = "";
        }
        create.put("userid2", userId);
        create.params.put("role", role);
        if (liveId == null) {
            liveId = "";
        }
        create.put("liveid2", liveId);
        create.params.put("clicktype", clicktype);
        create.params.put("act", act);
        if (fUserId == null) {
            fUserId = "";
        }
        create.put("f_userid", fUserId);
        create.report();
    }

    public final void showReportDialog() {
        List<String> list;
        Context context = this.context;
        // Stops without showing anything when the hosting BaseActivity is finishing or destroyed.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity)context;
            if (baseActivity.isFinishing() || baseActivity.isDestroyed() || baseActivity.destroyed) {
                return;
            }
        }
        int i = 0;
        String str = "";
        // The report type is VIDEO in video or private mode. Otherwise it is BEAM when the
        // callback says the target is beaming, and USER in the remaining cases. Only the USER case
        // attaches the target's recent messages.
        if (!this.isVideoMode && !this.isPrivate) {
            AnchorBaseDialog.AnchorDialogCallback callback = this.callback;
            if (callback != null && ((ChatFraBase.AnchorCallback)callback).isBeaming(this.targetUid)) {
                i = NetVideoStatUtils.REPORT_TYPE.BEAM.getValue();
            } else {
                i = NetVideoStatUtils.REPORT_TYPE.USER.getValue();
                AnchorBaseDialog.AnchorDialogCallback callback2 = this.callback;
                if (callback2 != null) {
                    final String str2 = this.targetUid;
                    ChatMessageListController chatMessageListController = ((ChatFraBase.AnchorCallback)callback2).this$0.messageListController;
                    if (chatMessageListController == null) {
                        list = null;
                    } else {
                        ChatMessageListController.ChatMessageAdapter chatMessageAdapter = chatMessageListController.adapter;
                        List<MessageContent> messages = chatMessageAdapter != null ? chatMessageAdapter.messages : null;
                        if (messages == null || messages.size() == 0) {
                            list = null;
                        } else {
                            int i2;
                            // The scan starts at index min(size, 100). For example, with 150
                            // messages i2 starts at 100, and the loop visits indices 99, 98 and so
                            // on down to 0, stopping early once 5 messages from the target are
                            // collected.
                            if (messages.size() > 100) {
                                i2 = 100;
                            } else {
                                i2 = messages.size();
                            }
                            list = new ArrayList<>();
                            // Collect up to 5 of the target's latest chat messages among the last 100
                            while (--i2 >= 0 && list.size() < 5) {
                                if (messages.get(i2) instanceof ChatMsgContent) {
                                    ChatMsgContent chatMsgContent = (ChatMsgContent)messages.get(i2);
                                    if (str2.equals(chatMsgContent.getsUid())) {
                                        list.add(chatMsgContent.getMessage());
                                    }
                                }
                            }
                        }
                    }
                    if (!(list == null || list.size() == 0)) {
                        // Matches are joined in the order collected, highest index first. For
                        // example, ["hi", "yo"] becomes "hi___yo". str stays empty when nothing
                        // matched.
                        str = TextUtils.join("___", list);
                    }
                }
            }
        } else {
            i = NetVideoStatUtils.REPORT_TYPE.VIDEO.getValue();
        }
        String str3 = this.liveId;
        AnchorBaseDialog.AnchorDialogCallback callback3 = this.callback;
        if (callback3 != null) {
            String str4 = this.targetUid;
            // The callback's video id for the target takes the place of liveId. When it is empty,
            // the code below falls back to liveId.
            str3 = ((ChatFraBase.AnchorCallback)callback3).this$0.getVideoIdByUid(str4);
        }
        ReportAndAppealDialog reportAndAppealDialog = new ReportAndAppealDialog(this.context);
        reportAndAppealDialog.setReportData(this.accountInfo, ParamEncoder.isEmpty(str3) ? this.liveId : str3, this.targetUid, i, str, this.videoDataInfo, 2, this.sourceTag);
        if (this.reportSource == 3) {
            reportAndAppealDialog.isComment = true;
        }
        if (ParamEncoder.isEmpty(str3)) {
            str3 = this.liveId;
        }
        reportAndAppealDialog.setReportData(this.accountInfo, str3, this.targetUid, i, str, this.videoDataInfo, 2, this.sourceTag);
        Context context2 = this.context;
        // Nothing is shown unless the context is an AppCompatActivity whose fragment manager has
        // not yet saved its state.
        if (context2 instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)context2;
            FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
            if (supportFragmentManager != null && !supportFragmentManager.isStateSaved()) {
                reportAndAppealDialog.show(supportFragmentManager, ReportAndAppealDialog.class.getName());
            }
        }
    }


    /**
     * Marker interface with no methods. notifyDismiss casts its instances to AnchorDialogHolder.
     */
    public interface Listener {
    }
}
