package core.app.mall.lottery;

import com.app.game.livestar.LuckyView;
import com.app.market.fragment.MallLotteryFragment;

/** The mall lottery page as the wheel's draw listener; a new coin balance goes to the wheel. */
public class DrawClick implements LuckyView.DrawClickListener {

    public final MallLotteryFragment fragment;

    public DrawClick(MallLotteryFragment fragment) {
        this.fragment = fragment;
    }

    public void onCoinsChanged(int coins) {
        LuckyView view = fragment.luckyView;
        if (view != null) {
            view.setMyCoupon(coins);
        }
    }
}
