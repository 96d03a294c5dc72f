/*
 * Handles the reply to a request to stop using a bag product, moving all UI work onto the
 * activity's uiHandler. It clears the row's loading flag, finds the product by cardId, and on
 * result 1 with an UnChooseResult sets its status to 0 with a success toast; otherwise it
 * refreshes the info dialog and shows a failure toast.
 */
package app.bag;

import com.app.live.uicommon.R;
import com.app.user.bag.MyBagActivity;

import app.api.ResultCallback;
import app.bag2.CountdownItem;
import app.bag.request.UnChooseAttrRequest;

public class UnuseProductCallback implements ResultCallback {

    public final MyBagActivity activity;
    public final int position;
    public final String cardId;

    public UnuseProductCallback(MyBagActivity activity, int position, String cardId) {
        this.activity = activity;
        this.position = position;
        this.cardId = cardId;
    }

    @Override
    public void onResult(final int result, final Object obj) {
        activity.uiHandler.post(new Runnable() {

            @Override
            public void run() {
                activity.setLoadingFlag(position, false);

                CountdownItem item = MyBagActivity.findProductById(activity, cardId);

                if (result == 1 && obj != null && obj instanceof UnChooseAttrRequest.UnChooseResult) {
                    activity.setProductStatus(item, 0, true);
                    activity.showToast(R.string.bagproduct_unuse_succ);
                } else {
                    activity.refreshInfoDialog(item, position);
                    activity.showToast(R.string.bagproduct_unuse_fail);
                }
            }
        });
    }
}
