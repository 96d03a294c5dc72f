package com.torrovex.video.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The room's like ("praise") area: while active, each tap adds a praise, a heart floats up in it, and
 * the room is told the new total.
 */
public class PraiseView extends RelativeLayout implements View.OnClickListener {

    public PraiseCallback callback;
    /** Hearts waiting to be shown; the heart task shows them and resets the count. */
    public int pendingCount;
    public boolean active = true;
    public boolean isHost;
    public int mAllPraseCount;
    /** The room, the sender and the anchor a praise message is sent for. */
    public String roomId;
    public String userId;
    public String anchorId;
    /** The heart colour this viewer sends. */
    public int iconIndex;
    /** 1 until the first praise batch of this visit has been sent. */
    public int isFirstIn;
    /** Hearts whose float animation ended, kept for reuse, and the hearts on screen now. */
    public final List<WeakReference<? extends ImageView>> heartPool = new ArrayList<>();
    public int heartsShown;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setPraiseCallBack(PraiseCallback callback) {
        this.callback = callback;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIsFirstIn(int isFirstIn) {
        this.isFirstIn = isFirstIn;
    }

    public int getmAllPraseCount() {
        return mAllPraseCount;
    }

    /** Adds praises, e.g. from the room's praise messages, and tells the room the new total. */
    public void addPraise(int count) {
        if (count <= 0) {
            return;
        }
        mAllPraseCount += count;
        if (callback != null) {
            callback.onPraiseCountChanged(mAllPraseCount, isHost);
        }
        showHeart();
    }

    /** Floats a heart up out of the like area; PraiseAnimatorListener takes it off and keeps it for the next. */
    public void showHeart() {
        BaseImageView heart = null;
        while (heart == null && !heartPool.isEmpty()) {
            heart = (BaseImageView) heartPool.remove(heartPool.size() - 1).get();
        }
        if (heart == null) {
            heart = new BaseImageView(getContext());
            heart.setImageResource(R.drawable.red_heart_icon);
        }
        addView(heart);
        heartsShown++;
        AnimatorSet floatUp = new AnimatorSet();
        floatUp.playTogether(ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0f, -getHeight()),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        floatUp.setDuration(1000L);
        floatUp.addListener(new PraiseAnimatorListener(this, heart));
        floatUp.start();
    }

    @Override
    public void onClick(View v) {
        if (active && !isHost) {
            addPraise(1);
        }
    }

    public void release() {
        active = false;
        callback = null;
        setOnClickListener(null);
    }

    /** A count as shown under a video: 999, 1.2K, 3.4M. */
    public static String formatCount(long count) {
        if (count < 1000L) {
            return String.valueOf(Math.max(count, 0L));
        }
        if (count < 1000000L) {
            return String.format(Locale.US, "%.1fK", count / 1000f);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000f);
    }

    /** Told of the room's praise total as it grows. */
    public interface PraiseCallback {
        void onPraiseCountChanged(int allPrase, boolean isHost);
    }
}
