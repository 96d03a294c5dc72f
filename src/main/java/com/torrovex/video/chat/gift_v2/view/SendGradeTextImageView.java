/*
 * Compound view of an image and a text line inflated from one layout; each constructor inflates it
 * and looks up both children, and the setters change the text and its color.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

public class SendGradeTextImageView extends FrameLayout {
    public LMCommonImageView gradeImage;

    public AppCompatTextView gradeText;

    public SendGradeTextImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SendGradeTextImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendGradeTextImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Final because every constructor calls it; it must run before the setters, which use
     * gradeText without a null check.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_grade_text_image_layout,this);

        gradeImage = findViewById(R.id.iv_send_grade_image);
        gradeText = findViewById(R.id.tv_send_grade_text);
    }
    public void setSendGradeColor(int color) {
        gradeText.setTextColor(color);
    }

    public void setSendGradeText(String text) {
        gradeText.setText(text);
    }
}
