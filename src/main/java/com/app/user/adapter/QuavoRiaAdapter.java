/*
 * Shows a card list whose entries live in the HomePageDataMgr singleton under the key
 * "10_page_record_from_type"; every count, id, type and bind reads that list fresh.
 * getItemViewType maps each entry to a BaseCard.CardType ordinal, and onCreateViewHolder turns
 * that ordinal back into a card through CardFactory. Binding hands the card its listeners, handler
 * and bottom status, then lets the card bind itself. For QuavoRiaCard rows, binding also gathers
 * each entry's videos into cachedItems without repeating a vid. Data-manager change callbacks
 * refresh the whole list.
 */
package com.app.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.ResultCallback;
import app.homepage.card.VideoCardListener;

import app.counter.VideoEntry;

import app.common.helper.AppHelper;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.QuavoRiaCard;
import com.app.homepage.view.card.QuavoRiaRecommendCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuavoRiaAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
	/**
	 * Keyed by entry rank. Each list holds VideoDataInfo objects with distinct vids, added while
	 * QuavoRiaCard rows are bound; nothing in this class removes them.
	 */
	public Map<Integer, List<Object>> cachedItems = new HashMap<>();
	
	/**
	 * Copied into every VideoLastCard at bind time; setBottomStatus changes it for the next bind.
	 */
	public int bottomStatus = 1;
	
	public ResultCallback cardCallback = null;
	public Context context;
	
	public QuavoRiaAdapter(Context context) {
		this.context = context;
		
		// Stable ids come from getItemId, which uses the entry's hashCode.
		setHasStableIds(true);
	}
	
	@Override
	public void onDataChanged() {
		notifyDataSetChanged();
	}
	
	/**
	 * Drops three keys ("10", "41" and the record key) from both the home and live-room maps and
	 * clears their indexes. It does not notify the adapter.
	 */
	public void clearRecordCache() {
		HomePageDataMgr.Holder.INSTANCE.homeData.remove("10");
		HomePageDataMgr.Holder.INSTANCE.liveRoomData.remove("10");
		HomePageDataMgr.Holder.INSTANCE.clearIndexes("10");
		
		HomePageDataMgr.Holder.INSTANCE.homeData.remove("41");
		HomePageDataMgr.Holder.INSTANCE.liveRoomData.remove("41");
		HomePageDataMgr.Holder.INSTANCE.clearIndexes("41");
		
		HomePageDataMgr.Holder.INSTANCE.homeData.remove("10_page_record_from_type");
		HomePageDataMgr.Holder.INSTANCE.liveRoomData.remove("10_page_record_from_type");
		HomePageDataMgr.Holder.INSTANCE.clearIndexes("10_page_record_from_type");
	}
	
	public List<VideoEntry> getRecordList() {
		return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "10_page_record_from_type");
	}
	
	@Override
	public int getItemCount() {
		int count = 0;
		ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "10_page_record_from_type");
		if (list != null)
			count = list.size();
		return count;
	}
	
	@Override
	public long getItemId(int position) {
		List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "10_page_record_from_type");
		return list.get(position).hashCode();
	}
	
	/**
	 * Positions past the end, or a null list, give the undefined card. A selected entry always
	 * becomes the last-video card. Rank 1 becomes the recommend card when count is 1 and the
	 * follow card otherwise; for example rank 1 with count 3 gives CARD_VIDEO_FOLLOW. Ranks 1049,
	 * 1031, 1063 and 1080 each map to their own follow card, and anything else is undefined. The
	 * ordinal is decoded with values()[viewType], so the enum order must match.
	 */
	@Override
	public int getItemViewType(int position) {
		
		ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "10_page_record_from_type");
		if (list == null || position >= list.size())
			return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
		VideoEntry entry = list.get(position);
		if (entry.selected)
			return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
		if (entry.rank == 1) {
			if (entry.count == 1)
				return BaseCard.CardType.CARD_RECOMMEND_LIVE.ordinal();
			return BaseCard.CardType.CARD_VIDEO_FOLLOW.ordinal();
		}
		if (entry.rank == 1049)
			return BaseCard.CardType.CARD_FOLLOW_TITLE_ITEM.ordinal();
		if (entry.rank == 1031)
			return BaseCard.CardType.CARD_FOLLOW_ACTIVE_ITEM.ordinal();
		if (entry.rank == 1063)
			return BaseCard.CardType.CARD_FOLLOW_EMPTY_LIVE.ordinal();
		if (entry.rank == 1080)
			return BaseCard.CardType.CARD_FOLLOW_NO_LIVE.ordinal();
		
		return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutParams = recyclerView.getLayoutManager();
		if (layoutParams instanceof GridLayoutManager) {
			GridLayoutManager manager = (GridLayoutManager)layoutParams;
			
			// Only installed when the layout manager is a grid. Rank-1 entries take one span;
			// every other entry, and any out-of-range position, takes two, so in a two-span grid
			// rank-1 cards sit in pairs.
			manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				
				@Override
				public int getSpanSize(int position) {
					List<VideoEntry> list = getRecordList();
					if (list == null || position < 0 || position >= list.size())
						return 2;
					int rank = list.get(position).rank;
					if (rank == 1) {
						return 1;
					} else {
						return 2;
					}
				}
			});
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		if (holder == null
			|| holder.itemView == null
		)
			return;
		
		// The card object is read back from the item view's tag, and a holder whose tag is not a
		// BaseCard is not bound.
		Object baseCardObj = holder.itemView.getTag(R.id.card_id);
		
		if (baseCardObj != null
			&& (baseCardObj instanceof BaseCard)
			) {
			BaseCard baseCard = (BaseCard)baseCardObj;
			// Both Quavo card types report through videoCardListener. The last-video card instead
			// receives the current bottomStatus.
			if (baseCard instanceof QuavoRiaCard
				|| baseCard instanceof QuavoRiaRecommendCard
			) {
				baseCard.statHelper = videoCardListener;
			} else if (baseCard instanceof VideoLastCard) {
				//record bottom status
				((VideoLastCard)baseCard).bottomStatus = bottomStatus;
			}
			// Callbacks and the handler are set again on every bind, before the card binds, so a
			// recycled card always uses the adapter's current values.
			baseCard.setListener(cardCallback);
			baseCard.pageShowListener = mPageShowListener;
			baseCard.handler = AppHelper.getHandler(context);
			baseCard.bindViewHolder(holder, position, context, "10_page_record_from_type");
		}
		if (baseCardObj != null
			&& (baseCardObj instanceof BaseCard)
			) {
			BaseCard baseCard = (BaseCard)baseCardObj;
			// Only QuavoRiaCard rows with a non-null entry reach the caching below.
			VideoEntry entry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "10_page_record_from_type").get(position);
			if(entry==null||!(baseCard instanceof QuavoRiaCard)){
				return;
			}
			List<Object> list = cachedItems.get(entry.rank);
			if (list == null) {
				list = new ArrayList<>();
				cachedItems.put(entry.rank, list);
			}
			ArrayList<VideoDataInfo> videos = entry.videos;
			if (videos == null || videos.isEmpty())
				return;
			// The loop stops at the first null video, so videos after it in the same entry are not
			// cached. A video is added only if no cached item has an equal vid. Example: cached
			// vids a and b, with entry videos b and c, adds only c.
			for (VideoDataInfo item : entry.videos) {
				if (item == null)
					break;
				boolean exist = false;
				for (Object obj : list) {
					if (obj == null || !(obj instanceof VideoDataInfo))
						continue;
					VideoDataInfo tmp = (VideoDataInfo)obj;
					if (TextUtils.equals(tmp.vid, item.vid)) {
						exist = true;
						break;
					}
				}
				if (!exist)
					list.add(item);
			}
		}
		
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		//create new card acc to card type
		BaseCard baseCard = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
		
		// cardStyle and cardSize must be set before holders are created; they are only copied into
		// new cards here, not on bind.
		baseCard.cardFlag = cardStyle;
		baseCard.loadState = cardSize;
		
		//create viewholder through base card
		return baseCard.createViewHolder(parent, viewType, context, "10_page_record_from_type");
	}
	
	@Override
	public void setBottomStatus(int mStatus) {
		bottomStatus = mStatus;
	}
	
	public byte cardSize;
	public byte cardStyle;
	
	/**
	 * Only onVideoSelected does anything: it forwards the video, its cover bitmap and the view
	 * type to the inherited mListener when one is set.
	 */
	public VideoCardListener videoCardListener = new VideoCardListener() {
		@Override
		public void onItemChanged(VideoEntry itemDataInfo, int viewType) {
			
		}
		
		@Override
		public void onVideoSelected(VideoDataInfo video, Bitmap coverBitmap, int viewType) {
			if (mListener != null) {
				mListener.onVideoItemClicked(video, coverBitmap, viewType);
			}
		}
		
		@Override
		public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo2) {
			
		}
	};
}
