/*
 * Shows a horizontal row of small rounded tags with white text for a notice item. setData reads
 * the item's tag, clears the row and adds either one pink tag (types 1 to 3) or two orange tags
 * with age and count (any other type). addTag builds each tag view and appends it, so tags appear
 * in call order. A null item or a null tag returns early and leaves the current tags in place.
 */
package com.app.dynamic.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.core.shape.TagShape;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.dynamic.presenter.bo.NoticeItem;

import com.app.live.uicommon.R;

public class NoticeTagLayout extends LinearLayout {
    
    /**
     * Used for types 1, 2 and 3 in setData; orangeColor is used for every other type.
     */
    public static final int pinkColor = Color.parseColor("#E6FE5C8C");
    public static final int orangeColor = Color.parseColor("#E6FFA42B");
    
    /**
     * Kept so addTag can create TextViews after construction.
     */
    public Context context;
    
    public NoticeTagLayout(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }
    
    public NoticeTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }
    
    public NoticeTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }
    
    /**
     * Builds one tag: 6dp horizontal padding, a 2dp end margin that spaces it from the next tag,
     * centered 9sp white text, and a ShapeDrawable from TagShape given bgColor and 6dp. addView
     * appends at the end, so the first call is the leftmost tag.
     */
    public final void addTag(String txt, int bgColor) {
        TextView tag = new TextView(context);
        tag.setPaddingRelative(DensityUtil.dpToPx(6), 0, DensityUtil.dpToPx(6), 0);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(DensityUtil.dpToPx(2));
        tag.setLayoutParams(lp);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(9);
        tag.setTextColor(Color.parseColor("#FFFFFFFF"));
        tag.setBackgroundDrawable(new ShapeDrawable(new TagShape(0, 0, bgColor, DensityUtil.dpToPx(6))));
        tag.setText(txt);
        this.addView(tag);
    }
    
    /**
     * Replaces the row's tags from noticeBO.tag.type; it must run on the UI thread, since it adds
     * and removes views.
     */
    public void setData(NoticeItem noticeBO) {
        if (noticeBO == null) {
            return;
        }
        if (noticeBO.tag == null) {
            return;
        }
        switch (noticeBO.tag.type) {
            // any type other than 1..3 shows the age and count tags
            default:
                // Each branch clears the row first, so repeated setData calls replace the tags
                // instead of adding to them.
                this.removeAllViews();
                int temColor = orangeColor;
                addTag(AppState.application.getString(R.string.notice_tag_type_0_age, String.valueOf(noticeBO.tag.age)), temColor);
                // Concatenating with an empty string turns the count into its plain decimal text,
                // e.g. 12 becomes "12".
                addTag(noticeBO.tag.count + "", temColor);
                break;
            case 1:
                this.removeAllViews();
                addTag(AppState.application.getString(R.string.notice_tag_type_1), pinkColor);
                break;
            case 2:
                this.removeAllViews();
                addTag(AppState.application.getString(R.string.notice_tag_type_2), pinkColor);
                break;
            case 3:
                this.removeAllViews();
                addTag(AppState.application.getString(R.string.notice_tag_type_3), pinkColor);
                break;
        }
    }
}
