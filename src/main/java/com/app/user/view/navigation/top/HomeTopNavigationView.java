/*
 * Draws a top bar with a tab strip and two image buttons, and passes tab selection and pager
 * binding on to the SmartTabLayout inside it. initContext has to run first, because tabLayout
 * stays null until then; the tab methods check for null and do nothing before it runs. Button and
 * tab clicks reach the hosting activity by casting navigationListener to
 * VideoListActivity$NavigationListener. When navigationListener is null, the buttons only report a
 * stat and tabs do nothing. Clicking the tab numbered "4" while the world page is current opens a
 * country list dialog inside that page.
 */
package com.app.user.view.navigation.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.jsbridge.DialogProviderImpl;
import app.jsbridge.StatReporter;

import com.app.live.activity.VideoListActivity$NavigationListener;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.search.activity.SearchActivity;
import com.app.user.HomePageFra;
import com.app.user.World.VideoWorldFra;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.WorldCountryListDialog;
import com.app.user.view.navigation.base.AbstractTopNavigation;
import com.europe.live.R;

import app.user.callbacks.TabPagerHolder;

import java.util.Objects;

import app.config2.UrlConfig;

import registry.SingletonDispatcher;

import app.config3.DialogProvider;
import app.config3.DialogProviderHolder;

public class HomeTopNavigationView extends AbstractTopNavigation
        implements View.OnClickListener
{
    public SmartTabLayout tabLayout;
    public View rankImage;
    public View searchImage;
    public View leftShadowView;
    public View rightShadowView;
    public static final int homeTabIndex = 0;
    public HomeTopNavigationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public View getTabView(int index)
    {
        // Returns null until initContext has set tabLayout. Otherwise it returns the strip child
        // at index, which is null when index is out of range.
        if (tabLayout != null) {
            return tabLayout.tabStrip.getChildAt(index);
        }
        return null;
    }

    @Override
    public void initContext(Context context)
    {
        this.context = context;
        // Passing this as the root attaches the inflated layout to this view, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_home_top_navigation, this);
        tabLayout = (SmartTabLayout) findViewById(R.id.home_tabs);
        tabLayout.setOnScrollChangeListener(new View.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
            }
        });
        rankImage = findViewById(R.id.home_rank_img);
        searchImage = findViewById(R.id.home_search_img);
        leftShadowView = findViewById(R.id.left_shadow_view);
        rightShadowView = findViewById(R.id.right_shadow_view);
        rankImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);

        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener()
        {
            @Override
            public boolean onTabClicked(int index)
            {
                // index > 0 skips the first tab. A tab only counts when its tab number is "4" and
                // the page shown is a VideoWorldFra, which makes the cast below valid.
                if (navigationListener != null) {
                    HomePageFra homePageFragment = ((VideoListActivity$NavigationListener) navigationListener).activity.homePageFragment;
                    // Tab "4" opens the world country picker when the world page is showing
                    if (homePageFragment != null && index > 0
                            && homePageFragment.tabs.get(index).getTabNumber().equals("4")
                            && homePageFragment.getCurrentFragment() instanceof VideoWorldFra) {
                        StatReporter.reportActivity(704);
                        // The click time is stored only when a click passes the double-click
                        // check. Repeated fast taps therefore keep being compared with the last
                        // accepted tap.
                        if (!CommonsSDK.isFastDoubleClick(homePageFragment.mLastClickTsMs)) {
                            homePageFragment.mLastClickTsMs = System.currentTimeMillis();
                            VideoWorldFra worldFragment = (VideoWorldFra) homePageFragment.getCurrentFragment();
                            if (worldFragment.isActivityAlive()) {
                                // Any country dialog already open is dismissed before
                                // countryDialog is replaced with a new one.
                                worldFragment.dismissCountryDialog();
                                DialogProvider provider = DialogProviderHolder.getInstance().provider;
                                FragmentManager childFragmentManager = worldFragment.getChildFragmentManager();
                                // Throws NullPointerException when no provider is registered, so
                                // the dialog is built only once one exists.
                                Objects.requireNonNull((DialogProviderImpl) provider);
                                WorldCountryListDialog dialog = new WorldCountryListDialog(childFragmentManager);
                                worldFragment.countryDialog = dialog;
                                TabPagerHolder.CountrySelectCallback clickListener = worldFragment.onCountryClickListener;
                                TabPagerHolder presenter = dialog.presenter;
                                // The dialog's TabPagerHolder hands a tapped country to the world
                                // page; without a presenter, taps in this dialog go unhandled.
                                if (presenter != null) {
                                    presenter.countryCallback = clickListener;
                                }
                                // Showing is skipped once the fragment's state is saved. The new
                                // dialog still stays in countryDialog with its callback attached.
                                if (!worldFragment.isStateSaved()) {
                                    WorldCountryListDialog shownDialog = (WorldCountryListDialog) worldFragment.countryDialog;
                                    shownDialog.show(shownDialog.fragmentManager, "WorldCountryListDialog");
                                }
                            }
                        }
                    }
                }
                // Returns true for every index, whether or not the dialog opened.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.home_rank_img) {
            // Without a listener there is no activity to launch from, so only the stat below is
            // reported.
            if (navigationListener != null) {
                // The rank list page (UrlConfig.rankListUrl, which ends in "?country_code=") with
                // the current account's country code appended, so a current account must exist.
                ActivityAct.launchWithTitleBar(((VideoListActivity$NavigationListener) navigationListener).activity,
                        UrlConfig.rankListUrl() + AccountManager2.INSTANCE.getCurrentAccount().countryCode, true);
            }
            // This stat is reported on every rank click, even when navigationListener is null.
            StatReporter.reportActivity(105);
        }  else if (v.getId() == R.id.home_search_img) {
            if (navigationListener != null) {
                VideoListActivity$NavigationListener listener = (VideoListActivity$NavigationListener) navigationListener;
                // SearchActivity starts only when the dispatcher does not accept 1.
                if (!SingletonDispatcher.getInstance().accept(1)) {
                    SearchActivity.start(listener.activity);
                }
            }
            // This stat is reported on every search click, even when navigationListener is null.
            StatReporter.reportActivity(104);
        }
    }

    @Override public void setCurrentIndicatorTab(int position)
    {
        // Does nothing before initContext.
        if (tabLayout != null) {
            tabLayout.setCurrentIndicatorTab(position);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager)
    {
        // Does nothing before initContext, so a pager set earlier is never bound.
        if (tabLayout != null) {
            tabLayout.setViewPager(viewPager);
        }
    }

    public HomeTopNavigationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
