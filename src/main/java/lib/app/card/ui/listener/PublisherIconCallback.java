package lib.app.card.ui.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.view.card.HomeVideoShortCard;
import com.app.live.utils.ImageUtils;

import java.io.File;

import imageload.ImageLoadError;

/**
 * The publisher avatar of a short video card: the loaded bitmap shows in the card's publisher
 * image; a failed load hides it.
 */
public class PublisherIconCallback implements ImageUtils.BitmapFileCallback {
    public final HomeVideoShortCard card;
    public final FeedBO feed;
    public final HomeVideoShortCard.HomeVideoShortCardHolder holder;

    public PublisherIconCallback(HomeVideoShortCard card, FeedBO feed, HomeVideoShortCard.HomeVideoShortCardHolder holder) {
        this.card = card;
        this.feed = feed;
        this.holder = holder;
    }

    @Override
    public void onFileReady(String sourceUri, Bitmap bitmap, File file) {
        if (bitmap == null || feed == null || !TextUtils.equals(sourceUri, feed.getAvatarUrl())) {
            return;
        }
        holder.publisherImg.setImageBitmap(bitmap);
        holder.publisherImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFileFailed(String sourceUri, ImageLoadError imageLoadError) {
        holder.publisherImg.setVisibility(View.GONE);
    }
}
