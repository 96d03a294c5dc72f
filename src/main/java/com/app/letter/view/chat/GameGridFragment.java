/*
 * Shows games as a four-column grid, one card per game with a cover image, a title and a
 * left-to-right gradient mask behind it. The games list is assigned from outside, and the adapter
 * reads it directly on every count and bind, so a null list just gives an empty grid. A tap
 * reports a game action and passes the chosen game on through the listener, which must be a
 * GameMatchGridListener whose fragment holds a keyboard callback.
 */
package com.app.letter.view.chat;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.match.dao.GameBean;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.config3.AppConfig;
import app.resources.ResourceProvider;

public class GameGridFragment extends BaseFra {

    public RecyclerView recyclerView;
    /**
     * Read directly by the adapter in getItemCount and onBindViewHolder, and again at click time;
     * null means no cells.
     */
    public List<GameBean> games;

    //点击事件
    public OnGameClickListener listener;

    public GameGridFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with no parent means the root layout params of game_grid_view are not resolved
        // against the container.
        return View.inflate(getActivity(), R.layout.game_grid_view, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.game_grid_view);
        // Four cells per row, e.g. nine games fill two full rows and one cell of a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter holds no list of its own; whatever games holds when a bind happens is what
        // gets drawn.
        recyclerView.setAdapter(new GameGridAdapter());
    }

    public class GameGridAdapter extends RecyclerView.Adapter{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = View.inflate(getContext(), R.layout.game_grid_item, null);
            return new GameViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            GameViewHolder gameHolder = (GameViewHolder)holder;
            GameBean game = games.get(position);
            gameHolder.cover.setImageURI(game.picUrl);
            // Both gradient stops start as the same resource color, which gives a flat mask unless
            // the game supplies its own pair.
            int[] gradientColors = new int[2];
            gradientColors[0] =ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color);
            gradientColors[1] = ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color);

            List<Integer> colors = game.colors;
            // Only a list of exactly two colors replaces the default; one or three colors are
            // ignored and the flat mask stays.
            if (colors != null && colors.size() == 2) {
                gradientColors[0] = colors.get(0);
                gradientColors[1] = colors.get(1);
            }
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,gradientColors);
            gameHolder.mask.setBackground(gd);
            gameHolder.title.setText(game.title);
            gameHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports action code 9 with the position shifted by two (the first cell
                    // reports 2) plus the game id; the game is read from games again at click time
                    // using the bound position.
                    AppConfig.reportGameAction((byte)9, position + 2, games.get(position).gameId);
                    ((GameMatchGridListener) listener).fragment.keyboardListener.onGameSelected(games.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null guard so the grid can be shown before any games are assigned.
            if(games != null) {
                return games.size();
            } else {
                return 0;
            }
        }

        /**
         * Caches the cover, title and mask views once per inflated item so binds avoid repeated
         * lookups.
         */
        public class GameViewHolder extends RecyclerView.ViewHolder{
            public SimpleDraweeView cover;
            public TextView title;
            public View mask;

            public GameViewHolder(View item) {
                super(item);
                cover = (SimpleDraweeView)item.findViewById(R.id.game_cover);
                title = (TextView)item.findViewById(R.id.game_title);
                mask = item.findViewById(R.id.mask);
            }
        }
    }

    public interface OnGameClickListener {
    }
}
