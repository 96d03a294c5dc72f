/*
 * A result callback that ignores every result; the downloader passed to its constructor is not
 * kept.
 */
package app.user.callbacks;

import com.app.user.VideoListDownloader;

import app.api.ResultCallback;

public class EmptyResultCallback implements ResultCallback {
    public EmptyResultCallback(VideoListDownloader videoListDownloader) {
    }

    @Override
    public void onResult(int code, Object obj) {

    }
}
