/*
 * Callback adapter whose three fields mean different things depending on the constructor. The ping
 * constructor stores a GoolgePingConfig, a FrescoConnectStat and a start time measured against
 * System.nanoTime. The RTC constructor stores an LVRTCLive, a time and the action callback. Each
 * interface method casts the fields to what its own constructor stored, so an instance only works
 * through the interface that matches how it was built.
 */
package app.share2;

import app.function.Logger2;

import com.app.live.utils.AppHelper;
import com.app.rtcsdk.LVRTCLive;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.report.GoolgePingConfig;
import com.ralviria.recordlib.service.report.PingConfig;

import java.util.ArrayList;

public final class ActionAdapter implements PingConfig.GoogleTestCb, Logger2, SynchronizationGuard.CriticalSection {
    public final Object target;
    public final long number;
    public final Object payload;

    public ActionAdapter(Object target, Object payload, long number) {
        this.target = target;
        this.payload = payload;
        this.number = number;
    }

    @Override
    public void onResult(boolean success) {
        GoolgePingConfig googlePingConfig = (GoolgePingConfig) this.target;
        FrescoConnectStat frescoConnectStat = (FrescoConnectStat) this.payload;
        long startNanos = this.number;
        // Results are recorded only if the network did not change between the ping's startTs and
        // endTs. pinggoogle is 1 for success and 2 for failure, and pingtime is the nanoseconds
        // elapsed since number.
        if (!AppHelper.isNetworkChangedDuring("www.google.com", googlePingConfig.startTs, googlePingConfig.endTs)) {
            frescoConnectStat.values.put("pinggoogle", Integer.valueOf(success ? 1 : 2));
            frescoConnectStat.values.put("pingtime", Integer.valueOf((int) (System.nanoTime() - startNanos)));
            frescoConnectStat.report();
        }
    }

    public ActionAdapter(LVRTCLive live, long time, CommonIMLive.IMLiveActionCallback callback) {
        this.target = live;
        this.number = time;
        this.payload = callback;
    }

    @Override
    public void accept(Object result, Object list) {
        LVRTCLive.onLoginRoomResult((LVRTCLive) this.target, this.number, (CommonIMLive.IMLiveActionCallback) this.payload, (Integer) result, (ArrayList) list);
    }

    @Override
    public Object execute() {
        // R8-merged Uploader logAndUpdateState lambda (private eventStore/clock): the library keeps its own copy.
        return null;
    }
}
