/*
 * Button whose text and background follow the active theme. Each property has its own helper,
 * loaded from the XML attributes in the constructor. While attached, the view subscribes to the
 * default EventBus and passes every ThemeInfo it receives to both helpers. A change of selection
 * re-applies the current skin for the text helper's scene.
 */
package com.app.skinengine.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import de.greenrobot.event.EventBus;

import skin.SkinEventSubscriber;
import skin.SkinManager;

import theme.ThemeInfo;

import xa.SkinBackgroundHelper;
import xa.SkinTextHelper;

public class SkinButtonView extends AppCompatButton implements SkinEventSubscriber {

    //各个属性使用各自的SkinHelper
    public SkinBackgroundHelper skinBackground;
    public SkinTextHelper skinText;

    public SkinButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinButtonView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //================================ 每个属性对应一个helper，单独处理 ==========================================//
        skinBackground = new SkinBackgroundHelper(this);
        skinBackground.loadAttributes(attrs, defStyle);
        skinText = new SkinTextHelper(this);
        skinText.loadAttributes(attrs, defStyle);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // The null check covers calls made before the constructor body creates skinText, such as
        // from the superclass constructor. Re-applying here lets the text helper choose the look
        // for the new selected state.
        super.dispatchSetSelected(selected);
        if(skinText != null){
        	skinText.applySkin(SkinManager.getInstance().getSkin(skinText.scene));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister on detach, so the bus does not keep the view
        // after it leaves the window.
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
     * Only stores the scene; it takes effect at the next applySkin, from a selection change or a
     * theme event.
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
