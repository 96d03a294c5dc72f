/*
 * Shows a horizontally paging, looping banner carousel: a RecyclerView with a PagerSnapHelper, a
 * dots indicator overlaid at the bottom, and timed auto-play. setBannerData fills the shared items
 * list; with two or more items the adapter reports Integer.MAX_VALUE pages, maps each page to an
 * item by modulo, and starts near the middle so swipes can go either way. The field position holds
 * the current page, and updateIndicator reduces it to an item index for the dots and listeners.
 * Touch handling pauses auto-play and the enclosing MySwipeRefreshLayout during horizontal drags
 * and resumes both on release.
 */
package com.app.widget.banner;

import app.analytics.EventReporter;
import app.config3.DeepLinkHandler;
import app.banner.callback.BannerHolderCallback;
import app.banner.callback.BannerImageListener;
import app.banner2.FeedItem;
import app.banner2.ItemMoveListener;
import app.banner2.ServerImageLoader;
import app.callback.DensityUtil;
import app.context.AppState;
import app.jsbridge.DrawableUtils;
import app.jsbridge.LocaleState;
import app.jump.BannerJumpTarget;
import app.nft.NftResources;
import app.pay.CommonUtils2;
import app.pay.billing.CompositeCallback;
import app.resources.ResourceProvider;
import app.userinfo.UserPage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.AdStatistics;

import com.app.common.util.ImageUrl$IMAGETYPE;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountConfig;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.view.FlashNameLayout;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.widget.banner.video.AnimFaceBannerHolder;
import com.app.widget.banner.video.BannerVideoHolder;
import com.app.widget.banner.video.NFTPriBannerHolder;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two children added in initView: the RecyclerView filling the whole frame and the
 * DotsIndicator pinned to the bottom. Most state is public and shared between the scroll listener,
 * the touch handler, the auto-play runnable and the adapter, so each of them reads and moves the
 * same position field.
 */
public class RecyclerViewBanner extends FrameLayout {
    /**
     * Fallback indicator colors, used when the layout gives no indicator color attributes.
     */
    public static final int defaultUnselectedColor = Color.parseColor("#FFFFFFFF");
    public static final int defaultSelectedColor = Color.parseColor("#FFFFFFFF");
    public RecyclerView recyclerView;
    public DotsIndicator dotsIndicator;
    public RecyclerAdapter adapter;
    public LinearLayoutManager layoutManager;
    public int unselectedColor = defaultUnselectedColor;
    public int selectedColor = defaultSelectedColor;
    /**
     * Indicator dot radius and gap in pixels, read in initView with defaults of 3dp and 4dp.
     */
    public int indicatorRadius;
    public int indicatorSpace;
    /**
     * Milliseconds between auto-play steps; the attribute default is 5000, and
     * setIndicatorInterval can change it later.
     */
    public int indicatorInterval;
    public boolean showIndicator;
    public boolean autoPlaying;//自动轮播
    /**
     * Set by dispatchTouchEvent on release when auto-play was stopped, and consumed by the idle
     * branch of the scroll listener, which then redraws the dots once the snap has settled.
     */
    public boolean indicatorPending;// 滑动状态 - 指示器延迟更新
    /**
     * Backing list for the adapter; setBannerData clears and refills this same list rather than
     * replacing it, so the adapter and listeners always read the current data.
     */
    public List<FeedItem> items = new ArrayList<FeedItem>();
    /**
     * Adapter page, not item index: with two or more items it lives around Integer.MAX_VALUE / 2,
     * and position % items.size() gives the item shown.
     */
    public int position;
    /**
     * Item index after RTL mirroring, written only by updateIndicator and passed to the scroll
     * listener callbacks.
     */
    public int currentPosition;
    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the view; it only ever runs autoPlayRunnable.
     */
    public Handler handler = new Handler();
    public BannerClickListener clickListener;
    public BannerSwitchListener switchListener;
    public BannerShowListener showListener;
    public OnBannerScrollListener scrollListener;
    public ItemMoveListener itemShowListener;
    /**
     * Last item index seen by updateIndicator while a switchListener is set.
     */
    public int lastSwitchPosition;
    /**
     * True while autoPlayRunnable is queued on the handler; setPlaying uses it so repeated starts
     * do not queue the runnable twice.
     */
    public boolean playing;
    /**
     * X of the last ACTION_DOWN, compared on release to tell a rightward drag from a leftward one.
     */
    public float downX;
    /**
     * When true, items get 1dp spacing on the left, right and top, and image pages are resized to
     * getBannerHeight.
     */
    public boolean autoChangeHeight = true;
    public boolean needAutoJump = true;
    /**
     * Zero means no fixed height was set, so getBannerHeight derives one from the screen width.
     */
    public int bannerHeight = 0;
    /**
     * Cached ancestor refresh layout, found lazily by setRefreshEnable and dropped on detach so a
     * later parent is searched again.
     */
    public MySwipeRefreshLayout refreshLayout;

    public RecyclerViewBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView, which then overwrites it with the banner_autoPlaying attribute,
        // also defaulting to true.
        autoPlaying = true;
        initView(context, attrs);
    }

    /**
     * Reads the styleable attributes first, then builds the RecyclerView, snap helper, layout
     * manager, adapter and indicator, and adds both views; the indicator colors and sizes must be
     * read before the indicator is configured.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        //init styleable
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.RecyclerViewBanner);
        indicatorInterval = ta.getInt(R.styleable.RecyclerViewBanner_banner_interval, 5000);
        showIndicator = ta.getBoolean(R.styleable.RecyclerViewBanner_banner_showIndicator, true);
        autoPlaying = ta.getBoolean(R.styleable.RecyclerViewBanner_banner_autoPlaying, true);
        selectedColor = ta.getColor(R.styleable.RecyclerViewBanner_banner_indicatorSelectedSrc, defaultSelectedColor);
        unselectedColor = ta.getColor(R.styleable.RecyclerViewBanner_banner_indicatorUnselectedSrc, defaultUnselectedColor);
        indicatorRadius = ta.getDimensionPixelSize(R.styleable.RecyclerViewBanner_banner_indicatorRadius,
            dpToPx(3));
        indicatorSpace = ta.getDimensionPixelSize(R.styleable.RecyclerViewBanner_banner_indicatorSpace, dpToPx(4));
        // The margin attribute is read here but its result is not stored; the indicator's bottom
        // margin is set to 6dp at the end of this method.
        ta.getDimensionPixelSize(R.styleable.RecyclerViewBanner_banner_indicatorMargin, dpToPx(8));
        autoChangeHeight = ta.getBoolean(R.styleable.RecyclerViewBanner_banner_autoChangeHeight, true);

        // Maps the attribute to horizontal gravity: 0 gives START, 2 gives END, and 1 (the
        // default) or any other value gives CENTER.
        int indicatorGravity = ta.getInt(R.styleable.RecyclerViewBanner_banner_indicatorGravity, 1);
        int gravity;
        if (indicatorGravity == 0) {
            gravity = Gravity.START;
        } else if (indicatorGravity == 2) {
            gravity = Gravity.END;
        } else {
            gravity = Gravity.CENTER;
        }
        // Recycles the TypedArray once every attribute has been read; no reads may follow this
        // call.
        ta.recycle();

        recyclerView = new RecyclerView(context);
        dotsIndicator = new DotsIndicator(context);
        // The snap helper makes each fling settle on a single page, which the idle check below
        // relies on when it expects the first and last visible positions to match.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setInitialPrefetchItemCount(1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerAdapter(context);
        recyclerView.setAdapter(adapter);
        // One dp of spacing, used by the decoration only while autoChangeHeight is true; with it
        // false, items touch edge to edge.
        int spacing = DensityUtil.dp2px(1);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                if (autoChangeHeight) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                    outRect.top = spacing;
                }
            }
        });
        // Forwards scroll state and deltas to scrollListener along with currentPosition, and when
        // scrolling stops it adopts the settled page as position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != scrollListener) {
                    scrollListener.onScrollStateChanged2(recyclerView, newState, currentPosition);
                }
                //update the indicator
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                    // Acts only when exactly one page is visible and it differs from position.
                    // Example: after a swipe settles on page 1073741821 while position is
                    // 1073741820, position becomes 1073741821, and the dots are redrawn only if
                    // indicatorPending was set by the touch release.
                    if (firstItemPosition == lastItemPosition && position != lastItemPosition) {
                        position = firstItemPosition;
                        if (showIndicator && indicatorPending) {
                            indicatorPending = false;
                            updateIndicator();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != scrollListener) {
                    scrollListener.onScrolled2(recyclerView, dx, dy, currentPosition);
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The RecyclerView fills the frame; the indicator wraps its content and sits at the bottom
        // with the chosen horizontal gravity.
        LayoutParams pLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, pLayoutParams);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity | Gravity.BOTTOM;
        dotsIndicator.setColor(unselectedColor);
        dotsIndicator.setSelectColor(selectedColor);
        dotsIndicator.setRadius(indicatorRadius);
        dotsIndicator.setSpace(indicatorSpace);
        // Hands the indicator a reference back to this banner, then adds it above the
        // RecyclerView.
        dotsIndicator.setBannerView(this);
        addView(dotsIndicator, lp);
        // Adjusts the params object that addView just attached, setting a 6dp bottom margin in
        // pixels.
        FrameLayout.LayoutParams params = (LayoutParams) dotsIndicator.getLayoutParams();
        params.bottomMargin = DensityUtil.dp2px(6);
        dotsIndicator.setLayoutParams(params);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stops auto-play so no runnable stays queued after detach, and forgets the cached refresh
     * layout.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
        refreshLayout = null;
    }

    /**
     * 설정 autoPlaying
     */
    public void setAutoPlaying(boolean status) {
        autoPlaying = status;
    }

    /**
     * Starts or stops auto play.
     */
    public synchronized void setPlaying(boolean flag) {
        if (autoPlaying) {
            if (!playing && flag && null != adapter && adapter.getItemCount() > 2) {
                handler.postDelayed(autoPlayRunnable, indicatorInterval);
                playing = true;
            } else if (playing && !flag) {
                handler.removeCallbacksAndMessages(null);
                playing = false;
            }
        }
    }


    /**
     * Pauses auto-play while the window is hidden and resumes it when the window becomes visible
     * again.
     */
    @Override public void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            setPlaying(false);
        } else if (visibility == View.VISIBLE) {
            setPlaying(true);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Receives visibility changes of this view or an ancestor, pausing and resuming auto-play the
     * same way as window changes.
     */
    @Override public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            setPlaying(false);
        } else if (visibility == View.VISIBLE) {
            setPlaying(true);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Rebinds every page after a configuration change so heights derived from the screen width are
     * recomputed.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshData();
    }

    /**
     * 데이터입력--외부입력
     *
     * @param bannerData banner data
     */
    public void setBannerData(BannerData bannerData) {
        if (null == bannerData) {
            return;
        }
        setPlaying(false);
        items.clear();
        if (bannerData.data != null) {
            items.addAll(bannerData.data);
        }

        // Two or more items get the endless mode. Position starts at Integer.MAX_VALUE / 2, which
        // is 1073741823, rounded down to a multiple of the item count so item 0 comes first: with
        // 4 items, 1073741823 % 4 is 3 and position becomes 1073741820.
        if (items.size() > 1) {
            position = Integer.MAX_VALUE / 2;
            if (getDataSize() > 0) {
                position -= position % items.size();
            }
            // Rebinds adapter positions 0 to items.size() - 1, then jumps straight to the middle
            // page without animation.
            adapter.notifyItemRangeChanged(0, items.size());
            recyclerView.scrollToPosition(position);
            // The dots are rebuilt for the new item count before updateIndicator marks the
            // selected one.
            if (showIndicator) {
                if (null != dotsIndicator) {
                    dotsIndicator.updateDots();
                }
                updateIndicator();
            }
            setPlaying(true);
        } else {
            // Zero or one item: no looping, no auto-play (it was stopped above), and a full rebind
            // at page 0.
            position = 0;
            adapter.notifyDataSetChanged();
        }

        // Reports item 0 as shown whenever any item exists, regardless of RTL.
        if (null != itemShowListener) {
            if (items.size() > 0) {
                itemShowListener.onItemMoved(0, 0);
            }
        }
        // Fires on every non-null call, even when the new list is empty.
        if (null != showListener) {
            showListener.onBannerShow();
        }
    }

    /**
     * 获取보기높이
     *
     * @return int
     */
    public int getBannerHeight() {
        int height = bannerHeight;
        if (0 == height) {
            AppState.getContext();
            int screenWidth = DensityUtil.displayMetrics.widthPixels;
            int margin = DensityUtil.dp2px(2);
            float itemWidth = screenWidth - margin;
            height = (int) (1f * itemWidth / 3f);
        }
        return height;
    }

    /**
     * 설정 banner 보기높이
     */
    public void setBannerHeight(int height) {
        bannerHeight = height;
    }

    /**
     * Sets whether clicking an image banner opens its target.
     */
    public void setNeedAutoJump(boolean value) {
        needAutoJump = value;
    }

    /**
     * 获取포지션
     *
     * @return int
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * updateIndicator
     */
    public final void updateIndicator() {
        if (getDataSize() > 0) {
            int finalPosition = position % items.size();
            if (LocaleState.isRtlLayout()) {// RTL
                finalPosition = items.size() - position % items.size() - 1;
            }
            dotsIndicator.setPosition(finalPosition);
            currentPosition = finalPosition;
            // Only records the index; no switchListener method is called here.
            if (null != switchListener && lastSwitchPosition != finalPosition) {
                lastSwitchPosition = finalPosition;
            }
            // Notifies the item-show listener with a first argument of 0 and the item index as the
            // second.
            if (null != itemShowListener && finalPosition >= 0) {
                itemShowListener.onItemMoved(0, finalPosition);
            }
        }
    }

    /**
     * Gets the data size.
     *
     * @return int
     */
    public int getDataSize() {
        return items == null ? 0 : items.size();
    }

    /**
     * Gets the number of items.
     */
    public int getItemCount() {
        if (adapter != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Converts dp to px.
     *
     * @param dp the dp
     * @return the int
     */
    public final int dpToPx(int dp) {
        return (int) CommonUtils2.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * Shows the dynamic image if it is cached, otherwise shows the static image and loads the dynamic one.
     */
    public static void loadBannerImage(RecyclerViewBanner banner, ServerFrescoImage image, String dynamicImgUrl,
        String url, boolean cached) {
        if (cached) {
            image.loadImage(dynamicImgUrl, 0, null, false);
        } else {
            image.loadImage(url, 0, null, false);
            ImageUtils.loadBitmap(dynamicImgUrl, -1, -1, new ServerImageLoader(banner, image));
        }
    }

    /**
     * Reports a banner event.
     */
    public static void reportBannerEvent(int bannerType, int action, String bannerId) {
        EventReporter reporter = EventReporter.create("lm_banner");
        reporter.params.put("bannertype", Integer.valueOf(bannerType));
        reporter.params.put("act", Integer.valueOf(action));
        reporter.put("bannerid", bannerId == null ? "" : bannerId);
        reporter.report();
    }

    /**
     * Despite the parameter name, this sets itemShowListener, which receives (0, index) from
     * setBannerData and updateIndicator.
     */
    public void setBannerItemShowListener(ItemMoveListener switchListener) {
        this.itemShowListener = switchListener;
    }

    /**
     * 설정 banner샘플클릭적이벤트
     */
    public void setBannerClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    /**
     * 설정 banner루프전환적이벤트
     */
    public void setBannerSwitchListener(BannerSwitchListener listener) {
        switchListener = listener;
    }

    /**
     * 설정 banner보기표시적이벤트
     */
    public void setBannerShowListener(BannerShowListener listener) {
        showListener = listener;
    }

    /**
     * 설정 banner스크롤적이벤트
     */
    public void setBannerOnScrollListener(OnBannerScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Refreshes the adapter.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 설정루프전환时중간,밀리초
     */
    public void setIndicatorInterval(int interval) {
        indicatorInterval = interval;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * The Auto play runnable.
     */
    public Runnable autoPlayRunnable = new Runnable() {
        @Override public void run() {
            position++;
            // The reset keeps item alignment: with 3 items the middle 1073741823 is already a
            // multiple of 3, so item 0 is shown next.
            if (position > Integer.MAX_VALUE - 100 || position <= 100) {
                position = Integer.MAX_VALUE / 2;
                if (getDataSize() > 0) {
                    position -= position % items.size();
                }
            }
            // If the target is more than 10 pages from the first visible page, jumps there first
            // so the smooth scroll only animates a short distance.
            if (Math.abs(layoutManager.findFirstVisibleItemPosition() - position) > 10) {
                recyclerView.scrollToPosition(position);
            }
            if (position >= 0) {
                recyclerView.smoothScrollToPosition(position);
            }
            if (showIndicator) {
                updateIndicator();
            }
            // Clears all queued messages before reposting, so only one copy of this runnable is
            // ever waiting.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, indicatorInterval);
        }
    };

    /**
     * banner루프전환적이벤트
     */
    public interface BannerSwitchListener {

    }

    /**
     * banner보기표시적이벤트
     */
    public interface BannerShowListener {
        /**
         * Called at the end of each setBannerData call that got non-null data.
         */
        void onBannerShow();
    }

    /**
     * banner스크롤적이벤트
     */
    public interface OnBannerScrollListener {
        /**
         * onScrollStateChanged2
         *
         * @param recyclerView recyclerView
         * @param newState     newState
         * @param itemPosition itemPosition
         */
        void onScrollStateChanged2(RecyclerView recyclerView, int newState, int itemPosition);

        /**
         * onScrolled2
         *
         * @param recyclerView recyclerView
         * @param dx           dx
         * @param dy           dy
         * @param itemPosition itemPosition
         */
        void onScrolled2(RecyclerView recyclerView, int dx, int dy, int itemPosition);
    }

    /**
     * banner샘플클릭적이벤트
     */
    public interface BannerClickListener {
        /**
         * Receives an item index derived from the banner's position field at the time of the
         * click.
         */
        void onBannerClick(int position);
    }

    /**
     * Image banner holder.
     */
    public static class ImageBannerHolder extends RecyclerView.ViewHolder {
        public ServerFrescoImage image;

        /**
         * Fixes the page height at creation only when autoChangeHeight is on and a positive height
         * was given; onBindViewHolder can adjust it again later.
         */
        public ImageBannerHolder(View view, boolean autoChangeHeight, int height) {
            super(view);
            image = (ServerFrescoImage) view.findViewById(R.id.banner_img);
            if (autoChangeHeight && height > 0) {
                BaseCard.setViewHeight(view, height);
            }
        }
    }

    /**
     * Recharge banner holder.
     */
    public static class RechargeBannerHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView image;
        public TextView text;
        public ViewGroup container;

        /**
         * Looks up the clickable container, background image and text of the recharge layout.
         */
        public RechargeBannerHolder(@NonNull View view) {
            super(view);
            container = (ViewGroup) view.findViewById(R.id.first_recharge_banner);
            image = (LMCommonImageView) view.findViewById(R.id.bannerImage);
            text = (TextView) view.findViewById(R.id.bannertv);
        }
    }

    /**
     * recyclerview 어댑터
     */
    public class RecyclerAdapter extends RecyclerView.Adapter {
        /** The banner this adapter belongs to (its image-load callbacks reach the banner through it). */
        public final RecyclerViewBanner banner = RecyclerViewBanner.this;
        /**
         * Used to inflate every page and, when it is an Activity, to open deep links from image
         * clicks.
         */
        public Context context;

        public RecyclerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Each looping page gets its own id even when several pages show the same item.
         */
        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Picks the layout from the item at position % items.size(). Order matters: a
         * VideoDataInfo object wins over customType; customType 1 or 2 gives 4, 3 gives 5 and 4
         * gives 6; otherwise non-empty content gives 1 (recharge) and empty content gives 2
         * (image). Example: customType 3 with content set gives 5.
         */
        @Override public int getItemViewType(int position) {
            int itemType = items.get(position % items.size()).getCustomType();
            if (items.get(position % items.size()).getObject() instanceof VideoDataInfo) {
                return 3;
            } else if (itemType == 2 || itemType == 1) {
                return 4;
            } else if (itemType == 3) {
                return 5;
            } else if (itemType == 4) {
                return 6;
            } else if (!TextUtils.isEmpty(items.get(position % items.size()).getContent())) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Inflates one layout per view type: 1 recharge, 3 video, 4 animated face, 5 and 6 the two
         * NFT layouts, and any other type, including 2, the image banner sized by getBannerHeight.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_recharge_page_banner, parent, false);
                holder = new RechargeBannerHolder(view);

            } else if (viewType == 3) {
                View view = LayoutInflater.from(context).inflate(R.layout.banner_feature_ranklist_item, parent, false);
                holder = new BannerVideoHolder(view);
            } else if (viewType == 4) {
                View view = LayoutInflater.from(context).inflate(R.layout.banner_image_face_anim, parent, false);
                holder = new AnimFaceBannerHolder(view);
            } else if (viewType == 5) {
                View view = LayoutInflater.from(context).inflate(R.layout.banner_nft_item_pri, parent, false);
                holder = new NFTPriBannerHolder(view);
            } else if (viewType == 6) {
                View view =
                    LayoutInflater.from(context).inflate(R.layout.banner_item_nft_subscribe, parent, false);
                holder = new NFTSubScribeBannerHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_view_banner, parent, false);
                holder = new ImageBannerHolder(view, autoChangeHeight, getBannerHeight());
            }

            return holder;
        }

        /**
         * Fewer than two items are shown as they are; two or more report Integer.MAX_VALUE pages,
         * so with 3 items page 7 shows item 7 % 3 = 1.
         */
        @Override public int getItemCount() {
            return items == null ? 0 : items.size() < 2 ? items.size() : Integer.MAX_VALUE;
        }

        /**
         * Maps the page to its item by modulo and binds according to the holder class; empty data
         * or a null item leaves the holder as it was.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
            final FeedItem item = items.get(position % items.size());
            if (null == item) {
                return;
            }
            if (holder instanceof ImageBannerHolder) {
                ServerFrescoImage bannerHolder = ((ImageBannerHolder) holder).image;
                bannerHolder.setIsVisibleToUser(true);
                final String dynamicImgUrl = item.getDynamicImg();
                // A dynamic image in memory is shown directly; with no dynamic image the static
                // url is shown; otherwise the disk cache is checked and CompositeCallback, given
                // this adapter, the view, the url and the item, decides what to show.
                if (!TextUtils.isEmpty(dynamicImgUrl)
                    && ImageUtils.isInMemoryCache(dynamicImgUrl)) {
                    bannerHolder.displayImage(dynamicImgUrl, -1);
                } else if (TextUtils.isEmpty(dynamicImgUrl)) {
                    bannerHolder.displayImage(item.getUrl(), -1);
                } else {
                    ImageUtils.checkDiskCache(dynamicImgUrl,
                        new CompositeCallback(this, bannerHolder,
                            dynamicImgUrl, item));
                }
                // A click opens the item's deep link only when needAutoJump is on, the item is a
                // BannerItemData and the context is an Activity; the click listener is told in
                // every case.
                bannerHolder.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (getBanner().needAutoJump) {
                            if (item instanceof BannerItemData) {
                                BannerItemData bannerItem = (BannerItemData) item;
                                if (context instanceof Activity) {
                                    DeepLinkHandler.SingletonHolder.INSTANCE.dispatch((Activity) context,
                                        new BannerJumpTarget(bannerItem), bannerItem);
                                }
                            }
                        }

                        if (null != clickListener) {
                            clickListener.onBannerClick(RecyclerViewBanner.this.position % items.size());
                        }
                    }
                });
                // report the shown banner item
                if (null != switchListener) {
                    int realPosition = position % items.size();
                    BannerCard.BannerSwitchHandler switchHandler = (BannerCard.BannerSwitchHandler) switchListener;
                    BannerItemData bannerItem = switchHandler.bannerData.data.get(realPosition);
                    if (null != bannerItem) {
                        bannerItem.bannertype = switchHandler.outer.bannerType;
                        AdStatistics.INSTANCE.reportBannerClick(bannerItem, 1);
                    }
                }
                // Because && binds tighter than ||, the height is reset when autoChangeHeight is
                // on and it differs, or whenever the view has not been measured yet (height 0)
                // even with autoChangeHeight off.
                if (autoChangeHeight
                    && holder.itemView.getHeight() != getBannerHeight()
                    || holder.itemView.getHeight() == 0) {
                    BaseCard.setViewHeight(holder.itemView, getBannerHeight());
                }
            } else if (holder instanceof BannerVideoHolder) {
                // A video holder bound to a non-video item is left unbound.
                if (!(item.getObject() instanceof VideoDataInfo)) {
                    return;
                }
                BannerVideoHolder videoHolder = (BannerVideoHolder) holder;
                final VideoDataInfo videoDataInfo = (VideoDataInfo) item.getObject();
                videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onBannerClick(RecyclerViewBanner.this.position % items.size());
                        }
                    }
                });
                // The hot label drives the top-left badge, and the second-stage label drives the
                // tips image loaded further down.
                VideoDataInfo.LabelInfo hotSpot = videoDataInfo.getHotLabel();
                VideoDataInfo.LabelInfo secondSpot = videoDataInfo.getSecondStageLabel();

                // A valid hot label of type 3 replaces the watch count with the left label layout;
                // any other hot label falls through to the top-label handling in the else branch.
                if (null != hotSpot && hotSpot.isValidType()
                    && hotSpot.type == 3) {
                    videoHolder.watchNumView.setVisibility(View.GONE);
                    videoHolder.leftLabelLayout.setVisibility(View.VISIBLE);

                    if (hotSpot.isValidType()) {
                        videoHolder.labelLayout.setVisibility(View.GONE);
                        videoHolder.labelImage.setVisibility(View.GONE);
                        videoHolder.labelImage2.setVisibility(View.GONE);
                        if (hotSpot.type == 3) {
                            // Shows the box image in labelImage2 first; the subImg check below may
                            // replace it.
                            if (!TextUtils.isEmpty(hotSpot.boxImg)) {
                                videoHolder.labelImage2.setVisibility(View.VISIBLE);
                                videoHolder.labelImage2.displayImage(hotSpot.boxImg, 0);
                            }

                            if (!TextUtils.isEmpty(hotSpot.color)) {
                                // Corner radii of 4dp, or 6dp for the left value when large label
                                // corners are on. Each app variant passes its own radii, and the
                                // RTL and LTR calls pass them in a different order.
                                float unLockLeft = DensityUtil.dp2px(4);
                                if (CommonsSDK.isLargeLabelCorner()) {
                                    unLockLeft = DensityUtil.dp2px(6);
                                }
                                float unLockTopRight = DensityUtil.dp2px(4);

                                if (CommonsSDK.isMainApp()) {
                                    if (LocaleState.isRtlLayout()) {
                                        videoHolder.topLeftLabelLayoutBg.setBackground(
                                            DrawableUtils.createGradientDrawable(unLockTopRight,
                                                unLockLeft, unLockTopRight, unLockLeft, hotSpot.color));
                                    } else {
                                        videoHolder.topLeftLabelLayoutBg.setBackground(
                                            DrawableUtils.createGradientDrawable(unLockLeft,
                                                unLockTopRight, unLockLeft, unLockTopRight, hotSpot.color));
                                    }
                                } else if (CommonsSDK.isSisterApp()) {
                                    if (LocaleState.isRtlLayout()) {
                                        videoHolder.topLeftLabelLayoutBg.setBackground(
                                            DrawableUtils.createGradientDrawable(0, 0, unLockLeft, 0,
                                                hotSpot.color));
                                    } else {
                                        videoHolder.topLeftLabelLayoutBg.setBackground(
                                            DrawableUtils.createGradientDrawable(0, 0, 0, unLockLeft,
                                                hotSpot.color));
                                    }
                                } else {
                                    if (LocaleState.isRtlLayout()) {
                                        videoHolder.topLeftLabelLayoutBg.setBackground(
                                            DrawableUtils.createGradientDrawable(unLockLeft,
                                                unLockTopRight, unLockLeft, unLockLeft, hotSpot.color));
                                    } else {
                                        videoHolder.topLeftLabelLayoutBg.setBackground(
                                            DrawableUtils.createGradientDrawable(unLockTopRight,
                                                unLockLeft, unLockLeft, unLockLeft, hotSpot.color));
                                    }
                                }

                                // Empty image or text hides that part of the left label instead of
                                // showing stale content from a reused holder.
                                if (TextUtils.isEmpty(hotSpot.img)) {
                                    videoHolder.leftLabelImage.setVisibility(View.GONE);
                                } else {
                                    videoHolder.leftLabelImage.setVisibility(View.VISIBLE);
                                    videoHolder.leftLabelImage.displayImage(hotSpot.img,
                                        R.drawable.leadboard_cover_default);
                                }

                                if (TextUtils.isEmpty(hotSpot.text)) {
                                    videoHolder.leftLabelText.setVisibility(View.GONE);
                                } else {
                                    videoHolder.leftLabelText.setVisibility(View.VISIBLE);
                                    videoHolder.leftLabelText.setText(hotSpot.text);
                                }

                                // A sub image takes labelImage2 over from the box image; with no
                                // sub image the box image is shown again, or the view stays hidden
                                // if there is none.
                                if (TextUtils.isEmpty(hotSpot.subImg)) {
                                    videoHolder.labelImage2.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(hotSpot.boxImg)) {
                                        videoHolder.labelImage2.setVisibility(View.VISIBLE);
                                        videoHolder.labelImage2.displayImage(hotSpot.boxImg, 0);
                                    }
                                } else {
                                    videoHolder.labelImage2.setVisibility(View.VISIBLE);
                                    videoHolder.labelImage2.displayImage(hotSpot.subImg, 0);
                                }

                            } else {
                                // Without a color the left label is dropped and the watch count
                                // comes back.
                                videoHolder.leftLabelLayout.setVisibility(View.GONE);
                                videoHolder.watchNumView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            videoHolder.leftLabelLayout.setVisibility(View.GONE);
                            videoHolder.watchNumView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    videoHolder.watchNumView.setVisibility(View.VISIBLE);
                    videoHolder.leftLabelLayout.setVisibility(View.GONE);
                    // 顶部标签处理
                    if (null != videoHolder.labelLayout && null != videoHolder.labelImage
                        && null != videoHolder.labelText
                        && null != videoHolder.labelImage2) {
                        VideoDataInfo.LabelInfo topLeftLabel = videoDataInfo.getHotLabel();
                        // A missing or invalid hot label hides every top-label view, so a reused
                        // holder shows none.
                        if (null == topLeftLabel || !topLeftLabel.isValidType()) {
                            videoHolder.labelLayout.setVisibility(View.GONE);
                            videoHolder.labelImage.setVisibility(View.GONE);
                            videoHolder.labelImage2.setVisibility(View.GONE);
                        } else {
                            if (null != topLeftLabel
                                && topLeftLabel.type == 1) {
                                videoHolder.labelLayout.setVisibility(View.VISIBLE);
                                videoHolder.labelImage.setVisibility(View.VISIBLE);
                                videoHolder.labelImage2.setVisibility(View.GONE);
                                // Type 1 gets a rounded badge; any exception while parsing the
                                // label color, such as a missing or malformed string, falls back
                                // to the default color.
                                int labelBgColor;
                                try {
                                    labelBgColor = Color.parseColor(topLeftLabel.color);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    labelBgColor = Color.parseColor("#99000000");
                                }
                                float unLockTopLeft = DensityUtil.dp2px(8);
                                Drawable unLockBgDraw =
                                    DrawableUtils.createRoundRectDrawable(unLockTopLeft,
                                        unLockTopLeft, unLockTopLeft, unLockTopLeft, labelBgColor);
                                videoHolder.labelLayoutBg.setBackground(unLockBgDraw);

                                if (TextUtils.isEmpty(topLeftLabel.img)) {
                                    videoHolder.labelImage.setVisibility(View.GONE);
                                } else {
                                    videoHolder.labelImage.setVisibility(View.VISIBLE);
                                    videoHolder.labelImage.displayImage(topLeftLabel.img, 0);
                                }

                                if (TextUtils.isEmpty(topLeftLabel.text)) {
                                    videoHolder.labelText.setVisibility(View.GONE);
                                } else {
                                    videoHolder.labelText.setVisibility(View.VISIBLE);
                                    videoHolder.labelText.setText(topLeftLabel.text);
                                }
                            } else if (null != topLeftLabel
                                && topLeftLabel.type == 2) {
                                videoHolder.labelLayout.setVisibility(View.GONE);
                                videoHolder.labelImage.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(topLeftLabel.img)) {
                                    videoHolder.labelImage2.setVisibility(View.GONE);
                                } else {
                                    videoHolder.labelImage2.setVisibility(View.VISIBLE);
                                    videoHolder.labelImage2.displayImage(topLeftLabel.img, 0);
                                }
                            } else if (null != topLeftLabel
                                && topLeftLabel.type == 5) {
                                // Type 5 needs text; its gradient color string is used only if it
                                // contains a comma, otherwise the default two-color pair is
                                // applied.
                                if (TextUtils.isEmpty(topLeftLabel.text)) {
                                    videoHolder.labelLayout.setVisibility(View.GONE);
                                    videoHolder.labelImage.setVisibility(View.GONE);
                                    videoHolder.labelImage2.setVisibility(View.GONE);
                                } else {
                                    videoHolder.labelLayout.setVisibility(View.VISIBLE);
                                    videoHolder.labelImage.setVisibility(View.VISIBLE);
                                    videoHolder.labelImage2.setVisibility(View.GONE);

                                    String unLockTopBgColor = "#99000000,#99000000";
                                    if (!TextUtils.isEmpty(topLeftLabel.color)
                                        && topLeftLabel.color.contains(",")) {
                                        unLockTopBgColor = topLeftLabel.color;
                                    }
                                    float unLockTopLeft = DensityUtil.dp2px(8);
                                    Drawable unLockBgDraw =
                                        DrawableUtils.createGradientDrawable(unLockTopLeft,
                                            unLockTopLeft, unLockTopLeft, unLockTopLeft, unLockTopBgColor);
                                    videoHolder.labelLayoutBg.setBackground(unLockBgDraw);
                                    if (TextUtils.isEmpty(topLeftLabel.img)) {
                                        videoHolder.labelImage.setVisibility(View.GONE);
                                    } else {
                                        videoHolder.labelImage.setVisibility(View.VISIBLE);
                                        videoHolder.labelImage.displayImage(topLeftLabel.img, 0);
                                    }
                                    if (TextUtils.isEmpty(topLeftLabel.text)) {
                                        videoHolder.labelText.setVisibility(View.GONE);
                                    } else {
                                        videoHolder.labelText.setVisibility(View.VISIBLE);
                                        videoHolder.labelText.setText(topLeftLabel.text);
                                    }
                                }
                            } else {
                                // Any other valid type hides all three top-label views.
                                videoHolder.labelLayout.setVisibility(View.GONE);
                                videoHolder.labelImage.setVisibility(View.GONE);
                                videoHolder.labelImage2.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Loads the second-stage image through BannerImageListener; without a second-stage
                // label the tips image is hidden.
                if (null != secondSpot) {
                    ImageUtils.loadBitmap(secondSpot.img, -1, -1,
                        new BannerImageListener(videoHolder, videoHolder));
                } else {
                    videoHolder.millionTipsImage.setVisibility(View.GONE);
                }

                // Builds the cover image request; position is stored as the adapter page plus one,
                // so page 0 becomes 1, and the timestamp is taken at bind time.
                ListAnimImageView.ImageInfo2 subImgInfo =ListAnimImageView.newImageInfo(videoHolder.videoShotImage, true);

                subImgInfo.url = BaseCard.getVideoTitle(videoDataInfo);
                subImgInfo.position = position + 1;
                subImgInfo.timestamp = System.currentTimeMillis();

                videoHolder.videoShotImage.setIsVisibleToUser(true);
                videoHolder.videoShotImage.setSource(1);
                videoHolder.videoShotImage.loadImage(subImgInfo,
                    new BannerHolderCallback(videoHolder));

                if (TextUtils.isEmpty(videoDataInfo.verifyIconUrl)) {
                    videoHolder.verifyImage.setVisibility(View.GONE);
                } else {
                    videoHolder.verifyImage.setVisibility(View.VISIBLE);
                    videoHolder.verifyImage.setIsVisibleToUser(true);
                    videoHolder.verifyImage.displayImage(videoDataInfo.verifyIconUrl, 0);
                }

                videoHolder.userNameLayout.getTextView().setText(videoDataInfo.userName);

                FlashNameLayout userNameLayout = videoHolder.userNameLayout;
                AccountConfig.FlashConfig mfc = videoDataInfo.commonExt;

                // The name flashes only when commonExt exists and reports flashing; its marquee is
                // passed whenever commonExt exists.
                boolean isFlash = (mfc != null && mfc.isFlashing());
                AccountConfig.FlashConfig fc = videoDataInfo.commonExt;
                userNameLayout.applyStyle(isFlash, 0xFFF4C471, 0xFFFFFFFF, fc != null ? fc.marquee : null);
                videoHolder.watchNumView.setFrom(1);
                videoHolder.watchNumView.setVideoDataInfo(videoDataInfo);

                if (TextUtils.isEmpty(videoDataInfo.description)) {
                    videoHolder.videoDescText.setVisibility(View.GONE);
                } else {
                    videoHolder.videoDescText.setVisibility(View.VISIBLE);
                    videoHolder.videoDescText.setText((videoDataInfo.description));
                }

                // Programme videos swap the name fields: the description shows userName and the
                // name shows programmeName, flashing is turned off, and in RTL the watch count
                // shown earlier is hidden again.
                if (videoDataInfo.isProgramme()) {
                    videoHolder.officialBgImage.setVisibility(View.VISIBLE);
                    float unLockBgImgDefine =
                        ResourceProvider.getInstance().getDimension(R.dimen.general_card_corner);
                    videoHolder.officialBgImage.setRoundingRadii(unLockBgImgDefine, unLockBgImgDefine,
                        unLockBgImgDefine, unLockBgImgDefine);
                    videoHolder.officialBgImage.displayImage(videoDataInfo.programmeBgUrl, 0);
                    videoHolder.videoDescText.setText((videoDataInfo.userName));
                    videoHolder.userNameLayout.getTextView().setText(videoDataInfo.programmeName);

                    FlashNameLayout flashLayout = videoHolder.userNameLayout;
                    flashLayout.applyStyle(false, 0xFFF4C471, 0xFFFFFFFF, null);

                    videoHolder.bottomLayout.setBackgroundResource(0);
                    videoHolder.placeholderView.setVisibility(View.GONE);

                    if (LocaleState.isRtlLayout()) {
                        videoHolder.watchNumView.setVisibility(View.GONE);
                    }
                } else {
                    videoHolder.officialBgImage.setVisibility(View.GONE);
                    videoHolder.bottomLayout.setBackgroundResource(R.drawable.nearby_title_bg);
                    videoHolder.placeholderView.setVisibility(View.VISIBLE);
                }

                // The star border needs a url, a high-memory device and a non-programme video;
                // otherwise it is hidden.
                if (!TextUtils.isEmpty(videoDataInfo.starBorderUrl) && CommonsSDK.isHighMemory()
                    && !videoDataInfo.isProgramme()) {
                    videoHolder.starBorder.setVisibility(View.VISIBLE);
                    videoHolder.starBorder.displayImage(videoDataInfo.starBorderUrl, 0, null);
                } else {
                    videoHolder.starBorder.setVisibility(View.GONE);
                }
            } else if (holder instanceof AnimFaceBannerHolder) {
                final AnimFaceBannerHolder animHolder = (AnimFaceBannerHolder) holder;
                final UserPage userPage;
                // The click listener is set before the type check, so a face page whose item holds
                // no UserPage still reports clicks.
                animHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onBannerClick(RecyclerViewBanner.this.position % items.size());
                        }
                    }
                });
                if (!(item.getObject() instanceof UserPage)) {
                    return;
                }
                userPage = (UserPage) item.getObject();
                if (animHolder.entranceLayout != null) {
                    animHolder.entranceLayout.setData(userPage);
                }
            } else if (holder instanceof NFTPriBannerHolder) {
                // Casts without checking, so items of customType 3 must carry NftResources unless
                // they carry a VideoDataInfo, which takes precedence in getItemViewType.
                NFTPriBannerHolder nftPriBannerHolder = (NFTPriBannerHolder) holder;
                NftResources nftResources = (NftResources) item.getObject();
                nftPriBannerHolder.avatarImage.loadImageByKey(nftResources.label);
                nftPriBannerHolder.titleText.setText(nftResources.sortOrder);
                nftPriBannerHolder.descText.setText(nftResources.rank);
            } else if (holder instanceof NFTSubScribeBannerHolder) {
                // Same binding as the other NFT layout, for customType 4 items, with the label set
                // as the image URI.
                NFTSubScribeBannerHolder nftSubHolder = (NFTSubScribeBannerHolder) holder;
                NftResources nftSubC = (NftResources) item.getObject();
                nftSubHolder.imageView.setImageURI(nftSubC.label);
                nftSubHolder.titleView.setText(nftSubC.sortOrder);
                nftSubHolder.descView.setText(nftSubC.rank);
            } else if (holder != null && holder.itemView != null) {
                // Only recharge holders reach this branch; an empty url falls back to the image
                // registered under the recharge background key.
                if (holder instanceof RechargeBannerHolder) {
                    RechargeBannerHolder rechargeBannerHolder = (RechargeBannerHolder) holder;
                    LMCommonImageView image = rechargeBannerHolder.image;
                    ViewGroup container = rechargeBannerHolder.container;
                    TextView text = rechargeBannerHolder.text;
                    if (TextUtils.isEmpty(item.getUrl())) {
                        image.loadImageByKey(ImageUrl$IMAGETYPE.JOIN_GROUP_RECHARGE_BG.getTag());
                    } else {
                        image.displayImage(item.getUrl(), 0, null);
                    }
                    text.setText(item.getContent());
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (null != clickListener) {
                                clickListener.onBannerClick(RecyclerViewBanner.this.position % items.size());
                            }
                        }
                    });
                }
            }
        }

        /**
         * Lets the click listeners read needAutoJump from the outer banner.
         */
        final RecyclerViewBanner getBanner() {
            return RecyclerViewBanner.this;
        }
    }

    /**
     * Walks up the parent chain until it finds a MySwipeRefreshLayout and caches it; if none is
     * found the walk ends at null and nothing is cached or changed. A layout that is already
     * refreshing is left alone.
     */
    private void setRefreshEnable(boolean enable) {
        SwipeRefreshLayout swipe = refreshLayout;
        if (null == swipe) {
            ViewParent parent = this;
            // The null check comes before each getParent call, so walking past the root returns
            // safely. Example: banner, then a list, then MySwipeRefreshLayout, found on the second
            // step.
            do {
                if (null == parent) {
                    return;
                }
                parent = parent.getParent();
            } while (!(parent instanceof MySwipeRefreshLayout));
            refreshLayout = (MySwipeRefreshLayout) parent;
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshEnable(enable);
                refreshLayout.setEnabled(enable);
            }
        } else {
            if (!swipe.isRefreshing()) {
                refreshLayout.setRefreshEnable(enable);
                refreshLayout.setEnabled(enable);
            }
        }
    }

    /**
     * Previous and current touch coordinates, used to judge each move step as horizontal or
     * vertical.
     */
    public float lastTouchX;
    public float lastTouchY;
    public float touchX;
    public float touchY;

    /**
     * Keeps horizontal drags inside the banner: refresh and auto-play are suspended on down and on
     * horizontal moves, and on release the page being revealed is adopted, refresh is re-enabled
     * and auto-play is restarted. Every event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean touchOnce = true;
        boolean hasMoveScroll = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setRefreshEnable(false);
                downX = ev.getX();
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // Stops ancestors from stealing the gesture until the first move shows its
                // direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPlaying(false);
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = ev.getX();
                touchY = ev.getY();
                // Compares this step to the previous event only. Example: dx 12, dy 5 is
                // horizontal, so the parent may not intercept and refresh stays off; dx 2, dy 9
                // lets the parent intercept and turns refresh back on.
                hasMoveScroll = Math.abs(touchX - lastTouchX) > Math.abs(touchY - lastTouchY);
                lastTouchX = touchX;
                lastTouchY = touchY;
                getParent().requestDisallowInterceptTouchEvent(hasMoveScroll);
                if (hasMoveScroll) {
                    setRefreshEnable(false);
                    setPlaying(false);
                    return super.dispatchTouchEvent(ev);
                }
                setRefreshEnable(true);
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // True when the finger ended to the right of where it went down; the first visible
                // page is then taken as the target, otherwise the last.
                touchOnce = (ev.getX() - downX) > 0;
                int last = layoutManager.findLastVisibleItemPosition();
                int first = layoutManager.findFirstVisibleItemPosition();
                int lastPosition;
                if (touchOnce) {
                    lastPosition = first;
                } else {
                    lastPosition = last;
                }
                int position_tmp = position;
                // Acts only while two pages are visible mid-drag and the target differs, so the
                // dots update at release instead of after the snap.
                if (first != last && position_tmp != lastPosition) {
                    position = lastPosition;
                    if (showIndicator) {
                        indicatorPending = false;
                        // Actual 포지션 갱신
                        updateIndicator();
                    }
                }

                setRefreshEnable(true);

                // Auto-play was stopped on down, so this usually restarts it; indicatorPending
                // lets the idle callback fix the dots once the snap lands.
                if (!playing) {
                    indicatorPending = true;
                    setPlaying(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
