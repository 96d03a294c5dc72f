/*
 * Loads the next page of the privacy list once the recycler view can no longer scroll down. It
 * reads and updates the fragment's page and loading state and checks hasMore and typeFrom. It then
 * builds a UserPrivacyListRequest from the presenter's request manager and sends it through the
 * shared HttpManager. The PurchaseResultCallback receives the new page, the presenter and
 * typeFrom.
 */
package sybetia;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.live.activity.privacy.PrivacyListFgm;
import app.player.manager.PlayerConfigManager;
import app.privacy.PrivacyListPresenter;
import app.callback4.PurchaseResultCallback;
import user.privacy.UserPrivacyListRequest;

import java.util.Objects;

/**
 * Scroll listener for PrivacyListFgm recycler view pagination.
 */
public class PrivacyScrollListener extends RecyclerView.OnScrollListener {

    public final PrivacyListFgm fragment;

    public PrivacyScrollListener(PrivacyListFgm fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // canScrollVertically(1) returning false means the bottom is reached; every scroll event
        // at the bottom reaches this check.
        if (!fragment.recyclerView.canScrollVertically(1)) {
            // The loading flag stops a second request while one is under way, so the page advances
            // once per request: page 2 becomes 3 only while loading is false.
            if (fragment.loading || !fragment.hasMore || TextUtils.isEmpty(fragment.typeFrom)) {
                return;
            }
            int p = fragment.page + 1;
            fragment.page = p;
            fragment.loading = true;
            PrivacyListPresenter presenter = fragment.presenter;
            String typeFrom = fragment.typeFrom;
            PlayerConfigManager requestManager = presenter.requestManager;
            // Throws NullPointerException when the presenter has no request manager.
            Objects.requireNonNull(requestManager);
            UserPrivacyListRequest request = new UserPrivacyListRequest(p, typeFrom, new PurchaseResultCallback(requestManager, p, presenter, typeFrom));
            HttpManager.getInstance().sendMessage(request);
        }
    }
}
