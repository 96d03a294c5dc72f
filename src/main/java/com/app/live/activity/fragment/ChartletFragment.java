/*
 * Shows a pull-to-refresh grid of chartlets inside VideoEditActivity. It is fed by a
 * ChartletLoader owned by that activity, so the loaded items outlive this fragment's view.
 * onResume attaches this fragment and its adapter to the loader. It then either starts a refresh
 * under a loading indicator or shows the list the loader already holds. onDestroyView cancels the
 * loader's running request in two HTTP layers: the HttpDispatcher queue and workers, and the
 * HttpEngine's pending calls and HTTP/2 worker queue.
 */
package com.app.live.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralviria.recordlib.service.util.LogHelper;

import app.live.chartlet.ChartletAdapter;
import app.audio.ChartletLoader;
import app.http.HttpDispatcher;
import app.net.tls.HttpEngine;
import app.live.listener.ChartletItemClickListener;
import app.live.listener.ChartletRefreshListener;

import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class ChartletFragment extends EditBaseFra
        implements View.OnClickListener, ChartletLoader.FragmentHost {
    public ChartletLoader chartletTask;
    public View rootView;
    public PullToRefreshGridView chartletGrid;
    public ChartletAdapter chartletAdapter;
    public View backButton;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chartlet, container, false);
        backButton = rootView.findViewById(R.id.btn_back);
        chartletGrid = (PullToRefreshGridView) rootView.findViewById(R.id.chartlet_list);
        // BOTH allows both pull-down and pull-up refresh; the refresh listener receives this
        // fragment.
        chartletGrid.setMode(PullToRefreshBase.Mode.BOTH);
        chartletAdapter = new ChartletAdapter(getContext());
        chartletGrid.setAdapter(chartletAdapter);
        backButton.setOnClickListener(this);
        chartletGrid.setOnRefreshListener(new ChartletRefreshListener(this));
        chartletGrid.setOnItemClickListener(new ChartletItemClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        ChartletLoader task = chartletTask;
        // Cancellation happens only while the loader reports that a load is still running.
        if (task != null && task.loading) {
            // Cancel the running request in the dispatcher and in the engine
            HttpManager manager = HttpManager.getInstance();
            int msgId = task.request.getId();
            // Only checks that getInstance returned an instance.
            Objects.requireNonNull(manager);
            LogHelper.d("HttpManager", "cancel msgId = " + msgId);
            HttpDispatcher dispatcher = HttpDispatcher.getInstance();
            // The queue and the workers are read and changed under the dispatcher lock. A
            // still-queued id is just dropped; otherwise any worker running it is marked canceled.
            // notify must be called while holding the lock, and it wakes one waiting worker.
            synchronized (dispatcher.lock) {
                if (!dispatcher.queue.contains(msgId)) {
                    for (int i = 0; i < dispatcher.workers.length; i++) {
                        if (dispatcher.workers[i].msg != null && dispatcher.workers[i].msg.matchMsgId(msgId)) {
                            dispatcher.workers[i].msg.setCanceled(true, msgId);
                        }
                    }
                } else {
                    dispatcher.queue.remove(msgId);
                }
                dispatcher.lock.notify();
            }
            HttpEngine httpEngine = HttpEngine.getInstance();
            // Every call in pendingCalls is canceled, whichever request it belongs to, and each
            // HttpMsg is marked canceled with this msgId.
            for (Map.Entry<Call, HttpMsg> entry : httpEngine.pendingCalls.entrySet()) {
                entry.getKey().cancel();
                entry.getValue().setCanceled(true, msgId);
            }
            HttpEngine.Http2Worker worker = httpEngine.worker;
            // The HTTP/2 worker may not exist; when it does, the id is also dropped from its
            // queue.
            if (worker != null) {
                worker.queue.remove(msgId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ChartletLoader chartletTaskHolder = null;
        if (act != null) {
            if (act instanceof VideoEditActivity) {
                chartletTaskHolder = ((VideoEditActivity) act).editTaskHolder;
            }
        }
        // The loader is taken from VideoEditActivity on each resume and pointed at this fragment
        // and its current adapter, because the adapter is recreated with each view.
        chartletTask = chartletTaskHolder;
        chartletTask.items = this;
        chartletTask.adapter = chartletAdapter;
        // A null or empty list triggers a refresh with the loading indicator. Otherwise the
        // adapter shares the loader's list and redraws.
        if (chartletTask.items2 == null || chartletTask.items2.size() == 0) {
            showLoading();
            chartletTask.refresh(true);
        } else {
            chartletAdapter.items = chartletTask.items2;
            chartletAdapter.items.size();
            chartletAdapter.notifyDataSetChanged();
        }
        ((VideoEditActivity) getActivity()).allContainer.setVisibility(View.GONE);
    }
}
