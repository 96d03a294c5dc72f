/*
 * Holds the gift view and a main-thread Handler that the playback tasks share, and sends gift
 * notifications to registered JalviVelObserver instances. Playback code posts UI work and a
 * delayed timeout message to timeoutHandler, and reports outcomes through dispatchEvent, which
 * observers receive in registration order.
 */
package jalvivel.animation;

import android.database.Observable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.hand.LMJalviVelView;

import action.ActionRequest;
import app.letter.chat.StatsReporter;

public class JalviVelAnimationController extends Observable<JalviVelObserver> {

    public LMJalviVelView giftView;
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Bound to the main looper, so messages and Runnables posted here run on the UI thread.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Posted by PlayJalviVelTask 10 seconds after playback starts and removed when the
                // animation ends, so it only fires if the end callback never arrives.
                case 101: {
                    GiftShowItemBean giftShowItemBean = (GiftShowItemBean) msg.obj;
                    // Code 3003 marks a timeout, which sets it apart from the 3002 that
                    // PlayJalviVelTask sends when playback fails.
                    ActionRequest request = new ActionRequest(6, 3003, -1, 0);
                    dispatchEvent(2, giftShowItemBean, request);
                    StatsReporter.log("JalviVelAnimationHandle", "play hand gift timeout extra =  " + giftShowItemBean.extra);
                    break;
                }
                default: {
                }
            }
        }
    };

    public JalviVelAnimationController(LMJalviVelView giftView) {
        this.giftView = giftView;
        if (giftView != null) {
            giftView.setMode(1);
        }

    }


    public final void dispatchEvent(int event, GiftShowItemBean itemBean, ActionRequest request) {
        final int size = mObservers.size();
        for (int i = 0; i < size; i++) {
            JalviVelObserver observer = mObservers.get(i);
            // Event 1 reaches onGiftStart and event 2 reaches onGiftEvent; any other value
            // notifies no observer.
            switch (event) {
                case 1:
                    observer.onGiftStart(itemBean);
                    break;
                case 2:
                    observer.onGiftEvent(itemBean, request);
                    break;
            }
        }
    }

}
