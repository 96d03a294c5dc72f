package com.app.live.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.app.livesdk.R;

/**
 * The live badge of a discover card: the volume sign, the "live" label and a light that sweeps
 * across the badge. The card starts volumeView's animatorSet and runs lightAnimation on lightView.
 */
public class DiscoverOnlineView extends FrameLayout {
    public OnLiveVolumeView volumeView;
    public View lightView;
    public Animation lightAnimation;

    public DiscoverOnlineView(Context context) {
        this(context, null);
    }

    public DiscoverOnlineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_discover_online, this, true);
        volumeView = (OnLiveVolumeView) findViewById(R.id.discover_online_volume);
        lightView = findViewById(R.id.discover_online_light);
        // From off the left edge to off the right edge of the badge, once a second and a half.
        lightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        lightAnimation.setDuration(1500L);
    }
}
