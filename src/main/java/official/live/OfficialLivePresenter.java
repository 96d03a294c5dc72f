/*
 * Presenter for an official live room that reacts to EventBus messages on the main thread and
 * drives an OfficialLiveView it holds only weakly. A ready message starts a repeating tip, then
 * either a delayed live (host) or playback of the room (audience). A next-video message shows a
 * countdown or tip and reschedules playback. Every delayed step is posted on one main-looper
 * Handler, and readyTime and currentVideo are shared with the runnables in this package. The
 * playlist is loaded over HTTP and applied through PlaylistLoadCallback.
 */
package official.live;

import de.greenrobot.event.EventBus;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.jsbridge.BannerCommons;

import app.api.ResultCallback;

import app.programme.ProgrammeDetailRequest;

import generics.Callback2;

import app.chat.media.ChatReportStats;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.official.live.OfficialDelayRequestMsgContent;
import com.torrovex.video.chat.official.live.OfficialNextVideoMsgContent;
import com.torrovex.video.chat.official.live.OfficialReadyMsgContent;

import app.resources.ResourceProvider;

import playlist.FollowStatusEvent;
import playlist.ProgrammeItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OfficialLivePresenter implements Callback2 {

    public String roomId;
    public boolean isHost;
    /**
     * Last vid announced by the audience's one-minute countdown; it starts empty, so the first vid
     * always qualifies.
     */
    public String lastVid = "";
    /**
     * Weak so the presenter does not keep the view alive; read it only through getView().
     */
    public WeakReference<OfficialLiveView> viewRef;
    public Handler handler;
    /**
     * Seconds left in the ready countdown. While it is non-zero, ready messages are ignored;
     * ReadyCountdownRunnable takes 20 off per tick, and DelayLiveRunnable and nextVideoRunnable
     * set it back to 0.
     */
    public int readyTime;
    public FollowStatusEvent playlist;
    /**
     * Video that nextVideoRunnable plays; each scheduleVideo call replaces it.
     */
    public VideoDataInfo currentVideo;
    /**
     * One shared instance, so scheduleVideo can cancel a pending play with removeCallbacks before
     * posting a new one.
     */
    public Runnable nextVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                getView().playNextVideo(currentVideo);
                readyTime = 0;
                KewlLiveLogger.log("xiaoming", "mNextVideoRunnable: " + currentVideo.vid);
            }
        }
    };


    public OfficialLivePresenter(OfficialLiveView view, boolean live, String roomId) {
        viewRef = new WeakReference<>(view);
        // The main looper makes every posted runnable run on the UI thread, where the view may be
        // touched.
        handler = new Handler(Looper.getMainLooper());
        isHost = live;
        this.roomId = roomId;
        // Registration lets EventBus deliver the onEventMainThread overloads below to this
        // presenter by parameter type.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * With showProgress and no animation, eight blank ProgrammeItem rows are shown at once as a
     * placeholder until PlaylistLoadCallback delivers the real list for the given roomId.
     */
    public void loadVideoList(String roomId, boolean showProgress, final boolean anim) {
        if (getView() != null && showProgress && !anim) {
            playlist = new FollowStatusEvent();
            ArrayList<ProgrammeItem> items = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                items.add(new ProgrammeItem());
            }
            playlist.items = items;
            getView().showPlaylist(playlist, false);
        }
        ResultCallback callback = new PlaylistLoadCallback(this, showProgress, anim);
        HttpManager.getInstance().sendMessage(new ProgrammeDetailRequest(roomId, callback));
    }

    /**
     * Returns null once the view has been collected, so callers here check it before each use.
     */
    public final OfficialLiveView getView() {
        if (viewRef != null && viewRef.get() != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * Builds a VideoDataInfo and plays it after time seconds; for example, time 65 posts
     * nextVideoRunnable 65000 ms later. Any pending play is cancelled first, so only the latest
     * schedule fires.
     */
    public final void scheduleVideo(String vid, String programmeId, String programmeName, String cover, long time) {
        handler.removeCallbacks(nextVideoRunnable);
        VideoDataInfo dataInfo = new VideoDataInfo("");
        dataInfo.proxy.access_vid(vid, 2);
        dataInfo.proxy.access_videocapture(cover, 2);
        dataInfo.proxy.access_programme_id(BannerCommons.BannerExtraParser.parse(programmeId), 2);
        dataInfo.proxy.access_programme_name(programmeName, 2);
        dataInfo.refresh();
        currentVideo = dataInfo;
        handler.postDelayed(nextVideoRunnable, time * 1000L);
    }

    public void onEventMainThread(OfficialNextVideoMsgContent msg) {
        // For the audience, leftTime / 60 == 1 holds only from 60 to 119 seconds because of
        // integer division, and lastVid limits that countdown to once per vid.
        if (msg != null) {
            //观众在剩余一分多钟时提示下一个视频即将开始
            if (!isHost && getView() != null && msg.getLeftTime() / 60 == 1 &&
                    (TextUtils.isEmpty(lastVid) || !lastVid.equals(msg.getVid()))) {
                getView().showCountdown(msg.getVid(), msg.getLeftTime());
                lastVid = msg.getVid();
            }
            // A repeat message for the video already scheduled stops here, so the timer is not
            // restarted.
            if (currentVideo != null && TextUtils.equals(currentVideo.vid, msg.getVid())) {
                return;
            }
            KewlLiveLogger.log("xiaoming", "onEventMainThread: " + "OfficialNextVideoMsgContent" +
                    ", vid: " + msg.getVid() + " leftTime: " + msg.getLeftTime());
            // With no view, currentVideo is left as it was, so a later message for the same vid
            // can still schedule it.
            if (getView() == null) return;

            if (isHost) {
                getView().showCountdown(msg.getVid(), msg.getLeftTime());
            } else {
                getView().showTip(ResourceProvider.getInstance().getString(R.string.live_official_left_time_msg), true);
            }
            // Only the vid and cover are known here; the programme fields get fixed values.
            scheduleVideo(msg.getVid(), "0", "", msg.getCover(), msg.getLeftTime());
            if (isHost) {
                // The host is told 4 seconds before the play; for example, leftTime 30 posts
                // VideoEndRunnable at 26000 ms.
                handler.postDelayed(new VideoEndRunnable(this, msg.getVid()), (msg.getLeftTime() - 4) * 1000L);
            }
            ChatReportStats.uploadContent(msg);
        }
    }

    /**
     * Only the first ready message is handled while readyTime is zero; later ones go to the log
     * branch until a runnable resets readyTime.
     */
    public void onEventMainThread(OfficialReadyMsgContent msg) {
        if (msg != null && readyTime == 0) {
            readyTime = msg.getLeftTime();
            KewlLiveLogger.log("xiaoming", "onEventMainThread: " + "OfficialReadyMsgContent" +
                    " , time : " + readyTime + " isHost: " + isHost);
            String tip = ResourceProvider.getInstance().getString(R.string.live_official_audience_ready);
            if (isHost) {
                tip = ResourceProvider.getInstance().getString(R.string.live_official_host_ready);
            }
            if (getView() != null) {
                getView().showTip(tip, false);
            }
            // Repeats the tip every 20 seconds; for example, readyTime 65 shows it at 0, 20, 40
            // and 60 seconds.
            if (readyTime > 20) {
                handler.postDelayed(new ReadyCountdownRunnable(this, tip), 20000L);
            }

            if (isHost) {
                handler.postDelayed(new DelayLiveRunnable(this, msg.getProgramme_id(), msg.getProgramme_name()), msg.getLeftTime() * 1000L);
            } else {
                // The audience plays the room itself, with roomId as the vid, once the countdown
                // ends.
                scheduleVideo(roomId, msg.getProgramme_id(), msg.getProgramme_name(), "", msg.getLeftTime());
            }
            ChatReportStats.uploadContent(msg);
        } else {
            KewlLiveLogger.log("xiaoming", "onEventMainThread: " + "OfficialReadyMsgContent" +
                    ", msg == null" +
                    " time : " + readyTime);
        }
    }


    /**
     * Only the host reacts. The view takes minutes, so delay_length 150 shows 2, because integer
     * division drops the remainder.
     */
    public void onEventMainThread(OfficialDelayRequestMsgContent msg) {
        if (msg != null && isHost) {
            KewlLiveLogger.log("xiaoming", "onEventMainThread: " + "OfficialDelayRequestMsgContent, delay_length: " + msg.getDelay_length() / 60);
            if (getView() != null) {
                getView().showDelay(msg.getDelay_length() / 60);
            }
            ChatReportStats.uploadContent(msg);
        }
    }

}
