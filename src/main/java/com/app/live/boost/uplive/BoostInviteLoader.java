/*
 * Requests pages of users, 20 per page, for the beam boost dialog that hosts it, through
 * HttpManager, and lets only one request be in flight at a time. Each request's reply goes to a
 * BoostStatusCallback built with this loader, the page type and the two flags.
 */
package com.app.live.boost.uplive;

import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.galnotix.request.UserListRequest;
import app.boost.BoostUserInfo;

import com.app.common.http.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.BoostStatusCallback;

public class BoostInviteLoader {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BeamBoostCallback host;
    public int pageIndex = 1;
    public final List<BoostUserInfo> inviteList = new ArrayList<>();
    public BoostUserInfo selectedItem = null;
    public AtomicBoolean isLoading = new AtomicBoolean(false);

    public BoostInviteLoader(BeamBoostCallback host, String source) {
        this.host = host;
    }

    /**
     * While a request is in flight the call is dropped, and a pull-to-top call also stops the
     * host's refresh spinner. Otherwise isLoading is raised before sending. Nothing in this class
     * clears it, so the response handling must reset it or every later call is dropped.
     */
    public final void loadPage(int pageType, boolean selectSelf, boolean toTop) {
        if (isLoading.get()) {
            if(toTop) {
                SwipeRefreshLayout refreshLayout = ((UpLiveBeamBoostDialog) host).refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            return;
        }
        isLoading.set(true);
        UserListRequest request = new UserListRequest(
                pageType,
                20,
                new BoostStatusCallback(this, selectSelf, toTop, pageType)
        );
        HttpManager.getInstance().sendMessage(request);
    }

}
