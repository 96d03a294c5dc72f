package callback;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.msgcontent.LiveMarqueeMsgContent;
import com.torrovex.video.chat.presenter.marquee.LiveMarqueeNewPresenter;

import imageload.ImageLoadError;

/**
 * The marquee's badge image has loaded (or failed): the marquee content is bound on the main
 * thread either way, the image being in the cache when it loaded.
 */
public class BadgeImageCallback implements ImageUtils.BitmapCallback {

    public final LiveMarqueeNewPresenter presenter;
    public final LiveMarqueeMsgContent content;

    public BadgeImageCallback(LiveMarqueeNewPresenter presenter, LiveMarqueeMsgContent content) {
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
        bind();
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError error) {
        bind();
    }

    private void bind() {
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                presenter.bindContent(content);
            }
        });
    }
}
