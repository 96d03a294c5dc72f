/*
 * Callbacks that OfficialLivePresenter and its runnables use to update the official live screen:
 * tips, countdowns, delay notices, the playlist and playback hand-off.
 */
package official.live;

import com.app.live.activity.VideoDataInfo;

import playlist.FollowStatusEvent;

public interface OfficialLiveView {

    //显示延长时长，单位是分钟
    void showDelay(int delay);

    /**
     * The presenter passes true only for the audience's next-video tip and false for ready tips.
     */
    void showTip(String tip, boolean permanent);

    void showPlaylist(FollowStatusEvent playlist, boolean anim);

    void playNextVideo(VideoDataInfo videoDataInfo);

    void showCountdown(String vid, long left);

    void refreshPlaylist(FollowStatusEvent playlist);

    /**
     * 直播时，视频快要播放完了，主播
     * @param vid 视频id
     */
    void onVideoEnd(String vid);

    void startDelayedLive(String programmeId, String programmeName);
}
