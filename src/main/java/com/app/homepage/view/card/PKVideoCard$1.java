/*
 * Click handler for the first video of a PK card. It captures the tapped view's current image and
 * passes the video, that bitmap and slot 0 to cardListener, if one is set.
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;
import com.app.view.ListAnimImageView;

class PKVideoCard$1 implements View.OnClickListener {
    public final PKVideoCard card;
    public final VideoDataInfo dataInfo;

    public PKVideoCard$1(PKVideoCard card, VideoDataInfo dataInfo) {
        this.card = card;
        this.dataInfo = dataInfo;
    }

    @Override
    public void onClick(View v) {
        // The cast requires that this listener is attached to a ListAnimImageView.
        Bitmap bmp = ((ListAnimImageView) v).getCapture();
        if (this.card.cardListener != null) {
            this.card.cardListener.onVideoSelected(this.dataInfo, bmp, 0);
        }
    }
}
