/*
 * Shows the users who liked a feed in a list backed by a LikeData object, which must be set
 * through setLikeData before the view is created, because onViewCreated builds the adapter from it
 * and calls loadLikes right away. loadLikes sends at most one LikeRequest at a time through
 * HttpManager, passing a local HttpCallback to a LikeCallback together with likeData. That
 * HttpCallback switches the empty layout, the load-more header and the parent
 * CommentLikeFragment's like count. updateSelfLike edits the same like list on the base handler
 * when the current user likes or unlikes. The argument bundle supplies the feed and the source
 * value that picks text colors.
 */
package com.app.dynamic.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.app.account.session.UserSession;
import app.callback.HttpCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import base.core.dynamic.request.LikeRequest;
import com.app.dynamic.view.fragment.LikeCallback;
import base.core.dynamic.data.LikeData;
import base.app.dynamic.view.adapter.LikeListAdapter;

import base.core.dynamic.ui.listener.LikeScrollListener;
import base.core.dynamic.ui.listener.LikeTouchListener;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.presenter.bo.LikeConfig;
import com.app.dynamic.view.activity.CommentCountListener;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.fra.BaseFra;

import java.util.List;

public class ReplayLikeFragment extends BaseFra {
    /**
     * Header row inflated from item_load_more; tapping it goes through ReplayLikeFragment$3 to
     * loadLikes.
     */
    public View loadMoreView = null;
    /**
     * Starts hidden; shown on the first load when the target id exceeds ten, and hidden again when
     * all likes are loaded, on result 4, or when the list becomes empty.
     */
    public View loadMoreContainer = null;
    public TextView loadMoreText = null;
    public TextView loadMoreDivider = null;
    public TextView emptyText = null;
    public ViewGroup emptyLayout = null;
    public ListView listView = null;
    public FeedBO feed = null;
    public LikeData likeData = null;
    public LikeListAdapter adapter = null;
    public DetailListener detailListener;
    /**
     * Read from the param_source argument with default 1; values 1 and 2 select text and divider
     * colors, and any other value keeps the layout's colors.
     */
    public int source;
    public boolean loaded = true;
    /**
     * True until the first LikeConfig result, which alone may reveal the load-more row and ask the
     * parent to scroll.
     */
    public boolean firstLoad = true;
    public boolean userVisible = true;

    /**
     * Static accessor that lets the anonymous callback reach the base class's act field for the
     * failure toast.
     */
    public static Activity fragmentActivity(ReplayLikeFragment fragment) {
        return fragment.act;
    }

    /**
     * Static entry point for ReplayLikeFragment$3; a tap while a request is still marked loading
     * is dropped by loadLikes.
     */
    public static void onLoadMoreClick(ReplayLikeFragment fragment) {
        fragment.loadLikes();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, source stays 0 and feed stays null, so neither color branch below
        // runs.
        if (getArguments() != null) {
            // With arguments but no param_source key, source defaults to 1.
            source = getArguments().getInt("param_source", 1);
            feed = getArguments().getParcelable("param_feed");
            feed.init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_like, container, false);

        emptyLayout = rootView.findViewById(R.id.layout_be_first_like);
        emptyText = rootView.findViewById(R.id.txt_be_first_like);
        listView = rootView.findViewById(R.id.list_likes);
        listView.setOnScrollListener(new LikeScrollListener(this));
        listView.setOnTouchListener(new LikeTouchListener(this));

        // Inflated with the application context and no parent, so it only joins the list when
        // addHeaderView attaches it.
        loadMoreView = LayoutInflater.from(AppState.application).inflate(R.layout.item_load_more, null);
        loadMoreContainer = loadMoreView.findViewById(R.id.layout_load_more_container);
        loadMoreText = loadMoreView.findViewById(R.id.txt_load_more);
        loadMoreDivider = loadMoreView.findViewById(R.id.txt_load_more_divider);
        loadMoreText.setText(R.string.load_more_like);

        // Source 2 and source 1 each get their own text and divider color pair.
        if (source == 2) {
            loadMoreText.setTextColor(0xffffffff);
            loadMoreDivider.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
        } else if (source == 1) {
            loadMoreText.setTextColor(Color.parseColor("#99333333"));
            loadMoreDivider.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
        }

        loadMoreView.setOnClickListener(new ReplayLikeFragment$3(this));
        // Hidden until the first successful load reports a target id above ten.
        loadMoreContainer.setVisibility(View.GONE);
        listView.addHeaderView(loadMoreView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (source == 2) {
            emptyText.setTextColor(0xffffffff);
        } else if (source == 1) {
            emptyText.setTextColor(Color.parseColor("#99333333"));
        }
        // likeData must already be set; the adapter is built with it here and loadLikes reads its
        // fields directly.
        adapter = new LikeListAdapter(act, likeData, source);
        listView.setAdapter(adapter);

        // Initial request; its first LikeConfig result clears firstLoad.
        loadLikes();

        super.onViewCreated(view, savedInstanceState);
    }


    /*   更新自己的赞   */
    public void updateSelfLike(final boolean like) {
        // Posted to mBaseHandler, so the list and the views change on that handler's thread, in
        // order with other posted work.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                List<LikeBO> likes = likeData.getLikes();
                // A clone of the session account supplies uid, nickname, face and sex; sex must be
                // an integer string, or parseInt throws.
                AccountInfo myInfo = UserSession.instance.getAccountInfo().clone();
                // Liking appends a new entry at the end; unliking removes entries whose user id
                // equals the current uid.
                if (like) {
                    LikeBO like = new LikeBO();
                    like.setUserId(myInfo.uid);
                    like.setNickname(myInfo.nickname);
                    like.setAvatar(myInfo.face);
                    like.setUserId(myInfo.uid);
                    like.setSex(Integer.parseInt(myInfo.sex));
                    like.setAvatar(myInfo.face);
                    likes.add(like);
                } else {
                    if (likes.size() != 0) {
                        for (int i = 0; i < likes.size(); i++) {
                            if (TextUtils.equals(likes.get(i).getUserId(), myInfo.uid)) {
                                likes.remove(i);
                            }
                        }
                    }
                }

                // An empty list shows the empty layout and hides the load-more row, since there is
                // nothing left to page.
                if (likes.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (loadMoreContainer != null) {
                        loadMoreContainer.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final void loadLikes() {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onResult(int result, Object resultObj) {
                // Result 1 updates the views from a LikeConfig, result 2 shows the
                // connection-failure toast, result 4 marks the list empty, and any other code is
                // ignored.
                switch (result) {
                    case 1:
                        if (resultObj != null && resultObj instanceof LikeConfig) {
                            LikeConfig likeConfig = (LikeConfig) resultObj;
                            // A nonzero target id hides the empty layout; zero shows it.
                            if (likeConfig.getTargetId() != 0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            Fragment parentFragment = getParentFragment();
                            if (detailListener != null) {
                                likeConfig.getTargetId();
                                DetailListener listener = (CommentCountListener) detailListener;
                            }

                            // The target id becomes the like count on the parent's tabs, for
                            // example 25 sets the like number to 25.
                            if (parentFragment != null && parentFragment instanceof CommentLikeFragment) {
                                ((CommentLikeFragment) parentFragment).getTabsView()
                                        .setLikeNum(likeConfig.getTargetId());
                            }

                            // First LikeConfig result only: a target id of 25 reveals the
                            // load-more row, while 10 leaves it hidden; the parent also scrolls to
                            // the reply area just once.
                            if (firstLoad) {
                                firstLoad = false;
                                if (likeConfig.getTargetId() > 10) {
                                    if (loadMoreContainer != null) {
                                        loadMoreContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (parentFragment != null && parentFragment instanceof CommentLikeFragment) {
                                    ((CommentLikeFragment) parentFragment).scrollToReplay();
                                }
                            }

                            // Hides load-more once the loaded list reaches the parent feed's like
                            // count, for example 25 loaded of 25.
                            if (parentFragment != null && parentFragment instanceof CommentLikeFragment) {
                                if (likeData.getLikes().size() >= ((CommentLikeFragment) parentFragment).feed
                                        .getLikeCount()) {
                                    if (loadMoreContainer != null) {
                                        loadMoreContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Runs for every result 1, even when resultObj is not a LikeConfig.
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        ToastUtils.show(fragmentActivity(ReplayLikeFragment.this), R.string.connect_failure, 0);
                        break;
                    case 4:
                        // Load-more is hidden only while the host activity is still alive, but the
                        // empty layout is shown in every case.
                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            if (loadMoreContainer != null) {
                                loadMoreContainer.setVisibility(View.GONE);
                            }
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }
        };
        // Only one like request at a time; the first loaded like marks where the next page starts
        if (!likeData.loading) {
            // Set before sending, so taps that arrive before the flag is cleared start no
            // duplicate request.
            likeData.loading = true;
            // Source type, feed id, user id and feed type come from likeData's own feed, not from
            // this fragment's feed field.
            LikeRequest request = new LikeRequest(likeData.sourceType, likeData.feed.getFeedId(),
                    likeData.feed.getUserId(),
                    likeData.likeList.getList().size() == 0 ? 0L
                            : ((LikeBO) likeData.likeList.getList().get(0)).sequence,
                    likeData.feed.getFeedType(), new LikeCallback(likeData, callback));
            HttpManager.getInstance().sendMessage(request);
        }
    }


    public void scrollToBottom() {
        // Does nothing before onCreateView has assigned listView.
        if (listView != null) {
            listView.setSelection(listView.getBottom());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Must be called before onViewCreated, which builds the adapter from whatever likeData holds
     * at that moment.
     */
    public void setLikeData(LikeData likeData) {
        this.likeData = likeData;
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }
}
