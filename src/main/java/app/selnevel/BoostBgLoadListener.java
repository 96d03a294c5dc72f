/*
 * Image-load callback for the boost background. On success it sets helper.bgLoaded to mark the
 * image ready. On failure it only logs the URL and reason, so the flag keeps its old value.
 */
package app.selnevel;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;
import com.app.live.utils.ImageUtils;
import com.ralviria.recordlib.service.util.LogHelper;

public class BoostBgLoadListener implements ImageUtils.BitmapCallback {
   public final SelneVelHelper helper;

   public BoostBgLoadListener(SelneVelHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onBitmapFailed(String uri, View view, ImageLoadError reason) {
      LogHelper.d(SelneVelHelper.TAG, "onLoadingFailed BOOST_ANIM_BG_URL = " + SelneVelHelper.BOOST_ANIM_BG_URL + ", failReason = " + reason);
   }

   @Override
   public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
      this.helper.bgLoaded = true;
      LogHelper.d(SelneVelHelper.TAG, "onLoadingComplete BOOST_ANIM_BG_URL");
   }
}
