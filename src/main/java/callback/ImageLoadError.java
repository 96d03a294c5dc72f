package callback;

import com.torrovex.video.chat.vcall.host.HostVCallListDialog;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.List;

/**
 * Holds the host's call list dialog for the call hint manager: shows or hides it, and keeps its
 * connected users in step with the users the calls report.
 */
public class ImageLoadError {

    public final Object dialog;
    /** The caller's kind of holder. */
    public final int kind;

    public ImageLoadError(HostVCallListDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public void showList(boolean show) {
        if (dialog != null) {
            ((HostVCallListDialog) dialog).showOrDismiss(show);
        }
    }

    /** The connected users, first the one shown on the hint. */
    public List<VCallUser> getUserList() {
        return dialog == null ? null : ((HostVCallListDialog) dialog).firstUsers;
    }

    /**
     * Puts a user in a call at the head of the connected users (replacing its earlier entry) or
     * takes a user out of them once its call ended; true when the list changed.
     */
    public boolean updateUser(VCallUser user) {
        if (dialog == null || user == null) {
            return false;
        }
        HostVCallListDialog listDialog = (HostVCallListDialog) dialog;
        List<VCallUser> users = listDialog.firstUsers;
        int index = -1;
        for (int i = 0; i < users.size(); i++) {
            VCallUser u = users.get(i);
            if (u != null && u.uid != null && u.uid.equals(user.uid)) {
                index = i;
                break;
            }
        }
        boolean changed;
        if (user.isVcallIng) {
            if (index >= 0) {
                users.remove(index);
            }
            users.add(0, user);
            changed = index != 0;
        } else {
            changed = index >= 0;
            if (changed) {
                users.remove(index);
            }
        }
        if (changed) {
            listDialog.refreshList();
        }
        return changed;
    }
}
