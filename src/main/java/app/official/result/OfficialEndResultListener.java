/*
 * Fills a dialog with programme statistics when a result arrives. Only status 1 with a
 * ProgrammeAnalysis object posts work to the dialog's handler, which writes the formatted peak
 * audience, shares, follows and diamonds into four text views. Any other status or result type is
 * ignored.
 */
package app.official.result;

import app.api.ResultCallback;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.official.live.view.OfficialEndResultDialog;

import model.ProgrammeAnalysis;

public class OfficialEndResultListener implements ResultCallback {
    public final OfficialEndResultDialog dialog;

    public OfficialEndResultListener(OfficialEndResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int status, final Object object) {
        if (status == 1 && object != null && object instanceof ProgrammeAnalysis) {
            // The view updates are posted to the dialog's handler, so they run on that handler's
            // thread rather than the callback's thread.
            dialog.handler.post(new Runnable() {
                @Override
                public void run() {
                    ProgrammeAnalysis analysis = (ProgrammeAnalysis) object;
                    if (analysis != null) {
                        // Prepending an empty string turns formatCount's return value into a
                        // String for setText.
                        dialog.audiencePeakView.setText("" + CommonsSDK.formatCount(analysis.onlinePeak));
                        dialog.shareView.setText("" + CommonsSDK.formatCount(analysis.shared));
                        dialog.followView.setText("" + CommonsSDK.formatCount(analysis.followed));
                        dialog.diamondView.setText("" + CommonsSDK.formatCount(analysis.diamonds));
                    }
                }
            });
        }
    }
}
