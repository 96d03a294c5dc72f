/*
 * Fresco-backed image view whose picture and background follow the active skin. The constructor
 * reads the normal and selected image resource names and a scene from the SkinView styleable. It
 * then resolves the image and applies the current skin for that scene at once, and only then sets
 * up the background helper. After that, the image is re-applied on selection changes, on explicit
 * applyResourceName calls, and on each ThemeInfo received from the default EventBus while the view
 * is attached.
 */
package com.app.skinengine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.app.view.FrescoImageWarpper;
import com.app.view.R;

import de.greenrobot.event.EventBus;

import skin.SkinEventSubscriber;
import skin.SkinManager;

import theme.ThemeInfo;

import xa.SkinBackgroundHelper;
import xa.SkinImageHelper;

import app.resources.ResourceProvider;

public class SkinImageView extends FrescoImageWarpper implements SkinEventSubscriber {
    public SkinImageHelper skinImage;
    public SkinBackgroundHelper skinBackground;

    public SkinImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skinImage = new SkinImageHelper(this);
        // Each attribute is copied only when present, so absent ones keep the values the helper
        // already has.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SkinView, defStyle, 0);
        try {
            if (typedArray.hasValue(R.styleable.SkinView_skin_image_resource_name_selected)) {
                skinImage.selectedResourceName = typedArray.getString(R.styleable.SkinView_skin_image_resource_name_selected);
            }
            if (typedArray.hasValue(R.styleable.SkinView_skin_image_resource_name_normal)) {
                skinImage.normalResourceName = typedArray.getString(R.styleable.SkinView_skin_image_resource_name_normal);
            }
            if (typedArray.hasValue(R.styleable.SkinView_skin_scene_name)) {
                skinImage.scene = typedArray.getString(R.styleable.SkinView_skin_scene_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Done in finally, so the array is recycled and resolvedImage computed even when
            // reading an attribute throws.
            typedArray.recycle();
            skinImage.resolvedImage = skinImage.resolveImage();
        }
        // Applying immediately makes the view show the skinned image before any theme event
        // arrives; skinBackground is still null at this point.
        skinImage.applySkin(SkinManager.getInstance().getSkin(skinImage.scene));
        skinBackground = new SkinBackgroundHelper(this);
        skinBackground.loadAttributes(attrs, defStyle);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // The null check covers calls made before skinImage exists, such as during the superclass
        // constructor.
        if (skinImage != null) {
            skinImage.applySkin(SkinManager.getInstance().getSkin(skinImage.scene));
        }
    }

    /**
     * Replaces the selected or normal name with the entry name of resId. A resId of 0 or less
     * changes no name, and with autoApply true it just re-applies the current names. Nothing
     * happens unless the helper has a target, and an id missing from the provider's resources
     * throws.
     */
    public void applyResourceName(boolean isSelectedState, int resId, boolean autoApply) {
        if (skinImage != null && skinImage.target != null) {
            if (resId >0 ) {
                String name = ResourceProvider.getInstance().getResources().getResourceEntryName(resId);
                if (isSelectedState) {
                    skinImage.selectedResourceName = name;
                } else {
                    skinImage.normalResourceName = name;
                }
            }
            if (autoApply) {
                skinImage.applySkin(SkinManager.getInstance().getSkin(skinImage.scene));
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister on detach, so the bus holds the view only while it is attached.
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
        Thread.currentThread().getName();
        if (skinImage != null) skinImage.applySkin(theme);
        if (skinBackground != null) skinBackground.applySkin(theme);
    }

    /**
     * Stores the scene only; it takes effect at the next apply.
     */
    public void setScene(String scene) {
        if (skinBackground != null) {
            skinBackground.scene = scene;
        }
        if (skinImage != null) {
            skinImage.scene = scene;
        }
    }
}
