/*
 * Runs a timed session for a ZalmeRioState and keeps a ZalmeRioListener informed. startTimer
 * replaces any running CountDownTimer2 with one that lasts 500 ms longer than asked and ticks
 * every 50 ms. Each tick writes a mode into the state. When the timer finishes, reset clears it,
 * tells the listener, restores the state's defaults, and then calls timerListener. listener and
 * timerListener are assigned directly and may be null.
 */
package zalmerio;

import app.jsbridge.CountDownTimer2;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * Manages state of super screen.
 */
public class ZalmeRioHelper
{
    public CountDownTimer2 timer;
    public ZalmeRioState state;
    public ZalmeRioListener listener;
    public boolean host;
    public TimerFinishListener timerListener;

    public interface TimerFinishListener {
        void onTimerFinished();
    }

    public ZalmeRioHelper(ZalmeRioState state, boolean host) {
        this.state = state;
        this.host = host;
    }

    public void cancelTimer()
    {
        LetterViewUtils.appendAndLog(CommonUtils2.newBuilder("cancelZalmeRioTimer mIsHost = "), host, "ZalmeRioHelper");
        if (timer != null) {
            timer.cancel();
            // Nulling the field lets cancelTimer run again, from reset or startTimer, without
            // cancelling the same timer twice.
            timer = null;
        }
    }

    public void reset() {
        cancelTimer();
        if (listener != null) {
            // The listener is called before the fields are reset, so it can still read the state's
            // old values.
            listener.onZalmeRioReset(state);
        }
        if (state != null) {
            // These values must match the field defaults in ZalmeRioState, or a reset state
            // will differ from a new one.
            state.baseOffset = ZalmeRioState.threshold;
            state.scale = 1.0f;
            state.minScale = 0.75f;
            state.maxScale = 0.75f;
            state.mode = 0;
            state.outRectLeft.set(-1.0f, 1.0f, 1.0f, -1.0f);
            state.outRectRight.set(-1.0f, 1.0f, 1.0f, -1.0f);
            state.inRectLeft.set(0f, 1f, 1f, 0f);
            state.inRectRight.set(0f, 1f, 1f, 0f);
            state.startTime = 0;
            state.endTime = 0;
        }
    }

    public void startTimer(long timeInMills) {
        LogHelper.d("ZalmeRioHelper", "startZalmeRioTimer timeInMills = " + timeInMills + ", mIsHost = " + host);
        cancelTimer();
        // The extra 500 ms is the tail handled in onTick. For a request of 3000 ms the timer runs
        // 3500 ms; ticks with 500 ms or more left use compareTime, and the last ticks force mode
        // 0.
        CountDownTimer2 newTimer = new CountDownTimer2(timeInMills + 500, 50);
        timer = newTimer;
        newTimer.listener = new CountDownTimer2.CountDownListener() {
            @Override
            public void onTick(long msLeft) {
                if (msLeft < 500) {
                    if (listener != null) {
                        // The state is written only when a listener exists, so without one the
                        // mode keeps its last value.
                        state.mode = 0;
                        listener.onZalmeRioUpdate(state);
                    }
                } else {
                    if (listener != null) {
                        state.mode = state.compareTime();
                        listener.onZalmeRioUpdate(state);
                    }
                }
            }

            @Override
            public void onFinish() {
                LogHelper.d("ZalmeRioHelper", "onFinish: mZalmeRioTimer");
                // reset cancels and nulls this timer before timerListener runs, so a timerListener
                // that calls startTimer gets a new timer that reset won't touch.
                reset();
                if (timerListener != null) {
                    timerListener.onTimerFinished();
                }
            }
        };
        newTimer.start();
    }
}
