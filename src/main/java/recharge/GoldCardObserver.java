package recharge;

import com.torrovex.money.view.RechargeFragment;

import app.util.state.StateListener;
import app.util.state.StateNotifier;

/**
 * The recharge page's watch on the coin balance (kind 0) and on a finished recharge (kind 1): when
 * the state is back to 0 the page refreshes its views and goods and hides the small coin panel.
 */
public class GoldCardObserver implements StateListener {

    public final RechargeFragment fragment;
    public final int kind;

    public GoldCardObserver(RechargeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(StateNotifier notifier) {
        if (notifier.getState() != 0) {
            return;
        }
        fragment.refreshViews();
        fragment.hideCoinMini();
        if (fragment.commodityAdapter != null) {
            fragment.commodityAdapter.notifyDataSetChanged();
        }
    }
}
