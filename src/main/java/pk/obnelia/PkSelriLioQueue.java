/*
 * Plays queued gift animations one at a time in a single icon view during a PK battle. enqueue
 * adds a gift and calls checkNext, which posts message 100 to a main-looper handler. The handler
 * takes the next gift and starts its Fresco load with animating set. PkGiftImageListener clears
 * animating and calls checkNext again when a gift finishes or fails, which moves the queue along.
 * Playback requires onPkBattleStart first: while isPking is false, or once the queue is empty,
 * isValid clears queued gifts and pending handler work.
 */
package pk.obnelia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.gift2.GiftInfo;
import logging.LogUtils;
import app.pay.CommonUtils2;

import com.app.view.FrescoImageWarpper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.LinkedList;
import java.util.Queue;

public class PkSelriLioQueue {
    public Queue<GiftInfo> queue = new LinkedList<GiftInfo>();
    /**
     * Must be set before gifts can play. If it is null, handleNextAnim still takes a gift from the
     * queue and drops it without playing.
     */
    public FrescoImageWarpper iconView;
    public int index;
    /**
     * Every message this handler receives runs handleNextAnim on the main thread; checkNext is the
     * only sender and always uses what=100.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            handleNextAnim();
        }
    };
    /**
     * True from the start of a gift's image load until the listener clears it. Both checkNext and
     * handleNextAnim return early while it is set.
     */
    public volatile boolean animating;
    public boolean isPking;

    public PkSelriLioQueue(int index) {
        this.index = index;
        clearQueue(1);
    }

    public void enqueue(GiftInfo giftV2) {
        queue.offer(giftV2);
        // 当前有正在播放的动画或者有checkNext message都不用处理
        if(handler.hasMessages(100)) {
            return;
        }
        checkNext(7);
    }

    // PK结束会清空消息，只会在接收消息和动画结束的时候调用
    public final void checkNext(int from) {
        if(animating) {
            return;
        }
        if(iconView != null) {
            // Hidden before each next step, so the view disappears between gifts and stays hidden
            // when nothing is playing.
            iconView.setVisibility(View.GONE);
        }
        // Checked before posting, so an empty queue or an ended battle never schedules a message.
        // In that case isValid also clears the handler.
        if(!isValid()) {
            LogHelper.d("pk_game", "checkNext not valid");
            return;
        }
        // Removing any existing message first keeps at most one message 100 pending, so a burst of
        // calls collapses into a single handleNextAnim run. arg1 records the caller's origin code.
        handler.removeMessages(100);
        Message msg = Message.obtain();
        msg.what = 100;
        msg.arg1 = from;
        handler.sendMessage(msg);
    }

    public final void clearQueue(int from) {
        twitter4j.a_2.k(androidx.constraintlayout.core.widgets.analyzer.a_2.t("clearQueue from = ", from, ", mIndex = "),
                index, "pk_game");
        queue.clear();
    }

    private void handleNextAnim() {
        if(animating) {
            return;
        }
        if(!isValid()) {
            LogHelper.d("pk_game", "handleNextAnim not valid");
            return;
        }
        // 播放动画
        GiftInfo giftV2 = queue.poll();
        if (giftV2 == null) {
            LogHelper.d("pk_game", "handleNextAnim giftV2 == null");
            return;
        }
        FrescoImageWarpper giftIcon = iconView;
        if (giftIcon == null) {
            LogHelper.d("pk_game", "playSelriLio giftIcon == null");
            return;
        }
        String giftGifUrl = giftV2.previewUrl;
        if (TextUtils.isEmpty(giftGifUrl)) {
            LogHelper.d("pk_game", "playSelriLio url empty");
            return;
        }
        giftIcon.setVisibility(View.VISIBLE);
        // Set before displayImage, so a checkNext call during the load returns immediately.
        animating = true;
        giftIcon.displayImage(giftGifUrl, 0, new PkGiftImageListener(this), false);
    }

    public final boolean isValid() {
        // For example, isPking true with three gifts is valid. isPking false with three gifts
        // clears them and returns false. An empty queue only cancels handler work.
        // removeCallbacksAndMessages(null) drops every pending message and runnable on this
        // handler.
        if(!isPking || queue.isEmpty()) {
            LogHelper.d("pk_game", "invalid mIsPKing = " + isPking + " queue_size = " + queue.size());
            if(!queue.isEmpty()) {
                clearQueue(3);
            }
            handler.removeCallbacksAndMessages(null);
            return false;
        }
        return true;
    }

    public void onPkBattleEnd() {
        LogUtils.appendAndLog(CommonUtils2.startBuilder("onPKBattleEnd, mIndex = ").append(index).append(", mAnimating = "),
                animating, "pk_game");
        // animating is reset so the next battle is not blocked by a gift cut off here. Queued
        // gifts stay until the next isValid check clears them.
        this.isPking = false;
        this.animating = false;
        if(iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void onPkBattleStart() {
        LogUtils.appendAndLog(CommonUtils2.startBuilder("onPKBattleStart, mIndex = ").append(index).append(", mAnimating = "),
                animating, "pk_game");
        // Only sets the flag. Gifts queued before this point play on the next enqueue or
        // checkNext.
        this.isPking = true;
    }
}
