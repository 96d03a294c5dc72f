/*
 * Reacts to StateNotifier changes for a target picked by kind. Kinds 0 and 1 treat the target as a
 * RechargeFragment. When the state is 0, they refresh its views, hide the mini coin view and
 * redraw the commodity list. Any other kind treats the target as a GoldCardPresenter and updates
 * its entry view from the notifier's status. The target is cast without a check, so kind and
 * target type must match.
 */
package app.recharge;

import app.jsbridge.StatReporter;

import com.torrovex.money.view.RechargeFragment;
import com.torrovex.video.chat.presenter.goldcard.GoldCardPresenter;

import app.util.state.StateListener;
import app.util.state.StateNotifier;
import app.dialog.bind.MultiCallbackDispatcher;

public final class RechargeEventListener implements StateListener {
    public final int kind;
    public final Object target;

    public RechargeEventListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(StateNotifier notifier) {
        switch (kind) {
            case 0:
                RechargeFragment rechargeFragment2 = (RechargeFragment) target;
                // Non-zero states leave the fragment untouched.
                if (notifier.getState() == 0) {
                    rechargeFragment2.refreshViews();
                    rechargeFragment2.hideCoinMini();
                    if (rechargeFragment2.commodityAdapter != null) {
                        rechargeFragment2.commodityAdapter.notifyDataSetChanged();
                    }
                }
                return;
            case 1:
                RechargeFragment rechargeFragment1 = (RechargeFragment) target;
                if (notifier.getState() == 0) {
                    rechargeFragment1.refreshViews();
                    rechargeFragment1.hideCoinMini();
                    if (rechargeFragment1.commodityAdapter != null) {
                        rechargeFragment1.commodityAdapter.notifyDataSetChanged();
                    }
                }
                return;
            default:
                GoldCardPresenter goldCardPresenter = (GoldCardPresenter) target;
                // Status 0 clears the expiry display and its listener, status 1 shows the
                // remaining time, and any other status does nothing.
                if (notifier.getStatus() == 0) {
                    if (goldCardPresenter.entryView != null) {
                        goldCardPresenter.entryView.updateExpiry(false, 0);
                        goldCardPresenter.entryView.setListener(null);
                        return;
                    }
                    return;
                } else if (notifier.getStatus() != 1) {
                    return;
                } else {
                    if (goldCardPresenter.entryView != null) {
                        StatReporter.reportActivity(1737);
                        // Remaining time of the gold card, 0 when it is not active or already expired
                        long remainTime;
                        // timeoutDeadline and status are read under the notifier lock so they form a
                        // consistent pair.
                        synchronized (notifier.statusLock) {
                            // Status is checked again here because it can change after getStatus()
                            // was read; a deadline already passed yields 0.
                            if (notifier.status == 1 && notifier.timeoutDeadline > System.currentTimeMillis()) {
                                remainTime = notifier.timeoutDeadline - System.currentTimeMillis();
                            } else {
                                remainTime = 0L;
                            }
                        }
                        // Milliseconds are truncated to whole seconds, so 125,400 ms left shows as
                        // 125.
                        goldCardPresenter.entryView.updateExpiry(true, (int) (remainTime / 1000));
                        // The listener is set again on each status-1 change, while status 0
                        // removes it.
                        goldCardPresenter.entryView.setListener(new MultiCallbackDispatcher(goldCardPresenter, 22));
                        return;
                    }
                    return;
                }
        }
    }
}
