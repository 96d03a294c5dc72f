package lib.app.feed.ui.image;

import android.text.TextUtils;

import com.app.dynamic.presenter.bo.FeedBO;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a feed as the image preview takes them (HomeVideoShortCard opens the preview of a
 * picture feed): the feed's picture urls, else its one picture or its cover.
 */
public class FeedImageData {
    public final FeedBO feed;
    public final List<String> urls = new ArrayList<>();

    public FeedImageData(FeedBO feed) {
        this.feed = feed;
        if (feed == null) {
            return;
        }
        if (feed.imageUrls != null && !feed.imageUrls.isEmpty()) {
            urls.addAll(feed.imageUrls);
        } else if (!TextUtils.isEmpty(feed.getImageUrl())) {
            urls.add(feed.getImageUrl());
        } else if (!TextUtils.isEmpty(feed.getCoverUrl())) {
            urls.add(feed.getCoverUrl());
        }
    }
}
