/*
 * Draws the apply button for union or normal live rooms as a background plus one icon. It starts
 * on a default icon, switches to a user's avatar with a different background in showUserIcon, and
 * goes back through resetDefault. A handler is kept and cleared on detach.
 */
package com.torrovex.video.chat.grouplive.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

public class UnionOrNormalLiveApplyView extends FrameLayout {
    public View normalApplyRoot;
    public LMCommonImageView iconView;
    public int defaultIcon = R.drawable.group_live_apply_normal_vcall;
    /**
     * Bound to the looper current at construction; onDetachedFromWindow removes everything posted
     * to it.
     */
    public Handler handler = new Handler(Looper.myLooper());

    public UnionOrNormalLiveApplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UnionOrNormalLiveApplyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    public void resetDefault() {
        // Uses the no-user background, the counterpart of the one set in showUserIcon.
        normalApplyRoot.setBackgroundResource(R.drawable.bg_group_live_no_normal_union_apply);
        // Clears the verified badge type shown with an earlier user's avatar.
        iconView.setVirefiedType(-1);
        // The loader gets an empty URL with defaultIcon as fallback, then the resource is set
        // directly so the icon shows defaultIcon either way.
        iconView.loadImageWithCallback("",defaultIcon,null);
        iconView.setImageResource(defaultIcon);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_union_normal_apply, this);
        normalApplyRoot = findViewById(R.id.normal_apply_root);
        iconView = (LMCommonImageView) findViewById(R.id.normal_apply_ico_bg);
        // Same default setup as resetDefault, minus the background change.
        iconView.loadImageWithCallback("",defaultIcon,null);
        iconView.setImageResource(defaultIcon);
    }

    public void showUserIcon(String iconUrl) {
        // Switches to the user background before loading; R.drawable.default_icon is the fallback
        // when the URL does not load.
        normalApplyRoot.setBackgroundResource(R.drawable.bg_group_live_normal_union_apply);
        iconView.loadImageWithCallback(iconUrl,R.drawable.default_icon,null);
        iconView.setVirefiedType(-1);
    }
}
