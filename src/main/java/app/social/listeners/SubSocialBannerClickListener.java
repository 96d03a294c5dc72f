/*
 * Reports a banner event when the sub-social banner moves to an item, but only while the tab is
 * showing. It looks up the home page item list for key "71", takes the entry at itemId, and
 * reports the id of the banner at that position within the entry's BannerData.
 */
package app.social.listeners;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.social.fragment.SubSocialFragment;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import java.util.ArrayList;

public class SubSocialBannerClickListener implements ItemMoveListener {
    public final SubSocialFragment fragment;

    public SubSocialBannerClickListener(SubSocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(final int itemId, final int position) {
        if (!fragment.isTabShowing()) {
            return;
        }

        ArrayList<VideoEntry> bannerList = HomePageDataMgr.Holder.INSTANCE
                .getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                        "71");
        // The list, the payload type, the length of the data list and the item itself are checked
        // before use; if any check fails, nothing is reported.
        if (bannerList != null
                && bannerList.size() > 0) {
            VideoEntry videoEntry = bannerList.get(itemId);
            if (videoEntry != null
                    && videoEntry.payload != null
                    && videoEntry.payload instanceof BannerData) {
                BannerData bannerData = (BannerData) videoEntry.payload;
                if (bannerData.data != null
                        && bannerData.data.size() > position
                        && bannerData.data.get(position) != null) {
                    RecyclerViewBanner.reportBannerEvent(11, 1,
                            bannerData.data.get(position).id);
                }
            }
        }
    }
}
