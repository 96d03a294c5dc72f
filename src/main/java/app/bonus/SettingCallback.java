/*
 * Binds a BonusSettingDialog to one item position from a BonusSelectPopup selection; both are
 * fixed at construction.
 */
package app.bonus;

import com.torrovex.video.chat.bonus.BonusSelectPopup;
import com.torrovex.video.chat.bonus.BonusSettingDialog;

public final class SettingCallback implements BonusSelectPopup.SelectItemListener {
    public final int position;
    public final BonusSettingDialog dialog;

    public SettingCallback(BonusSettingDialog instance, int value){
        this.position = value;
        this.dialog = instance;
    }
}
