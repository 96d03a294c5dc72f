package com.torrovex.video.chat.activity;

import androidx.core.util.Consumer;

/**
 * The host room's vcall mode switch for a beam boost join (SimpleDialog1ClickListener): once the
 * switch reports back, the waiting join goes on while the host room is still alive.
 */
public class VcallSwitchCallbackAdapter implements Consumer<Object> {
    public final UpliveAliveChecker checker;
    public final Consumer join;

    public VcallSwitchCallbackAdapter(UpliveAliveChecker checker, Consumer join) {
        this.checker = checker;
        this.join = join;
    }

    @Override
    public void accept(Object result) {
        if (join != null && checker != null && checker.isActive()) {
            join.accept(result);
        }
    }
}
