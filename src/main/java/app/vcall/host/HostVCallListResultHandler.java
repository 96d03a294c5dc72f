/*
 * Handles the tqav users reply for the call list dialog. On resultType 1 it posts to the dialog's
 * handler, rebuilds audienceUsers from performers, then judges, then audience in that order, and
 * refreshes the list; other result types are ignored.
 */
package app.vcall.host;

import app.api.ResultCallback;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

public class HostVCallListResultHandler implements ResultCallback {
    public HostVCallListResultHandler(HostVCallListDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallListDialog dialog;
    @Override
    public void onResult(int resultType, final Object result) {
        if (resultType == 1) {
            this.dialog.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing before adding makes each reply replace the previous list rather
                    // than append to it.
                    VideoTqavUsersRequest.VideoTqavUsers users = (VideoTqavUsersRequest.VideoTqavUsers) result;
                    dialog.audienceUsers.clear();
                    dialog.audienceUsers.addAll(users.performerList);
                    dialog.audienceUsers.addAll(users.judgesList);
                    dialog.audienceUsers.addAll(users.audienceList);
                    dialog.refreshList();
                }
            });
        }
    }
}
