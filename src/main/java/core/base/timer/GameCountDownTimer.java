package core.base.timer;

import android.os.CountDownTimer;

/**
 * A game's count-down: ticks every interval until the total has run out, telling its listener
 * (which the owner clears before cancelling, so a stale timer tells no one).
 */
public class GameCountDownTimer extends CountDownTimer {

    public interface TickListener {
        void onTick(long remaining);

        void onFinish();
    }

    public TickListener listener;

    public GameCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TickListener current = listener;
        if (current != null) {
            current.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        TickListener current = listener;
        if (current != null) {
            current.onFinish();
        }
    }
}
