/*
 * Packs one of three fixed calls and up to six arguments into a Runnable so the call can run later
 * on whatever thread or queue receives it. run() casts the stored arguments back to the parameter
 * types of the call chosen by kind, so a mismatched argument fails with a ClassCastException only
 * when run() executes.
 */
package app.dispatch;

import android.view.View;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEvent;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.condition.ConditionManager;
import com.app.apollo.processor.ConditionProcessor;
import com.app.apollo.processor.Processor;
import com.app.live.activity.UpLiveActivity;
import com.lanvitor.rtc.internal.jnibridge.LVJNIBridge;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import com.lanvitor.rtc.internal.jnibridge.LVJNIBridge.ResultCallback;

public final class DispatchRunnable implements Runnable {
    // Selects which captured call run() performs
    public final int kind;
    /**
     * The slots are untyped; what each holds depends on kind, and each is passed in its position
     * in the target call.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public DispatchRunnable(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kind 0 runs a condition processor with its event, config, data, callback and
            // argument array.
            case 0:
                ConditionManager.executeProcessor((ConditionProcessor) this.first, (LMEvent) this.second, (ConditionConfig) this.third, (ConditionData) this.fourth, (Processor.CallBack) this.fifth, (ArgsData[]) this.sixth);
                return;
            case 1:
                UpLiveActivity upLiveActivity = (UpLiveActivity) this.first;
                View firstView = (View) this.second;
                View secondView = (View) this.third;
                View thirdView = (View) this.fourth;
                View fourthView = (View) this.fifth;
                View fifthView = (View) this.sixth;
                String[] permissions = UpLiveActivity.AVATAR_BLOCKED_HOSTS;
                // The five views reach the activity in the same order they were captured.
                upLiveActivity.switchWarningTip(firstView, secondView, thirdView, fourthView, fifthView);
                return;
            // Every kind other than 0 and 1, not only 2, ends up in this bridge call.
            default:
                LVJNIBridge.a((LVJNIBridge) this.first, (CountDownLatch) this.second, (JSONObject) this.third, (String) this.fourth, (String) this.fifth, (ResultCallback) this.sixth);
                return;
        }
    }
}
