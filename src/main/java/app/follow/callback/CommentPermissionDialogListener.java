/*
 * Reacts to the comment action dialog. Delete records a moment click statistic and then calls
 * CommentFragment.fetchCommentDetail, report asks the activity for storage permissions, and cancel
 * resets the comment input.
 */
package app.follow.callback;

import androidx.core.app.ActivityCompat;

import app.moments.MomentsStats;

import com.app.follow.fragment.CommentFragment;
import com.app.user.dialog.DialogSdkUtil;
import com.app.util.PermissionUtil;

/**
 * 评论操作弹窗监听
 */
public class CommentPermissionDialogListener implements DialogSdkUtil.DynamicActionListener {

    public final CommentFragment fragment;

    public CommentPermissionDialogListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete() {
        // The statistic is recorded before fetchCommentDetail is called, so it is already sent if
        // that call throws.
        MomentsStats.reportMomentClick(fragment.dynamicBean, 8, fragment.videoDynamicSource, 1);
        CommentFragment.fetchCommentDetail(fragment);
    }

    @Override
    public void onReport() {
        // The grant result comes back through the activity's onRequestPermissionsResult with
        // request code 2, not through this listener.
        ActivityCompat.requestPermissions(
                fragment.act,
                PermissionUtil.storagePermissions,
                2
        );
    }

    @Override
    public void cancel() {
        fragment.resetInput();
    }
}
