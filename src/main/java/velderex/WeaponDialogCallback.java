package velderex;

import com.app.game.monsterfighting.MonsterFightingFragment;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import app.listener2.InfoResult;
import app.listener2.MonsterEntryManager;
import app.listener2.Weapon;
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
     * The weapon was chosen and the server opened a battle (battleId, the reply's b_id): the
     * weapon dialog closes and the fight screen opens for this monster and weapon. Its click
     * reports (SubVolumeRequest) carry the room's host and video and the battle id; when the fight
     * ends, WeaponSelectCallback removes the screen and may offer the weapons again.
     */
    public void updateMonsterResult(String battleId, InfoResult info, Weapon weapon) {
        this.presenter.dismissLoadingDialog();
        this.presenter.removeMonsterFragment();
        ChatFraBase chat = (ChatFraBase) this.presenter.chatHost;
        if (chat == null || !chat.isActivityAlive()) {
            return;
        }
        MonsterFightingFragment fragment = new MonsterFightingFragment();
        fragment.monsterInfo = info;
        fragment.fightInfo = weapon;
        fragment.sessionKey = battleId;
        fragment.reportUrl = chat.roomId;
        fragment.battleId = chat.getRoomId();
        fragment.finishCallback = new WeaponSelectCallback(this);
        this.presenter.monsterFragment = fragment;
        fragment.show(chat.getChildFragmentManager(), "MonsterFightingFragment");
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
