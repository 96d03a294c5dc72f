/*
 * Frees a danmaku row when its item view finishes sliding, then hands that view back to the
 * manager's work handler. It reads the DanmakuRowTag that the builder set on the view and changes
 * the row only under the manager's queue lock.
 */
package com.torrovex.video.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DanmakuAnimatorListener implements Animator.AnimatorListener {
    public final DanmakuManager manager;

    public DanmakuAnimatorListener(DanmakuManager manager) {

        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The builder adds this listener to an ObjectAnimator whose target is the danmaku item
        // view, so the target is that view.
        ObjectAnimator obj = (ObjectAnimator) animation;
        View view = (View) obj.getTarget();
        if (view == null) {
            return;
        }
        DanmakuManager.DanmakuRowTag tag = (DanmakuManager.DanmakuRowTag) view.getTag();
        if (tag == null){
            return;
        }
        // The row may already hold a newer message. It is cleared only while it still points at
        // this view's message, so the next danmaku is not wiped.
        if (tag.message.equals(tag.row.message)) {
            synchronized (manager.queueLock) {
                tag.row.message = null;
                tag.row.busy = false;
            }
            Handler handler = manager.workHandler;
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }

        if (tag.row.view != null) {
            Handler handler = manager.workHandler;
            if (handler != null) {
                // 回收已播放完的弹幕 view
                Message message = Message.obtain(handler, 3, view);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
