/*
 * Decodes a folder's cover image and then shows it on the given image view, falling back to a
 * default picture when decoding yields nothing.
 */
package app.gallery.image;

import android.graphics.Bitmap;

import com.app.chatview.R;
import com.app.common.resource.LMBitmapHelper;
import com.app.letter.Gallery.adapter.ImageRecycleAdapter;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.view.LMCommonImageView;

import app.logging.MainHandler;

public class FolderCoverLoader implements Runnable {
   public final ImageFolderBean folder;
   public final LMCommonImageView imageView;

   public FolderCoverLoader(ImageRecycleAdapter adapter, ImageFolderBean folderBean, LMCommonImageView view) {
      this.folder = folderBean;
      this.imageView = view;
   }

   @Override
   public void run() {
      // The decode is sized to the adapter's shared static item width and height, so the bitmap
      // matches one grid cell rather than the full image.
      Bitmap loaded = LMBitmapHelper.decodeSampledFromUri(this.folder.uri, ImageRecycleAdapter.itemWidth, ImageRecycleAdapter.itemHeight);
      // The view is only touched inside the posted runnable, and a null bitmap selects the default
      // drawable.
      MainHandler.post2(new Runnable() {
         @Override
         public void run() {
            if (loaded != null) {
               FolderCoverLoader.this.imageView.setImageBitmap(loaded);
            } else {
               FolderCoverLoader.this.imageView.setImageResource(R.drawable.defaultpic);
            }
         }
      });
   }
}
