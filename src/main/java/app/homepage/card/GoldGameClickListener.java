/*
 * Click handler for a gold-game card item. At click time it captures the bitmap of the holder's
 * cover view. It passes that bitmap to the card's statHelper, along with the video and list
 * position fixed at construction.
 */
package app.homepage.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.homepage.view.card.GoldGameCard;
import com.app.live.activity.VideoDataInfo;

public final class GoldGameClickListener implements View.OnClickListener {
    public final GoldGameCard card;
    public final GoldGameCard.CardHolder holder;
    public final VideoDataInfo video;
    public final int position;

    @Override
    public final void onClick(View v) {
        Bitmap bitmap = holder.coverView.getCapture();
        VideoCardListener videoCardListener = card.statHelper;
        // The capture happens first; without a listener attached, the click then does nothing
        // more.
        if (videoCardListener != null)
            videoCardListener.onVideoSelected(video, bitmap, position);
    }


    public GoldGameClickListener(GoldGameCard card, GoldGameCard.CardHolder holder, VideoDataInfo video, int position) {
        this.card = card;
        this.holder = holder;
        this.video = video;
        this.position = position;
    }
}
