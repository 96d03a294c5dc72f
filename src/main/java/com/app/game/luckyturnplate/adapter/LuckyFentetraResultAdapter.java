/*
 * Renders the gifts from one draw result. A list with exactly one gift uses a large single-item
 * layout; otherwise every row uses the multi-item layout. The gift's price string is parsed as an
 * integer, and 10000 or more marks a grand prize, which switches backgrounds and icons. The count
 * string drives an "xN" label in the multi layout. A missing or unparseable price or count is
 * printed and treated as not a grand prize or as a count of 0.
 */
package com.app.game.luckyturnplate.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceProvider;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.livesdk.R;
import com.app.livesdk.databinding.LuckyFentetraResultMutliGiftItemBinding;
import com.app.livesdk.databinding.LuckyFentetraResultSingleGiftItemBinding;

import java.util.List;

/**
 * 抽奖结果适配器
 */
public class LuckyFentetraResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<LuckyFentetraGiftInfo> gifts;

    public LuckyFentetraResultAdapter(List<LuckyFentetraGiftInfo> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        if (gifts == null) {
            return 0;
        }
        return gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends on the total count, not on the gift, so all rows in one list share
        // a layout: 1 for a lone gift and 2 for any other size.
        if (getItemCount() == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns before any binding, so that row's views are not updated.
        LuckyFentetraGiftInfo giftInfo = gifts.get(position);
        if (giftInfo == null) {
            return;
        }
        if (getItemViewType(position) == 1) {
            LuckyFentetraResultSingleGiftItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
            if (binding != null) {
                binding.setGiftInfo(giftInfo);
                boolean isHighValueGift = false;
                // Examples: "10000" or "25000" counts as high value, while "9999" does not. Text
                // such as "12.5" throws on parsing, is printed, and leaves the flag false.
                if (!TextUtils.isEmpty(giftInfo.getPrice())) {
                    try {
                        int price = Integer.parseInt(giftInfo.getPrice());
                        if (price >= 10000) {
                            isHighValueGift = true;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Only a grand prize changes the single layout. An ordinary single gift keeps
                // whatever the layout itself defines.
                if (isHighValueGift) {
                    binding.background.setBackgroundResource(R.drawable.lucky_fentetra_result_grand_prize_background);
                    binding.numLayout.setVisibility(View.VISIBLE);
                    Drawable drawable = ResourceProvider.getInstance()
                            .getDrawable(R.drawable.lucky_fentetra_result_grand_prize_icon);
                    binding.numText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    // The text is cleared so the row shows only the grand-prize icon.
                    binding.numText.setText("");
                }
            }
        } else {
            LuckyFentetraResultMutliGiftItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
            if (binding != null) {
                binding.setGiftInfo(giftInfo);

                boolean isHighValueGift = false;
                // The count stays 0 when the string is empty or not an integer, which falls into
                // the hidden-row case below unless the gift is a grand prize.
                int num = 0;
                if (!TextUtils.isEmpty(giftInfo.getPrice())) {
                    try {
                        int price = Integer.parseInt(giftInfo.getPrice());
                        if (price >= 10000) {
                            isHighValueGift = true;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(giftInfo.getNum())) {
                    try{
                        num = Integer.parseInt(giftInfo.getNum());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Four cases, each setting visibility explicitly because holders are recycled. A
                // grand prize with count over 1 gets the grand background and "xN". A grand prize
                // with count 0 or 1 gets the grand icon and no text. An ordinary gift with count 0
                // or 1 hides the row. An ordinary gift with a larger count gets the plain
                // background and "xN". Example: price "20000" with num "3" shows "x3" on the grand
                // background.
                if (isHighValueGift && num > 1) {
                    binding.rowLayout.setVisibility(View.VISIBLE);
                    binding.rowLayout.setBackgroundResource(R.drawable.lucky_fentetra_result_grand_prize_right_icon);
                    binding.dividerView.setBackgroundResource(R.drawable.lucky_fentetra_result_grand_prize_background);
                    binding.priceText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    binding.priceText.setText("x"+num);
                }else if (isHighValueGift) {
                    binding.rowLayout.setVisibility(View.VISIBLE);
                    binding.rowLayout.setBackgroundResource(R.drawable.lucky_fentetra_result_grand_prize_right_icon);
                    binding.dividerView.setBackgroundResource(R.drawable.lucky_fentetra_result_grand_prize_background);
                    Drawable drawable = ResourceProvider.getInstance()
                            .getDrawable(R.drawable.lucky_fentetra_result_grand_prize_icon);
                    binding.priceText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    binding.priceText.setText("");
                }else if (num <= 1) {
                    binding.rowLayout.setVisibility(View.GONE);
                } else {
                    binding.rowLayout.setVisibility(View.VISIBLE);
                    binding.rowLayout.setBackgroundResource(R.drawable.lucky_fentetra_result_right_icon);
                    binding.dividerView.setBackgroundResource(R.drawable.lucky_fentetra_result_single_background);
                    binding.priceText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    binding.priceText.setText("x"+num);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The view type values here match getItemViewType: 1 inflates the single layout, and
        // anything else the multi layout.
        if (viewType == 1) {
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.lucky_fentetra_result_single_gift_item, parent, false);
            return new SingleViewHolder(viewDataBinding.getRoot());
        } else {
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.lucky_fentetra_result_mutli_gift_item, parent, false);
            return new MultiViewHolder(viewDataBinding.getRoot());
        }
    }

    /**
     * Holds nothing itself; onBindViewHolder reaches the views through the binding attached to
     * itemView.
     */
    public static class SingleViewHolder extends RecyclerView.ViewHolder{
        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class MultiViewHolder extends RecyclerView.ViewHolder{
        public MultiViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
