/*
 * Custom FrameLayout that inflates the nft_loading_view layout into itself when it is constructed,
 * so its loading visuals come from that layout.
 */
package com.app.nft.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

public class LMNFTLoadView extends FrameLayout {
    public Context context;

    public LMNFTLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The XML constructor passes -1 as defStyleAttr to the three-argument constructor, where
        // all inflation happens.
        this(context, attrs, -1);
    }

    public LMNFTLoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.nft_loading_view, this);
        LMCommonImageView image = findViewById(R.id.iv_load_view);
        LMCommonImageView blurImage = findViewById(R.id.iv_bg_blur);
    }
}
