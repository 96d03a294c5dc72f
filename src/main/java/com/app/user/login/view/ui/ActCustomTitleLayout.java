/*
 * A title bar that inflates a fixed layout and fills its back, center and menu slots on demand.
 * Callers build it with applyTitleBack, applyTitleText or applyCenterTitle, or the setup methods,
 * and can change its text with setTitleText. Each setup call adds new child views, so calling one
 * twice stacks duplicates. Clicks on the four fixed parts go through one onClick, which reports
 * them to OnComponentClickListener as codes 1 to 4.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DensityUtil;

import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RoundedImageStyle;

/**
 * Implements OnClickListener itself so a single handler can map view ids to component codes.
 */
public class ActCustomTitleLayout extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout titleLayout;
    public FrameLayout backFrame;
    public FrameLayout menuFrame;
    public BaseImageView contactImage;
    public RelativeLayout centerLayout;
    public OnComponentClickListener componentClickListener;
    /**
     * Starts at 0, which setCustomStyle compares against before applying anything.
     */
    public byte style = 0;
    /**
     * Despite its name, this holds the bold flag set by setTitleTextBold. setupTitleText reads it.
     */
    public boolean isFirstLoad;
    /**
     * 0 means no color has been chosen yet. setCustomStyle then fills it with the default orange
     * the first time style 0 is applied.
     */
    public int defaultBgColor;

    public ActCustomTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActCustomTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.shine_act_custom_title_layout, this);
        initView();
    }

    private void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.custom_title_layout);
        // The whole bar and three of its parts get this as their listener. centerLayout is not
        // registered, so taps on the title text are not reported.
        titleLayout.setOnClickListener(this);
        backFrame = (FrameLayout) findViewById(R.id.custom_title_back_frame);
        backFrame.setOnClickListener(this);
        menuFrame = (FrameLayout) findViewById(R.id.custom_title_menu_frame);
        menuFrame.setOnClickListener(this);
        contactImage = (BaseImageView) findViewById(R.id.custom_title_contact);
        contactImage.setOnClickListener(this);

        centerLayout = (RelativeLayout) findViewById(R.id.custom_title_center_layout);
    }

    public final void setOnComponentClicked(OnComponentClickListener listener) {
        componentClickListener = listener;
    }

    /**
     * Returns this so that apply calls can be chained.
     */
    public final ActCustomTitleLayout applyTitleBack() {
        setupTitleBack(getContext());
        return this;
    }

    /**
     * Must be called before applyTitleText or setupTitleText, because the bold typeface is chosen
     * only when the TextView is created.
     */
    public final void setTitleTextBold(boolean isBold) {
        isFirstLoad = isBold;
    }

    public final ActCustomTitleLayout applyTitleText() {
        setupTitleText(getContext());
        return this;
    }

    public final ActCustomTitleLayout applyCenterTitle() {

        setupCenterTitleText(getContext());
        return this;
    }

    public final void setupTitleBack(Context ctx) {
        RoundedImageStyle builder = new RoundedImageStyle(ctx);
        builder.rotateDirectionType = 2;
        // The image gets its style data from a RoundedImageStyle whose rotateDirectionType is set
        // to 2.
        LMCommonImageView bImg = new LMCommonImageView(builder.context, null);
        bImg.setImageData(builder);

        bImg.setImageResource(R.drawable.new_anchor_back_black);
        bImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Left non-clickable so taps reach backFrame, which onClick reports as code 2.
        bImg.setClickable(false);

        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        bImg.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fParams.gravity = Gravity.CENTER;
        // Centered inside backFrame. The frame is made visible only after the image is added.
        backFrame.addView(bImg, fParams);

        backFrame.setVisibility(VISIBLE);
    }

    public final void setupTitleText(Context ctx) {
        TextView textView = new TextView(ctx);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Created at size 24. setTitleText later sets the size to 16 and the same color again.
        textView.setTextColor(Color.parseColor("#28292E"));
        textView.setTextSize(24);
        if (isFirstLoad) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 0, 0, 0);
        layoutParams.setMarginStart(30);
        layoutParams.setMarginEnd(0);
        textView.setLayoutParams(layoutParams);
        // Uses the same id as setupCenterTitleText, so setTitleText finds whichever title was set
        // up through this id.
        textView.setId(R.id.shine_act_custom_title_tv);
        // These are RelativeLayout params, taken from the class's own parent type, with full
        // height and a 13dp start margin inside centerLayout.
        LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fParams.setMarginStart(DensityUtil.dp2px(ctx, 13));
        centerLayout.addView(textView, fParams);
        centerLayout.setVisibility(VISIBLE);
    }

    public final void setupCenterTitleText(Context ctx) {
        TextView textView = new TextView(ctx);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#28292E"));
        textView.setTextSize(24);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text is centered in centerLayout, unlike setupTitleText, which places it at the
        // start.
        layoutParams.addRule(CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setId(R.id.shine_act_custom_title_tv);
        LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fParams.addRule(CENTER_IN_PARENT);
        centerLayout.addView(textView, fParams);
        centerLayout.setVisibility(VISIBLE);
    }

    public final void setupMenuView(Context ctx) {
        BaseImageView bImg = new BaseImageView(ctx);
        bImg.setImageResource(R.drawable.lm_skin_icon_menu_more);
        // Non-clickable so taps go to menuFrame, which onClick reports as code 3.
        bImg.setClickable(false);
        DensityUtil.dp2px(ctx, 34);
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right margin of 6dp, the same margin applyRightMenuAction2 uses.
        fParams.rightMargin = DensityUtil.dp2px(6);
        fParams.gravity = Gravity.CENTER;
        menuFrame.addView(bImg, fParams);

        menuFrame.setVisibility(VISIBLE);
    }

    /**
     * Puts the given image in the menu frame as a size by size square, as setupMenuView does with
     * the "more" icon, and shows the frame.
     */
    public final ActCustomTitleLayout applyRightMenuAction2(BaseImageView img, int size) {
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(size, size);
        fParams.rightMargin = DensityUtil.dp2px(6);
        fParams.gravity = Gravity.CENTER;
        menuFrame.addView(img, fParams);

        menuFrame.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Hides the menu frame on the right, with whatever setupMenuView or applyRightMenuAction2 put
     * in it.
     */
    public final void hideRightIcon() {
        menuFrame.setVisibility(GONE);
    }

    /**
     * Returns the last style that setCustomStyle actually applied.
     */
    public final byte getStyle() {
        return style;
    }

    public void setCustomStyle(byte style) {
        // Because style starts at 0, calling with 0 first changes nothing. For example,
        // setCustomStyle(1) applies the drawable background, and a later setCustomStyle(0) applies
        // the orange color.
        if (this.style == style) return;
        switch (style) {
            case 0:
                if (0 == defaultBgColor) {
                    defaultBgColor = Color.parseColor("#ff7129");
                }
                titleLayout.setBackgroundColor(defaultBgColor);
                break;
            case 1:
                titleLayout.setBackgroundResource(R.drawable.icon_detail_title_bg2);
                break;
            // Any value other than 0 or 1 returns here, leaving both the background and the stored
            // style unchanged.
            default:
                return;
        }
        // Recorded only after a background was applied, so the early return above compares against
        // what is really shown.
        this.style = style;
    }

    public final void setTitleText(String title) {
        CharSequence cs = title;
        // The title view must already exist from applyTitleText, applyCenterTitle or their setup
        // methods. Otherwise findViewById gives null and the next line throws.
        TextView textView = (TextView)
                centerLayout.findViewById(R.id.shine_act_custom_title_tv);
        textView.setTextColor(Color.parseColor("#28292E"));
        textView.setTextSize(16);
        // A null title clears the text instead of passing null to setText.
        if (cs == null) {
            ((TextView) textView).setText("");
        } else {
            ((TextView) textView).setText(cs);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped until setOnComponentClicked has supplied a listener.
        if (null == componentClickListener) {
            return;
        }

        int id = view.getId();
        if (id == R.id.custom_title_layout) {
            // Codes: 1 for the bar itself, 2 for back, 3 for menu, 4 for contact. The matching
            // view is passed along, except for code 1, which passes this layout.
            componentClickListener.onComponentClicked(ActCustomTitleLayout.this, (byte) 1);
        } else if (id == R.id.custom_title_back_frame) {
            componentClickListener.onComponentClicked(backFrame, (byte) 2);
        } else if (id == R.id.custom_title_menu_frame) {
            componentClickListener.onComponentClicked(menuFrame, (byte) 3);
        } else if (id == R.id.custom_title_contact) {
            componentClickListener.onComponentClicked(contactImage, (byte) 4);
        }
    }

    public interface OnComponentClickListener {
        void onComponentClicked(View portal, byte which);
    }
}
