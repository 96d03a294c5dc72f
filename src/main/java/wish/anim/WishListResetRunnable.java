/*
 * Runnable that restarts auto scroll on a WishListLayout; it is built with an action code, but
 * every value of action leads to startAutoScroll.
 */
package wish.anim;

import com.torrovex.video.chat.presenter.wishlist.view.WishListLayout;

public final class WishListResetRunnable implements Runnable {

    public final int action;
    public final WishListLayout layout;

    public WishListResetRunnable(WishListLayout layout, int action) {
        this.action = action;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                layout.startAutoScroll();
                break;
            default:
                layout.startAutoScroll();
        }
    }
}
