/*
 * Live-stream share panel that lists share targets in a four-column grid and leaves the sharing
 * itself to a ShareMgr built with sns type 205. In onCreate it joins the host
 * UpLiveEventBaseActivity's live event listeners and AccountManager2's listeners, and it removes
 * both in onDestroy, so the host must be that activity type. The activity delivers the current
 * VideoDataInfo through onVideoDataInfo, and getVideoInfo2 returns it. setSharing shows or
 * dismisses a loading dialog that is created on first use. onResume dismisses that dialog and
 * reports whether a share was started.
 */
package com.app.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.live.activity.UpLiveEventBaseActivity;
import com.app.live.activity.VideoDataInfo;
import app.live.listener.LiveShareSelectListener;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import app.support.AdStatistics;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.util.LoadingDlgManager;
import com.app.user.share.ShareAdapter;
import app.resources.ResourceProvider;

 /*直播分享*/
public class LiveShareFragment extends DirectShareUIFragment implements UpLiveEventBaseActivity.LiveEventListener, AccountManager2.OnAccountChangedListener {

	/**
	 * Compared with the item count's remainder when the grid's row count is worked out.
	 */
	public static final int zeroCode = 0;

	public TextView titleView;
	public RecyclerView recyclerView;
	public View moreIcon;
	public ShareAdapter shareAdapter;
	public VideoDataInfo videoInfo4;
	public LoadingDlgManager loadingManager;

	@Override
	public int getShareSourceType() {
		return shareStep;
	}

	@Override
	public int getShareScene() {
		return shareSource;
	}

	@Override
	public VideoDataInfo getVideoInfo2() {
		return videoInfo4;
	}

	@Override
	public void onVideoDataInfo(VideoDataInfo videoInfo) {
		this.videoInfo4 = videoInfo;
	}

	/**
	 * On every reconnect, while a manager exists, passes the method name "onDestory" to
	 * shareMgr.callMethod.
	 */
	@Override
	public void onReconnect(int reConnectCount) {
		if (shareMgr != null) {
			shareMgr.callMethod("onDestory");
		}
	}

	@Override
	public void onShareFinished(int ret) {
	}
	@Override
	public void onLiveEnded() {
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
	public void onLiveStarted() {
	}

	 /**
	  * Only optType 2 acts: it sets the current account's face as videoInfo4's capture and
	  * refreshes it. Other types, a null videoInfo4 or a dead activity are ignored.
	  */
	 @Override
	 public void onAccountChanged(int optType) {
		 if (isActivityAlive()) {
			 if(videoInfo4 != null && optType == 2) {
				 videoInfo4.proxy.access_videocapture(AccountManager2.INSTANCE.getCurrentAccount().face, 2);
				 videoInfo4.refresh();
			 }
		 }
	 }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to shareMgr once it exists, after the base class has handled
		// it.
		if (shareMgr != null) {
			shareMgr.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the host to be an UpLiveEventBaseActivity; the contains check keeps
		// this fragment from being registered twice.
		UpLiveEventBaseActivity activiy = (UpLiveEventBaseActivity) getActivity();
		if(!activiy.liveEventListeners.contains(this)) {
			activiy.liveEventListeners.add(this);
		}
		AccountManager2.INSTANCE.addListener(this);
		// 205 matches getSnsType.
		shareMgr = new ShareMgr(this, 205);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = View.inflate(getActivity(), R.layout.fragment_watch_share, null);
		}
		return mRootView;
	}

	 @Override
	 public int getSnsType() {
		 return 205;
	 }

	@Override
	public void onDestroy() {
		if(shareMgr != null) {
			shareMgr.onResumeShare();
			shareMgr.destroyShare();
		}
		AccountManager2.INSTANCE.removeListener(this);

		super.onDestroy();
		// Unregisters from the host's listener list after super.onDestroy, using the same cast as
		// onCreate.
		UpLiveEventBaseActivity activiy = (UpLiveEventBaseActivity) getActivity();
		if(activiy.liveEventListeners.contains(this)) {
			activiy.liveEventListeners.remove(this);
		}
	}



	@Override
	public void onResume() {
		super.onResume(); 
		setSharing(false);
		// Share targets 100, 101 and 113 skip reporting. For any other shareTo, reportShared
		// receives whether a share began, and shareStarted is then cleared so the next resume does
		// not report it again.
		if(shareTo != 100 && 
		   shareTo != 101 && 
		   shareTo != 113) {
			reportShared(shareStarted);
		}
		shareStarted = false;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView = mRootView.findViewById(R.id.tv_watch_share_title);
		TextView shareNumView = mRootView.findViewById(R.id.tv_share_num);
		recyclerView = mRootView.findViewById(R.id.recycler_view);

		moreIcon = mRootView.findViewById(R.id.more_icon);
		shareAdapter = new ShareAdapter(getActivity());

		// Four columns per row; the more icon's handler sizes the list height to the same count.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(shareAdapter);
		shareAdapter.shareListener = new LiveShareSelectListener(this);

		moreIcon.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View view) {
			 moreIcon.setVisibility(View.GONE);
			 // Loads the full shareList and hides the icon, so the expansion happens at most once
			 // per view.
			 shareAdapter.setShareItems(shareList);
			 int shareListSize = shareAdapter.shareItems.size();
			 // Ceiling division by 4: 9 items give 9/4 = 2, plus 1 for the remainder, so 3 rows
			 // and a height of 3 × 76 dp in pixels.
			 int rowCount = shareListSize/4 + (shareListSize%4 == zeroCode?0:1);
			 if (recyclerView != null) {
				 LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						 DensityUtil.dp2px(76.0F) * rowCount );
				 recyclerView.setLayoutParams(param);
			 }
		 }
	 });
		// A non-empty ad share string for slot 1 replaces the default share_dialog_content title.
		String adx_title = AdStatistics.getShareString(1);
		titleView.setText(TextUtils.isEmpty(adx_title)?ResourceProvider.getInstance().getString(R.string.share_dialog_content):adx_title);
	}

 }
