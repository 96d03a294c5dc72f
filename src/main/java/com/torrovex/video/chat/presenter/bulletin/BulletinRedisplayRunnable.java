/*
 * Deferred re-show of one bulletin: it holds the text, image URL and shop flag and, when the
 * handler runs it, replays them through showMarquee once.
 */
package com.torrovex.video.chat.presenter.bulletin;

public class BulletinRedisplayRunnable implements Runnable {
    public final LiveBullenInPresenter presenter;
    public final String text;
    public final String imageUrl;
    public final boolean isShop;

    public BulletinRedisplayRunnable(LiveBullenInPresenter presenter, String text, String imageUrl, boolean isShop) {
        this.presenter = presenter;
        this.text = text;
        this.imageUrl = imageUrl;
        this.isShop = isShop;
    }

    @Override
    public void run() {
        presenter.showMarquee(text, imageUrl, isShop);
    }
}
