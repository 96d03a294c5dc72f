/*
 * Runs one of two actions on the main screen's JS bridge, chosen by kind and driven by a string
 * payload. When kind is 0 the payload is a commodity key: it is looked up in the group recharge
 * manager and, if found, handed to the pay helper of the bridge activity's gift recharge dialog.
 * If it is not found, a recharge-failed toast is shown. Any other kind treats the payload as JSON
 * and branches on its placeType field, either calling DeepLinkHandler.openDiscord or showing the
 * calendar notification tip dialog.
 */
package com.app.notification;

import android.text.TextUtils;
import android.widget.Toast;

import com.app.livesdk.R;
import com.app.user.dialog.DialogSdkUtil;
import com.app.util.PermissionUtil;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.AppState;
import app.config3.DeepLinkHandler;
import app.notification.listener.ActivityJsBridge;
import app.pay.core.BasePayHelper;
import app.util2.PrefsStore;
import app.recharge.group.GroupRechargeManager;
import app.ui.toast.ToastUtils;

public final class PlaceActionTask implements Runnable {

    /**
     * 0 selects commodity consumption; every other value selects placeType handling.
     */
    public final int kind;
    public final ActivityJsBridge holder;
    public final String payload;

    public PlaceActionTask(ActivityJsBridge holder, String payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ActivityJsBridge bridge = holder;
                String payload = this.payload;

                Commodity commodity = GroupRechargeManager.InstanceHolder.INSTANCE.findCommodity(payload);
                if (commodity == null) {
                    ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.recharge_failed, Toast.LENGTH_LONG);
                } else {
                    // When the dialog has no pay manager, the found commodity is not consumed and
                    // no toast appears.
                    BasePayHelper helper = bridge.activity.giftRechargeDialog.payManager;
                    if (helper != null) {
                        helper.consumeCommodity(commodity);
                    }
                }
                break;
            default:
                bridge = holder;
                payload = this.payload;

                try {
                    // optString yields an empty string for a missing key, so neither branch
                    // matches; malformed JSON lands in the catch.
                    String type = new JSONObject(payload).optString("placeType");
                    if (TextUtils.equals(type, "receiveOpenDiscord")) {
                        DeepLinkHandler.openDiscord(bridge.activity);
                    } else if (TextUtils.equals(type, "act_calendar_follow")) {
                        ActivityAct activity = bridge.activity;
                        // The tip shows only without calendar permission and while the prefs flag
                        // is unset; the flag is stored before show, so later calls skip it.
                        if (!PermissionUtil.hasCalendarPermission() && !PrefsStore.getInstance(activity).isActiveGalenderNotifiDialogShown()) {
                            activity.dialog = DialogSdkUtil.showNotificationTipDialog(1, activity, new ActivityAct$9(activity));
                            PrefsStore.getInstance(activity).setActiveGalenderNotifiDialogShown(true);
                            activity.dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return;
    }
}
