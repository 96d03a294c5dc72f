/*
 * Handles the guide dialog's two buttons, chosen by mode: mode 0 reports stat 3005 and only
 * dismisses, while any other mode reports 3004, dismisses, and then opens the presenter's detail
 * view through the dialog's callback if one is set.
 */
package syverio;

import android.view.View;

import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.video.chat.presenter.nortalio.NortaLioGuideDialog;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;

import java.util.Objects;

import app.jsbridge.StatReporter;
import nortalio.NortaLioPresenterListener;

public final class NortaLioGuideClickListener implements View.OnClickListener {
    /**
     * 0 selects the dismiss-only branch; every other value takes the default branch.
     */
    public final int mode;
    public final NortaLioGuideDialog dialog;

    public NortaLioGuideClickListener(NortaLioGuideDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LMDialogFragmentProxy ins2 = this.dialog;
                Objects.requireNonNull(ins2);
                StatReporter.reportActivity(3005);
                ins2.dismiss();
                return;
            default:
                NortaLioGuideDialog ins = this.dialog;
                Objects.requireNonNull(ins);
                // The stat is reported before dismissing, so it is sent even when no callback
                // follows.
                StatReporter.reportActivity(3004);
                ins.dismiss();
                NortaLioGuideDialog.GuideCallback callback = ins.callback;
                // With no callback, the click ends after the stat report and the dismiss.
                if (callback != null) {
                    // Assumes the callback is a NortaLioPresenterListener; any other GuideCallback
                    // fails this cast.
                    UpNortaLioPresenter nortaLioPresenter = ((NortaLioPresenterListener) callback).presenter;
                    nortaLioPresenter.showNortaLioDetail();
                    return;
                }
                return;
        }
    }
}
