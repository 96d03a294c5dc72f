/*
 * Confirm dialog for renewing a bag item. onCreate sizes the window and fills the tip with
 * renewCount, so renewCount and callback must be set before show. On confirm it reads the
 * activity, item, position and id from the BagRenewConfirmCallback. If gold is short it opens
 * recharge; otherwise it marks the position loading and sends a BagExtendRequest handled by
 * BagRenewResultCallback.
 */
package com.app.user.bag.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.bag.BagRenewConfirmCallback;
import app.bag.BagRenewResultCallback;
import app.bag.request.BagExtendRequest;
import app.bag2.CountdownItem;
import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.bag.MyBagActivity;
import com.torrovex.money.view.RechargActivity;

public class BagRenewConfirmDialog extends MemoryDialog implements View.OnClickListener {
   
    /**
     * Read only in onCreate; changing it after the first show does not update the text.
     */
    public int renewCount;
    public RenewCallback callback;

    public BagRenewConfirmDialog(@NonNull final Context context) {
        super(context, R.style.christmasResultDialog);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.close || id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            if (callback != null) {
                // The confirm path needs a BagRenewConfirmCallback; the cast exposes its fields.
                BagRenewConfirmCallback con = (BagRenewConfirmCallback) callback;
                MyBagActivity activity = con.activity;
                CountdownItem bagInfo = con.bagInfo;
                int position = con.position;
                String bagId = con.bagId;
                String renewType = con.renewType;
                // Gold is compared with the item's rank. For example, gold 40 against rank 50
                // opens recharge and sends no request.
                if (AccountManager2.INSTANCE.getCurrentAccount().gold < bagInfo.rank) {
                    RechargActivity.startRecharge((Activity) activity.context, -1, 7, 901, null);
                } else {
                    activity.setLoadingFlag(position, true);
                    BagExtendRequest ctr = new BagExtendRequest(bagId,
                            new BagRenewResultCallback(activity, position, renewType));
                    HttpManager.getInstance().sendMessage(ctr);
                }
                // Closes the info dialog that opened this one, in both branches; this dialog
                // itself closes on the next line.
                con.dialog.dismiss();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bag_renew_confirm);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // 80% of screen width, e.g. 1080 px gives 864; height -2 is WRAP_CONTENT.
        int fac = (int) (DensityUtil.getScreenWidth() * 0.8f);
        params.width = fac;
        params.height = -2;
        window.setWindowAnimations(R.style.anchor_dialog_anim);
        window.setAttributes(params);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        TextView contentText = (TextView) findViewById(R.id.content);
        // renewCount becomes the format argument, e.g. 3 yields "3".
        String count = CommonUtils2.appendIntAndString(new StringBuilder(), renewCount, "");
        String contentTips = ResourceProvider.get().getString(R.string.bag_renew_confirm_tips, count);
        contentText.setText(contentTips);
    }

    public interface RenewCallback {

    }
}
