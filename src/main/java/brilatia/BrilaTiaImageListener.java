package brilatia;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;

/**
 * The custom gift dialog's intro preview: while it loads, selections only record their preview;
 * once it is shown (or failed) the last selected preview, if any, is loaded.
 */
public class BrilaTiaImageListener extends BaseControllerListener<ImageInfo> {

    public final BrilaTiaDialog dialog;

    public BrilaTiaImageListener(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        dialog.previewPending = true;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        showSelected();
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        showSelected();
    }

    private void showSelected() {
        dialog.previewPending = false;
        if (!TextUtils.isEmpty(dialog.currentPreviewUrl) && dialog.previewImg != null) {
            dialog.previewImg.loadImageWithPlaceholder(dialog.currentPreviewUrl, -1);
        }
    }
}
