/*
 * RecyclerView adapter for the AR check-in reward grid: binds at most three RewardItem rows, each
 * with an image and an amount label. Each bound row gets a click listener that can open an extra
 * info tip, and the adapter owns the single popup field that those listeners replace and that
 * binding dismisses.
 */
package com.app.user.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.view.LMCommonImageView;

import app.user.callbacks.UiHelper;

import app.pay.CommonUtils2;

import app.checkin.ui.CheckInArTipPopup;

import java.util.ArrayList;
import java.util.List;

public class CheckInAdapterForAR extends RecyclerView.Adapter {

    public Context context;
    public List<RewardItem> rewards = new ArrayList<>();
    /**
     * Current tip popup, shared with the row listeners; null until a tap opens a tip.
     */
    public CheckInArTipPopup popup;
    /**
     * Controls the visibility of each row's desc amount label; false hides the label with GONE.
     */
    public boolean titleVisible = true;

    public CheckInAdapterForAR(Context context, List<RewardItem> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        // The row count is capped at three: five rewards give 3 rows, and two rewards give 2.
        if (rewards.size() <= 3) {
            return rewards.size();
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GiftViewHolder giftViewHolder = (GiftViewHolder) holder;

        // Any rebind closes an open tip, because its anchor row may now show a different reward.
        if (popup != null && popup.popupWindow != null) {
            popup.popupWindow.dismiss();
        }

        if (rewards == null || rewards.size() == 0) return;

        final RewardItem item = rewards.get(position);

        giftViewHolder.image.displayImage(item.imageUrl, 0, null);
        // The label text is built from an "X" prefix and the reward amount.
        UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("X"), item.amount, giftViewHolder.desc);

        giftViewHolder.itemView.setOnClickListener(new CheckInAdapterForAR$1(this, item, giftViewHolder, position));

        if (titleVisible) {
            giftViewHolder.desc.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.desc.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout attributes in the XML are not applied as
        // layout params.
        final View rootView = View.inflate(context, R.layout.item_checkin_ar_detail, null);
        GiftViewHolder viewHolder = new GiftViewHolder(rootView);
        return viewHolder;
    }


    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        public LMCommonImageView image;
        public TextView desc;

        public GiftViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.checkin_ar_gifts_image);
            desc = view.findViewById(R.id.checkin_ar_gifts_desc);
        }
    }

}
