/*
 * Shows the profile page of the user whose id is in anchorUid, with three swipeable tabs (moments,
 * profile, replays) under a collapsing header, a top bar of back, menu, share and edit buttons,
 * and a bottom bar for follow and message actions. onCreate builds the views and fragments, then
 * sends the profile, dress, gold-card, bind and group requests. When account data is available,
 * message 1 on MainHandler binds it to the header, buttons, bottom bar and profile fragment. Later
 * results arrive as messages 4, 7, 17 and 18. accountInfo, isFollowing, appBarState and
 * isHeaderDimmed are shared by the handler, the app bar offset listener, the touch dispatch and
 * the click handler, so a change to one path can restyle what another path set.
 */
package com.app.user;

import chat.ChatPresenterHost;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.AppConfig;
import app.jsbridge.StatReporter;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.ui.toast.ToastUtils;
import de.greenrobot.event.EventBus;
import app.analytics.EventReporter;
import app.live.ui.AnalyticsReporter;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.MessageHandler;
import app.letter.chat.StatsReporter;
import app.letter.chat2.GroupRepository;
import app.live.flavor.LoginFlowHandler;
import app.config3.SharedHolder;
import app.util4.ConfigHelper;
import app.resources.ResourceProvider;
import app.model4.GiftInfo;
import app.rating.RatingPanel;
import app.common.helper.GiftEventDispatcher;
import app.live.status.LiveStatusRequest;
import app.result.ResultForwarder;
import app.account.bind.BindApi;
import account.sns.BindInfoParser;
import account.sns.SocialAccountManager;
import app.user.callbacks.AnchorActCallback;
import app.user.callbacks.AnchorActPetListener;
import app.user.callbacks.AnchorActTabListener;
import app.user.callbacks.AnchorOptionCallback;
import app.user.callbacks.HttpRequestBatcher;
import app.user.callbacks.NoticePopStats;
import events.AnchorBottomEnableEvent;
import app.storage.MmkvStore;
import app.pay.CommonUtils2;
import loginreport.ParamEncoder;
import app.dialog.bind.LevelUpDialogController;
import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.follow.fragment.MomentsFragment;
import com.app.follow.message.DynamicConstant;
import com.app.letter.data.DataController;
import com.app.letter.data.UserInfo;
import com.app.letter.util.BlockadeDialog;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NetVideoStatUtils;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.skinengine.view.SkinImageView;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.EditAttribActivity;
import com.app.user.account.GoldCardListRequest;
import com.app.user.account.UserWearDressRequest;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.anchorpage.adapter.AnchorPagerAdapter;
import com.app.user.anchorpage.fragment.PersonalFra;
import com.app.user.dialog.DialogUtils;
import com.app.user.dialog.OtherShareFragmentDialog;
import com.app.user.dialog.WatchAlertDialog;
import com.app.user.fra.LiveRecordFragment;
import com.app.user.view.AnchorBottomLayout;
import com.app.user.view.AnchorHeaderLayout;
import com.app.user.view.PhotoBanner;
import com.app.user.view.PopupDismissListener;
import com.app.user.view.PopupWindowHolder;
import com.app.user.view.ViewTranslationXAnimationListener;
import com.app.util.UserUtils;
import com.app.view.AudioEmotionAnimView;
import com.app.view.BaseImageView;
import com.app.view.FlashNameLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.RtlViewPager;
import com.app.view.ServerFrescoImage;
import com.google.android.material.appbar.AppBarLayout;
import com.torrovex.video.chat.presenter.pet.PetStatusPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the top bar and visitor views, the listener for the
 * bottom bar and the replay list, and a listener registered with LetterDispatcher and
 * DataController in onCreate.
 */
public class AnchorAct extends BaseAnchorAct implements View.OnClickListener,
        AnchorBottomLayout.OnAnchorBottomListener, LiveRecordFragment.RecordListener, MessageHandler,
        DataController.DataListener {
    /**
     * Static, so the value is shared by every instance in the process. Once a user confirms the
     * watch alert in onVideoBitmap it stays false, and nothing in this class sets it back to true.
     */
    public static boolean watchAlertEnabled = true;
    public PersonalFra personalFragment;
    public MomentsFragment momentsFragment;
    /**
     * Derived from accountInfo.relation in message 1, and also copied into accountInfo.muted.
     * updateFollowCount reads it to decide whether the follower count goes up or down.
     */
    public boolean isFollowing;

    public AnchorHeaderLayout headerLayout = null;

    public FlashNameLayout nameLayout = null;
    public BaseImageView backButton = null;
    public BaseImageView menuButton = null;
    public BaseImageView shareButton = null;
    public LowMemImageView editButton = null;
    public LMCommonImageView verifyIcon = null;
    public BaseImageView titleBackground = null;
    public RatingPanel ratingPanel;
    public ViewStub levelRatingStub;
    /**
     * Set only while handling message 1. It is 17 when both the anchor's level and the viewer's
     * level reach requiredLevel, or when the flavor check is off. It is 19 when only the anchor is
     * below, and 18 when the viewer is below.
     */
    public int rankStatus = 17;
    /**
     * The default of 3 is overwritten in onCreate with AppConfig.getInboxLevel() before any
     * message 1 can run, because the handler is only posted to and never handled synchronously.
     */
    public int requiredLevel = 3;
    /**
     * Created in onCreate before message 1 is posted. It also runs videoResultCallback's work on
     * the main thread, and onDestroy clears its queue.
     */
    public MainHandler mainHandler4 = null;
    /**
     * Passed to PersonalFra in onCreate, which may be null at that point. Messages 1 and 4 replace
     * null with an empty list before handing it to personalFragment.updateAccountData.
     */
    public ArrayList<SnsAccountBO> snsAccounts = null;
    public FrescoImageWarpper petIcon;
    public FrescoImageWarpper petPlatformIcon;
    public View visitorBackground;
    public View visitorLoginView;
    public View closeVisitorView;

    public AudioEmotionAnimView dressBigView;
    public ServerFrescoImage dressSmallView;
    public RtlViewPager viewPager;
    public SmartTabLayout tabLayout;
    public View tabDivider;
    public LiveRecordFragment replayFragment;
    public FrameLayout topLayout;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout containerLayout;
    /**
     * Non-null only after onCreate. onResume skips the live-status request while it is null, and
     * the request's result goes to both this dispatcher and videoResultCallback through
     * ResultForwarder.
     */
    public GiftEventDispatcher dynamicsLoader;
    /**
     * Guards loadVideoStat so that only one video query is in flight. It is cleared only in the
     * query callbacks, and only while the activity is still alive.
     */
    public boolean isVideoStatLoading;
    /**
     * When set with a non-empty image2, onResume redraws the small dress view from it each time
     * the page comes back to the foreground.
     */
    public GiftInfo giftInfo;
    /**
     * Y position of the last ACTION_DOWN, kept between touch events so that dispatchTouchEvent can
     * measure upward drags.
     */
    public float touchDownY;
    public SkinImageView decorationBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_anchor_page);
        initIntentData();
        tabLayout = findViewById(R.id.tabs_layout);
        viewPager = findViewById(R.id.anchor_view_pager);
        // Fragments need an account even before the profile request answers. When no account came
        // with the intent, an empty AccountInfo that carries only the uid is passed instead.
        // this.accountInfo itself stays null in that case.
        AccountInfo accountInfo = this.accountInfo != null ?
                                  this.accountInfo : new AccountInfo();
        if (this.accountInfo == null) {
            accountInfo.uid = anchorUid;
        }
        PersonalFra personalFra = new PersonalFra();
        Bundle personalArgs = new Bundle();
        personalArgs.putString("uid", anchorUid);
        personalArgs.putParcelable("account", accountInfo);
        personalArgs.putParcelableArrayList("sns", snsAccounts);
        personalArgs.putInt("key_canclick", canClick ? 1 : 0);
        personalFra.setArguments(personalArgs);
        personalFragment = personalFra;
        // The moments list is opened with type 5 on the viewer's own page and with type 6 on
        // anyone else's. Both use the same dynamic URL.
        if (TextUtils.equals(anchorUid, AccountManager2.INSTANCE.getCurrentAccount().uid)) {
            momentsFragment = MomentsFragment.newInstanceWithUser(DynamicConstant.MY_DYNAMIC_URL.getVal(),
                                                                  anchorUid,
                                                                  5, "", canClick);
        } else {
            momentsFragment = MomentsFragment.newInstanceWithUser(DynamicConstant.MY_DYNAMIC_URL.getVal(),
                                                                  anchorUid,
                                                                  6, "", canClick);
        }
        LiveRecordFragment recordFragment = new LiveRecordFragment();
        Bundle recordArgs = new Bundle();
        // Page type 1 marks the viewer's own replays and 2 marks another user's. The check
        // compares against getUserId(), while the moments check above compares against
        // getCurrentAccount().uid.
        recordArgs.putInt("key_page_type",
                          TextUtils.equals(anchorUid, AccountManager2.INSTANCE.getUserId()) ? 1 : 2);
        recordArgs.putParcelable("key_account", accountInfo);
        recordFragment.setArguments(recordArgs);
        replayFragment = recordFragment;
        replayFragment.listener = this;
        // The fragment order must match the title order below, because AnchorPagerAdapter pairs
        // them by index: moments, profile, replay.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(momentsFragment);
        fragments.add(personalFragment);
        fragments.add(replayFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(ResourceProvider.getInstance().getString(R.string.moment));
        titles.add(ResourceProvider.getInstance().getString(R.string.other_tab_profile));
        titles.add(ResourceProvider.getInstance().getString(R.string.replay));
        AnchorPagerAdapter pagerAdapter = new AnchorPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, an offscreen limit of 2 keeps every tab's fragment alive. Swiping
        // between tabs therefore never recreates a fragment or reloads its data.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new AnchorActTabListener(this));
        // Tabs start hidden, and paging is not changed here. Message 17 later toggles the tabs and
        // paging together through setTabsVisible.
        tabLayout.setVisibility(View.GONE);
        containerLayout = findViewById(R.id.container);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Registers the listener that restyles the top bar as the header expands or collapses, and
        // that gates the replay tab's pull-to-refresh.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        topLayout = (FrameLayout) findViewById(R.id.top_layout);
        headerLayout = new AnchorHeaderLayout(this, anchorUid);
        // The header receives callType and callState before both fields are overwritten with 8
        // further down. It keeps the values they held when onCreate started.
        headerLayout.callType = callType;
        headerLayout.callState = callState;
        headerLayout.setCanOnClick(canClick);
        petIcon = (FrescoImageWarpper) headerLayout.findViewById(R.id.anchor_pet_icon);
        petPlatformIcon = (FrescoImageWarpper) headerLayout.findViewById(R.id.anchor_pet_platform_icon);

        topLayout.addView(headerLayout);
        decorationBar = (SkinImageView) headerLayout.findViewById(
                R.id.decoration_horizontal_bar);
        bottomLayout = (AnchorBottomLayout) findViewById(R.id.layout_anchor_bottom);
        ViewGroup actionContainer = bottomLayout.rootView;
        // rootView can be null. In that case canClick is not passed to the bottom bar either, and
        // the bar keeps its own default.
        if (actionContainer != null) {
            bottomLayout.canClick = canClick;
            actionContainer.setVisibility(canClick ? View.VISIBLE : View.GONE);
        }
        titleBackground = (BaseImageView) findViewById(R.id.img_bg_anchor_title);
        TextView userName = (TextView) headerLayout.findViewById(R.id.tv_user_num);
        backButton = (BaseImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        nameLayout = (FlashNameLayout) findViewById(R.id.txt_name);
        // The collapsed-bar title is capped at 120 dp wide so that it does not run into the
        // buttons on the right.
        nameLayout.getTextView().setTextSize(20.0f);
        nameLayout.getTextView().setMaxWidth(DensityUtil.dpToPx(120.0f));
        // The name and the menu, share and edit buttons start disabled, so they ignore taps until
        // message 1 has bound a non-null accountInfo. The click handler relies on this when it
        // reads accountInfo.relation.
        nameLayout.setEnabled(false);
        nameLayout.setOnClickListener(this);
        verifyIcon = (LMCommonImageView) findViewById(R.id.img_verify_info);
        tabDivider = findViewById(R.id.tab_divider);
        menuButton = (BaseImageView) findViewById(R.id.img_menu);
        menuButton.setEnabled(false);
        menuButton.setOnClickListener(this);
        shareButton = (BaseImageView) findViewById(R.id.img_share);
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(this);
        editButton = (LowMemImageView) findViewById(R.id.img_edit);
        editButton.setEnabled(false);
        editButton.setOnClickListener(this);
        levelRatingStub = (ViewStub) findViewById(R.id.level_rating_vs);

        visitorBackground = findViewById(R.id.bg_visitor);
        visitorLoginView = findViewById(R.id.txt_visitor_login);
        closeVisitorView = findViewById(R.id.img_close_visitor);
        // showVisitorMask returns early when the mask is already visible, so calling it more than
        // once is harmless.
        if (AccountManager2.INSTANCE.hasValidAccount()) {
            showVisitorMask();
        }

        // The pet presenter is added as a lifecycle observer, so it follows this activity's
        // lifecycle and is not torn down in onDestroy.
        PetStatusPresenter petStatusPresenter = new PetStatusPresenter();
        petStatusPresenter.bind(this, anchorUid, "",
                                new AnchorActPetListener(this));
        getLifecycle().addObserver(petStatusPresenter);

        dressBigView = findViewById(R.id.dress_big);
        dressSmallView = findViewById(R.id.dress_small);
        // Registers for letter-store updates about this one uid only. An empty uid registers
        // nothing.
        if (!TextUtils.isEmpty(anchorUid)) {
            ArrayList<String> userIdList = new ArrayList<>();
            userIdList.add(anchorUid);
            DataController.getInstance().addListener(this, userIdList);
        }
        vipUpgradeNotifier = new LevelUpDialogController(this);
        LetterDispatcher.getInstance().addListener(this, false);
        EventBus.getDefault().register(this);

        // The count passed here is fixed at 3. callType and callState are then set to 8 for the
        // rest of the page's life.
        pendingDialog = new NoticePopStats(3);
        callType = 8;
        callState = 8;
        dynamicsLoader = new GiftEventDispatcher();
        mainHandler4 = new MainHandler(this);
        // Message 1 is posted here only when an account came with the intent, and it is handled
        // after onCreate returns. Otherwise the profile request's callback supplies the account,
        // and a loading dialog is shown until then.
        if (this.accountInfo != null) {
            Message.obtain(mainHandler4, 1).sendToTarget();
        }
        this.requiredLevel = AppConfig.getInboxLevel();
        if (anchorUid != null) {
            if (anchorUid.equals(AccountManager2.INSTANCE.getUserId())) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        // The key is the string form of this instance's hashCode. The profile, bind and group
        // requests are sent between registerKey and flushKey with this key, so new requests for
        // this page belong between those two calls.
        String key = "" + hashCode();
        HttpRequestBatcher.INSTANCE.registerKey(key);

        if (this.accountInfo == null) {
            showLoadingDialog();
        }
        isInitialized = true;
        String profileUid = anchorUid;
        String kLiveMeProfileUID = LiveMeCommonFlavor.getProfileUid();

        final AccountQueryCallback callback1 = new AccountQueryCallback(this);

        // Asks for the profile with the personal_page_decoration field. Its answer goes to
        // AccountQueryCallback, which holds this activity.
        HttpManager.getInstance().sendMessage(
                new AccountHttp.ProfileRequest(profileUid, 2, "personal_page_decoration",
                                               kLiveMeProfileUID, callback1));
        boolean isMeLogin = AccountManager2.INSTANCE.hasValidAccount();
        // Only a viewer without a valid account sends the bind request and the request for the
        // anchor's group list. The group result goes to AnchorResultCallback.
        if (!isMeLogin) {
            AccountInfo account1 = new AccountInfo();
            account1.uid = anchorUid;
            AnchorLoginCallback anchorLoginCallback = new AnchorLoginCallback(this);
            SocialAccountManager accountManager = SocialAccountManager.Holder.INSTANCE;
            BindApi.GetBindRequest bindRequest = new BindApi.GetBindRequest(true, account1,
                    new BindInfoParser(accountManager, anchorLoginCallback));
            HttpManager.getInstance().sendMessage(bindRequest);
            int result = 3;
            anchorLoginCallback.onResult(result, null);
            GroupRepository.GroupRepositoryHolder.instance.requestNonEmptyList(anchorUid, new AnchorResultCallback(this));
        }

        HttpRequestBatcher.INSTANCE.flushKey(key);

        if (!TextUtils.isEmpty(anchorUid)) {
            String uid = anchorUid;
            DressInfoCallback callback = new DressInfoCallback(this);
            UserWearDressRequest request = new UserWearDressRequest(uid, callback);
            HttpManager.getInstance().sendMessage(request);

            // The gold-card list is requested only when the config value is exactly 1, and any
            // other value, including the default 0, hides the gold-card layout. A uid that is
            // empty skips both the dress request and the gold-card request.
            boolean isGoldCardShow =
                    ConfigHelper.getIntValue("selection_gold_card", "key_gold_card_show", 0) == 1;
            if (isGoldCardShow) {
                String uid1 = anchorUid;
                GoldCardResultCallback callback2 = new GoldCardResultCallback(this);
                GoldCardListRequest request1 = new GoldCardListRequest(uid1, callback2);
                HttpManager.getInstance().sendMessage(request1);
            } else if (headerLayout.goldCardLayout != null) {
                headerLayout.goldCardLayout.setVisibility(View.GONE);
            }
        }

        int kid = sourceType;
        String hostId = anchorUid;

        // Reports page entry with kid set to sourceType and hostid set to the anchor uid. hostid
        // becomes an empty string when the uid is null, and k_con is always 0.
        EventReporter reporterImp = new EventReporter("kewl_110001");
        reporterImp.setTrackEnabled(true);
        ContentValues values = reporterImp.values;
        values.put("kid", kid);
        reporterImp.addParam("hostid", hostId != null ? hostId : "");

        int k_con = 0;
        CommonUtils2.putAndReport(k_con, values, "k_con", reporterImp);
    }

    /**
     * The menu is shown only when it is both requested and canClick is true, so a page opened
     * without click rights never shows it.
     */
    public final void setMenuVisible(boolean visible) {
        if (menuButton != null) {
            menuButton.setVisibility(visible && canClick ? View.VISIBLE : View.GONE);
        }
    }

    public void setTabDividerVisible(boolean visible) {
        if (tabDivider != null) {
            tabDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTabsVisible(boolean visible) {
        if (visible) {
            if (tabLayout != null && viewPager != null) {
                tabLayout.setVisibility(View.GONE);
                viewPager.setPagingEnabled(false);
            }
        } else {
            if (tabLayout != null && viewPager != null) {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setPagingEnabled(true);
            }
        }
    }

    /**
     * Blocks the page for visitors. The touch listener consumes every touch on the mask so that
     * nothing below it receives one, even after setClickable(false). The drag callback stops the
     * app bar from being pulled, and the login-click stat is reported with 11 and 1.
     */
    public final void showVisitorMask() {
        if (visitorBackground.getVisibility() == View.VISIBLE) {
            return;
        }
        visitorBackground.setVisibility(View.VISIBLE);
        visitorBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        visitorLoginView.setOnClickListener(this);
        closeVisitorView.setOnClickListener(this);
        visitorBackground.setClickable(false);
        // The cast assumes that the app bar's layout params are CoordinatorLayout params and that
        // its behavior is an AppBarLayout.Behavior.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
        ParamEncoder.reportLoginClick(11, 1);
    }

    /**
     * Each resume on another user's page asks for that user's live status, and videoResultCallback
     * then loads video stats. The viewer's own page skips the request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(anchorUid) && !TextUtils
                .equals(anchorUid, AccountManager2.INSTANCE.getUserId())) {
            if (dynamicsLoader != null) {
                String userid = anchorUid;
                int requestType = 1;
                ResultCallback callback = videoResultCallback;
                HttpManager.getInstance().sendMessage(
                        new LiveStatusRequest(userid,
                                              requestType,
                                              new ResultForwarder(dynamicsLoader,
                                                                  callback)));
            }
        }
        if (giftInfo != null && !TextUtils.isEmpty(giftInfo.image2)) {
            dressSmallView.displayImage(giftInfo.image2, -1);
        }
    }

    /**
     * Leaving the foreground stops the banner video, hides the big dress animation and dismisses
     * the tip popup through updatePopupTip(false).
     */
    @Override
    public void onPause() {
        super.onPause();
        if (headerLayout != null && headerLayout.photoBanner != null) {
            headerLayout.photoBanner.stopVideo();
        }
        if (dressBigView != null) {
            dressBigView.setVisibility(View.GONE);
        }
        updatePopupTip(false);
    }

    /**
     * Releases the banner's video view and player, and clears the banner adapter's handler and
     * this page's handler so that no queued message runs after destruction. It also stops the
     * level flipper, the name animation, the rating panel and a running header animator. Nulling
     * the fields makes later null checks in callbacks skip that work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headerLayout != null) {
            if (headerLayout.photoBanner != null) {
                PhotoBanner photoBanner = headerLayout.photoBanner;
                if (photoBanner.adapter != null) {
                    AnchorBannerAdapter adapter = photoBanner.adapter;
                    if (adapter.currentVideoView != null) {
                        adapter.currentVideoView.stopPlayback();
                        adapter.currentVideoView.suspend();
                        adapter.currentVideoView = null;
                    }
                    if (adapter.player != null) {
                        adapter.player.release();
                        adapter.player = null;
                    }
                    adapter.handler.removeCallbacksAndMessages(null);
                }
                headerLayout.photoBanner = null;
            }
            if (headerLayout.levelFlipper != null) {
                if (headerLayout.levelFlipper.isFlipping()) {
                    headerLayout.levelFlipper.stopFlipping();
                }
                headerLayout.levelFlipper = null;
            }
            if (headerLayout.goldCardLayout != null) {
                headerLayout.goldCardLayout.removeCardViews();
                if (headerLayout.goldCardLayout.lifecycle != null) {
                    headerLayout.goldCardLayout.lifecycle = null;
                }
            }
        }
        if (mainHandler4 != null) {
            mainHandler4.removeCallbacksAndMessages(null);
        }

        if (nameLayout != null) {
            nameLayout.stop();
        }
        if (ratingPanel != null) {
            ratingPanel.detach();
            ratingPanel = null;
        }
        if (headerAnimator != null && headerAnimator.isRunning()) {
            headerAnimator.cancel();
            headerAnimator = null;
        }
    }

    /**
     * By the EventBus naming rule, this runs on the main thread. It changes the bottom bar only
     * when the event's uid is non-empty and equals this page's anchorUid, so events for other
     * pages are ignored.
     */
    public void onEventMainThread(AnchorBottomEnableEvent event) {
        if (event != null && !TextUtils.isEmpty(event.uid) && bottomLayout != null) {
            if (TextUtils.isEmpty(anchorUid)) {
                return;
            }
            if (!event.uid.equals(anchorUid)) {
                return;
            }
            bottomLayout.setEnabled(event.enabled);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the activity is finishing or destroyed are dropped before any
        // view id is checked.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.img_menu) {
            boolean following = AccountInfo.isGameCoverTypeOne(accountInfo.relation);
            boolean isInBlacklist = false;
            MmkvStore notifySharePrefs = MmkvStore.fromName(this,
                    CommonUtils2.newBuilder("notifi_mamager_sp_name")
                                .append(AccountManager2.INSTANCE.getUserId()).toString());
            // The blacklist is a comma-separated string in an MMKV store named after the current
            // user id. Splitting an empty string gives one empty element, which the check below
            // treats as an empty list, so the loop is skipped.
            String blackList = notifySharePrefs.mmkv.getString("notifi_blacklist", "");
            String[] mBlackList = blackList.split(",");
            if (mBlackList != null && mBlackList.length > 0 && !TextUtils.isEmpty(mBlackList[0])) {
                for (String block : mBlackList) {
                    // Every id is also added to notifyBlacklist, so repeated menu opens add the same
                    // ids again.
                    notifyBlacklist.add(block);
                    if (accountInfo.uid != null
                        && TextUtils.equals(accountInfo.uid, block)) {
                        isInBlacklist = true;
                    }
                }
            }
            // The choice dialog receives the blocked flag, the follow state and whether this
            // anchor is in the viewer's notification blacklist. It can return null, in which case
            // nothing is shown.
            AnchorOptionCallback optionCallback = new AnchorOptionCallback(this, isInBlacklist);
            Dialog alertDlg = DialogUtils.showAnchorChoiceDialog(this,
                                                                 isAnchorBlocked,
                                                                 following, isInBlacklist, optionCallback);
            if (alertDlg != null) {
                alertDlg.show();
            }
            StatReporter.reportActivity(4002);
        } else if (vid == R.id.img_edit) {
            if (destroyed || isDestroyed() || isFinishing()) {
                return;
            }
            Intent intent = new Intent(this, EditAttribActivity.class);
            intent.putExtra("key_source", 12);
            // Request code 260 is matched in onActivityResult, which rebinds the header to the
            // current account after editing.
            startActivityForResult(intent, 260);
        } else if (vid == R.id.img_back) {
            // The back button returns result 257 to the caller before finishing. The close-visitor
            // button finishes without setting a result.
            setResult(257);
            finish();
            StatReporter.reportActivity(4003);
        } else if (vid == R.id.img_share) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("account", this.accountInfo);
            OtherShareFragmentDialog dialog = new OtherShareFragmentDialog();
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "");
            StatReporter.reportActivity(4001);
        } else if (vid == R.id.txt_name) {
            // Five taps on the name within five seconds copy the user id.
            if (startTime3 == 0) {
                startTime3 = System.currentTimeMillis();
                pendingCount += 1;
            } else if (System.currentTimeMillis() - startTime3 < 5000) {
                pendingCount += 1;
                if (pendingCount >= 5) {
                    if (accountInfo != null) {
                        String userID = accountInfo.uid;
                        ToastUtils.showText(this, userID, Toast.LENGTH_SHORT);
                        ClipboardManager cmb =
                                (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("user_info",
                                                              userID);
                        cmb.setPrimaryClip(clip);
                    }
                    startTime3 = 0;
                    pendingCount = 0;
                }
            } else {
                startTime3 = 0;
                pendingCount = 0;
            }
        } else if (vid == R.id.txt_visitor_login) {
            // The login-click stat is reported with 11 and 3 before the login flow is opened,
            // through the shared client cast to LoginFlowHandler.
            ParamEncoder.reportLoginClick(11, 3);
            ((LoginFlowHandler) SharedHolder.getInstance().client).openLogin(this, "0");
        } else if (vid == R.id.img_close_visitor) {
            finish();
        }
    }

    public static class EmptyHolder2 {
    }

    /**
     * The EventBus event of the anchor page (MyAttributeFragmentNew subscribes to it).
     */
    public static class AnchorEvent {
    }

    /**
     * Messages: 1 binds accountInfo to the page, 4 delivers social accounts, 7 delivers the group
     * list, 17 toggles the tabs, and 18 copies the account into the profile fragment. Work is
     * skipped when the referenced activity is gone or finishing.
     */
    public class MainHandler extends Handler {
        public WeakReference<AnchorAct> activityRef = null;

        public MainHandler(AnchorAct act) {
            this.activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            AnchorAct anchorAct = this.activityRef.get();
            if (anchorAct == null) {
                return;
            }
            if (!anchorAct.isFinishing()) {
                switch (msg.what) {
                    case 1:
                        // Message 1 also checks the enclosing instance. That instance is the same
                        // activity, because onCreate builds the handler with this.
                        if (AnchorAct.this.destroyed
                            || AnchorAct.this.isDestroyed()) {
                            return;
                        }

                        AccountInfo accountInfo = anchorAct.accountInfo;
                        if (accountInfo != null) {
                            // Stats are requested for videoId and then for hostVid. When both are
                            // set, the second call returns at once because the first query is
                            // still in flight.
                            if (!TextUtils.isEmpty(accountInfo.videoId)) {
                                anchorAct.loadVideoStat(anchorAct.accountInfo.videoId);
                            }
                            if (!TextUtils.isEmpty(anchorAct.accountInfo.hostVid)) {
                                anchorAct.loadVideoStat(anchorAct.accountInfo.hostVid);
                            }

                            // Only blockState 1 marks the anchor as blocked. Any other value
                            // clears the flag, so a later message 1 can unblock the page.
                            if (anchorAct.accountInfo.blockState == 1) {
                                anchorAct.isAnchorBlocked = true;
                            } else {
                                anchorAct.isAnchorBlocked = false;
                            }

                            // The name becomes tappable only when there is a nickname to show. It
                            // flashes in gold when commonExt says so, with white text for the
                            // expanded header.
                            if (!TextUtils.isEmpty(anchorAct.accountInfo.nickname)) {
                                anchorAct.nameLayout.setEnabled(true);
                                anchorAct.nameLayout.getTextView().setText(anchorAct.accountInfo.nickname);
                                anchorAct.nameLayout.applyStyle(
                                        (anchorAct.accountInfo.commonExt != null && anchorAct.accountInfo.commonExt.isFlashing()),
                                        0xfff4c471, 0xffffffff,
                                        anchorAct.accountInfo.commonExt != null ? anchorAct.accountInfo.commonExt.marquee : null);
                            }

                            if (!TextUtils.isEmpty(anchorAct.accountInfo.wornBadge)) {
                                anchorAct.verifyIcon.displayImage(anchorAct.accountInfo.wornBadge, 0, null);
                            } else {
                                anchorAct.verifyIcon.setVisibility(View.GONE);
                            }
                            // Enables the buttons that were disabled in onCreate. From this point
                            // on, onClick can read accountInfo.
                            anchorAct.menuButton.setEnabled(true);
                            anchorAct.shareButton.setEnabled(true);
                            anchorAct.editButton.setEnabled(true);

                            if (LiveMeCommonFlavor.isFlavorEnabled()) {
                                // Example with requiredLevel 3: anchor at level 2 and viewer at
                                // level 5 gives 19. Anchor at level 2 and viewer at level 1 first
                                // gives 19 and then 18, because the viewer check runs last. Levels
                                // 3 and 3 give 17.
                                if (anchorAct.accountInfo.level >= anchorAct.requiredLevel
                                    && (int) AccountManager2.INSTANCE.getCurrentAccount().level
                                       >= anchorAct.requiredLevel) {
                                    anchorAct.rankStatus = 17;
                                } else {
                                    if (anchorAct.accountInfo.level < anchorAct.requiredLevel) {
                                        anchorAct.rankStatus = 19;
                                    }
                                    if (AccountManager2.INSTANCE.getCurrentAccount().level
                                        < anchorAct.requiredLevel) {
                                        anchorAct.rankStatus = 18;
                                    }
                                }
                            } else {
                                anchorAct.rankStatus = 17;
                            }

                            // On the viewer's own page, the menu is hidden and the edit button is
                            // shown. The share button follows canClick unless sharing is disabled.
                            boolean isSelf = TextUtils.equals(anchorAct.anchorUid,
                                                              AccountManager2.INSTANCE.getUserId());
                            if (isSelf) {
                                anchorAct.setMenuVisible(false);
                                if (!CommonsSDK.isShareDisabled()) {
                                    if (anchorAct.shareButton != null) {
                                        anchorAct.shareButton.setVisibility(
                                                anchorAct.canClick ? View.VISIBLE : View.GONE);
                                    }
                                }
                                anchorAct.editButton.setVisibility(View.VISIBLE);
                                anchorAct.bottomLayout.setOnAnchorBottomListener(anchorAct);
                            } else {
                                // Service accounts have no menu, so the share button moves to a 5
                                // dp end margin to fill the menu's slot. Other users keep the
                                // menu, and share sits 45 dp from the end.
                                if (anchorAct.accountInfo.isService()) {
                                    anchorAct.setMenuVisible(false);
                                    anchorAct.editButton.setVisibility(View.GONE);
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) anchorAct.shareButton.getLayoutParams();
                                    layoutParams.setMarginEnd(DensityUtil.dpToPx(5.0f));
                                    anchorAct.shareButton.setLayoutParams(layoutParams);

                                } else {
                                    anchorAct.setMenuVisible(true);
                                    anchorAct.editButton.setVisibility(View.GONE);
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) anchorAct.shareButton.getLayoutParams();
                                    layoutParams.setMarginEnd(DensityUtil.dpToPx(45.0f));
                                    anchorAct.shareButton.setLayoutParams(layoutParams);
                                }

                                if (!CommonsSDK.isShareDisabled()) {
                                    if (anchorAct.shareButton != null) {
                                        anchorAct.shareButton.setVisibility(
                                                anchorAct.canClick ? View.VISIBLE : View.GONE);
                                    }
                                }

                                // The follow state comes from the relation field. The bottom bar's
                                // follow and message buttons take the same state.
                                anchorAct.isFollowing = AccountInfo.isGameCoverTypeOne(anchorAct.accountInfo.relation);

                                anchorAct.accountInfo.muted = anchorAct.isFollowing;
                                anchorAct.bottomLayout.setVisibility(View.VISIBLE);

                                if (anchorAct.isFollowing) {
                                    anchorAct.bottomLayout.setFollowStatus(true);
                                    anchorAct.bottomLayout.setMessageStatus(true);
                                } else {
                                    anchorAct.bottomLayout.setFollowStatus(false);
                                    anchorAct.bottomLayout.setMessageStatus(false);
                                    String uid = anchorAct.accountInfo.uid;
                                    // When the viewer does not follow the anchor, a
                                    // follow-exposure stat is reported, but only for a logged-in
                                    // viewer and a known uid.
                                    if (AccountManager2.INSTANCE
                                                .isLoggedIn()
                                        && !TextUtils.isEmpty(uid)) {
                                        AnalyticsReporter.reportFollowAll(
                                                1, 5, uid, AccountManager2.INSTANCE.getUserId(), -1);
                                    }

                                }
                                anchorAct.bottomLayout.setOnAnchorBottomListener(anchorAct);
                            }

                            anchorAct.headerLayout.bindAccountInfo(anchorAct.accountInfo, anchorAct.anchorUid);
                        }

                        // A blocked anchor gets the type-2 notice with stat source 8. Its callback
                        // leaves the page through handleDialogResult.
                        if (anchorAct.isAnchorBlocked) {
                            new BlockadeDialog(anchorAct, 2, anchorAct.accountInfo.uid, 8,
                                               new AnchorActCallback(anchorAct)).show();
                            BlockadeDialog.reportBlockEvent(8, 1, 1);
                        }

                        // While the bottom bar is visible, the pager is given a 110 dp bottom
                        // margin so the tab content is not hidden under the bar. New params are
                        // created if the pager has none.
                        if (anchorAct.bottomLayout != null
                            && anchorAct.bottomLayout.getVisibility() == View.VISIBLE) {
                            ViewGroup.MarginLayoutParams lParams = (CoordinatorLayout.LayoutParams) anchorAct.viewPager.getLayoutParams();
                            if (lParams == null) {
                                lParams = new CoordinatorLayout.LayoutParams(
                                        CoordinatorLayout.LayoutParams.MATCH_PARENT,
                                        CoordinatorLayout.LayoutParams.MATCH_PARENT
                                );
                            }
                            lParams.bottomMargin = DensityUtil.dpToPx(110.0f);
                            anchorAct.viewPager.setLayoutParams(lParams);
                        }
                        if (anchorAct.snsAccounts == null) {
                            anchorAct.snsAccounts = new ArrayList<>();
                        }
                        if (anchorAct.personalFragment != null) {
                            anchorAct.personalFragment.updateAccountData(anchorAct.snsAccounts,
                                                                         anchorAct.accountInfo);
                        }
                        // Message 18 follows 150 ms later and copies the account into the profile
                        // fragment and its adapter once they exist.
                        anchorAct.mainHandler4.sendEmptyMessageDelayed(18, 150L);
                        break;
                    case 4:
                        // msg.obj is expected to hold the social account list. Null is replaced
                        // with an empty list, so the profile fragment always receives a list.
                        anchorAct.snsAccounts = (ArrayList<SnsAccountBO>) msg.obj;
                        if (anchorAct.snsAccounts == null) {
                            anchorAct.snsAccounts = new ArrayList<>();
                        }
                        if (anchorAct.personalFragment != null) {
                            anchorAct.personalFragment.updateAccountData(
                                    anchorAct.snsAccounts,
                                    anchorAct.accountInfo);
                        }
                        break;
                    case 7:
                        // Only arg1 1 with a List payload counts as a result. Any other message
                        // sets an empty list, which clears the header's groups.
                        if (msg.arg1 == 1 && msg.obj instanceof List) {
                            List<GroupDetailBo> list = (List<GroupDetailBo>) msg.obj;
                            if (anchorAct.headerLayout != null) {
                                anchorAct.headerLayout.setGroupList(list);
                            }
                        } else {
                            ArrayList<GroupDetailBo> list = new ArrayList<>();
                            if (anchorAct.headerLayout != null) {
                                anchorAct.headerLayout.setGroupList(list);
                            }
                        }
                        break;
                    case 17:
                        // msg.obj must be a Boolean. It is unboxed and passed to setTabsVisible.
                        anchorAct.setTabsVisible((Boolean) msg.obj);
                        break;
                    case 18:
                        // Both the fragment and its adapter get the same account instance, so
                        // later edits to accountInfo on this page are visible to them.
                        if (anchorAct.personalFragment != null && anchorAct.accountInfo != null) {
                            anchorAct.personalFragment.accountInfo = anchorAct.accountInfo;
                            if (anchorAct.personalFragment.adapter != null) {
                                anchorAct.personalFragment.adapter.accountInfo = anchorAct.accountInfo;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with RESULT_OK carries a tag list under "list", which replaces the header
        // tags. Request 260 comes from the edit button and rebinds the header to the current
        // account, whatever the result code.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList tags = data.getParcelableArrayListExtra("list");
                headerLayout.setTagList(tags);
            }
        } else if (requestCode == 260) {
            headerLayout
                    .bindAccountInfo(AccountManager2.INSTANCE.getCurrentAccount(), AccountManager2.INSTANCE.getUserId());
        }
    }

    /**
     * Queries the stats of one video and passes the result, or null on error, to setVideoInfo. A
     * call made while another query is pending is ignored.
     */
    public final void loadVideoStat(String videoUid) {
        if (isVideoStatLoading) {
            return;
        }
        isVideoStatLoading = true;
        NetVideoStatUtils.queryVideoInfo(videoUid, 0,
                                         new NetVideoStatUtils.QueryCallback() {
                    @Override
                    public void onSuccess(NetVideoStatUtils.QueryResult result) {
                        if (!isFinishing() && !isDestroyed()) {
                            // The flag is cleared only while the activity is alive. After the
                            // activity finishes it stays true, which no longer matters.
                            isVideoStatLoading = false;
                            ContentValues videoStatData = new ContentValues();
                            setVideoInfo(AnchorAct.this, result.videoInfo);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (!isFinishing() && !isDestroyed()) {
                            isVideoStatLoading = false;
                            ContentValues videoStatData = new ContentValues();
                            setVideoInfo(AnchorAct.this, null);
                        }
                    }
                }, null);
    }

    @Override
    public void onRecordsLoaded(int position) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A tapped replay opens the player with mode 2 when the page allows clicks. When the alert is
     * still enabled and the network type is 0, the watch alert asks first.
     */
    @Override
    public void onVideoBitmap(VideoDataInfo info, Bitmap bitmap) {
        if (!isFinishing() && !isDestroyed()) {
            if (ChatPresenterHost.isClickable(canClick)) {
                if (watchAlertEnabled
                    && NetworkUtil.getNetworkType(getApplicationContext())
                       == 0) {
                    WatchAlertDialog dialog = new WatchAlertDialog(this);
                    dialog.clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any button other than cancel and close counts as confirming.
                            // Confirming dismisses the dialog, turns the alert off for every later
                            // page and starts playback. Cancel and close only dismiss.
                            if (v.getId() != R.id.txt_cancel
                                && v.getId() != R.id.img_close) {
                                dialog.dismiss();
                                watchAlertEnabled = false;
                                LiveVideoPlayerFragment.startLive(AnchorAct.this, info, null, null, 2);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    };
                    dialog.show();
                } else {
                    LiveVideoPlayerFragment.startLive(this, info, null, null, 2);
                }
            }
        }
    }

    /**
     * Passing null hands the header no video info, which happens on query error and when the
     * live-status result has no address.
     */
    public static void setVideoInfo(AnchorAct act, VideoDataInfo info) {
        if (act.headerLayout != null) {
            act.headerLayout.setVideoDataInfo(info);
        }
    }

    /**
     * Callers must update isFollowing first, because it chooses the direction. For example, with
     * 10 followers and isFollowing now true, the count becomes 11, and false gives 9. Both the
     * following and follower texts are then redrawn.
     */
    public static void updateFollowCount(AnchorAct act) {
        AccountInfo accountInfo = act.accountInfo;
        if (accountInfo != null) {
            if (act.isFollowing) {
                accountInfo.followerCount++;
            } else {
                accountInfo.followerCount--;
            }
            AnchorHeaderLayout headerLayout = act.headerLayout;
            // The header gets the same AccountInfo instance, so the changed count is shared with
            // it.
            headerLayout.accountInfo = accountInfo;
            TextView followView = headerLayout.followingNumText;
            if (followView != null && headerLayout.fansNumText != null) {
                followView.setText(UserUtils.formatNumber(accountInfo.followingCount));
                headerLayout.fansNumText.setText(UserUtils.formatNumber(accountInfo.followerCount));
            }
        }
    }

    /**
     * Results can arrive off the main thread, so the work is posted to mainHandler4. Only flag 1
     * with a VideoDataInfo is used: a non-empty address loads stats, and an empty one clears the
     * header's video info.
     */
    public ResultCallback videoResultCallback = new ResultCallback() {
        @Override
        public void onResult(int flag, Object info) {
            mainHandler4.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (!isFinishing() && !isDestroyed() && flag == 1) {
                                          if (info instanceof VideoDataInfo) {
                                              String videoAddr = ((VideoDataInfo) info).address;
                                              if (!TextUtils.isEmpty(videoAddr)) {
                                                  loadVideoStat(videoAddr);
                                              } else {
                                                  setVideoInfo(AnchorAct.this, null);
                                              }
                                          }
                                      }
                                  }
                              }
            );
        }
    };

    @Override
    public void onSkippedVideo(VideoDataInfo info) {
    }

    /**
     * Offset 0 means fully expanded and an offset at least as large as the total scroll range
     * means fully collapsed. Anything between counts as IDLE. Each branch restyles the bar only
     * when the state changes, so repeated offsets of the same state do no work.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                // Expanding restores the light icons, hides the title and badge, makes the title
                // background transparent and shows the rating panel. It also clears isHeaderDimmed
                // so that the next upward drag can dim again.
                if (appBarState != BaseAnchorAct.State.EXPANDED) {
                    isHeaderDimmed = false;
                    shareButton.setImageResource(R.drawable.anchor_share_icon);
                    backButton.setImageResource(R.drawable.anchor_back_icon);
                    menuButton.setImageResource(R.drawable.anchor_more_icon);
                    editButton.setImageResource(R.drawable.anchor_editor_icon);
                    nameLayout.setVisibility(View.INVISIBLE);
                    verifyIcon.setVisibility(View.INVISIBLE);
                    titleBackground.setAlpha(0.0f);
                    if (ratingPanel != null) {
                        ratingPanel.show();
                    }
                }
                appBarState = BaseAnchorAct.State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (appBarState != BaseAnchorAct.State.COLLAPSED) {
                    shareButton.setImageResource(R.drawable.ic_anchor_share_black);
                    backButton.setImageResource(R.drawable.new_anchor_back_black);
                    menuButton.setImageResource(R.drawable.ic_anchor_more_black);
                    editButton.setImageResource(R.drawable.mine_editor_black);
                    nameLayout.setVisibility(View.VISIBLE);
                    titleBackground.setAlpha(1.0f);
                    if (accountInfo != null && !TextUtils.isEmpty(accountInfo.wornBadge)) {
                        verifyIcon.setVisibility(View.VISIBLE);
                    } else {
                        verifyIcon.setVisibility(View.INVISIBLE);
                    }
                    nameLayout.applyStyle(
                            (accountInfo != null && accountInfo.commonExt != null && accountInfo.commonExt.isFlashing()),
                            0xfff4c471, 0xff000000,
                            accountInfo != null && accountInfo.commonExt != null ? accountInfo.commonExt.marquee : null);
                    if (ratingPanel != null) {
                        ratingPanel.hide();
                    }
                }
                appBarState = BaseAnchorAct.State.COLLAPSED;
            } else {
                // Entering the in-between state hides the tab divider, and nothing in this
                // listener shows it again.
                if (appBarState != BaseAnchorAct.State.IDLE) {
                    setTabDividerVisible(false);
                }
                appBarState = BaseAnchorAct.State.IDLE;
            }
            // The replay list can be pulled to refresh only while the header is fully expanded, so
            // the refresh gesture does not compete with collapsing the header.
            if (replayFragment != null) {
                SwipeRefreshLayout refreshLayout = replayFragment.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(verticalOffset == 0);
                }
            }
        }
    };

    public boolean isClosing = false;
    public boolean isInitialized = false;
    /**
     * Set by an upward drag in dispatchTouchEvent and cleared when the header fully expands. It
     * stops the dimming from being applied again on every move event.
     */
    public boolean isHeaderDimmed = false;
    /**
     * Cancelled and dropped in onDestroy only when it is running. An animator that has ended stays
     * referenced.
     */
    public AnimatorSet headerAnimator;
    /**
     * When null, updatePopupTip does nothing. Otherwise it holds the popup window and content view
     * that the tip animation works on.
     */
    public PopupWindowHolder tipPopupController;

    /**
     * The block notice of the viewed user, as a BlockadeDialog with the given stat source: banned
     * (the profile is shown to some relations only) gives the ban text for the relation to the
     * viewer, whose answer leaves the page; blocked gives the type-2 notice the bind shows for a
     * blocked anchor, answered the same way; else the plain type-0 "block this user" dialog of the
     * page's menu, whose confirm adds the block.
     */
    @Override
    public void showFollowDialog(boolean blocked, boolean banned, int source) {
        // Without account data the dialog has no uid or relation to use, so nothing is shown.
        // Nothing is shown either on a finishing or destroyed page.
        if (accountInfo == null || isFinishing() || isDestroyed()) {
            return;
        }
        BlockadeDialog dialog;
        if (banned) {
            dialog = new BlockadeDialog(this, true, accountInfo.relation);
            dialog.resultCallback = new AnchorActCallback(this);
            dialog.source = source;
        } else if (blocked) {
            dialog = new BlockadeDialog(this, 2, accountInfo.uid, source, new AnchorActCallback(this));
        } else {
            dialog = new BlockadeDialog(this, 0, accountInfo.uid, source, null);
        }
        dialog.show();
        // The block stat is reported for the block and blocked dialogs but not for the ban dialog.
        // Its second value is 1 when blocked and 0 otherwise.
        if (!banned) {
            BlockadeDialog.reportBlockEvent(source, blocked ? 1 : 0, 1);
        }
    }

    /**
     * The answer of the blocked-profile notice (the type-2 BlockadeDialog shown when the anchor is
     * blocked, through AnchorActCallback): the notice has no other choice - its confirm and close
     * buttons both answer - so the profile that cannot be shown is left.
     */
    public final void handleDialogResult() {
        // Skipping finish() on a page that is already finishing avoids a second finish when both
        // dialog buttons answer.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Dismisses the tip unless the argument is true and the activity is alive. In that case the
     * content slides left over 500 ms with an accelerating curve, and PopupDismissListener is
     * attached to the animation.
     */
    public final void updatePopupTip(boolean shown2) {
        boolean shown = false;
        if (tipPopupController == null) {
            return;
        }
        if (shown2 && isAlive()) {
            shown = true;
        }
        if (!shown) {
            PopupWindow popupWindow = tipPopupController.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            ViewGroup contentView = tipPopupController.contentView;
            if (contentView != null) {
                int maxWidth = PopupWindowHolder.MAX_WIDTH_PX;
                // Example: on a 1080 px screen with a maximum width of 800 px, startX is 140. At a
                // density of 3, 20 dp is 60 px, so endX = min(940, 1020) = 940 and the content
                // moves to -940.
                int startX = (DensityUtil.getScreenWidth() - maxWidth) / 2;
                PopupDismissListener listener = new PopupDismissListener(tipPopupController);
                int offset = DensityUtil.dpToPx(1.0f);
                int endX = Math.min(maxWidth + startX,
                                    DensityUtil.getScreenWidth() - offset * 20);
                ValueAnimator animator = new ValueAnimator();
                animator.setStartDelay(0);
                animator.setDuration(500L);
                animator.setFloatValues(0.0f, -endX);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(
                        new ViewTranslationXAnimationListener(
                                tipPopupController, contentView
                        )
                );
                animator.addListener(listener);
                animator.start();
            }
        }
    }

    /**
     * Every event is still passed to super, so the dimming never takes the gesture away from
     * scrolling or clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // An upward drag of more than 50 px dims the bar once: dark icons and a
                // half-transparent title background. For example, a down at y 800 and a move to y
                // 740 is 60 px. It depends on the back, share and menu buttons and the title
                // background being present.
                if (touchDownY - moveY > 50 && !isHeaderDimmed && titleBackground != null) {
                    if (shareButton != null && backButton != null && menuButton != null) {
                        isHeaderDimmed = true;
                        shareButton.setImageResource(R.drawable.ic_anchor_share_black);
                        backButton.setImageResource(R.drawable.new_anchor_back_black);
                        menuButton.setImageResource(R.drawable.ic_anchor_more_black);
                        editButton.setImageResource(R.drawable.mine_editor_black);
                        titleBackground.setAlpha(0.5f);
                    }
                }
                break;

        }
        return super.dispatchTouchEvent(event);
    }

    // The letter store's answers for the anchor this page registered for in onCreate; the page
    // shows the anchor from its own profile request, so none of them changes the page.
    @Override
    public void onUserLoaded(int op, UserInfo user) {
    }

    @Override
    public void onListChanged(int op, ArrayList<String> userList) {
    }

    @Override
    public void onStatusChanged(String fbid, int code) {
    }

    @Override
    public void onUserSaved(UserInfo user) {
    }

    @Override
    public void onUserUpdated(UserInfo user) {
    }

    @Override
    public void onMessageSent(UserInfo user) {
    }

    @Override
    public void onUnreadMessage(UserInfo user) {
    }

    @Override
    public void onReadMessage(int type, UserInfo user) {
    }
}
