/*
 * An image view that carries a BannerItemData alongside its image. Both constructors paint a fixed
 * light-gray background, so empty or transparent areas of the view show that color.
 */
package com.app.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.app.view.LowMemImageView;
import com.torrovex.tasksystem.banner.BannerItemData;

public class AdaptiveImageView extends LowMemImageView {
    public BannerItemData data;

    public AdaptiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    public BannerItemData getData() {
        return data;
    }

    public void setData(BannerItemData data) {
        this.data = data;
    }

    public AdaptiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBackground();
    }

    public final void applyBackground() {
        setBackgroundColor(Color.parseColor("#EFEEF1"));
    }
}
