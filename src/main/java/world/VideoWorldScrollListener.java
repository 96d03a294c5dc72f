package world;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.World.VideoWorldFra;
import com.ralviria.recordlib.service.util.LogHelper;

import app.global.main.CountryConfigHolder;
import app.letter.chat.StatsReporter;

public class VideoWorldScrollListener extends RecyclerView.OnScrollListener {

    public final VideoWorldFra fragment;

    public VideoWorldScrollListener(VideoWorldFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.isRequesting || !fragment.hasMoreData || !StatsReporter.isValid(fragment.recyclerView)) {
            return;
        }
        fragment.uiHandler2.post(new Runnable() {
            @Override
            public void run() {
                fragment.adapter.setBottomStatus(0);
                fragment.adapter.notifyDataSetChanged();
                LogHelper.d("VideoWorldFra", "continueQuery mbQuerying = " + fragment.isRequesting);
                if (fragment.checkLoginStatus() && !fragment.isRequesting) {
                    fragment.isRequesting = true;
                    int pageIndex = HomePageDataMgr.Holder.INSTANCE.getPosition("106");
                    CountryConfigHolder.Config config = CountryConfigHolder.getInstance().getConfig();
                    fragment.loader.queryWorldVideos(fragment.uiHandler2, pageIndex, fragment.countryCode,
                            config.regionCode, config.languageCode, config.extraParam);
                }
            }
        });
    }
}
