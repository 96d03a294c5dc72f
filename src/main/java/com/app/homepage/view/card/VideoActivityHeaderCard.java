/*
 * Binds a full-width header item at the top of a staggered grid from a JSONObject payload and
 * loads its banner. bindViewHolder sets the HTML "desc" text. It then posts a HeaderLayoutTask
 * with a banner height derived from screen width, so the task runs after the text has been laid
 * out. loadBannerImage and showDefaultBanner both end by posting actionListener.onBind(8,
 * currentItem), so the listener is told once a real or default banner is in place.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.counter.VideoEntry;
import base.app.card.view.listener.HeaderLayoutTask;
import imageload.ImageLoadError;
import app.callback.DensityUtil;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;
import com.app.view.ServerFrescoImage;

import org.json.JSONObject;

public class VideoActivityHeaderCard extends BaseCard {

	public int pendingOffset = 0;

	/**
	 * Item view of the most recent bind.
	 */
	public View headerItemView;

	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup container, int viewType, Context context, String dataKey) {
		View view = LayoutInflater.from(context).inflate(
			R.layout.item_short_act_header, container, false);
		view.setTag(R.id.card_id, this);
		return new VideoActivityHeaderCardHolder(view);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, Context context, String dataKey) {
		if (holder == null || holder.itemView == null || context == null) {
			return;
		}
		int size = HomePageDataMgr.Holder.INSTANCE.getItemList(
			HomePageDataMgr.DataType.HOME_PAGE, dataKey).size();
		if (position < 0 || position > size) {
			return;
		}
		// bind数据
		currentItem = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(
			HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(position);
		View itemView = holder.itemView;
		headerItemView = itemView;

		// This cast needs StaggeredGridLayoutManager params. setFullSpan below makes the header
		// cross every column.
		StaggeredGridLayoutManager.LayoutParams layoutParams =
				(StaggeredGridLayoutManager.LayoutParams) itemView
						.getLayoutParams();


		VideoActivityHeaderCardHolder tag = (VideoActivityHeaderCardHolder) itemView.getTag();

		// The height is two thirds of the screen width minus 170 dp. For a 1080 px screen where
		// dpToPx(170) is 510, this gives 720 - 510 = 210 px.
		int bannerHeight = (DensityUtil.getScreenWidth() * 2 / 3 - DensityUtil.dpToPx(170));
		layoutParams.setFullSpan(true);
		JSONObject bannerUrl = (JSONObject) currentItem.payload;

		// A null payload leaves the text and banner untouched.
		if(bannerUrl != null) {
			tag.headerTxt.setText(Html.fromHtml(bannerUrl.optString("desc")));
			HeaderLayoutTask task = new HeaderLayoutTask(this, bannerHeight, tag,
					itemView, bannerUrl);
			tag.headerTxt.post(task);
		}
	}

	// Cuts the text off at the first line whose bottom lies below maxH.
	public final void limitMaxLines(TextView txt, int maxH) {
		// A TextView's default max line count is Integer.MAX_VALUE, so the limit is applied once;
		// after setMaxLines runs, later calls return here.
		if(txt.getMaxLines() != Integer.MAX_VALUE) {
			return;
		}

		for(int i = 0; i < txt.getLineCount(); ++i) {
			Rect bounds = new Rect();
			txt.getLineBounds(i, bounds);
			if(bounds.bottom > maxH) {
				txt.setMaxLines(i);
				break;
			}
		}
	}

	public final void loadBannerImage(String url, final ServerFrescoImage image) {
		// The bitmap is requested at the view's own size; a null bitmap falls back to the default
		// banner, just as a failure does.
		ImageUtils.loadBitmap(url, ImageUtils.getViewWidth(image), ImageUtils.getViewHeight(image), new ImageUtils.BitmapCallback() {
			@Override
			public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
				if(bitmap != null) {
					image.setImageBitmap(bitmap);

					// onBind is posted so it runs after the new bitmap has been set on the view.
					image.post(new Runnable() {
						@Override
						public void run() {
							actionListener.onBind(8, currentItem);
						}
					});
				} else {
					showDefaultBanner(image);
				}
			}

			@Override
			public void onBitmapFailed(String url, View view, ImageLoadError reason) {
				showDefaultBanner(image);
			}
		});
	}

	public final void showDefaultBanner(final ServerFrescoImage image) {
		image.setVisibility(View.VISIBLE);
		// Makes the image visible and loads the default banner by name, with retry.
		image.loadWithDefaultRetry("activity_default_banner.webp");
		image.post(new Runnable() {
			@Override
			public void run() {
				actionListener.onBind(8, currentItem);
			}
		});
	}

	public static class VideoActivityHeaderCardHolder
			extends RecyclerView.ViewHolder {
		public final ServerFrescoImage headerImg;
		public final TextView headerTxt;

		public VideoActivityHeaderCardHolder(final View parent) {
			super(parent);

			headerImg = parent.findViewById(R.id.short_header_img);
			headerTxt = parent.findViewById(R.id.short_header_txt);
			parent.setTag(this);
		}
	}
}
