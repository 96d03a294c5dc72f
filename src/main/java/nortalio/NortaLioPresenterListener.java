package nortalio;

import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.nortalio.NortaLioGuideDialog;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;

import app.nortalio.MatchController;

/**
 * The host PK presenter as the PK match, guide and end dialogs hold it: each reaches the presenter
 * through it.
 */
public class NortaLioPresenterListener implements MatchController.PkHostProvider,
        NortaLioGuideDialog.GuideCallback, NortaLioEndDialog.NortaLioEndCallback {

    public final UpNortaLioPresenter presenter;

    public NortaLioPresenterListener(UpNortaLioPresenter presenter) {
        this.presenter = presenter;
    }
}
