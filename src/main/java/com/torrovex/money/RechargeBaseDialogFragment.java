package com.torrovex.money;

import android.text.TextUtils;

import app.jsbridge.ActivityCallback;
import app.jsbridge.AppConfig;

import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;

/**
 * Base class for recharge dialogs; the hooks below do nothing here and are meant to be overridden.
 */
public abstract class RechargeBaseDialogFragment extends LMDialogFragmentProxy implements ActivityCallback {
    public boolean isPaying;
    public String orderId;
    public String productId;
    /** The host and the video of the room the recharge was opened from. */
    public String hostUid;
    public String vid;
    /** The gift panel's recharge type the dialog was opened for. */
    public short giftType;
    /** Where the recharge was opened from (the room's recharge source), kept for the dialog. */
    public String source;

    public interface PayCallback {
        void onCancel();

        void onNotice(String title, String content);

        void onOrderCreated(String orderId);

        void onPaymentResult(boolean success, int code, int extra);

        void onProgress(int progress, int max);

        void onStatus(String status, int code);

        boolean isReady();
    }

    public void setPayCallback(PayCallback payCallback) {
    }

    public void onRechargeStart() {
    }

    public void onChannelChanged(short channel) {
    }

    public void setGiftType(short giftType) {
        this.giftType = giftType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The account changed (coins received, a recharge done elsewhere): the shown page redraws. */
    public void refresh() {
    }

    /**
     * An empty or null product id is always rejected before the chat service mode is checked.
     */
    public static boolean isValidChannel(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        // Only modes 2 and 3 count as valid; the product id content itself is not inspected
        // further.
        switch (AppConfig.getChatServiceMode()) {
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Mode 2 and every unlisted mode give false, so only 1 and 3 return true.
     */
    public static boolean isTypeOneOrThree() {
        switch (AppConfig.getChatServiceMode()) {
            case 1:
            case 3:
                return true;
            case 2:
                return false;
            default:
                return false;
        }
    }

    public static boolean isTypeFour() {
        return AppConfig.getChatServiceMode() == 4;
    }

    public static boolean isTypeFive() {
        return AppConfig.getChatServiceMode() == 5;
    }
}
