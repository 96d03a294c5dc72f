/*
 * Shows the PK loading animation. Both constructors call initView, which inflates the loading
 * layout into this frame and passes the PK_LOADING_ANIM_IMG tag to the icon view's
 * loadWithDefaultRetry.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.util.ImageUrl$IMAGETYPE;
import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;

public class PKLoadingView extends FrameLayout {
    public PKLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this frame as root attaches the layout's views under it, so the
        // findViewById on the next line can find the icon in them.
        LayoutInflater.from(context).inflate(R.layout.view_pk_loading_layout, this);
        ServerFrescoImage gifImage = findViewById(R.id.pk_loading_icon);
        gifImage.loadWithDefaultRetry(ImageUrl$IMAGETYPE.PK_LOADING_ANIM_IMG.getTag());
    }

    public PKLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
