/*
 * Shows a paged grid of gifts for a chat with one user, pageSize gifts per page, with a row of dot
 * indicators. When its view is created, it looks up the user's entry in the shared GiftCache. If
 * there is no entry, it stores an empty list under that key and sends a GiftListRequest; otherwise
 * it renders straight from the cache. onGiftsLoaded filters the list, tells tabListener whether an
 * effect gift is present, and rebuilds the dots and one GiftGridFragment per page. The resumed
 * flag, set in onViewCreated and onResume and cleared in onPause, gates that rendering.
 */
package com.app.letter.view.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;
import app.gift2.GiftInfo;
import app.gift2.GiftView;
import app.jsbridge.LocaleState;
import app.user.callbacks.NetworkToastHelper;
import app.gift.GiftListRequest;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.view.CustomViewPager;
import com.torrovex.video.chat.activity.GiftGridFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LetterChatChooseGiftFragment extends Fragment implements GiftCache.OnGiftsLoadedListener {
    public VideoDataInfo videoInfo;
    public UserInfo userInfo;

    /**
     * Index of the enabled dot; in right-to-left layouts it is the mirrored page index, so it does
     * not always equal the pager position.
     */
    public int currentPage = 0;
    public int pageCount = 0;

    public CustomViewPager viewPager;
    public final List<GiftInfo> gifts;
    public int pageSize = 8;
    public boolean resumed;

    public LinearLayout dotGroup;
    public FrameLayout loadingView;

    public GiftPagerAdapter pagerAdapter;

    public GiftGridFragment.GiftSelectListener giftGridListener;
    public ChatGiftTabFragment.ChatGiftTabListener tabListener;
    public boolean hasEffectGift = false;

    public LetterChatChooseGiftFragment() {
        gifts = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = View.inflate(getActivity(), com.app.live.uicommon.R.layout.letter_chat_choose_gift, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Arguments must carry the video_info and user_info parcelables; without user_info nothing
        // is requested and the loading view stays visible.
        Bundle arguments = getArguments();
        videoInfo = (VideoDataInfo) arguments.getParcelable("video_info");
        userInfo = (UserInfo) arguments.getParcelable("user_info");

        viewPager = (CustomViewPager) view.findViewById(R.id.vp_gift_pager);
        dotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
        loadingView = view.findViewById(R.id.fl_recharge_progress);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Set here because onGiftsLoaded can run synchronously below, before onResume, and would
        // otherwise drop a cached result.
        resumed = true;
        loadingView.setVisibility(View.VISIBLE);

        if (this.userInfo != null) {
            String vid = "";
            if (videoInfo != null) {
                vid = videoInfo.vid;
            }

            GiftCache cache = GiftCache.getInstance();
            String uid = this.userInfo.userId;
            String key = cache.nullToEmpty(uid);

            // Any entry for the key, even the empty placeholder left by a load still in flight,
            // suppresses a second request.
            boolean enforceReload = true;
            if (cache.giftsByKey != null && cache.giftsByKey.containsKey(key)) {
                enforceReload = false;
            }

            if (enforceReload) {
                GiftListRequest request = new GiftListRequest(vid, 2, uid, false,
                        new GiftLoadCallback(cache, uid, key, this));

                if (cache.giftsByKey == null) {
                    cache.giftsByKey = new LinkedHashMap<>();
                }
                // Mark the key as loading so the request is not sent twice.
                cache.giftsByKey.put(key, new ArrayList<GiftInfo>());

                HttpManager.getInstance().sendMessage(request);
            } else {
                // Cache hit: renders at once from the shared map through the same listener method.
                onGiftsLoaded(cache.giftsByKey);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int i) {
            // In right-to-left layouts pager positions run opposite to the dots, so page i lights
            // dot pageCount-1-i; with 3 pages, page 0 lights dot 2.
            if (LocaleState.isRtlLayout()) {
                dotGroup.getChildAt(currentPage).setEnabled(false);
                dotGroup.getChildAt(pageCount - 1 - i).setEnabled(true);
                currentPage = pageCount - 1 - i;
            } else {
                dotGroup.getChildAt(currentPage).setEnabled(false);
                dotGroup.getChildAt(i).setEnabled(true);
                currentPage = i;
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onGiftsLoaded(Map<String, List<GiftInfo>> allGifts) {
        // Hidden before any early return so a failure or a paused fragment does not leave the
        // spinner showing.
        loadingView.setVisibility(View.GONE);

        if (allGifts == null) {
            NetworkToastHelper.showNetworkError("LetterChatChooseGiftFra");
            return;
        }

        // Results that arrive while the fragment is detached or paused are dropped.
        if (!isAdded() || !resumed) {
            return;
        }

        GiftCache cache = GiftCache.getInstance();
        String uid = this.userInfo.userId;
        String key = cache.nullToEmpty(uid);
        List<GiftInfo> giftList = null;
        // An empty list under the key is either the in-flight placeholder or an empty response,
        // and both are treated as nothing to show.
        if (cache.giftsByKey != null && cache.giftsByKey.size() > 0) {
            if (cache.giftsByKey.containsKey(key)) {
                giftList = cache.giftsByKey.get(key);
                if (!(giftList != null && giftList.size() > 0)) {
                    giftList = null;
                }
            }
        }

        if (giftList == null) {
            return;
        }

        if (gifts != null) {
            gifts.clear();
            for (int i = 0; i < giftList.size(); i++) {
                GiftInfo info = giftList.get(i);
                // Gifts of type 28 are left out of this picker.
                if (info.giftType == 28) {
                    continue;
                }
                gifts.add(info);
            }
        }

        if (userInfo != null) {
            for (int k = 0; k < gifts.size(); k++) {
                if (gifts.get(k).isFinanType103View()) {
                    hasEffectGift = true;
                    break;
                }
            }
        }


        if (userInfo != null && tabListener != null) {
            tabListener.onEffectGiftChecked(hasEffectGift);
        }

        // Ceiling division: 19 gifts at 8 per page gives 19/8 = 2 remainder 3, so 3 pages.
        int pageCount = 0;
        if (gifts.size() % pageSize == 0) {
            pageCount = (gifts.size() / pageSize);
        } else {
            pageCount = (gifts.size() / pageSize) + 1;
        }

        dotGroup.removeAllViews();

        // Dots and pages are only built while the activity is alive and the fragment is attached,
        // since dots need the activity as context and pages go to the child fragment manager.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            List<GiftGridFragment> gridFragments = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                View dotView = new View(getActivity());
                dotView.setBackgroundResource(R.drawable.letter_chat_gift_dot_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6.0F), DensityUtil.dpToPx(6.0F));
                lp.setMarginEnd(DensityUtil.dpToPx(8.0F));
                dotView.setEnabled(false);
                dotView.setLayoutParams(lp);
                dotGroup.addView(dotView);
                // The last page is clamped: for page 2 of 19 gifts, end 24 becomes 19, giving
                // gifts 16 to 18.
                int end = (i + 1) * pageSize;
                if (gifts.size() <= end) {
                    end = gifts.size();
                }
                List<GiftInfo> chunk = gifts.subList(i * pageSize, end);
                ArrayList<GiftInfo> list;
                // A subList view is not an ArrayList, so its elements are normally copied into a
                // new list before being handed to the page.
                if (chunk instanceof ArrayList) {
                    list = (ArrayList<GiftInfo>) chunk;
                } else {
                    list = new ArrayList<GiftInfo>();
                    list.addAll(chunk);
                }
                GiftGridFragment.GiftSelectListener listener = this.giftGridListener;
                // Eight per page lays out as two rows of four; any other page size uses seven
                // columns.
                int columnCount = (pageSize == 8) ? 4 : 7;
                GiftGridFragment newFragment = new GiftGridFragment();
                newFragment.listener = listener;
                newFragment.gifts = new ArrayList<GiftView>(list);
                newFragment.columnCount = columnCount;
                newFragment.layoutMode = 1;
                gridFragments.add(newFragment);
            }
            this.pageCount = pageCount;
            // A single page disables swiping and hides the dots.
            if (pageCount <= 1) {
                if (viewPager != null) {
                    viewPager.setPagingEnabled(false);
                }
                if (dotGroup != null) {
                    dotGroup.setVisibility(View.GONE);
                }
            } else {
                if (viewPager != null) {
                    viewPager.setPagingEnabled(true);
                    // Keeps every page alive so swiping never has to recreate a grid.
                    viewPager.setOffscreenPageLimit(pageCount - 1);
                }
                if (dotGroup != null) {
                    dotGroup.setVisibility(View.VISIBLE);
                }
            }

            // Right-to-left starts on the last dot, matching the mirrored mapping in
            // onPageSelected.
            if (LocaleState.isRtlLayout()) {
                dotGroup.getChildAt(pageCount - 1).setEnabled(true);
                currentPage = pageCount - 1;
            } else {
                dotGroup.getChildAt(0).setEnabled(true);
            }

            // Reusing the adapter works by swapping its list and notifying, because
            // getItemPosition returns POSITION_NONE and forces every page to be rebuilt.
            if (pagerAdapter == null) {
                pagerAdapter = new GiftPagerAdapter(getChildFragmentManager(), gridFragments);
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.gridFragments = gridFragments;
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public static class GiftPagerAdapter extends FragmentStatePagerAdapter {
        public List<GiftGridFragment> gridFragments;

        public GiftPagerAdapter(FragmentManager fm, List<GiftGridFragment> list) {
            super(fm);
            this.gridFragments = list;
        }

        @Override
        public Fragment getItem(int i) {
            // Positions beyond the list yield null instead of throwing.
            if (i >= this.gridFragments.size()) {
                return null;
            }

            return this.gridFragments.get(i);
        }

        @Override
        public int getCount() {
            return this.gridFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-request every page on
            // notifyDataSetChanged, so a replaced gridFragments list takes effect.
            return POSITION_NONE;
        }
    }
}
