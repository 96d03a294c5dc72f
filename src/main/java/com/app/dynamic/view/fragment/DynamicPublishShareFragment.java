/*
 * Share step shown after a post is published: a group button plus up to three share channels
 * picked from the share manager's list. The view is built once and kept in mRootView. Building it
 * also sends a request for the user's own groups, answered through DynamicPublishResultListener.
 * When setSharing(false) brings pendingRequests to zero, the published post is pushed through
 * DynamicLiveData into the activity's DynamicViewModel, and the activity finishes with result -1.
 */
package com.app.dynamic.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.dynamic.view.adapter.DynamicPublishShareAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.impl.livedata.DynamicLiveData;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;

import app.group.request.GroupListOwnRequest;

import java.util.ArrayList;

import app.util2.PrefsStore;

import app.common.helper.AppHelper;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.dynamic.listener2.DynamicPublishResultListener;

/**
 * 发表动态成功后的分享页面
 */
public class DynamicPublishShareFragment extends DirectShareUIFragment {

    public static final int DEFAULT_FLAG = 0;
    public BaseImageView mFamilyBtn;
    public RecyclerView mShareList;
    public DynamicPublishShareAdapter mAdapter;
    public VideoDataInfo mVideoInfo;
    public ArrayList<ShareTargets.ShareTarget> mShareItems = new ArrayList<ShareTargets.ShareTarget>();
    /**
     * The activity closes only when a setSharing(false) call moves this from 1 to exactly 0.
     */
    public int pendingRequests = 0;
    public DynamicBean mDynamicBean;
    /**
     * Gates selecting the group button: 1 shows a try-later toast, 2 shows a no-group toast, and
     * any other value allows it. It starts at 1, so selection is refused until another value is
     * stored.
     */
    public int mFamilyStatus = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView survives view recreation, so the channel list and the group request run only
        // on the first build.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_dynamic_publish_share, container, false);
            mFamilyBtn = (BaseImageView) mRootView.findViewById(R.id.img_group);
            mFamilyBtn.setImageResource(R.drawable.selector_share_group);
            mFamilyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only turning the button on is gated. Turning it off always goes through.
                    if (!mFamilyBtn.isSelected()) {
                        if (mFamilyStatus == 1) {
                            ToastUtils.showResource(AppState.application, R.string.try_later, DEFAULT_FLAG);
                            return;
                        } else if (mFamilyStatus == 2) {
                            ToastUtils.showResource(AppState.application, R.string.no_fam, DEFAULT_FLAG);
                            return;
                        }
                    }
                    mFamilyBtn.setSelected(!mFamilyBtn.isSelected());
                }
            });
            mShareList = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            mAdapter = new DynamicPublishShareAdapter();
            mShareList.setAdapter(mAdapter);

            // 227 matches the sns type this fragment reports from getSnsType.
            shareMgr = new ShareMgr(this, 227);
            for (int i = 0; i < shareMgr.shareItems.size(); ++i) {
                ShareTargets.ShareTarget target = shareMgr.shareItems.get(i);
                if (target != null) {
                    // Target 112 depends on the share manager, the others on an installed package
                    boolean available = target.id == 112 ? shareMgr.isHelperReady()
                            : TextUtils.isEmpty(target.packageName)
                            || AppHelper.isPackageInstalled(target.packageName)
                            || AppHelper.isPackageInstalled(target.alternatePackageName);
                    if (!available) {
                        continue;
                    }
                    // Only channels with an icon here are shown. Any other id is skipped even if
                    // it is available.
                    int resId = -1;
                    if (target.id == 104) {
                        resId = R.drawable.selector_share_line;
                    } else if (target.id == 101) {
                        resId = R.drawable.selector_share_twitter;
                    } else if (target.id == 106) {
                        resId = R.drawable.selector_share_ins;
                    } else if (target.id == 109) {
                        resId = R.drawable.selector_share_messager;
                    } else if (target.id == 111) {
                        resId = R.drawable.selector_share_whatapp;
                    } else if (target.id == 108) {
                        resId = R.drawable.selector_share_kik;
                    } else if (target.id == 112) {
                        resId = R.drawable.selector_share_wechat;
                    }
                    if (resId == -1)
                        continue;
                    // A fresh target is built instead of reusing the manager's. It carries only
                    // the icon, the id, and whether it matches the stored last_share_channel
                    // (default 0).
                    ShareTargets.ShareTarget shareTarget = new ShareTargets.ShareTarget();
                    shareTarget.iconRes = resId;
                    shareTarget.id = target.id;
                    shareTarget.selected = PrefsStore.getInstance(AppState.application).getInt("last_share_channel", 0) == target.id;
                    mShareItems.add(shareTarget);
                    // At most three channels are kept. Available ids in the order 101, 105, 106,
                    // 109, 111 yield 101, 106, 109, since 105 has no icon and the loop stops at
                    // the third.
                    if (mShareItems.size() >= 3) {
                        break;
                    }
                }
            }
            mAdapter.shareItems = mShareItems;
            mAdapter.notifyDataSetChanged();
            String userId = com.app.user.account.AccountManager2.INSTANCE.getUserId();
            // The group list result is handled by DynamicPublishResultListener, which holds this
            // fragment.
            GroupListOwnRequest request = new GroupListOwnRequest(userId, new DynamicPublishResultListener(this));
            HttpManager.getInstance().sendMessage(request);
        }
        return mRootView;
    }

    @Override
    public int getSnsType() {
        return 227;
    }

    @Override
    public void setSharing(boolean isSharing) {
        if (isSharing) {
            showLoading();
        } else {
            --pendingRequests;
            if (pendingRequests == 0) {
                // The view model is scoped to the activity, so getActivity() must be non-null when
                // the count reaches zero.
                DynamicViewModel viewModel = new ViewModelProvider(this.getActivity()).get(DynamicViewModel.class);
                DynamicLiveData liveData = DynamicLiveData.Holder.INSTANCE;
                liveData.setDynamicBean(mDynamicBean);
                viewModel.liveData = liveData;
                hideLoading();
                // -1 is Activity.RESULT_OK, telling the caller the publish flow completed.
                this.getActivity().setResult(-1);
                this.getActivity().finish();
            }
        }
    }

    @Override
    public int getShareScene() {
        return 0;
    }

    @Override
    public int getShareSourceType() {
        return 0;
    }

    @Override
    public VideoDataInfo getVideoInfo2() {
        return mVideoInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume counts as one finished request and decrements pendingRequests through
        // setSharing(false).
        setSharing(false);
    }

    @Override
    public void onShareFinished(int errorCode) {
    }
}
