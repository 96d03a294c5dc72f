/*
 * Forwards processor progress to whichever fragment is current in VideoEditActivity. Readiness,
 * error, QoS and destroy notifications are received but change nothing.
 */
package app.live.callback;

import com.app.live.activity.VideoEditActivity;
import com.app.live.activity.fragment.EditBaseFra;
import com.ralviria.recordlib.service.model.base.Processor;

public class VideoEditProcessorListener implements Processor.InfoListener {
    public final VideoEditActivity activity;

    public VideoEditProcessorListener(VideoEditActivity activity) {
        this.activity = activity;
    }
    @Override // com.ralviria.recordlib.service.model.base.Processor.InfoListener
    public void onProgress(long position, long totalDurationMs) {
        // The current fragment is read on each call, so progress follows fragment switches and is
        // dropped while none is set.
        EditBaseFra fragment = this.activity.currentFragment;
        if (fragment != null) {
            fragment.onProgress(position, totalDurationMs);
        }
    }

    @Override // com.ralviria.recordlib.service.model.base.Processor.InfoListener
    public void onProcessorReady() {
    }

    @Override // com.ralviria.recordlib.service.model.base.Processor.InfoListener
    public void onProcessorError(int errCode, String errMsg) {
    }

    @Override // com.ralviria.recordlib.service.model.base.Processor.InfoListener
    public void onProcessorQosStats(Processor.QosStats qosStats) {
    }

    @Override // com.ralviria.recordlib.service.model.base.Processor.InfoListener
    public void onProcessorDestroyed() {
    }
}
