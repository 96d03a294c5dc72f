/*
 * Sends a banner event each time the banner carousel moves to a new item, but only while the video
 * list fragment is visible. It reads the home-page list for key "1", takes the entry at position,
 * and if that entry's payload is BannerData holding an item at itemIndex, it reports that item's
 * id.
 */
package app.user.callbacks;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoListFragment;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

import java.util.ArrayList;

public class BannerItemClickListener implements ItemMoveListener
{
	public final VideoListFragment fragment;

	public BannerItemClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemMoved(int position, int itemIndex) {
		ArrayList<VideoEntry> list;
		BannerData data;

		// While the fragment is hidden, carousel moves send nothing.
		if (!fragment.isVisibleToUser) {
			return;
		}

		HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
		HomePageDataMgr.DataType dataType = HomePageDataMgr.DataType.HOME_PAGE;
		list = mgr.getItemList(dataType, "1");
		if(list != null && list.size() > 0) {

			if(list.size() > position) {
				VideoEntry videoEntry = list.get(position);
				if (videoEntry != null) {
					if (videoEntry.payload != null && videoEntry.payload instanceof BannerData) {
						data = (BannerData) videoEntry.payload;

						if (data.data != null) {
							if (data.data.size() > itemIndex && data.data.get(itemIndex) != null) {
								// Every index is bounds-checked first, so a stale position or
								// itemIndex sends nothing. Event code 100 is used for the banner
								// at list position 0 and 101 for a banner at any other position.
								if (position == 0) {
									RecyclerViewBanner.reportBannerEvent(100, 1, data.data.get(itemIndex).id);
								} else {
									RecyclerViewBanner.reportBannerEvent(101, 1, data.data.get(itemIndex).id);
								}
							}
						}

					}
				}
			}
		}
	}
}
