/*
 * Inflates the recharge ad layout and puts a 14 dp coin icon in front of the free-coins count. Two
 * spaces are added before the layout's text, and an ImageSpan replaces the first one, leaving one
 * space between the icon and the number.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;

public class ChargeUnityView extends RelativeLayout {

    public TextView freeCoinsText = null;

    public ChargeUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargeUnityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Always returns 0.
     */
    public int getAdStatus() {
        int adStatus = 0;
        return adStatus;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_ad, this);
        BaseImageView imgStatus = (BaseImageView) findViewById(R.id.img_recharge_status);
        TextView txtHint = (TextView) findViewById(R.id.txt_recharge_hint);
        FrameLayout adBackLayout = (FrameLayout) findViewById(R.id.ad_back);

        freeCoinsText = (TextView) findViewById(R.id.free_coins_text);
        // The count comes from the inflated layout, so the icon is placed before whatever text the
        // XML sets.
        final CharSequence countText = freeCoinsText.getText();

        SpannableStringBuilder text = new SpannableStringBuilder("  " + countText);

        Drawable imageDrawable = ResourceProvider.getInstance().getDrawable(R.drawable.com_coin);
        int width = DensityUtil.dpToPx(14);
        int height = DensityUtil.dpToPx(14);
        // ImageSpan draws the drawable at its bounds, and a drawable has zero-size bounds until
        // they are set. Without this line the icon would not show.
        imageDrawable.setBounds(0, 0, width, height);
        ImageSpan imageSpan = new ImageSpan(imageDrawable);
        // The span covers index 0 only, replacing the first space. The second space separates the
        // icon from the count.
        text.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        freeCoinsText.setText(text);
    }
}
