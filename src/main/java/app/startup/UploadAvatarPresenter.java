/*
 * Sends profile images to the server. Each upload method shrinks bitmaps whose sides both exceed
 * 720 through scaleDownBitmap, encodes the result to JPEG bytes and queues an AttribEditMessages
 * upload through HttpManager. A forwarder callback passes the result's status and data to the
 * view. The forwarders read view when results arrive, so setting it to null stops delivery.
 * Avatar, cover and poster uploads call hideLoading2 right after queuing, whatever the outcome;
 * group uploads never do.
 */
package app.startup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import app.api.ResultCallback;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AttribEditMessages;
import com.ralviria.recordlib.service.util.LogHelper;

public class UploadAvatarPresenter {
    public Context context;
    /**
     * Shared with the result forwarders, which check it for null at callback time.
     */
    public UploadView view = null;

    public interface UploadView {
        void onUploadResult(int status, Object msg);
        void hideLoading2();

        /**
         * A profile poster upload has been sent (updatePoster); views with nothing to show for it
         * leave it as is.
         */
        default void onPosterUploadStarted() {
        }
    }

    public UploadAvatarPresenter(@NonNull Context context, @NonNull UploadView v) {
        this.context = context;
        this.view = v;
    }

    public void uploadAvatar(Bitmap srcBitmap, String tid) {
        // The 200-pixel centre square is cropped from the unscaled source. It runs outside the
        // try, so a failure here escapes this method and hideLoading2 is not called.
        Bitmap previewBitmap = LMBitmapHelper.cropCenterSquare(srcBitmap, 200);
        try {
            LogHelper.d("UploadAvatarPresenter", "updateAvatarCoverImage width = " + srcBitmap.getWidth()
                    + ", height = " + srcBitmap.getHeight());

            Bitmap previewBitmap2 = null;
            // Both sides must exceed 720, so a 1000x700 image is sent at full size.
            if (srcBitmap.getWidth() > 720 && srcBitmap.getHeight() > 720) {
                previewBitmap2 = scaleDownBitmap(srcBitmap);
            } else {
                previewBitmap2 = srcBitmap;
            }

            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            ResultCallback cb = new AvatarResultForwarder(this);

            HttpManager.getInstance().sendMessage(new AttribEditMessages.UploadFaceMessage(false, tid, info,
                    previewBitmap2, previewBitmap, AttribEditMessages.bitmapToJpegBytes(previewBitmap2), cb));
        } catch (Exception e) {
            // Exceptions are logged and swallowed, and the loading view is still hidden below.
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "updateAvatarCoverImage Exception = ", e,
                    "UploadAvatarPresenter");
        }
        if (view != null) {
            view.hideLoading2();
        }
    }

    public void uploadGroupImage(Bitmap groupImg) {

        try {
            LogHelper.d("UploadAvatarPresenter", "updateGroupImage width = " + groupImg.getWidth()
                    + ", height = " + groupImg.getHeight());

            Bitmap previewBitmap2 = null;
            // The same both-sides-over-720 rule as the avatar upload; this method never calls
            // hideLoading2.
            if (groupImg.getWidth() > 720 && groupImg.getHeight() > 720) {
                previewBitmap2 = scaleDownBitmap(groupImg);
            } else {
                previewBitmap2 = groupImg;
            }

            ResultCallback cb = new GroupImageResultForwarder(this);
            HttpManager.getInstance().sendMessage(new AttribEditMessages.UploadGroupAvatarMessage(true, previewBitmap2,
                    AttribEditMessages.bitmapToJpegBytes(previewBitmap2), cb));
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "updateGroupImage Exception = ", e,
                    "UploadAvatarPresenter");
        }
    }

    public void uploadCoverImage(Bitmap coverImg, int vType) {
        try {
            LogHelper.d("UploadAvatarPresenter", "updateCoverImage width = " + coverImg.getWidth()
                    + ", height = " + coverImg.getHeight() + ", vtype = " + vType);

            Bitmap previewBitmap2 = null;
            // A cover that is at most 720 on either side is encoded as is, and vType is passed
            // through to the message unchanged.
            if(coverImg.getWidth() > 720 && coverImg.getHeight() > 720) {
                previewBitmap2 = scaleDownBitmap(coverImg);
            } else {
                previewBitmap2 = coverImg;
            }

            ResultCallback cb = new CoverResultForwarder(this);
            HttpManager.getInstance().sendMessage(new AttribEditMessages.UploadCoverMessage(true, previewBitmap2,
                    AttribEditMessages.bitmapToJpegBytes(previewBitmap2), vType, cb));
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "updateCoverImage Exception = ", e,
                    "UploadAvatarPresenter");
        }
        if(view != null) {
            view.hideLoading2();
        }
    }

    /**
     * The profile poster picked on the edit page: sent like a cover (downsized when both sides
     * exceed 720), with the loading view hidden once the request is queued.
     */
    public void updatePoster(Bitmap poster) {
        try {
            LogHelper.d("UploadAvatarPresenter", "updatePoster width = " + poster.getWidth()
                    + ", height = " + poster.getHeight());

            Bitmap posterBitmap = null;
            if (poster.getWidth() > 720 && poster.getHeight() > 720) {
                posterBitmap = scaleDownBitmap(poster);
            } else {
                posterBitmap = poster;
            }

            // Poster results are routed through UploadResultForwarder.
            ResultCallback cb = new UploadResultForwarder(this);
            HttpManager.getInstance().sendMessage(new AttribEditMessages.UploadPosterMessage(true, posterBitmap,
                    AttribEditMessages.bitmapToJpegBytes(posterBitmap), cb));
            if (view != null) {
                // Called only after the message has been handed to HttpManager; if sending throws,
                // the view is not notified.
                view.onPosterUploadStarted();
            }
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "updatePoster Exception = ", e,
                    "UploadAvatarPresenter");
        }
        if (view != null) {
            view.hideLoading2();
        }
    }

    /**
     * Scales the image so its shorter side becomes 720 and keeps the aspect ratio. For example,
     * 1440x2160 has minSide 1440 and scale 0.5, giving 720x1080. When the shorter side is 720 or
     * less, the source is returned unchanged.
     */
    public final Bitmap scaleDownBitmap(Bitmap srcBitmap) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Bitmap finalBitmap = srcBitmap;
        int newWidth = 720;
        int minSide = Math.min(width, height);
        if (minSide > 720) {
            // The float cast keeps the ratio fractional; integer division of 720 by any minSide
            // above 720 would give 0.
            float scale = newWidth / (float) minSide;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            finalBitmap = LMBitmapHelper.resizeBitmap(srcBitmap, width, height, matrix, true);
        }
        LogHelper.d("UploadAvatarPresenter", "smallCover Before resizing, width:" + width + ", height:" + height);
        LogHelper.d("UploadAvatarPresenter", "smallCover After resizing, width:" + finalBitmap.getWidth() + ", height:" + finalBitmap.getHeight());

        return finalBitmap;
    }
}
