package norlalio;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.context.AppState;
import app.live.moderation.LiveRoomStatusMonitor;
import app.live.moderation.VideoStatReporter;
import app.util2.PrefsStore;

import com.app.live.activity.VideoDataInfo;
import com.app.live.view.floating.FloatWindowGuidePopWindow;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.model.processor.BaseProcessor;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import java.lang.ref.WeakReference;

import com.app.live.view.floating.FloatViewHolder;
import com.app.live.view.floating.FloatingViewHandle;

/**
 * Keeps the player of the live room the user left, so that it goes on playing in a small
 * floating window over the other screens. Every screen attaches the window to its content when it
 * comes to the front and takes it off when it goes; the user's "floating window" switch decides
 * whether there is one at all.
 */
public class PkLiveController {
    private static volatile PkLiveController instance;

    public final String tag = "PkLiveController";
    /** The user's floating window switch, read again by prepare(). */
    public boolean floatEnabled;
    /** The player of the room that floats. */
    public BaseProcessor processor;
    /** The room the floating player shows. */
    public CommonIMLive roomInfo;
    /** The live room the floating window plays; a tap on the window opens it again. */
    public VideoDataInfo videoData;
    /** The floating window, once made. */
    public FloatingViewHandle floatView;
    /** The guide popup next to the floating window, while it shows. */
    public FloatWindowGuidePopWindow floatingWindow;
    /** The screen the floating window sits on. */
    public WeakReference<Activity> activityRef;
    public LiveRoomStatusMonitor statusMonitor;
    public VideoStatReporter videoStats;
    /** A live room was opened, so there is a player that may float. */
    public boolean started;
    /** The floating window is on screen. */
    public boolean showing;
    public long showTime;
    /** The floating window was tapped to go back to the room. */
    public boolean clicked;
    /** The room's player is linked with another room (a PK). */
    public boolean isLinked;
    /** Playback in the floating window is paused. */
    public boolean isPaused;

    public static PkLiveController getInstance() {
        if (instance == null) {
            synchronized (PkLiveController.class) {
                if (instance == null) {
                    instance = new PkLiveController();
                }
            }
        }
        return instance;
    }

    /** Reads the user's floating window switch. */
    public void prepare() {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        floatEnabled = prefs != null && prefs.isFloatingWindowSwitchOn(AccountManager2.INSTANCE.getUserId());
    }

    /** The player that goes on into the floating window, if the room left one. */
    public CommonIMLive getPlayer() {
        if (processor instanceof CommonIMLive) {
            return (CommonIMLive) processor;
        }
        return roomInfo;
    }

    /** A live room opened: a floating window of an earlier room goes, the new room may float later. */
    public void onLiveRoomOpened() {
        if (showing) {
            release();
        }
        started = true;
    }

    /** The floating window now sits on activity. */
    public void attachTo(Activity activity) {
        activityRef = new WeakReference<>(activity);
        setupWindow(activity);
    }

    /** While video floats over a screen, the screen stays on and is kept out of screenshots. */
    public void setupWindow(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** The user closed the floating window. */
    public void closeFloatingWindow() {
        release();
    }

    /** Stops the floating playback and takes the window off the screen. */
    public void release() {
        FloatWindowGuidePopWindow guide = floatingWindow;
        if (guide != null) {
            guide.dismiss();
            floatingWindow = null;
        }
        FloatingViewHandle handle = floatView;
        if (handle instanceof FloatViewHolder) {
            FloatViewHolder holder = (FloatViewHolder) handle;
            if (holder.floatView != null && holder.floatView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.floatView.getParent()).removeView(holder.floatView);
            }
            holder.attached = false;
        }
        floatView = null;
        BaseProcessor player = processor;
        if (player != null) {
            player.cancel(true);
            processor = null;
        }
        roomInfo = null;
        videoData = null;
        if (statusMonitor != null) {
            statusMonitor.active = false;
            statusMonitor = null;
        }
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && !activity.isDestroyed()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (activityRef != null) {
            activityRef.clear();
        }
        videoStats = null;
        showing = false;
        started = false;
        isLinked = false;
        isPaused = false;
        showTime = 0L;
    }
}
