/*
 * Shows a level progress bar between a start-level label and an end-level label, plus a
 * "current/total" experience text and a signed change badge that sits above the bar at the current
 * fill point. initViews inflates the layout and, on the bar's first layout, records widths and the
 * minX/maxX bounds that setInfo later uses to clamp the badge. setProgressStyle must run before
 * setInfo, because setInfo reads style.visible. The style also tints the bar's drawable layers and
 * sets the label text sizes and colors.
 */
package com.app.user.viplevel;

import app.pay.CommonUtils2;
import app.callback.DensityUtil;
import app.user.callbacks.UiHelper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.livesdk.R;
import com.live.immsgmodel.BaseContent;

public class VIPProgressView extends FrameLayout {

    public ViewGroup container;
    public TextView levelChangeText, levelStartText, levelEndText;
    public ProgressBar progressBar;
    public ProgressStyle style;
    public TextView progressText;
    /**
     * Pixel measurements from the first layout pass; they stay 0 until it happens, so an earlier
     * setInfo positions the badge with zero widths.
     */
    public int maxX, minX, levelEndWidth, progressWidth;
    public Context context;

    public VIPProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VIPProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        // With attachToRoot true, inflate returns the root itself, so container is this
        // FrameLayout and the lookups below search the inflated children.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_vipprogress, this, true);
        levelChangeText = container.findViewById(R.id.level_change_tv);
        levelStartText = container.findViewById(R.id.level_tv_start);
        levelEndText = container.findViewById(R.id.level_tv_end);
        progressBar = container.findViewById(R.id.progress_bar);
        progressText = container.findViewById(R.id.progress_tv);

        // The listener removes itself after the first callback, so these bounds come from the
        // first layout only and aren't recomputed if the view is later resized.
        progressBar.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                progressWidth = progressBar.getWidth();
                levelEndWidth = levelEndText.getWidth();
                // maxX is where the end label area begins: the full width minus the end padding
                // minus the end label's width.
                maxX = VIPProgressView.this.getWidth() - VIPProgressView.this.getPaddingEnd() - levelEndWidth;
                // minX keeps the badge from starting left of the start label's midpoint, shifted
                // by the start padding and 6dp.
                minX = levelStartText.getWidth() / 2 + getPaddingStart() + DensityUtil.dpToPx(6.0F);
                progressBar.removeOnLayoutChangeListener(this);
            }
        });
    }

    public void setInfo(BaseContent.VipLevelInfo info) {
        if (info == null) return;
        if (container == null) {
            return;
        }
        // vipType 2 selects the "SVIP" prefix for both labels; the end label also switches to
        // "SVIP" on its own when maxLevelIsSvip is 1.
        boolean isSVIP = info.vipType == 2;
        String levelFlag = isSVIP ? "SVIP" : "VIP";
        progressBar.setMax((int) info.totalExp);
        progressBar.setProgress((int) info.currentExp);

        UiHelper.appendIntSetText(CommonUtils2.newBuilderWith(levelFlag), info.minLevel, levelStartText);
        if (info.maxLevelIsSvip == 1) {
            UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("SVIP"), info.maxLevel, levelEndText);
        } else {
            UiHelper.appendIntSetText(CommonUtils2.newBuilderWith(levelFlag), info.maxLevel, levelEndText);
        }
        // The badge shows only when the style allows it and deltaExp starts with a sign, e.g.
        // "+20" or "-5"; anything else, including null or "", hides it.
        if (style.visible && !TextUtils.isEmpty(info.deltaExp) && (info.deltaExp.startsWith("-") || info.deltaExp.startsWith("+"))) {
            levelChangeText.setVisibility(VISIBLE);
            levelChangeText.setText(info.deltaExp);
            // A leading minus picks the down background, otherwise the up background.
            if (info.deltaExp.startsWith("-")) {
                levelChangeText.setBackgroundResource(R.drawable.viplevel_down);
            } else {
                levelChangeText.setBackgroundResource(R.drawable.viplevel_up);
            }
            String text = levelChangeText.getText().toString();
            // Measures the new text with a fresh paint at the badge's text size, because the
            // view's own width isn't updated until the next layout.
            TextPaint paint = new TextPaint();
            if (levelChangeText != null) {
                paint.setTextSize(levelChangeText.getTextSize());
            }
            int textWidth = (int) paint.measureText(text);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) levelChangeText.getLayoutParams();
            // This is the filled fraction of the bar; with totalExp 0 the float division gives NaN
            // or infinity instead of throwing.
            float z = ((float) info.currentExp * 1.0f) / info.totalExp;
            int progressX = (int) (progressWidth * z);
            // Centers the badge over the fill end. Example: start label 60px, 6dp = 18px, bar
            // 300px and 50 of 200 exp give progressX 75; with 40px of text, x = 60 + 18 + 75 - 20
            // = 133.
            int x = levelStartText.getWidth() + DensityUtil.dpToPx(6.0F) + progressX - textWidth / 2;
            // Past maxX the badge is pulled back by the end label width plus another 7dp; the minX
            // check runs afterwards, so it wins when the two bounds conflict.
            if (x > maxX) {
                x = maxX - levelEndWidth - DensityUtil.dpToPx(7.0F);
            }
            if (x < minX) {
                x = minX;
            }
            // The cast above needs the badge's parent to be a ConstraintLayout; the computed x
            // becomes its start margin.
            layoutParams.setMarginStart(x);
            levelChangeText.setLayoutParams(layoutParams);
        } else {
            levelChangeText.setVisibility(View.GONE);
        }
        // Renders e.g. "50/200".
        progressText.setText(info.currentExp + "/" + info.totalExp);
    }

    /**
     * A null style is ignored and the previous style is kept.
     */
    public void setProgressStyle(ProgressStyle style) {
        if (style == null) return;
        this.style = style;
        if (container == null) return;
        // The int sizes go to setTextSize(float), which reads them as sp.
        levelStartText.setTextSize(style.levelTextSize);
        levelStartText.setTextColor(this.style.levelTextColor);

        levelEndText.setTextSize(this.style.levelTextSize);
        levelEndText.setTextColor(this.style.levelTextColor);
        // Expects a layer list with a gradient at index 0 and a scale drawable wrapping a gradient
        // at index 1; any other shape throws a cast exception that is caught here, and colors not
        // yet applied stay as they were.
        try {
            LayerDrawable drawableLayers = (LayerDrawable) progressBar.getProgressDrawable();
            GradientDrawable backgroundGradient = (GradientDrawable) drawableLayers.getDrawable(0);
            ScaleDrawable progressScaleDrawable = (ScaleDrawable) drawableLayers.getDrawable(1);
            // Layer 0 takes the solid track color, and the fill layer gets a two-stop gradient
            // from gradientStart to gradientEnd.
            backgroundGradient.setColor(this.style.progressColor);
            GradientDrawable rectGradientDrawable = (GradientDrawable) progressScaleDrawable.getDrawable();
            rectGradientDrawable.setColors(new int[]{this.style.gradientStart, this.style.gradientEnd});
        } catch (Exception e) {

        }
        // barHeight is taken as pixels and written into the existing params object.
        ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
        lp.height = this.style.barHeight;

        progressText.setTextColor(this.style.progressTextColor);
        progressText.setTextSize(this.style.progressTextSize);
        // The same visible flag also gates the change badge in setInfo.
        progressText.setVisibility(this.style.visible ? VISIBLE : GONE);
    }

    /**
     * Overrides the badge directly; the next setInfo call decides its visibility again.
     */
    public void setTopTextVisible(boolean visible) {
        if (levelChangeText == null) return;
        levelChangeText.setVisibility(visible ? VISIBLE : View.GONE);
    }

    /**
     * Holder passed to setProgressStyle: sizes are ints read as sp, colors are packed color ints,
     * and barHeight is in pixels.
     */
    public static class ProgressStyle {
        public boolean visible;
        public int barHeight;
        public int levelTextSize;
        public int levelTextColor;
        public int progressColor;
        public int gradientStart;
        public int gradientEnd;

        public int progressTextSize;
        public int progressTextColor;
    }
}
