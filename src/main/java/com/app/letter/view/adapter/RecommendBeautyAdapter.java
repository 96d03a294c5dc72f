/*
 * Shows recommended anchors as cards with name, big face image, a live indicator and, on overseas
 * builds, a level badge drawn at bind time. The badge is picked by level tier, copied onto a new
 * ARGB bitmap and overdrawn with "BLv." and the level in bold white text. Every bind also installs
 * a fresh Fresco hierarchy with rounded corners taken from the card corner dimension.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.user.callbacks.UiHelper;

import com.app.LiveMeCommonFlavor;
import com.app.common.resource.LMBitmapHelper;
import com.app.homepage.view.card.BaseCard;
import com.app.letter.view.BO.RecommendAnchorsBean;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;

import java.util.List;

import app.resources.ResourceProvider;

public class RecommendBeautyAdapter extends RecyclerView.Adapter {

	public Context context;
	public List<RecommendAnchorsBean> anchors;
	public LayoutInflater inflater;
	/**
	 * Corner radius in pixels from a dimension resource, applied to all four face image corners.
	 */
	public int cornerRadius;

	public RecommendBeautyAdapter(Context context, List<RecommendAnchorsBean> anchors) {
		inflater = LayoutInflater.from(context);
		this.anchors = anchors;
		this.context = context;
		ResourceProvider rp = ResourceProvider.getInstance();
		cornerRadius = (int) rp.getDimension(R.dimen.general_card_corner);
	}

	@Override
	public int getItemCount() {
		return anchors == null ? 0: anchors.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		RecommendHolder item = (RecommendHolder)holder;
		RecommendAnchorsBean data = anchors.get(position);
		// A null entry leaves the recycled card showing its previous data.
		if(data == null){
			return;
		}
		item.nameText.setText(data.uname);
		if(LiveMeCommonFlavor.isOverseas()) {
			Bitmap bm = null;
			int src = data.anchorLevel;
			// Tiers of ten: below 10 bronze, 10 to 19 silver, 20 to 29 gold, 30 to 39 platinum, 40
			// and up diamond; e.g. level 25 picks gold.
			if (src < 10) {
				bm = LMBitmapHelper.decodeResource(R.drawable.anchor_level_bronze_new_icon);
			} else if (src < 20) {
				bm = LMBitmapHelper.decodeResource(R.drawable.anchor_level_silver_new_icon);
			} else if (src < 30) {
				bm = LMBitmapHelper.decodeResource(R.drawable.anchor_level_gold_new_icon);
			} else if (src < 40) {
				bm = LMBitmapHelper.decodeResource(R.drawable.anchor_level_platinum_new_icon);
			} else {
				bm = LMBitmapHelper.decodeResource(R.drawable.anchor_level_diamond_new_icon);
			}
			if(bm != null) {
				int height = bm.getHeight();
				int width = bm.getWidth();
				// A decoded bitmap with zero size clears the badge image instead of drawing on it.
				if (height > 0 && width > 0) {
					int _x = width / 12;
					String levString = String.valueOf("BLv.".concat(String.valueOf(src)));

					Bitmap b = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, width, height);
					Canvas c = new Canvas(b);
					Paint newPaint = UiHelper.createPaint(true);
					newPaint.setColor(Color.parseColor("#FFFFFFFF"));
					c.drawBitmap(bm, 0, 0, newPaint);
					// Text height is about two thirds of the badge: for a 60 px tall badge, 10 +
					// 30 gives 40.
					newPaint.setTextSize(height / 6 + height / 2);
					Paint.FontMetrics fm = newPaint.getFontMetrics();
					// Centers the text vertically: the ascent is negative, so the baseline sits
					// half the text's net height below the middle.
					float baseline = (height - (fm.ascent + fm.descent)) / 2;
					if (1 == levString.length()) {
						_x = _x + 0;
					} else if (2 == levString.length()) {
						_x = 0;
					} else if (3 == levString.length()) {
						_x = -1 * (width / 16);
						newPaint.setTextSize(height / 3 + height / 5);
					}
					// The text starts at width/12 + width/4; for a 120 px wide badge, 10 + 30 = 40
					// px.
					_x = _x + width / 4;
					newPaint.setStrokeWidth(DensityUtil.dp2px(3));
					Typeface font = Typeface.DEFAULT_BOLD;
					newPaint.setTypeface(font);
					c.drawText(levString, _x, baseline, newPaint);
					bm = b;
				} else {
					bm = null;
				}
			}
			// Stays visible on overseas builds even if no badge bitmap was produced.
			item.levelImage.setImageBitmap(bm);
			item.levelImage.setVisibility(View.VISIBLE);
		}else {
			item.levelImage.setVisibility(View.GONE);
		}
		// A new hierarchy is built on every bind, replacing any rounding left on recycled views.
		item.faceImage.setImageURI(data.bigFace);

		DraweeView hierarchyView = item.faceImage;
		RoundingParams params = new RoundingParams();
		params.setCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).build();
		hierarchy.setRoundingParams(params);
		hierarchyView.setHierarchy(hierarchy);

		// The live indicator shows only when liveStatus is exactly "1".
		item.livingLayout.setVisibility("1".equals(data.liveStatus) ? View.VISIBLE: View.GONE);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated with no parent, so the layout root's params are not applied; the holder sets
		// the card height itself.
		View view = inflater.inflate(R.layout.chat_recommend_item, null);
		RecommendHolder holder = new RecommendHolder(view);
		return holder;
	}


	public static class RecommendHolder extends RecyclerView.ViewHolder {

		public TextView nameText;
		public FrescoImageWarpper faceImage;
		public BaseImageView levelImage;
		public LinearLayout livingLayout;

		public RecommendHolder(View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.tv_user_name);
			faceImage = itemView.findViewById(R.id.img_big_face);
			levelImage = itemView.findViewById(R.id.layout_level);
			livingLayout = itemView.findViewById(R.id.img_living);

			// Every card gets the same height, the shared two-column width from BaseCard.
			BaseCard.setViewHeight(itemView, BaseCard.twoColumnWidth);
		}
	}
}
