/*
 * Handles a dialog button for one show slot. It asks the selection view's loader to change that
 * slot, passing an empty modify uid and the fragment's opid as the date. It then reports a stats
 * event and dismisses the dialog.
 */
package app.guild;

import android.content.DialogInterface;

import com.torrovex.video.chat.guild.GuildChannelManagerDialogFragment;
import com.torrovex.video.chat.guild.widget.GuildChannelSelectBroadcasterView;

import app.stats.GuildStats;

public final class ModifyClickListener implements DialogInterface.OnClickListener {
    public final GuildChannelManagerDialogFragment dialog;
    public final ShowSlot slot;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String index = slot.index;
        GuildChannelSelectBroadcasterView selectView = dialog.selectView;
        if (selectView != null) {
            String date = dialog.opid;
            GuildBroadcasterApi api = selectView.dataLoader;
            if (api != null) {
                api.modifySlot(index, "", date);
            }
        }
        // The second stats argument is 1 when the slot's status is 1 and 2 otherwise. Stats and
        // dismissal run even when no request could be sent.
        GuildStats.report(3, slot.status == 1 ? 1 : 2, dialog.guildId, slot.index, "", slot.uid);
        dialogInterface.dismiss();
    }

    public ModifyClickListener(GuildChannelManagerDialogFragment dialog, ShowSlot slot) {
        this.dialog = dialog;
        this.slot = slot;
    }
}
