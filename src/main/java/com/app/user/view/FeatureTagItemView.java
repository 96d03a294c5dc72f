/*
 * Shows one feature tag as an image and caption and, when tapped, opens the screen chosen by the
 * bound HomeItemInfo's sort value, usually reporting a stats code as well. Callers assign tagInfo
 * directly and fill tagImage and tagDesc themselves. The view registers itself as its own click
 * listener, so every tap runs onClick. That method drops taps that have no bound data or that come
 * too soon after the last accepted one.
 */
package com.app.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.letter.chat.StatsReporter;

import app.homepage.model.HomeItemInfo;
import com.app.homepage.view.card.activity.GenderVideoListActivity;
import com.app.homepage.view.card.activity.TalentVideoListActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.PlaygroundActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.record.game.GameVideoListActivity;
import com.app.user.WorldLiveActivity;
import com.app.user.global.view.GlobalListNewActivity;
import com.app.view.FrescoImageWarpper;

/**
 * @Description 标签
 */
public class FeatureTagItemView extends LinearLayout implements View.OnClickListener {
    public FrescoImageWarpper tagImage;
    public TextView tagDesc;
    public Context context;
    /**
     * Bound data; until a caller assigns it, every tap is ignored.
     */
    public HomeItemInfo tagInfo;
    /**
     * Time of the last accepted tap in milliseconds, zero before the first, and read by the
     * debounce check.
     */
    public long lastClickTime;

    public FeatureTagItemView(Context context) {
        super(context);
        initView(context);
    }

    public FeatureTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeatureTagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflates with this view as parent, so the layout's children become children of this
        // LinearLayout and the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_feature_tag_item, this);
        tagImage = findViewById(R.id.tag_img);
        tagDesc = findViewById(R.id.tag_desc);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null || tagInfo == null) {
            return;
        }

        // ignore repeated clicks in quick succession
        if (CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        }
        // Stamped only after both guards pass, so ignored taps don't extend the debounce window.
        lastClickTime = System.currentTimeMillis();
        // Each listed sort value maps to one destination; any other value falls through with no
        // navigation and no report, though the click time was already stamped.
        switch (tagInfo.sort) {
            case 2: {
                //跳新的Global派对页
                long clickTime = System.currentTimeMillis();
                // The click time travels with the Intent as an extra, so the opened list can read
                // when the tap happened.
                Intent intent = BaseActivity.newIntent(context, GlobalListNewActivity.class);
                intent.putExtra("global_click_time", clickTime);
                intent.putExtra("lm_view_start_page", (byte) 1);
                context.startActivity(intent);
                StatsReporter.reportActivity(143);
                break;
            }
            case 3:
                //跳到Games
                GameVideoListActivity.startWithStartPage(context, 5, (byte) 1);
                StatsReporter.reportActivity(12);
                break;
            case 4: {
                //跳到talents
                Intent intent = new Intent();
                intent.setClass(context, TalentVideoListActivity.class);
                intent.putExtra("lm_view_start_page", (byte) 1);
                // Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                StatsReporter.reportActivity(13);
                break;
            }
            case 5:
                //跳到guys
                GenderVideoListActivity.startWithPage(context, 25, (byte) 1);
                StatsReporter.reportActivity(15);
                break;
            case 6:
                //跳到girls
                GenderVideoListActivity.startWithPage(context, 26, (byte) 1);
                StatsReporter.reportActivity(14);
                break;
            case 7:
                //跳playground
                if (context != null) {
                    Intent intent = BaseActivity.newIntentWithPageFrom(context, PlaygroundActivity.class, (byte) 2);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("lm_view_start_page", (byte) 1);
                    context.startActivity(intent);
                }
                StatsReporter.reportActivity(147);
                break;
            // Opens the world list with a plain Intent, and unlike the other cases reports no
            // stats code.
            case 12:
                if (context != null) {
                    context.startActivity(new Intent(context, WorldLiveActivity.class));
                }
                break;
        }
    }
}
