/*
 * Horizontally scrolling tab strip for gift groups: setTabs inflates one item view per group into
 * a single LinearLayout, tagging each with a TabViewHolder that remembers its index. A tap calls
 * the OnTabClickListener and then setCurrentItem. setCurrentItem scrolls the chosen tab toward the
 * screen center and rebinds every holder, so only that tab shows the selected color and underline.
 * setViewPager routes page selection into setCurrentItem as well, keeping strip and pager in step
 * without calling the click listener.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

import java.util.List;

import app.gift2.GiftGroup;
import app.resources.ResourceProvider;

public class ScrollLineTab extends HorizontalScrollView implements View.OnClickListener {

    public Context context;
    public LinearLayout tabContainer;
    public OnTabClickListener tabClickListener;
    public LayoutInflater inflater;
    /**
     * Kept so setCurrentItem can rebind each holder with its group.
     */
    public List<GiftGroup> tabs;

    public ScrollLineTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLineTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);

        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // All tab views go into this one container, since a HorizontalScrollView holds a single
        // direct child.
        this.addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabs(List<GiftGroup> tabs, int position) {
        // Null or empty lists are ignored and the existing tabs stay on screen.
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        this.tabs = tabs;
        // Previous tab views are discarded before rebuilding.
        tabContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            GiftGroup tab = tabs.get(i);
            // Inflated with no parent; the layout params are supplied when the view is added
            // below.
            View tabItemView = inflater.inflate(R.layout.scroll_line_tab_layout_item, null);
            TabViewHolder holder = new TabViewHolder(tabItemView);
            holder.bind(tab, i == position, i);
            // The holder stored as tag is how onClick and setCurrentItem find the tab's index and
            // views.
            tabItemView.setTag(holder);
            tabItemView.setOnClickListener(this);
            tabContainer.addView(tabItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a TabViewHolder tag are ignored.
        if (v == null || v.getTag() == null || !(v.getTag() instanceof TabViewHolder)) {
            return;
        }
        TabViewHolder holder = (TabViewHolder) v.getTag();
        int position = holder.position;
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
        // The listener is told first, then the strip scrolls and restyles.
        this.setCurrentItem(position);
    }

    public void setCurrentItem(int position) {
        if (tabContainer != null) {
            View targetItemView = tabContainer.getChildAt(position);
            if (targetItemView != null) {
                int itemWidth = targetItemView.getWidth();
                int screenWidth = DensityUtil.screenMetrics.widthPixels;
                // Scroll so that the selected tab is centered on screen
                int scrollX = targetItemView.getLeft() - (screenWidth / 2 - itemWidth / 2);
                smoothScrollTo(scrollX, 0);
            }
        }

        // Restyling runs only when the tab list and the child count match, so a holder is never
        // bound with an index outside tabs.
        if (tabContainer != null && tabs != null && tabs.size() == tabContainer.getChildCount()) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View v = tabContainer.getChildAt(i);
                boolean isThisPosSelected = i == position;
                if (v != null && v.getTag() != null && (v.getTag() instanceof TabViewHolder)) {
                    GiftGroup tab = tabs.get(i);
                    TabViewHolder holder = (TabViewHolder) v.getTag();
                    holder.bind(tab, isThisPosSelected, i);
                }
            }
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    public void setBagRedDot(boolean isDot) {

    }

    public static class TabViewHolder {
        public FrescoImageWarpper icon;
        public TextView title;
        public View underline;
        public View redDot;
        public View splitLine;
        public int position;

        public TabViewHolder(View views) {
            icon = (FrescoImageWarpper) views.findViewById(R.id.tab_icon);
            title = (TextView) views.findViewById(R.id.tab_title);
            underline = views.findViewById(R.id.tab_underline);
            redDot = views.findViewById(R.id.tab_red_dot);
            splitLine = views.findViewById(R.id.tab_split_line);
        }

        /**
         * Every tab is shown as text only, with the icon and split line hidden, and selection sets
         * the title color and shows the underline. A null group leaves the holder unchanged,
         * including its position.
         */
        public void bind(GiftGroup tab, boolean isThisPostion, int position) {

            if (tab == null) {
                return;
            }
            this.position = position;
            title.setVisibility(VISIBLE);
            icon.setVisibility(GONE);
            title.setText(tab.title);
            title.setTextColor(ResourceProvider.getInstance().getColor(isThisPostion ? R.color.color_gift_frament_tab_title_selected : R.color.color_gift_frament_tab_title_normal));
            underline.setVisibility(isThisPostion ? VISIBLE : GONE);
            splitLine.setVisibility(GONE);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
