/*
 * Custom frame layout that draws one day of a check-in strip. The constructor reads the day number
 * and layout type from XML attributes, inflates the large or small layout, binds its child views
 * and applies the starting state 5. setState then sets the background, alpha, next marker and ok
 * mark for each state. For days 3 and 7 it also starts swinging light images when the card leaves
 * state 3, 4 or 5 for another state that is not 1 or 5. onDetachedFromWindow stops that animation.
 */
package com.app.user.checkin.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;

import app.user.callbacks.UiHelper;

public class CheckCard extends FrameLayout {

    public BaseImageView giftImage;
    public TextView expText;
    public TextView numberText;
    public FrameLayout bgLayout;
    public LinearLayout expLayout;
    public FrameLayout nextLayout;
    public BaseImageView lightImage;
    public BaseImageView lightImage2;
    public BaseImageView okImage;
    public ServerFrescoImage imageView;

    public Context context;
    public int number; // 天数
    public int state = 5; // 1 完成
    public TypedArray attrs;
    public int type; // 布局类型，11 为大卡片

    /**
     * Holds the running light animation: setState puts in a fresh set each time the lights start,
     * and detaching cancels it and sets it to null, which setState tolerates.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Built the first time the lights show and reused on later calls, so their targets and values
     * stay fixed.
     */
    public ObjectAnimator lightRotate;
    public ObjectAnimator light2Rotate;
    public ObjectAnimator lightScaleX;
    public ObjectAnimator lightScaleY;
    public ObjectAnimator light2ScaleX;
    public ObjectAnimator light2ScaleY;

    public CheckCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.attrs = context.obtainStyledAttributes(attrs, R.styleable.CheckCard);
        // Day number defaults to 1 and type to 11, so a card without these attributes uses the
        // large layout.
        number = this.attrs.getInt(R.styleable.CheckCard_number, 1);
        type = this.attrs.getInt(R.styleable.CheckCard_type, 11);
        if (type == 11) {
            LayoutInflater.from(this.context).inflate(R.layout.layout_check_card, this);
        } else {
            LayoutInflater.from(this.context).inflate(R.layout.layout_check_card_small, this);
        }
        expText = findViewById(R.id.check_card_exp);
        giftImage = findViewById(R.id.check_card_gift);
        bgLayout = findViewById(R.id.check_card_bg);
        expLayout = findViewById(R.id.check_card_exp_ll);
        numberText = findViewById(R.id.check_card_number);
        nextLayout = findViewById(R.id.check_card_next);
        lightImage = findViewById(R.id.check_card_light);
        lightImage2 = findViewById(R.id.check_card_light2);
        okImage = findViewById(R.id.check_card_ok);
        imageView = findViewById(R.id.imageView);

        numberText.setText(number + "");

        // Days 3 and 7 both get the day-3 artwork loaded into imageView; other days keep whatever
        // the layout declares.
        if(number == 3 || number == 7){
            UiHelper.loadFrescoImage(imageView, 3,
                    "checkin_day3.webp", imageView.buildUrl("checkin_day3.webp"));
        }
        // The gift image is hidden and the exp row shown for every card; setExpNumber fills the
        // row later.
        giftImage.setVisibility(GONE);
        expLayout.setVisibility(VISIBLE);

        // state still holds 5 here, so this call never lights up and only applies the future
        // background with next and ok hidden.
        setState(state);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After the first detach animatorSet is null, so a later detach skips this block.
        if (animatorSet != null) {
            animatorSet.cancel();
            lightImage.setVisibility(GONE);
            lightImage2.setVisibility(GONE);
            animatorSet = null;
        }
    }

    public void setExpNumber(String exp) {
        expText.setText(exp);
    }

    /**
     * 设置状态
     * @param state 1 完成 5 未来
     */
    public void setState(int state) {
        // Lights show only when moving to a state other than 1 or 5, from a state of 3, 4 or 5, on
        // day 3 or 7; e.g. day 7 going from 5 to 2 lights up, while the same card going to 1, or
        // starting from 2, does not.
        boolean showLight = (state != 1 && state != 5)
                && ((this.state == 5 && (number == 3 || number == 7))
                || (this.state == 4 && (number == 3 || number == 7))
                || (this.state == 3 && (number == 3 || number == 7)));
        // 显示动画
        if (showLight) {
            lightImage.setVisibility(VISIBLE);
            lightImage2.setVisibility(VISIBLE);
            if (lightRotate == null) {
                // The two lights swing through plus and minus 45 degrees in opposite directions
                // and repeat forever.
                lightRotate = ObjectAnimator.ofFloat(lightImage, "rotation", 0.0f, 45.0f, 0.0f, -45.0f, 0.0f);
                lightRotate.setRepeatCount(ValueAnimator.INFINITE);
                lightRotate.setDuration(5000);
            }
            if (light2Rotate == null) {
                light2Rotate = ObjectAnimator.ofFloat(lightImage2, "rotation", 0.0f, -45.0f, 0.0f, 45.0f, 0.0f);
                light2Rotate.setRepeatCount(ValueAnimator.INFINITE);
                light2Rotate.setDuration(5000);
            }
            if (lightScaleY == null) {
                // Start and end values are equal, so these hold the lights stretched at 1.7 by 1.3
                // rather than animating their scale.
                lightScaleY = ObjectAnimator.ofFloat(lightImage, "scaleY", 1.7f, 1.7f);
            }
            if (lightScaleX == null) {
                lightScaleX = ObjectAnimator.ofFloat(lightImage, "scaleX", 1.3f, 1.3f);
            }
            if (light2ScaleY == null) {
                light2ScaleY = ObjectAnimator.ofFloat(lightImage2, "scaleY", 1.7f, 1.7f);
            }
            if (light2ScaleX == null) {
                light2ScaleX = ObjectAnimator.ofFloat(lightImage2, "scaleX", 1.3f, 1.3f);
            }
            // The previous set is cancelled before the new one takes the field, so it stops before
            // the reused animators join the new set.
            AnimatorSet animationSet = new AnimatorSet();
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatorSet = animationSet;
            animatorSet.playTogether(lightRotate, light2Rotate, lightScaleY, lightScaleX, light2ScaleY, light2ScaleX);
            // Applies 5000 ms to every child, matching the rotation length set above.
            animatorSet.setDuration(5000);
            animatorSet.start();
        } else {
            lightImage.setVisibility(GONE);
            lightImage2.setVisibility(GONE);
        }
        // Only state 1 uses the complete background, 60% alpha and the ok mark; states 2 and 3
        // show the next marker while 4 and 5 hide it. Values outside 1 to 5 leave the views as
        // they were but are still stored.
        switch (state) {
            case 1:
                bgLayout.setBackgroundResource(R.drawable.checkin_complete);
                nextLayout.setVisibility(INVISIBLE);
                bgLayout.setAlpha(0.6f);
                okImage.setVisibility(VISIBLE);
                break;
            case 2:
                bgLayout.setBackgroundResource(R.drawable.checkin_future);
                nextLayout.setVisibility(VISIBLE);
                bgLayout.setAlpha(1.0f);
                okImage.setVisibility(GONE);
                break;
            case 3:
                bgLayout.setBackgroundResource(R.drawable.checkin_future);
                nextLayout.setVisibility(VISIBLE);
                bgLayout.setAlpha(1.0f);
                okImage.setVisibility(GONE);
                break;
            case 4:
                bgLayout.setBackgroundResource(R.drawable.checkin_future);
                nextLayout.setVisibility(INVISIBLE);
                bgLayout.setAlpha(1.0f);
                okImage.setVisibility(GONE);
                break;
            case 5:
                bgLayout.setBackgroundResource(R.drawable.checkin_future);
                nextLayout.setVisibility(INVISIBLE);
                bgLayout.setAlpha(1.0f);
                okImage.setVisibility(GONE);
                break;
        }
        // Stored last so the light check above compares against the previous state.
        this.state = state;
    }
}
