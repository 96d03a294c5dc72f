/*
 * Shows one follow popup at a time on the app's top activity, driven by messages posted to a
 * main-looper Handler. Message 1 shows a first-follow popup from a UserFirstFollowMsgContent, and
 * message 4 shows one from a LetterTxtMsgContent. Message 3 dismisses the current popup, and
 * message 2 also clears every pending message and drops the singleton. Both show paths skip while
 * a popup is showing, check the top activity through AppState.sessionListener and canShowOn, then
 * queue message 3 as an automatic dismiss. tipView is the state shared between the show and
 * dismiss paths.
 */
package app.follow.notify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.jsbridge.AppNavigator;

import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.follow.view.FollowPopupWindow;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.msgcontent.UserFirstFollowMsgContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FollowTipManager {
    /**
     * Volatile so the double-checked getInstance sees a fully built manager; message 2 sets it
     * back to null so the next getInstance creates a new one.
     */
    public static volatile FollowTipManager instance = null;
    /**
     * Bound to the main looper, so every show and dismiss runs on the UI thread whichever thread
     * posts the message; removeMessages and sendEmptyMessageDelayed inside target this same
     * handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // Codes other than 1 to 4 pass through every branch and do nothing.
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        int blocked = 0;
                        if (what == 4) {

                            LetterTxtMsgContent letterTxtMsgContent = (LetterTxtMsgContent) message.obj;
                            // Returns without action while a popup is still showing, so a newer
                            // letter message never replaces it.
                            if ((tipView == null || !tipView.isShowing())) {

                                Activity topActivity = ((AppHelper2) AppState.sessionListener).getTopActivity();

                                if (topActivity != null) {
                                    // An UpLiveActivity on top allows the popup only while
                                    // isLiving() is true; any other activity passes this check.
                                    if (!(topActivity instanceof UpLiveActivity) || ((UpLiveActivity) topActivity).isLiving()) {

                                        Objects.requireNonNull(FollowTipManager.this);
                                        // A LiveVideoPlayerActivity whose getActivityState value
                                        // is 2 blocks the popup.
                                        if (((AppHelper2) AppState.sessionListener).getActivityState(topActivity) == 2 && (topActivity instanceof LiveVideoPlayerActivity)) {
                                            blocked = 1;
                                        }
                                        if (blocked == 0) {

                                            // Throws if the shared store is null or not an
                                            // AppNavigator, ending the message before any popup is
                                            // built.
                                            Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
                                            // The top activity is read again; a RechargActivity in
                                            // state 2 sets state to 1 and skips the popup.
                                            Activity topActivity2 = ((AppHelper2) AppState.sessionListener).getTopActivity();
                                            int state = 0;
                                            if (topActivity2!= null) {
                                                int activityState = ((AppHelper2) AppState.sessionListener).getActivityState(topActivity2);
                                                if((topActivity2 instanceof RechargActivity) && activityState == 2){
                                                    state=1;
                                                }
                                            }
                                            if(state == 0){

                                                if (canShowOn(FollowTipManager.this, topActivity)) {
                                                    View findViewById = topActivity.findViewById(16908290);
                                                    // A popup is built only when letterMsg is present
                                                    // and its extra yields a non-empty vid; otherwise
                                                    // nothing shows, but the dismiss timer below is
                                                    // still reset.
                                                    if (!(letterTxtMsgContent == null || letterTxtMsgContent.letterMsg == null)) {
                                                        String parseVid = MessageJsonHelper.parseVid(letterTxtMsgContent.letterMsg.extra);
                                                        if (!TextUtils.isEmpty(parseVid)) {
                                                            FollowTipManager manager = FollowTipManager.this;
                                                            BaseMsg baseMsg = letterTxtMsgContent.letterMsg;
                                                            Objects.requireNonNull(manager);
                                                            // tipView is set before showing, so even when
                                                            // showing is skipped or throws, the next message
                                                            // checks this popup's isShowing().
                                                            FollowPopupWindow followPopupWindow = new FollowPopupWindow(topActivity, baseMsg.face, baseMsg.uname, parseVid, baseMsg.sid, new FollowTipListener(manager, parseVid, topActivity));
                                                            tipView = followPopupWindow;
                                                            // Fixed y offset of 46 dp, converted to pixels by
                                                            // DensityUtil.
                                                            int offsetY = DensityUtil.dp2px(46.0f);
                                                            // Shows only while the content view is attached and
                                                            // the popup's activity is neither finishing nor
                                                            // destroyed; an exception from showAtLocation is
                                                            // printed and swallowed.
                                                            if (findViewById != null && findViewById.isAttachedToWindow()) {
                                                                if (!(followPopupWindow.activity == null || followPopupWindow.activity.isFinishing() || followPopupWindow.activity.isDestroyed())) {
                                                                    try {
                                                                        followPopupWindow.popupWindow.showAtLocation(findViewById, 48, 0, offsetY);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Restarts the auto-dismiss: any queued message 3 is
                                                    // dropped and a new one fires 10000 ms from now.
                                                    removeMessages(3);
                                                    sendEmptyMessageDelayed(3, 10000);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }

                        }
                    } else {
                        // Message 3 closes the current popup, if any, and clears tipView so a
                        // later show message can proceed.
                        FollowPopupWindow followPopupWindow2 = tipView;
                        if (followPopupWindow2 != null) {
                            followPopupWindow2.dismiss();
                            tipView = null;
                        }
                    }
                } else {
                    FollowPopupWindow followPopupWindow3 = tipView;
                    if (followPopupWindow3 != null) {
                        followPopupWindow3.dismiss();
                        tipView = null;
                    }
                    // Drops all pending messages and callbacks, including queued dismisses and
                    // shows, before the singleton is released.
                    handler.removeCallbacksAndMessages(null);
                    instance = null;
                }
            } else {
                // Message 1: obj must be a UserFirstFollowMsgContent or the cast throws.
                UserFirstFollowMsgContent userFirstFollowMsgContent = (UserFirstFollowMsgContent) message.obj;
                // The enabled flag gates only this first-follow path, not letter messages.
                if ((tipView == null || !tipView.isShowing()) && enabled) {
                    Activity topActivity3 = ((AppHelper2) AppState.sessionListener).getTopActivity();
                    if (topActivity3 != null) {
                        if (!(topActivity3 instanceof UpLiveActivity) || ((UpLiveActivity) topActivity3).isLiving()) {
                            if (canShowOn(FollowTipManager.this, topActivity3)) {
                                View findViewById2 = topActivity3.findViewById(16908290);
                                Objects.requireNonNull(FollowTipManager.this);
                                FollowPopupWindow followPopupWindow4 = new FollowPopupWindow(topActivity3, userFirstFollowMsgContent.getUrl(), userFirstFollowMsgContent.getName(), userFirstFollowMsgContent.getUid());
                                tipView = followPopupWindow4;

                                if (findViewById2 != null && findViewById2.isAttachedToWindow()) {
                                    if (!(followPopupWindow4.activity == null || followPopupWindow4.activity.isFinishing() || followPopupWindow4.activity.isDestroyed())) {
                                        // Unlike message 4's fixed 46 dp, the y offset here is the
                                        // content view's on-screen top, read into location[1].
                                        int[] location = new int[2];
                                        findViewById2.getLocationOnScreen(location);
                                        try {
                                            followPopupWindow4.popupWindow.showAtLocation(findViewById2, 48, 0, location[1]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                                // Auto-dismiss after 5000 ms, half the letter popup's delay.
                                removeMessages(3);
                                sendEmptyMessageDelayed(3, 5000);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Pool that randomMessage picks from.
     */
    public List<String> messages = new ArrayList();
    /**
     * The one popup this manager currently owns, or null after a dismiss.
     */
    public FollowPopupWindow tipView;
    /**
     * Starts true; while false, message 1 is ignored.
     */
    public boolean enabled = true;

    /**
     * True only for an activity that is not finishing or destroyed, has a window, and whose view
     * with id 16908290 exists and is attached; a null manager makes requireNonNull throw.
     */
    public  static  boolean canShowOn(FollowTipManager manager, Activity activity) {
        Objects.requireNonNull(manager);
        if (activity.isFinishing() ||  activity.isDestroyed() ||  activity.getWindow() == null) {
            return false;
        }
        View findViewById = activity.findViewById(16908290);
        if (findViewById != null && findViewById.isAttachedToWindow()) {
            return true;
        }
        return false;
    }

    /**
     * Double-checked lazy creation under the class lock; after message 2 resets instance, the next
     * call builds a new manager with a fresh handler.
     */
    public static FollowTipManager getInstance() {
        if (instance == null) {
            synchronized (FollowTipManager.class) {
                if (instance == null) {
                    instance = new FollowTipManager();
                }
            }
        }
        return instance;
    }

    /**
     * Math.random() is below 1, so the index stays below size, e.g. size 3 and 0.7 give 2.1,
     * truncated to index 2; an empty pool returns an empty string.
     */
    public String randomMessage() {
        if (messages.size() == 0) {
            return "";
        }
        return (String) messages.get((int) (Math.random() * ((double) messages.size())));
    }
}
