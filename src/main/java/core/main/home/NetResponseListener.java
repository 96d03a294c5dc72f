package core.main.home;

import app.api.ResultCallback;

import com.app.user.VideoShortFra;

/**
 * Result of the one-time VideoListRequest that the short-video page sends on its intent path: a
 * good answer (code 1) marks the page's video list loaded, so pullToRefresh does not send it again.
 */
public class NetResponseListener implements ResultCallback {
    public final VideoShortFra fragment;

    public NetResponseListener(VideoShortFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code == 1) {
            fragment.isVideoListLoaded = true;
        }
    }
}
