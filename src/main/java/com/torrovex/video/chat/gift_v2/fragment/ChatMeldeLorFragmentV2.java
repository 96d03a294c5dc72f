/*
 * Shows a bag of gifts as horizontal pages of grid views in a snapping RecyclerView, with a row of
 * dots marking the current page. rebuildPages slices giftList into pageList in chunks of pageSize,
 * restores the selection reported by the listener, redraws the dots and toggles the empty view;
 * the adapter binds one page per item. The Observer update maps a selection event to a page and
 * cell and sends a RefreshPayload for a partial rebind. A one-second timerHandler loop counts gift
 * timestamps down, refreshes time cells, removes expired gifts and rebuilds the pages.
 * onViewCreated starts that loop and registers giftChangeListener on giftManager, so giftManager
 * must be set before the view is created; onDestroy undoes both.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.gift_v2.GiftUtils;
import app.callback.DensityUtil;
import live.meldelor.MeldeLorController;
import quadelio.MeldeLorScreenListener;
import quadelio.GiftListCallback;
import app.gift2.GiftItem;
import app.gift.QuadeLioModel;
import app.gift.GiftPreviewPopup;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatMeldeLorFragmentV2 extends BaseFra implements Observer {
    public RecyclerView pager;
    public ViewGroup tabContainer;
    public LinearLayout dotGroup;
    public MeldeLorAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Gifts per page; a value of 8 gives a grid of 4 columns, and any other value gives 7 columns.
     */
    public int pageSize = 8;
    public MeldeLorListener listener;
    public View emptyView;
    public MeldeLorController giftManager;
    /**
     * Stays null until assigned from outside; while it is null, rebuildPages and update do
     * nothing.
     */
    public List<GiftItem> giftList = null;
    /**
     * Each page holds its own copy of its slice of giftList, rebuilt on every rebuildPages call.
     */
    public List<List<GiftItem>> pageList;
    /**
     * Index of the page whose dot is enabled; it changes only when a snap reports a new page.
     */
    public int currentPage = 0;
    /**
     * A value of 1 selects the letter-chat dot drawable, dark empty-state text and the bag_empty
     * image; any other value uses the default drawables and white text.
     */
    public int style = -1;
    public MeldeLorGridView.GiftClickListener itemClickListener;

    /**
     * All view work runs inside a Runnable passed to CommonsSDK.runOnMainThread with mBaseHandler;
     * the list, activity and attachment checks are made again inside it.
     */
    public void rebuildPages() {
        CommonsSDK.runOnMainThread(mBaseHandler, new Runnable() {
            @Override
            public void run() {
                if (giftList == null || !isAdded() || !isActivityAlive()) {
                    return;
                }
                // Marks the gift whose giftId matches the listener's selected GiftItem and copies
                // its sendNum. The break exits the whole loop, so at most one gift is marked. The
                // listener must be a ChatGiftFragmentImpl for this cast to work.
                for (GiftItem gift : giftList) {
                    QuadeLioModel.PanelHost panelHost;
                    if (listener != null && (panelHost = ((ChatGiftFragmentV2.ChatGiftFragmentImpl) listener).getSelectedGift()) != null) {

                        if (panelHost instanceof GiftItem) {
                            GiftItem sAGift = (GiftItem) panelHost;
                            if (sAGift.gift != null
                                    && gift != null
                                    && gift.gift != null
                                    && TextUtils.equals(sAGift.gift.giftId, gift.gift.giftId)) {
                                gift.selected = true;
                                gift.sendNum = sAGift.sendNum;
                                break;
                            }
                        }
                    }
                }

                // Rounds the page count up: 17 gifts with pageSize 8 gives 2 remainder 1, so 3
                // pages; 16 gives exactly 2; an empty list gives 0.
                int pageCount = 0;
                if (giftList.size() % pageSize == 0) {
                    pageCount = giftList.size() / pageSize;
                } else {
                    pageCount = giftList.size() / pageSize + 1;
                }
                // Old dots are cleared before the second alive check, so an early return leaves no
                // dots at all.
                dotGroup.removeAllViews();

                if (!isAdded() || !isActivityAlive()) {
                    return;
                }

                pageList = new ArrayList<List<GiftItem>>();

                for (int i = 0; i < pageCount; i++) {
                    // 添加点
                    View dot = new View(getActivity());
                    if (style == 1) {
                        dot.setBackgroundResource(R.drawable.letter_chat_gift_dot_selector);
                    } else {
                        dot.setBackgroundResource(R.drawable.dot_bg_selector);
                    }
                    LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                            DensityUtil.dpToPx(6.0F), DensityUtil.dpToPx(6.0F));
                    dotParams.setMarginEnd(DensityUtil.dpToPx(4.0F));
                    dot.setEnabled(false);
                    dot.setLayoutParams(dotParams);
                    dotGroup.addView(dot);

                    // Clamps the last slice to the list size: with 17 gifts and i = 2, the start
                    // is 16 and the end is min(17, 24) = 17, giving a single gift.
                    int end = giftList.size() <= pageSize * (i + 1) ? giftList.size()
                            : pageSize * (i + 1);
                    // subList is a view backed by giftList and becomes invalid once giftList is
                    // structurally changed, as the timer's removeAll does. Copying it gives the
                    // page a list that stays valid.
                    List<GiftItem> subList = giftList.subList(pageSize * i, end);
                    ArrayList<GiftItem> newSubList = new ArrayList<GiftItem>();
                    newSubList.addAll(subList);
                    pageList.add(newSubList);
                    if (pager != null) {
                        // Only the dot for currentPage is enabled; if currentPage is past the new
                        // page count, no dot is lit.
                        if (currentPage == i) {
                            dot.setEnabled(true);
                        }
                    }
                }
                // With zero pages or one page, the dot row is hidden.
                if (pageCount <= 1) {
                    if (dotGroup != null) {
                        dotGroup.setVisibility(View.GONE);
                    }
                } else {
                    if (dotGroup != null) {
                        dotGroup.setVisibility(View.VISIBLE);
                    }
                }
                // 设置空白布局
                if (emptyView != null) {
                    // pageList is empty only when giftList is empty, and only then is the empty
                    // layout shown.
                    if (pageList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                // The outer pager rebinds every page, which re-runs onBindViewHolder and resets
                // each grid's gift list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before onViewCreated has run there is no pager, and the orientation change is ignored.
        if (pager == null) {
            return;
        }
        if (tabContainer != null) {
            GiftUtils.dispatchOrientation(newConfig, new MeldeLorScreenListener(this));
        }
        // Jumps back to the first page before re-slicing, because the page count can change with
        // the new layout.
        pager.scrollToPosition(0);
        rebuildPages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.chat_gift_tab_bag_fragment_v2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping every pending message ends the self-rescheduling one-second countdown loop.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with addCallback in onViewCreated, so the controller stops calling back into a
        // destroyed fragment.
        giftManager.callbacks.remove(giftChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View mRootView, Bundle savedInstanceState) {
        super.onViewCreated(mRootView, savedInstanceState);
        this.mRootView = mRootView;
        tabContainer = mRootView.findViewById(R.id.gift_tab_container);
        pager = mRootView.findViewById(R.id.gift_view_pager);
        // A horizontal linear layout combined with the PagerSnapHelper attached below makes each
        // swipe settle on exactly one page.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        adapter = new MeldeLorAdapter(getContext());
        // 专门处理不配置当前recyclerView分页控制能力下的分页控制
        snapHelper.attachToRecyclerView(pager);
        pager.setAdapter(adapter);
        dotGroup = mRootView.findViewById(R.id.ll_dot_group);
        emptyView = mRootView.findViewById(R.id.chat_gift_bag_empty);
        TextView textView = mRootView.findViewById(R.id.tv_gift_bag_empty);
        LowMemImageView emptyImage = mRootView.findViewById(R.id.iv_gift_bag_empty);
        // Empty-state colors and the placeholder image follow style, so style must be set before
        // the view is created.
        if (style == 1) {
            textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.black_181818));
            emptyImage.setPlaceholder(R.drawable.bag_empty);
        } else {
            textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
            emptyImage.setPlaceholder(R.drawable.gift_bag_empty);
        }
        if (tabContainer != null
                && pager != null) {
            // The first dispatch passes a null configuration; later changes pass the new
            // configuration from onConfigurationChanged.
            GiftUtils.dispatchOrientation(null, new MeldeLorScreenListener(this));
        }
        // Starts the countdown at once; after that, handleMessage re-posts message 1 every second.
        timerHandler.sendEmptyMessage(1);
        giftManager.addCallback(giftChangeListener);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Events arriving before giftList is filled are ignored (the inline note marks the empty
        // list as not yet initialized), and so are any other argument types.
        if (arg == null || !(arg instanceof QuadeLioModel.PanelEvent) || adapter == null
                || giftList == null || giftList.isEmpty()/*not init*/) {
            return;
        }
        final QuadeLioModel.PanelEvent event = (QuadeLioModel.PanelEvent) arg;
        if (!(event.panel instanceof GiftItem)) {
            return;
        }
        // 客户端主tab，或者对应tab发送的
        if (!TextUtils.isEmpty(event.vid) && !TextUtils.equals(event.vid, "bag_tab_id_local")) {
            return;
        }

        if (giftList == null || giftList.isEmpty() || pageList == null) {
            return;
        }

        // Finds the gift by title and status, not by giftId; the first match wins.
        GiftItem gift = (GiftItem) event.panel;
        int select = -1;
        for (int index = 0; index < giftList.size(); index++) {
            GiftItem sGift = giftList.get(index);
            if (TextUtils.equals(sGift.title, gift.title) && sGift.status == gift.status) {
                select = index;
                break;
            }
        }
        if (select < 0) {
            return;
        }

        // 再更新页码内数据
        int pi = select % pageSize;
        // Derives the page index and the cell within it. For select = 9 and pageSize = 8: pi = 1,
        // mod = 10 % 8 = 2, position = 10 / 8 = 1, then +1 = 2 and -1 = 1, so page 1, cell 1. For
        // select = 7: pi = 7, mod = 0, position = 1 - 1 = 0.
        int mod = (select + 1) % pageSize;
        int position = (select + 1) / pageSize;
        if (mod != 0) {
            position += 1;
        }
        position -= 1;
        // Guards against pageList being older than giftList, for example before a posted
        // rebuildPages has run.
        if (pageList.size() <= position) {
            return;
        }
        List<GiftItem> tList = pageList.get(position);
        if (pi >= tList.size()) {
            return;
        }
        GiftItem tGift = tList.get(pi);
        // Passing a payload makes RecyclerView call the three-argument onBindViewHolder for that
        // page only; event.type becomes the action code.
        adapter.notifyItemChanged(position, new RefreshPayload(
                "bag_tab_refresh_selected", event.type, tGift));
    }

    /**
     * Keeps the dots in step with the pager: it disables the dot at currentPage, enables the dot
     * at the reported index and stores that index.
     */
    public PageSnapHelper snapHelper = new PageSnapHelper(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Indices outside the dot row are ignored, including the -1 (RecyclerView.NO_POSITION)
            // that a snap helper can return.
            if (dotGroup == null
                    || i < 0
                    || i >= dotGroup.getChildCount()) {
                return;
            }
            View v = dotGroup.getChildAt(currentPage);
            if (v != null) {
                v.setEnabled(false);
            }
            View v2 = dotGroup.getChildAt(i);
            if (v2 != null) {
                v2.setEnabled(true);
            }
            currentPage = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    });

    /**
     * Reports the target page of a fling to a ViewPager-style listener. SnapHelper calls
     * findTargetSnapPosition only on a fling, so a slow drag that settles without one does not
     * reach the listener.
     */
    public static class PageSnapHelper extends PagerSnapHelper {

        public ViewPager.OnPageChangeListener pageListener;

        public PageSnapHelper(ViewPager.OnPageChangeListener pageChangeListener) {
            this.pageListener = pageChangeListener;
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // The position is reported before the snap scroll finishes, so the dot changes as soon
            // as the fling starts.
            int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
            return position;
        }
    }

    /**
     * Holds one page, which is a single MeldeLorGridView found by its view id.
     */
    public static class MeldeLorViewHolder extends RecyclerView.ViewHolder {

        public MeldeLorGridView gridView;

        public MeldeLorViewHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.giftGirdView);
        }
    }

    public class MeldeLorAdapter extends RecyclerView.Adapter<MeldeLorViewHolder> {

        public LayoutInflater inflater;

        public MeldeLorAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MeldeLorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.gift_tab_bag_grid_view, parent, false);
            MeldeLorViewHolder holder = new MeldeLorViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MeldeLorViewHolder holder, int position) {
            // Skips positions past pageList, which can happen when pageList shrinks before the
            // adapter has been notified.
            if (holder == null || pageList == null || pageList.size() <= position) {
                return;
            }
            // 设置点击事件
            holder.gridView.clickListener = gridItemListener;
            // Tags the grid with the same local bag id that update accepts in event.vid.
            holder.gridView.bagKey = "bag_tab_id_local";
            // 设置每页item布局数据
            holder.gridView.setNumColumns(pageSize == 8 ? 4 : 7);
            List<GiftItem> gifts = pageList.get(position);
            MeldeLorGridView gridView = holder.gridView;
            if (gifts != null) {
                gridView.theme = style;
                // The grid shares the page's list object, so the payload path below changes the
                // same GiftItem instances in place.
                gridView.giftList = gifts;
                gridView.adapter.notifyDataSetChanged();
                // 预加载预览样式礼物的资源
                if (gridView.giftList != null && !gridView.giftList.isEmpty()) {
                    // Preloads preview images for gifts with clickStyle 3 and a preview URL; on
                    // selection (action 1) these gifts open the preview popup.
                    for (GiftItem gift : gridView.giftList) {
                        if (gift != null && gift.gift != null && gift.gift.clickStyle == 3
                                && !TextUtils.isEmpty(gift.gift.previewUrl)) {
                            CommonsSDK.loadImageDefault(gift.gift.previewUrl, null);
                        }
                    }
                }
            }
            holder.gridView.setPosition(position);
        }

        /**
         * An empty payload list falls back to a full bind. Each RefreshPayload changes only the
         * first grid cell whose title and status match: action 0 clears the selection, 1 selects
         * the cell and may show the preview, 2 refreshes time and count, and 3 refreshes grade.
         */
        @Override
        public void onBindViewHolder(MeldeLorViewHolder holder, int position, List payloads) {
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                MeldeLorViewHolder wrapHolder = null;
                if (holder != null) {
                    wrapHolder = (MeldeLorViewHolder) holder;
                }
                for (Object payload : payloads) {
                    if (payload == null || !(payload instanceof RefreshPayload)) {
                        continue;
                    }
                    RefreshPayload p = (RefreshPayload) payload;
                    String tag = p.tag;
                    int action = p.action;
                    GiftItem gift = p.gift;
                    if (gift == null || wrapHolder == null) {
                        continue;
                    }

                    if (TextUtils.equals(tag, "bag_tab_refresh_selected")) { // select refresh
                        MeldeLorGridView gridView = wrapHolder.gridView;
                        for (int index = 0; index < gridView.giftList.size(); index++) {
                            GiftItem sup = gridView.giftList.get(index);
                            if (sup == null
                                    || !TextUtils.equals(sup.title, gift.title)
                                    || sup.status != gift.status) {
                                continue;
                            }
                            // Clearing also resets sendNum to null, so a later selection takes its
                            // number from the event.
                            if (action == 0) {
                                sup.selected = false;
                                sup.sendNum = null;
                                gridView.adapter.notifyItemChanged(index);
                            } else if (action == 1) {
                                sup.selected = true;
                                // 由外界统一设置
                                sup.sendNum = gift.sendNum;

                                // 显示预览框
                                if (gift.gift != null
                                        && gift.gift.clickStyle == 3) {
                                    // The popup is anchored to the grid's child at the matched
                                    // index.
                                    View itemView = gridView.getChildAt(index);
                                    String previewUrl = gift.gift.previewUrl;
                                    String giftId = gift.gift.giftId;
                                    GiftPreviewPopup.getInstance().show(itemView, previewUrl,
                                            giftId);
                                }
                                gridView.adapter.notifyItemChanged(index);
                            } else if (action == 2) {
                                // Both partial refreshes are sent to the same cell; their payload
                                // strings let the grid's adapter redraw only those parts.
                                gridView.adapter.notifyItemChanged(index, "refresh_time");
                                // 处理子tab数字
                                gridView.adapter.notifyItemChanged(index, "refresh_count");
                            } else if (action == 3) {
                                gridView.adapter.notifyItemChanged(index, "refresh_grade");
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // One adapter item per page; before the first rebuild there are zero pages.
            return pageList == null ? 0 : pageList.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }

    /**
     * Relays grid clicks to itemClickListener. Any exception it throws is printed and swallowed,
     * so a failing click handler does not crash the panel.
     */
    public MeldeLorGridView.GiftClickListener gridItemListener = new MeldeLorGridView.GiftClickListener() {
        @Override
        public void onGiftClick(int position, MeldeLorGridView.GiftClickEvent event, String vid) {
            try {
                if (itemClickListener != null) {
                    itemClickListener.onGiftClick(position, event, vid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static interface MeldeLorCallback {
        public void notifyChanged();
    }

    /**
     * tag selects the handler in the payload bind, action holds the event type code, and gift is
     * the page's item used to match a grid cell by title and status.
     */
    public static class RefreshPayload {
        public String tag;
        public int action;
        public GiftItem gift;

        public RefreshPayload(String tag, int action, GiftItem gift) {
            this.tag = tag;
            this.action = action;
            this.gift = gift;
        }
    }

    public static interface MeldeLorListener {

    }

    // 当数据有变化时，通知页面更新
    public MeldeLorController.MeldeLorListener giftChangeListener = new GiftListCallback(this, 0);

    // 更新背包内过期礼物
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only message this handler acts on; each pass ends by re-posting
            // itself one second later.
            if (msg.what == 1) {
                // With no gifts yet, the loop keeps polling once a second without touching any
                // views.
                if (giftList == null || giftList.isEmpty()) {
                    timerHandler.sendEmptyMessageDelayed(1, 1000L);
                    return;
                }

                List<GiftItem> deleteList = null;
                for (int index = 0; index < giftList.size(); index++) {
                    GiftItem gift = giftList.get(index);

                    // Only non-negative timestamps count down. A value of 0 or 1 is zeroed and
                    // queued for removal; larger values lose one per tick, so 3 becomes 2, then 1,
                    // and is removed on the third tick.
                    if (gift.timestamp >= 0) {
                        if (gift.timestamp <= 1) {
                            gift.timestamp = 0;
                            // add to list, delete
                            if (deleteList == null) {
                                deleteList = new ArrayList<GiftItem>();
                            }
                            deleteList.add(gift);
                        } else {
                            gift.timestamp -= 1;
                            // 单独一项进行更新
                            if (pager != null) {
                                // Searches only the pages currently attached to the pager and
                                // sends a refresh_time update to the matching cell; pages that are
                                // not attached pick up the new value when they are next bound.
                                int childCount = pager.getChildCount();
                                for (int cIndex = 0; cIndex < childCount; cIndex++) {
                                    View itemView = pager.getChildAt(cIndex);
                                    if (itemView == null) {
                                        continue;
                                    }
                                    RecyclerView.ViewHolder cHolder = pager.getChildViewHolder(itemView);
                                    MeldeLorGridView grid = ((MeldeLorViewHolder) cHolder).gridView;
                                    List<GiftItem> cList = grid.getGiftList();
                                    if (cList != null && cList.contains(gift)) {
                                        if (grid.adapter != null && grid.giftList != null) {
                                            int itemIndex = grid.giftList.indexOf(gift);
                                            if (itemIndex > -1) {
                                                grid.adapter.notifyItemChanged(itemIndex, "refresh_time");
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // 回调删除
                if (deleteList != null && !deleteList.isEmpty()) {
                    // Expired gifts are removed from giftList first; then, if the listener's
                    // current selection is one of them, the selection is cleared.
                    giftList.removeAll(deleteList);
                    if (listener != null) {
                        // 清空选择项
                        QuadeLioModel.PanelHost panelHost = ((ChatGiftFragmentV2.ChatGiftFragmentImpl) listener).getSelectedGift();
                        if (panelHost != null) {
                            // 发生变化，看看是不是当前选中的礼物过期了
                            if (deleteList.contains(panelHost)) {
                                ((ChatGiftFragmentV2.ChatGiftFragmentImpl) listener).clearSelect();
                            }
                        }
                    }
                    // Re-slices the shortened list; this also runs through the main-thread
                    // Runnable, which skips the rebuild if the fragment has detached.
                    rebuildPages();
                }

                // Re-arms the one-second tick; only removeCallbacksAndMessages in onDestroy stops
                // the loop.
                timerHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    };

}
