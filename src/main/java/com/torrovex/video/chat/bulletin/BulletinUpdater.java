/*
 * Runnable that copies a BulletinView's current bulletin into the view's children;
 * BulletinView.showBulletin posts it to the view's handler.
 */
package com.torrovex.video.chat.bulletin;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public class BulletinUpdater implements Runnable {

    public final BulletinView bulletinView;

    public BulletinUpdater(BulletinView view, boolean showAnimation) {
        bulletinView = view;
    }

    @Override
    public void run() {
        // Reads bulletinInfo when it runs, not when it was posted, so several queued updaters all
        // show the latest bulletin.
        if (bulletinView.bulletinInfo != null) {
            // Text is set only when it differs from lastContent, and both text views always
            // receive the same string.
            if (!TextUtils.equals(bulletinView.lastContent, bulletinView.bulletinInfo.content)){
                bulletinView.contentText.setText(bulletinView.bulletinInfo.content);
                bulletinView.contentText2.setText(bulletinView.bulletinInfo.content);
                bulletinView.lastContent = bulletinView.bulletinInfo.content;
            }
            bulletinView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(bulletinView.bulletinInfo.bulletinRes.url);
            bulletinView.backgroundImage.setAnimation(null);
            bulletinView.backgroundImage.setImageURI(uri);
        }
    }
}
