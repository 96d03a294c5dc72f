/*
 * Mirrors ViewPager2 page selection into NFTActivity by updating the position counter and setting
 * detailInfo to the selected NftCard, or to null for an out-of-range position.
 */
package app.nft.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import app.nft.NftCard;

import com.app.nft.NFTActivity;

/**
 * @file NftPageChangeListener.java
 * @desc ViewPager2滑动监听
 */
public class NftPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final NFTActivity activity;

    public NftPageChangeListener(NFTActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Nothing is updated while no adapter is set or the adapter has no items.
        if (activity.itemAdapter == null || activity.itemAdapter.getItemCount() <= 0) {
            return;
        }
        // Positions are 0-based, so with 5 items, position 2 shows 3/5.
        activity.numText.setText(position + 1 + "/" + activity.itemAdapter.getItemCount());
        activity.detailInfo = (NftCard) (position >= 0 && activity.itemAdapter.getItemCount() > 0
                && position < activity.itemAdapter.getItemCount() ? activity.itemAdapter.items.get(position) : null);
    }
}
