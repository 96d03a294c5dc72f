/*
 * Chains two requests for the check-in card: when the first succeeds with an IntPair sign state,
 * it sends a LegacySignRequest whose parsed experience titles arrive through ExpValuesCallback.
 * The listener gets true with the pair and the titles only when both steps succeed. A failure code
 * or a wrong payload at either step gives false with nulls.
 */
package checkin;

import android.util.SparseArray;

import app.api.ResultCallback;
import app.bonus.IntPair;
import app.checkin.request.LegacySignRequest;
import app.checkin.ui.TaskListCallback;

import com.app.common.http.HttpManager;

/**
 * 升级经验，http请求回调
 */
public class ExpHttpCallback implements ResultCallback {

    public final CheckInPresenter presenter;
    public final CheckInPresenter.CheckInCallback listener;

    public ExpHttpCallback(CheckInPresenter presenter, CheckInPresenter.CheckInCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onResult(int x, Object objParam) {
        if (1 == x) {
            // A null or non-IntPair payload counts as failure even though the code reports
            // success.
            if (null == objParam || !(objParam instanceof IntPair)) {
                ((TaskListCallback) listener).onCheckInInfo(false, null, null);
                return;
            }

            // 获取所需要的经验值数值
            IntPair pair = (IntPair) objParam;
            ResultCallback listener2 = new ResultCallback() {
                @Override
                public void onResult(int x2, Object param2) {
                    if (1 == x2) {
                        // ExpValuesCallback sends code 1 with null when parsing fails, so this
                        // check turns a bad title list into a failure.
                        if (null == param2 || !(param2 instanceof SparseArray<?>)) {
                            ((TaskListCallback) listener).onCheckInInfo(false, null, null);
                            return;
                        }

                        SparseArray<String> expValues = (SparseArray<String>) param2;
                        ((TaskListCallback) listener).onCheckInInfo(true, pair, expValues);
                    } else if (2 == x2) {
                        ((TaskListCallback) listener).onCheckInInfo(false, null, null);
                    }
                }
            };
            HttpManager.getInstance().sendMessage(new LegacySignRequest(true, new ExpValuesCallback(presenter, listener2)));
            listener2.onResult(3, null);
        } else if (2 == x) {
            ((TaskListCallback) listener).onCheckInInfo(false, null, null);
        }
    }
}
