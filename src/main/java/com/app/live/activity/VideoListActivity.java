package com.app.live.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.media.DialogLock;
import app.dialog4.DialogController;
import app.letter.listener2.LetterViewUtils;
import app.fond.CmsMessageRequest;
import app.live.callback.AppUpdateResultCallback;
import app.live.callback.CheckInBadgeTask;
import app.live.callback.CheckInResultCallback;
import app.live.callback.ShowCheckInDialogCallback;
import app.live.callback.VideoListAnimateRunnable;
import app.live.callback.VideoListAnimatorListener;
import app.live.callback.VideoListBadgeResetTask;
import app.live.callback.VideoListBadgeUpdateTask;
import app.live.callback.VideoListCallback;
import app.live.callback.VideoListCheckInTask;
import app.live.callback.VideoListClearBadgeTask;
import app.live.callback.VideoListDialogListener;
import app.live.callback.VideoListPrepareListener;
import app.live.moderation.ShowConfigLoader;
import app.live.callback.VideoListDismissListener2;
import app.live.callback.VideoListUserCallback;
import app.util2.PrefsStore;
import base.app.live.share.ShareConfig;
import checkin.CheckInPresenter;
import checkin.cms.CheckInInfo;
import navigation.BottomNavigation;

import com.app.BloodEyeApplication;
import com.app.common.http.HttpManager;
import com.app.follow.fragment.FollowFragment;
import com.app.homepage.AbstractHomePage;
import com.app.letter.view.fragment.MsgFragment;
import com.app.live.Fragment.MyAttributeFragmentNew;
import com.app.live.activity.dialog.ShortDownLoadDialog;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.user.HomePageFra;
import com.app.user.account.AccountConfig;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.UserForbidBO;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.login.view.ui.ForbidUserDialog;
import com.app.user.task.CheckInDialogCallback;
import com.app.user.task.DailyCheckInDialog;
import com.app.user.view.navigation.bottom.HomeBottomNavigationView;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Calendar;

/**
 * The home screen the splash leads to. It holds one page at a time in the main frame (home, follow,
 * messages or me), switched from the bottom navigation, and the check-in entrance, the visitor
 * login bar and the dialogs that come up over the home page.
 *
 * <p>What it opens with comes from the intent: "open_param" picks the page or action, "source"
 * tells who asked for it (see the static start methods).
 */
public class VideoListActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "VideoListActivity";

    /** Tab number of the home sub-tab shown last, put into crash reports. */
    public static String topTabId = "";

    // open_param values
    public static final int OPEN_HOME = 1;
    public static final int OPEN_FOLLOW = 2;
    public static final int OPEN_UPLIVE = 3;
    public static final int OPEN_ME = 4;
    public static final int OPEN_MESSAGE = 5;
    public static final int OPEN_HOME_TAB = 7;
    public static final int OPEN_FRAGMENT = 8;
    /** From 10 on the home screen opens the login page first (logged out, kicked out, forbidden). */
    public static final int OPEN_LOGIN = 10;

    public static final String EXTRA_OPEN_PARAM = "open_param";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_EXTEND = "extend";
    public static final String EXTRA_LOGIN_FLAG = "login_flag";
    public static final String EXTRA_LOGIN_FROM = "login_from";
    public static final String EXTRA_JUMP_INTENT = "jump_intent";
    public static final String EXTRA_USER_FORBID = "user_forbid";

    /** Message of the home handler: the account was refreshed, so the views that show it follow. */
    public static final int MSG_ACCOUNT_UPDATED = 401;

    public final HomeHandler mainHandler2 = new HomeHandler(this);
    public final Handler handler = mainHandler2;
    public final Handler baseHandler = mainHandler2;

    {
        // The base handler posts plain runnables; the home screen also gets messages on it.
        mainHandler = mainHandler2;
    }

    // pages
    public Fragment currentFragment;
    public Fragment mainFragment;
    public HomePageFra homePageFra;
    public HomePageFra homePageFragment;
    public FollowFragment followFragment;
    public MsgFragment msgFragment;
    public MyAttributeFragmentNew meFragment;

    // bottom navigation
    public BottomNavigation bottomNavigation;
    public HomeBottomNavigationView bottomNavigationLayout;
    public View bottomBarView;
    public long lastHomeTabClickTime;
    public int meTabClickCount;

    // check-in entrance
    public ViewStub checkInStub;
    public View checkInPopFather;
    public View checkInPop;
    public View checkInRedDot;
    public ServerFrescoImage activityIcon;
    public LMCommonImageView activityBg;
    public ServerFrescoImage activityCenterImage;
    public View checkInBadge;
    public View commonImageView;
    public View slideView;
    public int checkInCount;
    public CheckInDialogCallback arCheckInDialog;
    public DailyCheckInDialog normalCheckInDialog;
    /** The lock a check-in's result dialog takes to open. */
    public final DialogLock checkInResultLock = new DialogLock();

    // visitor login bar
    public ViewStub visitorLoginStub;
    public ViewGroup floatingContainer;

    // dialogs over the home page
    public DialogController sessionManager;
    public final DialogPriorityManager dialogPriorityManager = new DialogPriorityManager();

    // short video sharing from the home lists
    public ShareDialogFragment shareDialogFragment;
    public ShortDownLoadDialog downloadDialog;
    /** Loads the go-live page's mode switches for the signed-in user. */
    public ShowConfigLoader prepareConfigLoader;

    public static Intent createIntent(Context context, int openParam, int source) {
        Intent intent = new Intent(context, VideoListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The home screen is the root of the app: going to it clears what stands above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_OPEN_PARAM, openParam);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    public static void startWithSource(Context context, int source) {
        context.startActivity(createIntent(context, OPEN_HOME, source));
    }

    public static void startWithOpenParam(Activity activity, int openParam, int source) {
        activity.startActivity(createIntent(activity, openParam, source));
    }

    public static void openVideoList(Context context, int openParam) {
        context.startActivity(createIntent(context, openParam, 0));
    }

    public static void openVideoListTab(Context context, int openParam, int source) {
        context.startActivity(createIntent(context, openParam, source));
    }

    public static void launch(Activity activity, int openParam) {
        activity.startActivity(createIntent(activity, openParam, 0));
    }

    public static void launchWithTab(Activity activity, int openParam) {
        launch(activity, openParam);
    }

    public static void launchWithTabs(Activity activity, int openParam, int source) {
        startWithOpenParam(activity, openParam, source);
    }

    /** Opens the home screen on a home sub-tab (by its tab number) or on a page by its name. */
    public static void startWithTabType(Activity activity, int openParam, String tab, int source) {
        Intent intent = createIntent(activity, openParam, source);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, int openParam, String tab, int source) {
        startWithTabType(activity, openParam, tab, source);
    }

    public static void launchWithFragment(Activity activity, int openParam, String fragmentName, int source) {
        startWithTabType(activity, openParam, fragmentName, source);
    }

    /** Opens the broadcast page over the home screen; extend is the extra the message carried. */
    public static void showBroadcastPage(Activity activity, int openParam, int source, String extend, int from) {
        Intent intent = createIntent(activity, openParam, source);
        intent.putExtra(EXTRA_EXTEND, extend);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Goes to the home screen and from there to the login page, with the page to open once the
     * user is logged in. The login page takes no account, so account is not passed on.
     */
    public static void startWithLogin(Context context, int openParam, int loginFlag, int loginFrom,
                                      Intent jumpIntent, AccountInfo account) {
        startWithUserForbid(context, openParam, loginFlag, loginFrom, jumpIntent, account, null);
    }

    public static void startForLogin(Context context, int openParam, int loginFlag, int loginFrom,
                                     Intent jumpIntent, AccountInfo account) {
        startWithLogin(context, openParam, loginFlag, loginFrom, jumpIntent, account);
    }

    public static void startWithUserForbid(Context context, int openParam, int loginFlag, int loginFrom,
                                           Intent jumpIntent, AccountInfo account, UserForbidBO forbid) {
        Intent intent = createIntent(context, openParam, loginFrom);
        intent.putExtra(EXTRA_LOGIN_FLAG, loginFlag);
        intent.putExtra(EXTRA_LOGIN_FROM, loginFrom);
        if (jumpIntent != null) {
            intent.putExtra(EXTRA_JUMP_INTENT, jumpIntent);
        }
        if (forbid != null) {
            intent.putExtra(EXTRA_USER_FORBID, forbid);
        }
        context.startActivity(intent);
    }

    public static void startUplive(VideoListActivity activity) {
        UpLiveActivity.startUpLive(activity, null, 1);
    }

    /** The home page's own broadcast button. */
    public static void openMyLiveFromPrize(VideoListActivity activity) {
        UpLiveActivity.startUpLive(activity, null, 2);
    }

    public static boolean isShortVideoEnabled() {
        return !ShareConfig.isShortVideoDisabled();
    }

    public static String today() {
        return LetterViewUtils.appendCalendarFields(Calendar.getInstance(), 1, new StringBuilder(), "", 6);
    }

    /**
     * Shows the check-in entrance in its state for today, and the red dot until today's check-in
     * is recorded. The entrance slides its hint in once a day.
     */
    public static void postCheckInTask(final VideoListActivity activity) {
        activity.mainHandler.post(new VideoListCheckInTask(activity));
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.destroyed) {
                    return;
                }
                activity.activityCenterImage = activity.activityIcon;
                activity.checkInBadge = activity.checkInRedDot;
                activity.commonImageView = activity.checkInPopFather;
                activity.slideView = activity.checkInPop;
                new CheckInBadgeTask(activity).run();
                String animDate = PrefsStore.getInstance(BloodEyeApplication.instance)
                        .getString("latest_anim_activity_date", "");
                activity.mainHandler.post(new VideoListAnimateRunnable(activity, !TextUtils.equals(animDate, today())));
            }
        });
    }

    /**
     * The letter counts the message presenter dispatches (its plain and special unread) on the home
     * badge, which keeps them for the next start, and on the launcher's; with none left the badges
     * clear.
     */
    public void showLetterBadge(int unread, int disturb) {
        if (unread > 0 || disturb > 0) {
            mainHandler2.post(new VideoListBadgeUpdateTask(this, unread, disturb, false));
            mainHandler2.post(new VideoListBadgeResetTask(this, unread));
        } else {
            mainHandler2.post(new VideoListClearBadgeTask(this));
        }
    }

    /** Shakes the check-in entrance; at the end it shows the entrance icon again. */
    public static void playGiftAnimation(VideoListActivity activity) {
        if (activity.activityCenterImage == null || activity.destroyed) {
            return;
        }
        ObjectAnimator shake = ObjectAnimator.ofFloat(activity.activityCenterImage, "rotation",
                0f, -15f, 15f, -15f, 15f, 0f);
        shake.setDuration(800L);
        shake.addListener(new VideoListAnimatorListener(activity));
        shake.start();
    }

    /** Shows the daily check-in dialog once a day, when no other home dialog is up. */
    public static void showCheckInDialog(final VideoListActivity activity, final CheckInInfo info) {
        if (activity.isFinishing() || activity.isDestroyed() || info == null) {
            return;
        }
        activity.dialogPriorityManager.request(activity, new Runnable() {
            @Override
            public void run() {
                DailyCheckInDialog dialog = new DailyCheckInDialog(activity);
                // Bound in onCreate, so it must be set before show.
                dialog.checkInData = info;
                // The server's "a" group gets style B, as DailyCheckInLMDialog decides it.
                dialog.useAltLayout = TextUtils.equals(info.abTest, "a");
                dialog.setCallback(new VideoListDialogListener(activity));
                // After a check-in with gifts the result dialog opens only once it takes the home's
                // check-in lock, keyed by this dialog, so only this dialog's closing releases it.
                dialog.callback = activity.checkInResultLock;
                dialog.callbackKey = dialog;
                // At the countdown's end (a new check-in day) the open dialog gets the new state.
                dialog.callback2 = new ShowCheckInDialogCallback(activity);
                // The dialog's own dismissal (countdown, pulse, VideoListDialogListener) runs first,
                // then the home's dialog queue hears of it.
                final VideoListDismissListener2 queueListener = new VideoListDismissListener2(activity);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog.onDismiss(dialogInterface);
                        queueListener.onDismiss(dialogInterface);
                    }
                });
                activity.normalCheckInDialog = dialog;
                dialog.show();
                PrefsStore.getInstance(BloodEyeApplication.instance)
                        .putString("latest_check_in_dialog_show_date_" + AccountManager2.INSTANCE.getUserId(), today());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        bottomNavigationLayout = (HomeBottomNavigationView) findViewById(R.id.bottom_navigation_layout);
        bottomNavigation = bottomNavigationLayout;
        bottomBarView = bottomNavigationLayout;
        bottomNavigationLayout.setOnNavigationClickListener(new VideoListCallback(this));
        showHomePage(AbstractHomePage.TabType.TAB_FEATURE);
        handleIntent(getIntent());
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            AccountConfig.requestConfig("", new VideoListUserCallback(this));
            CheckInPresenter.SingletonHolder.INSTANCE.checkInStatus(new CheckInResultCallback(this));
            // The go-live page's switches (multi-beam, beauty, audio and game room modes) for this user, kept for the
            // prepare page (VideoListPrepareListener).
            prepareConfigLoader = new ShowConfigLoader("", true, AccountManager2.INSTANCE.getUserId(),
                    new VideoListPrepareListener(this));
            prepareConfigLoader.reload(false, 0);
        }
        postCheckInTask(this);
        // The update check, whose answer may bring up the update dialog.
        HttpManager.getInstance().sendMessage(new CmsMessageRequest(new AppUpdateResultCallback(this)));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAvatarVisibility();
    }

    @Override
    public void onDestroy() {
        mainHandler2.removeCallbacksAndMessages(null);
        if (prepareConfigLoader != null) {
            prepareConfigLoader.release();
        }
        if (sessionManager != null) {
            sessionManager.dismiss();
            sessionManager = null;
        }
        super.onDestroy();
    }

    /** Acts on what the intent asks for: a page, a home sub-tab, a broadcast, or the login page. */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int openParam = intent.getIntExtra(EXTRA_OPEN_PARAM, OPEN_HOME);
        int source = intent.getIntExtra(EXTRA_SOURCE, 0);
        LogHelper.d(TAG, "handleIntent openParam = " + openParam + ", source = " + source);
        if (openParam >= OPEN_LOGIN) {
            UserForbidBO forbid = intent.getParcelableExtra(EXTRA_USER_FORBID);
            if (forbid != null) {
                new ForbidUserDialog(this, forbid, intent.getIntExtra(EXTRA_LOGIN_FLAG, 0)).show();
            }
            Intent jumpIntent = intent.getParcelableExtra(EXTRA_JUMP_INTENT);
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                if (jumpIntent != null) {
                    startActivity(jumpIntent);
                }
            } else if (forbid == null) {
                LoginMainAct.startLoginMainAct(this, intent.getIntExtra(EXTRA_LOGIN_FLAG, 0),
                        intent.getIntExtra(EXTRA_LOGIN_FROM, 0), "", null, null);
            }
            return;
        }
        switch (openParam) {
            case OPEN_FOLLOW:
                showFollowPage();
                break;
            case OPEN_UPLIVE:
                showHomePage(AbstractHomePage.TabType.TAB_FEATURE);
                UpLiveActivity.startUpLive(this, null, source);
                break;
            case OPEN_ME:
                showMePage(source);
                break;
            case OPEN_MESSAGE:
                showMessagePage(source);
                break;
            case OPEN_HOME_TAB:
                showHomePage(tabTypeOf(intent.getStringExtra(EXTRA_TAB)));
                break;
            case OPEN_FRAGMENT:
                if ("DynamicFragment".equals(intent.getStringExtra(EXTRA_TAB))) {
                    showFollowPage();
                } else {
                    showHomePage(AbstractHomePage.TabType.TAB_FEATURE);
                }
                break;
            default:
                showHomePage(AbstractHomePage.TabType.TAB_FEATURE);
                break;
        }
    }

    public static AbstractHomePage.TabType tabTypeOf(String tabNumber) {
        for (AbstractHomePage.TabType type : AbstractHomePage.TabType.values()) {
            if (type.getTabNumber().equals(tabNumber)) {
                return type;
            }
        }
        return AbstractHomePage.TabType.TAB_FEATURE;
    }

    /** Puts the page in the main frame; the pages made before are kept hidden, not rebuilt. */
    public final void switchFragment(Fragment fragment) {
        if (fragment == currentFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_frame_layout, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        mainFragment = fragment;
    }

    public void showHomePage(AbstractHomePage.TabType tabType) {
        if (homePageFra == null) {
            homePageFra = new HomePageFra();
            homePageFra.navigationClickListener = new HomeNavigationListener(this);
            homePageFragment = homePageFra;
        }
        switchFragment(homePageFra);
        topTabId = tabType.getTabNumber();
        // Posted, so the page is picked once the fragment just added has its pager.
        mainHandler2.post(new HomePageFra.SwitchTabRunnable(new WeakReference<>(homePageFra), tabType));
    }

    public void showFollowPage() {
        if (followFragment == null) {
            followFragment = new FollowFragment();
        }
        switchFragment(followFragment);
    }

    /** Same as a tap on the follow tab, for the bubble over it. */
    public void switchToFollow2() {
        showFollowPage();
        onBottomTabClicked();
    }

    /** Same as a tap on the message tab (from is the page source, as in showMessagePage). */
    public void switchToMessage2(int from) {
        showMessagePage(from);
        onBottomTabClicked();
    }

    public void showMessagePage(int from) {
        if (msgFragment == null) {
            msgFragment = MsgFragment.newInstance(String.valueOf(from));
        }
        switchFragment(msgFragment);
    }

    public void showMePage(int from) {
        if (meFragment == null) {
            meFragment = new MyAttributeFragmentNew();
        }
        switchFragment(meFragment);
    }

    /** Any bottom tab tap: the visitor bar and the check-in entrance follow the page shown. */
    public void onBottomTabClicked() {
        updateAvatarVisibility();
        if (checkInPopFather != null) {
            checkInPopFather.setVisibility(currentFragment == homePageFra ? View.VISIBLE : View.GONE);
        }
    }

    /** Guests see the visitor login bar; logged-in users don't. */
    public void updateAvatarVisibility() {
        if (floatingContainer != null) {
            floatingContainer.setVisibility(AccountManager2.INSTANCE.isLoggedIn() ? View.GONE : View.VISIBLE);
        }
    }

    /** A dialog may come up over the home page only when none of the others is showing. */
    public boolean canShowDialog() {
        return !isFinishing() && !isDestroyed() && sessionManager == null && arCheckInDialog == null
                && normalCheckInDialog == null && !dialogPriorityManager.showing;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkin_pop_father) {
            // The entrance opens the dialog for a user who hasn't signed, whenever it was last shown.
            CheckInPresenter.SingletonHolder.INSTANCE.checkInStatus((code, data) -> mainHandler.post(() -> {
                if (code == 1 && data instanceof CheckInInfo && ((CheckInInfo) data).isSigned != 1) {
                    showCheckInDialog(this, (CheckInInfo) data);
                }
            }));
        } else if (id == R.id.visitor_login_layout) {
            LoginMainAct.launchLoginMain(this, 2, 15);
        }
    }

    /** Handler of the home screen: takes plain runnables and the account update message. */
    public static class HomeHandler extends Handler {
        public final WeakReference<VideoListActivity> activityRef;

        public HomeHandler(VideoListActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoListActivity activity = activityRef.get();
            if (activity == null || activity.destroyed) {
                return;
            }
            if (msg.what == MSG_ACCOUNT_UPDATED) {
                activity.updateAvatarVisibility();
            }
        }
    }

    /**
     * Lets one home dialog show at a time: a dialog asked for while another is up waits and comes
     * up when that one is dismissed.
     */
    public static class DialogPriorityManager {
        public boolean showing = false;
        public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

        public void request(VideoListActivity activity, Runnable show) {
            if (showing || !activity.canShowDialog()) {
                pending.add(show);
                return;
            }
            showing = true;
            show.run();
        }

        public void onDialogDismissed(VideoListActivity activity) {
            activity.normalCheckInDialog = null;
            notifyDismissed(activity);
        }

        public void notifyDismissed(VideoListActivity activity) {
            showing = false;
            Runnable next = pending.poll();
            if (next != null && !activity.isFinishing() && !activity.isDestroyed()) {
                request(activity, next);
            }
        }
    }

    /** Listener of the home page's top bar; it reaches the activity through outer. */
    public static class HomeNavigationListener extends VideoListActivity$NavigationListener {
        public final VideoListActivity outer;

        public HomeNavigationListener(VideoListActivity activity) {
            super(activity);
            this.outer = activity;
        }
    }
}
