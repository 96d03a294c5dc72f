/*
 * Shows game video banners in a rounded frame that hosts a ViewPager, looping them and advancing
 * on a timer. setBannerData gives the list to an inner adapter that reports a huge page count once
 * there are two or more items, so page indexes are reduced modulo the list size before they reach
 * items, listeners or click callbacks. Autoplay runs on one Handler and is started and stopped by
 * setPlaying on touch, visibility and detach events. Touches also toggle pull-to-refresh on the
 * nearest MySwipeRefreshLayout ancestor, so horizontal swipes are not taken as refresh pulls.
 */
package com.app.widget.gamebanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.jsbridge.DrawableUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.view.FixedSpeedScroller;
import com.app.view.FrescoImageWarpper;
import com.app.view.RoundFrameLayout;

import app.user.callbacks.VideoInfoCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

import app.callback.DensityUtil;

public class FeatureGameBanner extends RoundFrameLayout {
    public Context context;
    /**
     * The last* pair holds the previous event's position, so movement is measured between
     * consecutive events, not from the first touch.
     */
    public float touchX;
    public float lastTouchX;
    public float touchY;
    public float lastTouchY;

    public MyAdapter adapter;
    /**
     * setBannerData replaces this with a non-empty list, and the adapter is built on that same
     * list instance.
     */
    public List<VideoDataInfo> bannerList = new ArrayList<>();
    public CustomGameViewPager viewPager;
    public OnCardEventListener cardEventListener;
    public OnNickNameChangeListener nickNameListener;

    public VideoInfoCallback pageScrollListener;
    /**
     * Stopping autoplay clears every pending callback and message on this handler, so anything
     * else posted to it would be dropped too.
     */
    public Handler handler = new Handler();

    public boolean playing;
    /**
     * When false, setPlaying ignores both starts and stops.
     */
    public boolean autoPlayEnabled = true;
    public int intervalMillis;

    public FeatureGameBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeatureGameBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MySwipeRefreshLayout refreshLayout;
    /**
     * Finds the nearest MySwipeRefreshLayout ancestor once and caches it until detach. While that
     * layout is refreshing the call does nothing, and with no such ancestor it is a no-op.
     */
    private void setRefreshEnable(boolean enable) {
        if (refreshLayout == null) {
            ViewParent viewParent = this;
            while (viewParent != null) {
                viewParent = viewParent.getParent();
                if (viewParent instanceof MySwipeRefreshLayout) {
                    refreshLayout = (MySwipeRefreshLayout) viewParent;
                    break;
                }
            }

            if (refreshLayout == null || refreshLayout.isRefreshing()) {
                return;
            }
            refreshLayout.setRefreshEnable(enable);
            refreshLayout.setEnabled(enable);
        } else {
            if (refreshLayout.isRefreshing()) {
                return;
            }

            refreshLayout.setRefreshEnable(enable);
            refreshLayout.setEnabled(enable);
        }
    }


    public void init(Context context) {
        this.context = context;
        this.intervalMillis = 5000;

        setWillNotDraw(false);
        setRadius(ResourceProvider.getInstance().getDimension(R.dimen.general_card_corner));
        viewPager = new CustomGameViewPager(this.context);

        FrameLayout.LayoutParams paramMain = new FrameLayout.LayoutParams(-1, -1);
        addView(this.viewPager, paramMain);

        // Swaps the pager's private mScroller for a FixedSpeedScroller by reflection. If the field
        // can't be found or set, the error is ignored and the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this.viewPager.getContext());
            field.set(this.viewPager, fixedSpeedScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                if (cardEventListener != null) {
                    int realPosition = viewPager.getCurrentItem() % bannerList.size();
                    cardEventListener.onPageSelected(realPosition);
                }

                if (nickNameListener != null) {
                    int realPosition = viewPager.getCurrentItem() % bannerList.size();
                    nickNameListener.onPageSelected(realPosition);
                }

                if (pageScrollListener != null) {
                    pageScrollListener.onVideoInfo(bannerList.get(viewPager.getCurrentItem() % bannerList.size()));
                }
            }


            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isScrollRight = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the finger is lifted or the gesture is cancelled, pull-to-refresh is
                // allowed again and autoplay resumes.
                setRefreshEnable(true);
                if (!playing) {
                    setPlaying(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                setRefreshEnable(false);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                setPlaying(false);
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                // The step counts as horizontal when it moved farther in x than in y, in either
                // direction: dx 12 with dy 5 counts, dx 3 with dy 9 does not.
                isScrollRight = (Math.abs(touchX - lastTouchX) > Math.abs(touchY - lastTouchY))
                        ? true
                        : false;
                lastTouchX = touchX;
                lastTouchY = touchY;
                // On a horizontal step refresh stays blocked and autoplay paused. A vertical step
                // re-enables refresh so the parent can take a downward pull.
                if (isScrollRight) {
                    setRefreshEnable(false);
                    setPlaying(false);
                    return super.dispatchTouchEvent(event);
                }
                setRefreshEnable(true);
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * This is the real banner count, not the adapter's looped count.
     */
    public int getDataSize() {
        return bannerList == null ? 0 : bannerList.size();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the handler from moving a detached pager, and drops the cached refresh layout so
        // the next call searches the new parent chain.
        setPlaying(false);
        refreshLayout = null;
    }


    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Visible starts autoplay and invisible or gone stops it; setPlaying still ignores the
        // start when there are fewer than two banners.
        if (visibility == VISIBLE) {
            setPlaying(true);
        } else if (visibility == INVISIBLE || visibility == GONE) {
            setPlaying(false);
        }

        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (visibility == VISIBLE) {
            setPlaying(true);
        } else if (visibility == INVISIBLE || visibility == GONE) {
            setPlaying(false);
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * A null or empty list is ignored and the current banners stay. Otherwise autoplay is stopped,
     * a fresh adapter replaces the old one and the pager returns to item 0. Autoplay then restarts
     * for two or more banners, while a single banner gets paging turned off.
     */
    public void setBannerData(List<VideoDataInfo> bannerDatas) {
        if (bannerDatas == null || bannerDatas.isEmpty() || viewPager == null) {
            return;
        }
        setPlaying(false);
        bannerList = bannerDatas;
        adapter = new MyAdapter(bannerList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
         if (bannerList.size() > 1) {
            setPlaying(true);
        } else if (bannerList.size() == 1) {
            viewPager.setPagingEnabled(false);
        }
    }

    /**
     * Starting needs an adapter count above 2. With the looped adapter that means at least two
     * banners (count Integer.MAX_VALUE), while one banner gives count 1 and never starts. Stopping
     * removes every pending message on handler, not just autoPlayRunnable.
     */
    public synchronized void setPlaying(boolean flag) {
        if (!autoPlayEnabled) {
            return;
        }
        if (!playing && flag) {
            if (adapter != null && adapter.getCount() > 2) {
                handler.postDelayed(autoPlayRunnable, intervalMillis);
                playing = true;
            }
        } else if (playing && !flag) {
            handler.removeCallbacksAndMessages(null);
            playing = false;
        }
    }

    public void setListener(OnCardEventListener listener) {
        this.cardEventListener = listener;
    }
    public void setMoveToChangeNickName(OnNickNameChangeListener listener) {
        this.nickNameListener = listener;
    }

    public OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPageScroll(VideoInfoCallback onPageScroll) {
        this.pageScrollListener = onPageScroll;
    }

    /**
     * Each run jumps one page forward without smooth scrolling, then clears the handler and
     * reposts itself, so steps don't pile up.
     */
    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, intervalMillis);
        }
    };


    /**
     * Inflates a fresh page view for each position and returns that view itself as the page key,
     * which isViewFromObject relies on.
     */
    public class MyAdapter extends PagerAdapter {

        public List<VideoDataInfo> items = new ArrayList<>();

        public MyAdapter(List<VideoDataInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size() < 2 ? items.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Pages are not recycled; data comes from the wrapped index, so position 4 with 3
            // items shows item 1.
            View inflate = View.inflate(context, R.layout.item_view_game_banner, null);
            VideoDataInfo videoDataInfo = items.get(position % items.size());
            FeatureGameBanner.this.setLabelLayout(videoDataInfo, inflate);

            final FrescoImageWarpper gameBannerImg = inflate.findViewById(R.id.game_banner_img);
            gameBannerImg.setIsVisibleToUser(true);
            gameBannerImg.displayImage(videoDataInfo.videoCapture, 0);
            container.addView(inflate);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the same wrapped index used for the page's data, plus the image
                        // view's drawing cache.
                        itemClickListener.onItemClicked(position % items.size(), gameBannerImg.getDrawingCache());
                    }
                }
            });
            return inflate;
        }


    }

    /**
     * Shows the hot label only for a valid label of type 1; any other type, or no label, hides the
     * whole layout. The background is an 8 dp rounded rect in the label's color, and the image and
     * text are each hidden when their value is empty.
     */
    private void setLabelLayout(VideoDataInfo videoDataInfo, View inflate) {
        if (videoDataInfo == null || inflate == null) {
            return;
        }
        View labelLayout = inflate.findViewById(R.id.label_layout);
        FrescoImageWarpper labelImg = inflate.findViewById(R.id.label_img);
        TextView labelTxt = inflate.findViewById(R.id.label_txt);

        VideoDataInfo.LabelInfo info = videoDataInfo.getHotLabel();
        if (info != null && info.isValidType()) {
            if (info.type == 1) {
                labelLayout.setVisibility(VISIBLE);

                String bgColorString = "#99000000";
                int bgColor;
                // If parseColor throws on the label color, the exception is caught and the fixed
                // fallback color is used.
                try {
                    bgColor = Color.parseColor(info.color);
                } catch (Exception e) {
                    e.printStackTrace();
                    bgColor = Color.parseColor(bgColorString);
                }

                float radius = DensityUtil.dpToPx(8.0f);
                labelLayout.setBackground(DrawableUtils.createRoundRectDrawable(radius, radius, radius, radius, bgColor));
                if (TextUtils.isEmpty(info.img)) {
                    labelImg.setVisibility(GONE);
                } else {
                    labelImg.setVisibility(VISIBLE);
                    labelImg.displayImage(info.img, 0);
                }

                if (TextUtils.isEmpty(info.text)) {
                    labelTxt.setVisibility(GONE);
                } else {
                    labelTxt.setVisibility(VISIBLE);
                    labelTxt.setText(info.text);
                }

            } else {
                labelLayout.setVisibility(GONE);
            }
        } else {
            labelLayout.setVisibility(GONE);
        }

    }


    public interface OnItemClickListener {
        void onItemClicked(int position, Bitmap bitmap);//下标
    }

    public interface OnCardEventListener {
        void onPageSelected(int position);
    }

    public interface OnNickNameChangeListener {
        void onPageSelected(int position);
    }


}
