/*
 * Callback handing over a loaded face Bitmap, with an enum of three card shapes.
 */
package com.app.common.listener;

import android.graphics.Bitmap;

public interface QRCardUserFaceLoadLis {
    public enum QRCardType {
        NORMAL, SQUEAR, OBLATE
    }

    public void onFaceLoaded(Bitmap bitmap);
}
