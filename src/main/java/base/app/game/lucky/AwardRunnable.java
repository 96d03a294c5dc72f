package base.app.game.lucky;

import com.app.game.livestar.LuckyView;

/**
 * Runs once the LuckyView spin has stopped on the drawn cell: the draw is over, so both draw
 * buttons take taps again.
 */
public class AwardRunnable implements Runnable {
    public final LuckyView view;

    public AwardRunnable(LuckyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LuckyView.setDrawOneEnableOf(view, true);
        LuckyView.setDrawTenEnableOf(view, true);
    }
}
