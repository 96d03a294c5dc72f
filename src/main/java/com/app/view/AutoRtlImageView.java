/*
 * Image view that flips horizontally in right-to-left layouts by rotating 180 degrees about its Y
 * axis; each constructor applies the flag-based flip, and callers can re-apply it or force a
 * direction.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import settings.FeatureFlags;

public class AutoRtlImageView extends AppCompatImageView {
    public AutoRtlImageView(Context context) {
        super(context);
        updateMirror();
    }

    public AutoRtlImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateMirror();
    }

    public AutoRtlImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateMirror();
    }

    public void updateMirror(){
        if(FeatureFlags.isRtl()){
            setRotationY(180f);
        }else{
            setRotationY(0f);
        }
    }

    /**
     * Overrides the flag-driven choice; a later updateMirror call replaces it again.
     */
    public void setMirrored(boolean mirrored){
        if(mirrored){
            setRotationY(180f);
        }else{
            setRotationY(0f);
        }
    }
}
