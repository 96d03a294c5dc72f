/*
 * Takes a game-list result and updates the activity's list screen on the UI thread. A code of 1
 * with a List payload replaces the adapter's games and shows either the list or the empty view,
 * depending on the list's size. Any other result hides the list and shows the empty view. The
 * activity's handler, views and adapter are read directly, so they must be set before a result
 * arrives.
 */
package com.app.game.match;

import android.view.View;

import app.api.ResultCallback;

import java.util.List;

public class GameCenterResultListener implements ResultCallback {

    public final GameCenterActivity activity;

    public GameCenterResultListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, final Object data) {
        if (code == 1 && data instanceof List) {
            activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List list = (List) data;
                    if (list != null && list.size() > 0) {
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        activity.recyclerView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                    // Clearing before addAll makes this a replacement, not an append, so an empty
                    // result also empties the adapter.
                    activity.adapter.games.clear();
                    activity.adapter.games.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
