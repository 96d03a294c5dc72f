/*
 * Fallback card for entries with no specific layout. It inflates a placeholder view and, on bind,
 * only records the home-page entry at the position as currentItem. It draws nothing, sets no click
 * listener and reports nothing.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.livesdk.R;

/**
 * 未定义类型卡片
 */
public class UndefinedTypeCard extends BaseCard {
	
	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String cardFlag) {
		if (holder == null) {
			return;
		}
		final View itemView = holder.itemView;
		if (null == itemView || null == context) {
			return;
		}
		int dataCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, cardFlag).size();
		// Rejects positions outside 0 to size - 1; an empty list rejects every position.
		if (position < 0 || position > (dataCount - 1)) {
			//数据校验
			return;
		}
		currentItem = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, cardFlag).get(position);
	}
	
	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String cardFlag) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_undefined_type_card, parent, false);
		view.setTag(R.id.card_id, this);
		return new UndefinedTypHolder(view);
	}
	
	/**
	 * Holds no child views. It only stores itself as the item view's tag, matching the tag pattern
	 * of the other cards.
	 */
	public static class UndefinedTypHolder extends RecyclerView.ViewHolder {
		public UndefinedTypHolder(View itemView) {
			super(itemView);
			itemView.setTag(this);
		}
	}
}
