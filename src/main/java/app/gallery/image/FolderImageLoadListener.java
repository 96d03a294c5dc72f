/*
 * Handles a failed folder-cover load in three steps: it logs the failure, drops the matching
 * folder from the adapter's list, and notifies the adapter of a removal at the position given at
 * construction. A successful load needs no action here.
 */
package app.gallery.image;

import android.graphics.Bitmap;
import android.view.View;

import com.app.letter.Gallery.adapter.ImageRecycleAdapter;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

import app.global.StringUtils;

import app.pay.CommonUtils2;

import java.util.Iterator;

public class FolderImageLoadListener implements ImageUtils.BitmapCallback {
   public final ImageRecycleAdapter adapter;
   public final ImageFolderBean imageBean;
   public final int position;

   public FolderImageLoadListener(ImageRecycleAdapter adapter, ImageFolderBean folderBean, int pos) {
      this.adapter = adapter;
      this.imageBean = folderBean;
      this.position = pos;
   }

   @Override
   public void onBitmapFailed(String uriStr, View view, ImageLoadError failReason) {
      StringBuilder builder = CommonUtils2.newStringBuilder("onLoadingFailed imageBean = ").append(this.imageBean).append("\uff0c uriStr = ").append(uriStr).append("\uff0c failReason = ");
      // Stays empty when no failure reason or throwable is given, so the log line then ends right
      // after the label.
      String errorMsg = "";
      if (failReason != null && failReason.throwable != null) {
         errorMsg = failReason.throwable.toString();
      }

      StringUtils.appendAndLog(builder, errorMsg, "ImageRecycleAdapter");
      if (uriStr != null) {
         Iterator<ImageFolderBean> folderBean = this.adapter.items.iterator();

         while(folderBean.hasNext()) {
            ImageFolderBean folder = folderBean.next();
            // Matches by substring, so a folder whose path occurs anywhere inside the failed URI
            // string is removed. The loop stops at the first hit, so at most one folder goes per
            // failure.
            if (folder.path != null && uriStr.contains(folder.path)) {
               this.adapter.items.remove(folder);
               break;
            }
         }
      }

      this.adapter.notifyItemRemoved(this.position);
   }

   @Override
   public void onBitmapLoaded(String uriStr, View view, Bitmap bitmap) {
   }
}
