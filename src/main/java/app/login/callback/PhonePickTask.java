/*
 * Runnable that asks PhoneAct to offer a phone-number pick. It does so only when
 * CountryCodes.hasSimCard() and AccountHelper.isGmsAvailable() both return true.
 */
package app.login.callback;

import com.app.user.account.AccountHelper;
import app.global.CountryCodes;
import com.app.user.login.view.activity.PhoneAct;
import com.ralviria.recordlib.service.util.LogHelper;

public class PhonePickTask implements Runnable {
    public final PhoneAct act;

    public PhonePickTask(PhoneAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        try {
            if (CountryCodes.hasSimCard() && AccountHelper.isGmsAvailable()) {
                PhoneAct.requestPhonePick(act);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d("PhoneAct", "requestPhonePick e: " + e.getMessage());
        }
    }
}
