package base.app.live.fragment.publish;

import android.net.Uri;
import android.widget.Toast;

import com.app.live.activity.fragment.PublishShortVideoFragment;
import app.shortvideo.VideoWatermarker;
import com.app.live.utils.ShareMgr;
import com.app.live.uicommon.R;

import java.io.File;

import app.ui.toast.ToastUtils;

/**
 * The watermarked copy of the published short video for Instagram: when it is ready the page's
 * share manager hands it to Instagram; on an error the loading view closes with the share error.
 */
public class InstagramShareCallback implements VideoWatermarker.WatermarkCallback {
    public final PublishShortVideoFragment fragment;
    public final Object shareInfo;

    public InstagramShareCallback(PublishShortVideoFragment fragment, Object shareInfo) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onResult(Object uri) {
        fragment.hideLoading();
        Uri videoUri = null;
        if (uri instanceof Uri) {
            videoUri = (Uri) uri;
        } else if (uri instanceof String) {
            videoUri = Uri.fromFile(new File((String) uri));
        }
        if (videoUri != null && fragment.shareMgr != null) {
            ShareMgr.shareInstagram(fragment.shareMgr, videoUri);
        }
    }

    @Override
    public void onError() {
        fragment.hideLoading();
        if (fragment.getContext() != null) {
            ToastUtils.showRes(fragment.getContext(), R.string.share_error_instagram_not_install, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
