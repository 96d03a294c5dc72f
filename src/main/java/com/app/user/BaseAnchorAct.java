/*
 * Opens a user's profile page and carries its arguments. Every launch overload ends in the full
 * eleven-argument launch, which builds the intent with createAnchorIntent and adds the remaining
 * extras. initIntentData reads the same keys back on the opened page into the state fields below.
 * saveNotifyBlacklist writes the page's notification blacklist to a store named for the current
 * user.
 */
package com.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.context.AppState;
import app.dialog.bind.LevelUpDialogController;
import app.pay.CommonUtils2;
import app.storage.MmkvStore;
import app.user.callbacks.NoticePopStats;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.view.AnchorBottomLayout;

import java.util.ArrayList;

/**
 * Base of the profile page AnchorAct: the static entry points that open a user's page, and the
 * state read from the intent ("uid", "source", "key_canclick", "account", "video"...).
 */
public class BaseAnchorAct extends BaseActivity {
    /**
     * These keys are written by launch and read by initIntentData, so a key changed in one place
     * must change in the other.
     */
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_CAN_CLICK = "key_canclick";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_SHOW_TARGET = "show_target";
    public static final String EXTRA_REC_ID = "rec_id";
    public static final String EXTRA_REC_N = "rec_n";
    public static final String EXTRA_REC_O = "rec_o";

    /**
     * The collapsing header's state, tracked from its offset.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public String anchorUid;
    public AccountInfo accountInfo;
    public VideoDataInfo videoInfo;
    public String fromTag;
    /**
     * True by default, the same default initIntentData uses when the extra is absent.
     */
    public boolean canClick = true;
    public boolean showTargetUser;
    public int sourceType;
    public int callType;
    public int callState;
    public String recId;
    public String recN;
    public String recO;
    /**
     * IDLE until the header first reports its offset.
     */
    public State appBarState = State.IDLE;
    public AnchorBottomLayout bottomLayout;
    public boolean isAnchorBlocked;
    /** The ids in the per-user "notifi_blacklist", whose notifications are turned off. */
    public ArrayList<String> notifyBlacklist = new ArrayList<>();
    public NoticePopStats pendingDialog;
    public LevelUpDialogController vipUpgradeNotifier;
    /** The report-and-appeal dialog the option menu opened last (AnchorOptionCallback, item 2). */
    public ReportAndAppealDialog reportDialog;
    /** Start of the current run of quick header taps, and how many taps it holds. */
    public long startTime3;
    public int pendingCount;

    public void initIntentData() {
        Intent intent = getIntent();
        // Without an intent every field keeps its default.
        if (intent == null) {
            return;
        }
        this.anchorUid = intent.getStringExtra(EXTRA_UID);
        // A missing source reads as 0.
        this.sourceType = intent.getIntExtra(EXTRA_SOURCE, 0);
        this.canClick = intent.getBooleanExtra(EXTRA_CAN_CLICK, true);
        this.accountInfo = intent.getParcelableExtra(EXTRA_ACCOUNT);
        this.videoInfo = intent.getParcelableExtra(EXTRA_VIDEO);
        this.fromTag = intent.getStringExtra(EXTRA_FROM);
        this.showTargetUser = intent.getBooleanExtra(EXTRA_SHOW_TARGET, false);
        this.recId = intent.getStringExtra(EXTRA_REC_ID);
        this.recN = intent.getStringExtra(EXTRA_REC_N);
        this.recO = intent.getStringExtra(EXTRA_REC_O);
        // A page opened with only an AccountInfo takes its uid from the account, so anchorUid is
        // set either way.
        if (TextUtils.isEmpty(this.anchorUid) && this.accountInfo != null) {
            this.anchorUid = this.accountInfo.uid;
        }
    }

    public static Intent createAnchorIntent(Context context, String uid, int source) {
        // The target is always AnchorAct, whichever entry point is used.
        Intent intent = new Intent(context, AnchorAct.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_SOURCE, source);
        // A context that is not an activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launch(Context context, String uid, VideoDataInfo videoInfo, String from, int source, boolean canClick,
                              AccountInfo info, boolean showTarget, String recId, String recN, String recO) {
        // Nothing opens without a context or without either a non-empty uid or an account.
        if (context == null || (TextUtils.isEmpty(uid) && info == null)) {
            return;
        }
        Intent intent = createAnchorIntent(context, uid, source);
        intent.putExtra(EXTRA_CAN_CLICK, canClick);
        // The video and the account are added only when present; from and the rec extras are
        // always put, so a null reads back as null.
        if (videoInfo != null) {
            intent.putExtra(EXTRA_VIDEO, videoInfo);
        }
        if (info != null) {
            intent.putExtra(EXTRA_ACCOUNT, info);
        }
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SHOW_TARGET, showTarget);
        intent.putExtra(EXTRA_REC_ID, recId);
        intent.putExtra(EXTRA_REC_N, recN);
        intent.putExtra(EXTRA_REC_O, recO);
        context.startActivity(intent);
    }

    public static void launch(Context context, String uid, VideoDataInfo videoInfo, String from, int source, boolean canClick,
                              AccountInfo info, boolean showTarget) {
        // No recommendation ids.
        launch(context, uid, videoInfo, from, source, canClick, info, showTarget, null, null, null);
    }

    public static void launch(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick) {
        // No source page, no account, and the target user is not shown.
        launch(context, uid, videoInfo, null, source, canClick, null, false);
    }

    public static void launch(Context context, String uid) {
        // No video, source 0, and the page can be clicked.
        launch(context, uid, null, 0, true);
    }

    public static void launchWithInfo(Context context, String uid, VideoDataInfo videoInfo, String from, int source, boolean canClick,
                                      AccountInfo info, boolean showTarget) {
        // This entry point and each one below it passes its arguments unchanged to a launch
        // overload, so they all open the same page in the same way.
        launch(context, uid, videoInfo, from, source, canClick, info, showTarget);
    }

    public static void start(Context context, String uid, VideoDataInfo videoInfo, String from, int source, boolean canClick,
                             AccountInfo info, boolean showTarget) {
        launch(context, uid, videoInfo, from, source, canClick, info, showTarget);
    }

    public static void launchAnchor(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick) {
        launch(context, uid, videoInfo, source, canClick);
    }

    public static void startAnchor(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick) {
        launch(context, uid, videoInfo, source, canClick);
    }

    public static void openAnchorWithVideo(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick) {
        launch(context, uid, videoInfo, source, canClick);
    }

    public static void openAnchorPage(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick) {
        launch(context, uid, videoInfo, source, canClick);
    }

    public static void openBoZhuPage(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick) {
        launch(context, uid, videoInfo, source, canClick);
    }

    public static void openAnchor(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick) {
        launch(context, uid, videoInfo, source, canClick);
    }

    public static void openAnchor(Context context, String uid) {
        launch(context, uid);
    }

    /**
     * The block notice of the viewed user (see AnchorAct): the base page shows none.
     */
    public void showFollowDialog(boolean blocked, boolean banned, int source) {
    }

    /**
     * Stores the page's notification blacklist as a comma list ("12,34,") under "notifi_blacklist"
     * in the current user's store, where FollowRequest and AnchorAct read it.
     */
    public static void saveNotifyBlacklist(BaseAnchorAct act) {
        // A null page saves nothing.
        if (act == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Empty ids are skipped and every id ends with a comma, so ["12", "", "34"] is saved as
        // "12,34,"; an empty list saves "".
        for (String id : act.notifyBlacklist) {
            if (!TextUtils.isEmpty(id)) {
                sb.append(id).append(",");
            }
        }
        // The store name is "notifi_mamager_sp_name" followed by the current user id, so each
        // account keeps its own blacklist.
        MmkvStore store = MmkvStore.fromName(AppState.application, CommonUtils2.newBuilderWith("notifi_mamager_sp_name").append(AccountManager2.INSTANCE.getUserId()).toString());
        SharedPreferences.Editor edit = store.edit();
        // The whole list replaces the stored value; nothing is merged with what was saved before.
        edit.putString("notifi_blacklist", sb.toString());
        edit.apply();
    }
}
