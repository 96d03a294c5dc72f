/*
 * Shows the group recharge reward list, each row with a prize picture and its count prefixed by
 * "x", so a count of 3 shows "x3". Rows come straight from the public prizes list, which this
 * adapter never changes or refreshes itself.
 */
package com.torrovex.video.chat.joingrouprecharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.CommonUtils2;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.torrovex.video.chat.request.result.GroupRechargeResult;

import java.util.ArrayList;

public class JoinGroupRechargeRewardAdapter extends RecyclerView.Adapter {
    public ArrayList<GroupRechargeResult.PrizeData> prizes = new ArrayList<>();

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RechargeRewardHolder rechargeRewardHolder = (RechargeRewardHolder) holder;
        GroupRechargeResult.PrizeData data = prizes.get(position);
        // A null entry leaves the row's views as they were, so a recycled row keeps its previous
        // prize.
        if (data != null) {
            String countStr = CommonUtils2.newBuilderWith("x").append(data.getCount()).toString();
            rechargeRewardHolder.countText.setText(countStr);
            rechargeRewardHolder.icon.setImageURI(data.getPic());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_group_recharge_dialog_reward, parent, false);
        return new RechargeRewardHolder(itemView);
    }

    public static class RechargeRewardHolder extends RecyclerView.ViewHolder {
        public FrescoImageWarpper icon;
        public AppCompatTextView countText;

        public RechargeRewardHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_reward_icon);
            countText = itemView.findViewById(R.id.tv_item_reward_count);
        }
    }
}
