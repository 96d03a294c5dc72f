/*
 * Hosts the label tabs in a view pager with a tab strip, plus an area-switch tip bar. requestData
 * builds the adapter once; refreshData, setUserVisibleHint and onHiddenChanged forward to the
 * child fragment at the current pager position. The tip bar is filled at view creation when the
 * "feature_is_finish_load" preference is set, and again on each AreaSwitchEvent, which sets that
 * preference first. The tip data is parsed from a JSON string held by HomePageDataMgr, and
 * toggleCountryCode flips which of its two areas is treated as active.
 */
package com.app.user.lable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.context.AppState;
import ui.click.ClickDispatcher;
import de.greenrobot.event.EventBus;
import app.push.config.AreaSwitchEvent;
import app.util2.PrefsStore;
import app.util4.ConfigHelper;
import app.jsbridge.StatReporter;
import app.pay.CommonUtils2;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.VideoListFragment;
import com.app.user.VideoNewFra;
import com.app.user.account.AccountManager2;
import com.app.user.bean.FeatureTipInfo;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.lable.adapter.LabelMainAdapter;
import com.app.view.LMCommonImageView;
import com.app.view.RtlViewPager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.resources.ResourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.TwitterLogUtils;

import label.LabelPageChangeListener;

public class LabelMainFragment extends HomeTabBaseFragment {
    /**
     * The fully qualified class name, used both as the log tag and as the description.
     */
    public static final String TAG = LabelMainFragment.class.getName();
    public LabelMainAdapter adapter;
    public RtlViewPager viewPager;
    public SmartTabLayout tabLayout;
    public TextView areaText;
    public LMCommonImageView toggleIcon;
    public FrameLayout switchTipsLayout;
    public FeatureTipInfo tipInfo;
    /**
     * Guards requestData so the adapter and page listener are attached only once.
     */
    public boolean initialized;
    public boolean visibilityEnabled = true;

    @Override
    public PagerAdapter getPagerAdapter() {
        // Null until requestData has run initAdapter.
        return this.adapter;
    }

    @Override
    public void onRefreshTick(StatReporter reporter) {
    }

    @Override
    public void refreshData(boolean z) {
        LogHelper.d(TAG, CommonUtils2.newBuilderWith("onMainTabDoubleClicked: scrollTop:").append(z).toString());
        // Does nothing before the adapter exists; the flag is passed to the child as its
        // scroll-to-top choice, and child types other than the three checked are ignored.
        if (this.adapter != null && this.viewPager != null) {
            HomeTabBaseFragment homeTabBaseFragment = (HomeTabBaseFragment) this.adapter.getFragment(this.viewPager.getCurrentItem());
            if (homeTabBaseFragment instanceof LabelSubCommonFragment) {
                ((LabelSubCommonFragment) homeTabBaseFragment).refreshData(z);
            } else if (homeTabBaseFragment instanceof VideoListFragment) {
                ((VideoListFragment) homeTabBaseFragment).refreshData(z);
            } else if (homeTabBaseFragment instanceof VideoNewFra) {
                ((VideoNewFra) homeTabBaseFragment).refreshData(z);
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void setupContent() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The root view is kept across calls, so inflation, view lookup and event bus registration
        // happen only for the first view.
        if (this.mRootView == null) {
            this.mRootView = layoutInflater.inflate(R.layout.fra_lable_main, viewGroup, false);
            this.viewPager = (RtlViewPager) this.mRootView.findViewById(R.id.labels_view_pager);
            this.tabLayout = (SmartTabLayout) this.mRootView.findViewById(R.id.labels_tabs_layout);
            this.areaText = (TextView) this.mRootView.findViewById(R.id.tv_current_area);
            this.toggleIcon = (LMCommonImageView) this.mRootView.findViewById(R.id.iv_toggle);
            this.switchTipsLayout = (FrameLayout) this.mRootView.findViewById(R.id.fl_switch_tips);
            // The flag is written by onEventMainThread, so the bar is filled at creation only once
            // an area switch event has been seen.
            if (PrefsStore.getInstance(AppState.getContext()).getBoolean("feature_is_finish_load", false)) {
                refreshSwitchTips();
            }
            // Pairs with the unregister call in onDestroy; EventBus delivers AreaSwitchEvent to
            // onEventMainThread on the main thread.
            EventBus.getDefault().register(this);
            return this.mRootView;
        }
        return this.mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Records that an area switch has happened so later view creations fill the tip bar straight
     * away, then fills it now.
     */
    public void onEventMainThread(AreaSwitchEvent areaSwitchEvent) {
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
        prefsStore.editor.putBoolean("feature_is_finish_load", true);
        prefsStore.onValueChanged("feature_is_finish_load", Boolean.TRUE);
        refreshSwitchTips();
    }

    public final void refreshSwitchTips() {
        // When the remote flag is anything but 1 (the default is 0), the bar is hidden.
        if (ConfigHelper.getInt("switch_toggle_country_code", "is_show", 0) == 1) {
            // The string is JSON with currentArea, currentCode, dstArea and dstCode; an empty
            // string or one that fails to parse leaves featureTipInfo null.
            String str = HomePageDataMgr.Holder.INSTANCE.currentLiveId;
            FeatureTipInfo featureTipInfo = null;
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    featureTipInfo = new FeatureTipInfo();
                    featureTipInfo.currentArea = jSONObject.optString("currentArea");
                    featureTipInfo.currentCode = jSONObject.optString("currentCode");
                    featureTipInfo.dstArea = jSONObject.optString("dstArea");
                    featureTipInfo.dstCode = jSONObject.optString("dstCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // With no tip data the method returns without changing the bar's visibility.
            this.tipInfo = featureTipInfo;
            if (this.tipInfo != null) {
                // The bar is shown (0 is VISIBLE) only when the two areas differ, and is otherwise
                // GONE (8).
                boolean equals = TextUtils.equals(this.tipInfo.currentArea, this.tipInfo.dstArea);
                if (!equals) {
                    StatReporter.reportActivity(100001);
                }
                this.switchTipsLayout.setVisibility(equals ? 8 : 0);
                // The toggle swaps the order of the two names: with current "A_JP" and destination
                // "A_US", untoggled text gets Japanese then United States, toggled text gets
                // United States then Japanese.
                boolean isToggleStatusCountryCode = PrefsStore.getInstance(AppState.getContext()).isToggleStatusCountryCode(AccountManager2.INSTANCE.getUserId());
                TextView textView = this.areaText;
                ResourceProvider p = ResourceProvider.getInstance();
                int i = R.string.feature_toggle_area;
                Object[] objArr = new Object[2];
                objArr[0] = getAreaName(isToggleStatusCountryCode ? this.tipInfo.dstArea : this.tipInfo.currentArea);
                objArr[1] = getAreaName(isToggleStatusCountryCode ? this.tipInfo.currentArea : this.tipInfo.dstArea);
                textView.setText(p.getFormattedString(i, objArr));
                this.toggleIcon.setOnClickListener(new ClickDispatcher(this, 25));
                return;
            }
            return;
        }
        this.switchTipsLayout.setVisibility(8);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (hasCreated) {
            if (this.adapter != null && this.viewPager != null) {
                HomeTabBaseFragment homeTabBaseFragment = (HomeTabBaseFragment) this.adapter.getFragment(this.viewPager.getCurrentItem());
                if (homeTabBaseFragment != null) {
                    homeTabBaseFragment.setUserVisibleHint(z);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (this.adapter != null && this.viewPager != null) {
            Fragment fragment = this.adapter.getFragment(this.viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onHiddenChanged(z);
            }
        }
    }

    /**
     * Needs viewPager and tabLayout from onCreateView, so it must run after the view is created.
     */
    public final void initAdapter() {
        this.adapter = new LabelMainAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.adapter);
        this.tabLayout.setViewPager(this.viewPager);
    }

    @Override
    public void setLoadStatus(int i) {
    }

    @Override
    public void requestData() {
        // Runs once; the view pager must already exist, so onCreateView has to come first.
        if (!this.initialized) {
            this.initialized = true;
            initAdapter();
            // Horizontal swiping is turned off, so pages change only through the tab strip or
            // code.
            this.viewPager.setCanScrollHorizontally(false);
            this.viewPager.addOnPageChangeListener(new LabelPageChangeListener(this));
        }
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public boolean hasSubFragment() {
        return true;
    }

    /**
     * Maps a trimmed area code to a display name: " A_JP " gives Japanese, while null, empty and
     * unknown codes all fall back to the United States string.
     */
    public String getAreaName(String str) {
        if (TextUtils.isEmpty(str)) {
            return ResourceProvider.getInstance().getString(R.string.area_the_united_states);
        }
        if (TextUtils.equals(str.trim(), "A_CT")) {
            return ResourceProvider.getInstance().getString(R.string.area_taiwan);
        }
        if (TextUtils.equals(str.trim(), "A_JP")) {
            return ResourceProvider.getInstance().getString(R.string.area_japanese);
        }
        if (TextUtils.equals(str.trim(), "A_AR")) {
            return ResourceProvider.getInstance().getString(R.string.area_arabic);
        }
        if (TextUtils.equals(str.trim(), "A_US")) {
            return ResourceProvider.getInstance().getString(R.string.area_the_united_states);
        }
        return ResourceProvider.getInstance().getString(R.string.area_the_united_states);
    }

    /**
     * Flips the stored per-user toggle and passes to putConcatenated the key "toggle_counry_code",
     * the user id and the code of the area that becomes active: if the toggle was off, dstCode. It
     * reads tipInfo, so refreshSwitchTips must have parsed tip data first.
     */
    public final void toggleCountryCode() {
        boolean isToggleStatusCountryCode = PrefsStore.getInstance(AppState.getContext()).isToggleStatusCountryCode(AccountManager2.INSTANCE.getUserId());
        PrefsStore.getInstance(getContext()).setToggleStatusCountryCode(AccountManager2.INSTANCE.getUserId(), !isToggleStatusCountryCode);
        TwitterLogUtils.putConcatenated(PrefsStore.getInstance(getContext()), "toggle_counry_code", AccountManager2.INSTANCE.getUserId(), isToggleStatusCountryCode ? this.tipInfo.currentCode : this.tipInfo.dstCode);
    }

    @Override
    public String getDescription() {
        return TAG;
    }
}
