package base.live.video.chat.vcall.control.ui;

import com.torrovex.video.chat.vcall.sevencontrol.PushTalkItem;
import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallPushTalkListDialog;

import vcall.VcallItemList;

/**
 * The push-to-talk seat grid's click listener: a tapped seat goes to the list dialog through its
 * deferred seat click (HostVCallPushTalkListDialog.RefreshTask).
 */
public class ItemSelectListener implements VcallItemList {
    public final HostVCallPushTalkListDialog dialog;

    public ItemSelectListener(HostVCallPushTalkListDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemSelected(PushTalkItem item, int position) {
        HostVCallPushTalkListDialog.RefreshTask task = dialog.refreshTask;
        if (task == null) {
            dialog.onSeatClick(item, position);
            return;
        }
        task.setSlot(item);
        task.position = position;
        task.run();
    }
}
