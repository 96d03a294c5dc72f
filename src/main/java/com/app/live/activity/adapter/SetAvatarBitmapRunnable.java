/*
 * Applies a loaded avatar bitmap to a row once it has been posted to the adapter's handler.
 */
package com.app.live.activity.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class SetAvatarBitmapRunnable implements Runnable {

    public final AvatarLoadCallback outer;
    public final String url;
    public final Bitmap bitmap;

    public SetAvatarBitmapRunnable(AvatarLoadCallback outer, String url, Bitmap bmp) {
        this.outer = outer;
        this.url = url;
        this.bitmap = bmp;
    }

    @Override
    public void run() {

        // Both checks skip recycled rows: the URL must still be the user's icon, and the view's
        // tag must still equal the position this load started for.
        if (TextUtils.equals(outer.userInfo.icon, url) && outer.position == (Integer)outer.holder.avatarView.getTag()){
            outer.holder.avatarView.setImageBitmap(bitmap);
        }
    }

}
