/*
 * Shows a paged list of recommended users under a collapsing app bar. onCreate wires the views,
 * adapter and scroll listener, then asks for page 0 through loadDiscoverData. That method sends a
 * DailyRecRequest for pageIndex, and its callback posts onPageLoaded, which appends the rows to
 * dataList, moves pageIndex and sets the footer state. DiscoverAdapter reads dataList and
 * loadMoreSection directly: one card per user through the shared provider, then one footer row.
 * The loading flag keeps at most one request in flight.
 */
package com.app.live.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.userinfo.UserProfile;
import app.userinfo.UserSearchResult;
import app.api.ResultCallback;
import discover.AppBarOffsetListener;
import discover.DailyRecRequest;
import discover.DiscoverProviderCallback;
import discover.LoadMoreListener2;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.discover.viewholder.DiscoverProvider;
import com.app.livesdk.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Discover page: the users recommended for today, a page of 15 at a time, with a collapsing
 * header. Scrolling to the end loads the next page until a page comes back short.
 */
public class DiscoverActivity extends BaseActivity {
    /**
     * Both the row count asked for and the threshold for the last page: a reply with fewer than 15
     * profiles ends paging.
     */
    public static final int PAGE_SIZE = 15;
    /** Source code the entrances report when they open this page. */
    public static int launchSource = 1;

    public View collapsingToolbar;
    public View toolbar;
    public RecyclerView recyclerView;
    public DiscoverAdapter adapter;
    public final List<Object> dataList = new ArrayList<>();
    public final LoadMoreSection loadMoreSection = new LoadMoreSection();
    public final DiscoverProvider provider = new DiscoverProvider();
    /** Last offset of the header, so the toolbar colour changes only when it moves. */
    public int initialPage = 1;
    /** Next page to ask for; 0 once a page came back short (or before the first one). */
    public int pageIndex = 0;
    /**
     * True from sending a request until its reply reaches onPageLoaded; while it is set,
     * loadDiscoverData returns without sending anything.
     */
    public boolean loading = false;

    public static void start(Activity activity) {
        activity.startActivity(BaseActivity.newIntent(activity, DiscoverActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        collapsingToolbar = findViewById(R.id.ctlt_discover_collapsing);
        toolbar = findViewById(R.id.discover_toolbar);
        findViewById(R.id.liv_discover_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, new int[1]));

        // Set before the adapter is created, so the provider already has its callback when the
        // first card binds.
        provider.listener = new DiscoverProviderCallback(this);
        adapter = new DiscoverAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.ryv_discover_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreListener2(this));
        // Called last, once the adapter is attached, so the reply has a list and an adapter to
        // update.
        loadDiscoverData();
    }

    /** Asks for page pageIndex; the rows come in on the main thread. */
    public void loadDiscoverData() {
        if (loading) {
            return;
        }
        loading = true;
        // The page is captured now, so the reply is matched to the page it was asked for, whatever
        // pageIndex holds by the time it arrives.
        final int page = pageIndex;
        DailyRecRequest request = new DailyRecRequest(page, PAGE_SIZE, new ResultCallback() {
            @Override
            public void onResult(final int code, final Object data) {
                // The callback only hands its work to mainHandler, so onPageLoaded runs there and
                // not on the thread that delivers the reply.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 1 together with a UserSearchResult counts as success; any
                        // other code or data type reaches onPageLoaded as null, which it treats as
                        // a failed page.
                        onPageLoaded(page, code == 1 && data instanceof UserSearchResult ? (UserSearchResult) data : null);
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    public final void onPageLoaded(int page, UserSearchResult result) {
        // Cleared before the destroyed check, so the flag is reset even when the reply is dropped.
        loading = false;
        if (destroyed || isFinishing()) {
            return;
        }
        List<UserProfile> profiles = result != null ? result.profiles : null;
        // Page 0 replaces the rows instead of appending to them; every later page appends.
        if (page == 0) {
            dataList.clear();
        }
        if (profiles != null) {
            dataList.addAll(profiles);
        }
        if (result == null) {
            // A failed page can be asked for again by scrolling.
            loadMoreSection.setLoadState(LoadMoreSection.STATE_IDLE);
        } else if (profiles == null || profiles.size() < PAGE_SIZE) {
            // Short page: for example, page 2 returning 9 profiles adds those 9 rows, resets
            // pageIndex to 0 and marks the footer as ended.
            pageIndex = 0;
            loadMoreSection.setLoadState(LoadMoreSection.STATE_END);
        } else {
            // Full page: for example, page 2 returning 15 profiles sets pageIndex to 3 for the
            // next scroll.
            pageIndex = page + 1;
            loadMoreSection.setLoadState(LoadMoreSection.STATE_IDLE);
        }
        // A full rebind, because rows may have been cleared, added or left unchanged, and the
        // footer state may have changed either way.
        adapter.notifyDataSetChanged();
    }

    /** Footer row: a spinner while a page is loading. */
    public static class LoadMoreSection {
        public static final int STATE_LOADING = 0;
        public static final int STATE_IDLE = 1;
        public static final int STATE_END = 2;

        public int loadState = STATE_IDLE;

        public void setLoadState(int state) {
            this.loadState = state;
        }

        public void bind(RecyclerView.ViewHolder holder) {
            ProgressBar progress = (ProgressBar) holder.itemView.findViewById(R.id.discover_load_more_progress);
            // Only STATE_LOADING shows the spinner; STATE_IDLE and STATE_END both hide it.
            progress.setVisibility(loadState == STATE_LOADING ? View.VISIBLE : View.GONE);
        }
    }

    /** The users, one card each through DiscoverProvider, and the load-more footer last. */
    public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_USER = 0;
        public static final int TYPE_FOOTER = 1;

        @Override
        public int getItemCount() {
            // One extra row for the footer, present even when dataList is empty: 15 users give 16
            // rows, with the footer at position 15.
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < dataList.size() ? TYPE_USER : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_USER) {
                return provider.createViewHolder(inflater, parent);
            }
            // ViewHolder is abstract, hence the empty anonymous subclass for the footer.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_discover_load_more, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_USER) {
                provider.bind(holder, dataList.get(position));
            } else {
                loadMoreSection.bind(holder);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (getItemViewType(position) == TYPE_USER) {
                // The payloads are passed on to the provider; the footer ignores them and binds in
                // full.
                provider.bind(holder, dataList.get(position), payloads);
            } else {
                loadMoreSection.bind(holder);
            }
        }
    }
}
