/*
 * Reports exposure statistics for the video dynamic list when run. It collects each DynamicBean
 * from the fragment's mixed dataList, reports a click-type statistic for each bean that
 * VideoLoadMoreListener.getVisibleItems finds visible in the RecyclerView, then passes the full
 * bean list to reportVisibleMoments.
 */
package app.follow.callback;

import com.app.follow.bean.DynamicBean;
import com.app.follow.fragment.VideoDynamicFragment;
import com.app.follow.impl.VideoLoadMoreListener;
import app.moments.MomentsStats;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态曝光上报任务
 */
public class DynamicReportTask implements Runnable {

    public final VideoDynamicFragment fragment;

    public DynamicReportTask(VideoDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Visibility is measured against the RecyclerView, so without it nothing is reported.
        if (fragment.recyclerView == null) {
            return;
        }
        ArrayList<DynamicBean> beans = new ArrayList<>();
        for (int i = 0; i < fragment.dataList.size(); i++) {
            // Entries of other types are skipped, so an index in beans can differ from the same
            // item's index in dataList.
            if (!(fragment.dataList.get(i) instanceof DynamicBean)) continue;
            DynamicBean bean = (DynamicBean) fragment.dataList.get(i);
            beans.add(bean);
        }

        List<DynamicBean> visibleBeans = VideoLoadMoreListener.getVisibleItems(fragment.recyclerView, beans);
        for (DynamicBean visibleBean : visibleBeans) {
            MomentsStats.reportMomentClick(visibleBean, 1, 2, 0);
        }
        MomentsStats.reportVisibleMoments(
                "DynamicChildFragment",
                0,
                fragment.recyclerView,
                beans
        );
    }
}
