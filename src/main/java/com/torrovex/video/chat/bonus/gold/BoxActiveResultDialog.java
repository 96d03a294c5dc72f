/*
 * Shows the result of opening a box as a dialog. onCreate first shows the coin icon and then, if
 * `result` is set, starts loading `result.imageUrl` into the icon view. It then switches on
 * `rewardType`: type 1 shows a "+N" gold amount, and every other type shows the empty-result text
 * instead. The close view and the support view both dismiss the dialog. `result` has to be
 * assigned before onCreate runs, because nothing redraws the views afterwards.
 */
package com.torrovex.video.chat.bonus.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;

import app.user.callbacks.UiHelper;

import app.resources.ResourceProvider;

import treasure.dialog.ActiveResultImageCallback;

public class BoxActiveResultDialog extends LMDialogProxy implements View.OnClickListener {
    public interface Listener {
    }
    public Listener listener;

    public BonusQueueManager.RewardInfo result;


    public BoxActiveResultDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "WorldGiftsMagicChest";
        builder.setContentLayout(R.layout.dialog_active_result);
        builder.animation = 55;
        builder.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            @Override
            public void onDestroy2(LMDialogItem dialog) {
                if (listener != null) {
                    int grabConditionState = TreasurePendantPresenter.grabConditionState;
                }
            }
        };
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Both the close button and the support text only dismiss the dialog; no other click is
        // handled.
        if (id == R.id.lv_close_dialog || id == R.id.tv_support) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        View closeView = findViewById(R.id.lv_close_dialog);
        View supportView = findViewById(R.id.tv_support);

        closeView.setOnClickListener(this);
        supportView.setOnClickListener(this);

        TextView goldNumView = (TextView) findViewById(R.id.tv_gold_num);
        BaseImageView goldIconView = (BaseImageView) findViewById(R.id.bv_gold);
        TextView emptyText = (TextView)findViewById(R.id.tv_no_gold);
        // The coin is set before the null check, so the icon still shows something when there is
        // no result.
        goldIconView.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coin));

        // With no result, the layout's default texts stay as they are and no image load starts.
        if (result == null) {
            return;
        }
        // An empty or null URL is passed as "", and the callback receives both this dialog and the
        // icon view.
        CommonsSDK.loadImageDefault(TextUtils.isEmpty(result.imageUrl) ? "" : result.imageUrl, new ActiveResultImageCallback(this, goldIconView));

        switch (result.rewardType) {
            case 1:
                emptyText.setVisibility(View.GONE);
                goldIconView.setVisibility(View.VISIBLE);
                goldNumView.setVisibility(View.VISIBLE);
                // The amount is appended to a "+" prefix, so a goldNum of 30 is shown as "+30".
                UiHelper.appendIntSetText(new StringBuilder("+"), result.goldNum, goldNumView);
                break;
            case 2:
                emptyText.setVisibility(View.VISIBLE);
                goldIconView.setVisibility(View.GONE);
                goldNumView.setVisibility(View.GONE);
                emptyText.setText(R.string.rank_box_result_empty_text);

                break;
            // Any rewardType other than 1 or 2 is shown the same way as type 2: the empty-result
            // text with the icon and amount hidden.
            default:
                emptyText.setVisibility(View.VISIBLE);
                goldIconView.setVisibility(View.GONE);
                goldNumView.setVisibility(View.GONE);
                emptyText.setText(R.string.rank_box_result_empty_text);
        }
    }
}
