/*
 * Carries one row's user, position and holder through an asynchronous avatar load, then posts the
 * outcome to the adapter's handler. A failed load resets the row to the default avatar. A loaded
 * bitmap is applied only after checking that the row still shows this user.
 */
package com.app.live.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.app.letter.data.UserInfo;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class AvatarLoadCallback implements ImageUtils.BitmapCallback {

    public final GroupShareSelectAdapter outerAdapter;
    public final UserInfo userInfo;
    public final int position;
    public final GroupShareSelectAdapter.GroupViewHolder holder;

    public AvatarLoadCallback(GroupShareSelectAdapter adapter, UserInfo ui, int pos, GroupShareSelectAdapter.GroupViewHolder holder) {
        this.outerAdapter = adapter;
        this.userInfo = ui;
        this.position = pos;
        this.holder = holder;
    }
    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {
        // Posted rather than applied in place, so the view change runs on the handler's thread.
        outerAdapter.handler.post(new ResetAvatarRunnable(this));
    }

    @Override
    public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
        outerAdapter.handler.post(new SetAvatarBitmapRunnable(this, s, bitmap));
    }
}
