/*
 * Shows a name in a FlashTextView with an optional repeating highlight: a light band sweeps across
 * the text, then a star icon in the LowMemImageView spins, grows and fades in and back out.
 * applyStyle decides whether the name flashes and picks the band and icon images. Both phases run
 * in one AnimatorSet that restarts itself from its end listener, while startAnimation,
 * onVisibilityChanged and reset gate and clear that loop through the shared flashing and
 * visibility fields.
 */
package com.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.app.user.account.AccountConfig;

import app.logging.MainHandler;
import app.callback.DensityUtil;

public class FlashNameLayout extends FrameLayout {
    public FlashTextView textView;
    public LowMemImageView imageView;
    public AnimatorSet animatorSet;
    /**
     * True only while the text is non-empty and a special tag or a flashing MarqueeInfo applies;
     * startAnimation refuses to start without it, which is what halts the self-restarting loop.
     */
    public boolean flashing;
    /**
     * Last visibility passed to onVisibilityChanged, which may describe an ancestor rather than
     * this view; startAnimation runs only while it equals VISIBLE.
     */
    public int visibility;

    public FlashNameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getId();
        flashing = false;
        visibility = View.VISIBLE;
        initViews();
    }

    public FlashNameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getId();
        flashing = false;
        visibility = View.VISIBLE;
        initViews();
    }

    public final void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.flashname_item, this);
        textView = (FlashTextView) inflate.findViewById(R.id.tv);
        imageView = (LowMemImageView) inflate.findViewById(R.id.iv);
        // Runs before animatorSet exists, so it only applies the default non-bold style and hides
        // the icon; stop also nulls animatorSet, so after any later stop call startAnimation has
        // nothing to start.
        stop();
        if(textView != null && imageView != null){
            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0, 1);
            valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if(textView != null){
                        textView.setTransX(value);
                        textView.postInvalidate();
                    }
                    if (imageView != null){
                        imageView.setVisibility(INVISIBLE);
                    }
                }
            });
            valueAnimator1.setInterpolator(new LinearInterpolator());
            valueAnimator1.setDuration(1500);

            // Second phase, after the 1500 ms band sweep: the value rises 0 to 1, holds and falls
            // to 0, so the icon grows, turns opaque and spins one full turn counter-clockwise,
            // then shrinks and fades out.
            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, 1, 1, 0);
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float k = 1.0f;
                    if(textView != null){
                        // Scales the icon against a 39 px text size, truncating the size to whole
                        // pixels first; 58.5 px text gives 58 / 39, about 1.49, and 39 px gives 1.
                        k = (int) textView.getTextSize() /39.0f;//字体高度
                    }
                    float value = (float) animation.getAnimatedValue();

                    if(imageView != null){
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setScaleX(value * k);//以iconWidth = iconHeight = 39为基准 大概等比例放大
                        imageView.setScaleY(value * k);
                        imageView.setAlpha(value);
                        imageView.setRotation(value * -360);
                    }
                }
            });
            valueAnimator2.setInterpolator(new DecelerateInterpolator());
            valueAnimator2.setDuration(1200);
            animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Puts the band off the text and hides the icon so a cancelled run leaves no
                    // frozen highlight.
                    reset();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancel also delivers onAnimationEnd, so a restart is posted even then; the
                    // flashing and visibility checks in startAnimation are what keep a cancelled
                    // loop stopped.
                    super.onAnimationEnd(animation);
                    // 播放结束后重新开始
                    MainHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });

                }
            });
            animatorSet.playSequentially(valueAnimator1, valueAnimator2);
        }
    }

    public void applyStyle(boolean isSpecialTag, int colorSpecial, int colorDefault, AccountConfig.MarqueeInfo info){
        // Example: empty text gives false whatever the tag or info say; non-empty text with
        // isSpecialTag, or with info.isFlashing(), gives true.
        flashing = !(textView != null && TextUtils.isEmpty(textView.getText())) && (isSpecialTag || (info != null && info.isFlashing()));

        if(flashing){
            if(textView != null){
                textView.setTextColor(colorSpecial);
                textView.setTypeface(null, Typeface.BOLD);
                // The band bitmap loads asynchronously from barUrl; normalColor replaces
                // colorSpecial only when it parses, otherwise colorSpecial stays.
                if (info != null && info.isFlashing()) {
                    textView.setFlashImageUrl(info.barUrl);
                    if (!TextUtils.isEmpty(info.normalColor)) {
                        try {
                            textView.setTextColor(Color.parseColor(info.normalColor));
                        } catch (Exception ignored) {

                        }
                    }

                    if (imageView != null) {
                        imageView.loadImageWithCallback(info.pointUrl,0,null);
                    }
                } else {
                    textView.setBitmapShader(LMBitmapHelper.decodeResource(R.drawable.flash_light));
                    if(imageView != null){
                        imageView.setImageResource(R.drawable.flash_star);
                    }
                }
            }
            // Does nothing when the set is already running, the view is detached or not visible,
            // or animatorSet is null.
            startAnimation();
        } else {
            if(textView != null){
                textView.setTextColor(colorDefault);
                textView.setTypeface(null, Typeface.NORMAL);
            }
            if(animatorSet != null){
                animatorSet.cancel();
            }
            reset();
        }
    }

    public final void reset(){
        if(imageView != null){
            imageView.setVisibility(GONE);
        }
        if(textView != null){
            // Any value not above zero makes FlashTextView skip drawing the band.
            textView.setTransX(-1);
            textView.postInvalidate();
        }
    }

    public void stop(){
        applyStyle(false, 0xFFF4C471, Color.WHITE, null);
        if(animatorSet != null){
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    public final void startAnimation(){
        boolean visible = isAttachedToWindow();
        boolean started = animatorSet != null && animatorSet.isStarted();
        if(flashing && visibility == View.VISIBLE && isAttachedToWindow() && animatorSet != null && !animatorSet.isStarted()){
            animatorSet.start();
        }
    }


    public TextView getTextView(){
        return textView;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Stored before acting so a restart posted by the end listener sees the new state.
        this.visibility = visibility;
        if(visibility == VISIBLE){
            startAnimation();
        } else {
            if(animatorSet != null){
                animatorSet.cancel();
            }
            reset();
        }
    }

    /**
     * width is in dp and converted to pixels before reaching the text view.
     */
    public void setMaxWidth(int width){
        if(textView != null){
            textView.setMaxWidth(DensityUtil.dp2px(width));
        }
    }
}
