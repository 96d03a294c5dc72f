/*
 * Shows room bulletins as a sliding marquee and shows each again ten minutes later. showBulletin
 * and onBulletinMessage drop any pending re-show, call showMarquee and post a
 * BulletinRedisplayRunnable on a main-thread handler. showMarquee sets text and icon, then
 * MarqueeLayoutListener builds the slide animators on the next layout pass; the listener classes
 * read and write this presenter's fields. initialize must run first, or showMarquee returns early.
 */
package com.torrovex.video.chat.presenter.bulletin;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.MarqueeText;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.torrovex.video.chat.msgcontent.BulletinMsgContent;
import com.torrovex.video.chat.presenter.common.LiveType;

import live.chat.ChatView;

public class LiveBullenInPresenter implements ILiveBullenInPresenter {
    public Handler handler;

    public FrescoImageWarpper bgImage;
    public MarqueeText marquee;
    public MarqueeText marqueeCopy;
    public View layout;
    public ValueAnimator slideInAnimator;
    public ValueAnimator slideOutAnimator;
    public ChatView fragment;


    public LiveBullenInPresenter() {
        LiveType liveType = LiveType.WATCH_LIVE;
        // Main looper, so re-shows run on the UI thread; one handler holds every pending re-show,
        // so removing its callbacks cancels them all.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void showBulletin(String text, String img, boolean isPaid) {

        // Drops the previous bulletin's pending re-show, so only the newest bulletin comes back.
        handler.removeCallbacksAndMessages(null);

        showMarquee(text, img, isPaid);
        final Runnable bulletinRedisplay = new BulletinRedisplayRunnable(this, text, img, isPaid);
        // 10 * 60 * 1000 = 600000 ms, ten minutes; the runnable calls only showMarquee and posts
        // nothing, so a bulletin is re-shown once, not every ten minutes.
        handler.postDelayed(bulletinRedisplay, 10 * 60 * 1000);


    }

    @Override
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    public void showMarquee(String bulletin, String img, boolean isShop) {
        if (fragment == null) return ;
        if (marquee == null || marqueeCopy == null ||
                layout == null || !fragment.isActivityAlive()) {
            return;
        }

        // Cancel order matters: cancelling slide-in reports its end to MarqueeSlideEndListener,
        // which may start the old slide-out, so slide-out is cancelled after it.
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
            slideInAnimator = null;
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
            slideOutAnimator = null;
        }
        // Pixels per dp; at density 3 the speaker icon is 36 by 36 px.
        int scale = DensityUtil.dpToPx(1);
        Drawable icon = ResourceProvider.getInstance().getDrawable(R.drawable.bulletin_speaker_icon);
        icon.setBounds(0, 0, 12 * scale, 12 * scale);
        marquee.setCompoundDrawables(icon, null, null, null);
        marqueeCopy.setCompoundDrawables(icon, null, null, null);

        marquee.setText(bulletin);
        marqueeCopy.setText(bulletin);
        marquee.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);

        // Width and left are known only after layout, so the animation setup waits for the next
        // global layout pass; the listener removes itself after one call.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new MarqueeLayoutListener(this, img, isShop, scale));
    }

    @Override
    public boolean initialize(@NonNull View root, ChatView fragment) {
        // fragment must be a ChatFraBase: it is cast here, in onBulletinMessage and in
        // MarqueeFadeEndListener.
        this.fragment = fragment;
        ((ChatFraBase) fragment).adjustBulletinLayout(0);

        marquee = root.findViewById(R.id.bulletin_anim_container);
        marqueeCopy = root.findViewById(R.id.bulletin_anim_1);
        layout = root.findViewById(R.id.bulletin_layout);
        bgImage = root.findViewById(R.id.bg_bulletin_1);

        return true;
    }

    @Override
    public void onBulletinMessage(BulletinMsgContent bulletinMsgContent) {
        // A DEL message only cancels the pending re-show; the marquee already on screen is not
        // touched.
        if (bulletinMsgContent.getBulletinInfo().ops != BulletinInfo.BulletinOps.DEL) {
            String text = bulletinMsgContent.getBulletinInfo().content;
            String img = bulletinMsgContent.getBulletinInfo().bulletinRes.url;

            handler.removeCallbacksAndMessages(null);

            showMarquee(text, img, false);
            final Runnable bulletinRedisplay = new BulletinRedisplayRunnable(this, text, img, false);
            handler.postDelayed(bulletinRedisplay, 10 * 60 * 1000);

            // Hides the fragment's loading view while the bulletin shows; MarqueeFadeEndListener
            // shows it again only for shop bulletins, and this path passes false.
            if (fragment != null) {
                View v = ((ChatFraBase) fragment).loadingView;
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }

        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void release() {

    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
