/*
 * A title bar that holds a back image and a right-side text. Each forwards its taps to one
 * TitleClickListener. initView inflates the layout and attaches both click handlers from either
 * constructor. The listener is checked on every tap, so it can be set or replaced at any time.
 * With a null listener, taps do nothing.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.view.BaseImageView;
import com.europe.live.R;

public class TitleLayout extends FrameLayout {

    public interface TitleClickListener {
        void onBackClick();

        void onRightClick();
    }

    public BaseImageView backImg;
    public TextView rightText;
    public TitleClickListener titleClickListener;

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_title, this);
        backImg = findViewById(R.id.img_back);
        // The back image starts GONE, so onBackClick can only fire after a caller makes it
        // visible.
        backImg.setVisibility(GONE);
        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onBackClick();
                }
            }
        });

        rightText = findViewById(R.id.txt_right);
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onRightClick();
                }
            }
        });
    }

    /**
     * Changes only the label; the existing click handler stays attached.
     */
    public void setRightBtnText(String text) {
        rightText.setText(text);
    }

    public void setTitleClickListener(TitleClickListener listener) {
        titleClickListener = listener;
    }
}
