/*
 * Social-share page inside the invite dialog: it shows share targets in a 4-column grid and
 * answers the inherited share machinery's queries about the room being shared. onCreateView
 * inflates the root once; onViewCreated wires a ShareAdapter whose clicks go to
 * LiveRoomShareListener, then initData fills it from the inherited shareList. ShareVideoFragment
 * sets videoInfo8, isPublic and the share fields. onCreate builds a ShareMgr from getSnsType()
 * only if none exists yet. Activity results are forwarded to that ShareMgr, and onResume reports a
 * pending share and clears the loading state.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.ScheduleStatsTask;
import app.letter.chat.StatsReporter;

import app.ui.toast.ThreadUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.share.ShareAdapter;
import com.ralviria.recordlib.service.util.LogHelper;

public class LiveRoomShareFragment extends DirectShareUIFragment {

    public RecyclerView recyclerView;

    /**
     * Room being shared. While null, getSnsType returns 0 unless shareCount is set, and
     * onShareFinished posts no stats.
     */
    public VideoDataInfo videoInfo8;
    public View loadingView;

    public interface ShareCallback {
    }

    public ShareCallback shareCallback;

    public static final int DEFAULT_SHARE_TYPE = 0;
    public ShareAdapter shareAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only on the first call and kept in mRootView, so later calls return
        // the same view. The empty click listener makes the root clickable, so it takes taps
        // itself.
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.fra_vcall_invite_social, null);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return mRootView;
    }

    @Override
    public int getShareSourceType() {
        return shareStep;
    }

    @Override
    public int getShareScene() {
        return shareSource;
    }

    @Override
    public int getSnsType() {
        // A nonzero shareCount, set through ShareVideoFragment.setShareType, wins over the derived
        // value. Otherwise: no video gives 0, a public room 205, isStatusZero() true gives 201,
        // the current user's own room 202, and anyone else's room 206. For example, a non-public
        // room with isStatusZero() false owned by another user yields 206.
        if (shareCount != 0){
            return shareCount;
        }
        if (videoInfo8 == null) {
            return 0;
        }
        if (isPublic) {
            return 205;
        } else if (videoInfo8.isStatusZero()) {
            return 201;
        } else {
            if (TextUtils.equals(videoInfo8.userId, AccountManager2.INSTANCE.getUserId())) {
                return 202;
            } else {
                return 206;
            }
        }
    }

    @Override
    public VideoDataInfo getVideoInfo2() {
        return videoInfo8;
    }

    @Override
    public void onShareFinished(int type) {
        // Stats are posted only for a known, non-public room; the platform id is derived from the
        // share type passed in.
        if (videoInfo8 != null && !isPublic) {
            ThreadUtils.post(new ScheduleStatsTask(new StatsReporter(), videoInfo8.subtitleA, videoInfo8.subtitleB,
                    ShareUtils.getPlatformId(type)));
        }
    }

    @Override
    public void setSharing(boolean isSharing) {
        // loadingView is set in onViewCreated, so calls before then change nothing.
        if (loadingView != null) {
            loadingView.setVisibility(isSharing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = mRootView.findViewById(R.id.layout_loading);
        recyclerView = mRootView.findViewById(R.id.recycler_view);
        // Four share targets per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        shareAdapter = new ShareAdapter(getActivity());
        shareAdapter.textColor = Color.parseColor("#FF999999");
        shareAdapter.shareListener = new LiveRoomShareListener(this);
        recyclerView.setAdapter(shareAdapter);

        // initData needs shareAdapter, so it must run after the adapter is created above.
        initData();
    }

    public final void initData() {
        // buildShareList refills the inherited shareList first; the filter below then edits that
        // list in place before handing it to the adapter.
        buildShareList();
        if (shareAdapter != null) {
            // a private room keeps only the share item of type 114
            if (videoInfo8 != null && videoInfo8.isPvt == 2) {
                // Walking backwards keeps the indexes of unvisited items valid while removing. For
                // example, ids [101, 114, 113] lose index 2 and then index 0, leaving [114].
                for (int i = shareList.size() - 1; i >= 0; i--) {
                    if (shareList.get(i).id != 114) {
                        shareList.remove(shareList.get(i));
                    }
                }
                shareAdapter.setShareItems(shareList);
            } else {
                shareAdapter.setShareItems(shareList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to this screen, the share is reported unless shareTo is 100, 101 or 113.
        // Resetting shareStarted afterwards means a later resume passes false.
        if (shareTo != 100 && shareTo != 101 && shareTo != 113) {
            reportShared(shareStarted);
        }
        shareStarted = false;
        setSharing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d("share","LiveRoomShareFragment onActivityResult requestCode = "+requestCode+", resultCode = "+resultCode);
        // If no ShareMgr exists yet, the result is ignored.
        if (shareMgr != null) {
            shareMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setVideoData in ShareVideoFragment may already have built a ShareMgr. Only when none
        // exists is one created here, with the sns type computed from the fields set so far.
        if (shareMgr == null) {
            shareMgr = new ShareMgr(this, getSnsType());
        }
    }
}
