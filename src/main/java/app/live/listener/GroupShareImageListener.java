/*
 * When the bitmap file for an image shared to a group is ready, the ImageMessage's remote URI is
 * pointed at the local file. The image size goes into the group message's extra1, and the fragment
 * sends the message. Width and height are swapped for an EXIF rotation of 90 or 270. A failed load
 * still sends the message, with 0 by 0 dimensions and the URI unchanged.
 */
package app.live.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.live.activity.fragment.GroupShareSelectFragment;
import com.app.live.utils.ImageUtils;

import app.gallery.loader.ImageScanClient;
import io.rong.message.ImageMessage;
import imageload.ImageLoadError;
import app.pay.CommonUtils2;

import java.io.File;

public class GroupShareImageListener implements ImageUtils.BitmapFileCallback {
    public final GroupShareSelectFragment fragment;
    public final ImageMessage message;
    public final GroupMsg groupMsg;

    public GroupShareImageListener(GroupShareSelectFragment fragment, ImageMessage message, GroupMsg groupMsg) {
        this.fragment = fragment;
        this.message = message;
        this.groupMsg = groupMsg;
    }

    @Override // com.app.live.utils.ImageUtils.BitmapFileCallback
    public void onFileReady(String absPath, Bitmap bitmap, File file) {
        String absUri = CommonUtils2.newBuilderWith("file://").append(file.getAbsolutePath()).toString();
        message.setRemoteUri(Uri.parse(absUri));
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A rotation of 90 or 270 swaps width and height, so extra1 carries the orientation
            // the image is shown in.
            int rotation = ImageScanClient.getExifRotation(file.getAbsolutePath());
            if (rotation == 90 || rotation == 270) {
                width = bitmap.getHeight();
                height = bitmap.getWidth();
            }
            groupMsg.extra1 = MessageJsonHelper.buildImageExtra(this.message, null, width, height);
        } else {
            groupMsg.extra1 = MessageJsonHelper.buildImageExtra(this.message, null, 0, 0);
        }
        fragment.sendMessage(groupMsg);
    }

    @Override // com.app.live.utils.ImageUtils.BitmapFileCallback
    public void onFileFailed(String errorMsg, ImageLoadError error) {
        groupMsg.extra1 = MessageJsonHelper.buildImageExtra(this.message, null, 0, 0);
        fragment.sendMessage(groupMsg);
    }
}
