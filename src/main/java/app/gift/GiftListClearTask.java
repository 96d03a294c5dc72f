/*
 * Empties the manager's per-area tab cache and its remembered area names, so later fetches send
 * their request without an immediate cached callback; the recent-area queue is left as is.
 */
package app.gift;

public class GiftListClearTask implements Runnable {
    public final GiftListManager manager ;
    public GiftListClearTask(GiftListManager manager) {
        this.manager = manager ;
    }

    @Override
    public void run() {
        if (null != manager.giftsByArea) {
            manager.giftsByArea.clear();
        }
        if (null != manager.areaNames) {
            manager.areaNames.clear();
        }
    }
}
