/*
 * Frame layout for a music video-call seat item; it inflates its item layout into itself when
 * constructed and finds the role and audience nickname text views.
 */
package com.torrovex.video.chat.vcall.musicmatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.livesdk.R;

public class NormalVcallItemView extends FrameLayout {

    /**
     * Set only by the three-argument constructor.
     */
    public Context context;


    public NormalVcallItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NormalVcallItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public final void initView(Context context) {
        // Passing this as root attaches the inflated views directly as children of this frame.
        LayoutInflater.from(context).inflate(R.layout.music_vcall_item_view, this);

        TextView musicRole = findViewById(R.id.music_vcall_role);
        TextView audienceNickName = findViewById(R.id.vcall_audience_nick);

    }

}
