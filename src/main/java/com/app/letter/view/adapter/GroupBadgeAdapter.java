/*
 * Lists selectable badges for the kingdom creation screen, each with its image, its price or a
 * free label, and a selection frame. Selection state lives in each Icon's quantity field: 1 for
 * the chosen badge and 0 for the rest. A tap writes the chosen badge, the combined price and an
 * enabled confirm button into the KingDomCreateActivity reached through the listener. It then
 * rewrites every quantity and refreshes the adapter so the frame follows the tapped badge.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import app.conversation2.IconList;
import app.letter.listener.KingdomBadgeAdapterListener;
import app.resources.ResourceProvider;

import java.util.ArrayList;

public class GroupBadgeAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Starts as an empty IconList; getItemCount reads its icons list directly.
     */
    public IconList badgeData = new IconList();
    /**
     * An interface with no methods; taps do nothing while it is null, and otherwise it is cast to
     * KingdomBadgeAdapterListener to reach the activity.
     */
    public BadgeSelectListener listener;

    public interface BadgeSelectListener {
    }

    public GroupBadgeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return badgeData.icons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null || badgeData == null) {
            return;
        }

        if (holder instanceof GroupBadgeViewHolder) {
            GroupBadgeViewHolder holder1 = (GroupBadgeViewHolder) holder;
            final ArrayList<IconList.Icon> icons = badgeData.icons;
            // An empty icons list leaves the holder unbound.
            if (icons != null && icons.size() > 0) {

                final IconList.Icon icon = icons.get(position);
                if (icon != null) {
                    holder1.badgeImg.loadImageWithCallback(icon.icon, R.drawable.default_badge, null);
                    String priceStr = icon.price;
                    // The price string "0" means free: the coin icon is hidden and a white free
                    // label shows. Any other string is shown as-is in yellow.
                    if (priceStr.equals("0")) {
                        holder1.coinImg.setVisibility(View.GONE);
                        holder1.priceText.setText(ResourceProvider.getInstance().getString(R.string.free));
                        holder1.priceText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder1.priceText.setText(priceStr);
                        holder1.priceText.setTextColor(Color.parseColor("#F4C200"));
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                KingdomBadgeAdapterListener badgeListener = (KingdomBadgeAdapterListener) listener;
                                KingDomCreateActivity activity = badgeListener.activity;
                                activity.selectedBadge = icon;
                                TextView totalPriceText = activity.coinNumText;
                                // The total is the activity's base price plus this badge's price,
                                // e.g. "100" and "50" give "150". If either is not an integer, the
                                // exception is swallowed and the previous displayPrice is shown.
                                try {
                                    activity.displayPrice = "" + (Integer.parseInt(activity.priceText) + Integer.parseInt(icon.price));
                                } catch (NumberFormatException e) {
                                }
                                totalPriceText.setText(activity.displayPrice);
                                activity.badgeImage.loadImageWithCallback(icon.icon, R.drawable.default_round_img, null);
                                activity.okButton.setEnabled(true);
                                activity.okButton.setTextColor(Color.parseColor("#231F1C"));
                                activity.okButton.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.chat_update_group_ok_bg));
                                // mark only the clicked badge as selected
                                ArrayList<IconList.Icon> badges = badgeListener.activity.badgeAdapter.badgeData.icons;
                                for (int i = 0; i < badges.size(); i++) {
                                    if (i == position) {
                                        badges.get(i).quantity = 1;
                                    } else {
                                        badges.get(i).quantity = 0;
                                    }
                                }
                                // Rebinds every row so the frames follow the new quantity values;
                                // position here is the one captured when this row was bound.
                                badgeListener.activity.badgeAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    // A quantity of 0 hides both the check mark and the border; any other value
                    // shows them.
                    if (icon.quantity == 0) {
                        holder1.selectImg.setVisibility(View.GONE);
                        holder1.borderImg.setVisibility(View.GONE);
                    } else {
                        holder1.selectImg.setVisibility(View.VISIBLE);
                        holder1.borderImg.setVisibility(View.VISIBLE);
                    }

                }
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_badge, parent, false);
        return new GroupBadgeViewHolder(view);
    }

    public static class GroupBadgeViewHolder extends RecyclerView.ViewHolder {
        public LowMemImageView badgeImg;
        public TextView priceText;
        public LowMemImageView coinImg;
        public LowMemImageView selectImg;
        public LMCommonImageView borderImg;

        public GroupBadgeViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeImg = itemView.findViewById(R.id.img_badge);
            coinImg = itemView.findViewById(R.id.img_coin);
            selectImg = itemView.findViewById(R.id.img_badge_select);
            borderImg = itemView.findViewById(R.id.iv_boder);
            priceText = itemView.findViewById(R.id.txt_price);
        }
    }
}
