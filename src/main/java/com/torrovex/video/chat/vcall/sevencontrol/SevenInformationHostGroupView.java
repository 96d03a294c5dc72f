/*
 * Draws the host's seat in the same call layout: it inflates the host layout, binds the name,
 * diamond count, top-gifter images and network-indicator views, and forwards clicks and raw
 * touches to the inherited clickListener. Root, name and gifter or diamond taps share one
 * lastClickTime, so a fast second tap on any of them is dropped. Unlike the audience seat, it
 * passes no seat position except the fixed Beam9DimensUtils.defaultCount on gifter and diamond
 * taps.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.view.MyRippleView;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.emoji.view.EmojiTextView;
import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationHostGroupView;

public class SevenInformationHostGroupView extends BaseSevenInformationHostGroupView implements View.OnClickListener, View.OnTouchListener {
    public EmojiTextView nameText;
    public LMCommonImageView top1Image;
    public LMCommonImageView top2Image;
    public LMCommonImageView top3Image;
    public View diamondLayout;
    public TextView diamondText;
    public LowMemImageView networkImage = null;
    public LinearLayout networkLayout = null;
    public TextView networkText = null;
    public View rootView;
    public long lastClickTime;
    /**
     * Main-thread handler whose pending callbacks are removed when the view is detached.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SevenInformationHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SevenInformationHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The layout is inflated into this view, so the lookups below resolve its children.
        LayoutInflater.from(context).inflate(R.layout.layout_seven_host_information_group, this);
        rootView = findViewById(R.id.vcall_union_root_view);
        nameText = (EmojiTextView) findViewById(R.id.vcall_union_name);
        diamondText = (TextView) findViewById(R.id.vcall_union_diamond);
        diamondLayout = findViewById(R.id.vcall_union_diamond_ly);
        LowMemImageView noCameraImage = (LowMemImageView) findViewById(R.id.nocamera_image);
        LowMemImageView audioImage = (LowMemImageView) findViewById(R.id.audio_image);

        nameText.setOnClickListener(this);
        diamondLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);
        UserAvartView headView = (UserAvartView) findViewById(R.id.iv_head);
        networkImage = (LowMemImageView) findViewById(R.id.host_net_work_img);
        networkLayout = (LinearLayout) findViewById(R.id.host_net_work_lin);
        networkText = (TextView) findViewById(R.id.host_net_work_tv);
        // Raw touches on this overlay reach onTouch, where the listener can veto ACTION_DOWN.
        FrameLayout tounch_view = (FrameLayout) findViewById(R.id.tounch_view);
        tounch_view.setOnTouchListener(this);
        MyRippleView rippleView = (MyRippleView) findViewById(R.id.view_ripple);

        top3Image = (LMCommonImageView) findViewById(R.id.vcall_union_top3);
        top2Image = (LMCommonImageView) findViewById(R.id.vcall_union_top2);
        top1Image = (LMCommonImageView) findViewById(R.id.vcall_union_top1);
        FrameLayout fl_host_select = (FrameLayout) findViewById(R.id.fl_host_select);

        top1Image.setOnClickListener(this);
        top2Image.setOnClickListener(this);
        top3Image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            // Every tap branch checks and updates the same timestamp, so a tap on the name right
            // after a root tap is also dropped.
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) return;
            lastClickTime = System.currentTimeMillis();
            if (clickListener != null) {
                clickListener.onRootClick(this);
            }
        } else if (v == nameText) {
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) return;
            lastClickTime = System.currentTimeMillis();
            if (clickListener != null) {
                clickListener.onHeadClick(this);
            }
        } else if (v == top1Image || v == top2Image || v == top3Image || v == diamondLayout) {
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) return;
            lastClickTime = System.currentTimeMillis();
            if (clickListener != null) {
                // The host seat always reports Beam9DimensUtils.defaultCount (the centre cell), not a per-view
                // position.
                clickListener.onItemClick(this, Beam9DimensUtils.defaultCount);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Here the listener is offered ACTION_DOWN rather than ACTION_UP. Returning false reports
        // the touch as not handled; otherwise the view's own onTouchEvent decides.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickListener != null) {
                if (!clickListener.onTouch(this, event)) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setDiamond(String diamond) {
        // diamond must be a decimal int string, because Integer.parseInt throws
        // NumberFormatException for null, empty or non-numeric text. Example: "1200" is formatted
        // as formatNumber(1200).
        diamondText.setText(UserUtils.formatNumber(Integer.parseInt(diamond)));
    }
}
