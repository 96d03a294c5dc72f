/*
 * One login option item: an icon and a label filled from a StreamInfo, with the item's background
 * also taken from it.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.view.BaseImageView;
import com.europe.live.R;

import app.login.check.StreamInfo;

public class LoginItemView extends FrameLayout {
    public BaseImageView icon;
    public TextView textView;

    public Context context;


    public LoginItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_login, this);
        icon = (BaseImageView) findViewById(R.id.icon_login);
        textView = (TextView) findViewById(R.id.text_login);
    }

    /**
     * Uses StreamInfo fields as they stand: videoHeight as the icon's drawable id, codecName as
     * the label, url as a colour string and status as the background drawable id. Null data leaves
     * the view unchanged.
     */
    public void setData(StreamInfo data) {
        if (data == null) return;
        if (icon != null) {
            icon.setImageResource(data.videoHeight);
        }
        if (textView != null) {
            textView.setText(data.codecName);

            // The text colour changes only for a non-empty url. Color.parseColor accepts a string
            // like "#FF0000" and throws IllegalArgumentException for one it cannot parse.
            if (!TextUtils.isEmpty(data.url))
                textView.setTextColor(Color.parseColor(data.url));
        }
        setBackgroundResource(data.status);
    }

    public LoginItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
