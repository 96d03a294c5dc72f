/*
 * Image-load callback that fills the presenter's host avatar view. On failure it sets the bundled
 * default icon directly; on success it posts the bitmap drawable through the presenter's handler.
 */
package app.live.host;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.view.BitmapImageDrawable;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;

import java.util.Objects;

/**
 * 主播头像加载回调
 */
public class HostAvatarLoader implements ImageUtils.BitmapCallback {

    public final LiveHostPresenter presenter;

    public HostAvatarLoader(LiveHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {
        presenter.userHeadImage.setImageDrawable(
                new BitmapImageDrawable(LMBitmapHelper.decodeResource(R.drawable.default_icon)));
    }

    @Override
    public void onBitmapLoaded(String s, View view1, final Bitmap bitmap) {
        // 通过 handler 设置头像
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                Objects.toString(bitmap);

                presenter.userHeadImage.setImageDrawable(new BitmapImageDrawable(bitmap));
            }
        });
    }

}
