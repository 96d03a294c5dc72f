/*
 * Text view whose background and text follow the active theme through two helpers, one per
 * property, each loaded from the XML attributes. While attached, it listens on the default
 * EventBus and applies each ThemeInfo to both helpers. Selection changes re-apply the current skin
 * for the text helper's scene.
 */
package com.app.skinengine.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import de.greenrobot.event.EventBus;

import skin.SkinEventSubscriber;
import skin.SkinManager;

import theme.ThemeInfo;

import xa.SkinBackgroundHelper;
import xa.SkinTextHelper;

public class SkinTextView extends AppCompatTextView implements SkinEventSubscriber {

    public SkinBackgroundHelper skinBackground;
    public SkinTextHelper skinText;

    public SkinTextView(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public SkinTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        skinBackground = new SkinBackgroundHelper(this);
        skinBackground.loadAttributes(attrs, defStyle);

        skinText = new SkinTextHelper(this);
        skinText.loadAttributes(attrs, defStyle);

    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // skinText is still null if this runs from the superclass constructor. Re-applying on each
        // selection change lets the helper switch the text look for the new state.
        if(skinText != null){
        	skinText.applySkin(SkinManager.getInstance().getSkin(skinText.scene));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Matched by unregister on detach, so the bus does not retain the view after it leaves the
        // window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEventBackgroundThread(final ThemeInfo theme) {
        if (skinText != null) {
            skinText.applySkin(theme);
        }
        if (skinBackground != null) {
            skinBackground.applySkin(theme);
        }
    }

    /**
     * Only stores the scene; it is used at the next selection change or theme event.
     */
    public void setScene(String scene) {
        if (skinBackground != null) {
            skinBackground.scene = scene;
        }

        if (skinText != null) {
            skinText.scene = scene;
        }
    }
}
