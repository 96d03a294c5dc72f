package app.letter.listeners;

import app.callback.MediaUtils;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.resources.ResourceProvider;

import com.app.letter.view.chat.LetterChatAct;
import com.app.livesdk.R;
import com.app.shortvideo.presenter.NormalVidInfo;

/**
 * Keeps the activity and the video info for a download callback: once the letter's video is
 * downloaded it goes into the gallery's movies, and the chat says whether that worked.
 */
public class ChatVideoInfoHolder implements DownloadStateListener {
    public final LetterChatAct act;
    public final NormalVidInfo info;

    public ChatVideoInfoHolder(LetterChatAct letterChatAct, NormalVidInfo information) {
        act = letterChatAct;
        info = information;
    }

    @Override
    public void onDownloadStateChanged(DownloadRequest request) {
        // Status 4 (isRetryable) is a finished download with its file in place; isFinished is the
        // failed end (status 5 or a failed unzip). Other states are still running.
        if (request.isRetryable()) {
            act.dismissLoadingDialog();
            MediaUtils.insertVideoToMovies(request.path, "", "", info.duration);
            act.showToast(ResourceProvider.getInstance().getString(R.string.vid_saved));
        } else if (request.isFinished()) {
            act.dismissLoadingDialog();
            act.showToast(ResourceProvider.getInstance().getString(R.string.vid_saved_fail));
        }
    }
}
