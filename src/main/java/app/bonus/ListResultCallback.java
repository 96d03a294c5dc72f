/*
 * Takes the result of a red packet task list request and applies it to the bonus setting dialog.
 * The work is posted through the dialog's uiHandler, so the dialog fields change on that handler's
 * thread and not on the thread that delivered the result. Only a result with code 1, a non-null
 * RedpacketTaskListResult and a non-empty task list whose first element is a GiftInfo replaces the
 * dialog's gift list.
 */
package app.bonus;

import app.api.ResultCallback;
import app.gift2.GiftInfo;
import app.gift.RedpacketTaskListRequest;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class ListResultCallback implements ResultCallback {

    public final BonusSettingDialog dialog;

    public ListResultCallback(BonusSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int code, final Object data) {
        dialog.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 1) {
                    if (data == null) {
                        return;
                    }

                    if (data instanceof RedpacketTaskListRequest.RedpacketTaskListResult) {
                        RedpacketTaskListRequest.RedpacketTaskListResult result = (RedpacketTaskListRequest.RedpacketTaskListResult) data;
                        if (result.tasks != null && result.tasks.size() > 0 && result.tasks.get(0) instanceof GiftInfo) {
                            dialog.giftList = result.tasks;
                            GiftInfo giftInfo = (GiftInfo) dialog.giftList.get(0);
                            // The first gift is selected only when bonusType is non-zero. When it
                            // is zero, the list is still stored but no gift is set.
                            if (giftInfo != null && dialog.bonusType != 0) {
                                dialog.setGift(giftInfo.giftId, giftInfo.img);
                            }
                        }
                    }
                }
            }
        });
    }
}
