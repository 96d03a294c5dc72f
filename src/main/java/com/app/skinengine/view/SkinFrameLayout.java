/*
 * Frame layout whose background follows the active theme. The constructor loads the background
 * skin attributes. The view listens on the default EventBus only between attach and detach, and
 * each ThemeInfo it receives is applied to the background helper.
 */
package com.app.skinengine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;

import skin.SkinEventSubscriber;

import theme.ThemeInfo;

import xa.SkinBackgroundHelper;

public class SkinFrameLayout extends FrameLayout implements SkinEventSubscriber {
	public SkinBackgroundHelper skinBackground;

	public SkinFrameLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkinFrameLayout(Context context,
						  @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		skinBackground = new SkinBackgroundHelper(this);
		skinBackground.loadAttributes(attrs, defStyle);
	}
	
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRegistered check makes a detach without a matching registration do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEventBackgroundThread(final ThemeInfo theme) {
        if (skinBackground != null) skinBackground.applySkin(theme);
    }

    /**
     * Only stores the scene; it is used when the next theme event is applied.
     */
    public void setScene(String scene) {
        if (skinBackground != null) {
            skinBackground.scene = scene;
        }
    }
}
