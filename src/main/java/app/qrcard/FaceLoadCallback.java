/*
 * Reacts to the user's avatar download; in both the failed and loaded cases it first regenerates
 * the card's QR code through QRCardView.loadFace. Once BitmapResultCallback has set the QR bitmap
 * on the main thread, it fills the text fields, sets the avatar and snapshots cardLayout's drawing
 * cache. The snapshot is passed to faceLoadListener. If QR encoding fails, the inner callback is
 * never reached and no snapshot is taken.
 */
package app.qrcard;

import android.graphics.Bitmap;
import android.view.View;

import app.api.ResultCallback;

import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.live.utils.ImageUtils;
import com.europe.live.R;

import imageload.ImageLoadError;

public class FaceLoadCallback implements ImageUtils.BitmapCallback {

    public final QRCardView owner;

    public FaceLoadCallback(QRCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
        // On failure, the card is still built and delivered, with the default avatar drawable in
        // place of the photo.
        QRCardView.loadFace(owner, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                QRCardView.fillCard(owner);
                // Only NORMAL cards use normalAvatarView; every other card type uses
                // vipAvatarView.
                if (owner.cardType.equals(QRCardUserFaceLoadLis.QRCardType.NORMAL)) {
                    owner.normalAvatarView.setImageResource(R.drawable.recommend_card_default_avatar);
                } else {
                    owner.vipAvatarView.setImageResource(R.drawable.recommend_card_default_avatar);
                }

                // The snapshot is taken after the QR code, text and avatar are all set, so the
                // bitmap contains all of them.
                owner.cardLayout.buildDrawingCache();
                Bitmap cardBitmap = owner.cardLayout.getDrawingCache();
                QRCardUserFaceLoadLis listener = owner.faceLoadListener;
                // Without a listener the card is still filled, but the snapshot goes nowhere.
                if (null != listener) {
                    listener.onFaceLoaded(cardBitmap);
                }
            }
        });
    }


    @Override
    public void onBitmapLoaded(String imageUri, View view, final Bitmap loadedImage) {
        // Same sequence as the failure path, but the downloaded bitmap becomes the avatar.
        QRCardView.loadFace(owner, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                QRCardView.fillCard(owner);
                if (owner.cardType.equals(QRCardUserFaceLoadLis.QRCardType.NORMAL)) {
                    owner.normalAvatarView.setImageBitmap(loadedImage);
                } else {
                    owner.vipAvatarView.setImageBitmap(loadedImage);
                }

                owner.cardLayout.buildDrawingCache();
                Bitmap cardBitmap = owner.cardLayout.getDrawingCache();
                QRCardUserFaceLoadLis listener = owner.faceLoadListener;
                if (null != listener) {
                    listener.onFaceLoaded(cardBitmap);
                }
            }
        });
    }
}
