/*
 * Shows a one-line announcement bar in one of two layouts inflated together: a compact row (icon,
 * scrolling text, jump button) and a larger card (icon, title, one or two head images, scrolling
 * text, animated image, jump button). Callers set the public color, border and image fields, and
 * optionally call setWebpUrl, before calling showStyle12 or showStyle345. Each show method records
 * the style, hides the other row, fills and reveals the chosen one, paints its gradient background
 * through setupBackground, and registers a LiveMarqueeLayoutListener on the view tree.
 * isSmallStyle and isMarqueeRunning then read the recorded style to decide which text view to
 * check.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.AnchorLevelView;
import com.app.view.LMCommonImageView;
import com.app.view.MarqueeText;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

public class LiveMarqueeLayout extends FrameLayout {
    /**
     * STYLE12 and STYLE6 map to the compact row and STYLE345 maps to the card; isSmallStyle relies
     * on this split.
     */
    public enum MarqueeStyle {
        STYLE12, STYLE6, STYLE345
    }

    /**
     * Defaults to the compact row, so isMarqueeRunning checks marqueeText1 until a show method or
     * setMarqueeStyle changes it.
     */
    public MarqueeStyle marqueeStyle = MarqueeStyle.STYLE12;

    public View type1View;
    public View type2View;
    public LMCommonImageView iconView1;
    public AnchorLevelView levelView1;
    public MarqueeText marqueeText1;
    public ServerFrescoImage bgImage1;
    public ServerFrescoImage bgImage2;
    public LMCommonImageView jumpButton1;
    public LMCommonImageView iconView2;
    public LMCommonImageView head1Image;
    public LMCommonImageView head2Image;
    public TextView titleView2;
    public MarqueeText marqueeText2;
    public ServerFrescoImage jumpButton2;
    /**
     * Stored by setOnGlobalLayoutListener; the show methods register their own
     * LiveMarqueeLayoutListener instead of this one.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public View bg1View;
    public View bg2View;
    public ServerFrescoImage webpImage2;

    /**
     * These four values are read only when setupBackground runs, so they must be assigned before
     * the show call they are meant to affect.
     */
    public String borderColor;//边框颜色
    public String colorStart;//背景渐变起始色
    public String colorEnd;//背景渐变结束色
    public String imageUrl;  //背景图片

    public LiveMarqueeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveMarqueeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void setMarqueeStyle(MarqueeStyle style) {
        marqueeStyle = style;
    }

    /**
     *设置动图链接
     */
    public void setWebpUrl(String url) {
        // Read only by showStyle345; an empty or null value there hides the animated image.
        webpUrl = url;
    }

    public String webpUrl;
    public final void setupBackground(View view, ServerFrescoImage imageView) {
        // Both gradient ends must be present to use the custom colors; if either is empty, the
        // fixed defaults are used together with a default border, and borderColor is ignored.
        if (TextUtils.isEmpty(colorStart) || TextUtils.isEmpty(colorEnd)) {
            setGradientBackground(view, "#CB87FF", "#AE45FF", "#CE90FF");
        } else {
            // borderColor may be empty here, in which case setGradientBackground draws no border.
            setGradientBackground(view, colorStart, colorEnd, borderColor);
        }
        // The picture layer is independent of the gradient: an empty imageUrl hides it, and
        // otherwise it is shown and loaded from imageUrl.
        if (TextUtils.isEmpty(imageUrl)) {
            setVisible(imageView, false);
        } else {
            if (imageView != null) {
                setVisible(imageView, true);
                imageView.displayImage(imageUrl,0);
            }
        }
    }

    /**
     * Tolerates null and changes visibility only when it would actually change; hiding uses GONE
     * and acts only on a VISIBLE view, so a view that is INVISIBLE stays INVISIBLE.
     */
    public final void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if (view.getVisibility() == VISIBLE) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * A non-empty url is loaded with resId as the placeholder. With an empty url, a positive resId
     * is set directly, and resId 0 leaves whatever image the view already had, as happens for
     * iconView2 when showStyle345 gets an empty icon url.
     */
    public final void loadImage(LMCommonImageView view, String url, int resId) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            view.loadImageWithCallback(url, resId, null);
        } else {
            if (resId <= 0) {
                return;
            }
            view.setImageResource(resId);
        }
    }



    public final void initView(Context context) {
        // Inflates both rows into this view at once; the show methods only toggle which row is
        // visible.
        LayoutInflater.from(context).inflate(R.layout.layout_live_marquee, this, true);

        // Keeps the container itself transparent so that only the per-row gradient backgrounds are
        // painted.
        setBackgroundColor(Color.TRANSPARENT);

        type1View = findViewById(R.id.live_marquee_type1);
        bg1View = findViewById(R.id.live_marquee_bg1);
        bgImage1 = findViewById(R.id.live_marquee_bg_iv1);
        marqueeText1 = findViewById(R.id.live_marquee_text1);
        jumpButton1 = findViewById(R.id.lime_marquee_jump1);
        levelView1 = findViewById(R.id.live_marquee_level1);
        iconView1 = findViewById(R.id.live_marquee_icon1);

        type2View = findViewById(R.id.live_marquee_type2);
        bg2View = findViewById(R.id.live_marquee_bg2);
        bgImage2 = findViewById(R.id.live_marquee_bg_iv2);
        marqueeText2 = findViewById(R.id.live_marquee_text2);
        jumpButton2 = findViewById(R.id.lime_marquee_jump2);
        iconView2 = findViewById(R.id.live_marquee_icon2);
        titleView2 = findViewById(R.id.live_marquee_title2);
        head1Image = findViewById(R.id.live_marquee_head21);
        head2Image = findViewById(R.id.live_marquee_head22);
        webpImage2 = findViewById(R.id.live_marquee_webp2);
    }

    /**
     * True for the two styles drawn in the compact row.
     */
    public final boolean isSmallStyle() {
        return marqueeStyle == MarqueeStyle.STYLE12 || marqueeStyle == MarqueeStyle.STYLE6;
    }

    /**
     * Reports whether the active row's text is wider than it can show, as reported by
     * MarqueeText.isTextOverflowing; a missing text view counts as not running.
     */
    public boolean isMarqueeRunning() {
        if (isSmallStyle()) {
            if (marqueeText1 == null) {
                return false;
            }
            return marqueeText1.isTextOverflowing();
        } else {
            if (marqueeText2 == null) {
                return false;
            }
            return marqueeText2.isTextOverflowing();
        }
    }

    public final void setGradientBackground(View targetView, String colorStart, String colorEnd, String colorStroke) {

        if (targetView == null) {
            return;
        }
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();

            gradientDrawable.setShape(GradientDrawable.RECTANGLE);

            float halfRadius = DensityUtil.dpToPx(100.f);
            // The radii array holds an x,y pair per corner in the order top-left, top-right,
            // bottom-right, bottom-left, so this array gives the 100dp radius to the two
            // right-hand corners only.
            float[] radius = new float[]{0,0,halfRadius,halfRadius,halfRadius,halfRadius,0,0};

            gradientDrawable.setCornerRadii(radius);

            // An empty stroke color means no border at all; an unparsable one falls back to the
            // default border color, still at 0.5dp width.
            if (!TextUtils.isEmpty(colorStroke)) {
                int strokeWidth = DensityUtil.dpToPx(0.5f);
                int strokeColor = Color.parseColor("#CE90FF");
                try {
                    strokeColor = Color.parseColor(colorStroke);
                } catch (Exception ignored) {
                    // invalid color keeps the default
                }
                gradientDrawable.setStroke(strokeWidth, strokeColor);
            }

            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            // Each gradient end starts from its default and is replaced only if the given string
            // parses, so one bad color does not discard the other.
            int startColor = Color.parseColor("#CB87FF");
            try {
                startColor = Color.parseColor(colorStart);
            } catch (Exception ignored) {
                // invalid color keeps the default
            }
            int endColor = Color.parseColor("#AE45FF");
            try {
                endColor = Color.parseColor(colorEnd);
            } catch (Exception ignored) {
                // invalid color keeps the default
            }
            gradientDrawable.setColors(new int[]{startColor, endColor});

            gradientDrawable.setCornerRadius(DensityUtil.dpToPx(30));
            targetView.setBackground(gradientDrawable);
        }catch (Exception e){
            KewlLiveLogger.log("setMarquess exception:" + e.toString());
            KewlLiveLogger.log("mBorderColor:" + colorStroke + ", mColorStart:" + colorStart + ", mColorEnd:" + colorEnd);
        }
    }

    public void setOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        globalLayoutListener = listener;
    }

    /**
     * With a non-null listener and an empty jumpUrl, the jump button shows the bundled go icon and
     * the whole row becomes clickable; with a null listener the button is hidden and the row's
     * click handler is cleared.
     */
    public final void showStyle12(String iconUrl, String content, String jumpUrl, OnClickListener listener) {
        setMarqueeStyle(MarqueeStyle.STYLE12);
        setVisible(type2View, false);
        // The level badge is always hidden in this style.
        setVisible(levelView1, false);

        // The literal "no_value" is the sentinel that hides the icon; any other value, including
        // an empty one, shows the icon and loads it with no placeholder.
        if (TextUtils.equals("no_value", iconUrl)) {
            setVisible(iconView1, false);
        } else {
            setVisible(iconView1, true);
            iconView1.loadImageWithCallback(iconUrl, 0, null);
        }

        setupBackground(bg1View, bgImage1);
        if (listener != null) {
            setVisible(jumpButton1, true);
            loadImage(jumpButton1, jumpUrl, R.drawable.icon_live_marquee_go1);
            type1View.setOnClickListener(listener);
        } else {
            setVisible(jumpButton1, false);
            type1View.setOnClickListener(null);
        }

        // Empty content keeps the text set by an earlier call.
        if (marqueeText1 != null && !TextUtils.isEmpty(content)) {
            marqueeText1.setText(content);
        }

        setVisible(type1View, true);
        setVisibility(VISIBLE);
        // A fresh listener is added on every show call, and none is removed here.
        getViewTreeObserver().addOnGlobalLayoutListener(new LiveMarqueeLayoutListener(this));
    }

    /**
     * The icon and head urls choose one of three arrangements. If iconUrl is "no_value", only the
     * first head is shown. Otherwise, if head2Url is "no_value", the icon and the first head are
     * shown. In all other cases the icon and both heads are shown. Empty head urls fall back to
     * the default icon drawable.
     */
    public final void showStyle345(String iconUrl, String title, String head1Url, String head2Url, String content, String jumpUrl, OnClickListener listener) {
        setMarqueeStyle(MarqueeStyle.STYLE345);
        setVisible(type1View, false);

        if (TextUtils.equals("no_value", iconUrl)) {
            setVisible(iconView2, false);
            setVisible(head1Image, true);
            loadImage(head1Image, head1Url, R.drawable.default_icon);
            setVisible(head2Image, false);

            setupBackground(bg2View, bgImage2);
        } else if (TextUtils.equals("no_value", head2Url)) {
            setVisible(iconView2, true);
            loadImage(iconView2, iconUrl, 0);
            setVisible(head1Image, true);
            setVisible(head2Image, false);
            loadImage(head1Image,  head1Url, R.drawable.default_icon);
            setupBackground(bg2View, bgImage2);
        } else {
            setVisible(iconView2, true);
            loadImage(iconView2, iconUrl, 0);
            setVisible(head1Image, true);
            setVisible(head2Image, true);
            loadImage(head1Image,  head1Url, R.drawable.default_icon);
            loadImage(head2Image,  head2Url, R.drawable.default_icon);
            setupBackground(bg2View, bgImage2);
        }

        // An empty title or empty content keeps the previous text.
        if (!TextUtils.isEmpty(title)) {
            titleView2.setText(title);
        }
        if (marqueeText2 != null && !TextUtils.isEmpty(content)) {
            marqueeText2.setText(content);
        }
        if (listener != null) {
            setVisible(jumpButton2, true);
            jumpButton2.displayImage(jumpUrl, R.drawable.icon_live_marquee_go2, null, false);
            type2View.setOnClickListener(listener);
        } else {
            setVisible(jumpButton2, false);
            type2View.setOnClickListener(null);
        }
        // webpUrl must be set through setWebpUrl before this call; an empty value hides the
        // animated image and stops any animation on it.
        if (TextUtils.isEmpty(webpUrl)) {
            setVisible(webpImage2, false);
            webpImage2.clearAnimation();
        } else {
            setVisible(webpImage2, true);
            webpImage2.displayImage(webpUrl,0);
        }
        // The card is revealed only after every child is filled, and then the container itself is
        // made visible.
        setVisible(type2View, true);
        setVisibility(VISIBLE);
        getViewTreeObserver().addOnGlobalLayoutListener(new LiveMarqueeLayoutListener(this));
    }
}
