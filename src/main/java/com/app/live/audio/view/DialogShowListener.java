/*
 * When the dialog shows, it shows the wish-list entry only if the fragment has a wish-list
 * presenter that reports the feature enabled, and then tells the fragment through
 * onBottomDialogShown.
 */
package com.app.live.audio.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.AudioHostBottomListener;
import com.torrovex.video.chat.presenter.wishlist.IWishListPresenter;

public class DialogShowListener implements DialogInterface.OnShowListener {
   public final AudioHostBottomDialog dialog;

   public DialogShowListener(AudioHostBottomDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onShow(DialogInterface dialog1) {
      AudioHostBottomDialog curDialog = dialog;
      LinearLayout lltWishList = (LinearLayout) curDialog.findViewById(R.id.lm_dlg_live_fold_ll_wish_list);
      boolean showReserveEntry = false;
      // A null callback would leave the entry hidden, but the final notification dereferences the
      // callback anyway, so it must be non-null.
      if(curDialog.callback != null) {
         AudioHostBottomListener listener = (AudioHostBottomListener) curDialog.callback;
         IWishListPresenter wishListPresenter = listener.audioUplive.wishListPresenter;
         showReserveEntry = wishListPresenter != null && wishListPresenter.isWishListEnabled();
      }

      // Decided on every show, so a presenter change between shows is picked up; the entry must
      // exist in the layout or this throws.
      lltWishList.setVisibility(showReserveEntry? View.VISIBLE : View.GONE);
      ((AudioHostBottomListener)dialog.callback).audioUplive.onBottomDialogShown();
   }
}
