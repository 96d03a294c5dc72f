/*
 * Hosts a two-tab nearby page, with live streams at position 0 and users at position 1 inside a
 * view pager, topped by a gender filter, an optional greeting banner and a location prompt.
 * onCreateView builds the views only once, wires every listener and then calls initData, which
 * sets the shared gender filter and loads the banner if config allows it. requestData checks
 * location status, shows the prompt and asks for location permission on the first visit; the
 * permission result re-runs requestData. bindChildCallbacks refreshes whichever child is visible
 * and ties its loading state to the shared swipe-refresh spinner, but only after the adapter has
 * cached both children in fragmentCache. The hidden flag, written by the visibility callbacks,
 * decides whether the banner animation is resumed or paused across the lifecycle.
 */
package com.app.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.jsbridge.StatReporter;

import app.callback.MediaUtils;
import app.callback2.BooleanCallback;
import app.util4.ConfigHelper;
import app.config3.AppConfig;
import app.context.AppState;
import app.location.LocationService;
import app.resources.ResourceProvider;
import app.pay.StringHelper;
import app.ui.toast.ThreadUtils;
import app.util2.PrefsStore;
import app.user.callbacks.VideoNearbyOffsetListener;
import app.user.callbacks.VideoNearbyRefreshListener;
import app.user.callbacks.VideoNearbyRefreshTask;
import app.user.callbacks.VideoNearbyTabListener;
import gender.GenderHelper;

import com.app.LiveMeCommonFlavor;
import com.app.homepage.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.view.SeyHiBannersAnamition;
import com.app.util.PermissionUtil;
import com.app.view.RtlViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoNearbyFraV2 extends HomeTabBaseFragment {

    public static final String TAG = VideoNearbyFraV2.class.getName();

    public TextView nearbySelectText;
    public FrameLayout bannerLayout;
    public SmartTabLayout tabLayout;
    public AppBarLayout appBarLayout;
    public RtlViewPager viewPager;
    public View locationView;
    /**
     * Last status returned by the location provider's checkStatus. Only 2 and 3 show the prompt,
     * and below API 23 the prompt's click handler reads this value to pick which settings screen
     * to open.
     */
    public int locationState;
    public SeyHiBannersAnamition bannerAnimation;
    public List<String> tabTitles;
    public SwipeRefreshLayout refreshLayout;
    public MyPagerAdapter pagerAdapter;
    /**
     * Non-null while the gender dialog is open; the click handler returns early when it is set, so
     * only one dialog opens at a time, and the dismiss listener clears it.
     */
    public GenderSelectDialog genderDialog;

    /**
     * Maps pager position to its child fragment. Both getItem and instantiateItem fill it, and
     * bindChildCallbacks acts only when it holds exactly two entries.
     */
    public SparseArray<Fragment> fragmentCache = new SparseArray<>();

    /**
     * Starts true, so nothing resumes the banner before the page is reported visible;
     * onHiddenChanged and setUserVisibleHint both write it.
     */
    public boolean hidden = true;

    @Override
    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void refreshData(boolean hard) {
        // The visible child is refreshed before the banner check, so a refresh still reaches the
        // children when no banner was ever created.
        bindChildCallbacks();
        if (bannerAnimation == null) {
            return;
        }
        if (!hidden) {
            bannerAnimation.resume();
        } else {
            bannerAnimation.pause();
        }
    }

    @Override
    public void requestData() {
        LogHelper.d(TAG, StringHelper.newBuilderWith("requestDataAfterRestore").append(getThreadInfo()).toString());
        locationState = LocationService.instance.provider.checkStatus();
        // For status 2 or 3, a refresh task is posted to a CPU thread and the prompt is shown; any
        // other status hides the prompt.
        if (locationState == 2 || locationState == 3) {
            ThreadUtils.postCpu(new VideoNearbyRefreshTask(this));
            locationView.setVisibility(View.VISIBLE);
            // The flag defaults to true, so the system permission request fires only on the first
            // visit. The flag is then written false through both the editor and putValue.
            if (PrefsStore.getInstance(AppState.application).getBoolean("first_to_home_page", true)) {
                requestPermissions(PermissionUtil.locationPermissions, 10);
                PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                prefs.editor.putBoolean("first_to_home_page", false);
                prefs.putValue("first_to_home_page", Boolean.FALSE);
            }
        } else {
            locationView.setVisibility(View.GONE);
        }
        bindChildCallbacks();
    }

    @Override
    public void setupContent() {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void onRefreshTick(StatReporter statReporter) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public String getDescription() {
        return "VideoNearbyFraV2";
    }

    @Override
    public void setLoadStatus(int loadStatus) {

    }

    @Override
    public boolean hasSubFragment() {
        return true;
    }

    public final void initData() {
        AccountInfo user = AccountManager.INSTANCE.getCurrentAccount();
        // The sex code maps "-1" to ALL, "1" to FEMALE, and any other value, including a null
        // field, to MALE, since equals is called on the literal.
        if ("-1".equals(user.sex)) {
            // 所有值
            GenderHelper.gender = GenderSelectDialog.GENDER.ALL;
        } else if ("1".equals(user.sex)) {
            // 女
            GenderHelper.gender = GenderSelectDialog.GENDER.FEMALE;
        } else {
            // 男
            GenderHelper.gender = GenderSelectDialog.GENDER.MALE;
        }
        showBannerIfEnabled();

    }

    public final void showBannerIfEnabled() {
        // make sure the config singleton exists
        synchronized (AppConfig.class) {
            if (AppConfig.instance == null) {
                AppConfig.instance = new AppConfig();
            }
        }
        // The banner shows only when key "is_show" in group "nearbysayhi" equals 1; a missing key
        // yields the default 0 and hides the layout.
        boolean show = (ConfigHelper.getInt("nearbysayhi", "is_show", 0) == 1);
        if (!show) {
            if (bannerLayout != null && bannerLayout.getVisibility() == View.VISIBLE) {
                bannerLayout.setVisibility(View.GONE);
            }
            return;
        }
        // The animation object is created on the first enabled call and reused after that, so
        // repeated calls do not stack animations.
        if (bannerAnimation == null) {
            bannerAnimation = new SeyHiBannersAnamition(getActivity(), bannerLayout);
        }
        // No banners are loaded when the host activity is absent, destroyed or finishing.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (bannerAnimation != null) {
            bannerAnimation.loadBanners(false);
            // Starting a banner load also stops any pull-to-refresh spinner.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    public final void bindChildCallbacks() {
        // 只用于view pager的若干子fragment都被缓存的情形
        if (fragmentCache == null || fragmentCache.size() != 2) {
            return;
        }
        // Walks positions 0 to getCount minus 1, which is 0 and 1 for the two titles. A null entry
        // at any position ends the whole method, not just that step.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment f0 = fragmentCache.get(i);
            if (f0 == null) {
                return;
            }
            // Only the child whose user-visible hint is set gets reloaded. Its loadingListener is
            // then replaced, so the child's loading state drives the shared spinner, and each call
            // installs a fresh listener over the last one.
            if (f0 instanceof VideoNearbyLiveSubFragment && f0.getUserVisibleHint()) {
                final VideoNearbyLiveSubFragment liveFragment = (VideoNearbyLiveSubFragment) f0;
                liveFragment.pullToRefresh();
                liveFragment.loadingListener = new BooleanCallback() {
                    @Override
                    public void onChanged(boolean isLoading) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(isLoading);
                        }
                    }
                };
            } else if (f0 instanceof VideoNearbyUserSubFragment && f0.getUserVisibleHint()) {
                final VideoNearbyUserSubFragment userFragment = (VideoNearbyUserSubFragment) f0;
                // The user tab reloads through loadData3, whereas the live tab uses pullToRefresh.
                userFragment.loadData3();
                userFragment.loadingListener = new BooleanCallback() {
                    @Override
                    public void onChanged(boolean isLoading) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(isLoading);
                        }
                    }
                };
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and listeners are built only when no root view exists; later calls return the
        // stored root, keeping the adapter and listeners already attached.
        if (mRootView == null) {
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.fragment_near_by_video_list, container, false);
            nearbySelectText = mRootView.findViewById(R.id.nearby_select);
            bannerLayout = mRootView.findViewById(R.id.banner_layout);
            viewPager = mRootView.findViewById(R.id.game_view_pager);
            appBarLayout = mRootView.findViewById(R.id.app_bar_layout);
            tabLayout = mRootView.findViewById(R.id.game_tabs);
            nearbySelectText = (TextView) mRootView.findViewById(R.id.nearby_select);
            refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
            locationView = mRootView.findViewById(R.id.layout_nearby_location);
            viewPager.setCanScrollHorizontally(false);
            // Title order fixes page order, with the live title at 0 and the user title at 1. This
            // matches the positions getItem builds, and getCount returns this list's size.
            tabTitles = new ArrayList<>();
            tabTitles.add(ResourceProvider.getInstance().getString(R.string.home_nearby_tab_live));
            tabTitles.add(ResourceProvider.getInstance().getString(R.string.home_nearby_tab_user));
            // The child fragment manager makes the sub-fragments children of this fragment rather
            // than of the activity.
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            //初始tab
            viewPager.setCurrentItem(0);

            nearbySelectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (genderDialog != null) {
                        return;
                    }
                    // Each step reports its own event id: one when the dialog opens, one per
                    // chosen gender, and one after show.
                    StatReporter.reportActivity(307);
                    genderDialog = new GenderSelectDialog(act, GenderHelper.getGender());
                    genderDialog.listener = new GenderSelectDialog.GenderSelectListener() {
                        public void onSelected(GenderSelectDialog.GENDER selectGender) {
                            switch (selectGender) {
                                case ALL:
                                    StatReporter.reportActivity(301);
                                    break;
                                case MALE:
                                    StatReporter.reportActivity(302);
                                    break;
                                case FEMALE:
                                    StatReporter.reportActivity(303);
                                    break;
                                default:
                                    break;
                            }
                            // The global filter is set before bindChildCallbacks, so the visible
                            // child reloads with the new gender.
                            GenderHelper.gender = selectGender;
                            bindChildCallbacks();
                        }
                    };
                    genderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the field here is what lets the next click open a new
                            // dialog.
                            genderDialog = null;
                        }
                    });
                    genderDialog.show();
                    StatReporter.reportActivity(304);
                }
            });
            refreshLayout.setOnRefreshListener(new VideoNearbyRefreshListener(this));
            appBarLayout.addOnOffsetChangedListener(new VideoNearbyOffsetListener(this));
            locationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.reportActivity(309);
                    if (!isActivityAlive()) {
                        return;
                    }
                    // From API 23 the runtime request uses code 10, which
                    // onRequestPermissionsResult matches. Older versions open a system settings
                    // screen in a new task instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(PermissionUtil.locationPermissions, 10);
                    } else {
                        MediaUtils.getAppPackageName();
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Status 2 opens general settings and 3 opens location source settings;
                        // requestData shows the prompt only for these two values.
                        if (locationState == 2) {
                            localIntent.setAction(Settings.ACTION_SETTINGS);

                        } else if (locationState == 3) {
                            localIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        }

                        startActivity(localIntent);
                    }
                }
            });
            tabLayout.setOnTabClickListener(new VideoNearbyTabListener(this));
            initData();
            initData();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner animation is released when the fragment is destroyed, since it outlives view
        // hides and pauses.
        if (bannerAnimation != null) {
            bannerAnimation.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Recording the flag lets onResume and refreshData know later whether the banner may run.
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (bannerAnimation != null)
                bannerAnimation.resume();
        } else {
            if (bannerAnimation != null)
                bannerAnimation.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAnimation != null)
            bannerAnimation.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogHelper.d(TAG, StringHelper.newBuilderWith("onRequestPermissionsResult").append(getThreadInfo()).toString());

        if (!isActivityAlive()) {
            return;
        }
        if (requestCode == 10) {
            String[] locationPermissions = PermissionUtil.locationPermissions;
            // A false result means every location permission was granted. requestData then
            // re-reads the status, and the prompt is hidden if it is still showing.
            if (!PermissionUtil.anyPermissionDenied(locationPermissions)) {
                // On this flavor, the provider is refreshed first so the next checkStatus sees the
                // new grant.
                if (LiveMeCommonFlavor.isHuawei()) {
                    LocationService.instance.provider.refresh();
                }
                requestData();
                if (locationView != null && locationView.getVisibility() == View.VISIBLE) {
                    locationView.setVisibility(View.GONE);
                }
            } else {
                // On any denial, a denied-permission dialog for the same permission set is shown
                // instead of reloading.
                PermissionUtil.showPermissionDeniedDialog(act, locationPermissions, false, 291, null);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAnimation != null) {
            // A hidden tab fragment can still be resumed by the lifecycle, so the banner restarts
            // only when the hidden flag is clear.
            if (!hidden) {
                bannerAnimation.resume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager's visibility hint feeds the same hidden flag that onHiddenChanged sets, so
        // both paths stay consistent.
        hidden = !isVisibleToUser;
        if (bannerAnimation != null) {
            if (isVisibleToUser) {
                bannerAnimation.resume();
            } else {
                bannerAnimation.pause();
            }
        }
    }

    /**
     * Supplies the two child pages and keeps fragmentCache pointing at the fragments the pager
     * actually uses.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment restored from saved state instead of one
            // from getItem, so the returned instance is what gets cached.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                fragmentCache.put(position, (Fragment) object);
            }
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is created only for an uncached position; any position other than 0 or 1
            // leaves the cache empty and returns null.
            if (fragmentCache.get(position) == null) {
                if (position == 0) {
                    fragmentCache.put(position, (new VideoNearbyLiveSubFragment()));
                } else if (position == 1) {
                    fragmentCache.put(position, (new VideoNearbyUserSubFragment()));
                }
            }
            return fragmentCache.get(position);
        }
    }
}
