/*
 * Shows a grid of game entries held in gameBeans. Each cell is a square of
 * BaseCard.threeColumnWidth with the game title, a cover image and a bottom strip painted as a
 * left-to-right gradient. A tap passes a click throttle shared by the whole adapter and reports a
 * stat. It then goes to verifyCriteria, which either opens the game's web address in ActivityAct
 * or hands the bean to the store's match activity. Callers fill gameBeans directly and must notify
 * the adapter themselves, since this adapter never calls a notify method.
 */
package com.app.user.social.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.config3.GiftServiceHolder;
import app.letter.chat.StatsReporter;
import app.resources.ResourceProvider;

import com.app.game.match.dao.GameBean;
import com.app.homepage.view.card.BaseCard;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 玩点儿什么
 */
public class SocialPlaygroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    /**
     * Starts empty and is read at bind time; getItemCount and onBindViewHolder also accept it
     * being set to null.
     */
    public ArrayList<GameBean> gameBeans;

    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
        DensityUtil.dp2px(113.0F);
    }

    /**
     * One timestamp serves every cell, so a tap on a second game right after the first is dropped
     * too; only taps that pass the throttle update it.
     */
    public long lastClickTime;

    public SocialPlaygroundAdapter(Context context) {
        this.context = context;
        gameBeans=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        int count=gameBeans==null?0:gameBeans.size();
        return count;
    }

    public static class SocialPlaygroundEntryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SimpleDraweeView coverView;
        public View bottomView;

        public SocialPlaygroundEntryViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.game_name);
            TextView playersView=itemView.findViewById(R.id.game_players);
            coverView=itemView.findViewById(R.id.game_cover);
            bottomView=itemView.findViewById(R.id.ll_bottom);
            // Height copies width, so every cell is square: a threeColumnWidth of 300 px gives a
            // 300 by 300 cell.
            int width= BaseCard.threeColumnWidth;
            int height=width;
            int offsetHeight=SocialPlaygroundAdapter.DEFAULT_OFFSET;
            ViewGroup.LayoutParams params=itemView.getLayoutParams();
            if(params==null) {
                params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width=width;
            params.height=height;
            itemView.setLayoutParams(params);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder==null||gameBeans==null||(i>=gameBeans.size())) {
            return;
        }
        if(viewHolder instanceof SocialPlaygroundEntryViewHolder) {
            SocialPlaygroundEntryViewHolder holder=(SocialPlaygroundEntryViewHolder) viewHolder;
            final GameBean bean=gameBeans.get(i);
            if(null==bean) {
                return;
            }
            holder.nameView.setText(bean.title);
            holder.coverView.setImageURI(bean.picUrl);
            // Both stops default to the same resource color, which gives a flat strip. Bean colors
            // replace them only when exactly two are given, so a list of one or three colors is
            // ignored.
            int[] colors=new int[2];
            colors[0]= ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color);
            colors[1]=ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color);
            if(null!=bean.colors&&bean.colors.size()==2) {
                colors[0]=bean.colors.get(0);
                colors[1]=bean.colors.get(1);
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
            holder.bottomView.setBackground(gradientDrawable);
            // The listener captures the bean from this bind, and each rebind replaces it, so a
            // recycled cell opens the game it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    StatsReporter.reportActivity(2);

                    verifyCriteria(bean);
                }


            });

        }
    }

    /**
     * Routes by title. A title equal to one of three localized game names opens bean.gameUrl in
     * ActivityAct with the false flag, and every other title starts the match activity with the
     * whole bean. Matching is exact string equality against the current locale's resources, so a
     * title that differs in case or spacing goes to the match activity.
     */
    private void verifyCriteria(GameBean bean) {
        String gameTitle=bean.title;
        if (TextUtils.equals(gameTitle, ResourceProvider.getInstance().getString(R.string.ar_h5_cutcake_game))
                ||TextUtils.equals(gameTitle, ResourceProvider.getInstance().getString(R.string.ar_h5_fishing_game))
                ||TextUtils.equals(gameTitle, ResourceProvider.getInstance().getString(R.string.ar_h5_whacamole_game))) {
            ActivityAct.launchWithTitleBar(context, bean.gameUrl, false);

        } else {
            GiftServiceHolder.getInstance().store.startMatchActivity(context,bean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater=LayoutInflater.from(context);
        View itemView=null;
        RecyclerView.ViewHolder  holder=null;

        // Only type 0 gets a holder; any other type returns null. getItemViewType is not
        // overridden here, so RecyclerView's default type 0 is the one that arrives.
        if(type==0) {
            itemView=inflater.inflate(R.layout.item_social_playground_entry,parent,false);
            holder=new SocialPlaygroundEntryViewHolder(itemView);
        }

        return holder;
    }
}
