/*
 * Receives the loaded user-face bitmap for the QR share card and stores it in the fragment's
 * shareBitmap2, replacing any earlier one; nothing is drawn here.
 */
package app.live.listener;

import android.graphics.Bitmap;

import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.live.activity.fragment.UserShareFragment;

public class UserFaceLoadListener implements QRCardUserFaceLoadLis {
    public final UserShareFragment fragment;
    public UserFaceLoadListener(UserShareFragment fragment) { this.fragment = fragment; }

    @Override
    public void onFaceLoaded(Bitmap bitmap2) { this.fragment.shareBitmap2 = bitmap2; }
}
