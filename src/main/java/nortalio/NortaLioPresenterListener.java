package nortalio;

import com.app.notification.H5DialogFragment;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.nortalio.NortaLioGuideDialog;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;

import app.nortalio.MatchController;

/**
 * Hands the host's ranked-PK presenter to the match controller and to the guide, end and schedule
 * dialogs, which reach the presenter through it.
 */
public class NortaLioPresenterListener implements MatchController.PkHostProvider,
        NortaLioGuideDialog.GuideCallback, NortaLioEndDialog.NortaLioEndCallback,
        H5DialogFragment.PkScheduleListener {

    public final UpNortaLioPresenter presenter;

    public NortaLioPresenterListener(UpNortaLioPresenter presenter) {
        this.presenter = presenter;
    }
}
