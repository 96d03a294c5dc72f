/*
 * Click handler for a popup item on the live details dialog. When built with the show flag, it
 * opens a tagged H5 dialog at a fixed page over the details listener's activity and closes the
 * details dialog. In every case it closes the popup.
 */
package app.live.details;

import android.text.TextUtils;
import android.view.View;

import com.app.notification.H5Dialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraUpliveBase$LiveDetailsCallback;
import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;

public final class PolicyViolationClickListener implements View.OnClickListener {
    public final NewUpLiveDetailsDialog detailsDialog;
    public final boolean showH5;
    public final LMDialogItem popup;

    @Override
    public final void onClick(View view) {
        NewUpLiveDetailsDialog detailsDialog = this.detailsDialog;
        boolean show = this.showH5;
        LMDialogItem popup = this.popup;
        if (show) {
            NewUpLiveDetailsDialog.DetailsListener listen = detailsDialog.listener;
            // With no details listener there is no activity to host the H5 dialog, so nothing
            // opens and the details dialog stays open.
            if (listen != null) {
                H5Dialog dialog = H5Dialog.newInstance(((ChatFraUpliveBase$LiveDetailsCallback) listen).this$0.act,
                        "https://sync.streaming.example/activitytemplate/all/312/dist/index.html?country_code=us&platform_cms=streaming&v=luHlKkHlt");
                if (!TextUtils.isEmpty("PolicyViolationH5Details")) {
                    dialog.dialogTag = "PolicyViolationH5Details";
                }
                dialog.showIfAllowed();
                detailsDialog.dismiss();
            }
        }
        // This runs regardless of the flag or the listener, so the popup always closes on click.
        popup.dismiss();
    }

    public PolicyViolationClickListener(NewUpLiveDetailsDialog detailsDialog, boolean show,
                                 LMDialogItem popup) {
        this.detailsDialog = detailsDialog;
        this.showH5 = show;
        this.popup = popup;
    }
}
