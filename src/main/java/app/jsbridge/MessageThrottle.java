/*
 * Rate-limits messages in two ways: isRepeatAllowed enforces a minimum gap between allowed calls,
 * and submitKey refuses a third submission of the same key while the earlier ones are still
 * recent. Delayed handler messages lower the submitKey state over time.
 */
package app.jsbridge;

import android.os.Handler;
import android.os.Message;

import app.util4.ConfigHelper;

public class MessageThrottle {
    public static MessageThrottle instance;
    /**
     * Each delayed what=1 message lowers state by one, never below 0; it runs on the looper of the
     * thread that built this object.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (MessageThrottle.this.state <= 0) {
                    MessageThrottle.this.state = 0;
                } else {
                    MessageThrottle.this.state--;
                }
            }
        }
    };
    public String lastKey;
    public long lastTime;
    /**
     * Both intervals come from config in seconds, defaults 3 and 10, and are kept in milliseconds.
     */
    public int repeatIntervalTime = (ConfigHelper.getIntConfig("message_ interval", "repeat_interval_time", 3) * 1000);
    public int sameIntervalTime = (ConfigHelper.getIntConfig("message_ interval", "same_interval_time", 10) * 1000);
    public int state;

    public static MessageThrottle getInstance() {
        if (instance == null) {
            synchronized ("cg.s") {
                if (instance == null) {
                    instance = new MessageThrottle();
                }
            }
        }
        return instance;
    }

    public void reset() {
        this.handler.removeMessages(1);
        this.lastKey = null;
        this.lastTime = 0;
        this.state = 0;
    }

    /**
     * True only when more than repeatIntervalTime has passed since the last true result; a false
     * result leaves lastTime unchanged.
     */
    public boolean isRepeatAllowed() {
        long curTime = System.currentTimeMillis();
        if (curTime - this.lastTime <= ((long) this.repeatIntervalTime)) {
            return false;
        }
        this.lastTime = curTime;
        return true;
    }

    /**
     * State counts recent submissions of lastKey. Example with the 10 s default: a at 0 s sets
     * state 1, a at 2 s sets state 2, a at 3 s returns false; the messages due at 10 s and 12 s
     * bring state back to 0, after which a is accepted again. A different key resets to state 1.
     */
    public boolean submitKey(String key) {
        switch (this.state) {
            case 0:
                this.lastKey = key;
                this.state = 1;
                this.handler.sendEmptyMessageDelayed(1, (long) this.sameIntervalTime);
                break;
            case 1:
                if (this.lastKey == null || !this.lastKey.equals(key)) {
                    this.state = 1;
                    this.lastKey = key;
                    this.handler.removeMessages(1);
                } else {
                    this.state = 2;
                }
                this.handler.sendEmptyMessageDelayed(1, (long) this.sameIntervalTime);
                break;
            case 2:
                if (this.lastKey == null || !this.lastKey.equals(key)) {
                    this.state = 1;
                    this.lastKey = key;
                    this.handler.removeMessages(1);
                    this.handler.sendEmptyMessageDelayed(1, (long) this.sameIntervalTime);
                    break;
                }
                return false;
        }
        return true;
    }
}
