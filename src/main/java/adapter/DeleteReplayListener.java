/*
 * Handles the confirm tap of the delete-replay dialog. It removes the replay at the stored
 * position from the adapter's own list and redraws, then sends a delete request for that video's
 * id under the current user. The row is gone before the server answers, and the empty callback
 * ignores the result.
 */
package adapter;

import android.content.DialogInterface;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.adapter.LiveReplayAdapter;

import java.util.List;

import app.api.ResultCallback;

/**
 * The yes button of the delete-replay dialog: takes the replay at the position out of the list and
 * asks the server to delete it (/live/delvideo).
 */
public class DeleteReplayListener implements DialogInterface.OnClickListener {

    public final LiveReplayAdapter adapter;
    public final int position;

    public DeleteReplayListener(LiveReplayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<VideoDataInfo> videos = adapter.videoList;
        // A missing list or an out-of-range position does nothing; for example, position 3 on a
        // three-item list returns here.
        if (videos == null || position < 0 || position >= videos.size()) {
            return;
        }
        VideoDataInfo video = videos.remove(position);
        adapter.notifyDataSetChanged();
        // A null entry is still taken out of the list, but no request is sent for it.
        if (video == null) {
            return;
        }
        HttpManager.getInstance().sendMessage(new AccountHttp.DeleteVideoRequest(
                AccountManager2.INSTANCE.getUserId(), video.vid, new ResultCallback() {
                    @Override
                    public void onResult(int result, Object data) {
                    }
                }));
    }
}
