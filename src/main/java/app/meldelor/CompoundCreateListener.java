/*
 * Runs when the compound dialog's view is created. It looks up the close button, gift icon,
 * progress text, progress bar, two text lines and the action button, and stores them in the
 * FragmentCompundDialog's fields. It also makes the dialog the click handler for both buttons.
 */
package app.meldelor;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.gift.bag.FragmentCompundDialog;

public class CompoundCreateListener implements LMDialogItem.OnDialogCreateListener {
    public final FragmentCompundDialog dialog;

    public CompoundCreateListener(FragmentCompundDialog fragmentCompundDialog) {
        this.dialog = fragmentCompundDialog;
    }

    @Override
    public void onCreate(LMDialogItem lMDialogItem, View view) {
        FragmentCompundDialog dialog = this.dialog;
        View closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(dialog);
        dialog.iconImage = (LowMemImageView) view.findViewById(R.id.img_gift);
        dialog.countText = (TextView) view.findViewById(R.id.txt_progress);
        dialog.progressBar = (ProgressBar) view.findViewById(R.id.progress_count);
        dialog.nameText = (TextView) view.findViewById(R.id.txt_1);
        dialog.descText = (TextView) view.findViewById(R.id.txt_2);
        dialog.actionButtonText = (TextView) view.findViewById(R.id.txt_do);
        dialog.actionButtonText.setOnClickListener(dialog);
        // Refresh runs last, after every view field has been assigned.
        FragmentCompundDialog.refreshView(this.dialog);
    }
}
