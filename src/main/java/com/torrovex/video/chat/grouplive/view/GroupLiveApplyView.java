/*
 * Draws the group live apply button as a single icon. The icon shows the first applying user's
 * logo, or a placeholder when nobody is applying, and a tap on the root forwards to the apply
 * callback.
 */
package com.torrovex.video.chat.grouplive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;

import java.util.ArrayList;

public class GroupLiveApplyView extends BeamApplyBaseView {
    public LMCommonImageView iconView;
    /**
     * Placeholder used both at inflation and whenever the apply list is empty.
     */
    public int placeholderRes = R.drawable.bg_select_vcall_table;

    public GroupLiveApplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupLiveApplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void updateApplyUsers(ArrayList<GroupLiveApplyOrCancelData.ApplyUserInfo> groupInfos, int usersNumber, String barInfo, int selfPosition) {
        // A null list and an empty list are treated the same way and fall back to the placeholder.
        if (groupInfos == null || groupInfos.size() == 0) {
            showDefaultIcon();
        } else {
            iconView.setVisibility(View.VISIBLE);
            // Only the first entry's logo is shown; usersNumber, barInfo and selfPosition do not
            // affect the result. R.drawable.default_icon is the fallback passed to the loader.
            iconView.loadImageWithCallback(groupInfos.get(0).logo, R.drawable.default_icon, null);
            // Resets the verified badge type to -1 so no badge left over from an earlier state
            // stays on the icon.
            iconView.setVirefiedType(-1);
        }
    }

    @Override
    public void showDefaultIcon() {
        iconView.setVisibility(View.VISIBLE);
        iconView.setVirefiedType(-1);
        iconView.setImageResource(placeholderRes);
    }

    @Override
    public void handleClick(View v) {
        // Only taps on the root trigger the apply action; clickCallback may be unset, in which
        // case the tap does nothing.
        if (v.getId() == R.id.apply_root) {
            if (clickCallback != null) {
                clickCallback.onApply();
            }
        }
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_group_apply, this);
        rootView = findViewById(R.id.apply_root);
        // A color of 0 makes the root background fully transparent.
        rootView.setBackgroundColor(0);
        iconView = (LMCommonImageView) findViewById(R.id.apply_ico_bg);
        // The root is the only view given this click listener, so handleClick only sees the root's
        // id.
        rootView.setOnClickListener(this);

        // 默认
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(placeholderRes);
    }

    @Override
    public void setIsBoZhu(boolean isBoZhu) {
        super.setIsBoZhu(isBoZhu);
    }
}
