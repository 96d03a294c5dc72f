/*
 * Handles a tap on the second video slot of a PK card, in the same way as the slot 0 listener: the
 * tapped image's capture and the video go with index 1 to statHelper, then to cardListener, each
 * only when set.
 */
package com.app.user.social.card;

import android.graphics.Bitmap;
import android.view.View;

import app.homepage.card.VideoCardListener;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;

import com.app.live.activity.VideoDataInfo;
import com.app.view.ListAnimImageView;

class SocialPKVideoCard$2 implements View.OnClickListener {
   public final SocialPKVideoCard card;
   public final VideoDataInfo info;

   public SocialPKVideoCard$2(SocialPKVideoCard card, VideoDataInfo info) {
      this.card = card;
      this.info = info;
   }

   @Override
   public void onClick(View v) {
      // The listener must be attached to a ListAnimImageView, because the view is cast before
      // either listener is checked.
      Bitmap capture = ((ListAnimImageView)v).getCapture();
      VideoCardListener videoListener = this.card.statHelper;
      if (videoListener != null) {
         videoListener.onVideoSelected(this.info, capture, 1);
      }

      AbsRecyclerViewAdapter.VideoAdapterListener cardListener = this.card.cardListener;
      if (cardListener != null) {
         cardListener.onVideoItemClicked(this.info, capture, 1);
      }

   }
}
