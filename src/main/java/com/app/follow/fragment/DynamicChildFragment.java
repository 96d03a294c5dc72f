/*
 * Shows a paged feed of DynamicBean items in a swipe-to-refresh RecyclerView and reports how long
 * the list stays on screen. onCreateView reads the feed URL, user uid and source from the
 * arguments, wires up the adapter and the listener objects, and requests the first page. loadData
 * then appends each page to beans, the list the adapter shows, and keeps footerBean as its last
 * entry. While the shared loading flag is set, loadData, toggleLike and deleteDynamic each return
 * without sending a request. VisibilityReceiver, registered in onResume and removed in onPause,
 * turns video sound on or off, and a RefreshEvent from EventBus reloads the feed from the first
 * page.
 */
package com.app.follow.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.app.follow.listener.DeleteCallback;
import base.app.follow.listener.DynamicCardCallback;
import base.app.follow.listener.DynamicItemListener;
import base.app.follow.listener.DynamicObserver;
import base.app.follow.listener.DynamicScrollListener;
import base.app.follow.listener.LikeCallback;
import base.app.follow.listener.RetryClickListener;
import app.moments.MomentsStats;
import base.app.follow.helper.VisibilityReceiver;
import app.feed.DynamicDeleteRequest;
import app.feed.DynamicListMessage;
import app.feed.FeedLikeRequest;
import base.app.stats.EventTracker;
import app.model4.RefreshEvent;
import app.callback.HttpCallback;

import com.app.common.http.HttpManager;
import com.app.follow.activity.MyDynamicActivity;
import com.app.follow.adapter.DynamicAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.homepage.R;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.user.fra.BaseFra;
import com.app.view.EmptyLayout;

import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class DynamicChildFragment extends BaseFra implements VisibilityReceiver.Listener {
    /**
     * Milliseconds between receiving the first page and reporting its visible items in renderList.
     */
    private static final int SYNC_DELAY = 1000;

    /**
     * Source code read from the arguments; the values 5 and 7 change the empty text, the
     * empty-state views and the reported source.
     */
    public int fromSource = -1;
    public String feedUrl;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public EmptyLayout emptyLayout;
    /**
     * Items handed to the adapter; after any non-empty page its last entry is footerBean, which
     * loadData removes and appends again around each new page.
     */
    public final LinkedList<DynamicBean> beans = new LinkedList<DynamicBean>();
    /**
     * Trailing footer entry, given type 90 by loadData before it is appended.
     */
    public DynamicBean footerBean = new DynamicBean();

    public DynamicAdapter adapter;
    public boolean loading;
    public int selectedPosition = -1;
    public KewlPlayerVideoHolder videoHolder;

    public String userUid;

    public DynamicViewModel viewModel;

    /**
     * Set from the result's hasMore after each successful page, and reset to 0 on a first page.
     */
    public int page = 0;
    /**
     * True until the first result of a load arrives; while it is set, that result clears the
     * adapter first.
     */
    public boolean firstPage = true;

    /**
     * The lastId of the latest page, reset to an empty string on a first page.
     */
    public String nextCursor;

    public VisibilityReceiver receiver;
    public boolean visible;
    /**
     * Start of the current on-screen interval in milliseconds; 0 means no interval is open.
     */
    public long visibleStartTime;

    public EventTracker helper = new EventTracker();
    /**
     * Whether video sound is on; copied into every bean and into each new list request.
     */
    public boolean haveVoice = false;

    /**
     * Builds the fragment with the arguments that onCreateView reads; source is stored under
     * FROM_MYDYNAMIC_ACT.
     */
    public static DynamicChildFragment newInstance(String feed_url, String userUid, int source) {
        DynamicChildFragment fragment = new DynamicChildFragment();
        Bundle args = new Bundle();
        args.putString("FEED_URL", feed_url);
        args.putString("USER_UID", userUid);
        args.putInt("FROM_MYDYNAMIC_ACT", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but without USER_UID, so userUid is null and list requests are sent with
     * a null uid.
     */
    public static DynamicChildFragment newInstanceWithoutUid(String feed_url, int source) {
        DynamicChildFragment fragment = new DynamicChildFragment();
        Bundle args = new Bundle();
        args.putString("FEED_URL", feed_url);
        args.putInt("FROM_MYDYNAMIC_ACT", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies the sound setting: the video holder, if there is one, is set to half volume when
     * sound is enabled and muted otherwise, each bean records the flag, and the adapter redraws so
     * the items pick it up. The adapter is created in onCreateView, so this call needs that method
     * to have run first.
     */
    public final void setVoiceEnabled(boolean enabled) {
        haveVoice = enabled;
        for (int index = 0; index < beans.size(); index++) {
            Object object = beans.get(index);
            if (object instanceof DynamicBean) {
                DynamicBean organiBean = (DynamicBean) object;
                if (haveVoice && videoHolder != null) {
                    videoHolder.setVolume(0.5f, 0.5f);
                } else if (videoHolder != null) {
                    videoHolder.setVolume(0f, 0f);
                }
                organiBean.setHaveVoice(haveVoice);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The ViewModel is scoped to this fragment; onCreateView attaches the observer to it.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(DynamicViewModel.class);
        }
        // Paired with the unregister in onDestroy; this registration lets onEventMainThread
        // receive posted RefreshEvent objects.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dynamic_child_fragment, container, false);
        Bundle bundle = getArguments();
        feedUrl = bundle.getString("FEED_URL");
        fromSource = bundle.getInt("FROM_MYDYNAMIC_ACT");
        userUid = bundle.getString("USER_UID");

        recyclerView = mRootView.findViewById(R.id.dynamic_recyclerview);
        layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);

        emptyLayout = (EmptyLayout) mRootView.findViewById(R.id.dynamic_erro_layout);
        // Source 5 gets its own empty-list text; every other source uses the generic one.
        if (fromSource == 5) {
            emptyLayout.setTipText(getResources().getString(R.string.mine_other_dynamic_post));
        } else {
            emptyLayout.setTipText(getResources().getString(R.string.dynamic_no_yet));
        }
        emptyLayout.setTryErrorClick(new RetryClickListener(DynamicChildFragment.this));

        refreshLayout = mRootView.findViewById(R.id.dynamic_refresh);
        // The spinner shows from the start because loadData below sends its request right away;
        // its result handler turns the spinner off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        adapter = new DynamicAdapter(act, fromSource);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new DynamicItemListener(this));
        adapter.setCardCallback(new DynamicCardCallback(this));

        // An empty cursor asks for the first page; firstPage is still true, so the result clears
        // the adapter.
        loadData("");
        recyclerView.addOnScrollListener(new DynamicScrollListener(this, act));

        // The observer is bound to this fragment's lifecycle.
        if (viewModel != null) {
            final DynamicObserver observer = new DynamicObserver(this);
            viewModel.getDataLiveData().observe(this, observer);
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted RefreshEvent: it empties the adapter,
     * marks the next result as a first page and reloads from an empty cursor. If a load is already
     * running, loadData returns at once and the pending result is treated as the first page.
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (!isActivityAlive()) {
            return;
        }
        adapter.clearItems();
        firstPage = true;
        refreshLayout.setRefreshing(true);
        loadData("");
    }

    /**
     * Showing the fragment opens a new visible interval; hiding it reports the open interval and
     * closes it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setVisibleState(true);
        } else {
            reportVisibleDuration();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoHolder != null) {
            videoHolder.pause();
        }
        // The receiver is detached and unregistered while the fragment is paused, so sound changes
        // stop until onResume registers it again. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and the catch absorbs
        // that.
        VisibilityReceiver current = receiver;
        if (current != null && current.registered) {
            try {
                current.context.unregisterReceiver(current.broadcastReceiver);
                current.listener = null;
                current.registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same VisibilityReceiver is reused across resumes; only the first resume creates one,
        // with the host activity.
        if (receiver != null) {
            receiver.listener = this;
            receiver.register();
        } else {
            receiver = new VisibilityReceiver(act);
            receiver.listener = this;
            receiver.register();
        }
        setVisibleState(true);
    }


    /**
     * Records the visible flag; true starts a new interval at the current time, and false discards
     * the open interval without reporting it.
     */
    public void setVisibleState(final boolean visible) {
        this.visible = visible;
        if (visible) {
            visibleStartTime = System.currentTimeMillis();
        } else {
            visibleStartTime = 0L;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            setVisibleState(true);
        } else {
            reportVisibleDuration();
        }
    }

    /**
     * Reports the open interval from visibleStartTime to now and then closes it, so a second call
     * reports nothing. Source 5 is reported as 6; other sources pass through unchanged. Example: a
     * start of 10000 ms with now at 13500 ms reports that span, tagged 6 when fromSource is 5.
     */
    public void reportVisibleDuration() {
        if (visibleStartTime != 0L) {
            if (fromSource == 5) {
                MomentsStats.reportMomentLength(
                        visibleStartTime,
                        System.currentTimeMillis(),
                        1,
                        6);
            } else {
                MomentsStats.reportMomentLength(
                        visibleStartTime,
                        System.currentTimeMillis(),
                        1,
                        fromSource);
            }
        }
        visibleStartTime = 0L;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, which only pauses the player, onStop releases it fully: its callbacks
        // are cleared before release, and the field is nulled so that a later onPause or
        // setVoiceEnabled skips it.
        if (videoHolder != null) {
            videoHolder.pause();
            if (videoHolder != null) {
                videoHolder.setLoadingCallback(null);
                videoHolder.setCallback(null);
                videoHolder.release();
                videoHolder = null;
            }
        }

        // Skipped while the fragment is hidden, because onHiddenChanged already reported the
        // interval when the fragment was hidden.
        if (!isHidden() && visible) {
            reportVisibleDuration();
        }
    }

    // 根据回调的数值切换视频的声音开关
    @Override
    public void onVisibilityChanged(final int count) {
        // Sound follows count: 0 turns it off if it is on, and any other value turns it on if it
        // is off. Nothing changes while the fragment is not visible or its activity is gone.
        // Example: counts 2, 0, 3 give on, off, on.
        if (!isActivityAlive()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (count == 0) {
            if (haveVoice) {
                setVoiceEnabled(!haveVoice);
            }

        } else {
            if (!haveVoice && count != 0) {
                setVoiceEnabled(!haveVoice);
            }
        }
    }


    /**
     * Sends one list request from next_cursor and handles its result on the UI thread. Code 1
     * carries a DynamicListResult whose items are appended. Code 4 and any other code leave beans
     * as they are and show either the bottom status or the empty state, depending on whether beans
     * already holds items. On a first page, only codes 1 and 4 reset page and nextCursor.
     */
    public final void loadData(String next_cursor) {
        if (!isActivityAlive()) {
            return;
        }
        // One list request at a time; the result handler below clears the flag.
        if (loading) {
            return;
        }

        loading = true;

        DynamicListMessage request = new DynamicListMessage(feedUrl, userUid, next_cursor, null, null, haveVoice, new HttpCallback() {
            @Override
            public void onResult(final int code, final Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        if (code == 1) {
                            DynamicListMessage.DynamicListResult result = (DynamicListMessage.DynamicListResult) object;
                            final List<DynamicBean> list = result.beans;
                            if (firstPage) {
                                firstPage = false;
                                page = 0;
                                nextCursor = "";

                                adapter.clearItems();
                                // The visible-items report runs SYNC_DELAY ms later, after
                                // setItems further down in this same callback has filled the
                                // adapter.
                                mBaseHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        renderList(list);
                                    }
                                }, SYNC_DELAY);
                            }
                            // hasMore is stored in page as it comes; lastId becomes the cursor for
                            // the next request.
                            page = result.hasMore;
                            nextCursor = result.lastId;

                            if (list != null) {
                                // Example: beans [A, B, footer] and a page [C] give [A, B, C,
                                // footer]; when beans is empty the remove is skipped, and a page
                                // [C] gives [C, footer].
                                if (list.size() > 0) {
                                    footerBean.setType(90);
                                    if (beans.size() > 0) {
                                        beans.remove(beans.size() - 1);
                                    }
                                    beans.addAll(list);
                                    beans.add(footerBean);
                                }
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            setEmptyState(DynamicChildFragment.this, View.GONE);


                            // An empty page leaves beans untouched; the bottom status shows if
                            // earlier pages exist, and the empty layout shows otherwise.
                            if (list == null || list.size() == 0) {
                                if (beans != null && beans.size() != 0) {
                                    adapter.setBottomStatus(1);
                                } else {
                                    setEmptyState(DynamicChildFragment.this, View.VISIBLE);
                                }
                            } else {
                                adapter.setBottomStatus(1);
                                adapter.setItems(beans);
                            }
                        } else if (code == 4) {
                            // On a first page, code 4 also empties the adapter before the check
                            // below, which looks only at beans.
                            if (firstPage) {
                                firstPage = false;
                                page = 0;
                                nextCursor = "";
                                adapter.clearItems();
                            }
                            hideLoading();
                            if (beans != null && beans.size() != 0) {
                                adapter.setBottomStatus(1);
                            } else {
                                setEmptyState(DynamicChildFragment.this, View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (firstPage) {
                                firstPage = false;
                            }
                            if (beans != null && beans.size() != 0) {
                                adapter.setBottomStatus(1);
                            } else {
                                setEmptyState(DynamicChildFragment.this, View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Reports the moments in list against the current recycler view, tagged with this fragment's
     * name and fromSource.
     */
    public final void renderList(List<DynamicBean> list) {
        MomentsStats.reportVisibleMoments("DynamicChildFragment", fromSource, recyclerView, list);
    }

    /**
     * Shows or hides the empty layout. For source 7 the host MyDynamicActivity's post bottom view
     * follows it, and for source 5 the retry control does too.
     */
    public static void setEmptyState(DynamicChildFragment fra, int state) {
        fra.emptyLayout.setVisibility(state);
        if (fra.fromSource == 7) {
            Activity act = fra.act;
            if (act instanceof MyDynamicActivity) {
                ((MyDynamicActivity) act).postBottomView.setVisibility(state);
            }
        }
        if (fra.fromSource == 5) {
            fra.emptyLayout.setErrorTryVisible(state);
        }
    }

    /**
     * These static accessors let the listener and callback objects reach the fragment's list
     * report, host activity and handler.
     */
    public static void showList(DynamicChildFragment fra, List list) {
        fra.renderList(list);
    }

    public static Activity requireAct(DynamicChildFragment fra) {
        return fra.act;
    }

    public static Activity hostActOf(DynamicChildFragment fra) {
        return fra.act;
    }

    public static Handler handlerOf(DynamicChildFragment fra) {
        return fra.mBaseHandler;
    }

    /**
     * Sends a like request for the item at position along with its current liked state; position
     * must be a valid index into beans. This sets loading, so list loads and deletes return early
     * until something clears it.
     */
    public static void toggleLike(final DynamicChildFragment fra, final int position) {
        if (!fra.isActivityAlive() || fra.loading) {
            return;
        }
        fra.loading = true;
        final DynamicBean bean = fra.beans.get(position);
        FeedLikeRequest request =
                new FeedLikeRequest(bean.getFeed_id(), bean.getIs_liked(), new LikeCallback(fra, bean));
        HttpManager.getInstance().sendMessage(request);
    }

    public static void updateFollowState(final DynamicChildFragment fra, final String uid, final int isFol) {
        // Sets the follow state on every item whose user uid matches, then redraws. The loop stops
        // one short of the end to leave out the trailing footer: with [A, B, footer] it checks
        // indices 0 and 1.
        for (int i = 0; i < (fra.beans.size() - 1); i++) {
            UserInfo userInfo = fra.beans.get(i).getUser();
            if (userInfo == null) {
                continue;
            }
            if (TextUtils.equals(userInfo.getUid(), uid)) {
                userInfo.setIs_follow(isFol);
            }
        }
        fra.adapter.notifyDataSetChanged();
    }

    /**
     * Sends a delete request for the DynamicBean at position; DeleteCallback receives the
     * fragment, the item and its position. An out-of-range position sends nothing.
     */
    public static void deleteDynamic(final DynamicChildFragment fra, final int position) {
        if (!fra.isActivityAlive() || fra.loading) {
            return;
        }
        fra.loading = true;

        if (fra.beans != null && position < fra.beans.size()) {
            final Object object = fra.beans.get(position);
            if (object instanceof DynamicBean) {
                DynamicDeleteRequest request =
                        new DynamicDeleteRequest(((DynamicBean) object).getFeed_id(), new DeleteCallback(fra, object, position));
                HttpManager.getInstance().sendMessage(request);
            }
        }
    }
}
