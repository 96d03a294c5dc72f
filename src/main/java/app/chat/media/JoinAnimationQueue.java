/*
 * Plays join-room entrance animations one at a time from a queue of join messages. playNext polls
 * the next message under lock only when nothing is playing, sets playing, and dispatches by join
 * effect code to the presenter reached through the callback. onAnimationFinished clears playing
 * and starts the next message. Each branch decides whether the queue is released at once or waits
 * for a later onAnimationFinished call.
 */
package app.chat.media;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.ImageRetryListener;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.drawable.ScalingUtils;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.presenter.join.JoinPresenter;
import com.torrovex.video.chat.presenter.join.JoinPresenterCallback;
import com.live.immsgmodel.JoinChatroomMsgContent;
import app.join.JoinAlphaListener;
import app.join.JoinAlphaScaleListener;
import app.join.JoinHideListener;
import app.join.JoinRestartListener;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class JoinAnimationQueue {

    /**
     * Pending join messages. The playing flag, guarded by lock in playNext, keeps at most one of
     * them animating.
     */
    public LinkedBlockingQueue<JoinChatroomMsgContent> queue = new LinkedBlockingQueue<>();
    public Object lock = new Object();
    public boolean playing = false;
    public Set<String> seenUids = new HashSet<>();
    /**
     * Must be a JoinPresenterCallback when set, since playNext casts it. While it is null, polled
     * messages are not animated.
     */
    public JoinAnimationCallback callback;

    /**
     * 动画播放结束时调用
     */
    public void onAnimationFinished() {
        // Clearing the flag before playNext lets the next queued message start; otherwise playNext
        // returns at once.
        playing = false;
        playNext(); // 播放下一个
    }

    public final void playNext() {
        JoinChatroomMsgContent msg = null;
        // The check, poll and flag set happen together under lock, so two callers cannot both
        // start a message. The dispatch below runs outside the lock.
        synchronized (lock) {
            if (playing) return;
            msg = queue.poll();
            if (msg == null) return;
            playing = true;
        }

        if (callback != null) {
            // 按入场特效类型分发动画
            JoinPresenterCallback presenterCallback = (JoinPresenterCallback) callback;
            int joinEffect = msg.getJoinEffect();
            // Codes 2501 and 2506 take the simple join animation path below, and 2502 and 2070
            // have their own branches. Every other code only calls showEffect.
            if (joinEffect != 2501 && joinEffect != 2506) {
                // 2502 logs the uid and effect, plays the simple join animation and also shows the
                // effect.
                if (joinEffect == 2502) {
                    KewlLiveLogger.log(CommonUtils2.newBuilderWith("ChatFraBase:triggerAnim2 uid: ").append(msg.getUid())
                            .append(" effect= ").append(joinEffect).toString());
                    presenterCallback.this$0.view.playJoinAnim(msg);
                    JoinPresenter.showEffect(presenterCallback.this$0, msg);
                } else if (joinEffect == 2070) {
                    JoinPresenter presenter = presenterCallback.this$0;
                    if (presenter.enterContainer != null && presenter.view.isActivityAlive()) {
                        // The container is emptied first so only this message's view is shown.
                        // setVisibility(0) makes it visible, and the message is kept as its tag.
                        presenter.enterContainer.removeAllViews();
                        presenter.enterContainer.setVisibility(0);
                        presenter.enterContainer.setTag(msg);
                        ViewGroup group = (ViewGroup) LayoutInflater.from(presenter.view.getContext())
                                .inflate(R.layout.layout_lv60_enter, presenter.enterContainer);
                        if (group == null) {
                            // With no view there is no animation to end, so the flash-enter queue
                            // is advanced here to keep it from stalling.
                            JoinAnimationQueue joinQueue = presenter.flashEnterManager;
                            if (joinQueue != null) {
                                joinQueue.onAnimationFinished();
                            }
                        } else {
                            int level = (int) msg.getCommonData().level;
                            ServerFrescoImage bgImage = (ServerFrescoImage) group.findViewById(R.id.lv60_enter_bg);
                            UserAvartView headView = (UserAvartView) group.findViewById(R.id.lv60_enter_head);
                            BaseImageView levelView = (BaseImageView) group.findViewById(R.id.lv60_enter_level);
                            TextView contentView = (TextView) group.findViewById(R.id.lv60_enter_content);
                            presenter.applyVipAndLevel(group, msg);
                            bgImage.setImageDrawable(null);
                            bgImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
                            bgImage.loadUri(bgImage.buildUrl("live_flash_lv60_wp.webp"), 0,
                                    new ImageRetryListener(bgImage, 3, "live_flash_lv60_wp.webp"));
                            headView.loadAvatar(msg.getLogo(), R.drawable.default_icon,
                                    msg.isNft() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                            UserUtils.setLevelImage(levelView, level);
                            StringBuilder builder = new StringBuilder().append(msg.getName()).append(" ");
                            LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string.guest_join, builder, contentView);
                            // Enter and exit animators left from an earlier entrance are cancelled
                            // and cleared before new ones are made, so two entrances never drive
                            // the same view.
                            ValueAnimator enterAnimator = presenter.enterAnimator;
                            if (enterAnimator != null) {
                                enterAnimator.cancel();
                                presenter.enterAnimator = null;
                            }
                            ValueAnimator exitAnimator = presenter.exitAnimator;
                            if (exitAnimator != null) {
                                exitAnimator.cancel();
                                presenter.exitAnimator = null;
                            }
                            // The enter animator runs 0 to 1 linearly over 500 ms. The exit
                            // animator runs 1 to 0 over 500 ms with acceleration, after a 3000 ms
                            // start delay. Only the enter animator is started here.
                            presenter.enterAnimator = new ValueAnimator();
                            presenter.enterAnimator.setInterpolator(new LinearInterpolator());
                            presenter.enterAnimator.setDuration(500L);
                            presenter.enterAnimator.setFloatValues(0.0F, 1.0F);
                            presenter.enterAnimator.addUpdateListener(new JoinAlphaScaleListener(presenter));
                            presenter.enterAnimator.addListener(new JoinRestartListener(presenter));
                            (presenter.exitAnimator = new ValueAnimator()).setStartDelay(3000L);
                            presenter.exitAnimator.setDuration(500L);
                            presenter.exitAnimator.setFloatValues(1.0F, 0.0F);
                            presenter.exitAnimator.setInterpolator(new AccelerateInterpolator());
                            presenter.exitAnimator.addUpdateListener(new JoinAlphaListener(presenter));
                            presenter.exitAnimator.addListener(new JoinHideListener(presenter));
                            presenter.enterAnimator.start();
                        }
                    } else {
                        // Missing container or dead activity: the queue is released at once
                        // without showing anything.
                        JoinAnimationQueue joinQueue = presenter.flashEnterManager;
                        if (joinQueue != null) {
                            joinQueue.onAnimationFinished();
                        }
                    }
                } else {
                    JoinPresenter.showEffect(presenterCallback.this$0, msg);
                }
            } else {
                // For 2501 and 2506 the simple join animation plays, but only 2501 releases the
                // queue here. After a 2506 the queue stays busy until onAnimationFinished is
                // called.
                KewlLiveLogger.log(CommonUtils2.newBuilderWith("ChatFraBase:triggerAnim1 uid: ").append(msg.getUid())
                        .append(" effect= ").append(joinEffect).toString());
                presenterCallback.this$0.view.playJoinAnim(msg);
                JoinAnimationQueue joinQueue = presenterCallback.this$0.flashEnterManager;
                if (joinQueue != null && joinEffect == 2501) {
                    joinQueue.onAnimationFinished();
                }
            }
        }
    }

    /**
     * Marker type for the callback field; playNext requires the concrete JoinPresenterCallback.
     */
    public interface JoinAnimationCallback {}
}
