/*
 * Calls onTick at a fixed interval on the Handler's thread: each handled message posts the next
 * one. The delay is shortened by the time onTick took, and setting cancelled stops the chain at
 * the next message.
 */
package app.activity3;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    public static final int UNSET = 0;
    public long intervalMillis;
    public boolean cancelled = false;

    public CountdownTimer(long interval) {
        intervalMillis = interval;
    }

    /**
     * 间隔方法调用。
     *
     * @param intervalMillis The interval length, in milliseconds
     */
    public abstract void onTick(long intervalMillis);

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }

                // Despite its name, this is the timestamp taken before onTick, used to measure how
                // long the tick ran.
                final long millisLeft = SystemClock.elapsedRealtime();

                onTick(intervalMillis);

                // 考虑到通话耗费的时间，我们应该试着在下一个调用中提前更新差额。
                // 如果我们已经耗尽了整个间隔，就跳过并在下一次计时。

                long delay = millisLeft + intervalMillis - SystemClock.elapsedRealtime();

                // An overrun is absorbed by whole intervals. Example: interval 1000 and onTick
                // took 2300 ms, so delay goes from -1300 to -300 and then to 700.
                while (delay < 0) {
                    delay += intervalMillis;
                }

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    };

}
