/*
 * Shows a list of users ranked by gifts on a short video, with their avatar, name, star and coin
 * totals, and the time since the gift. addItems adds only items that are not already held and
 * refreshes the list. getView reuses rows through a holder and opens the user's anchor page on an
 * avatar tap.
 */
package com.app.dynamic.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import core.app.gift.rank.GiftRankItem;
import core.debug.log.helper.Logger;
import helper.common.text.StringUtil;

import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoGiftRankAdapter extends BaseAdapter {

    /**
     * Display order is the order in which items were added, since addItems only appends.
     */
    public List<GiftRankItem> items = new ArrayList<GiftRankItem>();
    public Context context;

    /**
     * The version argument is accepted but not stored.
     */
    public ShortVideoGiftRankAdapter(Context context, String version){
        super();
        this.context = context;
    }


    /**
     * The list must not be null. An item is skipped when List.contains finds it, so duplicates are
     * judged by GiftRankItem.equals, and the check goes through the whole held list for each new
     * item.
     */
    public void addItems(List<GiftRankItem> items){

        for(int i=0;i<items.size();i++){
            if(!this.items.contains(items.get(i))){
                this.items.add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        GiftRankViewHolder holder = null;
        // A view is reused only if its tag is this holder type; any other view is replaced by a
        // fresh inflation.
        if(view != null && view.getTag() instanceof GiftRankViewHolder){
            holder = (GiftRankViewHolder) view.getTag();
        }else {
            holder = new GiftRankViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_gift_rank, null);
            holder.userNameText = (TextView) view.findViewById(R.id.rank_user_name);
            holder.avatar = (RoundImageView) view.findViewById(R.id.rank_user_img);
            holder.coinsIcon = (ImageView) view.findViewById(R.id.rank_coins_img);
            holder.coinsCountText = (TextView) view.findViewById(R.id.rank_coins_count);
            holder.starIcon = (ImageView) view.findViewById(R.id.rank_star_img);
            holder.starCountText = (TextView) view.findViewById(R.id.rank_star_count);
            holder.giftTimeText = (TextView) view.findViewById(R.id.rank_gift_time);
            view.setTag(holder);
        }

        final GiftRankItem item = items.get(position);
        // The avatar tag is set to the row position, while the click handler uses the item
        // captured here instead of the tag.
        holder.avatar.setTag(position);
        holder.avatar.loadImage(item.avatarUrl, R.drawable.default_icon);
        holder.avatar.setVirefiedType(item.verifiedType);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseAnchorAct.launch(context, item.userId, null, 0, false);
            }

        });
        holder.userNameText.setText(item.userName);
        //星币礼物
        if(item.starCount == 0){
            holder.starCountText.setVisibility(View.GONE);
            holder.starIcon.setVisibility(View.GONE);
        }else {
            holder.starCountText.setVisibility(View.VISIBLE);
            holder.starIcon.setVisibility(View.VISIBLE);
            Logger.appendAndSetText(Logger.builder("+"), item.starAmount, holder.starCountText);
        }


        if(item.coinCount == 0){
            holder.coinsCountText.setVisibility(View.GONE);
            holder.coinsIcon.setVisibility(View.GONE);
        }else {
            holder.coinsCountText.setVisibility(View.VISIBLE);
            holder.coinsIcon.setVisibility(View.VISIBLE);
            // With stars also shown, the coin text ends in " ," as a separator; with no stars it
            // ends in a single space.
            if(item.starCount == 0){
                holder.coinsCountText.setText(Logger.builder("+").append(UserUtils.formatNumber(item.coinAmount)).append(" ")
                        .toString());
            }else {
                holder.coinsCountText.setText(Logger.builder("+").append(UserUtils.formatNumber(item.coinAmount)).append(" ,")
                        .toString());
            }

        }

        // The gift time is treated as epoch seconds, so for example a current time of
        // 1,000,000,000 ms and a giftTime of 999,400 give 600 elapsed seconds for formatTime.
        long timeStamp = (System.currentTimeMillis())/1000 - item.giftTime;

        String time = StringUtil.formatTime(timeStamp);
        holder.giftTimeText.setText(time);

        return view;
    }

    /**
     * Caches the child views of one rank row for reuse across getView calls.
     */
    public static class GiftRankViewHolder{
        public RoundImageView avatar;
        public TextView userNameText;
        public ImageView starIcon;
        public ImageView coinsIcon;
        public TextView starCountText;
        public TextView coinsCountText;
        public TextView giftTimeText;
    }

}
