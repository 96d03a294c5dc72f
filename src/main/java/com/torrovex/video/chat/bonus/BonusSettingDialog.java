/*
 * Builds the dialog in which the user sets up and sends a coin drop: a lucky coin drop (bonusType
 * 0) with coin amount, people count, description, an optional gift or password condition and a
 * chest countdown, or a task drop (bonusType 1) whose gift or share tab sets bonusMode. onCreate
 * binds the views and listeners, and setLiveInfo must come after it to store the session and live
 * ids, shape the form for the type and request the task list and red packet config. Sub pages
 * (records, gift grid, web description pages) slide in over the main content through switchPage
 * and back through hidePage; currentPage and canAnimate are shared by the header and the back
 * icon. submit validates the inputs, reports through trackEvent, sends a CoinSendRequest and
 * dismisses, and sendCallback handles the server answer.
 */
package com.torrovex.video.chat.bonus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.BannerCommons;
import app.jsbridge.JsBridge;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.analytics.EventReporter;
import app.gift.RedPacketConfigRequest;
import app.gift.RedpacketTaskListRequest;
import app.gift2.GiftView;
import app.config2.UrlConfig;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.web.BaseDialogTask;
import app.ui.toast.ToastUtils;
import app.chat.media.ToastUtil;
import app.letter.listener2.LetterViewUtils;
import app.common.helper.AppHelper;
import app.user.callbacks.UiHelper;
import app.resources.ResourceProvider;
import de.greenrobot.event.EventBus;
import app.bonus.DescLimitTextWatcher;
import app.bonus.EntryAnimationListener;
import app.bonus.GiftLimitTextWatcher;
import app.bonus.GiftListAdapter;
import app.bonus.ListResultCallback;
import app.bonus.LoadMoreScrollListener;
import app.bonus.MaxLengthTextWatcher;
import app.bonus.PeopleLimitTextWatcher;
import app.bonus.SettingCallback;
import app.bonus.SettingItemClickListener;
import app.bonus.ShareLimitTextWatcher;
import app.bonus.SlideAnimatorListener;
import app.bonus.SlideAnimatorUpdateListener;
import app.bonus.SubmitOnEnterListener;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.common.webview.LiveWebView;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.wordcheck.WordChecker;

import java.util.ArrayList;

public class BonusSettingDialog extends LMDialogProxy implements View.OnClickListener {

    /**
     * Normal input text color; validateCoin restores it once the coin amount is valid again,
     * replacing ERROR_TEXT_COLOR.
     */
    public static final int DARK_TEXT_COLOR = Color.parseColor("#333333");
    public static final int ERROR_TEXT_COLOR = Color.parseColor("#F85443");

    /**
     * Fallback slide distance for slideIn and slideOut when the animated view has not been
     * measured yet and reports a height of 0.
     */
    public static final int SLIDE_OFFSET_PX = DensityUtil.dpToPx(38.0F);

    /**
     * Views below are bound in onCreate, so they are null until the dialog has been created;
     * setLiveInfo returns early in that case.
     */
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public EditText goldNumInput;
    public EditText bonusNumInput;

    public LowMemImageView luckyGiftIcon;
    public TextView sendButton;
    public EditText shareNumInput;
    public TextView shareTab;
    public View shareLayout;
    public View giftLayout;
    public EditText bonusDescInput;

    public EditText giftNumInput;
    public Context context;
    public View lastFocusView;

    /**
     * True while a record page request is in flight; requestRecords returns at once while it is
     * set, and the record icon only resets pageIndex when it is false.
     */
    public boolean requesting;
    /**
     * 0 selects the lucky coin drop form, 1 the task form; it picks the dialog height, the header
     * layout, the submit checks and the request fields.
     */
    public int bonusType;
    /**
     * Only read when bonusType is 1: 0 means the gift tab is active (set by selectGiftTab), 1 the
     * share tab.
     */
    public int bonusMode;
    public String liveId;
    public String sessionId;
    /**
     * Last people count and coin amount read by submit; trackEvent reports them as cnt and gold,
     * or 0 while they are empty.
     */
    public String peopleCountText;

    public String goldAmountText;
    public View bonusNumLayout;
    public View goldLayout;
    public EditText passwordInput;

    public String giftId;
    public LowMemImageView giftIcon;

    public String giftNumText;
    public String shareNumText;
    public View selectGiftLayout;
    public View giftSelectLayout;

    public View recordView;
    public RecyclerView recordRecycler;
    public BonusRecordAdapter recordAdapter;
    /**
     * Page of records asked for by requestRecords; the record icon resets it to 1 before each
     * fresh load.
     */
    public int pageIndex = 1;
    public TextView namedLinkText;
    public ViewStub recordStub;
    public BaseImageView recordIcon;
    public TextView titleText;
    public RelativeLayout descLayout;
    public ProgressBar descProgress;
    public TextView tipText;
    public TextView sendRecordButton;
    public OnActionListener actionListener;

    public View remainCoinLayout;
    public View rechargeTipLayout;
    public TextView remainCoinText;
    public LiveWebView descWebView;
    /**
     * Cleared while hidePage runs its slide and set again when it ends, so a second back tap
     * during the 400 ms animation is ignored.
     */
    public boolean canAnimate = true;
    /**
     * Which page is in front: 0 main form, 1 records, 2 gift grid, 3 about page, 4 a page handled
     * by the slide listeners, 5 the named link page; onClick and updateHeader branch on it.
     */
    public int currentPage = 0;
    /**
     * Milliseconds a non-recharge tip stays visible before slideIn schedules its slideOut.
     */
    public int delayMs = 3000;
    /**
     * Runs the delayed tip hiding; slideIn clears all of its pending messages before posting a new
     * one.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView selectModelText;
    public View giftSelectArea;
    public View noRecordView;
    public ArrayList<GiftView> giftList;
    public GridView giftGrid;
    public BonusSelectPopup giftSelector;

    public String descText;
    /**
     * Handler used for server callbacks and the delayed record opening, taken from AppHelper for
     * the dialog's context.
     */
    public Handler uiHandler;
    public View passwordLayout;
    public View chestTimeLayout;
    public TextView chestTimeText;
    public View chestTaskSwitch;
    /**
     * Password text read in submit; it can become null when passwordInput is missing, and
     * trackEvent then reports a password_length of 0.
     */
    public String password = "";
    /**
     * Length sent with the request and reported as length; submit does not recompute it from
     * password.
     */
    public int passwordLength = 0;
    public boolean flag;
    /**
     * Conditions for the gift/grab selector; in the old version onClick shows only the entries
     * whose grabCondition is 0 or 1, copied into filteredGifts.
     */
    public ArrayList<RedPacketConfigRequest.GrabCondition> allGifts;
    public ArrayList<RedPacketConfigRequest.GrabCondition> filteredGifts;
    /**
     * Countdown choices shown by the chest time selector.
     */
    public ArrayList<RedPacketConfigRequest.Countdown> chestGifts;
    // the chest countdown (seconds) picked in the chest-time selector
    public int mTimer;
    /**
     * Treasure rule sent with a lucky coin drop: under rule 2 submit needs a gift and under rule 3
     * a password; trackEvent reports it only for submit-time actions.
     */
    public int treasureRule = 0;
    /**
     * Reported as gift_gold in every trackEvent call.
     */
    public int giftGold;
    public BonusSponsorRequest.SponsorUserInfo selectedInfo;
    public TextView giftTab;
    /**
     * Chooses the gift list the selector shows and the kid value reported by trackEvent (1 when
     * true, 2 when false).
     */
    public final boolean isNewVersion;

    public BonusSettingDialog(Context context, int type, boolean isNew) {
        super(context);
        this.context = context;
        this.bonusType = type;
        this.isNewVersion = isNew;
        // Posts from sendCallback and the record click listener go through this handler.
        this.uiHandler = AppHelper.getHandler(context);
    }

    /**
     * Builds and shows the dialog in one step; show also reports action 1, and setLiveInfo still
     * has to be called afterwards to fill the form.
     */
    public static BonusSettingDialog create(Context context, int bonusType, boolean isNew) {
        BonusSettingDialog dialog = new BonusSettingDialog(context, bonusType, isNew);
        dialog.show();
        return dialog;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder<? extends LMDialogItem.BaseBuilder> builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "LuckyBoxAnchorTaskSet";
        builder.setContentLayout(R.layout.dialog_bonus_setting);
        builder.alpha = 0.0F;
        return new LMDialogItem.Builder(builder, 2).build();
    }

    @Override
    public void onClick(View v) {
        if (v == recordIcon) {
            // The header icon goes back from a sub page, or opens the record page on the main page
            if (currentPage == 2) {
                // From a sub page the same icon acts as back: hidePage slides that page out and
                // resets currentPage to 0.
                hidePage(giftGrid);
            } else if (currentPage == 3) {
                hidePage(descLayout);
            } else if (currentPage == 1) {
                titleText.setVisibility(View.GONE);
                hidePage(recordView);
            } else if (currentPage == 4) {
                // Page 4 is slid out with the slide listeners, which get this dialog and the width
                // of descLayout; nothing happens while canAnimate is false.
                View view = descLayout;
                int contentWidth = view.getWidth();
                if (canAnimate) {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    valueAnimator.setDuration(400L);
                    valueAnimator.addUpdateListener(new SlideAnimatorUpdateListener(this, view, contentWidth));
                    valueAnimator.addListener(new SlideAnimatorListener(this));
                    valueAnimator.start();
                }
            } else if (currentPage == 5) {
                hidePage(descLayout);
            } else {
                // Main page: the record list is inflated from its stub on the first tap only, so
                // later taps reuse the same views and adapter.
                if (recordStub != null) {
                    if (recordView == null) {
                        recordView = recordStub.inflate();
                        noRecordView = recordView.findViewById(R.id.rl_no_record);
                        sendRecordButton = recordView.findViewById(R.id.tv_record_send_bonus);
                        sendRecordButton.setOnClickListener(this);
                        recordView.findViewById(R.id.ll_title).setVisibility(View.GONE);
                        recordRecycler = recordView.findViewById(R.id.record_recycler_view);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        // Auto measure off and no item animator, so pages appended by
                        // LoadMoreScrollListener do not re-measure or animate the list.
                        layoutManager.setAutoMeasureEnabled(false);
                        recordRecycler.setLayoutManager(layoutManager);
                        recordRecycler.setItemAnimator(null);
                        recordAdapter = new BonusRecordAdapter(context, recordItemListener);
                        recordRecycler.setAdapter(recordAdapter);
                        recordRecycler.addOnScrollListener(new LoadMoreScrollListener(this));
                    }
                    // A fresh load always starts from page 1, unless a request is still pending.
                    if (!requesting) {
                        pageIndex = 1;
                        requestRecords();
                    }
                    // Kept GONE here; switchPage makes it VISIBLE when its slide starts, so it
                    // does not appear before the animation.
                    recordView.setVisibility(View.GONE);
                    lastFocusView = getCurrentFocus();
                }
                switchPage(recordView, 1);
            }
        } else if (v == giftSelectArea) {
            if (giftSelector != null) {
                // Returns from onClick before the config request has filled the list; no later
                // branch applies to this view anyway.
                if (allGifts == null) return;
                // The old version rebuilds the filtered list on every tap, keeping only non-null
                // entries with grabCondition 0 or 1.
                if (!isNewVersion) {
                    filteredGifts = new ArrayList();
                    for (RedPacketConfigRequest.GrabCondition data : allGifts) {
                        if (data != null && (data.grabCondition == 0 || data.grabCondition == 1)) {
                            filteredGifts.add(data);
                        }
                    }
                }
                giftSelector.show(isNewVersion ? allGifts : filteredGifts, false, selectModelText);
                // The callback is attached after show with mode 0, marking a gift/grab choice; the
                // chest selector below uses mode 1.
                giftSelector.listener = new SettingCallback(this, 0);
            }
        }
        if (v == chestTimeLayout) {
            if (giftSelector != null) {
                if (chestGifts == null) return;
                giftSelector.show(chestGifts, true, chestTimeText);
                giftSelector.listener = new SettingCallback(this, 1);
            }
        }
        // Both the recharge tip and the balance row are passed to actionListener, with action 110
        // for the tip and 109 for the balance, after reporting act 3 or 4.
        if (v == rechargeTipLayout || v == remainCoinLayout) {
            if (v != null) {
                int action = 0;
                if (v == rechargeTipLayout) {
                    action = 110;
                    trackEvent(3);
                } else if (v == remainCoinLayout) {
                    action = 109;
                    trackEvent(4);
                }
                if (actionListener != null) {
                    actionListener.onAction(action);
                }
            }
        } else if (v == giftTab) {
            selectGiftTab();
        } else if (v == shareTab) {
            // Share tab: bonusMode 1 makes submit check the share count and send shareNumText; the
            // indicator drawable moves from the gift tab to this tab.
            bonusMode = 1;
            shareTab.setTextColor(0xFF333333);
            Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.bg_chest_title_indicator);
            shareTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            giftTab.setTextColor(0xFF999999);
            drawable = ResourceProvider.getInstance().getDrawable(R.drawable.bg_chest_title_trans);
            giftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            shareLayout.setVisibility(View.VISIBLE);
            giftLayout.setVisibility(View.GONE);
        } else if (v == sendButton) {
            submit();
        } else if (v == sendRecordButton) {
            titleText.setVisibility(View.GONE);
            hidePage(recordView);
        } else if (v == selectGiftLayout || v == giftSelectLayout) {
            // The gift grid is rebuilt on each tap with 4 columns from giftList; its item listener
            // picks a gift, and setGift then slides the grid back out.
            giftGrid = (GridView) findViewById(R.id.bonus_gift_layout);
            giftGrid.setNumColumns(4);
            GiftListAdapter adapter = new GiftListAdapter(context, giftList);
            giftGrid.setAdapter(adapter);
            switchPage(giftGrid, 2);
            giftGrid.setOnItemClickListener(new SettingItemClickListener(this));
        } else if (v == aboutIcon) {
            switchPage(descLayout, 3);
            // The description page is loaded from the configured host each time it is opened.
            descWebView.loadUrl(UrlConfig.hostUrl() + "/app/superRiseBoard/description.html");
        } else if (v == namedLinkText) {
            // The link only works once setSelectedInfo has made it visible and stored the link as
            // its tag.
            if (namedLinkText.getVisibility() == View.VISIBLE) {
                switchPage(descLayout, 5);
                descWebView.loadUrl(namedLinkText.getTag().toString());
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Lucky coin drop dialogs are shorter: 390 dp for bonusType 0, 460 dp otherwise, at full
        // width (-1).
        int height = bonusType == 0 ? DensityUtil.dpToPx(390.0F) : DensityUtil.dpToPx(460.0F);
        ((DialogWindowHelper) getDialogHelper()).setSize(-1, height);
        rootLayout = (RelativeLayout) findViewById(R.id.dialog_bonus_setting_root);
        giftSelector = new BonusSelectPopup(context);
        giftSelectArea = findViewById(R.id.rl_choose_type);
        selectModelText = (TextView) findViewById(R.id.tv_select_model);
        giftSelectArea.setOnClickListener(this);
        chestTimeLayout = findViewById(R.id.rl_chest_time);
        chestTimeText = (TextView) findViewById(R.id.tv_chest_time);
        chestTimeLayout.setOnClickListener(this);

        passwordLayout = findViewById(R.id.rl_bonus_password);
        passwordInput = (EditText) findViewById(R.id.et_bonus_password);
        giftSelectLayout = findViewById(R.id.ll_lucky_select_gift);
        giftSelectLayout.setOnClickListener(this);

        passwordInput.addTextChangedListener(new MaxLengthTextWatcher(this));
        remainCoinLayout = findViewById(R.id.remain_coin_layout);
        remainCoinLayout.setOnClickListener(this);
        remainCoinText = (TextView) findViewById(R.id.remain_coin);
        // Shows the account gold balance; onWindowFocusChanged refreshes it later.
        UiHelper.appendAndSetText(CommonUtils2.newBuilder(""), String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().gold), remainCoinText);
        tipText = (TextView) findViewById(R.id.normal_tips_tv);
        rechargeTipLayout = findViewById(R.id.recharge_tip_layout);
        rechargeTipLayout.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.first_root);
        recordIcon = (BaseImageView) findViewById(R.id.tv_record);
        recordIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_bonus_title);
        namedLinkText = (TextView) findViewById(R.id.bonus_named_link);
        namedLinkText.setOnClickListener(this);
        chestTaskSwitch = findViewById(R.id.chest_task_switch);
        giftTab = (TextView) findViewById(R.id.tv_gift);
        giftTab.setOnClickListener(this);
        shareTab = (TextView) findViewById(R.id.tv_share);
        shareTab.setOnClickListener(this);
        giftLayout = findViewById(R.id.rl_gift);
        giftNumInput = (EditText) findViewById(R.id.tv_gift_num);
        giftNumInput.addTextChangedListener(new GiftLimitTextWatcher(this));
        selectGiftLayout = findViewById(R.id.ll_select_gift);
        selectGiftLayout.setOnClickListener(this);
        giftIcon = (LowMemImageView) findViewById(R.id.iv_gift_icon);
        luckyGiftIcon = (LowMemImageView) findViewById(R.id.iv_lucky_gift_icon);
        BaseImageView ivGiftArrow = (BaseImageView) findViewById(R.id.iv_gift_arrow);
        shareLayout = findViewById(R.id.rl_share);
        shareNumInput = (EditText) findViewById(R.id.et_share_num);
        shareNumInput.addTextChangedListener(new ShareLimitTextWatcher(this));
        goldLayout = findViewById(R.id.rl_gold);
        goldNumInput = (EditText) findViewById(R.id.et_gold_num);
        goldNumInput.addTextChangedListener(new EntryAnimationListener(this));
        bonusNumLayout = findViewById(R.id.rl_bonus_num);
        bonusNumInput = (EditText) findViewById(R.id.et_bonus_num);
        bonusNumInput.addTextChangedListener(new PeopleLimitTextWatcher(this));
        bonusDescInput = (EditText) findViewById(R.id.et_bonus_desc);
        bonusDescInput.addTextChangedListener(new DescLimitTextWatcher(this));
        bonusDescInput.setOnEditorActionListener(new SubmitOnEnterListener(this));
        // No horizontal scrolling and unlimited lines let a long description wrap instead of
        // scrolling sideways.
        bonusDescInput.setHorizontallyScrolling(false);
        bonusDescInput.setMaxLines(Integer.MAX_VALUE);
        sendButton = (TextView) findViewById(R.id.tv_send_bonus);
        sendButton.setOnClickListener(this);
        aboutIcon = (BaseImageView) findViewById(R.id.tv_about);
        aboutIcon.setOnClickListener(this);
        // The record page stays a stub until the record icon is first tapped on the main page.
        recordStub = (ViewStub) rootLayout.findViewById(R.id.bonus_record);
    }

    @Override
    public void onWindowFocusChanged(boolean isFocused) {
        super.onWindowFocusChanged(isFocused);
        // Refreshes the balance whenever the window regains focus, for example after the user
        // comes back from recharging.
        if (isFocused && remainCoinText != null) {
            UiHelper.appendAndSetText(CommonUtils2.newBuilder(""), String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().gold), remainCoinText);
        }
    }

    /**
     * Checks the coin amount against the balance and a 10000 limit, in that order, and sets the
     * input color and send button to match. Example: with 500 gold, "800" slides in the recharge
     * tip, reports act 2 and disables send; with 20000 gold, "12000" shows the max tip instead.
     * Text that is not a number returns true without changing anything, so submit's later
     * parseCount checks reject it.
     */
    public final boolean validateCoin(String count) {
        try {
            int sendCount = Integer.parseInt(count);
            if (sendCount > AccountManager2.INSTANCE.getCurrentAccount().gold) {
                if (!isDestroyed() && rechargeTipLayout != null) {
                    slideIn(rechargeTipLayout);
                    trackEvent(2);
                }
                if (goldNumInput != null) goldNumInput.setTextColor(ERROR_TEXT_COLOR);
                if (sendButton != null) sendButton.setEnabled(false);
                return false;
            } else if (sendCount > 10000) {
                showTip(R.string.dialog_bonus_task_tip_max_limit_coin);
                if (goldNumInput != null) goldNumInput.setTextColor(ERROR_TEXT_COLOR);
                if (sendButton != null) sendButton.setEnabled(false);
                return false;
            } else {
                // Valid amount: the recharge tip slides away only if it is showing, and the error
                // color and disabled button are undone.
                if (!isDestroyed() && rechargeTipLayout != null && rechargeTipLayout.getVisibility() == View.VISIBLE) {
                    slideOut(rechargeTipLayout);
                }
                if (goldNumInput != null) goldNumInput.setTextColor(DARK_TEXT_COLOR);
                if (sendButton != null) sendButton.setEnabled(true);
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns true when the text is flagged, so callers pass only when it returns false; an empty
     * input falls back to the hint text, which is then the description sent.
     */
    public final boolean validateDesc() {
        this.descText = LetterViewUtils.getText(this.bonusDescInput);
        if (TextUtils.isEmpty(this.descText)) {
            this.descText = this.bonusDescInput.getHint().toString().trim();
        }

        boolean violating = WordChecker.getInstance().checkText(descText);
        if (violating) {
            ToastUtil.showToast(context, ResourceProvider.getInstance().getString(R.string.bonus_new_violating), 1000);
        }
        return violating;
    }

    @Override
    public void show() {
        // Each time the dialog is shown, act 1 is reported.
        super.show();
        trackEvent(1);
    }

    /**
     * Drops the view in from above by its own height over 300 ms. Example: an unmeasured tip has
     * height 0, so it starts at -SLIDE_OFFSET_PX (38 dp) instead.
     */
    public final void slideIn(View view) {
        if (isDestroyed()) return;
        if (view == null) return;
        int offset = -view.getHeight();
        if (offset == 0) {
            offset = -SLIDE_OFFSET_PX;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, (float) offset, 0.0F);
        translateAnimation.setDuration(300L);
        boolean isTip = view == rechargeTipLayout;
        // The recharge tip stays shown; other tips slide out again after delayMs
        if (!isTip && !(view == rechargeTipLayout)) {
            // Clearing all pending hides first means a new tip gets the full delayMs even if an
            // older tip was due to hide sooner.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideOut(view);
                }
            }, delayMs);
        }
        // Any running slide is cleared first so the new one starts from its own offset.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    /**
     * Moves the view up by its height (or SLIDE_OFFSET_PX when unmeasured) over 300 ms and sets it
     * GONE at the end, so it stops taking space in the layout.
     */
    public final void slideOut(View view) {
        if (isDestroyed()) return;
        if (view == null) return;
        view.clearAnimation();
        int offset = -view.getHeight();
        if (offset == 0) {
            offset = -SLIDE_OFFSET_PX;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0, offset);
        translateAnimation.setDuration(300L);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        view.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    /**
     * Reports one kewl_coindrop_success event with the current form state. act values used here: 1
     * shown, 2 recharge tip raised, 3 tip tapped, 4 balance tapped, 5 submit passed checks, 6 send
     * succeeded. coindrop_type is 1 for bonusType 0, 2 for the gift task (which also reports the
     * parsed gift id and gift count) and 3 otherwise.
     */
    public final void trackEvent(int actionCode) {
        String userId;

        int kewl = this.isNewVersion ? 1 : 2;
        int type = 1;
        int giftId = 0;
        int giftNum = 0;
        if (bonusType == 0) {
            type = 1;
        } else if (bonusType == 1 && bonusMode == 0) {
            type = 2;
            giftId = BannerCommons.BannerExtraParser.parseInt(this.giftId);
            giftNum = BannerCommons.BannerExtraParser.parseInt(giftNumText);
        } else {
            type = 3;
        }
        // The treasure rule is only reported for submits of the lucky coin drop
        int bonusRule = -1;
        // Only acts 5 and later on type 1 carry the rule. Example: submit (act 5) of a lucky coin
        // drop with treasureRule 2 reports 2; the show event (act 1) reports -1.
        if (actionCode >= 5 && type <= 1) {
            bonusRule = treasureRule;
        }
        // Computed from the password text, separately from the passwordLength field reported under
        // length.
        int passwordLength = !TextUtils.isEmpty(this.password) ? this.password.length() : 0;
        // Empty texts report 0; the values come from the last submit, so events before any submit
        // report 0.
        int count = !TextUtils.isEmpty(peopleCountText) ? Integer.valueOf(peopleCountText).intValue() : 0;
        int gold = !TextUtils.isEmpty(goldAmountText) ? Integer.valueOf(goldAmountText).intValue() : 0;
        String userId2 = AccountManager2.INSTANCE.getUserId();
        if (TextUtils.isEmpty(userId2)) {
            userId = "";
        } else {
            userId = userId2;
        }
        String liveid = liveId;
        if (liveid == null) {
            liveid = "";
        }
        int passwordLengthGame = this.passwordLength;
        int giftGoldType = this.giftGold;
        EventReporter reporter = EventReporter.create("kewl_coindrop_success");
        reporter.put("userid2", userId);
        reporter.put("liveid2", liveid);
        reporter.params
                .put("kid", Integer.valueOf(kewl));
        reporter.params
                .put("coindrop_type", Integer.valueOf(type));
        reporter.params
                .put("gift_id", Integer.valueOf(giftId));
        reporter.params
                .put("gift_num", Integer.valueOf(giftNum));
        reporter.params
                .put("act", Integer.valueOf(actionCode));
        reporter.params
                .put("treasure_rule", Integer.valueOf(bonusRule));
        reporter.params
                .put("length", Integer.valueOf(passwordLengthGame));
        reporter.params
                .put("gold", Integer.valueOf(gold));
        reporter.params
                .put("cnt", Integer.valueOf(count));
        reporter.params
                .put("gift_gold", Integer.valueOf(giftGoldType));
        CommonUtils2.putAndReport(passwordLength, reporter.params, "password_length", reporter);
    }

    /**
     * The info is stored even when null; the link is only shown, with the nickname as text and the
     * link URL as tag, when the link view exists and info is not null.
     */
    public void setSelectedInfo(BonusSponsorRequest.SponsorUserInfo info) {
        this.selectedInfo = info;
        if (namedLinkText != null && info != null) {
            namedLinkText.setVisibility(View.VISIBLE);
            namedLinkText.setText(info.nickname);
            namedLinkText.setTag(this.selectedInfo.link);
        }
    }


    /**
     * Returns -1 for anything that is not an int, including empty text, so every minimum check in
     * submit rejects it.
     */
    public final int parseCount(String countText) {
        try {
            return Integer.parseInt(countText);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Nothing is shown after the dialog is destroyed or before tipText is bound; otherwise the tip
     * hides itself after delayMs.
     */
    public final void showTip(@StringRes int messageRes) {
        if (isDestroyed()) return;
        if (tipText == null) return;
        tipText.setText(messageRes);
        slideIn(tipText);
    }

    // Slides the given page in over the main content and makes it the current page
    public void switchPage(final View target, final int page) {
        // The distance comes from the main content's width. The value runs from 1 to 0 over 400
        // ms: at 0.25 with a 1000 px width the page sits at 250 px with alpha 0.75 and the content
        // at -750 px, ending with the page in place and the content fully off to the left.
        final int contentWidth = contentLayout.getWidth();
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(400L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                target.setTranslationX(contentWidth * animatedValue);
                target.setAlpha(1.0F - animatedValue);
                contentLayout.setTranslationX(-contentWidth * (1.0F - animatedValue));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                target.setVisibility(View.VISIBLE);
                // currentPage and the header change when the slide starts, so a tap during the
                // animation already sees the new page.
                currentPage = page;
                updateHeader();
            }
        });
        animator.start();
    }

    /**
     * Sets the title, the chest task switch, the back/record icon and the about icon for
     * currentPage. On page 0 the lucky coin drop shows its title while the task type shows the
     * switch instead; every sub page swaps the record icon for a back arrow, and only page 2 keeps
     * the about icon. Page 4 changes only the icons.
     */
    public void updateHeader() {
        int currentType = currentPage;
        if (currentType == 0) {
            if (bonusType == 0) {
                chestTaskSwitch.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.bonus_new_luck_coin_drop);
            } else {
                chestTaskSwitch.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
            }
            recordIcon.setImageResource(R.drawable.ic_bonus_gray_recode);
            aboutIcon.setVisibility(View.VISIBLE);
        } else if (currentType == 3) {
            chestTaskSwitch.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.bonus_new_about_coin_drop);
            recordIcon.setImageResource(R.drawable.ic_gray_arrow);
            aboutIcon.setVisibility(View.GONE);
        } else if (currentType == 2) {
            chestTaskSwitch.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.bonus_new_choose_gift);
            recordIcon.setImageResource(R.drawable.ic_gray_arrow);
            aboutIcon.setVisibility(View.VISIBLE);
        } else if (currentType == 1) {
            chestTaskSwitch.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.bonus_new_records);
            recordIcon.setImageResource(R.drawable.ic_gray_arrow);
            aboutIcon.setVisibility(View.GONE);
        } else if (currentType == 4) {
            recordIcon.setImageResource(R.drawable.ic_gray_arrow);
            aboutIcon.setVisibility(View.GONE);
        } else if (currentType == 5) {
            chestTaskSwitch.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.bonus_name_record_title);
            recordIcon.setImageResource(R.drawable.ic_gray_arrow);
            aboutIcon.setVisibility(View.GONE);
        }
    }

    // Slides the given page out and returns to the main page
    public void hidePage(View target) {
        // The width of the page being hidden is used for both views. The value runs from 0 to 1:
        // at the start the page sits in place with alpha 1 and the content at -width; at the end
        // the page is one width to the right, transparent, and the content is back at 0.
        int contentWidth = target.getWidth();
        if (!canAnimate) return;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0, 1});
        animator.setDuration(400L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                target.setTranslationX(contentWidth * animatedValue);
                target.setAlpha(1.0F - animatedValue);
                contentLayout.setTranslationX(-contentWidth * (1.0F - animatedValue));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                canAnimate = true;
                // A new layout pass is requested after the content has moved back into place.
                contentLayout.requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // The header switches back to page 0 as soon as the slide starts, and canAnimate
                // blocks further back taps until the end.
                currentPage = 0;
                canAnimate = false;
                updateHeader();
            }
        });
        animator.start();
    }

    /**
     * Sends the record page request for pageIndex with the session and live ids;
     * BonusSettingRecordCallback gets this dialog to handle the answer.
     */
    public final void requestRecords() {
        if (requesting) {
            return;
        }
        requesting = true;
        BonusRecordRequest request = new BonusRecordRequest(sessionId, liveId, pageIndex, new BonusSettingRecordCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Runs on uiHandler. Any code other than 2 is taken as success: the result is cast to
     * CoinSendResult, its remainGold is passed to setLevelCount and act 6 is reported. Code 2
     * shows a send error toast when the result has an error or is not a CoinSendResult, and the
     * not-enough-coins toast otherwise.
     */
    public ResultCallback sendCallback = new ResultCallback() {
        @Override
        public void onResult(int resultCode, final Object result) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultCode != 2) {
                        CoinSendRequest.CoinSendResult sendResult = (CoinSendRequest.CoinSendResult) result;
                        AccountManager2.INSTANCE.setLevelCount(sendResult.remainGold);
                        trackEvent(6);
                        return;
                    }

                    if (result != null && result instanceof CoinSendRequest.CoinSendResult) {
                        if (((CoinSendRequest.CoinSendResult) result).error != null) {
                            ToastUtil.showToast(context, ResourceProvider.getInstance().getString(R.string.send_error), 1000);
                        } else {
                            ToastUtil.showToast(context, ResourceProvider.getInstance().getString(R.string.chat_gift_send_no_money), 1000);
                        }
                    } else {
                        ToastUtil.showToast(context, ResourceProvider.getInstance().getString(R.string.send_error), 1000);
                    }
                }
            });
        }
    };

    /**
     * Only records with coinStatus 1 react: the dialog closes and, 50 ms later, a BonusMsgContent
     * built from the record is posted on the EventBus, marked as not mine and as not needing a
     * message added.
     */
    public BonusRecordAdapter.OnRecordClickListener recordItemListener = new BonusRecordAdapter.OnRecordClickListener() {
        @Override
        public void onRecordClick(final BonusRecordRequest.CoinRecord record) {
            if (record.coinStatus != 1) {
                return;
            }
            dismiss();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BonusMsgContent content = new BonusMsgContent(record.sender.uid, record.sender.uname, record.sender.face, 0, record.redpktId, 0, record.coinDesc, 0, record.redpktUrl);
                    content.setIsMine(false);
                    content.setRedpkt_url(record.redpktUrl);
                    content.setIsNeedAddMessage(false);
                    EventBus.getDefault().post(content);
                }
            }, 50L);
        }
    };
    public BaseImageView aboutIcon;

    /**
     * Binds the hidden description page and its web view, drawn in software. A JsBridge is exposed
     * to page scripts as "android" only when the context is an Activity; the progress bar is
     * hidden once a page finishes loading.
     */
    public void initDescWeb() {
        descLayout = (RelativeLayout) findViewById(R.id.desc_layout);
        descLayout.setVisibility(View.GONE);
        descProgress = descLayout.findViewById(R.id.bonus_progress);
        descWebView = descLayout.findViewById(R.id.bonus_web);
        descWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (context instanceof Activity) {
            GiftServiceHolder temp = SharedHolder.getInstance().store;
            Activity activity = (Activity) context;
            LiveWebView webView = descWebView;
            JsBridge jsBridge = new JsBridge(activity, webView);
            descWebView.addJavascriptInterface(jsBridge, "android");
        }

        descWebView.setListener(new BaseDialogTask() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                if (descProgress != null) {
                    descProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failUrl) {
                super.onReceivedError(view, errorCode, description, failUrl);
            }
        });
    }

    /**
     * Stores the ids first, then returns before touching any view if onCreate has not bound them
     * yet, in which case no requests are sent either. Type 0 shows the gift/grab chooser and chest
     * time; the task type shows the task switch and starts on the gift tab. Both then request the
     * task list and the red packet config for this live.
     */
    public void setLiveInfo(String sessionId, String liveId, String adminUid) {
        this.sessionId = sessionId;
        this.liveId = liveId;

        if (chestTaskSwitch == null) return;
        if (bonusType == 0) {
            chestTaskSwitch.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            giftSelectArea.setVisibility(View.VISIBLE);
            chestTimeLayout.setVisibility(View.VISIBLE);
            titleText.setText(ResourceProvider.getInstance().getString(R.string.bonus_new_luck_coin_drop));
            initDescWeb();
        } else {
            titleText.setVisibility(View.GONE);
            giftSelectLayout.setVisibility(View.GONE);
            giftSelectArea.setVisibility(View.GONE);
            chestTimeLayout.setVisibility(View.GONE);
            chestTaskSwitch.setVisibility(View.VISIBLE);
            initDescWeb();
            selectGiftTab();
            titleText.setText(ResourceProvider.getInstance().getString(R.string.bonus_new_task_coin_drop));
        }

        RedpacketTaskListRequest taskListRequest = new RedpacketTaskListRequest(liveId, new ListResultCallback(this));
        HttpManager.getInstance().sendMessage(taskListRequest);

        RedPacketConfigRequest configRequest = new RedPacketConfigRequest(liveId, new CallbackRouter(this, 25));
        HttpManager.getInstance().sendMessage(configRequest);
    }

    /**
     * Makes the gift tab active: bonusMode 0, dark text and indicator on the gift tab, gray text
     * and a transparent drawable on the share tab, and only the gift inputs shown.
     */
    public final void selectGiftTab() {
        int alpha = 0;

        bonusMode = alpha;
        giftTab.setTextColor(0xFF333333);
        Drawable indicator = ResourceProvider.getInstance().getDrawable(R.drawable.bg_chest_title_indicator);
        giftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicator);
        Drawable trans = ResourceProvider.getInstance().getDrawable(R.drawable.bg_chest_title_trans);
        shareTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, trans);
        shareTab.setTextColor(0xFF999999);
        giftLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the gift id that submit requires for gift tasks and treasure rule 2, loads its image
     * into both gift icons, and closes the gift grid if it was opened.
     */
    public void setGift(String giftId, String giftUrl) {
        this.giftId = giftId;
        giftIcon.loadImageWithCallback(giftUrl, 0, null);
        if (luckyGiftIcon != null) {
            luckyGiftIcon.loadImageWithCallback(giftUrl, 0, null);
        }
        if (giftGrid != null) {
            hidePage(giftGrid);
        }
    }

    // Checks the inputs for the current bonus type and sends the coin drop request
    public final void submit() {
        // The balance and 10000 limit are checked first; a failure there ends submit with the
        // recharge or max tip already shown.
        if (goldNumInput != null) {
            String goldText = LetterViewUtils.getText(goldNumInput);
            if (TextUtils.isEmpty(goldText)) {
                goldText = goldNumInput.getHint().toString().trim();
            }
            if (!validateCoin(goldText)) {
                return;
            }
        }

        // Empty inputs fall back to their hints, so an untouched form submits the hint values.
        password = (passwordInput != null && passwordInput.getText() != null) ? passwordInput.getText().toString() : null;
        goldAmountText = LetterViewUtils.getText(goldNumInput);
        peopleCountText = LetterViewUtils.getText(bonusNumInput);
        if (TextUtils.isEmpty(goldAmountText)) {
            goldAmountText = goldNumInput.getHint().toString().trim();
        }
        if (TextUtils.isEmpty(peopleCountText)) {
            peopleCountText = bonusNumInput.getHint().toString().trim();
        }
        boolean validated = false;
        // Shared limits: at least 100 coins, 10 to 1000 people, and no more people than coins.
        // Example: 100 coins for 150 people fails the last check and shows the
        // people-less-than-coin tip.
        if (parseCount(goldAmountText) < 100) {
            showTip(R.string.dialog_bonus_task_tip_min_limit_coin);
            goldNumInput.setTextColor(ERROR_TEXT_COLOR);
        } else if (parseCount(peopleCountText) < 10) {
            showTip(R.string.dialog_bonus_task_tip_min_limit_people);
            bonusNumInput.setTextColor(ERROR_TEXT_COLOR);
        } else if (parseCount(peopleCountText) > 1000) {
            showTip(R.string.dialog_bonus_task_tip_max_limit_people);
            bonusNumInput.setTextColor(ERROR_TEXT_COLOR);
        } else if (parseCount(peopleCountText) > parseCount(goldAmountText)) {
            showTip(R.string.dialog_bonus_task_tip_people_less_than_coin);
        } else {
            if (bonusType == 0) {
                if (!validateDesc()) {
                    // Lucky coin drop with a clean description: rule 3 needs a password and rule 2
                    // needs a chosen gift; any other rule passes.
                    if (passwordInput != null && TextUtils.isEmpty(passwordInput.getText().toString()) && treasureRule == 3) {
                        ToastUtils.show(context, R.string.treasure_chest_setting_input_command, 0);
                    } else if (!TextUtils.isEmpty(giftId) || treasureRule != 2) {
                        validated = true;
                    } else {
                        ToastUtils.show(context, R.string.treasure_chest_setting_input_gift, 0);
                    }
                }
            } else if (bonusType == 1 && bonusMode == 0) {
                // Gift task: the gift count must be 1 to 500 and a gift must be chosen before the
                // description is checked.
                giftNumText = LetterViewUtils.getText(giftNumInput);
                if (TextUtils.isEmpty(giftNumText)) {
                    giftNumText = giftNumInput.getHint().toString().trim();
                }
                if (parseCount(giftNumText) < 1) {
                    showTip(R.string.dialog_bonus_task_tip_min_limit_gift);
                    giftNumInput.setTextColor(ERROR_TEXT_COLOR);
                } else if (parseCount(giftNumText) > 500) {
                    showTip(R.string.dialog_bonus_task_tip_max_limit_gift);
                    giftNumInput.setTextColor(ERROR_TEXT_COLOR);
                } else if (TextUtils.isEmpty(giftId)) {
                    ToastUtil.showToast(context, ResourceProvider.getInstance().getString(R.string.bonus_new_choose_gift), 1000);
                } else {
                    validated = !validateDesc();
                }
            } else if (bonusType == 1 && bonusMode == 1) {
                // Share task: the share count must be 1 to 500 before the description is checked.
                shareNumText = LetterViewUtils.getText(shareNumInput);
                if (TextUtils.isEmpty(shareNumText)) {
                    shareNumText = shareNumInput.getHint().toString().trim();
                }
                if (parseCount(shareNumText) < 1) {
                    showTip(R.string.dialog_bonus_task_tip_min_limit_share);
                    shareNumInput.setTextColor(ERROR_TEXT_COLOR);
                } else if (parseCount(shareNumText) > 500) {
                    showTip(R.string.dialog_bonus_task_tip_max_limit_share);
                    shareNumInput.setTextColor(ERROR_TEXT_COLOR);
                } else {
                    validated = !validateDesc();
                }
            } else {
                validated = true;
            }
            if (!validated) {
                return;
            }
            // Past validation: act 5 is reported and the soft keyboard is hidden from whichever
            // view has focus before sending.
            trackEvent(5);
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
            CoinSendRequest sendRequest;
            if (bonusType == 0) {
                // The lucky coin drop sends mode 0 and an empty count text; the task branches send
                // bonusMode with the gift count or the share count. Each branch dismisses right
                // after sending, so the answer is handled only by sendCallback.
                sendRequest = new CoinSendRequest(sessionId, liveId, bonusType, goldAmountText, peopleCountText, descText, 0, giftId, "", password, passwordLength, treasureRule, sendCallback);
                HttpManager.getInstance().sendMessage(sendRequest);
                dismiss();
            } else if (bonusType == 1 && bonusMode == 0) {
                sendRequest = new CoinSendRequest(sessionId, liveId, bonusType, goldAmountText, peopleCountText, descText, bonusMode, giftId, giftNumText, password, passwordLength, treasureRule, sendCallback);
                HttpManager.getInstance().sendMessage(sendRequest);
                dismiss();
            } else if (bonusType == 1 && bonusMode == 1) {
                sendRequest = new CoinSendRequest(sessionId, liveId, bonusType, goldAmountText, peopleCountText, descText, bonusMode, giftId, shareNumText, password, passwordLength, treasureRule, sendCallback);
                HttpManager.getInstance().sendMessage(sendRequest);
                dismiss();
            }
        }
    }

    /**
     * Receives the codes from the recharge tip (110) and balance row (109) taps.
     */
    public interface OnActionListener {
        void onAction(int action);
    }
}
