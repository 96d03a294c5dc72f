/*
 * Turns home page dialog events into dialogs on the host fragment's activity. onCancel replaces
 * any open H5 dialog with a new one for the given URL. onConfirm shows a single image dialog and
 * records the show date. onLink shows a link confirmation dialog that cannot be cancelled. Each
 * method first checks that the activity is neither finishing nor destroyed.
 */
package app.user.callbacks;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.homepage.presenter.HomePageDialogManager;
import com.app.homepage.view.LinkConfirmDialog;
import com.app.notification.H5Dialog;
import com.app.user.HomePageFra;

/**
 * 首页弹窗事件回调实现
 */
public class HomeDialogCallback implements HomePageDialogManager.DialogListener2 {

    public final HomePageFra fragment;

    public HomeDialogCallback(HomePageFra homeFra) {
        this.fragment = homeFra;
    }

    @Override
    public void onCancel(String url) {
        // An empty or null URL leaves any current H5 dialog untouched.
        if (!TextUtils.isEmpty(url)
                && !this.fragment.getActivity().isFinishing() && !this.fragment.getActivity().isDestroyed()) {
            if (this.fragment.h5Dialog != null) {
                // Closing the old dialog first means the fragment only ever holds one H5 dialog.
                this.fragment.h5Dialog.closeDialog();
            }
            this.fragment.h5Dialog = H5Dialog.newInstance(this.fragment.getActivity(), url);
            if (this.fragment.h5Dialog != null) {
                this.fragment.h5Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the reference on dismiss means the next onCancel will not try
                        // to close a dialog that is already gone.
                        HomeDialogCallback.this.fragment.h5Dialog = null;
                    }
                });
                this.fragment.h5Dialog.setAutoLoad(false);
            }
        }
    }

    @Override
    public void onConfirm(String imageUrl, String linkUrl) {
        if (!this.fragment.getActivity().isFinishing() && !this.fragment.getActivity().isDestroyed()) {
            HomePageDialogManager.SingleImageDialog dialog =
                    new HomePageDialogManager.SingleImageDialog(this.fragment.getContext(), imageUrl, linkUrl);
            dialog.show();
            // The date is recorded only after show, so a call skipped for a dead activity is not
            // counted.
            HomePageDialogManager.recordShowDate();
        }
    }

    @Override
    public void onLink(String confirmUrl, String cancelUrl, String title, String content, String undeageText) {
        if (!this.fragment.getActivity().isFinishing() && !this.fragment.getActivity().isDestroyed()) {
            LinkConfirmDialog dialog = new LinkConfirmDialog(
                    this.fragment.getContext(), confirmUrl, cancelUrl, title, content, undeageText);
            // Back press and outside taps cannot dismiss this dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
