/*
 * Applies the server's reply to a fan tag change to the open EditTagDialog, with the work moved
 * onto the main thread through MainHandler.post2. The dialog's progress view, tag view and text
 * watcher are used without null checks, so they must be set before the reply arrives; tagExtra and
 * listener may be null. On success the edited tag is marked as under review and passed to the
 * listener, the remaining balance is stored, and the dialog closes. Other outcomes show a toast or
 * hand off to the listener's low-balance handler.
 */
package com.app.user.fansTag;

import android.view.View;

import app.api.ResultCallback;
import app.context.AppState;
import app.fans.tag.ChangeFanTagRequest;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NetworkToastHelper;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

/**
 * Handles the change-tag reply on the main thread. Every path except success reopens the tag
 * editor (as a rejected word check does) so the text can be changed and submitted again.
 */
public class EditTagResultCallback implements ResultCallback {

    /**
     * The dialog whose views and listener this reply updates; it is fixed when the request is
     * built.
     */
    public final EditTagDialog dialog;

    public EditTagResultCallback(EditTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, Object data) {
        // onResult may be called off the UI thread, so all view work is posted to the main thread.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden first, on every outcome, including a status value that no
                // case below handles.
                dialog.progressView.setVisibility(View.GONE);
                // Code 1 means a reply body arrived; any other code is treated like a network
                // failure below.
                if (code == 1) {
                    // ---------------设置新的fans tag
                    if (data != null && data instanceof ChangeFanTagRequest.ChangeTagResult) {
                        ChangeFanTagRequest.ChangeTagResult result = (ChangeFanTagRequest.ChangeTagResult) data;
                        if (result != null) {
                            // Status values other than 0 to 3 match no case, so nothing happens
                            // except the hidden spinner, and the editor stays as it was.
                            switch (result.status) {
                                case 0:
                                    NetworkToastHelper.showNetworkUnstable("EditTagDialog", "0");
                                    dialog.tagView.showEditor(dialog.textWatcher);
                                    break;
                                case 1:// 成功
                                    if (dialog.tagExtra != null) {
                                        // Rank 1 is the value TagViewHolder.fillViews shows as
                                        // waiting for review, with the edit icon hidden.
                                        dialog.tagExtra.rank = 1;// 改为审核中的状态
                                    }
                                    // 通知更新自己的信息，并刷新列表
                                    if (dialog.listener != null) {
                                        dialog.listener.onNotify(dialog.tagExtra);
                                    }
                                    // 更新剩余金额
                                    AccountManager2.INSTANCE.setLevelCount(result.remainGold);
                                    // The dialog is closed only here; on every other path it stays
                                    // open with the editor shown again.
                                    dialog.dismiss();
                                    break;
                                case 2:// 余额不足
                                    dialog.tagView.showEditor(dialog.textWatcher);
                                    if (dialog.listener != null) {
                                        // The editor is shown again before the listener runs, so
                                        // the dialog is ready for a retry if the user returns from
                                        // topping up.
                                        dialog.listener.onBalanceNotEnough();
                                    }
                                    break;
                                case 3:// 标签名已存在
                                    ToastUtils.showResource(AppState.getContext(), R.string.fanstag_duplicate_tag, 0);
                                    dialog.tagView.showEditor(dialog.textWatcher);
                                    break;
                            }
                        }
                        // Returning here skips the generic failure toast below, which is only for
                        // a reply of the wrong type.
                        return;
                    }
                    // A success code with a missing or unexpected body is reported like an
                    // unstable network.
                    NetworkToastHelper.showNetworkUnstable("EditTagDialog", "1");
                    dialog.tagView.showEditor(dialog.textWatcher);

                } else {
                    // The same toast tag "1" is used for a failed request code as for a wrong body
                    // type above.
                    NetworkToastHelper.showNetworkUnstable("EditTagDialog", "1");
                    dialog.tagView.showEditor(dialog.textWatcher);
                }
            }
        });
    }

}
