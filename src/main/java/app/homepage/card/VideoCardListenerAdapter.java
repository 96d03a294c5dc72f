/*
 * Gives empty bodies to the two optional callbacks, so subclasses supply only onVideoSelected.
 */
package app.homepage.card;

import com.app.view.ListAnimImageView;

import app.counter.VideoEntry;

public abstract class VideoCardListenerAdapter implements VideoCardListener {
    @Override
    public void onItemChanged(VideoEntry item, int position) {

    }

    @Override
    public void onAnimStart(ListAnimImageView.ImageInfo2 ii) {

    }
}
