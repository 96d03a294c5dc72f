/*
 * Backs the diamond entry on a live room page. initialize binds it to the host chat fragment,
 * hides it for short-video and gold-game room types, and makes a tap open the top-contribution
 * list. setTopFansCount then writes either a number or a fixed label into the count text. Opening
 * the list needs the host set by initialize, and it acts only when the host's activity is an
 * UpLiveActivity or a LiveVideoPlayerActivity; any other activity gets nothing.
 */
package com.torrovex.video.chat.presenter.diamond;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.jsbridge.StatReporter;
import app.jsbridge.AppFileAuthority;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class LiveDiamondPresenter implements ILiveDiamondPresenter {

    public ChatView host;
    /**
     * Read once from the host in initialize; both the click branches and the visibility rule use
     * this cached value.
     */
    public LiveType liveType;
    public View diamondView;
    /**
     * Stays null until initialize finds it, and while it is null setTopFansCount does nothing.
     */
    public TextView kcoinNumView;

    public LiveDiamondPresenter() {

    }

    @Override
    public void setHostName(String name) {

    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setTopFansCount(long count, boolean isTopFans) {
        if (kcoinNumView != null) {
            // With isTopFans true the raw count is written, so 1234 becomes "1234"; otherwise the
            // count is ignored and a fixed string resource is shown.
            if (isTopFans) {
                kcoinNumView.setText(String.format("%d", count));
            } else {
                kcoinNumView.setText(app.resources.ResourceProvider.getInstance().getString(R.string.anchor_level_live_data_top_fans));
            }
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Hands this presenter to PageLifecycleObserver.onDestroy; the annotation lets a lifecycle
        // this object is registered with call it on ON_DESTROY.
        PageLifecycleObserver.onDestroy(this);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean initialize(@NonNull View root, @NonNull ChatView host) {
        this.host = host;
        // The host must be a ChatFraBase, or this cast throws ClassCastException.
        this.liveType = ((ChatFraBase) host).getLiveType();
        if (root != null) {
            diamondView = root.findViewById(R.id.liveDiamondView);
            if (diamondView != null) {
    			diamondView.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View view) {
    					// Every branch opens the first tab; only up-live types report event 1606,
    					// only watch types report 1706, and the rest report nothing.
    					LiveType type = liveType;
                        if (type == LiveType.AUDIO_UP_LIVE || type == LiveType.UP_LIVE) {
    						showTopContribution(1);
    						StatReporter.reportActivity(1606);
                        } else if (type == LiveType.WATCH_LIVE || type == LiveType.AUDIO_WATCH_LIVE) {
    						showTopContribution(1);
    						StatReporter.reportActivity(1706);
    					} else {
    						showTopContribution(1);
    					}
    				}
    			});
    			LiveType type = liveType;
        		// Hidden for SHORT, GOLD_GAME_LIVE_WATCH and GOLD_GAME_LIVE_UPLIVE and shown for
        		// the other five types; setVisible can change this later.
        		boolean isVisible = (type != LiveType.SHORT
        				&& type != LiveType.GOLD_GAME_LIVE_WATCH && type != LiveType.GOLD_GAME_LIVE_UPLIVE);
        		diamondView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    			TextView textView = diamondView.findViewById(R.id.chat_praise_top_count);
    			kcoinNumView = diamondView.findViewById(R.id.kcoin_num);
            }
        }

        // Returns false even when the view was found and wired.
        return false;
    }

	@Override
	public void setVisible(boolean isVisible) {
		if (diamondView != null) {
			diamondView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

    /**
     * Opens the top contribution list of the current room on top of the live page.
     * @param tab
     */
    public void showTopContribution(int tab) {
    	if (host == null) {
    		return;
    	}
    	// vid and from come from ChatFraBase fields while hostId comes from getRoomId, so the host
    	// must be a ChatFraBase.
    	String vid = ((ChatFraBase) host).roomId;
    	String from = ((ChatFraBase) host).pageUrl;
    	String hostId = host.getRoomId();
    	FragmentActivity activity = host.getActivity();
    	// Passed as the last createFragment argument only in the player branch; the up-live branch
    	// passes false.
    	boolean isOfficialVideo = host.isMuted2();
    	if (activity instanceof UpLiveActivity) {
    		UpLiveActivity upLiveActivity = (UpLiveActivity) activity;
    		// On the up-live page the fragment goes straight into layout_top_contribution with no
    		// back stack entry, and it is committed allowing state loss so a commit after state
    		// save does not throw.
    		upLiveActivity.topFragment = AppFileAuthority.createFragment(vid, from, hostId, tab, false);
    		FragmentTransaction transaction = upLiveActivity.getSupportFragmentManager().beginTransaction();
    		transaction.add(R.id.layout_top_contribution, upLiveActivity.topFragment);
    		transaction.commitAllowingStateLoss();
    		upLiveActivity.topContributionLayout.setVisibility(View.VISIBLE);

    		ContentValues contentValues = new ContentValues();
    		if (vid == null) {
    			vid = "";
    		}
    		if (!TextUtils.isEmpty(vid)) {
    			vid = vid.replace("&", "_");
    		}
    		contentValues.put("hostid", vid);
    		contentValues.put("kid", 1);
		} else if (activity != null && activity instanceof LiveVideoPlayerActivity) {
    		// currentFragment is dereferenced without a null check, so the player activity must
    		// already hold a current fragment.
    		LiveVideoPlayerFragment fragment = ((LiveVideoPlayerActivity) activity).currentFragment;
    		BaseFra topContributionFragment = AppFileAuthority.createFragment(vid, from, hostId, tab, isOfficialVideo);
    		// The fragment is attached only while neither the player fragment nor its activity is
    		// finishing or destroyed; otherwise the created fragment is dropped.
    		if (!fragment.isFinish2() && !fragment.act.isFinishing() && !fragment.act.isDestroyed()) {
    			fragment.setControlsVisible(false);
    			fragment.topContributionFra = topContributionFragment;
    			FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
    			// Unlike the up-live branch, this add goes on the back stack under "topcontri",
    			// and the player controls are hidden first.
    			transaction.addToBackStack("topcontri");
    			transaction.add(R.id.layout_top_contribution, fragment.topContributionFra);
    			transaction.commitAllowingStateLoss();
    			fragment.topContributionLayout.setVisibility(View.VISIBLE);
    		}

    		ContentValues contentValues = new ContentValues();
    		if (vid == null) {
    			vid = "";
    		}
    		if (!TextUtils.isEmpty(vid)) {
    			vid = vid.replace("&", "_");
    		}
    		contentValues.put("hostid", vid);
    		contentValues.put("kid", 1);
    	}
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
