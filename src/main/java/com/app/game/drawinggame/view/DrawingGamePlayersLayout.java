/*
 * Shows the five player seats of a drawing game in a five-column grid. setData rewrites the info's
 * player list so it holds exactly one entry per seat, in seat order, before handing it to the
 * adapter. The callback is stored separately and reaches the adapter only on the next setData
 * call.
 */
package com.app.game.drawinggame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.drawinggame.DrawingGamePlayer;
import com.app.game.drawinggame.DrawingGameCallback;
import com.app.game.drawinggame.data.DrawingGameInfo;

import com.app.game.drawinggame.adapter.DrawingGamePlayerAdapter;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;

public class DrawingGamePlayersLayout extends FrameLayout {

    public Context context;
    public RecyclerView playersRecycler;
    public DrawingGamePlayerAdapter adapter;

    public DrawingGameCallback callback;

    public DrawingGamePlayersLayout(Context context) {
        super(context);
        // All constructors share initView, so the grid and adapter exist before any setData call
        // from outside.
        initView(context);
    }

    public DrawingGamePlayersLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawingGamePlayersLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        final LayoutInflater inf = LayoutInflater.from(context);
        inf.inflate(R.layout.view_drawing_game_player_layout, this);

        playersRecycler = findViewById(R.id.players_rv);
        // Five columns match the five seats that setData always produces, so the seats sit in a
        // single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        playersRecycler.setLayoutManager(gridLayoutManager);
        adapter = new DrawingGamePlayerAdapter(context, playersRecycler);
        playersRecycler.setAdapter(adapter);
        // Without an item animator, rebinding seats does not cross-fade or animate changes.
        playersRecycler.setItemAnimator(null);


        LogHelper.d("DrawingGameUtil", "DrawingGamePlayersLayout initData");

        // Seeds the adapter at construction through the same seat-filling path. callback is still
        // null at this point, so the adapter gets a null listener until the next setData.
        DrawingGameInfo info = new DrawingGameInfo();
        setData(info);
    }

    /**
     * Mutates the passed info: its players list is replaced by the seat-ordered list.
     */
    public void setData(DrawingGameInfo info) {
        if(info == null ) {
            return;
        }

        ArrayList<DrawingGamePlayer> list = new ArrayList<>();
        ArrayList<DrawingGamePlayer> players = info.players;

        final int size = players.size();
        // fill every one of the five seats, using an empty player where no one sits
        for(int i = 0; i < 5; i++) {
            boolean find = false;
            for(int j = 0; j < size; j++) {
                DrawingGamePlayer player = players.get(j);
                if(player.seatIndex == i) {
                    find = true;
                    list.add(player);
                    break;
                }
            }

            if(!find) {
                DrawingGamePlayer player = new DrawingGamePlayer();
                player.seatIndex = i;
                list.add(player);
            }
        }
        info.players = list;

        if(adapter != null) {
            // The listener is pushed on every setData. Calling setDrawingGameCallback after the
            // last setData leaves the adapter with the old listener.
            adapter.setPlayerListener(callback);
            adapter.setRoomData(info);
        }
    }


    public void setDrawingGameCallback(DrawingGameCallback callback) {
        // Only stored here; it takes effect at the next setData.
        this.callback = callback;
    }
}
