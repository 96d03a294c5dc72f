/*
 * A clickable frame that shows one leaderboard slot: a ViewFlipper holding one ThreeAvatarView
 * page per SectionGroup, plus a background image and a title. setData rebuilds the pages and sets
 * the title text, color and background from the groups' names and descriptions. Auto start is off,
 * so pages change only when a caller invokes flipNext. A click opens the first stored group's code
 * through ActivityAct and reports a stat chosen by that group's name.
 */
package com.app.user.World.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.StatReporter;
import app.jsbridge.LocaleState;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.view.LMCommonImageView;

import app.global.main.SectionGroup;
import app.resources.ResourceProvider;

import java.util.List;

public class AutoFlipperAvatar extends FrameLayout implements View.OnClickListener {

    public Context context;
    public ViewFlipper flipper;
    public LMCommonImageView bgImage;
    public TextView titleView;
    /**
     * The last non-empty list given to setData; onClick looks only at its first element.
     */
    public List<SectionGroup>  data;

    public AutoFlipperAvatar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoFlipperAvatar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_world_flipper_avatar, this);
        flipper = findViewById(R.id.world_flipper_root);
        bgImage = findViewById(R.id.world_flipper_bg);
        titleView = findViewById(R.id.world_flipper_title);

        flipper.setInAnimation(this.context, R.anim.voice_vote_in);
        flipper.setOutAnimation(this.context, R.anim.voice_vote_out);
        // Paging is driven from outside through flipNext, so the 3000 ms interval matters only if
        // startFlipping is called on the flipper.
        flipper.setAutoStart(false);
        flipper.setFlipInterval(3000);
        setOnClickListener(this);
    }

    public void flipNext(){
        if (flipper != null) {
            flipper.showNext();
        }
    }

    @Override
    public void onClick(View view) {
        if(data!=null&&data.size()>0) {
            String code = data.get(0).code;
            // With no code there is nothing to open, so the click does nothing and no stat is
            // reported.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            ActivityAct.launchSingleBack(context, code, true);
            //埋点
            if(TextUtils.equals(data.get(0).name,"sender")){
                StatReporter.reportActivity(701);
            }else if(TextUtils.equals(data.get(0).name,"receiver")){
                StatReporter.reportActivity(702);
            }else if(TextUtils.equals(data.get(0).name,"recharge")){
                StatReporter.reportActivity(703);
            }
        }
    }

    public void setData(List<SectionGroup> data) {
        // If the layout lacks any of the three views, setData returns at once, before the RTL
        // mirroring below.
        if (flipper == null || bgImage == null || titleView == null) {
            return;
        }
        // A null or empty list keeps the current pages and stored data; only the mirroring below
        // still runs.
        if (data != null && data.size() > 0) {
            this.data=data;
            flipper.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                ThreeAvatarView view = new ThreeAvatarView(this.context);

                SectionGroup group = data.get(i);
                // Null groups are skipped, so the flipper can end up with fewer pages than the
                // list has elements.
                if (group != null) {
                    view.setData(group.items);
                    flipper.addView(view);

                    //bg
                    bgImage.loadImageWithCallback(group.description,0,null);

                    // The three known names are replaced by localized strings; any other name is
                    // shown as it is.
                    String name = group.name;
                    if (TextUtils.equals(name, "sender")) { //坑位为Gifter
                        name = ResourceProvider.getInstance().getString(R.string.world_board_gifter);
                    } else if (TextUtils.equals(name, "receiver")) { //坑位为receiver
                        name = ResourceProvider.getInstance().getString(R.string.world_board_diamond);
                    } else if (TextUtils.equals(name, "recharge")) { //坑位为充值榜
                        name = ResourceProvider.getInstance().getString(R.string.world_board_recharge);
                    }
                    //title
                    titleView.setText(name);
                    // Opaque black is the fallback color for names outside the three known ones.
                    String colorString = "#FF000000";
                    if (TextUtils.equals(group.name, "sender")) { //坑位为Gifter
                        colorString = "#FF9301";
                    } else if (TextUtils.equals(group.name, "receiver")) { //坑位为receiver
                        colorString = "#199EFF";
                    } else if (TextUtils.equals(group.name, "recharge")) { //坑位为充值榜
                        colorString = "#993CF5";
                    }
                    titleView.setTextColor(Color.parseColor(colorString));
                }
            }
        }
        // Mirrored around the Y axis in right-to-left layouts and reset to 0 otherwise, so a
        // reused view never keeps an earlier rotation.
        if (LocaleState.isRtlLayout()) {
            bgImage.setRotationY(180);
        }else {
            bgImage.setRotationY(0f);
        }
    }

}
