package velderex;

import com.torrovex.video.chat.presenter.act.VeldeRex;

import app.listener2.InfoResult;
import app.listener2.MonsterEntryManager;
import app.listener2.WeaponSelectDialog;

public class WeaponDialogCallback implements MonsterEntryManager.EntryListener {

    public final VeldeRex presenter;

    public WeaponDialogCallback(VeldeRex presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces any dialog the presenter holds with a new weapon selection dialog.
     */
    public void showWeaponDialog(InfoResult result) {

        // The old dialog is dismissed before the loadingDialog reference is overwritten, so it
        // cannot be left showing.
        this.presenter.dismissLoadingDialog();
        this.presenter.loadingDialog = new WeaponSelectDialog(this.presenter.context, result, new SelectListener(this));
        this.presenter.loadingDialog.show();
    }

    /**
     * The weapon dialog's listener: the dialog's buttons reach the presenter through owner (the
     * rule page, the play request, the position check).
     */
    public static class SelectListener implements WeaponSelectDialog.WeaponSelectListener {
        public final WeaponDialogCallback owner;

        public SelectListener(WeaponDialogCallback owner) {
            this.owner = owner;
        }
    }
}
