/*
 * Re-reads the signed-in account from the server and copies its gold count and VIP level into
 * AccountManager2. It then tells the recharge view to redraw. The presenter posts it 1500 ms after
 * a successful purchase. The view update goes back through the presenter's handler and is dropped
 * if the page has closed.
 */
package app.recharge3;

import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import app.api.ResultCallback;

public class AccountRefreshTask implements Runnable {
    public final RechargePresenter presenter;

    public AccountRefreshTask(RechargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AccountHttp.fetchByTag(AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
            @Override
            public void onResult(final int ecode, final Object obj) {
                if (ecode == 1 && obj != null && obj instanceof AccountInfo) {
                    AccountInfo joyAccount = (AccountInfo) obj;
                    // A reply for a different user than the one now signed in is ignored, so no
                    // other user's balance gets written.
                    if (AccountManager2.INSTANCE.getUserId().equals(joyAccount.uid)) {
                        AccountManager2.INSTANCE.setLevelCount(joyAccount.gold);
                        AccountManager2.INSTANCE.setVipLevelInfo(joyAccount.vipLevelInfo);
                        presenter.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter.isActivityAlive() && presenter.view != null) {
                                    presenter.view.onUpdate();
                                }
                            }
                        });
                    }
                }
            }
        }, null);

    }
}
