/*
 * Card that shows a leaderboard view filled from the entry's payload list. createViewHolder
 * inflates the layout and tags it with this card. bindViewHolder checks the bounds and the holder
 * tag, records the entry as currentItem, notifies statHelper, and then hands the payload to
 * WorldBoardView.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.ResultCallback;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.World.widget.WorldBoardView;

import java.util.List;

public class WorldLeaderBoardCard extends HomeCommonCard {
    public static class WorldLeaderBoardHolder extends HomeCommonCard.HomeCommonCardHolder {
        public WorldBoardView boardView;

        public WorldLeaderBoardHolder(View view) {
            super(view);
            boardView = view.findViewById(R.id.world_board_view);
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, Context ctx, String dataKey) {
        if (null == viewHolder || viewHolder.itemView == null || ctx == null) {
            return;
        }
        // Positions outside 0..size-1 return early, so an empty list rejects every position.
        if (pos < 0 || pos > HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).size() - 1) {
            return;
        }
        VideoEntry mData = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(pos);
        View rootView = viewHolder.itemView;
        this.currentItem = mData;
        Object tag = rootView.getTag();
        // instanceof is false for null, so a missing tag also returns here, after currentItem has
        // already been updated.
        if (!(tag instanceof WorldLeaderBoardHolder)) {
            return;
        }
        // statHelper hears of the item before the payload check, so an empty board is still
        // reported as changed.
        if (statHelper != null) {
            statHelper.onItemChanged(mData, pos);
        }
        WorldLeaderBoardHolder holder = (WorldLeaderBoardHolder) tag;
        // The payload is cast to a raw List. When it is null or empty, setData is not called and
        // the board view keeps whatever data it last held.
        List board = (List) mData.payload;
        if (board == null || board.size() <= 0) {
            return;
        }
        holder.boardView.setData(board);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String dataKey) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.card_world_board, parent, false);
        view.setTag(R.id.card_id, this);
        return new WorldLeaderBoardHolder(view);
    }

    @Override
    public void setListener(ResultCallback callback) {

    }
}
