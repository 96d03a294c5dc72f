/*
 * Mode is fixed at construction and decides the button's effect each time it is clicked.
 */
package app.anchor.level;

import android.view.View;

import com.app.user.anchor.level.NewAnchorLevelDialog;

/**
 * 新主播升级弹窗点击监听器：模式0只关闭弹窗，其他模式先回调确认监听器再关闭弹窗
 *
 */
public final class DialogClickListener implements View.OnClickListener {
    public final NewAnchorLevelDialog dialog;
    public final int mode;

    public DialogClickListener(NewAnchorLevelDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                NewAnchorLevelDialog newAnchorLevelDialog = this.dialog;
                // In AnchorLevelManager this listener is the manager's clickListener. It runs
                // before dismiss, and dismiss then fires the dialog's dismiss listener.
                newAnchorLevelDialog.confirmClickListener.onClick(view);
                newAnchorLevelDialog.dismiss();
                return;
        }
    }
}
