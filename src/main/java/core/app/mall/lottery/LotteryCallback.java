package core.app.mall.lottery;

import com.app.market.fragment.MallLotteryFragment;

import app.api.ResultCallback;
import core.app.mall.request.LotteryRequest;

/**
 * The answer to the mall lottery's info request: on the page's handler, the loading bar goes and a
 * loaded activity is shown on the wheel.
 */
public class LotteryCallback implements ResultCallback {

    public final MallLotteryFragment fragment;

    public LotteryCallback(MallLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int result, final Object data) {
        android.os.Handler handler = MallLotteryFragment.handlerOf(fragment);
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isActivityAlive()) {
                    return;
                }
                if (fragment.loadingBar != null) {
                    fragment.loadingBar.setVisibility(android.view.View.GONE);
                }
                if (result == 1 && data instanceof LotteryRequest.Info) {
                    fragment.showLotteryInfo((LotteryRequest.Info) data);
                }
            }
        });
    }
}
