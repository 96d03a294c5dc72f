/*
 * Builds rounded TextView tag chips into a ViewGroup and routes their clicks to a listener by
 * index. addTagView and addFondTags both record each added view in viewTagIndex under the running
 * nextTagIndex counter. onClick looks the clicked view up there and passes its index to
 * OnTagClickListener. addFondTags clears the group and the map itself, while callers of addTagView
 * must reset them before a full rebuild.
 */
package com.app.user.hostTag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.DensityUtil;

import com.app.homepage.bo.FondTagBo;
import com.app.user.hostTag.model.TagModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostTagView implements View.OnClickListener {
    public Map<View, Integer> viewTagIndex = new HashMap<>();
    public int nextTagIndex = 0;
    public HostTagView.OnTagClickListener listener;

    public void addTagView(TagModel group, int backgroundStyle, ViewGroup viewGroup, Context context, int param) {
        if (group == null
                || ("#" + group.colorHex).isEmpty()) return;

        // Both colors are parsed up front, so a tag with an unparsable color is dropped before any
        // view is made and gets no index.
        try {
            Color.parseColor("#1A" + group.colorHex);
            Color.parseColor(group.getHashColor());
        } catch (Exception e) {
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        TextView textView = new TextView(context);
        switch (backgroundStyle) {
            case 1: // 选中
                // Selected: filled with the tag's own color, with white text and 17dp corners.
                drawable.setColor(Color.parseColor(group.getHashColor()));
                drawable.setCornerRadius(DensityUtil.dpToPx(17.0F));
                textView.setTextColor(Color.WHITE);

                break;
            case 2: // 未选中
                // Unselected: a 1px outline and text in the tag color, over a fill made by
                // prefixing the alpha byte 1A to the tag's hex color; any other style leaves the
                // drawable uncolored and the text in its default color.
                drawable.setCornerRadius(DensityUtil.dpToPx(17.0F));
                textView.setTextColor(Color.parseColor(group.getHashColor()));
                drawable.setStroke(1, Color.parseColor(group.getHashColor()));
                drawable.setColor(Color.parseColor("#1A" + group.colorHex));
                break;
        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The relative start and end margins are set after the absolute ones, so the 7dp gaps
        // follow the layout direction.
        params.setMargins(DensityUtil.dpToPx(7.0F), 0, DensityUtil.dpToPx(7.0F), 0);
        params.setMarginStart(DensityUtil.dpToPx(7.0F));
        params.setMarginEnd(DensityUtil.dpToPx(7.0F));
        textView.setPaddingRelative(DensityUtil.dpToPx(12.0F), DensityUtil.dpToPx(7.0F), DensityUtil.dpToPx(12.0F), DensityUtil.dpToPx(7.0F));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setText(group.title);
        textView.setTextSize(16);
        textView.setBackground(drawable);
        textView.setLayoutParams(params);
        // The index is taken before incrementing, so the first chip added after a reset maps to 0.
        this.viewTagIndex.put(textView, this.nextTagIndex);
        textView.setOnClickListener(this);
        viewGroup.addView(textView);
        this.nextTagIndex++;
    }


    public void addFondTags(final List<FondTagBo> tags, ViewGroup viewGroup, Context ctx) {
        if (tags == null || viewGroup==null || ctx==null) return;

        // Clearing the group, map and counter first keeps the indexes limited to this call's
        // chips.
        viewGroup.removeAllViews();
        this.viewTagIndex.clear();
        this.nextTagIndex = 0;

        for (int i=0; i<tags.size(); i++) {
            FondTagBo tag = tags.get(i);
            if (tag == null) continue;
            String hashColor = tag.access_tag_color("", 1);
            // Skipped tags use up no index, so an index counts drawn chips and differs from the
            // list position once an earlier tag is skipped.
            if (TextUtils.isEmpty(hashColor)) continue;

            String tmp = "#" + hashColor;
            try {
                Color.parseColor(tmp);
            } catch (Exception e) {
                continue;
            }

            GradientDrawable drawable = new GradientDrawable();
            TextView textView = new TextView(ctx);
            // Status 1 draws a chip filled with the tag color and white text; status 0 draws a
            // white chip with a 4px outline and text in #99333333; other values leave the drawable
            // uncolored.
            switch (tag.access_select_status(0, 1)) { // 选中状态
                case 1:
                    drawable.setColor(Color.parseColor(tmp));
                    drawable.setCornerRadius(DensityUtil.dpToPx(13.0F));
                    textView.setTextColor(Color.WHITE);
                    break;

                case 0: // 未选中
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadius(DensityUtil.dpToPx(13.0F));
                    drawable.setStroke(4, Color.parseColor("#99333333"));
                    textView.setTextColor(Color.parseColor("#99333333"));
                    break;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(26.0F));
            params.setMargins(DensityUtil.dpToPx(4.0F), 0, DensityUtil.dpToPx(4.0F), 0);
            params.setMarginStart(DensityUtil.dpToPx(4.0F));
            params.setMarginEnd(DensityUtil.dpToPx(4.0F));
            textView.setPaddingRelative(DensityUtil.dpToPx(12.0F), 0, DensityUtil.dpToPx(12.0F), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setText(tag.access_tag_name("", 1));
            textView.setTextSize(14);
            textView.setBackground(drawable);
            textView.setLayoutParams(params);
            this.viewTagIndex.put(textView, this.nextTagIndex);
            textView.setOnClickListener(this);
            viewGroup.addView(textView);
            this.nextTagIndex++;
        }
    }


    @Override
    public void onClick(View v) {
        // The listener receives the stored index and must be set before any chip is clicked.
        int index = this.viewTagIndex.get(v);
        listener.onTagClick(v, index);
    }

    public interface OnTagClickListener {
        void onTagClick(View clickedView, int index);
    }
}
