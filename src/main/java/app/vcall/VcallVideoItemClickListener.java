/*
 * Handles a tap on a video in the list. It opens the player with the tapped item, the activity's
 * data loader, the item's bitmap and the list type. It then reports a stream statistic built from
 * the same item and its page position.
 */
package app.vcall;

import android.graphics.Bitmap;

import app.jsbridge.StatReporter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallVideoListActivity;

/**
 * 動画リストの項目クリックで再生画面を開き、統計を送信する。
 */
public class VcallVideoItemClickListener implements AbsRecyclerViewAdapter.VideoAdapterListener {

    public final SevenVcallVideoListActivity activity;

    public VcallVideoItemClickListener(SevenVcallVideoListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onVideoItemClicked(VideoDataInfo dataInfo, Bitmap bit, int position) {
        // The 101 value passed here is also the second argument to reportStream below.
        LiveVideoPlayerFragment.startLiveWithIds(activity, dataInfo
                , activity.dataLoader, bit, activity.listType, -1
                , 101
                , 101);

        // resolveType starts from type 0, and its result goes into the report as the ninth
        // argument.
        byte p = activity.algManager.resolveType(dataInfo, (byte)0);
        activity.algManager.reportStream("SevenVcallVideoListAct"
                , 101
                , dataInfo.vid
                , dataInfo.userId
                , StatReporter.calcPagePosition(activity.listType + "", position)
                , (byte) 2
                , StatReporter.parseLabelId(dataInfo)
                , StatReporter.getLabelName(dataInfo)
                , p
                , (byte) 2);
    }
}
