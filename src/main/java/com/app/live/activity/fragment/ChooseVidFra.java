/*
 * Shows a pull-to-refresh grid of videos and loads it page by page. onViewCreated creates the
 * VideoGenerator, then loadVideos runs a VideoPageLoader for the current page on a thread pool.
 * Its callback merges the results into both mList and the adapter's items, skipping duplicates.
 * Pulling down restarts from page 1 and pulling up asks for the next page, and both handlers and
 * the callback share the page field. After onDestroy drops the generator, loadVideos only hides
 * the spinner and shows the no-video toast while the activity is alive.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import app.jump.VideoSelectAdapter;
import app.live.listener.ChooseVideoItemClickListener;
import app.shortvideo.VideoGenerator;
import app.shortvideo.VideoPageLoader;
import app.logging.ThreadPools;
import app.ui.toast.ToastUtils;

public class ChooseVidFra extends BaseFra implements PullToRefreshBase.OnRefreshListener2 {
    public static final int initialIndex = 0;
    public PullToRefreshGridView gridView1;
    public long lastLoadTime;
    public VideoSelectAdapter adapter;
    public VideoGenerator loadTask;
    public View rootView = null;
    /**
     * Kept in step with adapter.items: both are cleared on page 1 and receive the same new
     * entries, each skipped when contains (equals) already finds it.
     */
    public List<ViewNewSelectBean> mList = new ArrayList();
    /**
     * Page that loadVideos requests next; the success callback clears old entries only when it is
     * 1.
     */
    public int page = 1;
    public Handler handler = null;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.page = 1;
        loadVideos();
    }

    public final void loadVideos() {
        // Without a generator (before onViewCreated or after onDestroy) no page is requested at
        // all.
        if (this.loadTask == null) {
            if (isActivityAlive()) {
                hideLoading();
                ToastUtils.showResource(getContext(), R.string.cut_video_no_video, 0);
            }
        } else {
            getActivity();
            // The page number is handed to the loader here, while the callbacks below read the
            // page field as it stands when they run.
            ThreadPools.execute(new VideoPageLoader(this.loadTask, this.page, new VideoGenerator.GenerateCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // A first page replaces everything shown so far; any later page appends.
                    if (ChooseVidFra.this.page == 1) {
                        ChooseVidFra.this.mList.clear();
                        ChooseVidFra.this.adapter.items.clear();
                    }
                    List list = (List) obj;
                    // Append only videos that are not listed yet
                    if (list != null) {
                        for (ViewNewSelectBean bean : (List<ViewNewSelectBean>) list) {
                            // Each duplicate check is a linear contains, so merging a page costs
                            // up to list size times page size comparisons.
                            if (!ChooseVidFra.this.mList.contains(bean)) {
                                ChooseVidFra.this.mList.add(bean);
                            }
                        }
                    }
                    if (list != null) {
                        for (ViewNewSelectBean bean : (List<ViewNewSelectBean>) list) {
                            if (!ChooseVidFra.this.adapter.items.contains(bean)) {
                                ChooseVidFra.this.adapter.items.add(bean);
                            }
                        }
                    }
                    ChooseVidFra.this.adapter.notifyDataSetChanged();
                    ChooseVidFra.this.gridView1.onRefreshComplete();
                    ChooseVidFra.this.hideLoading();
                }

                @Override
                public void onFinished(boolean z) {
                    // Trace: a finish on page 1, or any finish with a false flag, stops the
                    // spinner and shows the no-video toast. A true flag on page 3 bumps page to 4
                    // and reloads, and this repeats until a false flag or a success arrives.
                    if (!z || ChooseVidFra.this.page == 1) {
                        ChooseVidFra.this.hideLoading();
                        ChooseVidFra.this.gridView1.onRefreshComplete();
                        ToastUtils.showResource(ChooseVidFra.this.getContext(), R.string.cut_video_no_video, 0);
                        return;
                    }
                    // Try the next page
                    ChooseVidFra.this.page = ChooseVidFra.this.page + 1;
                    ChooseVidFra.this.loadVideos();
                }
            }));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Unlike pull-down this keeps the existing entries, so the success callback appends.
        this.page++;
        loadVideos();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fra_choose_vid, null);
        this.gridView1 = (PullToRefreshGridView) this.rootView.findViewById(R.id.grid_view);
        this.gridView1.setMode(PullToRefreshBase.Mode.BOTH);
        this.gridView1.setOnRefreshListener(this);
        this.adapter = new VideoSelectAdapter(getContext());
        this.gridView1.setAdapter(this.adapter);
        // The back area simply finishes the host activity.
        this.rootView.findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("duration", Integer.valueOf(0));
                contentValues.put("action", Integer.valueOf(4));
                ChooseVidFra.this.getActivity().finish();
            }
        });
        TextView textView = (TextView) this.rootView.findViewById(R.id.title_left);
        textView.setText("Choose the Video");
        textView.setVisibility(0);
        ((TextView) this.rootView.findViewById(R.id.title_text)).setVisibility(8);
        ((TextView) this.rootView.findViewById(R.id.title_right)).setVisibility(8);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadTask != null) {
            // Marked cancelled and released before being nulled, so any later loadVideos takes the
            // null branch.
            this.loadTask.cancelled = true;
            this.loadTask.release();
            this.loadTask = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The generator must exist before loadVideos runs; otherwise loadVideos only reports that
        // there is no video.
        this.loadTask = new VideoGenerator(this.mBaseHandler);
        this.gridView1.setOnItemClickListener(new ChooseVideoItemClickListener(this));
        // This spinner is hidden by the success callback, by the finishing callback or by the
        // null-generator branch.
        showLoading();
        this.page = 1;
        loadVideos();
    }
}
