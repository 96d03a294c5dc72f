/*
 * Shows a round-based progress display for a gift: a round label, a progress bar, a fraction text,
 * a percentage text and a gift image, all filled from one MagicInfo by setData. The child views
 * are bound in onFinishInflate, so setData only works once this view has been inflated from XML.
 * Taps on the arrow and on the magic image both go to the GiftProgressListener set through
 * setOnGiftProgressListener, the same listener type GiftProgressLayout uses. Any exception inside
 * setData is caught, so a failing step leaves the views after it showing their previous values.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gift2.MagicInfo;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import java.math.BigDecimal;
import java.text.NumberFormat;

import app.resources.ResourceProvider;

public class GiftMagicProgressLayout extends ConstraintLayout {
    public Context context;
    public TextView levelText;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView progressNumText;
    /**
     * Null until setOnGiftProgressListener is called; both click handlers check for null, so taps
     * before then do nothing.
     */
    public GiftProgressLayout.GiftProgressListener listener;
    public FrescoImageWarpper magicImage;

    public GiftMagicProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMagicProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here rather than in the constructor because the children of an
        // XML-inflated layout exist only once inflation has finished.
        progressBar = findViewById(R.id.progress_bar);
        levelText = findViewById(R.id.gift_user_level);
        progressText = findViewById(R.id.tv_progress_text);
        progressNumText = findViewById(R.id.tv_progress_num);
        final LMCommonImageView arrowImageView = findViewById(R.id.arrow_iv);
        // The arrow and the magic image both report a tip tap to the listener.
        arrowImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTipClick();
                }
            }
        });

        magicImage = findViewById(R.id.iv_magic);
        magicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTipClick();
                }
            }
        });
    }

    public void setData(MagicInfo magicInfo){
        if(magicInfo == null){
            return;
        }
        try {
            ResourceProvider provider = ResourceProvider.getInstance();
            levelText.setText(provider.getString(R.string.gift_maigic_round, String.valueOf(magicInfo.currentRound)));
            // The bar's maximum is the round's target, so a progress value equals units completed;
            // the cast drops any fraction of roundNum.
            progressBar.setMax((int) magicInfo.roundNum);
            progressText.setText(magicInfo.roundProgress + "/" + magicInfo.roundNum);
            BigDecimal val1 = new BigDecimal(Double.toString(magicInfo.roundProgress));
            BigDecimal val2 = new BigDecimal(Double.toString(magicInfo.roundNum));
            // Exact decimal division to two places avoids binary rounding in the ratio. With
            // roundNum of 0 it throws, the catch below ends the method, and the bar, percentage
            // and image stay unchanged. Example: 5 of 1000 gives 0.005, which half-down rounds to
            // 0.00.
            double val = val1.divide(val2, 2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            if(magicInfo.roundProgress <= 0){
                progressNumText.setText(magicInfo.roundProgress + "%");
                progressBar.setProgress(0);
            }else {
                //精度小于0.01
                if( 0.01 > val){
                    progressNumText.setText("1%");
                    progressBar.setProgress((int) (magicInfo.roundNum * 3 / 100));
                }else {
                    NumberFormat percent = NumberFormat.getPercentInstance(); // 建立百分比格式化
                    percent.setMinimumFractionDigits(0);// 百分比小数点后的位数
                    progressNumText.setText(percent.format(val));
                    // The bar gets the same 3% floor: 20 of 1000 shows 2% but sets the bar to 30,
                    // while 500 of 1000 shows 50% and sets the bar to 500.
                    if(magicInfo.roundProgress < magicInfo.roundNum * 3 / 100){
                        progressBar.setProgress((int) (magicInfo.roundNum * 3 / 100));
                    }else{
                        progressBar.setProgress((int) magicInfo.roundProgress);
                    }
                }
            }
            // The image is replaced only when a URL is present, so a MagicInfo without one keeps
            // the previous image.
            if (magicInfo.rareInfo != null){
                if (!TextUtils.isEmpty(magicInfo.rareInfo.giftImage)) {
                    magicImage.loadImage(magicInfo.rareInfo.giftImage, 0);
                }
            }
        }catch (Exception e){
        }
    }

    public void setOnGiftProgressListener(GiftProgressLayout.GiftProgressListener listener) {
        this.listener = listener;
    }
}
