/*
 * Frees a danmaku row early, while its item is still sliding. Once the animated fraction reaches
 * the tag's progress, the row is marked not busy and the work handler is told, so the next message
 * can start behind this one.
 */
package com.torrovex.video.chat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

public class DanmakuUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DanmakuManager manager;

    public DanmakuUpdateListener(DanmakuManager manager) {

        this.manager = manager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ObjectAnimator obj = (ObjectAnimator) animation;
        View view = (View) obj.getTarget();
        if (view == null) {
            return;
        }
        DanmakuManager.DanmakuRowTag tag = (DanmakuManager.DanmakuRowTag) view.getTag();
        float progress = animation.getAnimatedFraction();
        // The busy check makes this fire once per item. Without it, each later frame would send
        // message 2 again.
        if (tag != null && tag.message.equals(tag.row.message) && tag.row.busy && progress >= tag.progress) {
            synchronized (manager.queueLock) {
                tag.row.busy = false;
            }

            Handler handler = manager.workHandler;
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }
}
