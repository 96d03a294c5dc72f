/*
 * Shows how close a gift is to a merge and lets the user act on it. The constructor copies the
 * counts, image, name and id out of a GiftItem. The view fields and the dialog are assigned
 * elsewhere before refreshView runs, because refreshView reads every view without null checks.
 * refreshView sets canMerge, and onClick reads it to choose between sending a compound request for
 * giftId and closing this dialog along with the host's panel.
 */
package com.torrovex.video.chat.gift.bag;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.meldelor.CompoundRequest;
import app.meldelor.CompoundResultCallback;
import app.gift2.GiftItem;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.MeldeLorDialogListener;

import app.resources.ResourceProvider;

public class FragmentCompundDialog implements View.OnClickListener {
    public Context context;
    public View rootView;
    public LowMemImageView iconImage;
    public TextView nameText;
    public TextView countText;
    public ProgressBar progressBar;

    public TextView actionButtonText;

    public String iconUrl;
    public String giftName;
    public String giftId;
    public int currentCount;
    public int requiredCount;

    public boolean canMerge;
    public LMDialogItem dialog;

    public TextView descText;
    public Handler handler;
    public DialogHost host;

    public FragmentCompundDialog(Context ctxt, GiftItem item, Handler hand, DialogHost compoundHost) {
        context = ctxt;
        host = compoundHost;
        handler = hand;

        // currentCount comes from item.type. With a null item or a null gift, requiredCount stays
        // 0, so refreshView treats the dialog as mergeable.
        currentCount = (item != null ? item.type : 0);
        if (item != null && item.gift != null) {
            requiredCount = item.gift.lotteryRate;
            iconUrl = item.gift.giftImage;
            giftName = item.gift.giftName;
            giftId = item.gift.giftId;
        }
    }

    public static void refreshView(FragmentCompundDialog dialog) {

        // A merge needs at least requiredCount fragments: 7 of 10 gives false, and 10 of 10 gives
        // true.
        dialog.canMerge = dialog.currentCount >= dialog.requiredCount;

        dialog.iconImage.loadImageWithCallback(dialog.iconUrl, 0, null);

        dialog.iconImage.setAlpha(dialog.currentCount >= dialog.requiredCount ? 1f : 0.5f);

        dialog.nameText.setText(dialog.giftName);

        TextView countView = dialog.countText;
        // Counts of 1000 or more are shown in whole thousands, rounded down, so 2500 becomes "2
        // K". Then "/" and requiredCount are handed to UiHelper.appendIntSetText together with
        // countView.
        StringBuilder countBuilder = (new StringBuilder()).append(dialog.currentCount < 1000 ? CommonUtils2.concatIntString(dialog.currentCount, "") : CommonUtils2.concatIntString(dialog.currentCount / 1000, " K"));
        UiHelper.appendIntSetText(countBuilder.append("/"), dialog.requiredCount, countView);


        // The maximum is set before the progress so that the new progress is not clamped against
        // an older, smaller maximum.
        dialog.progressBar.setMax(dialog.requiredCount);
        dialog.progressBar.setProgress(dialog.currentCount);

        // The button reads as merge when enough fragments are held and as spin otherwise. The
        // description below follows the same split.
        dialog.actionButtonText.setText(dialog.canMerge ? R.string.fragment_dialog_merge : R.string.fragment_dialog_spin);

        if (dialog.canMerge) {

            dialog.descText.setText(ResourceProvider.getInstance().getFormatString(R.string.fragment_dialog_text_full, dialog.giftName));

        } else {

            dialog.descText.setText(ResourceProvider.getInstance().getFormatString(R.string.fragment_dialog_text_lack,
                    CommonUtils2.appendIntAndString(new StringBuilder(), dialog.currentCount, ""), dialog.giftName,
                    CommonUtils2.appendIntAndString(new StringBuilder(), dialog.requiredCount, ""), dialog.giftName));

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // canMerge is only set by refreshView. Before that call it is false, so the spin branch
        // runs.
        if (id == R.id.txt_do) {
            if (canMerge) {
                //合并Gift
                actionButtonText.setText(R.string.fragment_dialog_merging);
                // The button switches to the merging text before the request is sent. The result
                // comes back through a callback that holds this dialog.
                CompoundRequest compoundRequest = new CompoundRequest(giftId, new CompoundResultCallback(this));
                HttpManager.getInstance().sendMessage(compoundRequest);
            } else {
                dialog.dismiss();
                //转动
                MeldeLorDialogListener ff = ((MeldeLorDialogListener)host);
                com.torrovex.video.chat.activity.PanelListener aa= ff.fragment.closeListener;
                if(aa!=null)
                {
                    aa.dismissDialog();
                }
            }

        } else if (id == R.id.img_close) {
            dialog.dismiss();
        }
    }

    /**
     * Empty type for the host passed to the constructor; onClick casts it to a concrete listener.
     */
    public interface DialogHost {

    }
}
