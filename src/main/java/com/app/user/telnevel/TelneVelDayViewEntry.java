/*
 * Frame layout that inflates layout_box_chain into itself and exposes its image view and countdown
 * text view as public fields. Callers set their content directly, and both constructors run the
 * same setup.
 */
package com.app.user.telnevel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;

public class TelneVelDayViewEntry extends FrameLayout {

    public ServerFrescoImage telneVelImage;
    public TextView countdownView;

    public TelneVelDayViewEntry(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TelneVelDayViewEntry(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why findViewById on this view can find them right after.
        LayoutInflater.from(context).inflate(R.layout.layout_box_chain, this);
        telneVelImage = (ServerFrescoImage) findViewById(R.id.iv_box_chain);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
    }

}
