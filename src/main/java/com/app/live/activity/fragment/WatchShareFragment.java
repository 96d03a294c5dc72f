/*
 * Shows a grid of share targets for a video and relays share events. showShareData stores the
 * video, creates the ShareMgr on first use, builds shareList and shows at most eight targets. If
 * the list is longer, it also reveals the more icon, and tapping that icon shows the full list.
 * updateShareGrid gives the RecyclerView a fixed height of 76dp per row. onResume hides the
 * loading dialog, reports whether a share was started unless the target was 100, 101 or 113, and
 * then clears that flag.
 */
package com.app.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AdStatistics;
import app.callback.DensityUtil;
import app.live.listener.SelectionListener;
import app.resources.ResourceProvider;
import app.jsbridge.ScheduleStatsTask;
import app.letter.chat.StatsReporter;
import app.ui.toast.ThreadUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.live.utils.ShareUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.util.LoadingDlgManager;
import com.app.user.share.ShareAdapter;
import com.torrovex.video.chat.activity.CommonShareListener;

import java.util.LinkedList;
import java.util.Objects;

public class WatchShareFragment extends DirectShareUIFragment {
    public static final int DEFAULT_SHARE_TYPE = 0;

    public TextView titleText;
    public RecyclerView shareRecyclerView;
    public ShareAdapter shareAdapter;
    public View moreIconView;
    public boolean isExpanded;
    public ShareActionListener actionListener;
    public VideoDataInfo videoInfo6;
    public LoadingDlgManager loadingDialog;

    @Override
    public int getSnsType() {
        // A non-zero shareCount wins. Otherwise the result is 201 when isStatusZero() holds, 202
        // when the video's userId matches the signed-in user, and 206 in all other cases.
        // videoInfo6 must already be set, as showShareData does before calling this.
        return shareCount != 0 ? shareCount : (videoInfo6.isStatusZero() ? 201 : (TextUtils.equals(videoInfo6.userId, AccountManager2.INSTANCE.getUserId()) ? 202 : 206));
    }

    @Override
    public int getShareSourceType() {
        // Returns the inherited shareStep, and getShareScene returns shareSource, so the field
        // names differ from the getter names.
        return shareStep;
    }

    @Override
    public int getShareScene() {
        return shareSource;
    }

    @Override
    public VideoDataInfo getVideoInfo2() {
        return videoInfo6;
    }

    @Override
    public void onShareFinished(int platform) {
        // Without a video nothing is reported.
        if (videoInfo6 == null) {
            return;
        }
        int flag = ShareMgr.DEFAULT_FLAG;
        int snsId = ShareUtils.getPlatformId(platform);
        StatsReporter reporter = new StatsReporter();
        // Posts a ScheduleStatsTask through ThreadUtils with both subtitles and the platform id
        // from ShareUtils.
        ThreadUtils.post(new ScheduleStatsTask(reporter,
                videoInfo6.subtitleA,
                videoInfo6.subtitleB,
                snsId));
        // When a listener is set, it must be a CommonShareListener whose fragment is non-null.
        // Otherwise the cast or requireNonNull throws. The same holds in the other callbacks
        // below.
        if (actionListener != null) {
            Objects.requireNonNull(((CommonShareListener) actionListener).fragment);
        }

    }

    @Override
    public void onShareProgress(int progress) {
        if (actionListener != null) {
            Objects.requireNonNull(((CommonShareListener) actionListener).fragment);
        }

    }

    @Override
    public void onShareCanceled() {
        if (actionListener != null) {
            Objects.requireNonNull(((CommonShareListener) actionListener).fragment);
        }
    }

    @Override
    public void setSharing(boolean sharing) {
        // The dialog is created on the first true and reused afterwards. A false before any true
        // does nothing.
        if (sharing) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDlgManager(getActivity());
            }
            loadingDialog.setMessageRes(R.string.photostrim_tag_str_loading);
            loadingDialog.show();
        } else {
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (actionListener != null) {
            Objects.requireNonNull(((CommonShareListener) actionListener).fragment);
        }
    }

    public final void updateShareGrid() {
        // Uses eight columns when expanded and four otherwise, and rounds rows up. For example, 10
        // items in 4 columns give 2 + 1 = 3 rows and a height of 3 × 76dp = 228dp.
        int columnCount = isExpanded ? 8 : 4;
        int count = shareAdapter.shareItems.size();
        int rowCount = count / columnCount + (count % columnCount == 0 ? 0 : 1);
        if (shareRecyclerView != null && shareAdapter != null) {
            shareRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
            shareRecyclerView.setAdapter(shareAdapter);
            // Each row is 76dp high
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(76.0f) * rowCount);
            shareRecyclerView.setLayoutParams(layoutParams);
        }
    }

    public void showShareData(VideoDataInfo data, int from) {
        videoInfo6 = data;

        if (shareMgr == null) {
            // The ShareMgr is created once, and the mode passed as from is written to it on every
            // call.
            shareMgr = new ShareMgr(this, shareCount != 0 ? shareCount : getSnsType());
        }
        shareMgr.shareMode = from;

        // shareList is rebuilt before the alive check, so it is current even when the views are
        // left untouched.
        buildShareList();

        if (!isActivityAlive()) {
            return;
        }

        isExpanded = false;
        // Only the first eight entries are taken and null ones are skipped, so fewer than eight
        // may show. The rest appear after the more icon is tapped.
        if (shareList.size() > 8) {
            moreIconView.setVisibility(View.VISIBLE);
            LinkedList<ShareTargets.ShareTarget> shareItems = new LinkedList<>();
            for (int i = 0; i < 8; i++) {
                ShareTargets.ShareTarget target = shareList.get(i);
                if (target != null) {
                    shareItems.add(target);
                }
            }
            if (shareAdapter != null) {
                shareAdapter.setShareItems(shareItems);
            }
        } else {
            moreIconView.setVisibility(View.GONE);
            if (shareAdapter != null) {
                shareAdapter.setShareItems(shareList);
            }
        }
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        updateShareGrid();
    }

    @Override
    public boolean isShow() {
        // mRootView must already be inflated, or this throws.
        return mRootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareMgr != null) {
            shareMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface ShareActionListener {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and returned again if the view is recreated.
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.fragment_watch_share, null);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        if (shareMgr != null) {
            shareMgr.onResumeShare();
            shareMgr.destroyShare();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the foreground hides any dialog left showing by setSharing(true).
        setSharing(false);

        // Targets 100, 101 and 113 are not reported here. For any other target, reportShared
        // receives the started flag, which is then cleared so one share is counted once.
        if (shareTo != 100
                && shareTo != 101
                && shareTo != 113) {
            reportShared(shareStarted);
        }
        shareStarted = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = (TextView) mRootView.findViewById(R.id.tv_watch_share_title);
        TextView shareNumView = (TextView) mRootView.findViewById(R.id.tv_share_num);
        shareRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        moreIconView = mRootView.findViewById(R.id.more_icon);
        shareAdapter = new ShareAdapter(getActivity());
        // Item selections go to a SelectionListener bound to this fragment.
        shareAdapter.shareListener = new SelectionListener(this);

        moreIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the whole shareList with the current column count, and updateShareGrid
                // adds rows to fit.
                moreIconView.setVisibility(View.GONE);
                shareAdapter.setShareItems(shareList);
                updateShareGrid();
            }
        });

        // A non-empty share string at index 1 replaces the default dialog text.
        String shareTitle = AdStatistics.getShareString(1);
        titleText.setText(TextUtils.isEmpty(shareTitle) ? ResourceProvider.getInstance().getString(R.string.share_dialog_content) : shareTitle);
    }
}
