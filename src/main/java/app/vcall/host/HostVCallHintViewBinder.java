/*
 * On dialog creation, finds the hint dialog's views in the inflated layout, stores them on the
 * HostVCallHintDialog, and registers that dialog as click listener for its three buttons. These
 * view fields are only set once this callback has run, so the dialog's own code can rely on them
 * only after creation.
 */
package app.vcall.host;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.vcall.host.HostVCallHintDialog;

public class HostVCallHintViewBinder implements LMDialogItem.OnDialogCreateListener {
    public HostVCallHintViewBinder(HostVCallHintDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallHintDialog dialog;

    @Override
    public void onCreate(LMDialogItem item, View view) {
        dialog.avatarView = (LMCommonImageView) view.findViewById(R.id.vcall_head);
        dialog.avatarImage = (BaseImageView) view.findViewById(R.id.user_level_bg);
        dialog.titleView = (TextView) view.findViewById(R.id.user_level_number);
        dialog.nameView = (TextView) view.findViewById(R.id.vcall_name);
        dialog.statusView = (TextView) view.findViewById(R.id.vcall_msg);
        dialog.applyOtherButton = (TextView) view.findViewById(R.id.vcall_other_cancel);
        dialog.applyButton = (TextView) view.findViewById(R.id.vcall_other_true);
        dialog.applyHangpButton = (TextView) view.findViewById(R.id.vcall_coning_cancel);
        dialog.resultLayout = (LinearLayout) view.findViewById(R.id.vcall_other_buttons);
        dialog.applyingLayout = (LinearLayout) view.findViewById(R.id.vcall_buttons);
        // Each button id has to exist in the layout; a missing one yields null and the
        // setOnClickListener call throws.
        dialog.applyOtherButton.setOnClickListener(dialog);
        dialog.applyButton.setOnClickListener(dialog);
        dialog.applyHangpButton.setOnClickListener(dialog);
    }
}
