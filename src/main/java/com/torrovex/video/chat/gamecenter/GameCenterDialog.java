/*
 * Bottom dialog that shows the game banners eight per page in a ScrollViewPager, one
 * GameCenterFragment per page, with a row of dots marking the current page. Below the pager sits a
 * four-column grid of folded ConfigEntry items. GameCenterController fills the public fields
 * before show, and onCreate reads them to wire the pager, dots and grid. Scrolling onto a page
 * reports its box, mission and game banners once as seen, tracked in loadedPages, while
 * onPageSelected moves the enabled dot.
 */
package com.torrovex.video.chat.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;

import app.config4.AppConfig;
import app.gamecenter.ui.GameCenterItemDecoration;
import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.manager.entry.EntryHolder;

import entry.model.ConfigEntry;
import game.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public class GameCenterDialog extends LMDialogFragmentProxy implements ViewPager.OnPageChangeListener {
    /**
     * Page size; getPageCount, fillPage and the dot row all depend on it.
     */
    private static final int MAX_ITEMS_PER_PAGE = 8;

    public MyPagerAdapter pagerAdapter;
    public ScrollViewPager viewPager;
    public LinearLayout dotsContainer;
    public List<BannerInfo> gameList;
    /**
     * Index of the page whose dot is enabled. onPageSelected disables that dot before enabling the
     * new one.
     */
    public int currentPage;
    /**
     * One flag per page, set to true once that page's banners have been reported. Being static,
     * the array is shared by every instance, and setupDots replaces it only when there is at least
     * one page.
     */
    public static boolean[] loadedPages;
    public GameCenterListener listener;
    public String vid;
    public String ownerId;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder<?> builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "AudienceDrawer";
        builder.setContentLayout(R.layout.chat_game_center_viewpager_fragment);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.alpha = 0.0F;
        return dialogBuilder.build();
    }

    public interface GameCenterListener {
        void onGameItemClick(BannerInfo info);
    }

    /**
     * Supplies one fragment per page. getCount follows getPageCount, so the pager holds as many
     * pages as gameList fills.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment gets a fresh slice of gameList and the controller's listener, so
            // taps on any page reach the same handler.
            GameCenterFragment fragment = new GameCenterFragment();
            fragment.items = fillPage(gameList, position, new ArrayList<BannerInfo>());
            fragment.listener = listener;
            return fragment;
        }
    }

    /**
     * Empties playSpreadBeans and refills it with the slice for the given page, returning that
     * same list. For 17 items, page 2 gives start 16 and end min(17, 24) = 17, which is one
     * banner. A null or empty source gives an empty list. The page must be below getPageCount, or
     * subList throws.
     */
    public List<BannerInfo> fillPage(List<BannerInfo> items, int page, List<BannerInfo> playSpreadBeans) {
        if (playSpreadBeans.size() > 0) {
            playSpreadBeans.clear();
        }
        if (items == null || items.isEmpty()) {
            return playSpreadBeans;
        }

        int start = page * MAX_ITEMS_PER_PAGE;
        int end = Math.min(items.size(), (page + 1) * MAX_ITEMS_PER_PAGE);
        playSpreadBeans.addAll(items.subList(start, end));
        return playSpreadBeans;
    }

    /**
     * Ceiling of size over eight: 16 banners give 2 pages, 17 give 16/8 + 1 = 3, and a null or
     * empty list gives 0.
     */
    public final int getPageCount() {
        if (gameList == null || gameList.isEmpty()) {
            return 0;
        }
        if (gameList.size() % MAX_ITEMS_PER_PAGE == 0) {
            return gameList.size() / MAX_ITEMS_PER_PAGE;
        }
        return (gameList.size() / MAX_ITEMS_PER_PAGE) + 1;
    }

    public final void setupDots() {
        final int pageCount = getPageCount();
        if (viewPager != null)
            viewPager.setOffscreenPageLimit(pageCount - 1);
        if (dotsContainer != null) {
            dotsContainer.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                // Each dot is an 8 dp square. Only the first starts enabled, and each later dot
                // gets a 17 dp start margin to space it from the previous one.
                View dot = new View(mContext);
                dot.setBackgroundResource(R.drawable.game_center_dot_bg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(8.0F),
                        DensityUtil.dpToPx(8.0F));
                if (i == 0) {
                    currentPage = 0;
                    dot.setEnabled(true);
                } else {
                    params.setMarginStart(DensityUtil.dpToPx(17.0F));
                    dot.setEnabled(false);
                }
                // With a single page the dots are built but never added, so no indicator is shown.
                if (pageCount > 1) {
                    dotsContainer.addView(dot, params);
                }
            }
        }

        if (pageCount > 0) {
            loadedPages = new boolean[pageCount];
        }
    }

    public BaseRecyclerAdapter foldAdapter;
    public List<ConfigEntry> foldEntries;

    public final void updateVisibility() {
        // Hides the pager when there are no banners, leaving the fold grid as the only content.
        boolean empty = true;
        if (gameList != null && gameList.size() > 0) {
            empty = false;
        }
        if (viewPager != null) {
            if (empty) {
                // 兜底 游戏为空就不展示view
                viewPager.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogWindowHelper helper = (DialogWindowHelper) getDialogHelper();
        //背景框
        ViewGroup lay = helper.getContentLayout();
        lay.setBackgroundResource(R.drawable.bg_dialog_game_center);
        viewPager = (ScrollViewPager) findViewById(R.id.game_center_view_pager);
        dotsContainer = (LinearLayout) findViewById(R.id.mLinearLayout);
        // Pages are served from the dialog's own fragment manager. The dialog itself listens for
        // page changes, both to report exposure and to move the dots.
        pagerAdapter = new MyPagerAdapter(getDialogFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        setupDots();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.button_fold_recy);
        // The fold grid is shown only when foldEntries has items, laid out four per row with
        // nested scrolling off; otherwise the grid is hidden.
        if (foldEntries.size() > 0) {
            recyclerView.setNestedScrollingEnabled(false);
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            recyclerView.addItemDecoration(new GameCenterItemDecoration(this));
            recyclerView.setLayoutManager(manager);
            manager.setOrientation(RecyclerView.VERTICAL);
            foldAdapter = new BaseRecyclerAdapter(mContext) {
                // Holder for folded entries that also drives a red point on entries 1041 and 212,
                // shown or hidden according to AppConfig.isPetFoldRedDotShown.
                public class FoldEntryHolder extends EntryHolder {
                    public FoldEntryHolder(View view, Context context) {
                        super(view, context);
                    }

                    @Override
                    public void bindData(int pos) {
                        super.bindData(pos);
                        if (data instanceof ConfigEntry) {
                            if (((ConfigEntry) data).entryId == 1041 || ((ConfigEntry) data).entryId == 212) {
                                View view = itemView.findViewById(R.id.pet_red_point_view);
                                // Layouts without the red point view keep the binding EntryHolder
                                // gave them.
                                if (view == null) return;
                                if (AppConfig.getInstance().isPetFoldRedDotShown()) {
                                    view.setVisibility(View.VISIBLE);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                // Both holder factories inflate the same root layout into a FoldEntryHolder, so
                // items look alike whichever path the adapter takes.
                @Override
                public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    return new FoldEntryHolder(inflater.inflate(R.layout.layout_audience_fold_entry_root,
                            parent, false), context);
                }

                @Override
                public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new FoldEntryHolder(inflater.inflate(R.layout.layout_audience_fold_entry_root,
                            parent, false), context);
                }
            };
            foldAdapter.clickEnabled = false;
            recyclerView.setAdapter(foldAdapter);
            foldAdapter.replaceAll(foldEntries);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // Runs last so that the pager's visibility reflects gameList after all the wiring.
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reports a page the first time the pager scrolls with it as position. A position outside
        // loadedPages, or one already flagged, is skipped.
        if (loadedPages != null && loadedPages.length > position && !loadedPages[position]) {
            // 检查新的页面
            // 上报已曝光按钮类型
            List<BannerInfo> list = fillPage(gameList, position, new ArrayList<BannerInfo>());
            for (BannerInfo config : list) {
                // Only banners with an icon are reported, each using act 1. Boxes send a fixed
                // name with gid -1 and games send pid, matching the tap events the controller
                // builds. Types 5, 6 and 7 are not reported here.
                if (config.type == 2 && !TextUtils.isEmpty(config.icon)) {    // 宝箱
                    // 上报入口曝光
                    GameCenterController.reportClick(1, "drawer_boxes", "-1", vid, ownerId);
                } else if (config.type == 3 && !TextUtils.isEmpty(config.icon)) {    // 任务
                    GameCenterController.reportClick(1, config.desc, config.gid, vid, ownerId);
                } else if (config.type == 4 && !TextUtils.isEmpty(config.icon)) {    // 游戏
                    GameCenterController.reportClick(1, config.desc, config.pid, vid, ownerId);
                }
            }
            // Flagged after the loop, so each page is reported once per loadedPages array.
            loadedPages[position] = true;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // getChildAt gives null when no dots were added, as with a single page, so both lookups
        // are checked before use.
        View v1 = dotsContainer.getChildAt(currentPage);
        if (v1 != null)
            v1.setEnabled(false);
        View v2 = dotsContainer.getChildAt(position);
        if (v2 != null)
            v2.setEnabled(true);
        this.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
