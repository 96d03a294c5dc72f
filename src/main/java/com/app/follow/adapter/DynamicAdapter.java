/*
 * Feeds a RecyclerView with DynamicBean items, mapping each bean's type to a card type whose
 * ordinal serves as the view type. onCreateViewHolder turns that ordinal back into a CardType and
 * builds the holder through CardFactory. onBindViewHolder reads the card from the itemView tag
 * under R.id.card_id, pushes the bean, the display mode (sourceType) and the listener and callback
 * into it, then lets the card bind itself. bottomStatus goes only to the footer card, and
 * setBottomStatus refreshes the whole list.
 */
package com.app.follow.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.config.ConfigReader;
import base.app.follow.listener.DynamicCardCallback;
import base.app.follow.listener.DynamicItemListener;
import com.app.homepage.view.card.CardFactory;

import com.app.follow.DynamicType;
import com.app.follow.bean.DynamicBean;
import com.app.follow.card.DynamicCard;
import com.app.follow.card.DynamicVideoCard;
import com.app.follow.recyadapter.DynamicVideoLastCard;
import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.List;

public class DynamicAdapter extends AbsRecyclerViewAdapter {

	public List<DynamicBean> items;

	public Context context;
	public int bottomStatus = 0;
	public DynamicItemListener itemListener;
	public int sourceType;
	public DynamicCardCallback cardCallback;
	
	public DynamicAdapter(Context context, int sourceType) {
		this.context = context;
		this.sourceType = sourceType;
		// Stable ids come from each item's hashCode in getItemId.
		setHasStableIds(true);
	}

	public void setItems(List<DynamicBean> items) {
		this.items = items;
		// Keeps the caller's list reference and redraws every row.
		notifyDataSetChanged();
	}
	
	public void clearItems() {
		if(items == null) {
			return;
		}
		// No notify here, so the rows on screen stay until the next notify call.
		items.clear();
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public long getItemId(int position) {
		// RecyclerView asks only for positions below getItemCount, so items is non-null here.
		return items.get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		// A missing list or an out-of-range position falls back to the item card.
		if(items == null || position >= items.size()) {
			return BaseCard.CardType.CARD_DYNAMIC_ITEM.ordinal();
		}
		DynamicBean item = items.get(position);
		int type = item.getType();
		// PIC and TEXT share the item card and VIDEO gets the video card; every other type value
		// gets the footer card.
		if(DynamicType.getValOf(type) == DynamicType.PIC) {
			return BaseCard.CardType.CARD_DYNAMIC_ITEM.ordinal();
		} else if(DynamicType.getValOf(type) == DynamicType.VIDEO) {
			return BaseCard.CardType.CARD_DYNAMIC_VIDEO.ordinal();
		} else if(DynamicType.getValOf(type) == DynamicType.TEXT) {
			return BaseCard.CardType.CARD_DYNAMIC_ITEM.ordinal();
		} else {
			return BaseCard.CardType.DYNAMIC_CARD_FOOTER.ordinal();
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if(holder == null || holder.itemView == null) {
			return;
		}

		if(items == null || items.size() <= 0) {
			return;
		}

		Object obj = holder.itemView.getTag(R.id.card_id);
		// A holder with no card tag is left unbound.
		if (obj == null || !(obj instanceof BaseCard)) {
			return;
		}
		BaseCard card = (BaseCard) obj;
		if(card instanceof DynamicCard) {
			DynamicBean item = items.get(position);
			DynamicCard dynamicCard = (DynamicCard) card;
			dynamicCard.displayMode = this.sourceType;
			dynamicCard.dynamicBean = item;
			dynamicCard.listener = itemListener;
			dynamicCard.picClickListener = cardCallback;
		} else if(card instanceof DynamicVideoCard) {
			DynamicBean item = items.get(position);
			DynamicVideoCard dynamicCardVideo = (DynamicVideoCard) card;
			dynamicCardVideo.mode = this.sourceType;
			dynamicCardVideo.dynamicBean = item;
			dynamicCardVideo.presenter = itemListener;
			dynamicCardVideo.fragmentHost = cardCallback;
			// Only the video card gets a config, read from the context on each bind.
			card.config = ConfigReader.read(context);
		} else if(card instanceof DynamicVideoLastCard) {
			DynamicVideoLastCard lastCard = (DynamicVideoLastCard) card;
			// The footer card receives the current bottomStatus.
			lastCard.state = bottomStatus;
		}

		card.bindViewHolder(holder, position, context, "");
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// viewType must be an ordinal from getItemViewType; any other value is outside values()
		// and throws.
		return CardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, "");
	}

	@Override
	public void setBottomStatus(int bottomStatus) {
		this.bottomStatus = bottomStatus;
		notifyDataSetChanged();
	}

	public void setItemListener(DynamicItemListener itemListener) {
		this.itemListener = itemListener;
	}
	
	public void setCardCallback(DynamicCardCallback callback) {
		this.cardCallback = callback;
	}
}
