/*
 * Concrete first-recharge manager; the base listener casts itself to this type, and
 * RechargeResultTask reads its listener.
 */
package app.recharge2;

import android.app.Activity;

public class FirstRechargePayManager extends BaseRechargePayManager {
    public FirstRechargePayManager(Activity activity, int from, String tag) {
        super(activity, from, tag);
    }

    public interface FirstRechargeListener {

    }

    public FirstRechargeListener listener;
}
