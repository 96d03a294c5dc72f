/*
 * Draws a fan-club badge: an icon that overlaps a rounded, gradient-filled content strip holding a
 * level number and either fixed text or an editable field. bindTag fills these parts from a
 * UserTag. onMeasure rescales the icon, margins and text sizes to whatever height the view is
 * given. showEditor swaps the fixed text for the edit field. Typing in the edit field goes through
 * internalWatcher, which passes each callback to the watcher given to showEditor and then updates
 * the hint depending on whether the field is empty.
 */
package com.app.user.fansTag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;
import app.callback.DensityUtil;
import live.tag.UserTag;

/**
 * 粉丝团标签view
 */
public class FansTagView extends LinearLayout {

    /**
     * Pixel sizes converted from dp or sp once, when the class is loaded.
     */
    public static final int DEFAULT_TEXT_SIZE = DensityUtil.dpToPx(14);
    public static final int DEFAULT_HEIGHT = DensityUtil.dpToPx(24);
    public static final int DEFAULT_SIZE_SP = DensityUtil.spToPx(9);
    public static final int STROKE_WIDTH = DensityUtil.dpToPx(0.5f);

    public View rootView;
    public ServerFrescoImage tagIcon;
    public TextView levelText;
    public ViewGroup contentLayout;
    public TextView contentText;
    public EditText contentEdit;


    public FansTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FansTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    
    /**
     * Set only by showEditor; internalWatcher checks it for null on each callback, so the edit
     * field runs without an outside listener.
     */
    public TextWatcher externalWatcher;

    /**
     * Hides the fixed label, shows the edit field and attaches internalWatcher to it; the watcher
     * passed here gets the forwarded callbacks and may be null.
     */
    public void showEditor(TextWatcher watcher) {
        if (contentText != null) {
            contentText.setVisibility(View.GONE);
        }
        if (contentEdit != null) {
            contentEdit.setVisibility(View.VISIBLE);
            externalWatcher = watcher;
            contentEdit.addTextChangedListener(internalWatcher);
        }
    }

    /**
     * Each callback reaches externalWatcher first, so the outside listener sees the new text
     * before the hint is touched.
     */
    public TextWatcher internalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (externalWatcher != null) {
                externalWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (externalWatcher != null) {
                externalWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (externalWatcher != null) {
                externalWatcher.afterTextChanged(s);
            }
            // 更改hint
            if (contentEdit != null) {
                // The hint is written only when its state must change: non-empty text clears it,
                // and an empty field gets the tips string back, e.g. deleting the last character
                // brings the prompt back.
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(contentEdit.getHint())) {
                        contentEdit.setHint("");
                    }
                } else {
                    if (TextUtils.isEmpty(contentEdit.getHint())) {
                        contentEdit.setHint(R.string.mytag_tips);
                    }
                }

            }
        }
    };

    public final void initViews(Context context) {
        // Inflating with this view as the root attaches the layout's children to it and returns
        // the root, so rootView is this view and every lookup searches its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.fans_tag_view, this);
        tagIcon = rootView.findViewById(R.id.tag_iv);
        levelText = rootView.findViewById(R.id.tag_level);
        contentLayout = rootView.findViewById(R.id.tag_content_layout);
        contentText = rootView.findViewById(R.id.tag_content);
        contentEdit = rootView.findViewById(R.id.tag_edit);
    }


    /**
     * 标签数据绑定
     */
    public void bindTag(@Nullable UserTag userTag) {

        // Only tagIcon is checked; the other children are then used without their own checks, so
        // they must all come from the same inflated layout.
        if (userTag == null || tagIcon == null) {
            return;
        }

        // 设置等级
        String level = userTag.level > 0 ? (userTag.level + "") : "1";
        // A level of zero or below is shown as 1, e.g. level 0 gives "1" and level 7 gives "7".
        levelText.setText(level);

        // 背景
        contentLayout.setBackground(null);
        // The gradient runs from colorStart at the top-left to colorEnd at the bottom-right, with
        // Color.RED passed to parseColor as the fallback for each end.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                UserTag.parseColor(userTag.colorStart, Color.RED),
                UserTag.parseColor(userTag.colorEnd, Color.RED),
        });
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A 50dp radius rounds both ends into a capsule for any strip up to 100dp high.
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(50));
        // Color.WHITE is -1 as an int, so the 1dp border is drawn only when borderColor resolves
        // to something other than opaque white; the white fallback value therefore draws no border
        // either.
        if (UserTag.parseColor(userTag.borderColor, Color.WHITE) != -1) {
            gradientDrawable.setStroke(DensityUtil.dpToPx(1), UserTag.parseColor(userTag.borderColor, Color.WHITE));
        }

        contentLayout.setBackground(gradientDrawable);

        // 标签内容
        tagIcon.displayImage(userTag.url, 0);
        // The same text goes into both the label and the edit field, so switching with showEditor
        // keeps the content; an empty tag text puts the tips string on the label as a hint.
        contentText.setText(userTag.text);
        contentEdit.setText(userTag.text);
        if (TextUtils.isEmpty(userTag.text)) {
            contentText.setHint(R.string.mytag_tips);
        } else {
            contentText.setHint("");
        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, so the child sizes set below are not used in this pass; they
        // take effect when the children are measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 以54dp为基准高度，按实际高度等比缩放图标、内容区域和文字
        if (heightSize > 0 && tagIcon != null) {
            // Example: a 27dp height gives scale 0.5, a 27dp square icon, a content strip 15dp
            // tall starting 13.5dp in, text margins of about 9.6dp plus 5dp on the left and 5dp on
            // the right, and 7sp text. A zero height, which an unspecified spec can give, leaves
            // all layout params untouched.
            float scale = 1.0f * heightSize / DensityUtil.dpToPx(54);

            tagIcon.getLayoutParams().width = heightSize;
            tagIcon.getLayoutParams().height = heightSize;


            // These casts require contentLayout, contentText and contentEdit to sit directly
            // inside FrameLayouts in fans_tag_view; any other parent type throws
            // ClassCastException.
            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.leftMargin = (int) (heightSize / 2.0f);
            contentLayoutParams.height = (int) (DensityUtil.dpToPx(30) * scale);

            FrameLayout.LayoutParams contentTvParams = (FrameLayout.LayoutParams) contentText.getLayoutParams();
            // The label and the edit field get identical margins, height/2.8 plus a scaled 10dp on
            // the left and a scaled 10dp on the right, so the text does not move when showEditor
            // swaps them.
            contentTvParams.leftMargin = ((int) (heightSize / 2.8f) + (int) (DensityUtil.dpToPx(10) * scale));
            contentTvParams.rightMargin = (int) (DensityUtil.dpToPx(10) * scale);

            FrameLayout.LayoutParams contentEditParams = (FrameLayout.LayoutParams) contentEdit.getLayoutParams();
            contentEditParams.leftMargin = (int) (heightSize / 2.8f) + (int) (DensityUtil.dpToPx(10) * scale);
            contentEditParams.rightMargin = (int) (DensityUtil.dpToPx(10) * scale);

            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
            contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);

        }

    }

    /**
     * Colors only the fixed label; the edit field keeps its own text color.
     */
    public void setContentTextViewColor(int color) {
        if (contentText != null) {
            contentText.setTextColor(color);
        }
    }
}
