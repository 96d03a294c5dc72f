/*
 * Hosts the social section as a ViewPager of child pages under a tab strip. onCreate installs a
 * new SocialPageImpl in DualItemStore's second slot and takes its tab list. onCreateView picks a
 * top or bottom tab strip based on the show_position argument. The pager adapter is built only on
 * the first requestData, which then posts a SocialTabSelectTask. Tab changes report a statistic
 * code for each child type, and hidden state and visibility are forwarded to the child at the
 * current pager position. setSocialTab holds a requested tab in pendingTab until the pager and
 * adapter exist.
 */
package com.app.user.social.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.letter.chat.StatsReporter;
import app.jsbridge.StatReporter;

import app.social.listeners.SocialTabSelectTask;

import app.homepage.data.DualItemStore;
import app.homepage.data.TabInfo;

import com.app.homepage.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.AudioListFragment;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.fra.HomeTabChildBaseFragment;
import com.app.user.social.AbstractSocialPage;
import com.app.user.social.SocialPageImpl;
import com.app.user.social.adapter.SocialFragmentAdapter;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends HomeTabBaseFragment {
    /**
     * Stays null until the first requestData, and setSocialTab checks for that.
     */
    public SocialFragmentAdapter pagerAdapter;
    /**
     * Replaced in onCreate. switchToTab uses its indexes as pager positions, so they must line up
     * with the pages.
     */
    public List<TabInfo> tabTypes = new ArrayList<TabInfo>();
    /**
     * Handed to the adapter by reference. The page listener and the visibility forwarding read it
     * by pager position.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Makes requestData build the pager only once per fragment instance.
     */
    public boolean pagerInitialized;

    /**
     * Holds a tab asked for before the pager and adapter exist.
     */
    public AbstractSocialPage.SocialTabType pendingTab;
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The bounds check means an empty or shorter list reports nothing instead of throwing.
            if (!fragments.isEmpty() && position < fragments.size()) {
                final Fragment fragment = fragments.get(position);
                // Each known child type reports its own activity code, and any other type reports
                // none.
                if (fragment instanceof MultiBeamListFra) {
                    StatsReporter.reportActivity(3);
                }  else if (fragment instanceof PKVideoListFra) {
                    StatsReporter.reportActivity(5);
                }  else if (fragment instanceof SubSocialFragment) {
                    StatsReporter.reportActivity(18);
                }  else if (fragment instanceof AudioListFragment) {
                    StatsReporter.reportActivity(22);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Nullable
    @Override
    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void onRefreshTick(StatReporter reporter) {
        //do nothing
    }

    @Override
    public void setupContent() {
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void onLoadFinished() {
        //do nothing
    }

    @Override
    public void requestData() {
        // Later calls do nothing, even when the view has been re-created.
        if (!pagerInitialized) {
            pagerInitialized = true;
            // The list is emptied before it is handed to the new adapter.
            fragments.clear();
            pagerAdapter = new SocialFragmentAdapter(getChildFragmentManager(), fragments, tabTypes);
            viewPager.setAdapter(pagerAdapter);
            // The tab strip is bound after the adapter is set, so it sees the pages.
            tabLayout.setViewPager(viewPager);
            // Tab selection runs later through mBaseHandler, after this setup returns.
            mBaseHandler.post(new SocialTabSelectTask(SocialFragment.this));

        }
    }

    @Override
    public void setLoadStatus(int status) {
    }

    @Override
    public void setHomePageHidden(boolean isHidden) {
        super.setHomePageHidden(isHidden);
        // Only the child at the current pager position is told, and only if it is a
        // HomeTabChildBaseFragment.
        if (fragments != null && viewPager != null) {
            int current = viewPager.getCurrentItem();
            if (current < fragments.size()) {
                Fragment f = fragments.get(current);
                if (f instanceof HomeTabChildBaseFragment) {
                    ((HomeTabChildBaseFragment) f).setHomePageHidden(isHidden);
                }
            }
        }
    }

    public void setSocialTab(AbstractSocialPage.SocialTabType socialTab) {
        LogHelper.d("SocialFragment", "setSocialTab socialTab = " + socialTab);
        // Before the first requestData, pagerAdapter is null, so the tab is kept in pendingTab
        // instead of switched to.
        if (viewPager == null || pagerAdapter == null || tabTypes == null) {
            this.pendingTab = socialTab;
            LogHelper.d("SocialFragment", "setSocialTab pending");
        } else {
            switchToTab(socialTab);
        }
    }

    public final void switchToTab(AbstractSocialPage.SocialTabType socialTab) {
        // A tab not in the list is ignored. If a tab appears twice, indexOf picks its first
        // position.
        if (tabTypes.contains(socialTab)) {
            int index = tabTypes.indexOf(socialTab);
            viewPager.setCurrentItem(index);
            LogHelper.d("SocialFragment", "switchToTab setCurrentItem index = " + index);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show_position picks the tab-strip layout. Without arguments, pageIndex keeps its
        // existing value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageIndex = bundle.getInt("show_position");
        }
        // A new SocialPageImpl replaces the shared store's second slot on every onCreate, and the
        // tab list is read from it.
        DualItemStore.getInstance().secondStore = new SocialPageImpl();
        tabTypes = ((SocialPageImpl) DualItemStore.getInstance().secondStore).getTabList();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are built once. A re-created view reuses the root and keeps the listener from
        // being added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_social, container, false);
            // When pageIndex is 1, the top strip is used, and its whole area is hidden when there
            // are fewer than two tabs.
            if (pageIndex == 1) {
                // Once a stub has inflated it leaves the layout, hence the null check.
                ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.social_tab_top_stub_new);
                if (viewStub != null) {
                    viewStub.inflate();
                }
                View tabTopView = mRootView.findViewById(R.id.social_tabs_top_layout);
                tabLayout = (SmartTabLayout) mRootView.findViewById(R.id.social_tabs_top);
                if (tabTypes.size() > 1) {
                    tabTopView.setVisibility(View.VISIBLE);
                } else {
                    tabTopView.setVisibility(View.GONE);
                }
            } else {
                // Any other pageIndex uses the bottom strip, and a title is shown in its place
                // when there are fewer than two tabs.
                ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.social_tab_bottom_stub);
                if (viewStub != null) {
                    viewStub.inflate();
                }

                TextView socialTitle = (TextView) mRootView.findViewById(R.id.social_title_tv);
                tabLayout = (SmartTabLayout) mRootView.findViewById(R.id.social_tab_bottom);
                if (tabTypes.size() > 1) {
                    socialTitle.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    socialTitle.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                }
            }
            viewPager = (ViewPager) mRootView.findViewById(R.id.social_view_pager);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing is forwarded until the base fragment marks itself created.
        if (hasCreated == false) {
            return;
        }

        // The hint goes only to the current child, and only when pageIndex is 1.
        if (pageIndex == 1 && fragments != null && viewPager != null) {
            int current = viewPager.getCurrentItem();
            if (current < fragments.size()) {
                Fragment f = fragments.get(current);
                if (f instanceof HomeTabChildBaseFragment) {
                    ((HomeTabChildBaseFragment) f).setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

    @Override
    public boolean hasSubFragment() {
        // Tells the base class that this fragment hosts child fragments.
        return true;
    }

    @Override
    public void refreshData(boolean isScrollDown) {
    }
}
