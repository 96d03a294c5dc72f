/*
 * Handles two kinds of click on the monster-fighting fragment, picking one from the action code.
 * Action 0 marks the entry manager for a forced refresh and hides the fragment's dialog. Any other
 * action counts a hit: it stops the current hit animations, replaces any queued animation items
 * with one new item, posts playNext to the queue's handler, and flashes both images. The
 * fragment's animQueue is read under the queue's own lock, so clearing and offering do not race
 * other users of that lock.
 */
package app.listener2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.app.game.monsterfighting.MonsterFightingFragment;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.gift.webp.FullSelriLioView;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import java.util.concurrent.LinkedBlockingQueue;

import velderex.WeaponSelectCallback;

import kotlin.jvm.internal.Intrinsics;

public final class MonsterClickListener implements View.OnClickListener {
    public final int action;
    public final MonsterFightingFragment fragment;

    public MonsterClickListener(MonsterFightingFragment monsterFightingFragment, int action) {
        this.action = action;
        this.fragment = monsterFightingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MonsterFightingFragment monsterFightingFragment = this.fragment;
                Intrinsics.checkNotNullParameter(monsterFightingFragment, "this$0");
                // Does nothing when the fragment has no finish callback; when present, the
                // callback must be a WeaponSelectCallback.
                MonsterFightingFragment.FinishCallback finishCallback = monsterFightingFragment.finishCallback;
                if (finishCallback != null) {
                    WeaponSelectCallback weaponSelectCallback = (WeaponSelectCallback) finishCallback;
                    VeldeRex veldeRex = weaponSelectCallback.weaponDialogCallback.presenter;
                    MonsterEntryManager monsterEntryManager = veldeRex.monsterHelper;
                    if (monsterEntryManager != null) {
                        // The flag is set before the hide attempt, so it stays set even when the
                        // dialog cannot be hidden.
                        monsterEntryManager.forceRefresh = true;
                    }
                    // Hiding happens only when the fragment, its dialog and a visible dialog all
                    // exist; any missing step just logs.
                    if (veldeRex.monsterFragment == null || veldeRex.monsterFragment.getDialog() == null || !veldeRex.monsterFragment.getDialog().isShowing()) {
                        KewlLiveLogger.log("hideMonsterFragment dialog fail");
                    } else {
                        veldeRex.monsterFragment.getDialog().hide();
                    }
                    return;
                }
                return;
            default:
                MonsterFightingFragment monsterFightingFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(monsterFightingFragment2, "this$0");
                // The hit count goes up on every click, before any view or queue checks.
                monsterFightingFragment2.clickCount++;
                View view2 = monsterFightingFragment2.getView();
                FullSelriLioView fullSelriLioView = view2 == null ? null : (FullSelriLioView) view2.findViewById(R.id.monster_beated_img);
                // Stopping the running animations on both images first lets the new flash start
                // from a clean state.
                if (fullSelriLioView != null && fullSelriLioView.getAnimView() != null) {
                    fullSelriLioView.getAnimView().clearAnimation();
                }
                View view3 = monsterFightingFragment2.getView();
                FullSelriLioView fullSelriLioView2 = view3 == null ? null : (FullSelriLioView) view3.findViewById(R.id.weapon_fighting_img);
                if (fullSelriLioView2 != null && fullSelriLioView2.getAnimView() != null) {
                    fullSelriLioView2.getAnimView().clearAnimation();
                }
                // Clearing under the lock drops any hits still waiting, so rapid clicks do not
                // pile up animations.
                MainThreadQueue mainThreadQueue = monsterFightingFragment2.animQueue;
                if (mainThreadQueue != null) {
                    synchronized (mainThreadQueue.getLock()) {
                        LinkedBlockingQueue<MainThreadQueue.QueueItem> linkedBlockingQueue = mainThreadQueue.getQueue();
                        if (linkedBlockingQueue != null) {
                            linkedBlockingQueue.clear();
                        }
                    }
                }
                // After the clear, exactly one new item is offered, and playNext then runs it.
                MainThreadQueue mainThreadQueue2 = monsterFightingFragment2.animQueue;
                if (mainThreadQueue2 != null) {
                    synchronized (mainThreadQueue2.getLock()) {
                        LinkedBlockingQueue<MainThreadQueue.QueueItem> linkedBlockingQueue2 = mainThreadQueue2.getQueue();
                        (linkedBlockingQueue2 == null ? null : Boolean.valueOf(linkedBlockingQueue2.offer(new MainThreadQueue.QueueItem()))).booleanValue();
                    }
                    // Playing the queued item is posted to the handler so it runs on the handler's
                    // thread, not in this click.
                    final MainThreadQueue queue = mainThreadQueue2;
                    queue.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            queue.playNext();
                        }
                    });
                }
                View view4 = monsterFightingFragment2.getView();
                FullSelriLioView fullSelriLioView3 = view4 == null ? null : (FullSelriLioView) view4.findViewById(R.id.monster_beated_img);
                // Alpha goes 1 to 0 to 1, so each image blinks once and ends fully visible.
                ObjectAnimator beatenAnimator = ObjectAnimator.ofFloat(fullSelriLioView3 == null ? null : fullSelriLioView3.getAnimView(), View.ALPHA, new float[]{1.0f, 0.0f, 1.0f});
                View view5 = monsterFightingFragment2.getView();
                FullSelriLioView fullSelriLioView4 = view5 != null ? (FullSelriLioView) view5.findViewById(R.id.weapon_fighting_img) : null;
                ObjectAnimator weaponAnimator = ObjectAnimator.ofFloat(fullSelriLioView4 != null ? fullSelriLioView4.getAnimView() : null, View.ALPHA, new float[]{1.0f, 0.0f, 1.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                // Both animators share the set's 80 ms duration and decelerate interpolator, so
                // the two images blink in step.
                animatorSet.setDuration(80L);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.playTogether(beatenAnimator, weaponAnimator);
                animatorSet.start();
                return;
        }
    }
}
