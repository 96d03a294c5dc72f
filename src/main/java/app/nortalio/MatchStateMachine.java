/*
 * Keeps the match state in an AtomicReference next to a reason code. After each successful
 * compare-and-set it gives every registered listener the packed value; a failed set changes
 * nothing and notifies no one.
 */
package app.nortalio;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 匹配状态机,状态变化时通知监听者
 */
public class MatchStateMachine {

    public interface StateListener {
        void onStateChanged(int newState);
    }
    public AtomicReference<Integer> state;

    public int reason;
    public List<StateListener> listeners;

    public MatchStateMachine() {
        this.state = new AtomicReference<>(0);
        listeners = new LinkedList<>();
    }

    public boolean compareAndSetState(int expect, int update, int reason) {
        if (state.compareAndSet(expect, update)) {
            this.reason = reason;
            for (StateListener cb : listeners) {
                cb.onStateChanged(getPackedState());
            }
            return true;
        }

        return false;
    }

    /** 状态放在 26~30 位,其余位保存原因码 */
    public int getPackedState() {
        // State 1 with reason 45 packs as 0x04000000 | 45 = 0x0400002D, with the state in bits
        // 26–30.
        return (state.get() << 26) & 0x7C000000 | (reason & 0x83FFFFFF);
    }
}
