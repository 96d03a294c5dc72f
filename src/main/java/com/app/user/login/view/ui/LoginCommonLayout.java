/*
 * Inflates a shared login screen block into itself and exposes its icon, title, progress and
 * description views as public fields for callers to fill.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.view.BaseImageView;
import com.europe.live.R;

/**
 * 登录注册的一些公共view
 */

public class LoginCommonLayout extends LinearLayout {
    public BaseImageView icon;
    public TextView titleText;
    public TextView progressText;
    public TextView descText;

    public LoginCommonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoginCommonLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Both constructors call this. Inflating with this as root attaches the layout's views
     * directly, and final stops subclasses from overriding a method that runs during construction.
     */
    public final void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_common_login_view, this);
        icon = (BaseImageView) findViewById(R.id.login_icon);
        titleText = (TextView) findViewById(R.id.login_title_tv);
        progressText = (TextView) findViewById(R.id.login_progress_tv);
        descText = (TextView) findViewById(R.id.login_desc_tv);

    }
}
