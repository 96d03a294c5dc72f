/*
 * Share board for a link and image passed in as arguments, shown in a four-column grid that starts
 * collapsed. onViewCreated builds a ShareMgr with sns type 226 and wraps share_url and
 * share_capture in a new VideoDataInfo, which getVideoInfo2 returns. It then builds shareList and
 * hands it to OtherShareAdapter. Tapping a target stores its code in shareTo and goes through the
 * inherited onClick, and the load-more button reveals every item once. setSharing shows or
 * dismisses a loading dialog created on first use, and onResume always dismisses it.
 */
package com.app.live.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.OtherShareAdapter;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import app.support.AdStatistics;
import app.push.IntCallback;
import com.app.user.login.view.util.LoadingDlgManager;
import com.app.view.BaseImageView;
import app.resources.ResourceProvider;

/**
 * 其他分享业务
 */
public class OtherShareFragment extends DirectShareUIFragment {
    public static final int zeroCode = 0;
    public BaseImageView loadMoreButton;
    public RecyclerView recyclerView;
    public TextView titleView;
    /**
     * Set once by the load-more button and never reset, so the board stays expanded for the rest
     * of the view's life.
     */
    public boolean expanded = false;
    public OtherShareAdapter adapter;
    public VideoDataInfo videoInfo5; // 分享用的信息
    public LoadingDlgManager loadingManager;

    @Override
    public int getShareScene() {
        return shareSource;
    }

    /**
     * Always reports source type 30, whatever the share step.
     */
    @Override
    public int getShareSourceType() { return 30;  }

    @Override
    public VideoDataInfo getVideoInfo2() {
        return videoInfo5;
    }

    @Override
    public void onShareFinished(int ret) {
    }

    /**
     * The dialog is built on the first true and reused after that; false before any true does
     * nothing.
     */
    @Override
    public void setSharing(boolean sharing) {
        if (sharing) {
            if (loadingManager == null) {
                loadingManager = new LoadingDlgManager(getActivity());
            }
            loadingManager.setMessageRes(R.string.photostrim_tag_str_loading);
            loadingManager.show();
        } else {
            if (loadingManager == null) {
                return;
            }
            loadingManager.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareMgr != null) {
            shareMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getSnsType() {
        return 226;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once with no parent; later calls reuse mRootView.
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.dialog_share_other, null);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        if(shareMgr != null) {
            shareMgr.onResumeShare();
            shareMgr.destroyShare();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any loading dialog left up by a share every time the fragment resumes.
        setSharing(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.share_title_tv);
        recyclerView = view.findViewById(R.id.share_other_list);
        loadMoreButton = view.findViewById(R.id.share_other_load);
        GridLayoutManager layoutManager  = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);

        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard makes repeated taps do nothing; showAll is set on the adapter before
                // notifyDataSetChanged, and the button then hides itself.
                if (!expanded) {
                    expanded = true;
                    adapter.showAll = true;
                    adapter.notifyDataSetChanged();
                    loadMoreButton.setVisibility(View.GONE);
                }
            }
        });

        // 226 matches getSnsType.
        this.shareMgr = new ShareMgr(this, 226);
        // shareMode is set to 0 immediately after construction, before any target can be tapped.
        this.shareMgr.shareMode = 0;
        // 准备信息
        Bundle bd = getArguments();
        // The arguments must carry share_url and share_capture. Both are written into a
        // VideoDataInfo built from an empty string, and refresh runs only after both are set.
        String shareURL = bd.getString("share_url");
        String shareCapture = bd.getString("share_capture");
        videoInfo5 = new VideoDataInfo("");
        videoInfo5.proxy.access_shareurl(shareURL, 2);
        videoInfo5.proxy.access_videocapture(shareCapture, 2);
        videoInfo5.refresh();
        buildShareList();
        // The button appears only when there are more than 8 targets, which is two full rows of 4;
        // with 8 or fewer it keeps its layout visibility.
        if (shareList != null && shareList.size() > 8) {
            loadMoreButton.setVisibility(View.VISIBLE);
        }
        adapter = new OtherShareAdapter(shareList);
        // A gap of 20 dp between rows, with a span of 4 to match the grid.
        recyclerView.addItemDecoration(new SpaceItemDecoration(20, 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // shareTo is stored before the inherited onClick is called with the root view, so that
        // call sees the chosen target code.
        adapter.listener = new IntCallback() {
            @Override
            public void onResult(int shareTo) {
                OtherShareFragment.this.shareTo = shareTo;
                onClick(mRootView);
            }
        };

        String adx_title = AdStatistics.getShareString(4);
        titleView.setText(TextUtils.isEmpty(adx_title)?ResourceProvider.getInstance().getString(R.string.other_shareboard_title):adx_title);
    }

    /**
     * Adds only a top offset: none for the first spanCount positions, and space dp converted to
     * pixels for every later item.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int space; // 记录子View间的间隔
        public int spanCount;
        public SpaceItemDecoration(int space, int spanCount) {
            this.space = space;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int  itemPosition = parent.getChildLayoutPosition(view);
            int  childSizes = parent.getChildCount();
            // Positions 0 to spanCount-1 make up the first row. Other items get space × density +
            // 0.5, truncated; 20 dp at density 2.0 gives 40.5, cast to 40 px.
            if (itemPosition < spanCount) { //为第1行时顶部不设置间隔
                outRect.top  = 0;
            } else {
                //不为第1行时顶部设置间隔
                outRect.top = (int) (space * ResourceProvider.getInstance().getDisplayMetrics().density + 0.5F);
            }
        }
    }
}
