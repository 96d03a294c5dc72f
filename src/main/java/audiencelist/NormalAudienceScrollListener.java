/*
 * Pages an audience contribution ranking by watching the fragment's list. When the scroll state
 * changes and the list can no longer scroll down, it advances the fragment's page, sets its
 * loading flag, and sends a ContributionRankRequest for that page, ordered by "level", through the
 * shared HttpManager. The fragment's loading, hasMore, page and videoId fields are the shared
 * state. Loading stays true until it is cleared elsewhere, and while it is set no further request
 * goes out.
 */
package audiencelist;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.live.activity.audience.view.fragment.NormalAudienceFragment;

import java.util.Objects;

import app.callback3.ResultPoster;
import app.contribution.ContributionRankRequest;
import app.letter.task.HttpRequester;
import app.support.AdStatistics;

public class NormalAudienceScrollListener extends RecyclerView.OnScrollListener {

    public final NormalAudienceFragment fragment;

    public NormalAudienceScrollListener(NormalAudienceFragment normalAudienceFragment) {
        this.fragment = normalAudienceFragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // Request the next page once the list can no longer scroll down
        if (!this.fragment.recyclerView.canScrollVertically(1)) {
            NormalAudienceFragment normalAudienceFragment = this.fragment;
            // Nothing is sent while a request is already in flight, when hasMore is false, or when
            // videoId is null or empty.
            if (!normalAudienceFragment.loading && normalAudienceFragment.hasMore && !TextUtils.isEmpty(normalAudienceFragment.videoId)) {
                NormalAudienceFragment normalAudienceFragment2 = this.fragment;
                // Page and loading are written before the request goes out. For example, page 2
                // becomes 3 and page 3 is requested.
                int nextPage = normalAudienceFragment2.page + 1;
                normalAudienceFragment2.page = nextPage;
                normalAudienceFragment2.loading = true;
                HttpRequester requester = normalAudienceFragment2.audiencePresenter;
                String videoId = normalAudienceFragment2.videoId;
                AdStatistics service = requester.service;
                // Throws NullPointerException if the presenter has no service. By then page and
                // loading have already been changed.
                Objects.requireNonNull(service);
                HttpManager.getInstance().sendMessage(new ContributionRankRequest(videoId, "level", nextPage, new ResultPoster(service, requester, 1)));
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
