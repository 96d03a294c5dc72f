/*
 * Shows a two-column grid of games and lets the user open one, invite friends, or leave. onCreate
 * wires the back and invite buttons, builds the grid with an empty GameAdapter, and sends one list
 * request whose result goes to a GameCenterResultListener holding this activity. Each cell
 * remembers the index it was last bound to. A tap on a cell looks up that game in the adapter's
 * list, reports the click with the game's id and opens GameMatchActivity for it.
 */
package com.app.game.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config3.AppConfig;
import app.weldadex.WeldaDexListRequest;

import com.app.common.http.HttpManager;
import com.app.game.match.dao.GameBean;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class GameCenterActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_TYPE = 0;

    public RecyclerView recyclerView;
    public TextView emptyView;
    public GameAdapter adapter;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the page can be started from any Context, including one that
     * is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Both buttons report a click with their own code before acting; any other view passed here
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {// 返回
            AppConfig.reportClick((byte) 1, 2, "0");
            finish();
        } else if (id == R.id.iv_invite) {// 邀请好友
            AppConfig.reportClick((byte) 1, 3, "0");
            Intent intent = new Intent(this, GameInviteActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_center);
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        View inviteView = findViewById(R.id.iv_invite);
        inviteView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (TextView) findViewById(R.id.empty_notice);
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(glm);
        adapter = new GameAdapter();
        recyclerView.setAdapter(adapter);
        // The grid stays empty until this request answers; nothing in this method shows emptyView.
        WeldaDexListRequest request = new WeldaDexListRequest(false, 1, new GameCenterResultListener(this));
        HttpManager.getInstance().sendMessage(request);
    }


    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverView;
        public TextView nameView;
        public TextView playersView;
        public View bottomView;
        /**
         * Index in the adapter's games list that this holder was last bound to; onBindViewHolder
         * sets it and the click listener reads it.
         */
        public int position;

        public GameViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.game_name);
            playersView = (TextView) itemView.findViewById(R.id.game_players);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.game_cover);
            bottomView = itemView.findViewById(R.id.ll_bottom);
        }
    }

    public class GameAdapter extends RecyclerView.Adapter {

        /**
         * Backing list for the grid; getItemCount and both the bind and click paths index into it.
         */
        public List<GameBean> games = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item's root layout params are not taken from the
            // RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_center, null);
            final GameViewHolder holder = new GameViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's stored position rather than a captured one, so the single
                    // listener made per holder follows it as it is rebound to different games.
                    GameBean game = games.get(holder.position);
                    if (game != null) {
                        AppConfig.reportClick((byte) 1, 1, game.gameId);
                        GameMatchActivity.start(GameCenterActivity.this, game);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GameViewHolder gameHolder = (GameViewHolder) holder;
            GameBean game = games.get(position);
            gameHolder.position = position;
            gameHolder.nameView.setText(game.title);
            // A playNum of 12 shows as "12 players".
            gameHolder.playersView.setText(String.valueOf(game.playNum) + " players");
            gameHolder.coverView.setImageURI(game.picUrl);
            // Both gradient stops default to the same color, which gives a flat bar. Only a colors
            // list of exactly two entries replaces them, so a list of one or three keeps the
            // default.
            int[] colors = new int[]{ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color),
                    ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color)};
            if (game.colors != null && game.colors.size() == 2) {
                colors[0] = game.colors.get(0);
                colors[1] = game.colors.get(1);
            }
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gameHolder.bottomView.setBackground(drawable);

        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }
}
