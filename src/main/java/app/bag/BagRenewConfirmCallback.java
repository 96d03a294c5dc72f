/*
 * Holds what a renew-confirm dialog callback works with. The fields are the bag screen, the item
 * being renewed, its list position and id, the chosen renew type and the dialog. All of them are
 * fixed once the constructor runs.
 */
package app.bag;

import android.app.Dialog;

import app.bag2.CountdownItem;
import com.app.user.bag.MyBagActivity;
import com.app.user.bag.dialog.BagRenewConfirmDialog;

/**
 * 背包续费确认弹窗回调
 */
public class BagRenewConfirmCallback implements BagRenewConfirmDialog.RenewCallback {
    public final MyBagActivity activity;
    public final int position;
    public final String bagId;
    public final String renewType;
    public final Dialog dialog;
    public final CountdownItem bagInfo;

    public BagRenewConfirmCallback(MyBagActivity activity, CountdownItem bagInfo, int position, String bagId, String renewType, Dialog dialog) {
        this.activity = activity;
        this.bagInfo = bagInfo;
        this.position = position;
        this.bagId = bagId;
        this.renewType = renewType;
        this.dialog = dialog;
    }
}
