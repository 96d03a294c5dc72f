/*
 * Shows a video's heat or watch count in one of two layouts: a plain pill (watchLayout) or a
 * trapezoid form with a coloured tag on the left and the count on the right. setVideoDataInfo
 * picks the trapezoid only when from is 1 and the hot label has type 4, so setFrom has to be
 * called before it. The tag's two gradient colours are parsed from the label's comma-separated
 * colour string and kept in fields across calls.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.letter.listener2.LetterViewUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;

public class VideoWatchNumView extends LinearLayout {

    public LowMemImageView eyeIcon;
    public TextView viewNumText;

    public LinearLayout watchLayout;
    public LinearLayout trapezoidLayout;
    public TrapezoidDrawable trapezoidViewLeft;
    public TrapezoidDrawable trapezoidViewRight;
    public TextView trapezoidViewLeftText;

    public BaseImageView trapezoidEyeIcon;
    public TextView trapezoidViewNumText;


    public RelativeLayout rightView;

    /**
     * Recomputed on each setVideoDataInfo call from from and the hot label.
     */
    public boolean useTrapezoid = false;
    public int from;

    /**
     * Tag gradient colours; they start at Integer.MIN_VALUE and keep their last parsed values from
     * one call to the next.
     */
    public int startColor = Integer.MIN_VALUE;
    public int endColor = Integer.MIN_VALUE;
    public String tagText = "";

    public VideoWatchNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void setTagText(String text) {
        if (trapezoidViewLeftText != null) {
            trapezoidViewLeftText.setText(text);
        }
    }

    public final void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.video_view_num, this);
        eyeIcon = (LowMemImageView) findViewById(R.id.eye_icon);
        viewNumText = (TextView) findViewById(R.id.video_review_num_tv);


        watchLayout = findViewById(R.id.watch_layout);
        trapezoidLayout = findViewById(R.id.trapezoid_layout);
        trapezoidViewLeft = findViewById(R.id.trapezoid_view_left);
        trapezoidViewRight = findViewById(R.id.trapezoid_view_right);
        trapezoidViewLeftText = findViewById(R.id.trapezoid_view_left_tv);
        trapezoidEyeIcon = findViewById(R.id.trapezoid_eye_icon);
        trapezoidViewNumText = findViewById(R.id.trapezoid_video_num_tv);
        rightView = findViewById(R.id.right_view);


        if (CommonsSDK.isRoyalFlavor()) {
            watchLayout.setBackgroundResource(R.drawable.bg_watch_number_ltr_sdk);
        }

        // Runs only when the inflated layout already shows the trapezoid part; setVideoDataInfo
        // repeats the same right-side setup.
        if (trapezoidLayout.getVisibility() == View.VISIBLE) {
            watchLayout.setVisibility(View.GONE);

            trapezoidViewRight.isLines = true;
            trapezoidViewRight.refreshShape();
            trapezoidViewRight.invalidate();
            trapezoidViewRight.setShaderColor(new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE});
        }


    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setVideoDataInfo(VideoDataInfo videoDataInfo) {

        // A null argument or any missing child view makes the call a no-op and keeps the previous
        // display.
        if (videoDataInfo == null ||
                viewNumText == null ||
                eyeIcon == null ||
                trapezoidLayout == null ||
                watchLayout == null) {
            return;
        }

        VideoDataInfo.LabelInfo hotLabel = videoDataInfo.getHotLabel();
        // Example: from 1 with a type-4 hot label selects the trapezoid; from 0, a null label or
        // any other type selects the plain layout.
        useTrapezoid = from == 1 &&
                hotLabel != null &&
                hotLabel.type == 4;

        if (useTrapezoid) {
            String colors = hotLabel.color;
            tagText = hotLabel.text;
            try {
                // "a, b" splits and trims to two colours; a string with one or three parts changes
                // nothing, so the fields keep their earlier values. A null string or a bad colour
                // throws, and the catch handles it.
                String[] split = colors.split(",");
                if (split.length == 2) {
                    startColor = Color.parseColor(split[0].trim());
                    endColor = Color.parseColor(split[1].trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure both ends get the same value, so the tag has a flat fill instead of a
                // gradient.
                startColor = 0x99000000;
                endColor = 0x99000000;
                LogHelper.d("VideoWatchNumView", "initTagInfo Exception = " + e);
            }

        }

        if (useTrapezoid) {

            // This return comes after useTrapezoid and the colour fields have been updated, so
            // they stay changed while the visible layout does not.
            if (trapezoidViewNumText == null ||
                    trapezoidEyeIcon == null ||
                    trapezoidViewRight == null) {
                return;
            }

            trapezoidLayout.setVisibility(View.VISIBLE);
            watchLayout.setVisibility(View.GONE);

            trapezoidViewRight.isLines = true;
            trapezoidViewRight.refreshShape();
            trapezoidViewRight.invalidate();
            trapezoidViewRight.setShaderColor(new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE});

            int startColor;
            int endColor;

            startColor = this.startColor;
            endColor = this.endColor;

            if (trapezoidViewLeft != null) {
                // Writes into the drawable's own colour array and then invalidates so that the new
                // gradient is drawn; the array needs at least two slots.
                int[] shaderColors = trapezoidViewLeft.shaderColors;
                shaderColors[0] = startColor;
                shaderColors[1] = endColor;
                trapezoidViewLeft.invalidate();
            }

            setTagText(tagText);

            // If the video has heat, heat is shown instead of the watch count, and the icon
            // changes to match.
            if (videoDataInfo.hasHeat()) {
                LetterViewUtils.appendAndSetText(new StringBuilder(), videoDataInfo.heat, "", trapezoidViewNumText);
                trapezoidEyeIcon.setImageResource(R.drawable.video_heat_icon);
            } else {
                LetterViewUtils.appendAndSetText(new StringBuilder(), videoDataInfo.watchNumber, "", trapezoidViewNumText);
                trapezoidEyeIcon.setImageResource(R.drawable.video_heat_viewer_icon);
            }

            // Measures the count text with no constraints to get its natural width before the
            // right part is sized.
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            trapezoidViewNumText.measure(w, h);
            int width = trapezoidViewNumText.getMeasuredWidth();

            // The right part is the text width plus 27 dp for the icon, and 20 dp tall; for
            // example, 40 px of text at density 2 gives 40 + 54 = 94 px.
            int eyeIconWidth = DensityUtil.dpToPx(27.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eyeIconWidth + width, DensityUtil.dpToPx(20.0F));
            // The negative start margin makes the right part overlap the left tag by 3 dp.
            layoutParams.setMarginStart(-DensityUtil.dpToPx(3.0F));
            rightView.setLayoutParams(layoutParams);

        } else {

            trapezoidLayout.setVisibility(View.GONE);
            watchLayout.setVisibility(View.VISIBLE);

            if (videoDataInfo.hasHeat()) {
                LetterViewUtils.appendAndSetText(new StringBuilder(), videoDataInfo.heat, "", viewNumText);
                // Both branches set bold type, so the count looks the same whatever is shown.
                viewNumText.setTypeface(Typeface.DEFAULT_BOLD);
                eyeIcon.setImageResource(R.drawable.video_heat_shadow_icon);
            } else {
                LetterViewUtils.appendAndSetText(new StringBuilder(), videoDataInfo.watchNumber, "", viewNumText);
                viewNumText.setTypeface(Typeface.DEFAULT_BOLD);
                eyeIcon.setImageResource(R.drawable.video_heat_viewer_icon);
            }

        }

    }

    public VideoWatchNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
