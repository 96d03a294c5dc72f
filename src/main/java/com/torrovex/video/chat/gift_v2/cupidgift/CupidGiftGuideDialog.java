/*
 * Shows a cupid heart guide dialog that closes on its own, with an animated image loaded from a
 * URL built on StatsReporter's base URL. onCreate binds the views, starts the image load and
 * schedules dismissal five seconds later through the main handler, so the guide closes without any
 * user action.
 */
package com.torrovex.video.chat.gift_v2.cupidgift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.cupid.DismissRunnable;

import app.letter.chat.StatsReporter;

import app.logging.MainHandler;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class CupidGiftGuideDialog extends LMDialogProxy implements View.OnClickListener {
    public String tipText;
    public String subTitle;

    public View rootView;
    public View bgView;

    public FrescoImageWarpper guideImage;
    public LowMemImageView heartIcon;

    public boolean guideShown;
    /**
     * Built once, when the class loads, from the base URL and a fixed file name.
     */
    public final static String animationUrl = StatsReporter.getBaseUrl() + "lm_icon_cupidGuide_animation.webp";

    public CupidGiftGuideDialog(@NonNull Context context, String tipText, String subTitle) {
        super(context);
        mContext = context;
        this.tipText = tipText;
        this.subTitle = subTitle;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "CupidGuideView";
        builder.setContentLayout(R.layout.cupid_gift_guide_dialog_layout);
        builder.animation = 7;
        builder.alpha = 0.0f;
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView textView = (TextView) findViewById(R.id.tv_guide_tip);

        rootView = findViewById(R.id.view_cupid_guide_root);
        bgView = findViewById(R.id.view_cupid_guide_bg);

        guideImage = (FrescoImageWarpper) findViewById(R.id.iv_heart_guide);
        heartIcon = (LowMemImageView) findViewById(R.id.iv_heart_icon);

        // Loads the animation URL, passing a bundled heart drawable resource as the second
        // argument.
        guideImage.displayImage(animationUrl, R.drawable.cupid_gift_heart_guide_icon);

        // DismissRunnable receives this dialog and runs after 5000 ms. The delay starts from
        // onCreate, not from when the image finishes loading.
        MainHandler.postDelayed2(new DismissRunnable(this), 5000L);
    }

    @Override
    public void onClick(View v) {

    }
}
