/*
 * Compact row that inflates the sex and age layout into itself and exposes its background, icon
 * and age text views as public fields for callers to fill.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

public class SexAgeView extends LinearLayout {
    public LinearLayout sexBackground;
    public LMCommonImageView sexImage;
    public TextView ageText;

    public SexAgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The four-argument LinearLayout constructor needs API level 21 or later; passing 0
        // applies no default style resource.
        super(context, attrs, defStyleAttr, 0);
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_sex, this);
        sexBackground = findViewById(R.id.llt_sex_bg);
        sexImage = findViewById(R.id.img_sex);
        ageText = findViewById(R.id.txt_age);
    }
}
