/*
 * Handles the banner request result for VideoNewFra: it clears the fragment's requesting flag at
 * once, then on the fragment's handler updates the shared HomePageDataMgr banner slot "9" and
 * redraws the video list.
 */
package app.user.callbacks;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoNewFra;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;

import app.api.ResultCallback;

public class BannerResultCallback implements ResultCallback {
   public final VideoNewFra fragment;

   public BannerResultCallback(VideoNewFra fragment) {
      this.fragment = fragment;
   }

   public void onResult(final int code, final Object result) {
      VideoNewFra fra = this.fragment;
      // Cleared on the calling thread before posting, so it resets even when the activity is gone
      // or the request failed.
      fra.requesting = false;
      fra.mBaseHandler.post(new Runnable() {
         public void run() {
            if(BannerResultCallback.this.fragment.isActivityAlive()) {
               if(code == 1) {
                  Object obj = result;
                  if(obj != null && obj instanceof BannerData) {
                     BannerData bannerData = (BannerData)obj;
                     ArrayList<BannerItemData> items = bannerData.data;
                     // A non-empty item list replaces the slot's banner, while a null or empty one
                     // calls removeFirstBanner; either way the adapter refreshes. Failed codes and
                     // other result types change nothing.
                     if(items != null && !items.isEmpty()) {
                        HomePageDataMgr.Holder.INSTANCE.setHomeBanner("9", bannerData);
                     } else {
                        HomePageDataMgr.Holder.INSTANCE.removeFirstBanner("9");
                     }

                     BannerResultCallback.this.fragment.videoAdapter.notifyDataSetChanged();
                     return;
                  }
               }

            }
         }
      });
   }
}
