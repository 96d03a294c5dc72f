/*
 * Custom frame view that inflates the audience-count layout into itself and holds its icon. Both
 * constructors run the same setup, so the icon starts with the default audience placeholder.
 * LiveAudiencePresenter swaps the placeholder and records the choice in iconType.
 */
package com.torrovex.video.chat.presenter.audience;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

public class AudienceNumberView extends FrameLayout {

    public LMCommonImageView numberIcon;
    /**
     * Last vipCount applied to the icon; starting at 0 matches the default placeholder set in
     * initViews.
     */
    public int iconType = 0;
    
    public AudienceNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children its own, so findViewById can locate
        // the icon next.
        inflater.inflate(R.layout.layout_audience_number, this, true);
        numberIcon = findViewById(R.id.number_icon);
        numberIcon.setPlaceholder(R.drawable.icon_audience_bg);
    }

    public AudienceNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
