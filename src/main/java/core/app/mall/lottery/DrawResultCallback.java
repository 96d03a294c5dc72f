package core.app.mall.lottery;

import com.app.market.fragment.MallLotteryFragment;

/** The mall lottery page as the draw result dialog's listener (the dialog's buttons only close it). */
public class DrawResultCallback {

    public final MallLotteryFragment fragment;

    public DrawResultCallback(MallLotteryFragment fragment) {
        this.fragment = fragment;
    }
}
