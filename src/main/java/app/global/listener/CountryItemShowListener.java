/*
 * Reports statistics when a video item in GlobalCountryFragment is clicked. Each non-null item
 * sends a stream report through the fragment's reporter, carrying the vid, userId, the page
 * position StatReporter computes for key "31" and the index, and the label id and name. A second
 * report goes to StatsReporter only when the fragment's clickSource is 1.
 */
package app.global.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.jsbridge.StatReporter;
import app.letter.chat.StatsReporter;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.global.view.GlobalCountryFragment;

/**
 * GlobalCountryFragment 视频列表项的统计监听器
 * Reports statistics for video items of GlobalCountryFragment
 */
public class CountryItemShowListener implements AbsRecyclerViewAdapter.VideoAdapterListener {
    
    public final GlobalCountryFragment fragment;
    
    public CountryItemShowListener(GlobalCountryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onVideoItemClicked(VideoDataInfo dataInfo, Bitmap view, int index) {
        // A null dataInfo sends neither report.
        if (dataInfo != null) {
            // The live type as the reporter resolves it for the item, carried
            // along with the label data.
            byte isOnline = fragment.reporter.resolveType(dataInfo, (byte) 0);
            fragment.reporter.reportStream("GlobalCountryFragment", 9, dataInfo.vid, dataInfo.userId,
                    StatReporter.calcPagePosition("31", index), (byte) 3, StatReporter.parseLabelId(dataInfo),
                    StatReporter.getLabelName(dataInfo), isOnline, (byte) 2);

            // Both ids must be non-empty as well, so a partial item skips only this second report.
            if (fragment.clickSource == 1 && !TextUtils.isEmpty(dataInfo.vid) && !TextUtils.isEmpty(dataInfo.userId)) {
                StatsReporter.report(2, "2", dataInfo.vid, dataInfo.userId);
            }
        }
    }
}
