/*
 * Shows gold games as a cover image and a name. A tap scrolls the prepare fragment's game list so
 * the tapped game becomes its selected position. The click handler is set once per holder and
 * reads the holder's position only when the tap happens.
 */
package com.app.live.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import gamedata.GoldGameData;
import app.live.listener.UpLiveGoldGameListener;

import java.util.List;

public class PrepareGoldGameListAdapter extends RecyclerView.Adapter {
    /**
     * When null, getItemCount reports 0.
     */
    public List<GoldGameData> games;
    public OnGoldGameClickListener clickListener;

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoldGameViewHolder gameViewHolder = (GoldGameViewHolder) holder;
        GoldGameData game = games.get(position);
        // default_game_cover is used for the game's secondPic image.
        gameViewHolder.coverView.displayImage(game.secondPic, R.drawable.default_game_cover, null);
        gameViewHolder.nameView.setText(game.appName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML layout params are kept
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_prepare_gold_game, parent, false);
        return new GoldGameViewHolder(view);
    }


    public class GoldGameViewHolder extends RecyclerView.ViewHolder {
        public final LMCommonImageView coverView;
        public final TextView nameView;

        public GoldGameViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = (LMCommonImageView) itemView.findViewById(R.id.goldgame_head);
            nameView = (TextView) itemView.findViewById(R.id.game_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read at tap time, so it is the row the holder is bound
                        // to now, not the one it was created for.
                        int adapterPosition = getAdapterPosition();
                        // The listener is cast to UpLiveGoldGameListener, so any other
                        // implementation throws here.
                        UpLiveGoldGameListener handler = (UpLiveGoldGameListener) clickListener;
                        UpLivePrepareFragment fragment = handler.fragment;
                        // Scroll the game list so the tapped game becomes the selected one
                        if (fragment.goldGameLayoutManager != null && fragment.goldGameList != null && fragment.isActivityAlive()) {
                            handler.fragment.goldGamePosition = adapterPosition;
                            // getScrollDistance gives an offset for the tapped position;
                            // smoothScrollBy moves only along x.
                            int distance = handler.fragment.goldGameLayoutManager.getScrollDistance(adapterPosition);
                            handler.fragment.goldGameList.smoothScrollBy(distance, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Has no methods; the click handler gets its behaviour through the cast to
     * UpLiveGoldGameListener.
     */
    public interface OnGoldGameClickListener {
    }
}
