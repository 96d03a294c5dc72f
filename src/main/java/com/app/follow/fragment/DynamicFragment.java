/*
 * Shows one of three feeds (hot, video, follow) inside a single container, switched by a row of
 * tab views. getFragment creates each child on first use and caches it in a field, and showTab
 * hides the current child and adds or shows the requested one through the child fragment manager.
 * currentUrl is the shared state that links these steps, since every later call finds the current
 * child by looking it up again. Visibility changes from the parent are forwarded to that child,
 * which reports duration before it is marked hidden. Config values decide which tab is hidden and
 * which feed opens first.
 */
package com.app.follow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.jsbridge.StatReporter;

import com.app.follow.message.DynamicConstant;
import com.app.homepage.R;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import app.util4.ConfigHelper;

public class DynamicFragment extends PostALGBaseFrag implements View.OnClickListener {



    public TextView hotTab, followTab, videoTab;
    public MomentsFragment hotFragment;
    public VideoDynamicFragment videoFragment;
    public MomentsFragment followFragment;
    /**
     * URL of the child on screen: null before the first showTab, set only after a transaction
     * commits, and reset to "" when the view is destroyed.
     */
    public String currentUrl;
    /**
     * 1 for hot, 2 for video and 3 for follow when set by a click; at creation it takes the raw
     * config value, which may fall outside that range.
     */
    public int tabType = 0;


    /**
     * Reads "is_place" from the "moments" config, default 3; onCreateView opens hot for 1, video
     * for 2 and follow for any other value.
     */
    public static int getPlaceType(){
        return ConfigHelper.getInt("moments", "is_place", 3);
    }


    @Override
    public void setupContent() {

    }

    /**
     * Each known URL maps to one cached child, so repeated calls return the same instance; an
     * unrecognized URL yields null. The video child receives its URL under "FEED_URL", and the two
     * moments children get it through newInstance with 3 for follow and 1 for hot.
     */
    public Fragment getFragment(String url){
        if(DynamicConstant.VIDEO_DYNAMIC_URL.getVal().equals(url)){
            if(videoFragment == null){
                videoFragment = new VideoDynamicFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FEED_URL",url);
                videoFragment.setArguments(bundle);
            }
            return videoFragment;
        }else if (DynamicConstant.FOLLOW_LIST_URL.getVal().equals(url)) {
            if(followFragment == null){
                followFragment = MomentsFragment.newInstance(url,3);
            }
            return followFragment;
        } else if(DynamicConstant.HOT_DYNAMIC_URL.getVal().equals(url)){
            if(hotFragment == null){
                hotFragment = MomentsFragment.newInstance(url,1);
            }
            return hotFragment;
        }
        return null;
    }

    public final void showTab(String url) {
        // Reselecting the shown URL does nothing; a null url throws here, before the lookup.
        if(url.equals(currentUrl)){
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fg = getFragment(url);
        // An unknown URL ends the call with the transaction uncommitted and currentUrl unchanged.
        if(fg == null){
            return;
        }
        // The old child is hidden rather than removed, so its state survives for a later show; an
        // empty currentUrl means nothing is on screen yet.
        if(!TextUtils.isEmpty(currentUrl)){
           Fragment oldfg = getFragment(currentUrl);
            transaction.hide(oldfg);
        }
        // The first display attaches the child to dynamic_framlayout; after that the same instance
        // is only shown again.
        if (!fg.isAdded()) {
            transaction.add(R.id.dynamic_framlayout, fg);
        } else {
            transaction.show(fg);
        }
        // Allowing state loss lets the switch run after state has been saved, but such a
        // transaction is not kept across a state restore.
        transaction.commitAllowingStateLoss();
        currentUrl = url;
    }


    @Override
    public void onRefreshTick(StatReporter reporter) {

    }

    /**
     * For the video child, a visible call stamps visibleStartTime and reports an exposure, and a
     * hidden call resets the stamp to 0. Any other child is cast to MomentsFragment, which holds
     * because getFragment returns only these two types.
     */
    public void dispatchVisibility(boolean visible){
        Fragment fg = getFragment(currentUrl);
        if(fg == null){
            return;
        }
        if(fg instanceof VideoDynamicFragment){
            VideoDynamicFragment videoFg = (VideoDynamicFragment) fg;
            videoFg.visibleToUser = visible;
            if(visible){
                videoFg.visibleStartTime = System.currentTimeMillis();
                videoFg.reportExposure();
            } else {
                videoFg.visibleStartTime = 0L;
            }
        } else {
            ((MomentsFragment)fg).setVisible(visible);
        }
    }

    /**
     * The chosen tab is disabled to mark it as selected, which also stops further clicks on it;
     * the other two are enabled again.
     */
    public final void highlightTab(View tab) {
        followTab.setEnabled(true);
        videoTab.setEnabled(true);
        hotTab.setEnabled(true);
        tab.setEnabled(false);
    }


    /**
     * Asks the current child to report how long it was on screen; callers run this before
     * dispatchVisibility(false) because that call clears visibleStartTime.
     */
    public void pauseCurrent(){
        Fragment fg = getFragment(currentUrl);
        if(fg == null){
            return;
        }
        if(fg instanceof VideoDynamicFragment){
            ((VideoDynamicFragment) fg).reportDuration();
        } else {
            ((MomentsFragment) fg).reportStayDuration();
        }
    }


    /**
     * Reads "is_shield" from the "moments" config: 1 hides hot, 2 hides video, 3 hides follow, and
     * any other value, such as the default 0, hides none.
     */
    public int getShieldType(){
        return ConfigHelper.getInt("moments", "is_shield", 0);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.follow_dynamic_fragment, container, false);
        hotTab = mRootView.findViewById(R.id.dynamic_hot);
        videoTab = mRootView.findViewById(R.id.dynamic_video);
        followTab = mRootView.findViewById(R.id.dynamic_follow);
        if(getShieldType() == 1){
            hotTab.setVisibility(View.GONE);
        }else if(getShieldType() == 2){
            videoTab.setVisibility(View.GONE);
        }else if(getShieldType() == 3){
            followTab.setVisibility(View.GONE);
        }
        followTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        // The opening tab is chosen without regard to the shield setting, so a hidden tab can
        // still be the one shown first.
        tabType = getPlaceType();
        if(getPlaceType() == 1) {
            highlightTab(hotTab);
            showTab(DynamicConstant.HOT_DYNAMIC_URL.getVal());
        }else if(getPlaceType() == 2){
            highlightTab(videoTab);
            showTab(DynamicConstant.VIDEO_DYNAMIC_URL.getVal());
        }else {
            highlightTab(followTab);
            showTab(DynamicConstant.FOLLOW_LIST_URL.getVal());
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the URL makes the next showTab, after the view is recreated, show a child again
        // instead of returning early; the cached children stay in their fields.
        currentUrl = "";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Each branch highlights the tab, switches the feed, sends that tab's stat id and records
     * tabType.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dynamic_hot) {
            highlightTab(hotTab);
            showTab(DynamicConstant.HOT_DYNAMIC_URL.getVal());
            StatReporter.reportActivity(11203);
            tabType = 1;
        } else if (viewId == R.id.dynamic_follow) {
            highlightTab(followTab);
            showTab(DynamicConstant.FOLLOW_LIST_URL.getVal());
            StatReporter.reportActivity(11205);
            tabType = 3;
        } else if (viewId == R.id.dynamic_video){
            highlightTab(videoTab);
            showTab(DynamicConstant.VIDEO_DYNAMIC_URL.getVal());
            StatReporter.reportActivity(11204);
            tabType = 2;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Duration is reported before the child is told it is hidden, for the reason given on
        // pauseCurrent.
        if(!isVisibleToUser){
            pauseCurrent();
        }
        dispatchVisibility(isVisibleToUser);


    }
}
