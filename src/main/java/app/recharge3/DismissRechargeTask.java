/*
 * Posted 1000 ms after a successful purchase when the user has joined a group; only a live
 * RechargActivity passes the group recharge request to GroupRechargeManager.
 */
package app.recharge3;

import app.recharge.group.GroupRechargeManager;
import com.torrovex.money.view.RechargActivity;

public class DismissRechargeTask implements Runnable{
    public final RechargePresenter presenter;

    public DismissRechargeTask(RechargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if(presenter.activity instanceof RechargActivity && presenter.isActivityAlive()){
            GroupRechargeManager.InstanceHolder.INSTANCE.requestGroupRecharge(presenter.activity, false);
        }
    }
}
