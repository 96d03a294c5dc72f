/*
 * Keeps the face bitmap delivered through the face-load callback on the share fragment as
 * shareBitmap, replacing any earlier one.
 */
package app.live.listener;

import android.graphics.Bitmap;

import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.live.activity.fragment.UserShareFragment;

public class UserShareFaceLoadListener implements QRCardUserFaceLoadLis {
    public final UserShareFragment fragment;

    public UserShareFaceLoadListener(UserShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFaceLoaded(Bitmap bitmap) {
        fragment.shareBitmap = bitmap;
    }
}
