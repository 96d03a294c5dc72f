/*
 * Once the bitmap file for a shared image is ready, or fails to load, the group message's extra1
 * is filled with image metadata built from the ImageMessage, and the fragment sends the message.
 * Width and height come from the bitmap and are swapped when the file's EXIF rotation is 90 or
 * 270. A null bitmap or a failed load sends 0 by 0 instead. Unlike GroupShareImageListener, this
 * listener leaves the message's remote URI untouched and accepts a null file, in which case no
 * rotation is read.
 */
package app.live.listener;

import android.graphics.Bitmap;

import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.live.activity.fragment.GroupShareSelectFragment;
import com.app.live.utils.ImageUtils;
import imageload.ImageLoadError;

import app.gallery.loader.ImageScanClient;
import io.rong.message.ImageMessage;

import java.io.File;

public class GroupShareImageFallbackListener implements ImageUtils.BitmapFileCallback {
    public final GroupShareSelectFragment fragment;
    public final GroupMsg groupMsg;
    public final ImageMessage message;

    public GroupShareImageFallbackListener(GroupShareSelectFragment fragment, GroupMsg groupMsg, ImageMessage message) {
        this.fragment = fragment;
        this.groupMsg = groupMsg;
        this.message = message;
    }

    @Override // com.app.live.utils.ImageUtils.BitmapFileCallback
    public void onFileReady(String absPath, Bitmap bitmap, File file) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (file != null) {
                int rotation = ImageScanClient.getExifRotation(file.getAbsolutePath());
                // A quarter turn means the shown image is sideways to its stored pixels. For
                // example, a 1920 by 1080 bitmap with rotation 90 is reported as 1080 by 1920.
                if (rotation == 90 || rotation == 270) {
                    width = bitmap.getHeight();
                    height = bitmap.getWidth();
                }
            }
            groupMsg.extra1 = MessageJsonHelper.buildImageExtra(this.message, null, width, height);
        } else {
            groupMsg.extra1 = MessageJsonHelper.buildImageExtra(this.message, null, 0, 0);
        }
        fragment.sendMessage(groupMsg);
    }

    @Override // com.app.live.utils.ImageUtils.BitmapFileCallback
    public void onFileFailed(String errorMsg, ImageLoadError error) {
        // A failed load does not drop the message; it is still sent, with 0 by 0 dimensions.
        groupMsg.extra1 = MessageJsonHelper.buildImageExtra(this.message, null, 0, 0);
        fragment.sendMessage(groupMsg);
    }
}
