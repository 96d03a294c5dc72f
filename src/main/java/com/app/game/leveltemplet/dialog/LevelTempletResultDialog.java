/*
 * Shows the outcome of a reward grab from a GrabResult. type picks the win icon: 1 reward
 * experience, 2 check-in experience, 3 coin, 4 diamond. Type 3 uses its own no-reward image and
 * the others share one. grabType 0 or 2 shows the no-reward image with the "chestFail" text.
 * grabType 1 shows the icon, a "+value" label and the "chestSuccess" text. The window is sized to
 * the same height on every path, and either button closes the dialog.
 */
package com.app.game.leveltemplet.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.global.CountryCodes;

import app.livegame.GiftGrabRequest.GrabResult;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

import config.ConfigPrefs;

import com.app.game.GameBaseDialog;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.resources.ResourceProvider;

/**
 * 奖励结果
 */
public class LevelTempletResultDialog extends GameBaseDialog implements View.OnClickListener {

    public BaseImageView imageView;
    public TextView valueText;
    public TextView contentText;
    public LMCommonImageView noValueImage;
    public View luckIcon;

    /**
     * May be null; onCreate then only sizes the window and leaves the layout's default views.
     */
    public GrabResult result2;

    public LevelTempletResultDialog(GrabResult result, Context context) {
        super(context);
        result2 = result;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "PassGameRewardResultPanel";
        builder.setContentLayout(R.layout.dialog_christmas_result);
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok
                || id == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        imageView = (BaseImageView) findViewById(R.id.result_image);
        valueText = (TextView) findViewById(R.id.result_value);
        noValueImage = (LMCommonImageView) findViewById(R.id.result_novalue_image);
        contentText = (TextView) findViewById(R.id.result_content);
        luckIcon = (View) findViewById(R.id.luck_icon);

        if (result2 != null) {
            // Only sets the drawable; visibility is decided below by grabType. A type outside 1 to
            // 4 sets no image but still gets the visibility of its grabType.
            if (result2.type == 1) {
                if (result2.grabType == 0) {
                    noValueImage.setImageResource(R.drawable.planet_step_one_no_result);
                } else if (result2.grabType == 1) {
                    imageView.setImageResource(R.drawable.leveltemplet_reward_exp);
                } else if (result2.grabType == 2) {
                    noValueImage.setImageResource(R.drawable.planet_step_one_no_result);
                }
            } else if (result2.type == 2) {
                if (result2.grabType == 0) {
                    noValueImage.setImageResource(R.drawable.planet_step_one_no_result);
                } else if (result2.grabType == 1) {
                    imageView.setImageResource(R.drawable.checkin_exp);
                } else if (result2.grabType == 2) {
                    noValueImage.setImageResource(R.drawable.planet_step_one_no_result);
                }
            } else if (result2.type == 3) {
                if (result2.grabType == 0) {
                    noValueImage.setImageResource(R.drawable.templet_step_one_no_result);
                } else if (result2.grabType == 1) {
                    imageView.setImageResource(R.drawable.com_coin);
                } else if (result2.grabType == 2) {
                    noValueImage.setImageResource(R.drawable.templet_step_one_no_result);
                }
            } else if (result2.type == 4) {
                if (result2.grabType == 0) {
                    noValueImage.setImageResource(R.drawable.planet_step_one_no_result);
                } else if (result2.grabType == 1) {
                    imageView.setImageResource(R.drawable.leveltemplet_reward_diamond);
                } else if (result2.grabType == 2) {
                    noValueImage.setImageResource(R.drawable.planet_step_one_no_result);
                }
            }

            // grabType 0 (from a failed roll in LevelTempletAwardDialog) and 2 both show the
            // failure layout.
            if (result2.grabType == 0
                    || result2.grabType == 2) {
                noValueImage.setVisibility(View.VISIBLE);
                String failString = ConfigPrefs.Holder.INSTANCE.getText("chestFail", CountryCodes.getIsoCode());
                contentText.setText(failString);
                imageView.setVisibility(View.GONE);
                valueText.setVisibility(View.GONE);
                luckIcon.setVisibility(View.GONE);
            } else if (result2.grabType == 1) {
                noValueImage.setVisibility(View.GONE);
                luckIcon.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                valueText.setVisibility(View.VISIBLE);
                // The label is "+" followed by grabValue, for example "+50" for a value of 50.
                UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("+"), result2.grabValue, valueText);
                String succString = ConfigPrefs.Holder.INSTANCE.getText("chestSuccess", CountryCodes.getIsoCode());
                contentText.setText(succString);
                ((DialogWindowHelper) getDialogHelper()).setWindowSize(-2, ResourceProvider.getInstance().getDimension(R.dimen.result_dialog_height));
                // Returns after sizing, so the sizing line at the end runs only for a null result
                // or a non-paying grabType.
                return;
            }
        }
        ((DialogWindowHelper) getDialogHelper()).setWindowSize(-2, ResourceProvider.getInstance().getDimension(R.dimen.result_dialog_height));
    }

}
