/*
 * Shows one activity entry as an icon, a title, a red badge and a selection indicator, all
 * inflated from its own layout. setData stores the item, loads the icon, refreshes the badge
 * through updateRedDot and sets the title. setSelectedByData compares the index given by setIndex
 * with the caller's selected index, so setIndex must be called before selection is applied.
 */
package com.app.market.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.view.ServerFrescoImage;
import com.europe.live.R;

import java.util.Calendar;

import app.letter.listener2.LetterViewUtils;

import app.util2.PrefsStore;

import app.market.handler.CheckInDateUtils;

import app.activity3.ActivityListRequest;

import app.context.AppState;

public class ActivityIconView extends FrameLayout {

    public ServerFrescoImage iconImage;
    public TextView titleView;
    public View redDot;
    public View selectedView;

    /**
     * Position this view stands for; setSelectedByData compares against it to decide whether to
     * highlight.
     */
    public int index; // data index

    public ActivityListRequest.ActivityItem data;

    public ActivityIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.layout_activity_icon, this);
        iconImage = findViewById(R.id.activity_icon_imageview);
        titleView = (TextView)findViewById(R.id.activity_icon_textview);
        redDot = findViewById(R.id.activity_icon_red_dot);
        selectedView = findViewById(R.id.activity_icon_selected);
    }

    /**
     * Does nothing while no item is set or the layout lacks the badge view, leaving the badge as
     * it was.
     */
    public void updateRedDot(){
        if (data != null && redDot != null) {
            // The badge rule depends on templateType. For 3 it follows
            // CheckInDateUtils.isLimitShowDateStale. For -10 it shows when the string built from
            // today's calendar differs from the stored "latest_check_in_show_date" preference. Any
            // other type falls through to the status check.
            if (data.templateType == 3){
                if (CheckInDateUtils.isLimitShowDateStale()){
                    redDot.setVisibility(View.VISIBLE);
                }else {
                    redDot.setVisibility(View.GONE);
                }
            }
            else if (data.templateType == -10){
                // 与上次显示签到红点的日期比较
                if (!LetterViewUtils.appendCalendarFields(Calendar.getInstance(), 1, new StringBuilder(), "", 6)
                        .equals(PrefsStore.getInstance(AppState.application).getString("latest_check_in_show_date", ""))) {
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    redDot.setVisibility(View.GONE);
                }
            }
            else{
                // Only status 1 shows the badge; for example status 0 or 2 hides it.
                redDot.setVisibility(data.status != 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public ActivityListRequest.ActivityItem getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public void setData(ActivityListRequest.ActivityItem data) {
        // A null item is ignored, so the view keeps showing the previous item.
        if (data == null) return;
        this.data = data;
        // An empty iconUrl skips loading, so whatever image was set before stays visible.
        if (!TextUtils.isEmpty(this.data.iconUrl))
            iconImage.setImageURI(Uri.parse(this.data.iconUrl), null);
        updateRedDot();
        titleView.setText(this.data.name);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndicatorColor(int color){
        selectedView.setBackgroundColor(color);
    }

    public void setSelectedByData(int index){
        // Example: setIndex(2), then setSelectedByData(2) highlights the title and shows the
        // indicator; setSelectedByData(0) resets the title to white and hides the indicator.
        boolean selected = this.index == index;
        if (selected){
            titleView.setTextColor(0xff00fdff);
            selectedView.setVisibility(VISIBLE);
        }else{
            LetterViewUtils.setTextColorRes(R.color.white, titleView);
            selectedView.setVisibility(GONE);
        }
    }
}
