/*
 * Drives the host's PK preparation dialog: a choose page with tabs, loading pages for random,
 * friend and battle matches, a matching page and a settings page. updateView draws all of them
 * into one dialog according to showType. Matches start through startMatch (pkType 1) or
 * startNonScreenMatch (pkType 2), and their HTTP replies are posted to mainHandler before any view
 * or field is touched. One CountDownTimer2 drives the match and two drive the tabs, updating the
 * time text, tips and action button. The action button's Boolean tag decides what a click does,
 * and every listener call casts hostListener to HostReadyDialogListener.
 */
package com.app.game.pk.rendabex.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.context.AppState;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.HostReadyDialogListener;
import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.data.RendaBexInfoData;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.login.view.util.LoadingDlgManager;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.ChatFraUplive$VcallControlListener;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import host.PkDataPanelCallback;
import pk.obnelia.ResultTask;
import app.rendabex.dialog.AvatarLoadListener;
import app.rendabex.dialog.HostReadyCreateListener;
import app.rendabex.dialog.HostReadyLifecycleListener;
import app.rendabex.dialog.HostReadyResultListener;
import app.rendabex.dialog.PkWebPanel;
import pkdialog.WebPanelCancelListener;
import pkdialog.WebPanelDestroyListener;
import pkdialog.WebPanelDismissListener;
import app.pk2.ChallengeListRequest;
import app.pk2.PkFriendListMessage;
import app.pk2.PkInviteManageMessage;
import app.pk2.PkJoinGameMessage;
import app.pk2.PkRandomIconsMessage;
import app.pk2.SimplePkCancelMessage;
import app.pk2.SimplePkJoinMessage;
import app.util2.PrefsStore;
import live.pk.RankSource;
import live.pk.PkRankState;
import app.common.helper.AppHelper;
import app.resources.ResourceProvider;
import app.chat.media.ChatReportStats;
import strings.QueryHelper;
import app.pay.StringHelper;
import app.ui.toast.ToastUtils;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.SettingsCache;
import web.UrlParamHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public class RendaBexHostReadyDialog implements View.OnClickListener {
    /**
     * Every use in this class casts it to HostReadyDialogListener, so any other implementation
     * fails at those casts.
     */
    public PkHostListener hostListener;
    /**
     * Passed as the fourth argument of each PkFriendListMessage sent by requestRecordList.
     */
    private static final int MAX_RECORD_PAGE = 50;
    /**
     * Holds the choose page tabs; the tab countdowns also write their time text into it through
     * updateMatchTimeText.
     */
    public RendaBexSelectLayout tabLayout;
    public LMDialogItem dialog;
    public FrameLayout panelLayout;
    public View footerView;

    public View matchPanel = null;
    public LMCommonImageView avatarImage = null;
    public BaseImageView loadingIcon = null;
    public LMCommonImageView opponentImage = null;
    public TextView messageText = null;
    public TextView tipText = null;
    public TextView statusText;
    public LowMemImageView placeholderImage = null;
    public BaseImageView actionIcon = null;
    /**
     * Its Boolean tag picks the click path: true reports the action through onDialogAction, and
     * false starts a new match.
     */
    public View actionButton = null;
    /**
     * Shown by setMatchEndState(false) together with the rematch icon; hidden on hangup and by
     * every updateView.
     */
    public LowMemImageView pendingImage = null;
    public BaseImageView rankButton;
    public BaseImageView contributionButton;
    public BaseImageView settingButton;
    public TextView titleText;
    public View contentView;
    /**
     * Its friend, challenge and filter icons are updated by SwitchResultTask after the server
     * confirms a toggle.
     */
    public RendaBexHostSettingView settingView;
    public Context context;
    /**
     * Sent with every match, switch and record request, and used as the id in stat reports.
     */
    public String hostUserId;
    public String roomId;
    public String sessionId;
    /**
     * Created together with this object; releaseDialog hides it if it is showing.
     */
    public LoadingDlgManager loadingDialog;
    /**
     * All HTTP callbacks post to this handler before touching views or fields; it also runs
     * delayedMatchTask and matchTimeoutTask.
     */
    public Handler mainHandler;
    public String matchTitle = null;
    /**
     * When empty or null, the friend, battle and matching pages show the default icon instead of
     * loading an avatar.
     */
    public String opponentAvatarUrl = null;
    /**
     * The last page requested through setShowType; updateView redraws it right away only while the
     * dialog is showing.
     */
    public SHOW_TYPE showType = SHOW_TYPE.CHOOSE;
    /**
     * One-shot flag: the next MATCHING page posts delayedMatchTask and then clears it.
     */
    public boolean useDelayedTimeout = false;
    /**
     * Next page index for requestRecordList; reset to 0 whenever tab 1 of the choose page is
     * drawn.
     */
    public int requestPage = 0;
    /**
     * friendCountdown runs for tab 2 and randomCountdown for tab 1 (see startCountdown);
     * cancelCountdowns stops both together.
     */
    public CountDownTimer2 friendCountdown;
    public CountDownTimer2 randomCountdown;
    /**
     * Match countdown created by startMatchCountdown; at most one runs, since that method cancels
     * the previous one first.
     */
    public CountDownTimer2 matchTimer;
    /**
     * One instance is reused for every MATCHING page; its expectedStartTime is stamped again each
     * time that page is drawn.
     */
    public MatchTimeoutTask matchTimeoutTask = new MatchTimeoutTask(this);
    /**
     * Latest countdown text. It is kept while the dialog is hidden so the loading pages can show
     * it when they are drawn.
     */
    public String matchMessage = "";
    public boolean hasPendingMatch;
    /**
     * Set when the MATCHING page is drawn. On that page the loading button ignores clicks until
     * 15000 ms have passed since this time.
     */
    public long matchStartTime;
    /**
     * -1 when no match is running, 1 for a random match from startMatch and 2 for a non-screen
     * match from startNonScreenMatch; CHOOSE and SETTING reset it to -1.
     */
    public int pkType = -1;
    /** 1 once the host has sent a PK invite from the battle or friends list (ItemClickListener). */
    public int selectState;
    /**
     * When false, drawing the choose page skips its stat report.
     */
    public boolean trackingEnabled = true;

    /**
     * avatarLoadTask loads only the first URL; with an empty list the task does nothing.
     */
    public ArrayList<String> avatarUrls = new ArrayList<>();
    /**
     * updateTimeTip reads these by index: entry 0 above 55 s left, entry 1 from 40 to 55 s, entry
     * 2 below 40 s.
     */
    public ArrayList<String> timeTips = new ArrayList<>();
    /**
     * Swaps the placeholder for the opponent image and loads the first avatar URL. dismissDialog
     * removes a pending post of this task.
     */
    public Runnable avatarLoadTask = new Runnable() {
        @Override
        public void run() {
            if (opponentImage != null && RendaBexHostReadyDialog.this.avatarUrls.size() > 0) {
                placeholderImage.setVisibility(View.GONE);
                RendaBexHostReadyDialog.this.opponentImage.setVisibility(View.VISIBLE);
                CommonsSDK.loadImageDefault(RendaBexHostReadyDialog.this.avatarUrls.get(0), new AvatarLoadListener(RendaBexHostReadyDialog.this));
            }
        }
    };

    /**
     * True while a SimplePkCancelMessage is in flight; sendCancelMatch sends no other cancel until
     * the reply clears this on the main thread.
     */
    public boolean isRefreshing = false;

    /**
     * Posted 451000 ms after a MATCHING page drawn with useDelayedTimeout; cancelDelayedTasks
     * removes it.
     */
    public Runnable delayedMatchTask = new androidx.constraintlayout.helper.widget.a_2(RendaBexHostReadyDialog.this, 16);

    /**
     * Picks the tip by whole seconds left. 50000 ms gives 50 s, which falls in 40 to 55 and shows
     * entry 1; 56000 ms shows entry 0. Does nothing without tipText or with fewer than two tips.
     */
    public static void updateTimeTip(RendaBexHostReadyDialog dialog, long millis) {
        if (dialog.tipText != null) {
            ArrayList<String> arrayList = dialog.timeTips;
            if (arrayList != null && arrayList.size() >= 2) {
                long seconds = millis / 1000;
                if (seconds > 55) {
                    dialog.tipText.setText(dialog.timeTips.get(0));
                } else if (seconds >= 40) {
                    dialog.tipText.setText(dialog.timeTips.get(1));
                } else {
                    dialog.tipText.setText(dialog.timeTips.get(2));
                }
            }
        }
    }

    /**
     * Removes both pending handler tasks; a MATCHING page posts the timeout task again right
     * after.
     */
    public void cancelDelayedTasks() {
        this.mainHandler.removeCallbacks(this.delayedMatchTask);
        this.mainHandler.removeCallbacks(this.matchTimeoutTask);
    }

    /**
     * Each timer loses its listener before it is cancelled and its field is set to null, so a
     * second call does nothing.
     */
    public final void cancelCountdowns() {
        if (this.randomCountdown != null) {
            this.randomCountdown.listener = null;
            this.randomCountdown.cancel();
            this.randomCountdown = null;
        }
        if (this.friendCountdown != null) {
            this.friendCountdown.listener = null;
            this.friendCountdown.cancel();
            this.friendCountdown = null;
        }
    }

    /**
     * Same pattern for the match timer only; the tab countdowns keep running.
     */
    public void cancelMatchTimer() {
        if (this.matchTimer != null) {
            this.matchTimer.listener = null;
            this.matchTimer.cancel();
            this.matchTimer = null;
        }
    }

    /**
     * Does nothing after releaseDialog has cleared the dialog; otherwise it also removes a pending
     * avatarLoadTask.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.mainHandler.removeCallbacks(this.avatarLoadTask);
        }
    }

    /**
     * Sends page requestPage and then advances it, so successive calls ask for pages 0, 1, 2 and
     * so on. The reply is posted to the main handler as a ResultTask with tag 2.
     */
    public final void requestRecordList() {
        HttpManager.getInstance().sendMessage(new PkFriendListMessage(
                true,
                this.hostUserId,
                this.requestPage++,
                MAX_RECORD_PAGE,
                new ResultCallback() {
                    @Override
                    public void onResult(int i, Object obj) {
                        mainHandler.post(new ResultTask(RendaBexHostReadyDialog.this, i, obj, 2));
                    }
                }));
    }

    /**
     * Requests the challenge list for the logged-in user; the reply goes to a CallbackRouter with
     * tag 5.
     */
    public final void requestAccountInfo() {
        SessionManager.SessionHttpMsg request = new ChallengeListRequest(AccountManager2.INSTANCE.getUserId());
        request.setCallback(new CallbackRouter(this, 5));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Clears the dialog reference, which stops setShowType, applyTheme and setMessage from
     * redrawing. It also stops the tab countdowns and hides the loading dialog, but leaves the
     * match timer running.
     */
    public final void releaseDialog() {
        this.dialog = null;
        cancelCountdowns();
        // loadingDialog is created in the constructor, so it is not null here.
        if (this.loadingDialog.isShow()) {
            this.loadingDialog.dismiss();
        }
    }

    public interface PkHostListener {
        /**
         * Called with the current page and pkType when the host backs out or hangs up.
         */
        void onDialogAction(SHOW_TYPE type, int action);

        void sendPkInvite(int pkType, RendaBexUserData data);

        RankSource getRankSource();
    }

    /**
     * Delayed check posted 15000 ms after a MATCHING page is drawn. It holds the dialog only
     * through a weak reference, so a pending post does not keep the dialog reachable.
     */
    public static class MatchTimeoutTask implements Runnable {
        public long expectedStartTime;
        public WeakReference<RendaBexHostReadyDialog> dialogRef;

        public MatchTimeoutTask(RendaBexHostReadyDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void run() {
            // Does nothing once the dialog has been garbage collected.
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                RendaBexHostReadyDialog gameHostReadyDialog = this.dialogRef.get();
                LogHelper.d("pk_game", "RendaBexHostReadyDialog MatchTimeOutRunnable run t1,t2 = " + gameHostReadyDialog.matchStartTime + ", " + this.expectedStartTime);
                // only reacts if no newer match was started meanwhile
                if (gameHostReadyDialog.matchStartTime == this.expectedStartTime) {
                    // Mode 0 brings back the hangup button that the MATCHING page hid with mode 2.
                    gameHostReadyDialog.setActionButtonMode(0);
                }
            }
        }
    }

    /**
     * Pages of the dialog that updateView draws; FRIEND_LOADING and BATTLE_LOADING share one
     * layout.
     */
    public enum SHOW_TYPE {
        CHOOSE,
        MATCHING,
        RANDOM_LOADING,
        FRIEND_LOADING,
        BATTLE_LOADING,
        SETTING
    }

    /**
     * Binds no views, so view methods such as updateView must not run before the view fields are
     * filled. context must be an Activity, because showDialog casts it.
     */
    public RendaBexHostReadyDialog(Context context, String hostUserId, String roomId, String sessionId, Handler handler, PkHostListener pkHostListener) {
        this.context = context;
        this.hostUserId = hostUserId;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.mainHandler = handler;
        this.hostListener = pkHostListener;
        this.loadingDialog = new LoadingDlgManager(context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rendabex_dialog_back) {
            // Back: stops the match countdown, cancels a non-screen match on the server, then
            // reports the page and pkType.
            cancelMatchTimer();
            if (this.pkType == 2) {
                sendCancelMatch();
            }
            if (this.hostListener != null) {
                ((HostReadyDialogListener) this.hostListener).onDialogAction(this.showType, this.pkType);
            }
        } else if (id == R.id.rendabex_dialog_rank) {
            // Opens the rank page only when the control has a live-page listener; otherwise the
            // click does nothing.
            if (this.hostListener != null) {
                HostReadyDialogListener listener = (HostReadyDialogListener) this.hostListener;
                PKHostControl control = listener.control;
                if (control.listener2 != null) {
                    // The rank URL is filled with the host uid, the video id and the account area,
                    // then gets common params and the live page's extra params. A test server adds
                    // host=test.
                    String url = UrlParamHelper.appendCommonParams(String.format(PKHostControl.PK_RANK_URL, control.hostUid, control.videoId,
                            AccountManager2.INSTANCE.getCurrentAccount().area), true,
                            ((ChatFraUplive$VcallControlListener) listener.control.listener2).this$0.getRankExtraParam());
                    String rankUrl = app.jsbridge.AppHelper.isTestServer ? StringHelper.concat(url, "&host=test") : url;
                    AppState.getContext();
                    int heightPixels = DensityUtil.displayMetrics.heightPixels;
                    H5DialogFragment.WindowSize.Source configBuilder = new H5DialogFragment.WindowSize.Source();
                    // The page is 70 percent of the screen height: a 2000 px screen gives 1400.
                    configBuilder.height = (int) (heightPixels * 0.7F);
                    H5DialogFragment.WindowSize config = new H5DialogFragment.WindowSize(configBuilder);
                    ChatFraUplive base = ((ChatFraUplive$VcallControlListener) listener.control.listener2).this$0;
                    base.showH5Dialog(rankUrl, "PkRankingH5", true);
                    // The page is shown; its size applies when its window is set up.
                    if (base.h5DialogFragment != null) {
                        base.h5DialogFragment.windowSize = config;
                    }
                }
            }
        } else if (id == R.id.rendabex_dialog_contribution) {
            if (this.hostListener != null) {
                HostReadyDialogListener listener = (HostReadyDialogListener) this.hostListener;
                RendaBexHostReadyDialog readyDialog = listener.control.readyDialog;
                if (readyDialog != null) {
                    // The ready dialog closes before the PK data panel opens.
                    readyDialog.dismissDialog();
                }
                PKHostControl control = listener.control;
                StringBuilder builder = new StringBuilder(StringHelper.buildWebUrl(new StringBuilder(), "/app/broadcaster-pk/dist/?"));
                // Builds the record page URL from the web base, the account area and the user id,
                // ending in #/record.
                StringBuilder recordUrl = builder.append(QueryHelper.appendParam(StringHelper.newBuilder("area="),
                        AccountManager2.INSTANCE.getCurrentAccount().area, builder, "&userId=")
                        .append(AccountManager2.INSTANCE.getUserId()).toString()).append("#/record");
                Context hostContext = control.hostContext;
                PkWebPanel panel = new PkWebPanel(hostContext, recordUrl.toString(), "PKData", new PkDataPanelCallback(control));
                control.pkDataPanel = panel;
                LMDialogItem.BaseBuilder panelBuilder = new LMDialogItem.BaseBuilder<>(hostContext);
                panelBuilder.id = "PKData";
                // Full width and 400 dp high.
                panelBuilder.setContentLayoutSized(R.layout.fragment_webview_new, -1, DensityUtil.dpToPx(400.0F));
                panelBuilder.animation = 87;
                panelBuilder.alpha = 0.0F;
                // All four dialog listeners wrap the same PkWebPanel, which is also stored on
                // control.pkDataPanel.
                panelBuilder.createListener = new PkWebViewCreateListener(panel);
                panelBuilder.destroyListener = new WebPanelDestroyListener(panel);
                panelBuilder.cancelListener = new WebPanelCancelListener(panel);
                panelBuilder.dismissListener = new WebPanelDismissListener(panel);
                ((BaseDialog) (panel.dialogComponent = panelBuilder.build())).show();
            }
        } else if (id == R.id.rendabex_dialog_setting) {
            // Switches to the settings page without showing the dialog, so it is redrawn only if
            // the dialog is already open.
            setShowType(SHOW_TYPE.SETTING, false, false);
        } else if (id == R.id.bg_pk_dialog_loading_button) {
            boolean timedOut = true;
            if (System.currentTimeMillis() - this.matchStartTime < 15000) {
                timedOut = false;
            }
            // while matching, the button only works after 15 seconds
            if (this.showType != SHOW_TYPE.MATCHING || timedOut) {
                // A timed-out click outside a non-screen match is treated as a random match, so
                // the branches below see pkType 1.
                if (timedOut && this.pkType != 2) {
                    this.pkType = 1;
                }
                cancelMatchTimer();
                if (this.hostListener != null) {
                    // Tag false means rematch: a non-screen match restarts with keepState true,
                    // and any other type starts a random match. Tag true means the match is ended:
                    // a non-screen match is first cancelled on the server, then the action is
                    // reported.
                    if (!((Boolean) this.actionButton.getTag())) {
                        if (pkType == 2) {
                            startNonScreenMatch(true);
                        } else {
                            ChatReportStats.reportSingleClick(3, 1, this.hostUserId, 2);
                            startMatch();
                        }
                    } else {
                        if (pkType == 2) {
                            sendCancelMatch();
                        }
                        ChatReportStats.reportSingleClick(3, 1, this.hostUserId, 3);
                        ((HostReadyDialogListener) this.hostListener).onDialogAction(this.showType, this.pkType);
                    }
                }
            }
        } else if (id == R.id.switch_friends) {
            toggleSwitch("friend");
        } else if (id == R.id.switch_challenge) {
            toggleSwitch("challenge");
        } else if (id == R.id.switch_match_filter) {
            toggleSwitch("filter");
        }
    }

    /**
     * Reads the current preference (1 means on), asks the server to set the opposite, and lets
     * SwitchResultCallback store the new value only on success. For example, a challengePk of 0
     * gives enabled false and a request for true. An unknown key sends nothing.
     */
    public final void toggleSwitch(String key) {
        boolean enabled;
        if ("friend".equals(key)) {
            if (PrefsStore.getInstance(AppState.application).getFriendsPk() != 1) {
                enabled = false;
            } else {
                enabled = true;
            }
        } else if ("challenge".equals(key)) {
            if (PrefsStore.getInstance(AppState.application).getChallengePk() != 1) {
                enabled = false;
            } else {
                enabled = true;
            }
        } else if (!"filter".equals(key)) {
            return;
        } else {
            if (PrefsStore.getInstance(AppState.application).getFilterPk() != 1) {
                enabled = false;
            } else {
                enabled = true;
            }
        }
        PkInviteManageMessage pkInviteManageMessage = new PkInviteManageMessage(true, key, this.hostUserId, !enabled,
                new RendaBexHostReadyDialog$SwitchResultCallback(this, key, enabled));
        HttpManager.getInstance().sendMessage(pkInviteManageMessage);
    }

    /**
     * Stores the page and the one-shot delay flag, redraws only while the dialog is showing, then
     * shows it if asked. showDialog returns at once when the dialog is already showing.
     */
    public void setShowType(SHOW_TYPE type, boolean show, boolean delayTimeout) {
        this.showType = type;
        this.useDelayedTimeout = delayTimeout;
        if (this.dialog != null && this.dialog.isShow()) {
            updateView(this.showType);
        }
        // CHOOSE and SETTING reset pkType even while the dialog is hidden.
        if (type == SHOW_TYPE.CHOOSE || type == SHOW_TYPE.SETTING) {
            this.pkType = -1;
        }
        if (show) {
            showDialog();
        }
    }

    /**
     * Starts a random match: pkType 1, the random loading page shown, then a PkJoinGameMessage
     * whose reply is handled on the main thread.
     */
    public final void startMatch() {
        LogHelper.d("pk_game", "RendaBexHostReadyDialog startMatch");
        ChatReportStats.reportSingleClick(2, 1, this.hostUserId, 1);
        this.pkType = 1;
        setShowType(SHOW_TYPE.RANDOM_LOADING, true, false);
        PkJoinGameMessage pkJoinGameMessage = new PkJoinGameMessage(true, this.hostUserId, this.roomId, this.sessionId, null, new ResultCallback() {
            @Override
            public void onResult(final int i, final Object obj) {
                RendaBexHostReadyDialog.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs code 1 and a RendaBexInfoData; anything else, null
                        // included, returns to the choose page and shows it.
                        if (i == 1 && obj != null && (obj instanceof RendaBexInfoData)) {
                            Objects.toString(obj);
                            RendaBexInfoData data = (RendaBexInfoData) obj;
                            data.status = 3;
                            data.needReport = true;
                            if (RendaBexHostReadyDialog.this.hostListener != null) {
                                HostReadyDialogListener listener = (HostReadyDialogListener) RendaBexHostReadyDialog.this.hostListener;
                                // A running non-screen session is released first, and the match
                                // starts only when no game is in progress.
                                if (listener.control.pkSessionManager != null) {
                                    listener.control.pkSessionManager.release();
                                }
                                if (listener.control.rendaBex != null) {
                                    if (!listener.control.rendaBex.isInGame()) {
                                        listener.control.rendaBex.startMatch(1, 0, data);
                                    }
                                }
                            }
                            // The random match counts down from 60000 ms, that is 60 s.
                            RendaBexHostReadyDialog.this.startMatchCountdown(60000L);
                            return;
                        }
                        RendaBexHostReadyDialog.this.setShowType(SHOW_TYPE.CHOOSE, true, false);
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(pkJoinGameMessage);
    }

    /**
     * Does nothing if the Activity is finishing or destroyed, or if the dialog is already showing.
     */
    public void showDialog() {
        if (!((Activity) this.context).isFinishing() && !((Activity) this.context).isDestroyed()) {
            if (this.dialog != null && this.dialog.isShow()) {
                return;
            }
            // Reports whether the dialog opened on the choose page or on another page.
            if (this.showType == SHOW_TYPE.CHOOSE) {
                ChatReportStats.reportSingleClick(2, 0, this.hostUserId, 0);
            } else {
                ChatReportStats.reportSingleClick(3, 0, this.hostUserId, 0);
            }
            LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(this.context);
            baseBuilder.id = "RendaBexHostReady";
            baseBuilder.setContentLayoutSized(R.layout.dialog_rendabex_host_ready, -1, -2);
            // A new dialog is built on each show; its create, show and lifecycle listeners all
            // receive this object.
            LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
            builder.touchEnabled = false;
            builder.alpha = 0.0f;
            builder.createListener = new HostReadyCreateListener(this);
            builder.showListener = new PkReadyShowListener(this);
            builder.cancelListener = new HostReadyLifecycleListener(this);
            builder.destroyListener = new HostReadyLifecycleListener(this);
            builder.dismissListener = new HostReadyLifecycleListener(this);
            this.dialog = builder.build();
            this.dialog.show();
        }
    }

    /**
     * Does nothing on the MATCHING page. While time remains it shows hangup. When the countdown
     * ends it shows rematch, with tag true only on FRIEND_LOADING, so a click there reports the
     * action and elsewhere starts a new match.
     */
    public void setMatchingState(boolean counting) {
        if (this.showType != SHOW_TYPE.MATCHING) {
            if (counting) {
                this.actionButton.setTag(Boolean.valueOf(true));
                setActionButtonMode(0);
            } else {
                this.placeholderImage.setVisibility(View.VISIBLE);
                this.opponentImage.setVisibility(View.GONE);
                this.actionButton.setTag(showType == SHOW_TYPE.FRIEND_LOADING
                        ? true
                        : false);
                setActionButtonMode(1);
            }
        }
    }

    /**
     * Mode 0 shows hangup, 1 shows rematch and any other value hides the button; nothing happens
     * until both views exist.
     */
    public final void setActionButtonMode(int mode) {
        if (this.actionButton != null && this.actionIcon != null) {
            if (mode == 0) {
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionIcon.setImageResource(R.drawable.icon_pk_hangup);
                this.actionButton.setBackgroundResource(R.drawable.bg_pk_hangup);
            } else if (mode == 1) {
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionIcon.setImageResource(R.drawable.icon_pk_rematch);
                this.actionButton.setBackgroundResource(R.drawable.bg_pk_rematch);
            } else {
                this.actionButton.setVisibility(View.GONE);
            }
        }
    }

    public void setMessage(String message) {
        this.matchMessage = message;
        if (this.dialog != null && this.dialog.isShow() && this.messageText != null) {
            this.messageText.setText(message);
        }
    }

    /**
     * Restarts the countdown of one tab: tab 2 uses friendCountdown, tab 1 uses randomCountdown,
     * and any other value only cancels both. Under 1000 ms the tab shows 0 at once and no timer
     * starts.
     */
    public final void startCountdown(int tab, long millis) {
        cancelCountdowns();
        if (tab == 2) {
            if (millis >= 1000) {
                this.friendCountdown = new CountDownTimer2(millis, 1000);
                this.friendCountdown.listener = new CountDownTimer2.CountDownListener() {
                    @Override
                    public void onTick(long left) {
                        // Shows whole seconds left: 59500 ms gives 59.
                        RendaBexHostReadyDialog.this.tabLayout.updateMatchTimeText(2, left / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // At zero the time shows 0 and submitReady(true) is called on the rank
                        // source, if there is one.
                        RendaBexHostReadyDialog.this.tabLayout.updateMatchTimeText(2, 0);
                        if (RendaBexHostReadyDialog.this.hostListener != null) {
                            RankSource rankSource = ((HostReadyDialogListener) RendaBexHostReadyDialog.this.hostListener).getRankSource();
                            if (rankSource != null) {
                                ((PkRankState) rankSource).submitReady(true);
                            }
                        }
                    }
                };
                this.friendCountdown.start();
                return;
            }
            this.tabLayout.updateMatchTimeText(2, 0);
        } else if (tab == 1) {
            if (millis >= 1000) {
                this.randomCountdown = new CountDownTimer2(millis, 1000);
                this.randomCountdown.listener = new CountDownTimer2.CountDownListener() {
                    @Override
                    public void onTick(long left) {
                        RendaBexHostReadyDialog.this.tabLayout.updateMatchTimeText(1, left / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // Same as the tab 2 countdown, but writes tab 1's time text.
                        RendaBexHostReadyDialog.this.tabLayout.updateMatchTimeText(1, 0);
                        if (RendaBexHostReadyDialog.this.hostListener != null) {
                            RankSource rankSource = ((HostReadyDialogListener) RendaBexHostReadyDialog.this.hostListener).getRankSource();
                            if (rankSource != null) {
                                ((PkRankState) rankSource).submitReady(true);
                            }
                        }
                    }
                };
                this.randomCountdown.start();
                return;
            }
            this.tabLayout.updateMatchTimeText(1, 0);
        }
    }

    public void setMatchEndState(boolean hangup) {
        if (hangup) {
            this.actionButton.setTag(Boolean.valueOf(true));
            setActionButtonMode(0);
            this.pendingImage.setVisibility(View.GONE);
            return;
        }
        this.actionButton.setTag(Boolean.valueOf(true));
        setActionButtonMode(1);
        this.pendingImage.setVisibility(View.VISIBLE);
        cancelMatchTimer();
    }

    /** Moves the choose page to the tab of that type (0 recommend, 1 friends, 2 mask), as getCurrentTab() reports them. */
    public void switchTab(int type) {
        if (this.tabLayout != null) {
            this.tabLayout.switchTab(type);
        }
    }

    public final void applyTheme(int theme) {
        if (this.dialog != null && this.dialog.isShow()) {
            if (theme == 1) {
                if (this.panelLayout != null) {
                    this.panelLayout.setBackgroundResource(R.drawable.rank_pk_pannel_bg);
                }
                if (this.rankButton != null) {
                    this.rankButton.setImageResource(R.drawable.rendabex_host_select_rank_nortalio_icon);
                }
                if (this.contributionButton != null) {
                    this.contributionButton.setImageResource(R.drawable.rendabex_host_select_contribution_nortalio_icon);
                }
                if (this.settingButton != null) {
                    this.settingButton.setImageResource(R.drawable.rendabex_host_select_setting_nortalio_icon);
                }
                if (this.tabLayout != null) {
                    this.tabLayout.setTabColors(-1, R.color.selector_ranppk_panel_color);
                }
                return;
            }
            if (this.panelLayout != null) {
                this.panelLayout.setBackgroundResource(R.drawable.anchor_dialog_bg);
            }
            if (this.rankButton != null) {
                this.rankButton.setImageResource(R.drawable.rendabex_host_select_rank_icon);
            }
            if (this.contributionButton != null) {
                this.contributionButton.setImageResource(R.drawable.rendabex_host_select_contribution_icon);
            }
            if (this.settingButton != null) {
                this.settingButton.setImageResource(R.drawable.rendabex_host_select_setting_icon);
            }
            if (this.tabLayout != null) {
                this.tabLayout.setTabColors(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff), R.color.selector_h2h_panel_color);
            }
        }
    }

    /**
     * Resets every page element to a hidden baseline with a true button tag and the default tip,
     * then shows what the page needs. Views are used without null checks, so the dialog's views
     * must be bound first.
     */
    public final void updateView(SHOW_TYPE type) {
        LogHelper.d("pk_game", "RendaBexHostReadyDialog updateView: show_type = " + type.name());
        // Logs the calling stack trace on each redraw.
        LogHelper.d("pk_game", "RendaBexHostReadyDialog updateView: " + Log.getStackTraceString(new Throwable()));
        this.placeholderImage.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
        this.opponentImage.setVisibility(View.GONE);
        this.messageText.setVisibility(View.GONE);
        this.pendingImage.setVisibility(View.GONE);
        this.actionButton.setTag(Boolean.valueOf(true));
        this.tabLayout.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        this.settingView.setVisibility(View.GONE);
        this.tipText.setText(R.string.rendabex_live_totast);
        if (type == SHOW_TYPE.CHOOSE) {
            this.matchPanel.setVisibility(View.GONE);
            this.loadingIcon.setVisibility(View.GONE);
            this.pkType = -1;
            if (this.trackingEnabled) {
                ChatReportStats.reportSingleClick(34, 0, this.hostUserId, 0);
            }
            // On tab 0 with the rank source's ready flag set, only the rank theme is applied;
            // otherwise the challenge list is requested and the default theme is used. Tab 1
            // restarts the record list from page 0.
            int currentTab = this.tabLayout.getCurrentTab();
            if (currentTab == 0) {
                if (this.hostListener == null || ((HostReadyDialogListener) this.hostListener).getRankSource() == null || !((PkRankState) ((HostReadyDialogListener) this.hostListener).getRankSource()).isReadyFlagSet()) {
                    requestAccountInfo();
                    cancelMatchTimer();
                    applyTheme(0);
                } else {
                    cancelMatchTimer();
                    applyTheme(1);
                }
            } else if (currentTab == 1) {
                this.requestPage = 0;
                requestRecordList();
                cancelMatchTimer();
                applyTheme(0);
            } else if (currentTab == 2) {
                cancelMatchTimer();
                applyTheme(0);
            }
            // Switching to the choose page drops the pending delayed task and timeout task.
            cancelDelayedTasks();
            this.tabLayout.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.VISIBLE);
        } else if (type == SHOW_TYPE.RANDOM_LOADING) {
            applyTheme(0);
            this.contentView.setVisibility(View.VISIBLE);
            this.placeholderImage.setVisibility(View.VISIBLE);
            this.matchPanel.setVisibility(View.VISIBLE);
            this.loadingIcon.setVisibility(View.VISIBLE);
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setText(this.matchMessage);
            this.avatarImage.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, null);
            this.opponentImage.setVisibility(View.GONE);
            setActionButtonMode(0);
            // Requests random icons; the reply goes to HostReadyResultListener.
            PkRandomIconsMessage pkRandomIconsMessage = new PkRandomIconsMessage(true, new HostReadyResultListener(this));
            HttpManager.getInstance().sendMessage(pkRandomIconsMessage);
            cancelDelayedTasks();
            this.statusText.setText(R.string.pk_status_finding);
            this.tipText.setText("");
            // A non-screen match (pkType 2) gets its own title; startNonScreenMatch sets pkType
            // before it switches pages so this check sees it.
            this.titleText.setText(pkType == 2 ? R.string.pk_nonscreen_dialog_title : R.string.rendabex_host_dialog_title);
        } else if (type == SHOW_TYPE.FRIEND_LOADING || type == SHOW_TYPE.BATTLE_LOADING) {
            // The friend and battle pages show the opponent's avatar and matchTitle instead of the
            // random search layout.
            applyTheme(0);
            this.tabLayout.setVisibility(View.GONE);
            this.footerView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.matchPanel.setVisibility(View.VISIBLE);
            this.opponentImage.setVisibility(View.VISIBLE);
            this.loadingIcon.setVisibility(View.VISIBLE);
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setText(this.matchMessage);
            this.placeholderImage.setVisibility(View.GONE);
            this.avatarImage.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, null);
            // An empty or null URL shows the default icon without loading anything.
            if (TextUtils.isEmpty(this.opponentAvatarUrl)) {
                this.opponentImage.setPlaceholder(R.drawable.default_icon);
            } else {
                this.opponentImage.loadImageWithCallback(this.opponentAvatarUrl, R.drawable.default_icon, null);
            }
            this.statusText.setText(this.matchTitle);
            setActionButtonMode(0);
            cancelDelayedTasks();
            this.titleText.setText(R.string.pk_game_host_dialog_invite_title);
        } else if (type == SHOW_TYPE.MATCHING) {
            applyTheme(0);
            // This timestamp feeds matchTimeoutTask below and the loading button's 15000 ms gate.
            this.matchStartTime = System.currentTimeMillis();
            this.contentView.setVisibility(View.VISIBLE);
            this.matchPanel.setVisibility(View.VISIBLE);
            this.opponentImage.setVisibility(View.VISIBLE);
            this.placeholderImage.setVisibility(View.GONE);
            this.loadingIcon.setVisibility(View.GONE);
            this.avatarImage.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, null);
            if (TextUtils.isEmpty(this.opponentAvatarUrl)) {
                this.opponentImage.setPlaceholder(R.drawable.default_icon);
            } else {
                this.opponentImage.loadImageWithCallback(this.opponentAvatarUrl, R.drawable.default_icon, null);
            }
            this.statusText.setText(this.matchTitle);
            cancelMatchTimer();
            // Mode 2 hides the button until matchTimeoutTask brings back hangup after 15 s.
            setActionButtonMode(2);
            // The delay flag is used once and cleared here; otherwise the pending tasks are
            // cleared before the new timeout is posted.
            if (this.useDelayedTimeout) {
                this.mainHandler.postDelayed(this.delayedMatchTask, 451000L);
                this.useDelayedTimeout = false;
            } else {
                cancelDelayedTasks();
            }
            this.tipText.setText(R.string.pk_game_host_dialog_match_tip_text);
            // The task compares this stamp with matchStartTime when it runs 15000 ms later.
            this.matchTimeoutTask.expectedStartTime = this.matchStartTime;
            this.mainHandler.postDelayed(this.matchTimeoutTask, 15000);
        } else if (type == SHOW_TYPE.SETTING) {
            // The settings page shows the setting view, whose switches go through toggleSwitch.
            applyTheme(0);
            this.contentView.setVisibility(View.VISIBLE);
            this.settingView.setVisibility(View.VISIBLE);
            this.loadingIcon.setVisibility(View.VISIBLE);
            cancelDelayedTasks();
            this.titleText.setText(R.string.normal_setting);
        }
    }

    /**
     * Replaces any running match countdown with one of duration ms that ticks every second;
     * duration is unboxed, so it must not be null.
     */
    public void startMatchCountdown(Long duration) {
        CountDownTimer2.CountDownListener tickListener = new CountDownTimer2.CountDownListener() {
            @Override
            public void onTick(long millis) {
                if (RendaBexHostReadyDialog.this.hostListener != null) {
                    HostReadyDialogListener listener = (HostReadyDialogListener) RendaBexHostReadyDialog.this.hostListener;
                    // Above one second, the seconds left are sent to the live view: 42300 ms shows
                    // 42.
                    if (millis >= 1000L) {
                        BaseVcallControl control = listener.control;
                        BaseVcallControl.ControlListener vcallListener = control.listener;
                        if (vcallListener != null) {
                            String seconds = "" + millis / 1000L;
                            ((ChatFraUplive) vcallListener).setPkMatchTime(true, seconds);
                        }
                    }
                }
                // The message shows the formatted time of the whole seconds left.
                RendaBexHostReadyDialog.this.setMessage("" + CountDownTimer2.formatTime(millis / 1000L));
                // Keeps hangup shown while time remains, except on the MATCHING page.
                RendaBexHostReadyDialog.this.setMatchingState(true);
                RendaBexHostReadyDialog.updateTimeTip(RendaBexHostReadyDialog.this, millis);
            }

            @Override
            public void onFinish() {
                // At the end the message shows zero time and the button turns to rematch.
                RendaBexHostReadyDialog.this.setMessage("" + CountDownTimer2.formatTime(0L));
                RendaBexHostReadyDialog.this.setMatchingState(false);
                RendaBexHostReadyDialog.updateTimeTip(RendaBexHostReadyDialog.this, 0L);
                if (RendaBexHostReadyDialog.this.hostListener != null) {
                    int matchType = RendaBexHostReadyDialog.this.pkType;
                    HostReadyDialogListener listener = (HostReadyDialogListener) RendaBexHostReadyDialog.this.hostListener;
                    LogHelper.d("pk_game", "PKHostControl onMatchTimeOut: pkType = " + matchType);
                    ToastUtils.showResource(listener.control.hostContext, R.string.rendabex_host_match_timeout, 1);
                    listener.control.endGameQuietly(false, true, false);
                    if (listener.control.listener != null) {
                        // Report type is 3 for a non-screen match. Otherwise it is 1 when scoring
                        // is needed, else 2 when the control's pkType is 1 and 4 for any other.
                        // For example, a match without scoring on control pkType 1 reports 2.
                        int scoreType = 1;
                        if (!listener.control.isNeedScore()) {
                            scoreType = listener.control.pkType == 1 ? 2 : 4;
                        }
                        int reportType = matchType == 2 ? 3 : scoreType;
                        PKHostControl pkHostControl = listener.control;
                        AppHelper.reportPkMatchDetail(2, reportType, pkHostControl.pkSource, pkHostControl.getLiveId(), "",
                                ((ChatFraUplive) listener.control.listener).getSelectedTab(),
                                (int) ((ChatFraUplive) listener.control.listener).anchorDiamonds, 60, "", 0, 0, 0);
                    }
                    if (matchType == 2) {
                        // Needs pkSessionManager to be set for a non-screen match; it is not
                        // null-checked here.
                        listener.control.pkSessionManager.showEnd();
                    }
                }
            }
        };
        cancelMatchTimer();
        this.matchTimer = new CountDownTimer2(duration.longValue(), 1000);
        this.matchTimer.listener = tickListener;
        this.matchTimer.start();
    }

    /**
     * Level gate: the minimum comes from the user_simple_pk_level setting, 10 by default or when
     * the value does not parse. Below it a toast shows and nothing else changes. Otherwise pkType
     * becomes 2 before the loading page is drawn, so that page gets the non-screen title.
     */
    public void startNonScreenMatch(final boolean keepState) {
        SettingsCache settingsCache = SettingsCache.getInstance();
        int minLevel = 10;
        try {
            minLevel = Integer.parseInt(settingsCache.getString("user_simple_pk_level", Integer.toString(10)));
        } catch (NumberFormatException e) {
            // keep the default level
        }
        if (AccountManager2.INSTANCE.getCurrentAccount().level < minLevel) {
            ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.pk_no_screen_play_lv, String.valueOf(minLevel)), 0);
            return;
        }
        this.pkType = 2;
        // The message shows zero time until the join reply starts the countdown.
        setMessage("" + CountDownTimer2.formatTime(0L));
        setShowType(SHOW_TYPE.RANDOM_LOADING, true, false);
        // Reports the start with a 60 s length; the join reply goes to NonScreenMatchCallback with
        // keepState.
        AppHelper.reportPkMatchDetail(0, 3, 0, this.hostUserId, "", 0, 0, 60, "", 0, 0, 0);
        HttpManager.getInstance().sendMessage(new SimplePkJoinMessage(true, this.hostUserId, this.roomId, this.sessionId, new RendaBexHostReadyDialog$NonScreenMatchCallback(this, keepState)));
    }

    /**
     * Sends at most one cancel at a time; any reply, whether it succeeds or not, clears the flag
     * on the main thread.
     */
    public final void sendCancelMatch() {
        if (!this.isRefreshing) {
            this.isRefreshing = true;
            AppHelper.reportPkMatchDetail(3, 3, 0, this.hostUserId, "", 0, 0, 60, "", 0, 0, 0);
            HttpManager.getInstance().sendMessage(new SimplePkCancelMessage(this.hostUserId, new ResultCallback() {
                @Override
                public void onResult(int i, Object obj) {
                    RendaBexHostReadyDialog.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isRefreshing = false;
                        }
                    });
                }
            }));
        }
    }
}
