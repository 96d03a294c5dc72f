/*
 * Re-delivers the manager's current gift map to the original fetch's callback on the main handler,
 * reporting the requested area, action -1 and no selected-gift info.
 */
package app.gift;

public class GiftAreaNotifyRunnable implements Runnable {
    public final GiftAreaResultRunnable outer ;

    public GiftAreaNotifyRunnable(GiftAreaResultRunnable out) {
        this.outer = out ;
    }

    @Override
    public void run() {
        if(null != outer.owner.callback) {
            outer.owner.callback.onGiftsLoaded(outer.owner.manager.giftsByArea, outer.owner.area, -1, outer.owner.manager.starToExp,null,outer.owner.request);
        }
    }
}
