/*
 * Reads the follow-dot result for HomePageFra on the fragment's handler and sets pendingFlag to
 * whether loyalUser equals 1.
 */
package app.user.callbacks;

import com.app.user.HomePageFra;
import com.app.user.fra.BaseFra;

import app.api.ResultCallback;
import app.net.request.FollowDotRequest;

public class HomePageResultCallback implements ResultCallback {
   public final HomePageFra fragment;

   public HomePageResultCallback(HomePageFra fragment) {
      this.fragment = fragment;
   }

   public void onResult(final int code, final Object result) {
      BaseFra fra = this.fragment;
      fra.mBaseHandler.post(new Runnable() {
         public void run() {
            if(HomePageResultCallback.this.fragment.isActivityAlive()) {
               // loyal starts true and flips only when loyalUser is not 1, so loyalUser 0 gives
               // false and 1 gives true. Failed codes, other result types or a dead activity leave
               // pendingFlag unchanged.
               boolean loyal = true;
               if(code == 1) {
                  Object obj = result;
                  if(obj != null && obj instanceof FollowDotRequest.FollowDotResult) {
                     FollowDotRequest.FollowDotResult dotResult = (FollowDotRequest.FollowDotResult)obj;
                     HomePageFra homeFra = HomePageResultCallback.this.fragment;
                     if(dotResult.loyalUser != 1) {
                        loyal = false;
                     }

                     homeFra.pendingFlag = loyal;
                     return;
                  }
               }

            }
         }
      });
   }
}
