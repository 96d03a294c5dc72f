package core.app.mall.lottery;

import com.app.game.livestar.LuckyView;
import com.app.market.fragment.MallLotteryFragment;

/** The mall lottery page as the wheel's award callback. */
public class AwardCallback implements LuckyView.AwardCallback {

    public final MallLotteryFragment fragment;

    public AwardCallback(MallLotteryFragment fragment) {
        this.fragment = fragment;
    }
}
