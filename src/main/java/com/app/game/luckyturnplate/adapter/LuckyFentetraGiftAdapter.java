/*
 * Shows the gifts picked during a spin in a grid, binding each gift to a data-bound item layout.
 * Each time the last item is bound, its gift image scales up from nothing. Callers change the
 * public list directly and must notify the adapter themselves.
 */
package com.app.game.luckyturnplate.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.livesdk.R;
import com.app.livesdk.databinding.LuckyFentetraGiftItemBinding;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

public class LuckyFentetraGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and mutable: the wheel fragment appends picked gifts and clears the list at the end
     * of a spin, then sends the matching notify call.
     */
    public List<LuckyFentetraGiftInfo> gifts = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (gifts == null) {
            return 0;
        }
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The binding was attached when onCreateViewHolder inflated the view through
        // DataBindingUtil; a view without one is left unbound.
        LuckyFentetraGiftItemBinding mBinding = DataBindingUtil.getBinding(holder.itemView);
        if (mBinding == null) {
            return;
        }
        mBinding.setGiftInfo(gifts.get(position));

        // Only the last position animates, so the newest appended gift pops in. Binding that
        // position again, for example after scrolling, replays the scale.
        if (position == getItemCount() - 1) {
            LowMemImageView giftImageView = mBinding.giftImage;
            AnimatorSet animatorSet = new AnimatorSet();
            // 缩放动画
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(giftImageView, View.SCALE_X, 0f, 1f);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(giftImageView, View.SCALE_Y, 0f, 1f);
            scaleAnimatorX.setDuration(ANIM_DURATION);
            scaleAnimatorY.setDuration(ANIM_DURATION);
            animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
            animatorSet.start();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.lucky_fentetra_gift_item, parent, false);
        return new GiftViewHolder(viewDataBinding.getRoot());
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder{
        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Both scale axes run for 400 ms together.
     */
    private static final int ANIM_DURATION = 400;
}
