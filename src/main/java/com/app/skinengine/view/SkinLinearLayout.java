/*
 * Linear layout that re-skins its background. The constructor gives a background helper the XML
 * attributes. The view is registered on the default EventBus from attach to detach, and every
 * ThemeInfo delivered in that span goes to the helper.
 */
package com.app.skinengine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;

import skin.SkinEventSubscriber;

import theme.ThemeInfo;

import xa.SkinBackgroundHelper;

public class SkinLinearLayout extends LinearLayout implements SkinEventSubscriber {
    public SkinBackgroundHelper skinBackground;

    public SkinLinearLayout(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public SkinLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skinBackground = new SkinBackgroundHelper(this);
        skinBackground.loadAttributes(attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from holding the view
        // once it is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded, so detaching a view that was never registered does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEventBackgroundThread(final ThemeInfo theme) {
        if (skinBackground != null) skinBackground.applySkin(theme);
    }

    /**
     * Only records the scene; nothing is re-applied until the next theme event.
     */
    public void setScene(String scene) {
        if (skinBackground != null) {
            skinBackground.scene = scene;
        }
    }
}
