/*
 * Shows a horizontal strip of activity tabs above a view pager, one page per activity in a list
 * fetched over HTTP. onCreateView sends the list request once, and dataCallback posts the result
 * onto mBaseHandler: success goes to ActivityCenterReportTask, and failure clears activities and
 * calls populateTabs. populateTabs removes unsupported entries from activities, so that list,
 * fragments and the tab views stay in the same order, then builds the tabs and pages and picks the
 * starting page. Tab clicks and page changes both go through highlightTab to restyle the strip.
 * Page changes also scroll the chosen tab toward the screen centre and send report events.
 */
package com.app.market;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.activity3.ActivityListRequest;
import app.support.AdStatistics;
import app.context.AppState;
import app.callback.DensityUtil;
import app.analytics.EventReporter;
import app.letter.listener2.LetterViewUtils;
import app.market.handler.CheckInDateUtils;
import app.market.handler.ListResultCallback;
import app.market.handler.ResultCallback;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.market.fragment.ActivityFragmentBase;
import com.app.market.fragment.AnchorExcitationFragment;
import com.app.market.fragment.DailyConsumerFragment;
import com.app.market.fragment.TimeLimitGiftsFragment;
import com.app.market.view.ActivityIconView;
import com.app.user.fra.BaseFra;
import com.app.view.RtlViewPager;
import com.europe.live.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ActivityHomeFra extends BaseFra implements View.OnClickListener, ViewPager.OnPageChangeListener, ActivityFragmentBase.ActivityCallback {

    public static final int DEFAULT_INDEX = 0;

    public HorizontalScrollView tabScroll;
    public LinearLayout tabContainer;
    public RtlViewPager viewPager;
    public LinearLayout emptyView;
    public android.view.View rootView;

    /**
     * Pager pages, one per kept activity and in the same order as activities and the tab views.
     * populateTabs clears and rebuilds it.
     */
    public List<BaseFra> fragments = new ArrayList<>();
    /**
     * Read by position in highlightTab and onPageSelected, so it must hold exactly the entries
     * that got tabs, in tab order. populateTabs removes unsupported entries from it in place.
     */
    public List<ActivityListRequest.ActivityItem> activities = new ArrayList<>();
    public FragmentAdapter pagerAdapter;

    /**
     * When positive, populateTabs starts on the activity whose itemId equals this. Zero or a
     * negative value turns that preselection off.
     */
    public int selectedId;

    @Override
    @Nullable
    public View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view, adapter and request are created only on the first call. Later calls return the
        // cached root, so the list is not fetched again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_activity_homepage, container, false);
            tabScroll = rootView.findViewById(R.id.fra_activity_tab_scroll);
            tabContainer = rootView.findViewById(R.id.fra_horizontal_linearlayout);
            viewPager = rootView.findViewById(R.id.fra_activity_view_pager);
            emptyView = rootView.findViewById(R.id.activity_empty);
            // ViewPager keeps up to five pages on each side of the current one alive, so switching
            // between nearby tabs does not rebuild their fragments.
            viewPager.setOffscreenPageLimit(5);
            // Starts with no pages; populateTabs hands it the fragment list once the data arrives.
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            // The response comes back through dataCallback.
            ActivityListRequest req = new ActivityListRequest(new ListResultCallback(dataCallback));
            HttpManager.getInstance().sendMessage(req);
        }

        return rootView;
    }

    /**
     * Styles the tab whose stored index equals position as selected, with dark text and a visible
     * indicator, and styles every other tab as normal. It also refreshes each tab's red dot.
     * Returns early for a null item or an empty strip.
     */
    public final void highlightTab(ActivityListRequest.ActivityItem toolBean, int position) {
        if (toolBean == null) {
            return;
        }
        LinearLayout container = tabContainer;
        if (container == null || container.getChildCount() <= 0) {
            return;
        }

        // When the shown page is a time-limit page (template type 3), today's date string is saved
        // under latest_time_limit_show_date. The size check keeps the lookup in range.
        if (position < activities.size()) {
            if (activities.get(position).templateType == 3) {
                Calendar calendar = Calendar.getInstance();
                String currentDate = LetterViewUtils.appendCalendarFields(calendar, 1, new StringBuilder(), "", 6);
                PrefsStore preferences1 = PrefsStore.getInstance(AppState.application);
                preferences1.editor.putString("latest_time_limit_show_date", currentDate);
                preferences1.notifyChange("latest_time_limit_show_date", currentDate);
            }
        }

        int childCount = tabContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            android.view.View v = tabContainer.getChildAt(i);
            // Children that are not ActivityIconView are skipped, so only real tabs are restyled.
            if (v == null || !(v instanceof ActivityIconView)) {
                continue;
            }

            ActivityIconView grid = (ActivityIconView) v;

            int selectedTextColor = Color.parseColor("#171717");
            int normalTextColor = ResourceProvider.getInstance().getColor(R.color.check_in_tab_text_color);

            // Compares against the index given through setIndex in populateTabs, not the child's
            // position in the container.
            if (grid.index == position) {
                grid.titleView.setTextColor(selectedTextColor);
                grid.selectedView.setVisibility(android.view.View.VISIBLE);
            } else {
                grid.titleView.setTextColor(normalTextColor);
                grid.selectedView.setVisibility(android.view.View.GONE);
            }

            grid.updateRedDot();
        }
    }

    @Override
    public void onClick(android.view.View v) {
        if (v instanceof ActivityIconView) {
            ActivityIconView grid = (ActivityIconView) v;
            ActivityListRequest.ActivityItem toolBean = grid.getData();
            // The tab is highlighted here as well as in onPageSelected because ViewPager does not
            // call onPageSelected when the tapped tab is already the current page.
            highlightTab(toolBean, grid.getIndex());
            viewPager.setCurrentItem(grid.getIndex());
        }
    }

    /**
     * Sends event type 4 for template type -10 and type 5 otherwise. If templateId or activityId
     * is not a whole number, the parse throws and the event is silently dropped. For example,
     * activityId "abc" sends nothing.
     */
    public final void reportActivityClick(ActivityListRequest.ActivityItem toolBean) {
        if (toolBean == null) {
            return;
        }
        int type = 5;
        if (toolBean.templateType == -10) {
            type = 4;
        }
        try {
            EventReporter.reportActivity(type, Integer.parseInt(toolBean.templateId), toolBean.templateType, Integer.parseInt(toolBean.activityId), 0);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Does nothing for a page position with no matching activity entry.
        if (position >= activities.size()) {
            return;
        }
        ActivityListRequest.ActivityItem toolBean = activities.get(position);
        if (toolBean == null) {
            return;
        }

        highlightTab(toolBean, position);
        // Scrolls so the tab's centre sits at the middle of the display width. Example: display
        // 1080, tab left 900, width 200 gives 900 - (540 - 100) = 460, which puts the tab centre
        // (1000) at 540 on screen. HorizontalScrollView clamps the target to its scroll range.
        if (tabContainer != null && tabScroll != null) {
            android.view.View tabView = tabContainer.getChildAt(position);
            if (tabView != null) {
                int childMeasureWidth = tabView.getWidth();
                int widthPixels = DensityUtil.displayMetrics.widthPixels;
                int left =childMeasureWidth / 2;
                int scrollLeft = tabView.getLeft() - ((widthPixels / 2) - left);
                tabScroll.smoothScrollTo(scrollLeft, 0);
            }
        }

        String templateId = toolBean.templateId;
        String activityId = toolBean.activityId;
        // The report uses a one-based position, so the first tab is sent as 1.
        AdStatistics.INSTANCE.reportAdWithDefaults(AdStatistics.INSTANCE, "", templateId, 7, position + 1, 2, activityId, "", 1024, 1024, "", 1024);
        reportActivityClick(toolBean);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Sets the tab's item status to 1 (entered) or 0 and rebinds the tab to show it. Does nothing
     * if the host activity is gone, the position has no tab, or the child is not an icon view.
     */
    public void updateIconStatus(boolean enterEd, int position) {
        if (!isActivityAlive()) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        if (position >= childCount) {
            return;
        }
        android.view.View v = tabContainer.getChildAt(position);
        if (v == null || !(v instanceof ActivityIconView)) {
            return;
        }
        ActivityIconView grid = (ActivityIconView) v;
        ActivityListRequest.ActivityItem data = grid.getData();
        if (data != null) {
            data.status = enterEd ? 1 : 0;
            grid.setData(data);
        }
    }

    /**
     * Both outcomes are posted to mBaseHandler so the list handling and view changes run there
     * instead of on the network callback.
     */
    public ResultCallback<List<ActivityListRequest.ActivityItem>> dataCallback = new ResultCallback<List<ActivityListRequest.ActivityItem>>() {
        @Override
        public void onSuccess(final List<ActivityListRequest.ActivityItem> result) {

            mBaseHandler.post(new ActivityCenterReportTask(ActivityHomeFra.this, result));
        }

        @Override
        public void onFail() {
            mBaseHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Skips the work once the host activity is gone, because populateTabs touches
                    // views.
                    if (!ActivityHomeFra.this.isActivityAlive()) {
                        return;
                    }
                    // An empty list makes populateTabs show the empty view and return, so the
                    // failure path leaves any earlier pages and tabs in place, just hidden.
                    activities.clear();
                    populateTabs(ActivityHomeFra.this, activities);
                }
            });
        }
    };

    // Builds one tab and one page per supported activity and selects the initial page.
    public static void populateTabs(ActivityHomeFra fra, List<ActivityListRequest.ActivityItem> activities) {

        // The pager and the empty view are shown mutually exclusively, depending on whether any
        // data arrived.
        if (activities.isEmpty()) {
            fra.viewPager.setVisibility(android.view.View.GONE);
            fra.emptyView.setVisibility(android.view.View.VISIBLE);
        } else {
            fra.viewPager.setVisibility(android.view.View.VISIBLE);
            fra.emptyView.setVisibility(android.view.View.GONE);
        }

        // Returns before any clearing, so an empty list never removes existing pages or tabs.
        if (activities.isEmpty()) {
            return;
        }
        fra.fragments.clear();
        ActivityFragmentBase fragment;
        fra.tabContainer.removeAllViews();
        // -1 means no start page chosen yet. currentIndex begins at -1 so the first kept item
        // becomes index 0.
        int defaultSelectedIndex = -1;
        int currentIndex = -1;
        Iterator<ActivityListRequest.ActivityItem> iterator = activities.iterator();
        while (iterator.hasNext()) {
            ActivityListRequest.ActivityItem t = iterator.next();

            // Template type 2 maps to an anchor page, 1 to a daily consumer page, 3 to a
            // time-limit gifts page and 4 to a web page for the item's url. Any other type is
            // removed from the list through the iterator, which keeps list positions equal to tab
            // and page positions.
            if (2 == t.templateType) {
                String actId = t.activityId;
                String templateId = t.templateId;
                AnchorExcitationFragment anchorFragment = new AnchorExcitationFragment();
                fragment = anchorFragment;
                anchorFragment.actId = actId;
                anchorFragment.templateId = templateId;
                Bundle bundle = new Bundle();
                bundle.putString("act_id", actId);
                bundle.putString("template_id", templateId);
                fragment.setArguments(bundle);
                fra.fragments.add(fragment);
            } else if (1 == t.templateType) {
                String activityId = t.activityId;
                fragment = new DailyConsumerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_activity_id", activityId);
                fragment.setArguments(bundle);
                fra.fragments.add(fragment);
            } else if (3 == t.templateType) {
                String activityId2 = t.activityId;
                String templateId = t.templateId;
                TimeLimitGiftsFragment giftsFragment = new TimeLimitGiftsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_activity_id", activityId2);
                bundle.putString("extra_template_id", templateId);
                giftsFragment.setArguments(bundle);
                fra.fragments.add(giftsFragment);
                fragment = giftsFragment;
            } else if (4 == t.templateType) {
                String url = t.url;
                WebViewFragment webFragment = WebViewFragment.newInstance(true, url, true, "", true, 0, null);
                fra.fragments.add(webFragment);
                // Web pages get no listener or tabIndex, and they can only become the start page
                // through selectedId.
                fragment = null;
            } else {
                iterator.remove();
                continue;
            }

            currentIndex += 1;

            // A selectedId match always wins over a status-based pick, because it overwrites
            // defaultSelectedIndex. Example: index 0 picked by status 1, then index 2 matches
            // selectedId, so the start page is 2.
            if (fra.selectedId > 0 && t.itemId == fra.selectedId) {
                defaultSelectedIndex = currentIndex;
            }

            if (fragment != null) {
                fragment.listener = fra;
                fragment.tabIndex = currentIndex;
                // Without a selectedId match, the first page whose activity is entered (status 1)
                // is chosen, or a time-limit page when CheckInDateUtils reports its show date as
                // stale.
                if (defaultSelectedIndex == -1) {
                    if (t.status == 1 && t.templateType != 3 && t.templateType != -10) {
                        defaultSelectedIndex = currentIndex;
                    } else if (t.templateType == 3 && CheckInDateUtils.isLimitShowDateStale()) {
                        defaultSelectedIndex = currentIndex;
                    }
                }
            }

            // Each tab carries its item and its page index, and clicks route to this fragment's
            // onClick.
            ActivityIconView tool = new ActivityIconView(fra.getContext(), null);
            tool.setData(t);
            tool.setIndex(currentIndex);
            tool.setOnClickListener(fra);
            tool.setIndicatorColor(Color.BLACK);
            fra.tabContainer.addView(tool);
        }

        fra.pagerAdapter.setFragments(fra.fragments);
        fra.viewPager.setAdapter(fra.pagerAdapter);
        fra.viewPager.addOnPageChangeListener(fra);

        // If every item had an unsupported type, no page exists and nothing is selected.
        if (fra.fragments.isEmpty() || activities.isEmpty()) {
            return;
        }
        // Only the fallback to the first tab calls reportActivityClick here; a preselected tab
        // gets no such call from this method.
        if (defaultSelectedIndex > -1 && defaultSelectedIndex < activities.size()) {
            ActivityListRequest.ActivityItem t = activities.get(defaultSelectedIndex);
            fra.highlightTab(t, defaultSelectedIndex);
            fra.viewPager.setCurrentItem(defaultSelectedIndex);
        } else {
            ActivityListRequest.ActivityItem t = activities.get(0);
            fra.highlightTab(t, 0);
            fra.viewPager.setCurrentItem(0);
            fra.reportActivityClick(t);
        }
    }


}
