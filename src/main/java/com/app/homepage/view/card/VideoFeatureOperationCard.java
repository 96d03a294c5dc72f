/*
 * Binds an operation banner card in the home feed. The entry's payload must be a BannerItemData,
 * whose image, official border and title fill the holder. On bind it calls
 * AdStatistics.reportShareClick with 1. On click, inside an Activity, it may report the stream
 * through the listener's fragment reporter, then dispatches the banner's OperationTarget through
 * DeepLinkHandler. If the banner has an id, the click also calls reportShareClick with 2. Once the
 * position is in range, bindViewHolder ends with reportItemClick on every path.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jump.OperationTarget;
import common.BannerHandlerImpl;
import app.counter.VideoEntry;
import app.config3.DeepLinkHandler;
import router.AppRouter;
import app.support.AdStatistics;
import app.jsbridge.StatReporter;
import app.user.callbacks.VideoListCardListener;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountManager;
import com.app.view.FrescoImageWarpper;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.Objects;

public class VideoFeatureOperationCard extends BaseCard {
	
	/**
	 * When null, a click skips the stream report but still dispatches the banner target.
	 */
	public OnOperationClickListener operationListener;
	
	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Context context, String cardFlag) {
		if (holder == null) {
			return;
		}
		final View itemView = holder.itemView;
		if (null == itemView || null == context) {
			return;
		}
		// Same caching as the video card: the home-page list is fetched only while dataList is
		// empty.
		if (dataList.isEmpty()) {
			dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, cardFlag);
		}
		if (dataList == null) return;
		
		int dataCount = dataList.size();
		if (position < 0 || position > (dataCount - 1)) {
			//数据校验
			return;
		}
		final VideoEntry entry = dataList.get(position);
		adjustHeight(itemView);
		Object tag = itemView.getTag();
		// A view without this card's holder tag is still reported, but nothing is bound.
		if (tag == null || !(tag instanceof VideoFeatureOperationCardHolder)) {
			reportItemClick(cardFlag, entry, position);
			return;
		}
		final VideoFeatureOperationCardHolder cardHolder = (VideoFeatureOperationCardHolder) tag;
		currentItem = entry;
		Object payload = entry.payload;
		// Entries whose payload is not a BannerItemData are reported and left unbound.
		if (payload == null || !(payload instanceof BannerItemData)) {
			reportItemClick(cardFlag, entry, position);
			return;
		}
		
		final BannerItemData data = (BannerItemData) payload;
		String img = data.img;
		// An empty image URL skips the load call.
		if (!TextUtils.isEmpty(img)) {
			cardHolder.videoShot.setIsVisibleToUser(isVisibleToUser());
			cardHolder.videoShot.loadUriIfChanged(Uri.parse(img), null);
		}
		// Border and title area are set visible or gone in both branches so recycled holders do
		// not keep an earlier banner's state.
		if (!TextUtils.isEmpty(data.officialLiveBorder)) {
			cardHolder.officialBg.setVisibility(View.VISIBLE);
			cardHolder.officialBg.displayImage(data.officialLiveBorder, 0);
		} else {
			cardHolder.officialBg.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(data.officialLiveTitle)) {
			cardHolder.bottomLayout.setVisibility(View.VISIBLE);
			cardHolder.userName.setText(data.officialLiveTitle);
		} else {
			cardHolder.bottomLayout.setVisibility(View.GONE);
		}
		
		String uid;
		if (!TextUtils.isEmpty(data.id)) {
			ContentValues values = new ContentValues();
			values.put("logs", Integer.valueOf(1));
			uid = AccountManager.INSTANCE.getUserId();
			if (uid == null) {
				uid = "";
			}
			if (!TextUtils.isEmpty(uid)) {
				uid = uid.replace("&", "_");
			}
			values.put("userid2", uid);
			String fromId = data.id;
			if (fromId == null) {
				fromId = "";
			}
			if (!TextUtils.isEmpty(fromId)) {
				fromId = fromId.replace("&", "_");
			}
			values.put("groupid", fromId);
		}
		
		// The rank falls back to position - 1, with a minimum of 1, and is replaced by data.order
		// when that parses as an integer. Example: position 4 with order "abc" gives 3, with order
		// "7" gives 7, and position 0 or 1 gives 1.
		int order = position > 1 ? position - 1 : 1;
		try {
			order = Integer.parseInt(data.order);
		} catch (Exception e) {
		}
		
		// The page value comes from a fresh OperationTarget built from the banner.
		AdStatistics.reportShareClick(data.url,
				data.title, order,
				1,
				data.id, data.img, new OperationTarget(data).getPage());
		
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click does nothing unless the context is an Activity, because dispatch needs
				// an Activity.
				if (context instanceof Activity) {
					if (operationListener != null) {
						VideoDataInfo info = BannerItemData.castToVideoDataInfo(data);
						// The listener is cast to VideoListCardListener, so any other
						// implementation throws here.
						VideoListCardListener handler = (VideoListCardListener) operationListener;
						if (info != null) {
							// resolveType gets the default byte 0. The page position is built from
							// the "1" tab value and this bind's position.
							byte reportType = handler.fragment.reporter.resolveType(info, (byte) 0);
							handler.fragment.reporter.reportStream("VideoListFragment", 1, info.vid, info.userId,
									StatReporter.calcPagePosition("1", position), (byte) 2, StatReporter.parseLabelId(info),
									StatReporter.getLabelName(info), reportType, (byte) 2);
						}
					}
					Activity activity = (Activity) context;
					OperationTarget target = new OperationTarget(data);
					// Throws before dispatch if AppRouter.bannerHandler is null or is not a
					// BannerHandlerImpl.
					Objects.requireNonNull((BannerHandlerImpl) AppRouter.bannerHandler);
					DeepLinkHandler.SingletonHolder.INSTANCE.dispatch(activity, target, data);
					if (!TextUtils.isEmpty(data.id)) {
						// Same rank rule as at bind time, recomputed on each click.
						int topRank = position > 1 ? position - 1 : 1;
						try {
							topRank = Integer.parseInt(data.order);
						} catch (Exception e) {
						}
						
						AdStatistics.reportShareClick(data.url,
								data.title, topRank,
								2,
								data.id, data.img, new OperationTarget(data).getPage());
						
						ContentValues values = new ContentValues();
						values.put("logs", Integer.valueOf(2));
						String uid = AccountManager.INSTANCE.getUserId();
						if (uid == null) {
							uid = "";
						}
						if (!TextUtils.isEmpty(uid)) {
							uid = uid.replace("&", "_");
						}
						values.put("userid2", uid);
						String fromId = data.id;
						if (fromId == null) {
							fromId = "";
						}
						if (!TextUtils.isEmpty(fromId)) {
							fromId = fromId.replace("&", "_");
						}
						values.put("groupid", fromId);
					}
				}
			}
		});
		
		reportItemClick(cardFlag, entry, position);
	}
	
	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String cardFlag) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_operation_feature, parent, false);
		view.setTag(R.id.card_id, this);
		return new VideoFeatureOperationCardHolder(view);
	}
	
	/**
	 * Declares no methods. It only types operationListener, which the click path casts to
	 * VideoListCardListener.
	 */
	public interface OnOperationClickListener {
	}
	
	/**
	 * Finds the banner image, border, bottom area and title once, sets the two-column height and
	 * stores the holder as the item view's tag.
	 */
	public static class VideoFeatureOperationCardHolder extends RecyclerView.ViewHolder {
		public final FrescoImageWarpper videoShot;
		public FrescoImageWarpper officialBg;
		public View bottomLayout;
		public TextView userName;
		
		public VideoFeatureOperationCardHolder(View itemView) {
			super(itemView);
			videoShot = (FrescoImageWarpper) itemView.findViewById(R.id.img_video_shot);
			officialBg = (FrescoImageWarpper) itemView.findViewById(R.id.img_official_bg);
			bottomLayout = itemView.findViewById(R.id.bottom_layout);
			userName = itemView.findViewById(R.id.user_name_tv);
			setViewHeight(itemView, twoColumnWidth);
			itemView.setTag(this);
		}
	}
}
