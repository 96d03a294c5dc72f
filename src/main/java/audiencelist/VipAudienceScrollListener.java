/*
 * Pages the VIP audience contribution ranking. Once the fragment's list can no longer scroll down,
 * it bumps the fragment's page, marks it loading, and requests that page ordered by "level"
 * through the shared HttpManager. The request goes through a ResultPoster built from the presenter
 * and its service. The loading flag blocks further requests until something else resets it.
 */
package audiencelist;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.live.activity.audience.view.fragment.VipAudienceFragment;

import java.util.Objects;

import app.callback3.ResultPoster;
import app.contribution.ContributionRankRequest;
import app.letter.task.HttpRequester;
import app.support.AdStatistics;

public class VipAudienceScrollListener extends RecyclerView.OnScrollListener {

    public final VipAudienceFragment fragment;

    public VipAudienceScrollListener(VipAudienceFragment vipAudienceFragment) {
        this.fragment = vipAudienceFragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // Request the next page once the list can no longer scroll down
        if (!this.fragment.recyclerView.canScrollVertically(1)) {
            VipAudienceFragment vipAudienceFragment = this.fragment;
            // Skipped while loading, when hasMore is false, or when videoId is null or empty.
            if (!vipAudienceFragment.loading && vipAudienceFragment.hasMore && !TextUtils.isEmpty(vipAudienceFragment.videoId)) {
                VipAudienceFragment vipAudienceFragment2 = this.fragment;
                // For example, page 0 becomes 1 and page 1 is requested; the new value is stored
                // on the fragment first.
                int nextPage = vipAudienceFragment2.page + 1;
                vipAudienceFragment2.page = nextPage;
                vipAudienceFragment2.loading = true;
                HttpRequester requester = vipAudienceFragment2.audiencePresenter;
                String videoId = vipAudienceFragment2.videoId;
                AdStatistics service = requester.service;
                // A null service throws NullPointerException here, after page and loading were
                // already updated.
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
