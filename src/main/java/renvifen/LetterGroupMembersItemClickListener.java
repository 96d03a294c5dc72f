/*
 * Handles a click on a member's live item. It tells the dialog's dismiss callback, starts live
 * playback of that video within the dialog's group, dismisses the dialog and reports a statistics
 * event.
 */
package renvifen;

import android.graphics.Bitmap;

import com.app.letter.view.dialog.LetterGroupLiveMembersDialog;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.account.AccountManager2;

import app.legion2.DismissCallback;
import app.jsbridge.EventReporter;

public class LetterGroupMembersItemClickListener implements AbsRecyclerViewAdapter.VideoAdapterListener {
    public final LetterGroupLiveMembersDialog dialog;

    public LetterGroupMembersItemClickListener(LetterGroupLiveMembersDialog letterGroupLiveMembersDialog) {
        this.dialog = letterGroupLiveMembersDialog;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo videoDataInfo, Bitmap bitmap, int i) {
        DismissCallback dismissCallback = this.dialog.listener;
        // The dismiss callback is optional; when it is null the notice is skipped and playback
        // still starts.
        if (dismissCallback != null) {
            dismissCallback.onDismiss(this.dialog);
        }
        LetterGroupLiveMembersDialog letterGroupLiveMembersDialog = this.dialog;
        // Playback is started from the dialog's host context, and the clicked item's bitmap is
        // handed over with the group id.
        LiveVideoPlayerFragment.startLive(letterGroupLiveMembersDialog.hostContext, videoDataInfo, null, bitmap, letterGroupLiveMembersDialog.groupId);
        this.dialog.dismiss();
        // The report runs after dismiss() and still reads the dialog's roomId and pageNo.
        EventReporter.report(this.dialog.roomId, AccountManager2.INSTANCE.getUserId(), this.dialog.pageNo, 12, 2, 0, 0);
    }
}
