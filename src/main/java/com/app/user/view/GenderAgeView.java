/*
 * Compound view that pairs an age label with a gender icon, inflated from one layout into itself;
 * callers fill ageText and genderImage directly.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

public class GenderAgeView extends LinearLayout {
    public Context context;
    public TextView ageText;
    public BaseImageView genderImage;
    public GenderAgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GenderAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Uses the context the constructor stored, so that assignment must come first; the casts
     * assume the layout holds a TextView and a BaseImageView under these ids.
     */
    public final void initView(){
        LayoutInflater.from(context).inflate(R.layout.layout_view_gender_age, this);
        ageText = (TextView) this.findViewById(R.id.txt_age);
        genderImage = (BaseImageView) this.findViewById(R.id.img_gender);
    }
}
