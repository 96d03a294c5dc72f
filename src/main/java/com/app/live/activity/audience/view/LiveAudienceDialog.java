/*
 * Builds the audience dialog: it sizes the content by screen orientation, creates the VIP and
 * normal audience fragments with the room's vid, and connects a ViewPager to a SmartTabLayout. The
 * owner must set vid and isAnchor before onCreate, because onCreate copies them into the
 * fragments. While the dialog is alive it listens on EventBus for SeatInfo events, pushes the
 * follow state into the matching fragment's adapter, and reports the change with traceSource and
 * liveId. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.app.live.activity.audience.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;

import app.jsbridge.StatReporter;

import app.context.AppState;

import app.resources.ResourceProvider;

import com.app.live.activity.audience.view.fragment.NormalAudienceFragment;
import com.app.live.activity.audience.view.fragment.VipAudienceFragment;
import com.app.live.uicommon.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.dialog.AudienceBaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.ArrayList;

import audience.NormalAudienceListener;
import listeners.PageChangeListener;
import audience.VipAudienceListener;

import de.greenrobot.event.EventBus;

import seat.SeatInfo;

public class LiveAudienceDialog extends AudienceBaseDialog implements View.OnClickListener{
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public VipAudienceFragment vipFragment;
    public NormalAudienceFragment normalFragment;
    public String vid;
    public boolean isAnchor;
    public AudienceBaseDialog.DismissListener dismissListener;
    /** Told which viewer was tapped in either list (the audience presenter's callback). */
    public AudienceBaseDialog.AudienceDialogCallback onAudienceSelectedListener;
    /**
     * Compared with the event's uid; no stat is reported when the two match.
     */
    public String currentUserId;
    /**
     * traceSource and liveId are sent with every follow-state report from onEventMainThread.
     */
    public String traceSource;
    public String liveId;

    /**
     * Pages over two parallel lists: position p shows fragments.get(p) titled titles.get(p), so
     * titles needs at least as many entries as fragments.
     */
    public static class AudiencePagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;
        public ArrayList<String> titles;

        public AudiencePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Landscape uses two thirds of the screen height, e.g. 1080 px gives 720 px; portrait uses 382
     * dp converted to pixels. The orientation comes from the application context, not from the
     * passed context.
     */
    @Override
    public LMDialogItem createDialog(Context context) {
        Configuration configuration = AppState.getContext().getResources().getConfiguration();
        boolean orientation = configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        int dialogHeight;
        if (orientation) {
            dialogHeight = DensityUtil.getScreenHeight() * 2 / 3;
        } else {
            dialogHeight =  DensityUtil.dpToPx(382.0F);
        }

        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "AudienceList";
        baseBuilder.setContentLayoutSized(R.layout.dialog_live_audience, -1, dialogHeight);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that, EventBus would keep holding this
        // dialog after it is gone.
        EventBus.getDefault().register(this);
        tabLayout = (SmartTabLayout) findViewById(R.id.audience_tabs_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        VipAudienceFragment vipAudienceFragment = new VipAudienceFragment();
        Bundle vipArgs = new Bundle();
        vipArgs.putString("vid", vid);
        vipAudienceFragment.setArguments(vipArgs);
        vipFragment = vipAudienceFragment;
        vipAudienceFragment.isAnchor = isAnchor;
        NormalAudienceFragment normalAudienceFragment = new NormalAudienceFragment();
        Bundle normalArgs = new Bundle();
        normalArgs.putString("vid", vid);
        normalAudienceFragment.setArguments(normalArgs);
        normalFragment = normalAudienceFragment;
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        fragments.add(vipFragment);
        titles.add(ResourceProvider.getInstance().getString(R.string.live_audience_normal));
        AudiencePagerAdapter adapter = new AudiencePagerAdapter(getDialogFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so swiping does not
        // recreate fragment views and lose lists already loaded.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this, fragments));
        // Each callback wraps this dialog and is set after the pager is wired.
        vipFragment.callback = new VipAudienceListener(this);
        normalFragment.callback = new NormalAudienceListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted SeatInfo. An index of 1 refreshes the
     * normal list and 0 the VIP list, other values refresh neither, and a null user drops the
     * event.
     */
    public void onEventMainThread(SeatInfo seatInfo) {
        if (seatInfo.user == null) {
            return;
        }

        if (seatInfo.index == 1) {
            if (normalFragment != null && normalFragment.adapter != null) {
                normalFragment.adapter.updateFollowState(seatInfo.user);
                normalFragment.adapter.notifyDataSetChanged();
            }
        } else if (seatInfo.index == 0) {
            if (vipFragment != null && vipFragment.adapter != null) {
                vipFragment.adapter.updateFollowState(seatInfo.user);
                vipFragment.adapter.notifyDataSetChanged();
            }
        }

        // No stat is sent for the current user. Otherwise a followed state goes to
        // reportShareAction and an unfollowed one to reportFollowAction.
        boolean follow = seatInfo.user.isFollowing();
        String otherUserId = seatInfo.user.uid;
        if(TextUtils.equals(currentUserId, otherUserId)) {
            return;
        }
        if(follow) {
            StatReporter statReporter = new StatReporter();
            statReporter.reportShareAction(traceSource, liveId, otherUserId);
        }else {
            StatReporter statReporter = new StatReporter();
            statReporter.reportFollowAction(traceSource, liveId, otherUserId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reports stat 5022 after the dialog has been shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        StatReporter.reportActivity(5022);
    }

}
