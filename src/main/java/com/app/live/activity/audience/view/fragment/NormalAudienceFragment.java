/*
 * Shows a paged list of a video's audience in a RecyclerView, with a progress bar and a blank
 * placeholder. After the view is created, it asks an HttpRequester for page 1 of the video named
 * by the "vid" argument. It implements the AudienceEventListener callbacks, which fill or clear
 * the AudienceAdapter and toggle the blank and progress views. The public loading, hasMore and
 * page fields hold the paging state; the scroll listener and item decoration receive the fragment
 * itself, and a click listener passes row taps to the hosting dialog.
 */
package com.app.live.activity.audience.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.audience.AudienceAdapter;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;

import audience.AudienceEventListener;
import app.audience2.AudienceListResponse;
import app.letter.task.HttpRequester;
import audiencelist.NormalAudienceItemDecoration;
import audiencelist.NormalAudienceScrollListener;

public class NormalAudienceFragment extends BaseFra implements AudienceEventListener {

    public interface AudienceDialogCallback {

    }

    /**
     * Set true when a request is sent, and false again in onItemUpdated and onComplete.
     */
    public boolean loading = false;
    /**
     * Turns false once an empty page arrives, first or later; nothing in this class sets it back
     * to true.
     */
    public boolean hasMore = true;
    public int page = 1;
    public String videoId = null;
    public AudienceDialogCallback callback;
    public LinearLayout blankLayout;
    public HttpRequester audiencePresenter;

    public View rootView;
    public ProgressBar progressBar;
    public AudienceAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the requester exists before onViewCreated sends the first request
        // and before onDestroy clears its handler.
        audiencePresenter = new HttpRequester(this, mBaseHandler);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is re-created; without this check a second pass
        // would add another scroll listener and item decoration to the same RecyclerView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_normal_audience, container, false);
            recyclerView = rootView.findViewById(R.id.normal_list);
            blankLayout = rootView.findViewById(R.id.blank_layout);
            LMCommonImageView blankIcon = rootView.findViewById(R.id.blank_icon);
            progressBar = rootView.findViewById(R.id.progress_bar);

            adapter = new AudienceAdapter(0, getActivity());
            recyclerView.setAdapter(adapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addOnScrollListener(new NormalAudienceScrollListener(this));
            recyclerView.addItemDecoration(new NormalAudienceItemDecoration(this));
            adapter.listener = new NormalAudienceClickListener(this);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearAudiences();
        }
        // A null token removes every pending callback and message, so nothing still queued on the
        // handler runs after the fragment is destroyed.
        audiencePresenter.handler.removeCallbacksAndMessages(null);
        audiencePresenter.handler = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoId = arguments.getString("vid");
            // A null or empty id sends no request, so loading stays false and the list stays
            // empty.
            if (TextUtils.isEmpty(videoId)) {
                return;
            }
            loading = true;
            audiencePresenter.requestData(videoId, "level", 0, page);
        }
    }

    @Override
    public void onReset() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemUpdated(int type, Object data) {
        AudienceListResponse response = (AudienceListResponse) data;
        loading = false;
        // Any type other than 0 or 1 only clears the loading flag.
        switch (type) {
            // next page
            case 1:
                if (adapter != null) {
                    adapter.addAudiences(response.audiences);
                    // An empty later page marks the end of the list: if pages 1 and 2 hold rows
                    // and page 3 returns none, hasMore turns false.
                    if (response.audiences.isEmpty()) {
                        adapter.reachedEnd = true;
                        hasMore = false;
                    } else {
                        audiencePresenter.listener.onVisibilityChanged(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            // first page
            case 0:
                // A missing or empty first page shows the blank placeholder and stops any further
                // paging.
                if (response == null || response.audiences.isEmpty()) {
                    audiencePresenter.listener.onVisibilityChanged(true);
                    adapter.reachedEnd = true;
                    hasMore = false;
                    break;
                }
                if (adapter != null) {
                    // Clearing before adding means a repeated first-page response replaces the
                    // rows instead of appending to them.
                    adapter.clearAudiences();
                    audiencePresenter.listener.onVisibilityChanged(false);
                    adapter.addAudiences(response.audiences);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isBlank) {
        if (blankLayout != null) {
            blankLayout.setVisibility(isBlank ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadFinished() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        loading = false;
        if (adapter != null) {
            // Shows the placeholder exactly when the adapter holds no items: a count of 0 gives
            // true, a count of 5 gives false.
            audiencePresenter.listener.onVisibilityChanged(adapter.getItemCount() <= 0);
        }
    }
}
