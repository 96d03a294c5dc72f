/*
 * Shows the pictures of one DynamicBean in a RecyclerView. bindData copies each picture's
 * full-size url into picUrls and the thumbnail at the same index into thumbUrls. Each row's
 * DynamicPicCard then gets its thumbnail, the full-size list and the bean. Every row uses the
 * image-item card type, built through CardFactory.
 */
package com.app.follow.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.CardFactory;

import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.card.DynamicPicCard;
import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicPicAdapter extends AbsRecyclerViewAdapter {

	public Context context;
	public int picPosition;

	public DynamicBean bean;
	/**
	 * Final lists, emptied and refilled by each bindData call.
	 */
	public final List<String> picUrls = new ArrayList<>();
	public final List<String> thumbUrls = new ArrayList<>();

	public DynamicPicAdapter(Context context) {
		this.context = context;
	}
	
	public void bindData(DynamicBean bean, int position) {
		this.bean = bean;
		// Passed on unchanged to every card as picSize.
		this.picPosition = position;
		picUrls.clear();
		thumbUrls.clear();
		DynamicContentBean contentBean = bean.getContent();
		//用于显示原图
		if(contentBean != null && contentBean.getPic() != null) {
			int size = contentBean.getPic().size();
			if(size > 0) {
				// The thumbnail list is read at the same index, so it needs at least as many
				// entries as the picture list.
				for(int i = 0; i < size; i++) {
					picUrls.add(contentBean.getPic().get(i).getPic_url());
					thumbUrls.add(contentBean.getThumbnail().get(i).getPic_url());
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// One row per full-size picture.
		return picUrls == null ? 0 : picUrls.size();
	}

	@Override
	public int getItemViewType(int position) {
		return BaseCard.CardType.CARD_DYNAMIC_IMG_ITEM.ordinal();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if(holder == null || holder.itemView == null) {
			return;
		}

		Object obj = holder.itemView.getTag(R.id.card_id);
		if (obj == null || !(obj instanceof BaseCard)) {
			return;
		}

		BaseCard card = (BaseCard) obj;
		if(card instanceof DynamicPicCard) {
			DynamicPicCard dynamicPicCard = (DynamicPicCard) card;
			// The row shows the thumbnail; the full-size list goes with it.
			dynamicPicCard.picUrl = thumbUrls.get(position);
			dynamicPicCard.picSize = picPosition;
			if(bean != null) {
				List<String> picList = dynamicPicCard.picUrls;
				if(picList != null) {
					picList.clear();
				}
				dynamicPicCard.picUrls = picUrls;
				dynamicPicCard.dynamicBean = bean;
			}
		}
		card.bindViewHolder(holder, position, context, "");
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Every view type here is the image-item ordinal, so values() always resolves it.
		return CardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, "");
	}
}
