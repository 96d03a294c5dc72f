/*
 * Handles taps on bag list items. When the activity's loadingFlags map has an entry for the item's
 * code, any open info dialog is dismissed and replaced by a new ProductInfoDialog. That dialog is
 * bound to the item, the activity's flag for that code and a ProductInfoCallback. Otherwise a tip
 * string chosen by code is shown as a toast.
 */
package com.app.user.bag;

import android.view.View;

import app.bag.DismissClearListener;
import app.bag.ProductInfoCallback;
import app.bag2.CountdownItem;
import app.resources.ResourceProvider;
import com.app.live.uicommon.R;
import com.app.user.bag.dialog.ProductInfoDialog;

public class AdapterClickHandler implements MyBagAdapter.AdapterItemListener {
    public final MyBagActivity activity;

    public AdapterClickHandler(final MyBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final CountdownItem item, final View caption) {
        if (item == null) {
            return;
        }
        int msgId;
        int code = item.code;
        // Lookup is by item code, so items that share a code also share one flag.
        if (activity.loadingFlags.containsKey(item.code)) {
            if (activity.infoDialog != null) {
                // Dismissing first keeps only one info dialog referenced by the activity.
                activity.infoDialog.dismiss();
            }
            ProductInfoDialog dialog = new ProductInfoDialog(activity.context);
            dialog.setCanceledOnTouchOutside(true);
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before show.
            dialog.requestWindowFeature(1);
            activity.infoDialog = dialog;
            dialog.bind(item, activity.getLoadingFlag(item.code), new ProductInfoCallback(activity));
            activity.infoDialog.setOnDismissListener(new DismissClearListener(activity));
            activity.infoDialog.show();
            return;
        }
        // The switch gives a base message and the checks below override it. For example, code 22
        // hits default (unknown type) and is then reset to the click tip.
        switch (code) {
            case 0:
            case 2:
                msgId = R.string.bagproduct_star_gold_tip;
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 10:
            case 12:
            default:
                msgId = R.string.bagproduct_typename_unknow;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 13:
            case 16:
                msgId = R.string.bagproduct_click_tip;
                break;
        }
        if (code == 18) {
            msgId = R.string.bagproduct_fragment_tip;
        }
        if (code == 22) {
            msgId = R.string.bagproduct_click_tip;
        }
        if (code == 24 || code == 25) {
            msgId = R.string.bagproduct_click_tip;
        }
        activity.showToastText(ResourceProvider.getInstance().getString(msgId));
    }
}
