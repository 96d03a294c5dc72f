/*
 * Base activity for the app's pages: it picks slide transitions from intent extras and layout
 * direction, reports create, destroy and finalize to the application object, and adds up visible
 * time between onStart and onStop. onStart registers a receiver for system dialog closing and one
 * for screen on, off and unlock. onDestroy, or a home or recent-apps press, unregisters them, and
 * boolean flags keep each registration single. onStart also moves the shared floating live view
 * into this page's content and unmutes working live players, or mutes them for pages that opt out;
 * onStop takes the view back out. It also keeps a loading dialog, hides the soft keyboard on
 * touches outside registered views, and uses reflection on the input method manager during
 * teardown.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.savedstate.SavedStateRegistry;

import app.analytics.EventReporter;
import app.live.callback.BaseActivityRunnable;
import app.live.callback.InitPresenter;
import app.context.AppState;
import app.callback.DensityUtil;
import app.events.EventDispatcher;
import com.app.live.view.floating.FloatViewHolder;
import com.app.live.view.floating.FloatingViewHandle;
import app.jsbridge.AppHelper2;
import app.jsbridge.LocaleState;
import app.jsbridge.PageLoadTracker;
import app.resources.ResourceProvider;
import norlalio.PkLiveController;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;

import com.app.BloodEyeApplication;
import com.app.common.util.NetworkUtil;
import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.letter.Gallery.activity.FolderListActivity;
import com.app.letter.view.gallery.LetterGalleryActivity;
import com.app.livecommon.R;
import com.app.user.ShowImageActivity;
import com.app.user.account.AccountManager2;
import com.app.user.lib_zxing.activity.QRCodeActivity;
import com.app.user.lib_zxing.activity.ScanActivity;
import com.app.user.login.view.util.LoadingDlgManager;
import com.app.user.support.FeedbackActivity;
import com.app.view.floating.FloatingMagnetView;
import com.ralviria.recordlib.service.model.processor.BaseProcessor;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "com.app.live.activity.BaseActivity";

    /**
     * Set at the end of onDestroy; isAlive and isFinishingOrDestroyed read it together with the
     * framework's own isDestroyed.
     */
    public boolean destroyed = false;//是否被销毁
    /**
     * Set first thing in onDestroy, before super.onDestroy runs, so it is already true while the
     * rest of teardown proceeds.
     */
    public boolean destroying = false; // onDestroy start

    public InitPresenter helper;
    public boolean touchDown = false;
    /**
     * Off by default; a page must set it and register its input areas with addTouchableView before
     * dispatchTouchEvent hides anything.
     */
    public boolean outsideTouchEnabled = false;//是否外部点击隐藏键盘
    /**
     * Views whose on-screen area counts as inside: a down event on any of them keeps the keyboard
     * up. Cleared in onDestroy.
     */
    public List<View> touchableViews = new ArrayList<>();
    /**
     * Reused scratch rectangle, so dispatchTouchEvent allocates nothing per touch.
     */
    public Rect visibleRect = new Rect();
    public ScreenReceiver screenReceiver;
    /**
     * Bound to the main looper; onResume posts the delayed task on it, and onDestroy drops every
     * pending callback and message.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public LoadingDlgManager loadingDialog;
    /**
     * Read from the launch intent by initParams and reported to the application on create, destroy
     * and finalize.
     */
    public byte pageFrom;
    /**
     * Set in onSaveInstanceState and reset in onResume; onBackPressed skips the framework's back
     * handling while it is true.
     */
    public boolean stateSaved = false;
    /**
     * Created in onCreate; notifyFocus calls end(false) on it at each window focus gain.
     */
    public PageLoadTracker focusTracker;
    /**
     * Makes sure the delayed BaseActivityRunnable is posted only once per activity instance, on
     * the first onResume.
     */
    public boolean resumeTaskPosted = false;
    /**
     * Stamped in each onStart; onStop adds the elapsed milliseconds to visibleDuration, so the
     * total grows across start and stop cycles.
     */
    public long startTime;
    public long visibleDuration;
    public long recordTime;

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Builds a launch intent whose page origin is 0.
     */
    public static final Intent newIntent(Context src, Class<? extends BaseActivity> cls) {
        return newIntentWithPageFrom(src, cls, (byte) 0);
    }

    /**
     * The byte goes in under "extra_pagefrom" and initParams reads it back with a default of 0.
     */
    public static final Intent newIntentWithPageFrom(Context src, Class<? extends BaseActivity> cls, byte pagefrom) {
        Intent intent = new Intent(src, cls);
        if (!(src instanceof Activity)) {
            // a non-activity context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_pagefrom", pagefrom);
        return intent;
    }
    public static boolean isLoggedIn() {
        return AccountManager2.INSTANCE.isLoggedIn();
    }
    public static boolean isAccountActive() {
        return AccountManager2.INSTANCE.hasValidAccount();
    }
    /**
     * Returns false when there is no launch intent, leaving pageFrom unchanged; otherwise copies
     * the origin byte, or 0 if the extra is absent. onCreate here does not call it.
     */
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        pageFrom = intent.getByteExtra("extra_pagefrom", (byte) 0);
        return true;
    }
    /**
     * Pairs an argument value with the parameter type used to look up a method by reflection;
     * onDestroy builds one for the window token.
     */
    public static final class ReflectArg {
        public final Object token;
        public final Class type;

        public ReflectArg(Object token, Class type) {
            this.token = token;
            this.type = type;
        }
    }

    /**
     * Reads the left-slide extra; a missing intent or extra means false. Both onCreate and
     * finishWithAnimation use it.
     */
    public boolean shouldAnimateLeftOnCreate() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        } else {
            return intent.getBooleanExtra(
                    "extra_override_pending_transition_oncreate_left", false /* defaultValue */);
        }
    }

    public boolean shouldAnimateTopOnCreate() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        } else {
            return intent.getBooleanExtra(
                    "extra_override_pending_transition_oncreate_top", false /* defaultValue */);
        }
    }

    /**
     * Unlike the left and top flags, this one defaults to true: every page slides in with the
     * forward pair unless its launcher puts false under this key.
     */
    public boolean shouldOverridePendingTransitionOnCreate() {
        final Intent intent = getIntent();
        if (intent == null) {
            return true;
        } else {
            return intent.getBooleanExtra(
                    "extra_override_pending_transition_oncreate", true /* defaultValue */);
        }
    }

    /**
     * Chooses the enter and exit animations by layout direction; in right-to-left layouts the two
     * pairs swap, so the motion is mirrored.
     */
    public void applyForwardTransition() {
        if (LocaleState.isRtlLayout()) {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * Mirror of applyForwardTransition: for each direction it uses the pair the forward transition
     * uses for the other one.
     */
    public void applyBackTransition() {
        if (LocaleState.isRtlLayout()) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    /**
     * Finishes first, then sets the back slide; a page opened with the left-slide extra then calls
     * overridePendingTransition again with the forward pair.
     */
    public final void finishWithAnimation() {
        finish();
        applyBackTransition();
        if (shouldAnimateLeftOnCreate()) {
            applyForwardTransition();
        }
    }

    /**
     * Ignores a view that is already in the list, so a page may register the same view more than
     * once without duplicates.
     */
    public void addTouchableView(View view) {
        if (touchableViews.contains(view)) {
            return;
        }
        touchableViews.add(view);
    }

    /**
     * Checks both this class's flag, which is set at the end of onDestroy, and the framework's
     * isDestroyed. A page that is only finishing still counts as alive.
     */
    public boolean isAlive() {
        if (destroyed || isDestroyed()) {
            return false;
        }

        return true;
    }

    /**
     * True once the activity is finishing or destroyed; UI work after an async reply is skipped
     * then.
     */
    public boolean isFinishingOrDestroyed() {
        return isFinishing() || destroyed || isDestroyed();
    }

    /**
     * Only a focus gain ends the tracker; a loss does nothing, and a null tracker is tolerated.
     */
    public void notifyFocus(boolean z) {
        if (focusTracker != null && z) {
            focusTracker.end(false);
        }
    }

    // ***** Activity lifecycle *****
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // One tracker per creation, named by the concrete subclass's simple name.
        focusTracker = new PageLoadTracker(getClass().getSimpleName(), "", true);

        // Transitions are set before super.onCreate in a fixed order: the default forward pair
        // first, then the left, top and right extras. Each match calls overridePendingTransition
        // again, replacing the pair set before it.
        if (shouldOverridePendingTransitionOnCreate()) {
            applyForwardTransition();
        }

        if (shouldAnimateLeftOnCreate()) {
            applyBackTransition();
        }

        if (shouldAnimateTopOnCreate()) {
            overridePendingTransition(R.anim.slide_top_in, R.anim.slide_left_out);
        }

        // The right-slide extra is read inline, defaults to false, and uses the same back pair as
        // the left one.
        boolean isRightOnCreate = false;
        Intent intent = getIntent();
        if (intent != null) {
            isRightOnCreate = intent.getBooleanExtra("extra_override_pending_transition_oncreate_right", false);
        }
        if (isRightOnCreate) {
            applyBackTransition();
        }
        super.onCreate(savedInstanceState);

        LogHelper.d(TAG, getClass().getName() + "-- onCreate");

        // pageFrom is only set by initParams. Unless a subclass calls it before this point, 0 is
        // reported here.
        byte pagefrom = pageFrom;
        BloodEyeApplication.instance.onActivityStart(this, pagefrom);

        // From API 26 the decor view and all its descendants are excluded from autofill; a failure
        // is swallowed so creation continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While state is saved the framework's back handling is skipped, but finishWithAnimation
        // still finishes the page.
        if (!stateSaved) {
            super.onBackPressed();
        }
        finishWithAnimation();
    }

    @Override
    public void onDestroy() {
        // Marked before super.onDestroy so code that runs during framework teardown can already
        // see it.
        destroying = true;
        super.onDestroy();
        LogHelper.d(TAG, getClass().getName() + "-- onDestroy");

        byte pagefrom = pageFrom;
        BloodEyeApplication.instance.onActivityDestroy(this, pagefrom);

        // Set only after the application has been told, so isAlive turns false from here on.
        destroyed = true;

        // A home or recent-apps press may already have removed the receivers, and the flag makes
        // sure this one is unregistered at most once. A failed unregister still clears the flag.
        if (mHomeReceiverRegistered) {
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {

            }
            mHomeReceiverRegistered = false;
        }

        unregisterScreenReceiver();

        // Looks up the input method manager's windowDismissed(IBinder) by reflection and calls it
        // with this window's token. Any failure, including the method being absent, is caught and
        // ignored.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ReflectArg[] args = new ReflectArg[1];
        args[0] = new ReflectArg(getWindow().getDecorView().getWindowToken(), IBinder.class);
        if (imm != null) {
            try {
                // Both arrays are built from the ReflectArg entries, so the lookup signature and
                // the call arguments stay in the same order.
                Class[] argsType = new Class[args.length];
                Object[] argsValue = new Object[args.length];
                for (int i = 0; i < args.length; i += 1) {
                    argsType[i] = args[i].type;
                    argsValue[i] = args[i].token;
                }
                Method m = imm.getClass().getDeclaredMethod("windowDismissed", argsType);
                m.setAccessible(true);
                m.invoke(imm, argsValue);
            } catch (Throwable t) {
            }
        }
        // Drops the registered views and every pending main-handler task, including the delayed
        // resume runnable if it has not run yet.
        touchableViews.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Reports code 3 with the page origin when the garbage collector finalizes this object.
        BloodEyeApplication.instance.recordActivityEvent(this, 3, pageFrom);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.d(TAG, getClass().getName() + "-- onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the saved-state flag so back presses take the normal path again.
        stateSaved = false;
        if (!resumeTaskPosted) {
            // Runs BaseActivityRunnable 5000 ms after the first resume; onDestroy removes it if
            // the page is destroyed sooner.
            mainHandler.postDelayed(new BaseActivityRunnable(this), 5000L);
            resumeTaskPosted = true;
        }

        LogHelper.d(TAG, getClass().getName() + "-- onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        notifyFocus(hasFocus);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Reads FragmentActivity's FRAGMENTS_TAG field by reflection from a new instance. It returns
     * an empty string if the field is absent or inaccessible, and onSaveInstanceState then skips
     * its cleanup.
     */
    public String getFragmentsTag() {
        try {
            FragmentActivity activity = new FragmentActivity();
            Field field = FragmentActivity.class.getDeclaredField("FRAGMENTS_TAG");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super, so onBackPressed skips the framework's back handling until the next
        // onResume.
        stateSaved = true;
        String fragmentsTag = getFragmentsTag();
        // Removes the state stored under the reflected fragment tag from the registry's component
        // bundle and from the top-level bundle, so it is not in the saved state on recreation.
        if (!TextUtils.isEmpty(fragmentsTag)) {
            try {
                // The registry key is itself read by reflection; a failure is printed, and the
                // top-level removal below still runs.
                Field field = SavedStateRegistry.class.getDeclaredField("SAVED_COMPONENTS_KEY");
                field.setAccessible(true);
                Bundle componentBundle = outState.getBundle((String) field.get(SavedStateRegistry.class));
                if (componentBundle != null) {
                    componentBundle.remove(fragmentsTag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            outState.remove(fragmentsTag);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.d(TAG, getClass().getName() + "-- onStart");

        // Opens the visible interval that onStop closes. The next statement records this page as
        // the session's top activity, which handleScreenOff, dealHomeKey and dealRecentApps
        // compare against.
        startTime = System.currentTimeMillis();

        ((AppHelper2) AppState.sessionListener).setTopActivity(this);
        BloodEyeApplication.instance.onActivityPause(this);

        // Registration is redone on a later start only after a home or recent-apps press or
        // onDestroy has cleared the flag. The flag is set even if registering throws, so a failure
        // is not retried until then.
        if (!mHomeReceiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(homeKeyReceiver, filter);
            } catch (Exception e) {

            }
            mHomeReceiverRegistered = true;
        }

        if (!screenReceiverRegistered) {
            try {
                // A fresh receiver is made for each registration; unregisterScreenReceiver reads
                // the field, so the field must hold the one that was registered.
                screenReceiver = new ScreenReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                registerReceiver(screenReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            screenReceiverRegistered = true;
        }

        // Listed page types, and pages whose shouldAttachFloatingView returns false, never host
        // the floating view; for them, working live players are muted instead.
        boolean attachFloatView = !(this instanceof ShowImageActivity)
                && !(this instanceof Viewpager2VideoActivity)
                && !(this instanceof DynamicPublishActivity)
                && !((Object) this instanceof FolderListActivity)
                && !(this instanceof LetterGalleryActivity)
                && !(this instanceof QRCodeActivity)
                && !(this instanceof FeedbackActivity)
                && !(this instanceof ScanActivity)
                && shouldAttachFloatingView();

        if (!attachFloatView) {
            PkLiveController controller = PkLiveController.getInstance();
            BaseProcessor processor = controller.processor;
            if (processor instanceof CommonIMLive && processor.isWorking()) {
                ((CommonIMLive) processor).setAllPlayerMute(true);
            }
        } else {
            PkLiveController controller = PkLiveController.getInstance();
            KewlLiveLogger.log(controller.tag, "attach: " + this);
            controller.prepare();
            // The content container is remembered weakly even when the float is disabled.
            FloatViewHolder.containerRef = new WeakReference<>(FloatViewHolder.getContentView(this));
            if (controller.floatEnabled) {
                // The controller holds this page only weakly; onStop clears the reference when
                // this page stops.
                controller.activityRef = new WeakReference<>(this);
                FloatingViewHandle floatView = controller.floatView;
                if (floatView != null) {
                    // move the floating view into this activity's content
                    FloatViewHolder holder = (FloatViewHolder) floatView;
                    FrameLayout container = FloatViewHolder.getContentView(this);
                    FrameLayout magnetView = holder.floatView;
                    // The view moves only if it is not already in this container. It is first
                    // detached from any earlier parent, since a view can have only one parent.
                    if (magnetView != null && container != null && magnetView.getParent() != container) {
                        if (holder.floatView.getParent() != null) {
                            ((ViewGroup) holder.floatView.getParent()).removeView(holder.floatView);
                        }
                        container.addView(holder.floatView);
                    }
                }
                // Applies the controller's window setup to the page that was just stored in
                // activityRef.
                WeakReference<Activity> activityRef = controller.activityRef;
                if (activityRef != null && activityRef.get() != null) {
                    controller.setupWindow(controller.activityRef.get());
                }
            }
            // Players are unmuted on hosting pages, undoing a mute set while an excluded page was
            // shown.
            PkLiveController playerController = PkLiveController.getInstance();
            BaseProcessor processor = playerController.processor;
            if (processor instanceof CommonIMLive && processor.isWorking()) {
                ((CommonIMLive) processor).setAllPlayerMute(false);
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        LogHelper.d(TAG, getClass().getName() + "-- onStop");

        // Adds this interval to the total; for example, a start at 10000 ms and a stop at 12500 ms
        // add 2500 ms.
        visibleDuration += System.currentTimeMillis() - startTime;

        BloodEyeApplication.instance.onActivityPause(this);

        // The floating view is taken out of this page's content only while it is attached to a
        // window.
        PkLiveController controller = PkLiveController.getInstance();
        KewlLiveLogger.log(controller.tag, "detach: " + this);
        controller.prepare();
        if (controller.floatEnabled) {
            FloatingViewHandle floatView = controller.floatView;
            if (floatView != null) {
                FloatViewHolder holder = (FloatViewHolder) floatView;
                FrameLayout container = FloatViewHolder.getContentView(this);
                FloatingMagnetView magnetView = holder.floatView;
                if (magnetView != null && container != null && ViewCompat.isAttachedToWindow(magnetView)) {
                    container.removeView(holder.floatView);
                }
            }
            WeakReference<Activity> activityRef = controller.activityRef;
            // Only the page the controller holds is cleaned up: its secure and keep-screen-on
            // window flags are cleared and the reference is dropped. Stopping any other page
            // leaves the current host alone.
            if (activityRef != null && activityRef.get() != null && controller.activityRef.get().equals(this)) {
                Activity activity = controller.activityRef.get();
                if (activity != null && !activity.isDestroyed()) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                controller.activityRef.clear();
            }
        }
    }

    /** A page's base event hook; a page that reacts to it overrides it. */
    public void onBaseEvent() {
    }

    /** Asks the page to reload what it shows now; a page with content to reload overrides it. */
    public void refreshCurrentPage() {
    }

    /** Called as a video list page closes (moments, short videos); pages share no state to drop here. */
    public static void cleanUp() {
    }

    /** Called as a page's child fragment is destroyed (the short video tab); nothing is kept for it here. */
    public static void onChildDestroyed() {
    }

    /**
     * Subclasses return false to opt out of the floating view; onStart then mutes working players.
     */
    public boolean shouldAttachFloatingView() {
        return true;
    }
    /**
     * Clears the flag even if unregistering throws, so a second call does nothing; a null receiver
     * is skipped.
     */
    public final void unregisterScreenReceiver() {
        {
            if (screenReceiverRegistered) {
                try {
                    if (screenReceiver != null) {
                        unregisterReceiver(screenReceiver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                screenReceiverRegistered = false;
            }
        }
    }

    /**
     * Registered in onStart. Screen off goes to handleScreenOff, screen on to the overridable
     * onScreenOn, and unlock is ignored.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the last action received.
         */
        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                handleScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                onScreenOn();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                // nothing to do on unlock
            }
        }
    }

    public boolean mHomeReceiverRegistered = false;

    public boolean screenReceiverRegistered = false;

    public final BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();

    /**
     * Reacts only to the home and recent-apps reasons; other reasons leave both receivers
     * registered. After either of them it unregisters itself and the screen receiver, and the next
     * onStart registers both again.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                //点击Home键
                dealHomeKey();
                if (mHomeReceiverRegistered) {
                    try {
                        unregisterReceiver(homeKeyReceiver);
                    } catch (Exception e) {
                    }
                    mHomeReceiverRegistered = false;
                }
                unregisterScreenReceiver();
            } else if ("recentapps".equals(reason)) {
                //多任务键
                dealRecentApps();
                if (mHomeReceiverRegistered) {
                    try {
                        unregisterReceiver(homeKeyReceiver);
                    } catch (Exception e) {
                    }
                    mHomeReceiverRegistered = false;
                }
                unregisterScreenReceiver();
            }
        }
    }

    public void onScreenOn() {}

    /**
     * Flushes pending analytics events through ThreadUtils.postCpu only when this page is the
     * session's top activity, so pages lower in the stack do not flush as well.
     */
    public void handleScreenOff() {
        LogHelper.d(TAG, "dealScreenOff act = " + getClass().getSimpleName());
        if (((AppHelper2) AppState.sessionListener).getTopActivity() == this) {
            ThreadUtils.postCpu(new Runnable() {
                @Override public void run() {
                    EventReporter.flushPendingEvents();
                }
            });
        }
    }

    /**
     * Same top-activity check and flush as handleScreenOff, for a home key press.
     */
    public void dealHomeKey() {
        LogHelper.d(TAG, "dealHomeKey act = " + getClass().getSimpleName());
        if (((AppHelper2) AppState.sessionListener).getTopActivity() == this) {
            ThreadUtils.postCpu(new Runnable() {
                @Override public void run() {
                    EventReporter.flushPendingEvents();
                }
            });
        }
    }

    /**
     * Same top-activity check and flush, for the recent-apps key.
     */
    public void dealRecentApps() {
        LogHelper.d(TAG, "dealRecentApps act = " + getClass().getSimpleName());
        if (((AppHelper2) AppState.sessionListener).getTopActivity() == this) {
            ThreadUtils.postCpu(new Runnable() {
                @Override public void run() {
                    EventReporter.flushPendingEvents();
                }
            });
        }
    }

    // ***** Activity lifecycle end *****

    // ***** Dialog manager *****
    public boolean showLoadingDialog() {
        // Returns false without showing anything once the page is destroyed. Otherwise it creates
        // the dialog once, resets its message to the loading string and shows it if it is hidden.
        if (!isAlive()) {
            return false;
        }

        @StringRes
        int resId = R.string.photostrim_tag_str_loading;

        if (loadingDialog == null) {
            loadingDialog = new LoadingDlgManager(this);
        }
        loadingDialog.setMessageRes(resId);
        if (!loadingDialog.isShow()) {
            loadingDialog.show();
        }

        return true;
    }

    /**
     * Null or empty text returns false without touching the dialog. The stored message is always
     * updated, but the visible title changes directly only while the dialog is showing.
     */
    public boolean showLoadingDialogWithText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDlgManager(this);
        }
        LoadingDlgManager dialog = loadingDialog;
        dialog.message = text;
        if (dialog.titleText != null && dialog.isShow()) {
            dialog.titleText.setText(text);
        }
        if (!loadingDialog.isShow()) {
            loadingDialog.show();
        }

        return true;
    }

    /**
     * Returns true only when a dialog existed, was showing and has been dismissed.
     */
    public boolean dismissLoadingDialog() {
        if (loadingDialog == null) {
            return false;
        }

        if (!loadingDialog.isShow()) {
            return false;
        }

        loadingDialog.dismiss();

        return true;
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShow();
    }

    public final void showToast(@StringRes int resId) {
        // Both toast helpers pass the application context rather than this page.
        ToastUtils.showResource(AppState.application, resId, 0);
    }

    public final void showToastText(CharSequence text) {
        ToastUtils.showText(AppState.application, text, 0);
    }

    /**
     * A finishing page gets false without a toast; when no network is connected, it shows the
     * network error message and returns false.
     */
    public final boolean checkNetworkAvailable() {
        if (isFinishing()) {
            return false;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            showToastText(ResourceProvider.getInstance().getString(R.string.message_for_network_error));
            return false;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch tracking and keyboard hiding run before the event is passed on, and the event
        // always reaches super.
        if (ev != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    touchDown = false;
                    break;
            }
            // On a down event with outsideTouchEnabled, the keyboard hides unless the raw screen
            // point lies in a registered view's visible rectangle. For example, with a view
            // visible at (0,800)-(1080,960), a touch at (500,900) keeps the keyboard and a touch
            // at (500,300) hides it.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (outsideTouchEnabled) {
                    int x = (int) ev.getRawX();
                    int y = (int) ev.getRawY();
                    boolean needHidden = true;
                    // The loop does not stop at the first hit; all that matters is whether any
                    // view contains the point.
                    for (int i = 0; i < touchableViews.size(); i++) {
                        View view = touchableViews.get(i);
                        view.getGlobalVisibleRect(visibleRect);
                        if (visibleRect.contains(x, y)) {
                            needHidden = false;
                        }
                    }
                    if (needHidden) {
                        hideSoftKeyboard();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posts the global event only when a custom density or font scale is in use.
        if (DensityUtil.isCustomDensity() || DensityUtil.isCustomFontScale()) {
            EventDispatcher.getDefault().post("onConfigurationChanged");
        }
    }

    /**
     * Returns false when nothing has focus or no input method manager is found; otherwise it
     * returns the result of hiding the keyboard from the focused view's window.
     */
    public final boolean hideSoftKeyboard() {
        View focusView = getCurrentFocus();
        if (focusView == null) {
            return false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return false;
        }
        return inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public final boolean showSoftKeyboard(View focusView) {
        // With no view, it only sets the window's soft input mode to visible and reports true.
        // With a view, it gives that view focus first and then requests the keyboard for it.
        if (focusView == null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            return true;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return false;
        }
        focusView.requestFocus();
        return inputMethodManager.showSoftInput(focusView, 0);
    }

    /**
     * Sets the input method manager's private served-view fields to null when they point at a view
     * from the given context. The loop stops at the first field that holds a view from another
     * context, so the second field is then left alone. A failure on one field is printed and the
     * loop goes on.
     */
    public void clearInputMethodFocus(Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        final String[] viewFields = {"mServedView", "mNextServedView"};
        for (String fieldName : viewFields) {
            try {
                Field field = imm.getClass().getDeclaredField(fieldName);
                if (field != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    Object obj = field.get(imm);
                    if (obj != null && (obj instanceof View)) {
                        Context contextInInterface = ((View) obj).getContext();
                        if (contextInInterface != context) {
                            break;
                        }
                        field.set(imm, null);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
