/*
 * Lists every available share channel for an existing post and reports completed shares to the
 * owning dialog. The parent fills mShareText, mGroupShareText, mVideoInfo, mShareJson and mShareCb
 * before the view is built. The adapter's clicks go through ShareFragmentListener. onShareFinished
 * fires mShareCb for codes that count as success.
 */
package com.app.dynamic.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dynamic.view.adapter.DynamicShareAdapter;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;

import app.dynamic.listener2.ShareFragmentListener;
import app.config3.SuccessCallback;

import java.util.ArrayList;

import app.common.helper.AppHelper;

/**
 * 动态分享页面
 */
public class DynamicShareFragment extends DirectShareUIFragment {

    public RecyclerView mShareList;
    public DynamicShareAdapter mAdapter;
    public VideoDataInfo mVideoInfo;
    public ArrayList<ShareTargets.ShareTarget> mShareItems = new ArrayList<>();
    public String mShareText;
    public String mGroupShareText;
    public SuccessCallback mShareCb;
    public String mShareJson;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built once per fragment instance, since mRootView is kept across view
        // recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_dynamic_share, container, false);

            mShareList = mRootView.findViewById(R.id.recycler_view);

            mAdapter = new DynamicShareAdapter(new ShareFragmentListener(this));
            mShareList.setAdapter(mAdapter);

            // 228 matches the sns type this fragment reports from getSnsType.
            shareMgr = new ShareMgr(this, 228);
            for (int    i = 0; i < shareMgr.shareItems.size(); ++i) {
                ShareTargets.ShareTarget target = shareMgr.shareItems.get(i);
                if (target != null) {
                    // Target 112 depends on the share manager, the others on an installed package
                    boolean available = target.id == 112 ? shareMgr.isHelperReady()
                            : TextUtils.isEmpty(target.packageName)
                            || AppHelper.isPackageInstalled(target.packageName)
                            || AppHelper.isPackageInstalled(target.alternatePackageName);
                    // Unlike the publish step, available targets are added as they come, with no
                    // icon mapping and no count limit.
                    if (available) {
                        mShareItems.add(target);
                    }
                }
            }
            mAdapter.shareItems = mShareItems;
            mAdapter.notifyDataSetChanged();
        }
        return mRootView;
    }

    @Override
    public int getSnsType() {
        return 228;
    }

    @Override
    public void setSharing(boolean isSharing) {
        if (isSharing) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public int getShareScene() {
        return 0;
    }

    @Override
    public int getShareSourceType() {
        return 34;
    }

    @Override
    public VideoDataInfo getVideoInfo2() {
        return mVideoInfo;
    }

    @Override
    public void onShareFinished(int errorCode) {
        // A null callback, or error code 103 or 116, skips the success callback. Any other code,
        // including 0, fires it.
        if (null != mShareCb && 103 != errorCode && 116 != errorCode) {
            mShareCb.onSuccess();
        }
    }

    /**
     * A share went out on the given channel (right after share() for most channels, on success for
     * channel 114): it becomes the fragment's share target and the share counts as finished.
     */
    public void onShareChannel(int channel) {
        shareTo = channel;
        // The channel id is passed as the error code, so sharing on channel 103 or 116 never fires
        // the success callback.
        onShareFinished(channel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the loading indicator shown while a share was in progress.
        setSharing(false);
    }
}
