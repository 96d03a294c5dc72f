/*
 * Updates the short-video thumbnail and top bar from a video-generation callback. A result bean
 * with a URI shows the generated cover, and anything else restores the default upload icon and
 * clears the top bar background.
 */
package app.live.listener;

import android.os.Build;

import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.activity.fragment.ViewNewSelectBean;
import com.app.live.uicommon.R;
import app.shortvideo.VideoGenerator;

public class ShortVidUploadCoverListener implements VideoGenerator.GenerateCallback {
    public final ShortVidFra fra;

    public ShortVidUploadCoverListener(ShortVidFra fra) {
        this.fra = fra;
    }

    @Override
    public void onFinished(boolean success) {
        // onFinished resets to the default icon whatever success says, posting to the fragment
        // handler so the views change on that handler's thread.
        fra.mBaseHandler.post(() -> {
            fra.previewImage.setImageResource(R.drawable.live_shootvideo_recording_upload);
            fra.topBar.setBackgroundResource(0);
        });
    }

    @Override
    public void onSuccess(Object result) {
        ViewNewSelectBean bean = (ViewNewSelectBean) result;
        if (bean != null && bean.getUri() != null) {
            // On API level 29 the cover is drawn from the bean's bitmap instead of being loaded
            // from its URI.
            if (Build.VERSION.SDK_INT == 29) {
                fra.previewImage.setImageBitmap(bean.getBitmap());
            } else {
                fra.previewImage.setImageURI(bean.getUri());
            }
            fra.topBar.setBackgroundResource(R.drawable.bg_short_video_cutvideo);
        } else {
            fra.previewImage.setImageResource(R.drawable.live_shootvideo_recording_upload);
            fra.topBar.setBackgroundResource(0);
        }
    }
}
