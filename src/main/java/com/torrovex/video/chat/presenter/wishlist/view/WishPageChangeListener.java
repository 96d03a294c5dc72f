/*
 * Reacts to page changes of a WishListLayout's icon pager by mapping the endless page position
 * back to a wish and refreshing the progress text and bar for it. When the layout has a UI
 * callback, it also records that index and gift id in the presenter's selection.
 */
package com.torrovex.video.chat.presenter.wishlist.view;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;
import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;

import java.util.List;

import app.dialog.bind.MultiCallbackDispatcher;

public class WishPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final WishListLayout layout;
    public final WishListLayout.WishListAdapter adapter;
    public final ViewPager2 pager;

    public WishPageChangeListener(WishListLayout layout, WishListLayout.WishListAdapter adapter, ViewPager2 pager) {
        this.layout = layout;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // 处理心愿单列表下无限滚动的问题
        int realPos = position % adapter.items.size();

        // With 3 wishes, page 8 gives realPos 8 % 3 = 2; the list read here is the adapter items
        // that setState fills.
        WishListLayout.WishListAdapter adapter = (WishListLayout.WishListAdapter) pager.getAdapter();
        List<WishBean> wishBeans = adapter.items;

        if (realPos < wishBeans.size() && realPos >= 0) {
            WishBean wish = wishBeans.get(realPos);

            TextView tvName = layout.progressView.findViewById(R.id.lm_layout_wish_tv_progress_name);

            WishProgressView progress = layout.progressView.findViewById(R.id.lm_layout_wish_wpv_progress);
            int received = wish.giftNumReceived;
            int expect = wish.giftNumExpect;
            // Same rule as in setState: at or above the expected count shows the achieved text and
            // a full bar, otherwise received/expect.
            if (received >= expect) {
                tvName.setText(R.string.wish_list_achived);
                progress.setProgress(1f);
            } else {
                tvName.setText(wish.giftNumReceived + "/" + wish.giftNumExpect);
                progress.setProgress((float) received / expect);
            }
        }

        // Only the left layout of a WishAnimationLayout holds a callback, so the other layout
        // never touches the presenter.
        if (layout.uiCallback != null) {
            // keep the presenter's selected wish in sync with the shown page
            WishListPresenter presenter = (WishListPresenter) ((MultiCallbackDispatcher) layout.uiCallback).target;
            // The cast assumes the callback is a MultiCallbackDispatcher whose target is a
            // WishListPresenter; the bounds check uses the presenter's own list, whose size may
            // differ from the adapter's.
            if (realPos >= 0 && realPos < presenter.wishBeans.size()) {
                WishListPresenter.WishSelection selectedWish = presenter.selection;
                selectedWish.selectedIndex = realPos;
                selectedWish.selectedWishId = presenter.wishBeans.get(realPos).giftId;
            }
        }
    }
}
