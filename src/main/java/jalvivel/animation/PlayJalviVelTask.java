/*
 * Plays one gift animation. run loads the gift icon, hands the bitmap to the controller's view,
 * starts rendering after a configured delay and arms a 10-second timeout on the controller's
 * handler. Each failure path reports event 2 with an ActionRequest carrying 3002 and logs to
 * StatsReporter. The JalviVelViewListener created here reaches back to this task through
 * PlayTaskOwner to cancel the timeout and report the end.
 */
package jalvivel.animation;

import android.graphics.Bitmap;
import android.os.Message;

import androidx.core.util.Consumer;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.gift.GiftShowItemBean;

import action.ActionRequest;
import app.gift.hand.GiftTrack;
import app.letter.chat.StatsReporter;
import app.util4.ConfigHelper;

public class PlayJalviVelTask implements Runnable {

    public final JalviVelAnimationController controller;
    public final GiftTrack giftItem;
    public final GiftShowItemBean giftBean;

    public PlayJalviVelTask(JalviVelAnimationController controller, GiftTrack item, GiftShowItemBean bean) {
        this.controller = controller;
        this.giftItem = item;
        this.giftBean = bean;
    }

    @Override
    public void run() {
        CommonsSDK.loadImageDefault(giftItem.icon, new ConsumerImageCallback(controller, new Consumer() {
            @Override
            public void accept(Object value) {
                Bitmap bitmap = (Bitmap) value;
                // A null bitmap means the load failed, since ConsumerImageCallback passes null on
                // failure.
                if (bitmap != null) {
                    // A false return is reported as a failure, yet the code still goes on to set
                    // the gift data and start rendering.
                    if (!controller.giftView.setBitmap(bitmap, ConfigHelper.getDrawSetting(), false)) {
                        controller.dispatchEvent(2, giftBean, new ActionRequest(6, 3002,
                                -1, 0));
                        StatsReporter.log("JalviVelAnimationHandle", "play hand gift fail extra = " + giftBean.extra);
                    }
                    controller.giftView.setGiftData(giftItem, true);

                    // Configured delay, falling back to 1000 outside 0..5000
                    int delay = ConfigHelper.getInt("section_hand_painted_gift", "hand_painted_gift_delay", 1000);
                    // For example, a configured 3000 is used as is, while 8000 or -5 falls back to
                    // 1000. If startRender returns false, no timeout is armed and a failure is
                    // reported instead.
                    if (controller.giftView.startRender(giftItem.frameDuration, delay >= 0 && delay <= 5000 ? delay : 1000, new JalviVelViewListener(new PlayTaskOwner(PlayJalviVelTask.this)))) {
                        // Report a timeout if the animation has not ended within 10 seconds
                        Message message = controller.timeoutHandler.obtainMessage();
                        message.what = 101;
                        message.obj = giftBean;
                        controller.timeoutHandler.sendMessageDelayed(message, 10000L);
                    } else {
                        controller.dispatchEvent(2, giftBean, new ActionRequest(6, 3002,
                                -1, 0));
                        StatsReporter.log("JalviVelAnimationHandle", "play hand gift fail extra = " + giftBean.extra);
                    }

                } else {
                    controller.dispatchEvent(2, giftBean, new ActionRequest(6, 3002,
                            -1, 0));
                    StatsReporter.log("JalviVelAnimationHandle", "play hand gift bitmap is null iconUrl = " + giftItem.icon);
                }
            }
        }));
    }

    /**
     * Carries the task to JalviVelViewListener so its callbacks can reach the controller and the
     * gift bean.
     */
    public static class PlayTaskOwner {
        public final PlayJalviVelTask task;

        PlayTaskOwner(PlayJalviVelTask task) {
            this.task = task;
        }
    }

}
