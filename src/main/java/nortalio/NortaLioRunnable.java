package nortalio;

import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;

/**
 * The host's ranked PK presenter's delayed tasks; kind 0 shows the PK guide
 * (UpNortaLioPresenter.scheduleGuide posts it 3 s later).
 */
public class NortaLioRunnable implements Runnable {
    public final UpNortaLioPresenter presenter;
    public final int kind;

    public NortaLioRunnable(UpNortaLioPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            presenter.showGuideDialog();
        }
    }
}
