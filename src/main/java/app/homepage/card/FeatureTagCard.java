/*
 * Fills a home-page row with a horizontal strip of tag views, one per entry in the row's
 * RecordList payload. Binding looks up the entry for listPos in the home-page list for the given
 * type. It then clears the strip inside the FeatureTagLayout made by createViewHolder and rebuilds
 * one FeatureTagItemView per tag, each showing an icon and a name. When all tags fit across the
 * screen at 74dp each, the leftover width becomes equal side margins, so the strip spans the full
 * width.
 */
package app.homepage.card;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.live.uicommon.R;
import com.app.user.view.FeatureTagItemView;
import com.app.user.view.FeatureTagLayout;
import com.app.view.FrescoImageWarpper;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import app.homepage.model.HomeItemInfo;
import app.net.request.RecordList;

import java.util.ArrayList;

/**
 * 特色标签卡片, 标签按屏幕宽度均匀排列
 */
public class FeatureTagCard extends BaseCard {
    public static class FeatureTagViewHolder extends RecyclerView.ViewHolder {
        public FeatureTagViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int listPos, Context ctx, String type) {
        if (null == holder || null == holder.itemView || null == ctx) {
            return;
        }
        // Positions outside 0..size-1 leave the view as it was.
        int siz = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).size();
        if ((listPos < 0 || listPos > (siz-1))) {
            return;
        }

        VideoEntry itemInfo = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).get(listPos);

        View itemView = holder.itemView;
        // currentItem is recorded before the payload checks, so it points at this entry even when
        // nothing is drawn.
        currentItem = itemInfo;

        FeatureTagLayout layout = (FeatureTagLayout) itemView;
        if (itemInfo == null || itemInfo.payload == null) {
            return;
        }
        RecordList tagList = (RecordList) itemInfo.payload;
        ArrayList<HomeItemInfo> tags = tagList.items;
        if (tags == null || tags.isEmpty()) {
            return;
        }
        // Old tag views are dropped first; without this, each rebind of a recycled row would
        // append another set.
        layout.scrollContainer.removeAllViews();
        int screenWidth = DensityUtil.getScreenWidth();
        // 每个标签两侧的间距, 空间不足时为 0
        int margin = 0;
        if (tags.size() > 0) {
            int itemWidth = DensityUtil.dpToPx(74.0F);
            // Example: if dpToPx(74) gives 222 px on a 1080 px screen with 4 tags, freeSpace is
            // 1080 - 888 = 192 and margin is 192 / 8 = 24. The integer division truncates first,
            // so margin is the floor of freeSpace / (2 * count).
            int freeSpace = screenWidth - tags.size() * itemWidth;
            if (freeSpace >= 0) {
                margin = (int) (freeSpace / (tags.size() * 2) + 0.5F);
            }
        }
        for (int i = 0; i < tags.size(); i++) {
            HomeItemInfo tag = tags.get(i);
            FeatureTagItemView tagView = new FeatureTagItemView(layout.context);
            // With margin 0, when the tags are wider than the screen, the views keep their default
            // layout params.
            if (margin != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first tag's start and the last tag's end get 2 px extra, for example 26
                // instead of 24.
                params.setMarginStart(i == 0 ? margin + 2 : margin);
                params.setMarginEnd(i == tags.size() - 1 ? margin + 2 : margin);
                tagView.setLayoutParams(params);
            }
            // A null tag still adds an empty item view, so the strip keeps one child per list
            // entry.
            if (tag != null) {
                FrescoImageWarpper iconView = tagView.tagImage;
                if (iconView != null && tagView.tagDesc != null) {
                    // tagInfo is set only when both child views exist, so an item missing either
                    // one carries no tag.
                    tagView.tagInfo = tag;
                    iconView.setImageURI(Uri.parse(tag.icon), null);
                    tagView.tagDesc.setText(tag.name);
                }
            }
            layout.scrollContainer.addView(tagView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        View itemView = new FeatureTagLayout(ctx);
        itemView.setTag(R.id.card_id, this);
        return new FeatureTagViewHolder(itemView);
    }

}
