/*
 * Host-side runnable that the presenter posts when a ready message arrives; when it fires, it asks
 * the view, if still present, to start the delayed live for the stored programme.
 */
package official.live;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

public class DelayLiveRunnable implements Runnable {

    public final String programmeId, programmeName;
    public final OfficialLivePresenter presenter;

    public DelayLiveRunnable(OfficialLivePresenter presenter, String programmeId, String programmeName) {
        this.presenter = presenter;
        this.programmeId = programmeId;
        this.programmeName = programmeName;
    }

    @Override
    public void run() {
        KewlLiveLogger.log("xiaoming", "run: beOfficialLiveDelay");
        if (presenter.getView() != null) {
            presenter.getView().startDelayedLive(programmeId, programmeName);
        }
        // Zero lets the presenter accept the next ready message.
        presenter.readyTime = 0;
    }
}
