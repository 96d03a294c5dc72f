/*
 * Grid adapter for audio room entries. It reads its list from the shared home page data manager
 * under key "112" on every call instead of keeping a copy. Each entry's flags pick a card type,
 * the card factory builds the view holder for that type, and binding hands the card its listeners,
 * handler, bottom status and the same key. The manager's change callback redraws the whole list.
 */
package com.app.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;
import app.homepage.card.VideoCardListenerAdapter;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.AudioLiveItemCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

	public Context context;
	/**
	 * Passed to VideoLastCard cards when they bind. Changing it redraws nothing until the next
	 * bind.
	 */
	public int bottomStatus = 0;

	public AudioListAdapter(Context context) {
		this.context = context;
		// Ids come from each entry's hashCode, so entries with equal hashes get equal ids.
		setHasStableIds(true);
	}

	@Override
	public void onDataChanged() {
		notifyDataSetChanged();
	}

	public ArrayList<VideoEntry> getData() {
		return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "112");
	}

	@Override
	public int getItemCount() {
		List<VideoEntry> data = getData();
		return data != null ? data.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		// Throws if the position is past the end of the manager's current list.
		return getData().get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		List<VideoEntry> data = getData();
		if (null != data && position < data.size()) {
			VideoEntry videoEntry = data.get(position);
			if (videoEntry.selected) {
				// selected is checked before rank. A selected entry with rank 1 therefore becomes
				// the last card, yet the span lookup still gives it one span.
				return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
			} else if (videoEntry.rank == 1) {
				return BaseCard.CardType.CARD_AUDIO_ITEM.ordinal();
			}
		}
		// The ordinal is the view type, and onCreateViewHolder turns it back with
		// values()[viewType], so both depend on the same enum order.
		return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					List<VideoEntry> data = getData();
					if (null != data && position >= 0 && position < data.size()) {
						int channelViewType = data.get(position).rank;
						// audio items take a single span, everything else the full row
						if (channelViewType == 1) {
							return 1;
						}
					}
					return 2;
				}
			});
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (null != holder && null != holder.itemView) {
			// Only views that carry a BaseCard under card_id are bound. Any other holder is left
			// as it was.
			Object object = holder.itemView.getTag(R.id.card_id);
			if (object instanceof BaseCard) {
				BaseCard card = (BaseCard) object;
				if (card instanceof AudioLiveItemCard) {
					((AudioLiveItemCard) card).cardClickListener = cardClickListener;
				} else if (card instanceof VideoLastCard) {
					((VideoLastCard) card).bottomStatus = bottomStatus;
				}
				card.pageShowListener = mPageShowListener;
				card.handler = AppHelper.getHandler(context);
				card.bindViewHolder(holder, position, context, "112");
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return CardFactory
			.createCard(BaseCard.CardType.values()[viewType])
			.createViewHolder(parent, viewType, context, "112");
	}

	@Override
	public void setBottomStatus(int bottomStatus) {
		this.bottomStatus = bottomStatus;
	}

	/**
	 * Forwards audio card taps to mListener from the base adapter, and does nothing when none is
	 * set.
	 */
	public VideoCardListener cardClickListener = new VideoCardListenerAdapter() {
		@Override
		public void onVideoSelected(VideoDataInfo videoDataInfo, Bitmap smallBitmap, int position) {
			if (null != mListener) {
				mListener.onVideoItemClicked(videoDataInfo, smallBitmap, position);
			}
		}
	};
}
