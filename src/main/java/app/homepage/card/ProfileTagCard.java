/*
 * Renders a profile's tags as rounded colored chips in a FlowTagLayout. Binding takes the
 * AccountInfo payload of the entry at listPos and clears the layout. For each TagModel with both a
 * color and a title, it builds a TextView whose text and border use the color as given, while its
 * fill uses the same color made translucent. The two static parsers turn the hex string into these
 * colors and fall back to white or black when it cannot be parsed.
 */
package app.homepage.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.hostTag.model.TagModel;
import com.app.view.FlowTagLayout;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import app.pay.CommonUtils2;

import java.util.List;

public class ProfileTagCard extends BaseCard {

    /**
     * Builds the translucent fill color. A hex value without "#" is combined with the prefix
     * "#1A", which gives #AARRGGBB with alpha 0x1A (26 of 255); for example, "FF5A00" becomes
     * "#1AFF5A00". A value that already starts with "#" is parsed unchanged and keeps its own
     * alpha. Empty input gives opaque white.
     */
    public static int parseColorWithAlpha(String colorHex){
        if (TextUtils.isEmpty(colorHex)){
            return 0xFFFFFFFF;
        }
        int color;

        String colorHex0 = colorHex.startsWith("#") ? colorHex : CommonUtils2.concatTwoStrings("#1A", colorHex);
        // Color.parseColor throws for any form it does not know. For example, an 8-digit
        // "80FF5A00" becomes the 10-digit "#1A80FF5A00", fails to parse and falls back to white.
        try {
            color = Color.parseColor(colorHex0);
        }catch (Exception e){
            color = 0xFFFFFFFF;
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Builds the text and border color. A hex value without "#" just gets "#" in front, so
     * "FF5A00" parses to opaque 0xFFFF5A00. Empty input or a failed parse gives opaque black.
     */
    public static int parseColorOpaque(String colorHex) {
        if (TextUtils.isEmpty(colorHex)){
            return 0xFF000000;
        }
        int color;
        String colorHex0 = colorHex.startsWith("#") ? colorHex : CommonUtils2.concatTwoStrings("#", colorHex);
        try {
            color = Color.parseColor(colorHex0);
        }catch (Exception e){
            color = 0xFF000000;
            e.printStackTrace();
        }
        return color;
    }

    public static class ProfileTagViewHolder extends RecyclerView.ViewHolder {
        public FlowTagLayout tagLayout;
        /**
         * The holder caches the FlowTagLayout and stores itself as the view's untyped tag, where
         * the bind step finds it.
         */
        public ProfileTagViewHolder(View itemView) {
            super(itemView);
            tagLayout = (FlowTagLayout) itemView.findViewById(R.id.ftl_imp);
            itemView.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int listPos, Context ctx, String type) {
        if (null == holder || null == holder.itemView || null == ctx) {
            return;
        }
        int siz = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).size();
        if ((listPos < 0 || listPos > (siz - 1))) {
            return;
        }

        VideoEntry itemInfo = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).get(listPos);

        View itemView = holder.itemView;
        currentItem = itemInfo;

        Object v = itemView.getTag();
        if (!(v instanceof ProfileTagViewHolder)) {
            return;
        }
        ProfileTagViewHolder profileTagViewHolder = (ProfileTagViewHolder) v;
        // The payload is cast without a type check, so entries for this card must hold an
        // AccountInfo, or the cast throws.
        AccountInfo accountInfo = (AccountInfo) itemInfo.payload;
        if (accountInfo == null) {
            return;
        }
        List<TagModel> tagModels = accountInfo.tagModels;
        // Clearing happens before the null check, so an account without tags shows an empty layout
        // rather than stale chips.
        profileTagViewHolder.tagLayout.removeAllViews();
        if (tagModels == null) {
            return;
        }

        // Children that are not TextViews, or whose model lacks a color or a title, keep their
        // current look.
        if (profileTagViewHolder.tagLayout.getChildCount() == tagModels.size()) {
            // 子 view 数量与标签数一致时, 只更新已有 view 的内容
            for (int i = 0; i < tagModels.size(); i++) {
                TagModel model = tagModels.get(i);
                View child = profileTagViewHolder.tagLayout.getChildAt(i);
                if (child instanceof TextView && model != null && !TextUtils.isEmpty(model.colorHex) && !TextUtils.isEmpty(model.title)) {
                    TextView textView = (TextView) child;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(parseColorWithAlpha(model.colorHex));
                    // GradientDrawable takes the corner radius in pixels, not dp.
                    gradientDrawable.setCornerRadius(46f);

                    textView.setBackground(gradientDrawable);
                    textView.setTextColor(parseColorOpaque(model.colorHex));
                    textView.setText(model.title);
                }
            }
            return;
        }

        profileTagViewHolder.tagLayout.removeAllViews();

        // Models missing a color or a title are skipped, so the layout can hold fewer chips than
        // tagModels has entries.
        for (TagModel model : tagModels) {
            if (profileTagViewHolder.tagLayout != null && model != null && !TextUtils.isEmpty(model.colorHex) && !TextUtils.isEmpty(model.title)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                String colorHex = model.colorHex;
                // Both parses below receive the upper-cased string; when it has no "#", the fill
                // gets the 0x1A alpha prefix.
                colorHex = colorHex.toUpperCase();
                gradientDrawable.setColor(parseColorWithAlpha(colorHex));
                gradientDrawable.setCornerRadius(46f);
                // The border is 1 px wide, not 1 dp, and uses the opaque color around the
                // translucent fill of the same hue.
                gradientDrawable.setStroke(1, parseColorOpaque(colorHex));
                TextView textView = new TextView(ctx);
                textView.setTextColor(parseColorOpaque(colorHex));
                int paddingHorizontal = DensityUtil.dpToPx(10f);
                int paddingVertical = DensityUtil.dpToPx(4f);
                textView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);

                textView.setText(model.title);
                textView.setTextSize(14f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins sets the 10dp top and 0 bottom margins; the start and end calls then
                // set the 5dp sides relative to layout direction.
                layoutParams.setMargins(DensityUtil.dpToPx(5f), DensityUtil.dpToPx(10f), DensityUtil.dpToPx(5f), 0);
                layoutParams.setMarginStart(DensityUtil.dpToPx(5f));
                layoutParams.setMarginEnd(DensityUtil.dpToPx(5f));

                textView.setBackground(gradientDrawable);
                textView.setLayoutParams(layoutParams);
                profileTagViewHolder.tagLayout.addView(textView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        RecyclerView.ViewHolder v = null;
        View itemView = LayoutInflater.from(ctx).inflate(R.layout.other_people_page_profile_tags, parent, false);
        itemView.setTag(R.id.card_id, this);
        v = new ProfileTagViewHolder(itemView);
        return v;
    }
}
