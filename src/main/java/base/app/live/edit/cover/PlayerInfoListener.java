package base.app.live.edit.cover;

import com.app.live.activity.fragment.PublishChooseVideoFragment;
import com.ralviria.recordlib.service.model.base.Processor;

/**
 * The cover chooser's preview player events. The page drives the preview from its seek bar, so
 * the player's readiness, progress, errors and stats need nothing from it (as on the cut page).
 */
public class PlayerInfoListener implements Processor.InfoListener {
    public final PublishChooseVideoFragment fragment;

    public PlayerInfoListener(PublishChooseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProcessorError(int error, String message) {
    }

    @Override
    public void onProcessorQosStats(Processor.QosStats qosStats) {
    }

    @Override
    public void onProgress(long completeSize, long totalSize) {
    }

    @Override
    public void onProcessorReady() {
    }

    @Override
    public void onProcessorDestroyed() {
    }
}
