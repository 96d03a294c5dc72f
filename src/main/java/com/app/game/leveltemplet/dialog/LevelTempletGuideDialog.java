/*
 * Shows one step of a first-use guide, with a role-specific image and the text for guideIndex.
 * Hosts see a single got-it button; the audience sees ok and ignore. Every close goes through
 * dismiss, which stores guideIndex in PrefsStore under user id, guideKey and role, so the step is
 * recorded whichever button is used. Only ok also dismisses with guideIndex as the result. On
 * show, the background fades from transparent to a dark tint.
 */
package com.app.game.leveltemplet.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.global.CountryCodes;

import app.pay.CommonUtils2;

import app.util2.PrefsStore;

import config.ConfigPrefs;

import com.app.game.GameBaseDialog;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * 引导弹窗
 */
public class LevelTempletGuideDialog extends GameBaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    public View rootView;
    public BaseImageView iconView;
    public TextView contentText;
    public TextView okButton;
    public TextView ignoreButton;
    public TextView gotItButton;

    public int guideIndex;
    public boolean isHost;
    public String guideKey;
    public String imageUrl;

    public LevelTempletGuideDialog(Context context, boolean isHost, int guideIndex, String guideKey, String imageUrl) {
        super(context);
        this.isHost = isHost;
        this.guideIndex = guideIndex;
        this.guideKey = guideKey;
        this.imageUrl = imageUrl;
        // Registered in the constructor so the fade in onShow runs on the first show.
        setOnShowListener(this);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "PassGameGuidePanel";
        builder.setContentLayout(R.layout.dialog_christmas_guide);
        return builder.build();
    }

    /**
     * Closing by any route records the step. The key concatenates user id, guideKey and isHost;
     * for example, user 42, guideKey "g" and a host give "42gtrue".
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PrefsStore.getInstance(mContext).putInt(AccountManager2.INSTANCE.getUserId() + guideKey + isHost, guideIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guide_ok) {
            // Stores the step before dismissWithResult, so it is saved even if that path does not
            // go through the dismiss override.
            PrefsStore.getInstance(mContext).putInt(AccountManager2.INSTANCE.getUserId() + guideKey + isHost, guideIndex);
            dismissWithResult(guideIndex);
        } else if (id == R.id.guide_ignore) {
            dismiss();
        } else if (id == R.id.guide_got_it) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        rootView = findViewById(R.id.dialog_root);
        iconView = (BaseImageView) findViewById(R.id.guide_icon);
        contentText = (TextView) findViewById(R.id.guide_content);
        okButton = (TextView) findViewById(R.id.guide_ok);
        ignoreButton = (TextView) findViewById(R.id.guide_ignore);
        gotItButton = (TextView) findViewById(R.id.guide_got_it);

        // Image name comes from the role, for example "hostFirstGuideImg.png", loaded from
        // imageUrl.
        String filename = isHost? "hostFirstGuideImg": "audienceFirstGuideImg";
        String imageName = CommonUtils2.concatTwoStrings(filename, ".png");
        ConfigPrefs.Holder.INSTANCE.loadImage(iconView, imageUrl, imageName, -1);
        // Text key is the role prefix plus guideIndex, for example "audienceFirstGuide2" for
        // audience step 2.
        StringBuilder append = new StringBuilder()
                .append(isHost? "hostFirstGuide": "audienceFirstGuide")
                .append(guideIndex);
        String content = ConfigPrefs.Holder.INSTANCE.getText(append.toString(), CountryCodes.getIsoCode());
        contentText.setText(content);
        // Ok and ignore take audience text keys and got-it takes the host key, matching which
        // buttons each role can see below.
        okButton.setText(ConfigPrefs.Holder.INSTANCE.getText("audienceFirstOK", CountryCodes.getIsoCode()));
        ignoreButton.setText(ConfigPrefs.Holder.INSTANCE.getText("audienceFirstCancel", CountryCodes.getIsoCode()));
        gotItButton.setText(ConfigPrefs.Holder.INSTANCE.getText("hostFirstOK", CountryCodes.getIsoCode()));
        okButton.setVisibility(isHost? View.GONE: View.VISIBLE);
        ignoreButton.setVisibility(isHost? View.GONE: View.VISIBLE);
        gotItButton.setVisibility(isHost? View.VISIBLE: View.GONE);
        okButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        gotItButton.setOnClickListener(this);
        DialogWindowHelper helper = (DialogWindowHelper) getDialogHelper();
        helper.setWindowSize(-1, -1);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Animates the alpha from 0 to 179 over 700 ms, repainting rootView's background in a
        // fixed dark colour. rootView is set in onCreate, so this relies on onCreate having run
        // first.
        ValueAnimator animator = ValueAnimator.ofInt(0, 179);
        animator.setDuration(700);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                rootView.setBackgroundColor(Color.argb(alpha, 11, 0, 24));
            }
        });
        animator.start();
    }

}
