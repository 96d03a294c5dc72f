/*
 * Shows one gift group as horizontally swiped pages of gift grids, with a row of page dots below.
 * The gift list, group info and listeners are assigned from outside. rebuildPages slices the gifts
 * into pages, rebuilds the dots and scrolls to the page holding the group's selected gift. For a
 * locked group it then queues a delayed selection through the handler. Page snaps update the dots
 * and ask the parent fragment to refresh its selection, and observed panel events rebind every
 * page.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;

import app.callback.DensityUtil;
import app.context.AppState;
import app.gift.QuadeLioModel;
import app.gift2.GiftGroup;
import app.gift2.GiftInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatGiftTabFragmentV2 extends BaseFra implements Observer {
    /**
     * 列数
     */
    public int columns = 8;
    /**
     * 水平行数
     */
    public int rows = 2;
    public GiftGridView.GiftGridListener gridListener;
    public GiftSelectionListener selectionListener;
    public GiftGroup tabInfo = null;
    public ViewGroup tabContainer;
    public RecyclerView pagerView;
    public LinearLayout dotGroup;
    /**
     * Set as soon as rebuildPages is called, so a later visibility change does not rebuild again,
     * even if gifts was still null at that time.
     */
    public boolean loaded;
    public PageAdapter pageAdapter;
    /**
     * One independent list per page, built by rebuildPages and read by PageAdapter; it stays null
     * until the first rebuild runs with gifts set.
     */
    public List<List<GiftInfo>> pages;
    public List<GiftInfo> gifts = null;
    /**
     * Index of the page whose dot is enabled; it is reset to 0 on each rebuild and then moved to
     * the page holding the group's selected gift.
     */
    public int currentPage = 0;
    public PageSnapHelper snapHelper = new PageSnapHelper(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The target can be RecyclerView.NO_POSITION (-1) when no snap target exists, and the
            // range check also skips snaps before the dots have been built.
            if (dotGroup != null && position >= 0 && position < dotGroup.getChildCount()) {
                View oldChild = dotGroup.getChildAt(currentPage);
                if (oldChild != null) {
                    oldChild.setEnabled(false);
                }
                View newChild = dotGroup.getChildAt(position);
                if (newChild != null) {
                    newChild.setEnabled(true);
                }
                currentPage = position;
                // 页面滑动更新selected值
                if (selectionListener != null) {
                    // Only works when selectionListener is a ChatGiftFragmentV2Listener; the cast
                    // throws ClassCastException for any other implementation.
                    ChatGiftFragmentV2 cgf = ((ChatGiftFragmentV2.ChatGiftFragmentV2Listener) selectionListener).fragment;
                    cgf.selectSource = 2;
                    cgf.refreshSelection("");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    });
    /**
     * Holds one page, whose item layout carries a single GiftGridView.
     */
    public static class GiftHolder extends RecyclerView.ViewHolder {
        
        public GiftGridView gridView;
        
        public GiftHolder(View itemView) {
            super(itemView);
            gridView = (GiftGridView)itemView.findViewById(R.id.giftGirdView);
        }
    }
    /**
     * Turns RecyclerView snapping into ViewPager-style page callbacks. findTargetSnapPosition
     * reports the target page as selected once the fling target is chosen, before the scroll
     * settles.
     */
    public static class PageSnapHelper extends PagerSnapHelper {
        public ViewPager.OnPageChangeListener listener;

        public PageSnapHelper(ViewPager.OnPageChangeListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (listener != null) {
                listener.onPageSelected(targetPos);
            }
            return targetPos;
        }

    }
    public int pendingPage = -1;
    
    public static class PendingSelection {
        public GiftSelectionListener target;
        public QuadeLioModel.PanelHost gift;
        public int index;
        public PendingSelection(GiftSelectionListener target, QuadeLioModel.PanelHost gift, int index) {
            this.target = target;
            this.gift = gift;
            this.index = index;
        }
    }
    /**
     * Runs delayed gift selections on the main thread. Messages are dropped when the activity is
     * no longer alive, and the selection is applied only if the parent fragment is showing and
     * canSelectGift() allows it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isActivityAlive()) {
                return;
            }
            if (msg.what == 100001 && msg.obj instanceof PendingSelection) {
                final PendingSelection sel = (PendingSelection)msg.obj;
                final GiftSelectionListener target = sel.target;
                if (target != null) {
                    final QuadeLioModel.PanelHost gift = sel.gift;
                    // The group number travels in the message as an int and reaches onGiftSelected
                    // as a string.
                    final String index = String.valueOf(sel.index);
                    // 延迟选中礼物，仅在礼物面板显示时生效
                    ChatGiftFragmentV2.ChatGiftFragmentV2Listener tgt = (ChatGiftFragmentV2.ChatGiftFragmentV2Listener) target;
                    if (tgt.fragment.isShow() && tgt.fragment.canSelectGift()) {
                        tgt.fragment.onGiftSelected(gift, index, false);
                    }
                }

            }
        }
    };
    /**
     * Removing queued message 100001 first means only the most recent request survives. Two
     * rebuilds within 250 ms therefore select just the gift from the later one.
     */
    public static void scheduleGiftSelect(ChatGiftTabFragmentV2 fra, GiftSelectionListener listener, QuadeLioModel.PanelHost gift, int index) {
        fra.handler.removeMessages(100001);
        Message msg = Message.obtain(fra.handler, 100001, new PendingSelection(listener, gift, index));
        fra.handler.sendMessageDelayed(msg, 250);
    }

    /**
     * Does nothing until onViewCreated has bound both views. With a null config it reads the
     * application's current configuration, and any orientation that is not landscape is treated as
     * portrait.
     */
    public final void applyOrientation(Configuration config) {
        if (tabContainer != null && pagerView != null) {
            if(config != null){
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    chooseLayoutMode(Configuration.ORIENTATION_LANDSCAPE);
                } else {
                    chooseLayoutMode(Configuration.ORIENTATION_PORTRAIT);
                }
            } else {
                Configuration config1 = AppState.application.getResources().getConfiguration();
                if (config1 != null && config1.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    chooseLayoutMode(Configuration.ORIENTATION_LANDSCAPE);
                } else {
                    chooseLayoutMode(Configuration.ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Landscape gives one row of 7 per page; portrait gives one row of 4 for special-type groups,
     * otherwise 8 per page in two rows of 4.
     */
    public final void chooseLayoutMode(int mode) {
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            setGridLayout(7, 1);
        } else if (tabInfo != null && tabInfo.isSpecialType()) {
            setGridLayout(4, 1);
        } else {
            setGridLayout(8, 2);
        }
    }

    /**
     * Only stores the sizes; pages keep the old slicing until rebuildPages runs again, as
     * onConfigurationChanged does right after applyOrientation.
     */
    public void setGridLayout(int nColumn, int nRow) {
        if (columns == nColumn && rows == nRow) {
            return;
        }

        columns = nColumn;
        rows = nRow;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
        rebuildPages();
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.chat_gift_tab_viewpager_fragment_v2, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        this.mRootView = v;
        this.tabContainer = (ViewGroup)v.findViewById(R.id.gift_tab_container);

        // The horizontal LinearLayoutManager and the attached snap helper together make each
        // full-width item behave as one swipeable page.
        pagerView = (RecyclerView) v.findViewById(R.id.gift_view_pager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        pagerView.setLayoutManager(layoutManager);
        pageAdapter = new PageAdapter(getContext());
        snapHelper.attachToRecyclerView(pagerView);
        pagerView.setAdapter(pageAdapter);
        dotGroup = (LinearLayout) v.findViewById(R.id.ll_dot_group);
        // The orientation is settled before the first rebuild so that pages are sliced with the
        // right page size.
        applyOrientation(null);

        // An invisible tab skips the rebuild here; setUserVisibleHint triggers it later, once
        // mRootView is set.
        if (getUserVisibleHint() && !loaded) {
            rebuildPages();
        }
        final List<GiftInfo> data = gifts;
        String str = data == null ? "null" : String.valueOf(data.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Slices gifts into pages of columns items, rounding up. For example, 17 gifts with columns 8
     * give 17 % 8 = 1, so 17 / 8 + 1 = 3 pages covering 0–7, 8–15 and 16. An empty list gives zero
     * pages and hides the dots.
     */
    public final void rebuildPages() {
        loaded = true;
        // The page work is handed to CommonsSDK.runOnMainThread with mBaseHandler, and it
        // re-checks that the fragment is attached and the activity alive before touching views.
        CommonsSDK.runOnMainThread(mBaseHandler, new Runnable() {
            @Override
            public void run() {
                if (gifts == null) {
                    return;
                }
                if (isAdded() && isActivityAlive() && pageAdapter != null) {
                    currentPage = 0;
                    int pageCount = gifts.size() % columns == 0
                        ? gifts.size() / columns
                        : (gifts.size() / columns + 1);
                    if (dotGroup != null) {
                        dotGroup.removeAllViews();
                    }
                    pages = new ArrayList<>();
                    GiftInfo selectedGift = null;
                    List<GiftInfo> firstPage = null;
                    for (int i = 0; i < pageCount; i++) {
                        View dot = new View(getActivity());
                        dot.setBackgroundResource(R.drawable.dot_bg_selector);
                        // Each dot is a 6 dp square with a 4 dp end margin, styled by the
                        // dot_bg_selector background; all start disabled and only the current
                        // page's dot is enabled after the loop.
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DensityUtil.dp2px(6.0f), DensityUtil.dp2px(6.0f));
                        ll.setMarginEnd(DensityUtil.dp2px(4.0f));
                        dot.setEnabled(false);
                        dot.setLayoutParams(ll);
                        if (dotGroup != null) {
                            dotGroup.addView(dot);
                        }

                        List<GiftInfo> subList = gifts.subList(
                            columns * i,
                            Math.min(gifts.size(), columns * (i + 1)));
                        // Copying the subList view detaches each page from later structural
                        // changes to gifts, which would otherwise invalidate the view.
                        List<GiftInfo> page = new ArrayList<>();
                        page.addAll(subList);
                        pages.add(page);
                        if (i == 0) {
                            firstPage = page;
                        }
                        // 查找当前页中与分组选中项相同的礼物
                        QuadeLioModel.PanelHost item = tabInfo.item;
                        GiftInfo match = null;
                        if (item != null) {
                            for (GiftInfo gi : page) {
                                if (TextUtils.equals(gi.giftId, item.getGiftId())) {
                                    match = gi;
                                    break;
                                }
                            }
                        }
                        if (tabInfo != null && match != null) {
                            currentPage = i;
                            selectedGift = match;
                        }
                    }
                    if(dotGroup != null) {
                        for (int i = 0; i < dotGroup.getChildCount(); i++) {
                            View view = dotGroup.getChildAt(i);
                            if (view != null) {
                                if (i == currentPage) {
                                    view.setEnabled(true);
                                } else {
                                    view.setEnabled(false);
                                }
                            }
                        }
                    }
                    // Jumps to the page holding the selected gift without animation; the dot state
                    // was already set for the same index above.
                    if(pagerView != null){
                        pagerView.scrollToPosition(currentPage);
                    }

                    if(pageCount <= 1) {
                        if(dotGroup != null)
                            dotGroup.setVisibility(View.GONE);
                    } else {
                        if(dotGroup != null)
                            dotGroup.setVisibility(View.VISIBLE);
                    }

                    // Pages are rebound only after pages and currentPage are final, because the
                    // adapter reads both.
                    pageAdapter.notifyDataSetChanged();
                    // Automatic selection is scheduled only for locked groups with a selection
                    // listener. A found gift is selected unless its lock type is scene type 27;
                    // otherwise the first eligible gift on the first page is used.
                    if(selectionListener != null && tabInfo != null && tabInfo.locked){
                        if(selectedGift != null) {
                            if (!GiftInfo.isSceneType27(selectedGift.lockType)) {
                                scheduleGiftSelect(ChatGiftTabFragmentV2.this, selectionListener, selectedGift, tabInfo.count);
                            }
                        } else if (firstPage != null) {
                            // 选中首页第一个可用的礼物
                            for (GiftInfo gi : firstPage) {
                                // Gifts matching any of these conditions are skipped: animation
                                // type 3000, the lock type 10 view, displayable set, scene type
                                // 27, lock type 34 or lock type 40. If every first-page gift is
                                // skipped, nothing is scheduled.
                                if (gi.animationType == 3000 || gi.isLockType10View() || gi.displayable
                                        || GiftInfo.isSceneType27(gi.lockType) || gi.isLockType34() || gi.lockType == 40) {
                                    continue;
                                }
                                scheduleGiftSelect(ChatGiftTabFragmentV2.this, selectionListener, gi, tabInfo.count);
                                break;
                            }
                        }
                    }
                }
            }
        });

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 隐藏时重新滚动到当前页
        if (!isVisibleToUser && pagerView != null && isActivityAlive() && currentPage != 0) {
            pagerView.scrollToPosition(0);
            pagerView.scrollToPosition(currentPage);
        }
        final List<GiftInfo> data = gifts;
        String str;
        if (data == null) {
            str = "null";
        } else {
            str = String.valueOf(data.size());
        }
        // This is the deferred first build for a tab whose view was created while it was
        // invisible.
        if (mRootView != null && isVisibleToUser && !loaded) {
            rebuildPages();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void update(Observable observable, final Object o) {
        // Events are ignored until this tab has built pages from a non-empty gift list.
        if (o != null && o instanceof QuadeLioModel.PanelEvent
            && pageAdapter != null
                && gifts != null && !gifts.isEmpty() && pages != null) {
            QuadeLioModel.PanelEvent evt = (QuadeLioModel.PanelEvent)o;
            if (!(evt.panel instanceof GiftInfo)) {
                return;
            }
            // An event with a non-empty vid applies only to the tab whose group count matches it
            // as a string; an empty vid refreshes every tab.
            if (!TextUtils.isEmpty(evt.vid) && tabInfo != null && !TextUtils.equals(evt.vid, String.valueOf(tabInfo.count))) {
                return;
            }
            // All pages are rebound, since the event does not say which page holds the affected
            // gift.
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one page per item of pages, giving each grid its gifts, the grid listener, the group
     * count as a tab id, the page index and the group metadata.
     */
    public class PageAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public PageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        public void onBindViewHolder(final GiftHolder holder, int position) {
            if (holder != null && pages != null && pages.size() > position) {
                // With no group info, the grid gets an empty tab id and null metadata.
                String tabId = tabInfo == null ? "" : String.valueOf(tabInfo.count);
                holder.gridView.listener = gridListener;
                holder.gridView.tabId = tabId;
                // With the sizes from chooseLayoutMode this gives 4 cells across in portrait (8 /
                // 2 or 4 / 1) and 7 in landscape (7 / 1).
                holder.gridView.setNumColumns(columns / rows);
                holder.gridView.setPageOfTab(position);
                List<GiftInfo> pageGifts = pages.get(position);

                holder.gridView.setData(pageGifts);
                holder.gridView.setActivityInfo(tabInfo == null ? null : tabInfo.metadata);

            }
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((GiftHolder)holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            GiftHolder giftHolder = (GiftHolder)holder;
            // A bind with payloads leaves the page as it is; only full binds reload the grid.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(giftHolder, position);
            }
        }

        @Override
        public int getItemCount() {
            return pages == null ? 0 : pages.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.gift_tab_grid_view, parent, false);
            return new GiftHolder(itemView);
        }

    }

    /**
     * Has no methods; the page-change and delayed-selection code casts every implementation to
     * ChatGiftFragmentV2.ChatGiftFragmentV2Listener to reach its fragment.
     */
    public interface GiftSelectionListener {
    }

}
