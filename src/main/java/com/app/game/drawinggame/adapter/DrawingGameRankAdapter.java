/*
 * Shows a ranking list in which each row gives a DrawingGamePlayer's rank, nickname, avatar, gift
 * icon, gift count and score. setData hands in the list, and getItemCount and onBindViewHolder
 * read it. The row's style depends on the rank: ranks 1 to 3 each get their own color with larger
 * italic rank text, and all other ranks share a smaller, normal style.
 */
package com.app.game.drawinggame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.drawinggame.DrawingGamePlayer;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

import java.util.ArrayList;

public class DrawingGameRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds whatever list setData last received: the caller's list itself, not a copy.
     */
    public ArrayList<DrawingGamePlayer> players = new ArrayList<>();
    public Context context;

    /**
     * Looks up the six row views once per inflated row.
     */
    public static class RankHolder extends RecyclerView.ViewHolder {
        public final TextView rankText;
        public final TextView nameText;
        public final TextView scoreText;
        public final TextView giftNumText;
        public final FrescoImageWarpper userIcon;
        public final FrescoImageWarpper giftIcon;
        public RankHolder(@NonNull View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.rank_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            giftNumText = (TextView) itemView.findViewById(R.id.gift_num_tv);
            scoreText = (TextView) itemView.findViewById(R.id.score_tv);
            userIcon = (FrescoImageWarpper) itemView.findViewById(R.id.user_icon);
            giftIcon = (FrescoImageWarpper) itemView.findViewById(R.id.gift_icon);
        }
    }

    public DrawingGameRankAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For positions outside the list, wrong holder types and null entries, the row keeps
        // whatever it showed before.
        if (position < 0 || position > players.size() - 1) {
            return;
        }

        if (!(holder instanceof RankHolder)) {
            return;
        }
        RankHolder playerHolder = (RankHolder) holder;
        DrawingGamePlayer item = players.get(position);
        if (item == null) {
            return;
        }

        // Numbers are concatenated with "" to make text, since setText(int) would treat the value
        // as a string resource id.
        playerHolder.rankText.setText(item.rank + "");//排名
        playerHolder.nameText.setText(item.nickname);//姓名
        playerHolder.userIcon.displayImage(item.faceUrl,0);//头像
        playerHolder.giftIcon.displayImage(item.giftIconUrl, 0);//礼物图标
        playerHolder.giftNumText.setText(item.giftCount + "");//礼物数量
        playerHolder.scoreText.setText(item.score + "");//积分
        // Every branch sets text color, size, typeface and row background, because holders are
        // reused. A row bound for rank 1 must lose that style when it is rebound for rank 7. Each
        // top-three background uses the same color as its rank text with a lower alpha byte.
        switch (item.rank){//排名
            case 1:
                playerHolder.rankText.setTextColor(Color.parseColor("#FFFFD41E"));
                playerHolder.rankText.setTextSize(25);
                playerHolder.rankText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                playerHolder.itemView.setBackgroundColor(Color.parseColor("#33FFD41E"));
                break;
            case 2:
                playerHolder.rankText.setTextColor(Color.parseColor("#FFCCDAF8"));
                playerHolder.rankText.setTextSize(25);
                playerHolder.rankText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                playerHolder.itemView.setBackgroundColor(Color.parseColor("#33CCDAF8"));
                break;
            case 3:
                playerHolder.rankText.setTextColor(Color.parseColor("#FFFFB362"));
                playerHolder.rankText.setTextSize(25);
                playerHolder.rankText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                playerHolder.itemView.setBackgroundColor(Color.parseColor("#33FFB362"));
                break;
            // Any rank other than 1, 2 or 3, including 0 or a negative number, gets this default
            // style.
            default:
                playerHolder.rankText.setTextColor(Color.parseColor("#80171717"));
                playerHolder.rankText.setTextSize(20);
                playerHolder.rankText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                playerHolder.itemView.setBackgroundColor(Color.parseColor("#1ACB68FD"));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_drawing_game_rank_item, parent, false);
        RankHolder holder = new RankHolder(view);
        return holder;
    }

    /**
     * A null list is ignored and the current one is kept. Because the list is shared with the
     * caller, later changes to it show on the next bind.
     */
    public void setData(ArrayList<DrawingGamePlayer> data) {
        if (data == null) {
            return;
        }

        this.players = data;
    }

}
