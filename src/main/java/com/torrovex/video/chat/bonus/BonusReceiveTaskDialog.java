/*
 * A pop-up dialog that shows the outcome of grabbing a bonus chest and, in the same window, a
 * paged list of bonus records and several web pages. create builds and shows it with its dismiss
 * and data callbacks, onCreate binds the views, and setDialogData2 then fills them either for a
 * plain or frequent-grab result (grabType 0 or 3) or for a lucky prize (grabType 1). onClick
 * routes every tap. The record button inflates the record list and pages it through
 * requestRecords. The link and winner texts open a web panel through showWebPage, which binds the
 * web views lazily in initThirdView. Switching panels runs a flip animation on dialogRoot; each
 * animation is built once and reused. Fields such as isHost, chestType, videoId and currentChest
 * are shared state that click handlers and reporting calls read later.
 */
package com.torrovex.video.chat.bonus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppNavigator;
import app.jsbridge.FlipAnimation;
import app.jsbridge.JsBridge;

import app.bonus.FadeInAnimationListener;
import app.bonus.RecordFadeListener;
import app.bonus.RecordScrollListener;
import app.bonus.ReverseFadeListener;
import app.bonus.SlideOutListener;
import app.bonus.SlideUpdateListener;
import app.bonus.SlideUpdateListenerAlt;

import app.web.BaseDialogTask;

import app.common.helper.AppHelper;
import app.util4.ConfigHelper;
import app.config3.SharedHolder;
import app.chat.media.ToastUtil;
import de.greenrobot.event.EventBus;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.common.webview.LiveWebView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.BonusQueueManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.presenter.treasurebox.hosttask.HostTaskTreasureBoxPresenter.TaskActionHandler;

import java.util.Objects;

/**
 * Acts as its own click listener: every clickable view, including those in the lazily inflated
 * record view, is routed to onClick, and any view not matched there opens the progress page.
 */
public class BonusReceiveTaskDialog extends LMDialogProxy implements View.OnClickListener {
    /**
     * Root of the whole dialog content; every flip animation runs on it, and the record and
     * completion stubs are looked up under it.
     */
    public View dialogRoot;

    /**
     * Main chest panel; hidden when the web panel takes over, and its width sets the slide
     * distance when a record's page slides in.
     */
    public View bonusRoot;

    public BaseImageView closeButton;
    /**
     * Must be a HostTaskTreasureBoxPresenter.TaskActionHandler when set, since the send button's
     * delayed task casts it to that type; when null, a viewer's send tap posts a RefreshEvent
     * instead.
     */
    public TaskActionListener actionListener;
    /**
     * Called with this dialog from the destroy listener set up in createDialog.
     */
    public DismissListener dismissListener;

    public TextView sendButton;


    public TextView winner1Text;
    public TextView thanksText;
    public TextView emptyText;
    public LinearLayout bottomLayout;
    public TextView titleText;


    public TextView winner2Text;
    public TextView linkText;
    public TextView luckyCoinText;
    public LinearLayout luckyLayout;

    public BaseImageView recordButton;
    /**
     * Inflated only on the first record-button tap; until then recordView, recordRecycler,
     * recordAdapter and the record buttons are all null.
     */
    public ViewStub recordStub;

    public RecyclerView recordRecycler;
    public BonusRecordAdapter recordAdapter;
    public View recordCloseButton;
    public View recordBackButton;
    public View recordView;
    public View noRecordLayout;

    public TextView recordTitleText;

    /**
     * Null until initThirdView runs; showWebPage, setWebDialogData and the record click handler
     * each test it so the web views are bound only once.
     */
    public FrameLayout webRoot;

    public FrameLayout nameLayout;

    public UserAvartView anchorAvatar;

    public TextView anchorNameText;

    public LinearLayout totalCoinLayout;

    public TextView coinTotalText;
    public LowMemImageView giftImage;
    public TextView currentNumText;

    public LinearLayout taskLayout;


    public TextView totalNumText;

    public Context context;

    /**
     * Copied from the chest's nft flag; picks the HIVE_AVART avatar scene instead of DEFAULT.
     */
    public boolean isHiveAvatar;
    /**
     * Last result passed to setDialogData2; its grabType picks which layout is bound.
     */
    public BonusQueueManager.RewardInfo snatchResult;
    /**
     * When null, logTaskClick does nothing and the link-text report falls back to chestId and
     * totalCoin.
     */
    public BonusQueueManager.BonusEntry currentChest;
    /**
     * Told through onResultShown once a lucky result has been bound.
     */
    public BonusQueueManager.QueueListener dataCallback;
    /** The host task the dialog shows: its host's name and logo, its goal and progress, its gold
     *  reward and the task's inner and outer pages. */
    public String name;
    public String logo;
    public int totalNumber;
    public int completedNumber;
    public int gold;
    public String innerLink;
    public String outLink;

    public String anchorName;
    public String anchorAvatarUrl;
    /**
     * Pages opened from the link text (record page) and the winner texts (rank page); both are
     * copied from the grab result.
     */
    public String actionUrl;
    public String luckyUrl;
    public String giftImageUrl;
    public int currentNum;
    public int totalNum;
    /**
     * 0 means a gift task and 1 a share task, as read by refreshActionButton and the send button:
     * 0 opens the gift panel, 1 the share dialog.
     */
    public int chestType;
    /**
     * A host's send tap opens the settings dialog and the button reads reset; reports send 1 for a
     * host and 2 otherwise.
     */
    public boolean isHost;

    public String videoId;

    /**
     * Passed as the last argument of the link-text click report; setDialogData2 sets it to
     * resultMode or luckyMode.
     */
    public int displayMode = 1; //1 normal 2 lucky 3 result

    /**
     * Page sent by requestRecords; reset to 1 when the record view is opened while no request is
     * running.
     */
    public int recordPage = 1;

    /**
     * Web page kinds passed to initThirdView and showWebPage; they only choose the title text.
     */
    public int recordMode = 1; // is record url
    public int progressMode = 2; // is progress url
    public int rankMode = 3; // is rank page
    public String chestId;
    /** The bonus task the host's screen opened the dialog for (UpLiveActivity's BonusTaskListener). */
    public String taskContent;
    public String taskTitle;

    /**
     * Selects the web back button's behaviour: when true the panel slides out sideways, otherwise
     * it flips back. Nothing in this class sets it, so it stays false unless set from outside.
     */
    public boolean webReversed = false;

    /**
     * Values for displayMode.
     */
    public int initialMode = 1;
    public int luckyMode = 2;
    public int resultMode = 3;

    /**
     * Set by requestRecords before sending; while true, further requests are skipped and the
     * record button does not reset recordPage. This class never clears it.
     */
    public boolean requesting;

    public boolean recordsLoaded;

    /**
     * Shown in the lucky layout, and used as the report amount when no currentChest is set.
     */
    public int totalCoin;
    public LMCommonImageView titleImage;

    /**
     * Sent with record requests and appended as vuid to the progress page URL.
     */
    public String viewerUid;

    /**
     * Runs the 50 ms delayed work after send and record taps.
     */
    public Handler handler;

    public View webCloseButton;
    public View webBackButton;

    public LiveWebView webView;

    /**
     * Each is created on first use and reused, so it keeps the listener it was first given.
     */
    public FlipAnimation closeAnim;
    public FlipAnimation recordBackAnim;
    public FlipAnimation webShowAnim;
    public FlipAnimation webBackAnim;

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }


    public static class RefreshEvent {

    }

    public interface TaskActionListener {
    }

    /**
     * Keeps the context for the web bridge, record adapter and layout manager, and fetches the
     * handler used for delayed work.
     */
    public BonusReceiveTaskDialog(Context context) {
        super(context);
        this.context = context;
        handler = AppHelper.getHandler(context);
    }

    /**
     * Opens the dialog straight on a web page for chest chest_id: the main panel is hidden, the
     * web views are bound on first use in rank mode, and the back button is hidden, leaving close
     * as the only way out.
     */
    public void setWebDialogData(String url, String chest_id) {
        KewlLiveLogger.log("BonusReceiveTaskDialog::setDialogData(String url,String chest_id,boolean isWeb)", url);
        chestId = chest_id;
        if (bonusRoot != null)
            bonusRoot.setVisibility(View.GONE);
        if (webRoot == null) {
            initThirdView(url, rankMode);
        }
        webView.loadUrl(url);
        if (titleImage != null) {
            titleImage.setImageResource(R.drawable.leader_board_box_open);
        }

        // Shown directly, with no flip animation, unlike showWebPage.
        webRoot.setVisibility(View.VISIBLE);
        webBackButton.setVisibility(View.GONE);
    }

    /**
     * Binds the web panel's views, including titleText, which nothing else binds, so any title
     * change must come after this has run. It attaches the JS bridge when the context is an
     * Activity, sets the title for mode (an unknown mode leaves it unchanged), hides the progress
     * bar when a page finishes, and loads url.
     */
    @JavascriptInterface
    @TargetApi(19)
    private void initThirdView(String url, final int mode) {
        webRoot = (FrameLayout) findViewById(R.id.bonus_web_root);
        webBackButton = findViewById(R.id.bonus_web_back);
        webCloseButton = findViewById(R.id.bonus_web_close);
        titleText = (TextView) findViewById(R.id.bonus_title_txt);
        webBackButton.setOnClickListener(this);
        webCloseButton.setOnClickListener(this);

        webView = (LiveWebView) findViewById(R.id.bonus_web);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.bonus_progress);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (context instanceof Activity) {
            // the shared navigator must exist before the bridge is attached
            Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
            JsBridge bridge = new JsBridge((Activity) context, webView);
            // Pages loaded into the web view can call the bridge's exposed methods under the
            // JavaScript name android.
            webView.addJavascriptInterface(bridge, "android");
        }

        if (mode == recordMode) {
            titleText.setText(R.string.bonus_name_record_title);
        } else if (mode == rankMode) {
            titleText.setText(R.string.rank_box_grab_history_dialog_title);
        } else if (mode == progressMode) {
            titleText.setText(R.string.bonus_new_task_progress);
        }

        webView.setListener(new BaseDialogTask() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Hides the spinner after a load finishes; nothing in this class shows it again, so
            // later loads have no spinner.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Static entry that always rebinds the web views, unlike showWebPage, which binds only while
     * webRoot is null; the record click handler calls it only in that case.
     */
    public static void openThirdView(BonusReceiveTaskDialog dialog, String url, int mode) {
        dialog.initThirdView(url, mode);
    }


    /**
     * The content and title of the bonus task the dialog is opened for; kept for the dialog, which
     * shows no view of its own for them.
     */
    public void setContent(String content, String title) {
        this.taskContent = content;
        this.taskTitle = title;
    }

    /**
     * Sets both listeners before show so they are in place when the dialog is built; the returned
     * dialog binds no result until setDialogData2 is called after onCreate.
     */
    public static BonusReceiveTaskDialog create(Context context, BonusQueueManager.QueueListener dataCallback, DismissListener dismissListener) {
        BonusReceiveTaskDialog dialog = new BonusReceiveTaskDialog(context);
        dialog.dismissListener = dismissListener;
        dialog.dataCallback = dataCallback;
        dialog.show();
        return dialog;
    }

    /**
     * Builds the dialog item from the dialog_bonus_task_coming layout under the id
     * AnchorTaskCollectionPopup; when the item is destroyed, its destroy listener forwards to
     * dismissListener.
     */
    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "AnchorTaskCollectionPopup";
        builder.setContentLayout(R.layout.dialog_bonus_task_coming);
        builder.dimAmount = R.style.anchor_dialog_anim;
        builder.animation = Gravity.TOP;
        builder.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            @Override
            public void onDestroy2(LMDialogItem item) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(BonusReceiveTaskDialog.this);
                }
            }
        };
        return builder.build();
    }

    /**
     * Binds the main panel's views and registers this dialog as the click listener; the record
     * view stays a stub and the web views stay unbound until first used.
     */
    @Override
    public void onCreate() {
        dialogRoot = findViewById(R.id.dialog_bonus_task_root);
        bonusRoot = findViewById(R.id.bonus_root);
        recordButton = (BaseImageView) findViewById(R.id.bonus_record_btn);
        recordButton.setOnClickListener(this);
        closeButton = (BaseImageView) findViewById(R.id.bonus_close_btn);
        closeButton.setOnClickListener(this);
        anchorAvatar = (UserAvartView) findViewById(R.id.bonus_img_head);
        anchorNameText = (TextView) findViewById(R.id.bonus_anchor_name);
        totalCoinLayout = (LinearLayout) findViewById(R.id.layout_total_coin);
        coinTotalText = (TextView) findViewById(R.id.bonus_coin_total);
        luckyLayout = (LinearLayout) findViewById(R.id.bonus_lucky_layout);
        luckyCoinText = (TextView) findViewById(R.id.bonus_lucky_coin);
        taskLayout = (LinearLayout) findViewById(R.id.bonus_task_layout);
        giftImage = (LowMemImageView) findViewById(R.id.bonus_gift_img);
        currentNumText = (TextView) findViewById(R.id.bonus_current_num);
        totalNumText = (TextView) findViewById(R.id.bonus_total_num);
        emptyText = (TextView) findViewById(R.id.bonus_empty);
        linkText = (TextView) findViewById(R.id.bonus_link);
        linkText.setOnClickListener(this);
        winner2Text = (TextView) findViewById(R.id.bonus_winner2);
        winner2Text.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bonus_bottom_layout);
        thanksText = (TextView) findViewById(R.id.bonus_thanks);
        nameLayout = (FrameLayout) findViewById(R.id.bonus_name_layout);
        sendButton = (TextView) findViewById(R.id.bonus_send);
        sendButton.setOnClickListener(this);
        winner1Text = (TextView) findViewById(R.id.bonus_winner1);
        winner1Text.setOnClickListener(this);
        titleImage = (LMCommonImageView) findViewById(R.id.bonus_title_img);

        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // the next line turns it back on.
        winner1Text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        winner1Text.getPaint().setAntiAlias(true);

        winner1Text.setOnClickListener(this);

        // Looked up under dialogRoot and inflated in onClick on the first record tap.
        recordStub = (ViewStub) dialogRoot.findViewById(R.id.bonus_record);

        ViewStub completionStub = (ViewStub) dialogRoot.findViewById(R.id.bonus_completion_status);
    }

    /**
     * Dispatches on the tapped view in a fixed order, so a view matching an earlier branch never
     * reaches a later one; taps after the dialog is destroyed are ignored.
     */
    @Override
    public void onClick(View v) {
        if (isDestroyed()) {
            return;
        }

        if (v == recordButton) {
            if (recordStub != null) {
                // The record view is bound once; later taps reuse it and only request data again.
                if (recordView == null) {
                    recordView = recordStub.inflate();
                    recordBackButton = recordView.findViewById(R.id.iv_record_back);
                    recordBackButton.setOnClickListener(this);


                    recordCloseButton = recordView.findViewById(R.id.bonus_close);
                    recordCloseButton.setOnClickListener(this);

                    noRecordLayout = recordView.findViewById(R.id.rl_no_record);
                    TextView sendBonusButton = (TextView) recordView.findViewById(R.id.tv_record_send_bonus);
                    sendBonusButton.setOnClickListener(this);

                    recordTitleText = (TextView) recordView.findViewById(R.id.tv_bonus_title);

                    recordRecycler = (RecyclerView) recordView.findViewById(R.id.record_recycler_view);
                    LinearLayoutManager createManager = new LinearLayoutManager(context);
                    createManager.setAutoMeasureEnabled(false);
                    recordRecycler.setLayoutManager(createManager);
                    // With no item animator, rows added from a new page appear without animation.
                    recordRecycler.setItemAnimator(null);
                    recordAdapter = new BonusRecordAdapter(context, recordClickListener);
                    recordRecycler.setAdapter(recordAdapter);
                    recordRecycler.addOnScrollListener(new RecordScrollListener(this));
                }

                // request the first page unless a request is already running
                if (!requesting) {
                    recordPage = 1;
                    requestRecords();
                }
                recordView.setVisibility(View.GONE);
            }
            // Flip built once with its RecordFadeListener and replayed on every record tap.
            if (closeAnim == null) {

                closeAnim = new FlipAnimation();
                closeAnim.setDuration(500);
                closeAnim.setInterpolator(new LinearInterpolator());
                closeAnim.setAnimationListener(new RecordFadeListener(this));
            }
            dialogRoot.startAnimation(closeAnim);
        } else if (v == closeButton || v == recordCloseButton || v == webCloseButton) {
            // All three close buttons, on the main, record and web panels, dismiss the whole
            // dialog rather than going back a panel.
            dismiss();
        } else if (v == sendButton) {
            // Dismisses first, then acts 50 ms later on the handler, so the follow-up runs after
            // dismiss has returned.
            dismiss();
            if (actionListener != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isHost and chestType are read when the task runs, not at tap time.
                        boolean host = isHost;
                        int type = chestType;
                        // Throws ClassCastException if actionListener is any other
                        // TaskActionListener.
                        TaskActionHandler listener = (TaskActionHandler) actionListener;
                        // Nothing opens when the presenter's view is not ready, but a gift-chest
                        // click is still logged below.
                        if (listener.outer.isViewReady()) {
                            FragmentActivity activity = listener.outer.view.getActivity();
                            // Host: a reset tip toast for 1000 ms and the settings dialog. Viewer:
                            // the gift panel for chest type 0, the share dialog for type 1, and
                            // nothing for other types.
                            if (host) {
                                ToastUtil.showToast(activity, ResourceProvider.getInstance().getString(R.string.bonus_new_reset_tip), 1000);
                                listener.outer.showSettingDialog(1);
                            } else if (type == 0) {
                                listener.outer.view.setSendGiftMode(true);
                                ((ChatFraBase) listener.outer.view).showGiftDialog2(null, null);
                            } else if (type == 1) {
                                listener.outer.view.showShareDialog();
                            }
                        }
                        if (chestType == 0) {
                            logTaskClick(4);
                        }
                    }
                }, 50);
            } else if (!isHost) {
                // Reached only by a viewer with no action listener: posts RefreshEvent to EventBus
                // subscribers after 50 ms. A host in that case gets only the dismiss.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                }, 50);
            }
        } else if (v == recordBackButton) {
            // Flip built once with its ReverseFadeListener to return from the record view.
            if (recordBackAnim == null) {
                recordBackAnim = new FlipAnimation();
                recordBackAnim.setDuration(500);
                recordBackAnim.setInterpolator(new LinearInterpolator());
                recordBackAnim.setAnimationListener(new ReverseFadeListener(this));
            }
            dialogRoot.startAnimation(recordBackAnim);
        } else if (v == webBackButton && webReversed) {
            // With webReversed set, the web panel slides out across its own width over 400 ms,
            // driven by a 0-to-1 animator and its two listeners.
            final FrameLayout webLayout = webRoot;
            int right = webLayout.getWidth();
            ValueAnimator positionAnimator = ValueAnimator.ofFloat(0, 1);
            positionAnimator.setDuration(400);
            positionAnimator.addUpdateListener(new SlideUpdateListenerAlt(this, webLayout, right));
            positionAnimator.addListener(new SlideOutListener(this, webLayout, right));
            positionAnimator.start();
        } else if (v == webBackButton) {
            // Otherwise the web panel flips back, with the animation built once like the others.
            if (webBackAnim == null) {
                webBackAnim = new FlipAnimation();
                webBackAnim.setDuration(500);
                webBackAnim.setInterpolator(new LinearInterpolator());
                webBackAnim.setAnimationListener(new FadeInAnimationListener(this));
            }
            dialogRoot.startAnimation(webBackAnim);
        } else if (v == linkText) {
            // The report uses the current chest's id and gold when known, else chestId and
            // totalCoin, and passes displayMode last.
            if (currentChest != null) {
                ConfigHelper.reportBonusClick(videoId, isHost ? 1 : 2, currentChest.bonusId, currentChest.gold, 3, 5, displayMode);
            } else {
                ConfigHelper.reportBonusClick(videoId, isHost ? 1 : 2, chestId, totalCoin, 3, 5, displayMode);
            }
            showWebPage(actionUrl, recordMode);
            logTaskClick(3);
        } else if (v == winner1Text && v.getTag() != null && v.getTag().equals("lucky")) {
            // winner1Text opens the rank page only when setDialogData2 has tagged it lucky; an
            // untagged winner1Text falls through to the last branch.
            showWebPage(luckyUrl, rankMode);
            logTaskClick(3);
        } else if (v == winner2Text) {
            showWebPage(luckyUrl, rankMode);
            logTaskClick(3);
        } else {
            // Reached by any other registered view, such as the record view's send-bonus text. The
            // viewer and video ids are appended: luckyUrl x?a=1 with viewerUid 7 and videoId 9
            // gives x?a=1&vuid=7&vid=9.
            showWebPage(luckyUrl + "&vuid=" + viewerUid + "&vid=" + videoId, progressMode);
            logTaskClick(3);
        }
    }

    /**
     * Sets the gift image and send button text for chestType: 1 shows the share image and share
     * text, any other value loads giftImageUrl with send-gift text. For a host the text is then
     * replaced by reset, so a host with chestType 1 sees the share image with reset text. Views
     * not yet bound are left alone.
     */
    public final void refreshActionButton() {
        if (chestType == 1) {
            if (giftImage != null && sendButton != null) {
                giftImage.setImageResource(R.drawable.task_chest_share);
                sendButton.setText(ResourceProvider.getInstance().getString(R.string.bonus_new_share));
            }
        } else {
            if (giftImage != null && sendButton != null) {
                giftImage.loadImageWithCallback(giftImageUrl, 0, null);
                sendButton.setText(ResourceProvider.getInstance().getString(R.string.bonus_task_send_gift));
            }
        }
        if (isHost) {
            if (sendButton != null) {
                sendButton.setText(ResourceProvider.getInstance().getString(R.string.bonus_new_reset));
            }
        }
    }

    /**
     * Handles taps on bonus records; only records whose coinStatus is 1 react, and the rest are
     * ignored.
     */
    public BonusRecordAdapter.OnRecordClickListener recordClickListener = new BonusRecordAdapter.OnRecordClickListener() {
        @Override
        public void onRecordClick(final BonusRecordRequest.CoinRecord record) {
            if (record.coinStatus != 1) {
                return;
            }
            // After 50 ms, shows the record's red-packet page in the web panel, binding the panel
            // first if needed. It then slides the panel in over 400 ms, across the main panel's
            // width.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webRoot == null) {
                        openThirdView(BonusReceiveTaskDialog.this, record.redpktUrl, rankMode);
                    }
                    // Set every time because openThirdView runs only when the panel is unbound; a
                    // panel bound earlier may carry another title.
                    titleText.setText(R.string.rank_box_grab_history_dialog_title);
                    titleText.setVisibility(View.VISIBLE);
                    webView.loadUrl(record.redpktUrl);
                    FrameLayout webLayout = webRoot;
                    int right = bonusRoot.getWidth();
                    ValueAnimator positionAnimator = ValueAnimator.ofFloat(1, 0);
                    positionAnimator.setDuration(400);
                    positionAnimator.addUpdateListener(new SlideUpdateListener(BonusReceiveTaskDialog.this, webLayout, right));
                    positionAnimator.addListener(new RecordSlideListener(BonusReceiveTaskDialog.this, webLayout));
                    positionAnimator.start();

                    // Tells EventBus subscribers about the record's packet as a message from its
                    // sender, with the flags set below.
                    BonusMsgContent bonusMsgBean = new BonusMsgContent(record.sender.uid, record.sender.uname, record.sender.face,
                            0, record.redpktId, 0, record.coinDesc, 0, record.redpktUrl);
                    bonusMsgBean.setIsMine(false);
                    bonusMsgBean.setNewChest(true);
                    bonusMsgBean.setRedpkt_url(record.redpktUrl);
                    bonusMsgBean.setIsNeedAddMessage(false);
                    EventBus.getDefault().post(bonusMsgBean);
                }
            }, 50);
        }
    };

    /**
     * Sends one page request for viewerUid and videoId at recordPage, with a callback holding this
     * dialog. While the requesting flag is set, a second call does nothing.
     */
    public final void requestRecords() {
        if (requesting) {
            return;
        }
        requesting = true;
        BonusRecordRequest request = new BonusRecordRequest(viewerUid, videoId, recordPage, new BonusReceiveRecordCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Binds the web panel on first use and sets the title: progress, record, or rank for any other
     * mode. It then loads url, hides the panel and starts a flip. When the flip starts, the panel
     * fades out and back in over 250 ms each. As the fade-out reaches alpha 0, the main panel is
     * hidden and the web panel and title shown, so the page appears during the fade-in.
     */
    public final void showWebPage(String url, int mode) {
        if (webRoot == null) {
            initThirdView(url, mode);
        }
        if (mode == progressMode) {
            titleText.setText(R.string.bonus_new_task_progress);
        } else if (mode == recordMode) {
            titleText.setText(R.string.bonus_name_record_title);
        } else {
            titleText.setText(R.string.rank_box_grab_history_dialog_title);
        }
        webView.loadUrl(url);
        webRoot.setVisibility(View.GONE);

        // Built once; its listener reads the fields rather than captured views, so later calls
        // reuse it with the current panels.
        if (webShowAnim == null) {
            webShowAnim = new FlipAnimation();
            webShowAnim.setDuration(500);
            webShowAnim.setInterpolator(new LinearInterpolator());
            webShowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ObjectAnimator alpha0to1prev = ObjectAnimator.ofFloat(webRoot, View.ALPHA, 1, 0);
                    alpha0to1prev.setDuration(250);
                    alpha0to1prev.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float alpha = (Float) animation.getAnimatedValue();
                            // The exact comparison holds because the fade-out's last frame yields
                            // its end value 0.
                            if (alpha == 0) {
                                if (bonusRoot != null && webRoot != null) {
                                    bonusRoot.setVisibility(View.GONE);
                                    webRoot.setVisibility(View.VISIBLE);
                                    titleText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    ObjectAnimator alpha0to1next = ObjectAnimator.ofFloat(webRoot, View.ALPHA, 0, 1);
                    alpha0to1next.setDuration(250);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(alpha0to1prev, alpha0to1next);
                    animatorSet.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
        dialogRoot.startAnimation(webShowAnim);
    }


    /**
     * Reports a click of the given type for the current chest, sending the chest's width as the
     * fifth value and 0 last; does nothing while currentChest is null. Type 3 is used when a web
     * page opens, 4 when a gift-chest send runs.
     */
    public final void logTaskClick(int type) {
        if (currentChest == null) {
            return;
        }
        ConfigHelper.reportBonusClick(videoId, isHost ? 1 : 2, currentChest.bonusId, currentChest.gold, currentChest.width, type, 0);
    }


    /**
     * Stores the result, chest, host flag and video id first. They are kept even when binding is
     * skipped, either because onCreate has not set dialogRoot or because the result is null.
     * grabType 0 or 3 binds the result layout, 1 the lucky layout, and other values bind nothing.
     */
    public void setDialogData2(BonusQueueManager.RewardInfo result, BonusQueueManager.BonusEntry currentChest,
                               boolean isHost, String vid) {
        KewlLiveLogger.log("BonusReceiveTaskDialog::setDialogData(ChestManager.SnatchResult result,ChestManager.ChestItemBean\n" +
                "            currentChest,boolean isHost,String vid)", vid);
        this.snatchResult = result;
        this.currentChest = currentChest;
        this.isHost = isHost;
        this.videoId = vid;
        if (dialogRoot == null) {
            KewlLiveLogger.log("BonusReceiveTaskDialog::bindData", " mDialogRoot = null");
            return;
        }

        if (snatchResult == null) {
            KewlLiveLogger.log("BonusReceiveTaskDialog::bindData", " result = null");
            return;
        }

        KewlLiveLogger.log("BonusReceiveTaskDialog::bindData", " result.grabType = " + snatchResult.grabType);
        // Result layout: anchor header, empty text, an optional link and winner link. The lucky,
        // task and total-coin parts and the record button are hidden, and the button reads OK.
        if (snatchResult.grabType == 0
                || snatchResult.grabType == 3) {
            if (this.currentChest != null) {
                anchorName = this.currentChest.nickname;
                anchorAvatarUrl = this.currentChest.logoUrl;
                isHiveAvatar = this.currentChest.nft;
            }

            displayMode = resultMode;

            String userName = snatchResult.userName;
            String showType = snatchResult.action;
            actionUrl = snatchResult.actionUrl;
            luckyUrl = snatchResult.luckyUrl;

            // With no anchor avatar URL, the header is hidden but keeps its space.
            if (TextUtils.isEmpty(anchorAvatarUrl)) {
                nameLayout.setVisibility(View.INVISIBLE);
            } else {
                anchorAvatar.loadAvatar(anchorAvatarUrl, R.drawable.default_icon,
                        isHiveAvatar ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.rank_box_result_dialog_title, anchorName));
                nameLayout.setVisibility(View.VISIBLE);
            }

            // This can show the header again after it was hidden above: an empty avatar URL with
            // userName and userFace both set ends with it visible.
            if (!TextUtils.isEmpty(snatchResult.userName) && !TextUtils.isEmpty(snatchResult.userFace)) {
                nameLayout.setVisibility(View.VISIBLE);
            }

            luckyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            // grabType 3 swaps the empty text for the frequent-grab message; grabType 0 keeps the
            // layout's text.
            if (snatchResult.grabType == 3) {
                emptyText.setText(R.string.kingdom_rob_packet_frequent);
            }

            // The tag holds the action URL, though onClick opens actionUrl rather than reading
            // this tag.
            if (!TextUtils.isEmpty(actionUrl)) {
                linkText.setText(String.format(ResourceProvider.getInstance().getString(R.string.bonus_name_title), userName));
                linkText.setVisibility(View.VISIBLE);
                linkText.setTag(snatchResult.actionUrl);
            }
            winner2Text.setVisibility(View.GONE);

            // Only a showWinnerRecord action with a lucky URL shows the winner link, tagged lucky
            // so onClick opens the rank page; otherwise the send button replaces the bottom row.
            if (!TextUtils.isEmpty(showType) && TextUtils.equals(showType, "showWinnerRecord")) {
                if (!TextUtils.isEmpty(luckyUrl)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    winner1Text.setVisibility(View.VISIBLE);
                    winner1Text.setText(R.string.rank_box_result_dialog_link_btn);
                    winner1Text.setTag("lucky");
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }
            } else {
                sendButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
            thanksText.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            totalCoinLayout.setVisibility(View.GONE);

            this.recordButton.setVisibility(View.GONE);
            this.titleImage.setImageResource(R.drawable.leader_board_box_open);
            sendButton.setText(R.string.ok);
        } else if (snatchResult.grabType == 1) { // 领到幸运奖
            // Lucky layout: header, lucky coin line, and a bottom row with thanks and winner link.
            // The button reads OK for a host and send gift for a viewer.
            if (this.currentChest != null) {
                anchorName = this.currentChest.nickname;
                anchorAvatarUrl = this.currentChest.logoUrl;
                isHiveAvatar = this.currentChest.nft;
            }
            displayMode = luckyMode;
            recordButton.setVisibility(View.GONE);
            String userName = snatchResult.userName;
            actionUrl = snatchResult.actionUrl;
            luckyUrl = snatchResult.luckyUrl;

            if (TextUtils.isEmpty(anchorAvatarUrl)) {
                nameLayout.setVisibility(View.INVISIBLE);
            } else {
                anchorAvatar.loadAvatar(anchorAvatarUrl, R.drawable.default_icon,
                        isHiveAvatar ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.rank_box_result_dialog_title, anchorName));

                // Here the header is shown only when the avatar URL, userName and userFace are all
                // present; otherwise its visibility is left as it was, unlike in the result
                // branch.
                if (!TextUtils.isEmpty(snatchResult.userName) && !TextUtils.isEmpty(snatchResult.userFace)) {
                    nameLayout.setVisibility(View.VISIBLE);
                }
            }
            // With totalCoin 120, currentNum 3, totalNum 10 and gold 50, the texts read 120, 3,
            // /10 and +50.
            coinTotalText.setText(new StringBuilder().append(totalCoin).append("").toString());
            currentNumText.setText(new StringBuilder().append(currentNum).append("").toString());
            totalNumText.setText("/".concat(String.valueOf(totalNum)));
            luckyCoinText.setText("+".concat(String.valueOf(snatchResult.gold)));

            totalCoinLayout.setVisibility(View.GONE);
            luckyLayout.setVisibility(View.VISIBLE);
            taskLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(actionUrl)) {
                linkText.setText(String.format(ResourceProvider.getInstance().getString(R.string.bonus_name_title), userName));
                linkText.setVisibility(View.VISIBLE);
                linkText.setTag(snatchResult.actionUrl);
            }
            winner2Text.setVisibility(View.GONE);

            bottomLayout.setVisibility(View.VISIBLE);
            thanksText.setVisibility(View.VISIBLE);
            // The winner link is tagged lucky even when it is hidden.
            if (TextUtils.isEmpty(luckyUrl)) {
                winner1Text.setVisibility(View.GONE);
            } else {
                winner1Text.setVisibility(View.VISIBLE);
            }
            winner1Text.setText(R.string.rank_box_result_dialog_link_btn);
            winner1Text.setTag("lucky");

            titleImage.setImageResource(R.drawable.leader_board_box_open);
            if (isHost) {
                thanksText.setVisibility(View.GONE);
                sendButton.setText(R.string.ok);
            } else {
                thanksText.setVisibility(View.VISIBLE);
                sendButton.setText(R.string.bonus_task_send_gift);
            }

            // Only the lucky branch updates the account's level count and notifies dataCallback.
            AccountManager2.INSTANCE.setLevelCount(snatchResult.levelCount);
            if (dataCallback != null) {
                dataCallback.onResultShown();
            }
        }
    }
}
