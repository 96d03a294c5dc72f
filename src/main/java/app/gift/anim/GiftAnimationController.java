/*
 * Drives a timed gift-guide flow through one Handler whose message codes act as steps. Code 0
 * resets state and schedules the guide requests, 2 sends a request and arms a timeout check, 103
 * and 16 finish that timeout, 3 sends a second request, and 102 plays the gift and coin fly
 * animation. The field state records the last step that set it, and only the 103 check reads it.
 * The animation listeners in this package reach 102 through DelayedGiftMessageListener, and
 * CoinFlyListener writes coinAnimContainer back here.
 */
package app.gift.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;
import app.chat.media.DialogLock;
import app.analytics.EventReporter;
import app.letter.listener2.LetterViewUtils;
import app.live.request2.AnchorGuideRequest;
import actions.TaskDispatcher;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.GiftCallback;
import com.live.immsgmodel.GiftMsgContent;
import live.guide.NewLiverGuideRequest;

public class GiftAnimationController {

    public interface OnGiftListener {
        void onGiftReceived(GiftMsgContent giftMsgContent);
    }

    public Context context;
    /**
     * Cast to GiftCallback by messages 0 and 16, so the object passed in must also be a
     * GiftCallback or those messages throw.
     */
    public OnGiftListener listener;
    public View rootView;
    public boolean active;
    public final boolean autoSend;
    public boolean slowMode = false;
    /**
     * Loaded into the flying gift view by message 102, together with R.drawable.guide_gift_icon.
     */
    public String giftIconUrl;
    /**
     * Assigned by CoinFlyListener when it inflates the coin burst overlay.
     */
    public RelativeLayout coinAnimContainer;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the controller; that thread must have a Looper, or construction throws.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int i = msg.what;
            // Message 0, when active: schedules message 2 after 90 s in slow mode or 32 s
            // otherwise. When autoSend and slowMode are both on, it also schedules message 3 after
            // 30 s, so that request goes out first.
            if (i == 0) {
                state = 0;
                if (active) {
                    if (autoSend && slowMode) {
                        sendEmptyMessageDelayed(3, 30 * 1000);
                    }
                    sendEmptyMessageDelayed(2, slowMode ? 90 * 1000 : 32 * 1000);
                    // Reported only when the fragment's videoInfo exists; a missing uid or vid is
                    // sent as an empty string, and the gift fields are sent as 0.
                    if (((GiftCallback) listener).uplive.videoInfo != null) {
                        EventReporter builder = EventReporter.create("kewl_lm_onecoin");
                        String uid = AccountManager2.INSTANCE.getUserId();
                        builder.putString("uid", uid == null ? "" : uid);
                        builder.params.put("act", 1);
                        String vid = ((GiftCallback) listener).uplive.videoInfo.vid;
                        builder.putString("vid", vid == null ? "" : vid);
                        builder.params.put("senduid", 0);
                        builder.params.put("giftid", 0);
                        builder.params.put("price", 0);
                        builder.report();
                    }
                } else {
                    // When inactive, no request is scheduled; instead a TaskDispatcher with code
                    // 23 runs on this handler after 1 s.
                    this.postDelayed(new TaskDispatcher(this, 23), 1 * 1000);
                }
            } else if (i == 16) {
                ChatFraBase base = ((GiftCallback) listener).uplive;
                base.onGiftGuideTimeout();
                DialogLock tmp = base.chatMessageHelper;
                if (tmp != null) {
                    tmp.unlock(base);
                }
            } else if (i == 2) {
                state = 2;
                final AnchorGuideRequest acgRequest = new AnchorGuideRequest(giftId, 1, new GiftResultCallback(GiftAnimationController.this));
                HttpManager.getInstance().sendMessage(acgRequest);
                System.currentTimeMillis();
                GiftAnimationController.this.handler.sendEmptyMessageDelayed(103, 8 * 1000);
            } else if (i == 3) {
                state = 3;
                NewLiverGuideRequest request = new NewLiverGuideRequest(new GiftResultCallback(GiftAnimationController.this));
                HttpManager.getInstance().sendMessage(request);
            } else if (i == 102) {
                ViewGroup container = (ViewGroup) rootView.findViewById(R.id.firstContainer);
                View target = container.findViewById(R.id.giftImage3);
                if (target != null) {
                    int[] loc = new int[2];
                    target.getLocationInWindow(loc);
                    final LowMemImageView distFlyView = new LowMemImageView(context, null);
                    distFlyView.loadImageWithCallback(giftIconUrl, R.drawable.guide_gift_icon, null);
                    final BaseImageView coinFlyView = new BaseImageView(context);
                    coinFlyView.setImageResource(R.drawable.k_diamond);
                    coinFlyView.setAlpha(0);
                    ((ViewGroup) rootView).addView(distFlyView);
                    ((ViewGroup) rootView).addView(coinFlyView);
                    // This cast needs rootView to be a ConstraintLayout, whose default params
                    // addView gives the new views.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) distFlyView.getLayoutParams();
                    layoutParams.topToTop = 0;
                    layoutParams.startToStart = 0;
                    layoutParams.leftMargin = loc[0];
                    layoutParams.topMargin = loc[1] - DensityUtil.dp2px(40);
                    layoutParams.width = DensityUtil.dp2px(34);
                    layoutParams.height = DensityUtil.dp2px(34);
                    distFlyView.setLayoutParams(layoutParams);

                    ConstraintLayout.LayoutParams coinLp = (ConstraintLayout.LayoutParams) coinFlyView.getLayoutParams();
                    coinLp.topToTop = 0;
                    coinLp.startToStart = 0;
                    coinLp.leftMargin = loc[0] + DensityUtil.dp2px(60);
                    coinLp.topMargin = loc[1] - DensityUtil.dp2px(40);
                    coinLp.width = DensityUtil.dp2px(34);
                    coinLp.height = DensityUtil.dp2px(34);
                    coinFlyView.setLayoutParams(coinLp);

                    int[] locCoinFly = new int[2];
                    coinFlyView.getLocationInWindow(locCoinFly);
                    ViewGroup giftLayout = (ViewGroup) container.findViewById(R.id.giftLayout);
                    // Both giftLayout and kcoin_num are required before any animation is built.
                    if (giftLayout == null) {
                        return;
                    }
                    View coinView = rootView.findViewById(R.id.kcoin_num);
                    if (coinView == null) {
                        return;
                    }

                    int[] locCoin = new int[2];
                    coinView.getLocationInWindow(locCoin);
                    // The coin ends with its top-left on kcoin_num's x and 34 dp above its y. At 3
                    // px per dp, with giftImage3 at y 500 and kcoin_num at y 100, the top margin
                    // is 380 and the coin moves from 278 to -2.
                    ObjectAnimator transAnim1 = ObjectAnimator.ofFloat(coinFlyView, View.TRANSLATION_X, 0, locCoin[0] - loc[0] - DensityUtil.dp2px(60));
                    ObjectAnimator transAnim2 = ObjectAnimator.ofFloat(coinFlyView, View.TRANSLATION_Y, -DensityUtil.dp2px(34),
                            locCoin[1] - loc[1] - DensityUtil.dp2px(34) + DensityUtil.dp2px(40));
                    ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(coinFlyView, View.SCALE_X, 1, 0);
                    ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(coinFlyView, View.SCALE_Y, 1, 0);

                    // The coin set is built here but not started. It goes to GiftFlyUpdateListener
                    // together with both fly views and giftLayout, and that listener receives
                    // every frame of the 500 ms animator running from 1 to 10.
                    AnimatorSet coinAnimSet = LetterViewUtils.createAnimatorSet(300);
                    coinAnimSet.addListener(new CoinFlyListener(GiftAnimationController.this, container, coinFlyView));
                    coinAnimSet.playTogether(transAnim1, transAnim2, scaleAnim1, scaleAnim2);

                    ValueAnimator anim = ValueAnimator.ofFloat(1, 10);
                    anim.setDuration(500);
                    anim.addUpdateListener(new GiftFlyUpdateListener(GiftAnimationController.this, distFlyView, giftLayout, coinFlyView, coinAnimSet));
                    anim.start();
                }
            } else if (i == 103 && state == 2) {
                sendEmptyMessageDelayed(16, 8 * 1000);
            }
        }
    };
    /**
     * Last step code, set by messages 0, 2 and 3.
     */
    public int state = 0;
    /**
     * Sent as the gift id in message 2's request.
     */
    public String giftId = "";
    public GiftMsgContent giftMsg = null;

    public GiftAnimationController(Context context, View rootView, boolean active, boolean autoSend, boolean slowMode, OnGiftListener listener) {
        this.listener = listener;
        this.rootView = rootView;
        this.context = context;
        this.active = active;
        this.autoSend = autoSend;
        this.slowMode = slowMode;
    }

}
