/*
 * Hands QR encoding of content at size by size to ThreadUtils.postCpu; the callback runs from that
 * task.
 */
package app.qrcard;

import app.api.ResultCallback;
import app.ui.toast.ThreadUtils;

public class QrCodeGenerator {

    public static void generateQrCode(String content, int size, ResultCallback callback) {
        ThreadUtils.postCpu(new QrEncodeTask(content, size, callback));
    }

}
