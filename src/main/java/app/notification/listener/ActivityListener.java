/*
 * Holds an ActivityAct as a JsRechargeListener; this body overrides no listener methods of its
 * own.
 */
package app.notification.listener;

import app.recharge2.JsRechargePayManager;

import com.app.notification.ActivityAct;

public class ActivityListener implements JsRechargePayManager.JsRechargeListener {
    public final ActivityAct activity;

    public ActivityListener(ActivityAct activity) {
        this.activity = activity;
    }

}
