/*
 * Binds a list of selectable games into a RecyclerView, one row per ValueHolder showing an image
 * and a name, and turns a tap on a row into a game launch. On a tap, the row passes control to the
 * listener, which is cast to ChatFraAudioBase$GameChooseCallback so the adapter can call the
 * owning ChatFraAudioBase, reached through this$0. That owner refuses to start a game while one is
 * running. Otherwise it starts the web game from the row's string payload, closes the choose
 * dialog and reports a statistics event. Callers set the public items list and listener, and every
 * row uses the same view type.
 */
package com.app.game.drawinggame.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AdStatistics;
import text.TextHelper;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.torrovex.video.chat.activity.ChatFraAudioBase;
import com.torrovex.video.chat.activity.ChatFraAudioBase$GameChooseCallback;

import app.model6.ValueHolder;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;

import brarevex.BrareVexDialog;

public class BrareVexChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show. getItemCount reads its size, so a caller that replaces or changes the list
     * must notify the adapter itself, as RecyclerView requires.
     */
    public ArrayList<ValueHolder> items = new ArrayList<>();
    /**
     * Consulted only for items whose code is 2, and the click handler casts it to
     * ChatFraAudioBase$GameChooseCallback.
     */
    public BrareVexDialog.GameChooseListener listener;
    public Context context;

    public BrareVexChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rejects positions outside 0..size-1. For example, with 3 items only positions 0, 1 and 2
        // bind.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        if (holder instanceof GameChooseHolder) {
            GameChooseHolder gameChooseHolder;
            gameChooseHolder = (GameChooseHolder) holder;
            ValueHolder item = items.get(position);

            if (item != null) {
                // The item's title is passed to the image view as the image source, and its
                // subtitle becomes the row label.
                gameChooseHolder.icon.displayImage(item.title, 0);
                gameChooseHolder.name.setText(item.subtitle);
                gameChooseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows with any other code can still be tapped but do nothing.
                        if (item.code == 2) {
                            BrareVexDialog.GameChooseListener chooseListener = BrareVexChooseAdapter.this.listener;
                            if (chooseListener != null) {
                                ChatFraAudioBase$GameChooseCallback callback = (ChatFraAudioBase$GameChooseCallback) chooseListener;
                                ChatFraAudioBase base = callback.this$0;
                                boolean canStart;
                                // Only one game may run at a time, so a tap during a running game
                                // shows an error toast and starts nothing.
                                if (base.isGameRunning()) {
                                    // 已有游戏进行中，提示后不再启动
                                    Activity act = base.act;
                                    String msg = ResourceProvider.getInstance().getString(R.string.start_audio_webgame_error);
                                    canStart = false;
                                    ToastUtils.show(act, msg, 0);
                                } else {
                                    canStart = true;
                                }
                                if (canStart) {
                                    Object payload = item.payload;
                                    // A payload that is not a String skips both the launch and the
                                    // statistics report.
                                    if (payload instanceof String) {
                                        String gameParam = (String) payload;
                                        // A blank parameter starts nothing and leaves the dialog
                                        // open, but the report below still fires.
                                        if (!TextHelper.isBlank(gameParam)) {
                                            callback.this$0.initWebGame(gameParam);
                                            callback.this$0.gameChooseDialog.dismiss();
                                        }
                                        // Reports event 5 with the room's vid in two fields and
                                        // the current account's anchor level.
                                        AdStatistics.reportGameEvent(5, callback.this$0.getVid(), "",
                                                AccountManager2.INSTANCE.getCurrentAccount().anchorLevel,
                                                callback.this$0.getVid(), 1, "");
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, as RecyclerView expects of a new row.
        return new GameChooseHolder(LayoutInflater.from(context).inflate(R.layout.view_support_game_item, parent, false));
    }

    public static class GameChooseHolder extends RecyclerView.ViewHolder {
        public final FrescoImageWarpper icon;
        public final TextView name;

        public GameChooseHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.game_icon);
            name = itemView.findViewById(R.id.name_tv);
        }
    }
}
