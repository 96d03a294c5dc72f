package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.app.BloodEyeApplication;
import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.ImageUtils;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginBaseAct;
import com.app.util.AppActionDispatcher;
import com.app.util.AppDelegate;
import com.app.live.utils.CommonsSDK;
import com.europe.live.R;
import com.torrovex.money.view.RechargeDialogFragment;

import java.util.ArrayList;

import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.context.AppState;
import app.letter.chat.NotifyDisturbHelper;
import app.qrcard.FaceLoadCallback;
import app.qrcard.QRCardView;
import app.util2.PrefsStore;
import appcore.AppEnvironment;
import com.torrovex.tasksystem.TaskActivity;

/**
 * The app's session listener: what is on screen (from the application's activity tracker) and
 * the device facts that requests send along. It is also the app's AppActionDispatcher, as the
 * modules cast the session listener to either, and the app's delegate (AppState.sInstance), which
 * the notification, web and IM code cast to AppDelegate and AppEnvironment.
 */
public class AppHelper2 extends AppActionDispatcher implements AppState.SessionListener, AppState.Delegate,
        AppDelegate, AppEnvironment {
    public static AppHelper2 instance;
    public static final AppHelper2 INSTANCE = new AppHelper2();

    /** The support (customer service) area and service group the login status check last gave. */
    public String supportArea = "";
    public String supportServiceGroup = "";

    private static ActivityTracker tracker() {
        BloodEyeApplication app = BloodEyeApplication.instance;
        return app != null ? app.activityTracker : ActivityTracker.getInstance();
    }

    public Activity getTopActivity() {
        return tracker().getTopActivity();
    }

    /**
     * Puts activity in front of the tracked ones (called as an activity starts again), so
     * getTopActivity() answers the one the user sees.
     */
    public void setTopActivity(Activity activity) {
        ActivityTracker tracker = tracker();
        synchronized (tracker.activities) {
            tracker.activities.remove(activity);
            tracker.activities.add(activity);
        }
    }

    /** The activity in front. */
    public Activity getForegroundAct() {
        return getTopActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public String getTopActivityName() {
        return tracker().getTopActivityName();
    }

    /** The open activities whose class has this simple name. */
    public ArrayList<Activity> getActivitiesByName(String simpleName) {
        return tracker().findActivitiesBySimpleName(simpleName);
    }

    /** How many activities are in the given lifecycle state (1 started, 2 resumed, 3 stopped). */
    public int getActivityCount(int state) {
        return tracker().countActivitiesWithState(state);
    }

    /** The lifecycle state the tracker holds for the activity, 0 when it holds none. */
    public int getActivityState(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Integer state = tracker().activityCounts.get(activity);
        return state != null ? state : 0;
    }

    public int getLifeCycleState(Activity activity) {
        return getActivityState(activity);
    }

    /** Whether the activity in front is a login page. */
    public boolean isLoginPageShown() {
        return getTopActivity() instanceof LoginBaseAct;
    }

    /**
     * The signed-in account's flags the me page's VIP-chat entry shows on (beside the million
     * feedback state): a VIP (the entry's VIP icon), a rich user (the feedback page's other
     * flag) and a verified host.
     */
    public boolean isPrivacyAccepted() {
        return AccountManager2.INSTANCE.isLoggedIn() && AccountManager2.INSTANCE.getCurrentAccount().isVip();
    }

    public boolean isBoostEnabled() {
        return AccountManager2.INSTANCE.isLoggedIn() && AccountManager2.INSTANCE.getCurrentAccount().richerFlag == 1;
    }

    public boolean isAnchorVerified() {
        return AccountManager2.INSTANCE.isLoggedIn() && AccountManager2.INSTANCE.getCurrentAccount().verifiedState == 1;
    }

    /**
     * Whether a page's activity was opened from outside the app, or by its own intent
     * (VideoShortFra's layout choice). Nothing in the tree tracks a launch source, so no.
     */
    public boolean isExternalLaunch(Activity activity) {
        return false;
    }

    public boolean isFromIntent(Activity activity) {
        return false;
    }

    /**
     * The text a letter chat shows for a chat user's id (LetterTipListener's relabelled sender):
     * no name lookup for it is shown, so the id itself.
     */
    public String getLocalizedString(String key) {
        return key;
    }

    /**
     * The notification trampoline's page (NotificationCommonAct) with a request code: page 3, the
     * task reminders' page (the check-in reminder, id 100, and the task notification, id 200), is
     * the task list, as the "opentasklistpage" link (scheme 3) and the JS bridge open it.
     */
    public void openNotificationPage(Activity activity, int page, int requestCode) {
        if (page == 3) {
            activity.startActivityForResult(new Intent(activity, TaskActivity.class), requestCode);
        }
    }

    /**
     * The notification trampoline's letter page of a type and user with a request code: the home
     * screen opened on that page (5, its message tab); the home screen takes no user.
     */
    public void openLetterFragment(Activity activity, int source, int pageType, String uid, int requestCode) {
        activity.startActivityForResult(VideoListActivity.createIntent(activity, pageType, source), requestCode);
    }

    /** Whether the user lets the app post notifications, which reminders need. */
    public boolean isRemindEnabled() {
        Context context = AppState.application;
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The advertising id of the device ("" when Play services give none). */
    public String getDeviceFingerprint() {
        if (AppState.application == null) {
            return "";
        }
        String id = NotifyDisturbHelper.getInstance(AppState.application).getAdvertisingId();
        return id != null ? id : "";
    }

    /** The risk-control black box, as last stored ("td_black_box"). */
    public String getTongdunBlackBox() {
        if (AppState.application == null) {
            return "";
        }
        return PrefsStore.getInstance(AppState.application).getString("td_black_box", "");
    }

    /** The id of this app install for this process. */
    public String getClientId() {
        BloodEyeApplication app = BloodEyeApplication.instance;
        return app != null ? app.getUniqueId() : "";
    }

    /** Told before a notification is shown; nothing more is done then. */
    @Override
    public void onNotify() {
    }

    /** The device key the IM SDK is given as the app's device id (the requests' "xd"). */
    @Override
    public String getSdkToken() {
        return CommonsSDK.getDeviceKey();
    }

    /** The app's version name (MediaUtils reads it; "" when it cannot be read). */
    @Override
    public String getVersionName() {
        String name = AppState.application != null ? MediaUtils.getVersionName(AppState.application) : null;
        return name != null ? name : "";
    }

    /** The app's version code (MediaUtils reads it). */
    @Override
    public int getVersionCode() {
        return AppState.application != null ? MediaUtils.getVersionCode(AppState.application) : 0;
    }

    /** When the app was last installed or updated, in seconds. */
    public long getUpgradeTime() {
        Context context = AppState.application;
        if (context == null) {
            return 0L;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime / 1000L;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * Keeps the support area and service group of the login status reply ("area",
     * "service_group") for the feedback chat; null reads as empty.
     */
    public void loadSupportConfig(String area, String serviceGroup) {
        this.supportArea = area != null ? area : "";
        this.supportServiceGroup = serviceGroup != null ? serviceGroup : "";
    }

    /**
     * The recharge dialog opened over a chat whose gift failed for want of gold (source 205, as
     * the group chat's gift opens it); dismissListener hears it close. Returns the dialog, which
     * the chat keeps to hand its activity results on, or null when recharge cannot be shown now.
     */
    public Object showRechargeDialog(Activity activity, FragmentManager fm, DialogInterface.OnDismissListener dismissListener) {
        // No dialog after the state is saved: showing a fragment then would throw.
        if (fm.isStateSaved()) {
            return null;
        }
        RechargeDialogFragment dialog = RechargeDialogFragment.create(205, null);
        if (dialog == null) {
            return null;
        }
        dialog.setOnDismissListener(dismissListener);
        dialog.show(fm, activity.getClass().getSimpleName());
        return dialog;
    }

    /**
     * Builds the signed-in user's QR card of the given type off screen - the user card layout,
     * laid out at the type's size (QRCardView's normal, square or banner size) - and hands its
     * bitmap to listener once the avatar and the code are drawn (FaceLoadCallback).
     */
    public void generateQrCard(QRCardUserFaceLoadLis.QRCardType type, QRCardUserFaceLoadLis listener) {
        QRCardView card = new QRCardView(type);
        card.faceLoadListener = listener;
        View cardView = View.inflate(AppState.application.getApplicationContext(), R.layout.qr_mypage_user_card, null);
        card.cardLayout = cardView;
        card.normalAvatarView = cardView.findViewById(R.id.user_face);
        card.vipAvatarView = card.normalAvatarView;
        card.nameText = cardView.findViewById(R.id.user_name);
        card.genderBadgeView = cardView.findViewById(R.id.gender_and_old);
        card.levelBadgeView = cardView.findViewById(R.id.user_level);
        card.idText = cardView.findViewById(R.id.user_id);
        card.locationText = cardView.findViewById(R.id.user_location);
        card.fansText = cardView.findViewById(R.id.user_following);
        card.followText = cardView.findViewById(R.id.user_followers);
        card.qrFaceView = cardView.findViewById(R.id.user_qr_img);
        int[] size;
        if (type == QRCardUserFaceLoadLis.QRCardType.NORMAL) {
            size = QRCardView.normalCardSize;
        } else if (type == QRCardUserFaceLoadLis.QRCardType.SQUEAR) {
            size = QRCardView.squareCardSize;
        } else {
            size = QRCardView.bannerSize;
        }
        // The code is drawn at the code view's width, so the card is laid out before it loads.
        int width = DensityUtil.toPx(size[0]);
        int height = DensityUtil.toPx(size[1]);
        cardView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        cardView.layout(0, 0, width, height);
        ImageUtils.loadBitmap(card.accountInfo.bigFace, 0, 0, new FaceLoadCallback(card));
    }
}
