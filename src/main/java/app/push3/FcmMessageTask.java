/*
 * Runnable carrying one push payload and its sender. When both are non-null, it logs the sender
 * and hands the payload to the owner's dispatcher. Otherwise it reports an illegal push with code
 * 25, including the owner's context and both values. Any exception in this path is reported with
 * code 22 and its message is logged.
 */
package app.push3;

import com.ralviria.recordlib.service.util.LogHelper;

import fcm.FcmTokenManager;
import app.push4.ErrorLogger;

public class FcmMessageTask implements Runnable {

    public final FcmTokenManager owner;
    public final String object;
    public final String from;

    public FcmMessageTask(FcmTokenManager fcmManager, String str, String str2) {
        this.owner = fcmManager;
        this.object = str;
        this.from = str2;
    }

    @Override
    public void run() {
        try {
            if (!(this.object == null || this.from == null)) {
                LogHelper.d("FcmManager", "onMsgReceive -> from = " + this.from);
                this.owner.dispatcher.onMessageReceived(this.object);
            } else {
                ErrorLogger.reportIllegalPush(25, "onMessageReceived => mContext = " + this.owner.context + ";mObject =" + this.object + ";mFrom =" + this.from, this.from);
            }
        } catch (Exception e) {
            ErrorLogger.reportIllegalPush(22, "onMessageReceived:有异常", this.from);
            LogHelper.d("FcmManager", e.getMessage());
        }
    }
}
