/*
 * Handles the server reply to using a card from the bag screen, on the activity's main handler and
 * only while the activity is still alive. For a valid UseCardResult, codes 1 to 4 select a success
 * toast that marks the matching card in the adapter list, an exchange confirm dialog, a tips
 * dialog, or an error toast; each valid reply is then logged and reported. A missing or wrong
 * result shows a network error and a debug log.
 */
package app.bag;

import android.text.TextUtils;

import com.app.live.uicommon.R;
import com.app.user.bag.MyBagActivity;
import com.app.user.dialog.DialogUtils;
import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;
import app.card.model.CardInfo;
import app.context.AppState;
import app.nortavex.UseCardRequest;
import app.user.callbacks.NetworkToastHelper;
import app.bag2.CountdownItem;
import app.util4.ConfigHelper;
import app.ui.toast.ToastUtils;
import app.pay.StringHelper;

import java.util.ArrayList;

public class UseCardCallback implements ResultCallback {

    public final MyBagActivity activity;
    public final String cardId;
    public final CardInfo card;
    public final int useType;

    public UseCardCallback(MyBagActivity activity, String cardId, CardInfo card, int useType) {
        this.activity = activity;
        this.cardId = cardId;
        this.card = card;
        this.useType = useType;
    }

    @Override
    public void onResult(int result, Object objResult) {
        // Everything is posted to mainHandler so dialog, toast and adapter work runs on that
        // handler's thread whichever thread delivers the result.
        activity.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Skips all work once the activity is finishing or destroyed, since dialogs must
                // not be shown on an activity in that state.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.dismissLoadingDialog();
                    if (result == 1 && objResult != null && objResult instanceof UseCardRequest.UseCardResult) {
                        UseCardRequest.UseCardResult useCardResult = (UseCardRequest.UseCardResult) objResult;
                        switch (useCardResult.result) {
                            case 1:
                                ToastUtils.showResource(AppState.application, R.string.fans_card_use_success, 0);
                                // mark the used card in the bag list
                                if (!TextUtils.isEmpty(cardId)) {
                                    ArrayList<CountdownItem> items = activity.productAdapter.items;
                                    if (items != null && !items.isEmpty()) {
                                        for (int i = 0; i < items.size(); i++) {
                                            CountdownItem item = items.get(i);
                                            // Only items flagged by isCodeTwenty are checked; the
                                            // first whose payload title equals cardId gets height
                                            // 2 and the scan stops.
                                            if (item != null && item.isCodeTwenty()) {
                                                CardInfo info = item.payload;
                                                if (info != null && TextUtils.equals(info.title, cardId)) {
                                                    info.height = 2;
                                                    break;
                                                }
                                            }
                                        }
                                        // The list is redrawn even when no item matched, as long
                                        // as it is non-empty.
                                        activity.productAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            case 2:
                                DialogUtils.showNortaVexConfirmDialog(
                                        activity,
                                        2,
                                        null,
                                        new ExchangeCallback(activity, card)
                                ).show();
                                // Reports action 28 right after the exchange dialog is shown; the
                                // user's answer goes to ExchangeCallback.
                                ConfigHelper.reportCardAction(1, 28, card.title, card.width, 0);
                                break;
                            case 3:
                                DialogUtils.showNortaVexTipsDialog(
                                        activity,
                                        new ConfirmCallback(activity, card)
                                ).show();
                                // card is null-checked here, so this branch tolerates a missing
                                // card.
                                if (card != null) {
                                    ConfigHelper.reportCardAction(1, 32, card.title, card.width, 0);
                                }
                                break;
                            case 4:
                                ToastUtils.showResource(AppState.application, R.string.fans_card_use_error, 0);
                                break;
                        }
                        twitter4j.a_2.k(StringHelper.builder("useNortaVex onResult cardId = ").append(cardId)
                                .append(", useType = ").append(useType).append(", useResult = "), useCardResult.result,
                                "MyBagActivity");
                        // The final report uses action 25 when useType is 1 and 29 for any other
                        // type, with the server's code as the last argument, e.g. useType 2 with
                        // code 3 reports (2, 29, ..., 3).
                        int action = useType == 1 ? 25 : 29;
                        ConfigHelper.reportCardAction(2, action, card.title, card.width, useCardResult.result);
                        return;
                    }
                    // Reached when result is not 1 or the object is not a UseCardResult, including
                    // null.
                    NetworkToastHelper.showNetworkError("MyBagActivity");
                    LogHelper.d("MyBagActivity",
                            StringHelper.builder("useNortaVex onResult failed cardId = ").append(cardId)
                            .append(", useType = ").append(useType).append(", result = ").append(result)
                            .append(", objParam = ").append(objResult).toString());
                }
            }
        });
    }
}
