/*
 * Translucent overlay holding two stacked guide layers: the first fades in over 400 ms as soon as
 * the view is built, and the second is added on top with no animation, at its inflated visibility.
 * Both are exposed through getters.
 */
package com.torrovex.video.chat.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;

public class NewUserSendGiftGuideView extends FrameLayout {

    public View guideView1;
    public View guideView2;

    public NewUserSendGiftGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewUserSendGiftGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewUserSendGiftGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor; the order of addView sets drawing order, so guideView2 draws
     * above guideView1.
     */
    public final void initView(Context context) {

        //背景颜色
        setBackgroundColor(Color.parseColor("#80000000"));

        guideView1 = LayoutInflater.from(context).inflate(R.layout.layout_new_user_send_gift_guide1, this, false);
        addView(guideView1);
        // animateViewAlpha forces alpha 0 and VISIBLE before fading in.
        GuideManager.animateViewAlpha(guideView1, true, null, 400);

        guideView2 = LayoutInflater.from(context).inflate(R.layout.layout_new_user_send_gift_guide2, this, false);
        addView(guideView2);
    }

    public View getGuideView1() {
        return guideView1;
    }

    public View getGuideView2() {
        return guideView2;
    }
}
