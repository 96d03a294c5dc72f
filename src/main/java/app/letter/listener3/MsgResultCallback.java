/*
 * Handles a user search result on the fragment's base handler. Code 1 with a UserSearchResult adds
 * the result to the boost view as a banner, passing 1.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.MsgFragment;
import com.app.user.fra.BaseFra;

import app.api.ResultCallback;

import app.userinfo.UserSearchResult;

public class MsgResultCallback implements ResultCallback {
   public final MsgFragment fragment;

   public MsgResultCallback(MsgFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(int code, Object data) {
      BaseFra baseFra = this.fragment;
      Runnable r = new Runnable() {
         @Override
         public void run() {
            if (code == 1 && data instanceof UserSearchResult) {
               MsgFragment target = MsgResultCallback.this.fragment;
               target.boostView.addBannerItem(target.toBannerData(data), 1);
            }

            // The refresh runs on every result, including failures, so boost and invite are
            // updated even when no banner is added.
            MsgFragment.refreshBoostAndInvite(MsgResultCallback.this.fragment);
         }
      };
      baseFra.mBaseHandler.post(r);
   }
}
