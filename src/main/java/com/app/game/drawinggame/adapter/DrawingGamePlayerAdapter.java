/*
 * Shows the players of a drawing-game round as a list of RecyclerView slots. Each slot is either
 * an open seat with a join icon (no uid) or an avatar with score, mute, ripple and status badges.
 * setRoomData is the entry point: it compares an incoming DrawingGameInfo with the stored room id,
 * step, drawer id and players. It then either rebuilds its own copy of the players and calls
 * notifyDataSetChanged, or, when only the flashing flags differ, patches those flags in place and
 * starts or stops ripples on the visible holders directly. onBindViewHolder reads the shared
 * gameState and drawerId to choose badges, and sends taps to the DrawingGameCallback given to
 * setPlayerListener.
 */
package com.app.game.drawinggame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import config.DebugConfig;
import com.app.game.drawinggame.DrawingGameCallback;
import com.app.game.drawinggame.data.DrawingGameInfo;
import com.app.game.drawinggame.DrawingGamePlayer;
import app.letter.chat.StatsReporter;

import com.app.livesdk.R;
import com.app.user.view.MyRippleView;
import com.app.user.view.RoundImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.LogHelper;

import helper.common.text.StringUtil;
import com.app.apollo.log.DefaultLogAdapterFactory;

import java.util.ArrayList;

public class DrawingGamePlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values from the last fully applied DrawingGameInfo (gameId, step, askedUid). setRoomData
     * compares against them, and onBindViewHolder reads gameState and drawerId.
     */
    public String roomId;
    public int gameState;
    public String drawerId;//绘画方id

    /**
     * Adapter-owned copies of the incoming players, rebuilt only on a full refresh. Position 0 is
     * drawn with the broadcaster badge.
     */
    public ArrayList<DrawingGamePlayer> players = new ArrayList<>();
    public Context context;
    /**
     * Used only to reach holders that are already bound when just the flashing flags change. If it
     * is null, no ripple is changed directly.
     */
    public RecyclerView recyclerView;

    /**
     * Resolved once when the class loads. The first two go into statusIcon, and the broadcaster
     * icon goes onto the slot at position 0.
     */
    public final static String DRAWING_ICON_PATH = StatsReporter.getResourceUrl("drawing_game_drawing_icon.png");//绘图中的icon图标
    public final static String SELECTED_ICON_PATH = StatsReporter.getResourceUrl("drawing_game_selected_icon.png");//被选中的icon 小图标
    public final static String BROADCASTER_ICON_PATH = StatsReporter.getResourceUrl("drawing_game_broadcaster_icon.png");//主持人 图标

    /**
     * Looks up the row's subviews once per inflated row, so binding does not repeat findViewById.
     */
    public static class PlayerHolder extends RecyclerView.ViewHolder {
        public final RoundImageView faceIcon;//头像图标
        public final FrescoImageWarpper statusIcon;//状态图标
        public final TextView scoreText;//分数
        public final ServerFrescoImage joinIcon;//加入图标
        public final FrameLayout muteIconView;
        public final FrescoImageWarpper broadcasterIcon;//广播图标
        public final MyRippleView rippleView;

        public PlayerHolder(@NonNull View itemView) {
            super(itemView);
            itemView.getLayoutParams();
            muteIconView = (FrameLayout) itemView.findViewById(R.id.iv_mute_icon);
            rippleView = (MyRippleView) itemView.findViewById(R.id.drawing_ripple_view);
            faceIcon = (RoundImageView) itemView.findViewById(R.id.player_face_icon);
            statusIcon = (FrescoImageWarpper) itemView.findViewById(R.id.player_status_icon);
            scoreText = (TextView) itemView.findViewById(R.id.player_score_tv);
            joinIcon = (ServerFrescoImage) itemView.findViewById(R.id.join_game_icon);
            broadcasterIcon = (FrescoImageWarpper) itemView.findViewById(R.id.broadcaster_icon);
        }
    }


    public DrawingGamePlayerAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * The checks run from coarse to fine: room/step/drawer, then player count and uid order, then
     * scores, then isSameInfo, then flashing. A difference found before the flashing check falls
     * through to a full rebuild. Example: stored step 2 and incoming step 3 with identical players
     * causes a rebuild. Same step and three identical players, where only the second one's
     * flashing differs, updates that ripple and returns without notifyDataSetChanged.
     */
    public void setRoomData(DrawingGameInfo data) {
        // A null snapshot is ignored, and the current list stays on screen.
        if (data == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null gameId or askedUid matches the
        // initial null fields.
        boolean notSameRoom = !TextUtils.equals(roomId, data.gameId)
                || gameState != data.step
                || !TextUtils.equals(drawerId, data.askedUid);

        if (!notSameRoom) {//同一个房间
            // A null incoming list or a change in count counts as different. The comparisons below
            // go index by index, so the same uids in a new order also count as different.
            boolean notSameInfo = data.players == null || players.size() != data.players.size();
            if (!notSameInfo) {
                for (int i = 0, size = data.players.size(); i < size; i++) {
                    if (TextUtils.equals(players.get(i).uid, data.players.get(i).uid)) {
                        continue;
                    }
                    notSameInfo = true;
                    break;
                }
            }

            if (!notSameInfo) {//看看分数是否相同
                for (int i = 0, size = data.players.size(); i < size; i++) {
                    if (players.get(i).score == data.players.get(i).score) {
                        continue;
                    }
                    notSameInfo = true;
                    break;
                }

                if (!notSameInfo) {//看看其他信息是否相同
                    for (int i = 0, size = data.players.size(); i < size; i++) {
                        // Players with matching uid and score still cause a rebuild if isSameInfo
                        // returns false.
                        if (players.get(i).isSameInfo(data.players.get(i))) {
                            continue;
                        }
                        notSameInfo = true;
                        break;
                    }

                    if (!notSameInfo) {
                        // Only flashing can differ from here on. This path avoids
                        // notifyDataSetChanged, so no row is rebound.
                        boolean needUpdateFlash = false;
                        //1. 是否需要更新闪烁状态 只有闪烁状态不同时才会更新
                        for (int i = 0, size = data.players.size(); i < size; i++) {
                            if (players.get(i).flashing == data.players.get(i).flashing) {
                                continue;
                            }
                            needUpdateFlash = true;
                            break;
                        }

                        if (needUpdateFlash) {
                            // Writes the new flags into the stored players, so rows bound later
                            // from the list show the new state.
                            for (int i = 0, size = data.players.size(); i < size; i++) {
                                players.get(i).flashing = data.players.get(i).flashing;
                            }

                            if(recyclerView != null) {
                                for (int i = 0, size = players.size(); i < size; i++) {
                                    DrawingGamePlayer item = players.get(i);
                                    if (item == null) {
                                        continue;
                                    }
                                    // Returns null for positions that are not laid out right now.
                                    // Those rows get the flag from players when they are bound.
                                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof PlayerHolder) {
                                        PlayerHolder playerHolder = (PlayerHolder) holder;
                                        // Same rule as in onBindViewHolder: a muted player never
                                        // ripples, even while flashing.
                                        if (item.flashing && !item.muted) {
                                            playerHolder.rippleView.startRipple();
                                        }
                                        else {
                                            playerHolder.rippleView.stopRipple();
                                        }
                                    }
                                }
                            }
                        }


                        if (DebugConfig.enabled) {
                            LogHelper.d("DrawingGameUtil", "DrawingGamePlayerAdapter same >>...>>> >>...>>> >>...>>> >>...>>> >>...>>> >>...>>> >>...>>>");
                        }
                        // Nothing besides flashing changed, so the list and rows stay as they are.
                        return;
                    }
                }
            }

        }

        // Full rebuild. The new keys are stored before notifyDataSetChanged, so the rebinds read
        // the current step and drawer.
        roomId = data.gameId;
        gameState = data.step;
        drawerId = data.askedUid;
        players.clear();
        for (int i = 0; i < data.players.size(); i++) {
            //复制一份玩家数据
            DrawingGamePlayer source = data.players.get(i);
            // Each entry is a new object holding the source's field values. Later flashing updates
            // therefore write into the adapter's own entries, not the caller's.
            DrawingGamePlayer player = new DrawingGamePlayer();
            player.uid = source.uid;
            player.faceUrl = source.faceUrl;
            player.nickname = source.nickname;
            player.attribute = source.attribute;
            player.detail = source.detail;
            player.muted = source.muted;
            player.score = source.score;
            player.rank = source.rank;
            player.giftIconUrl = source.giftIconUrl;
            player.giftCount = source.giftCount;
            player.extra = source.extra;
            player.flashing = source.flashing;
            players.add(player);
        }
        // Rebinds every row, including badges that depend on gameState and drawerId.
        notifyDataSetChanged();

        LogHelper.d("DrawingGameUtil", "DrawingGamePlayerAdapter setData = " + DefaultLogAdapterFactory.stringify(data.players)
                + ", notifyDataSetChanged = ");

    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips positions outside the current list.
        if (position < 0 || position > players.size() - 1) {
            return;
        }

        if (!(holder instanceof PlayerHolder)) {
            return;
        }
        PlayerHolder playerHolder = (PlayerHolder) holder;
        DrawingGamePlayer item = players.get(position);
        if (item == null) {
            return;
        }

        // An empty or null uid marks an open seat. reset() clears any ripple left on a reused
        // holder.
        if (TextUtils.isEmpty(item.uid)) {//加入图标
            playerHolder.joinIcon.setVisibility(View.VISIBLE);
            playerHolder.faceIcon.setVisibility(View.GONE);
            playerHolder.scoreText.setVisibility(View.GONE);
            playerHolder.statusIcon.setVisibility(View.GONE);
            playerHolder.broadcasterIcon.setVisibility(View.GONE);
            playerHolder.rippleView.setVisibility(View.VISIBLE);
            playerHolder.muteIconView.setVisibility(View.GONE);
            playerHolder.rippleView.reset();
        } else {//展示头像
            playerHolder.joinIcon.setVisibility(View.GONE);
            playerHolder.faceIcon.setVisibility(View.VISIBLE);
            playerHolder.faceIcon.loadImage(item.faceUrl, R.drawable.default_icon);
            playerHolder.rippleView.setVisibility(View.VISIBLE);

            // Only the first slot gets the broadcaster badge. Every other slot hides it, so a
            // reused holder loses it.
            if (position == 0) {
                playerHolder.broadcasterIcon.setVisibility(View.VISIBLE);
                playerHolder.broadcasterIcon.displayImage(BROADCASTER_ICON_PATH, 0);
            } else {
                playerHolder.broadcasterIcon.setVisibility(View.GONE);
            }

            // The ripple runs only for a flashing player who is not muted.
            if (item.flashing && !item.muted) {
                playerHolder.rippleView.startRipple();
            }
            else {
                playerHolder.rippleView.stopRipple();
            }


            if (item.muted) {
                playerHolder.muteIconView.setVisibility(View.VISIBLE);
            }
            else {
                playerHolder.muteIconView.setVisibility(View.GONE);
            }

            //这几个状态下显示分数
            if (gameState == 3
                    || gameState == 2
                    || gameState == 4
                    || gameState == 5) {
                // The score shows only for steps 2 to 5 and is hidden in any other step.
                playerHolder.scoreText.setVisibility(View.VISIBLE);
                playerHolder.scoreText.setText(item.score + "");
            } else {
                playerHolder.scoreText.setVisibility(View.GONE);
            }

            // In step 4 the drawer gets the drawing icon. In any other step the drawer gets the
            // selected icon, and everyone else gets none.
            if (gameState == 4 && TextUtils.equals(item.uid, drawerId)) {//正在绘图
                playerHolder.statusIcon.setVisibility(View.VISIBLE);
                playerHolder.statusIcon.displayImage(DRAWING_ICON_PATH, 0);
            } else if (TextUtils.equals(item.uid, drawerId)) {//绘图方
                playerHolder.statusIcon.setVisibility(View.VISIBLE);
                playerHolder.statusIcon.displayImage(SELECTED_ICON_PATH, 0);
            } else {//清空
                playerHolder.statusIcon.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on every bind, and each one captures this bind's position and
        // item. The join listener is attached even to avatar rows, where the join icon is hidden.
        playerHolder.joinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is refused if the callback reports the user has already joined. Otherwise
                // it is allowed only in steps 1 and 6, and an accepted tap reports an empty uid
                // with the slot position.
                if (playerListener != null && playerListener.isJoined()) {//已经加入
                    StringUtil.showToast(R.string.drawing_game_already_join);
                    return;
                }

                if (gameState != 1
                        && gameState != 6) {
                    //不能加入
                    StringUtil.showToast(R.string.drawing_game_can_not_join_during_game);
                    return;
                }

                //允许加入
                if (playerListener != null) {
                    playerListener.onPlayerClick("", position);
                }
            }
        });

        playerHolder.faceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListener != null) {
                    // Avatar taps pass the player's uid together with the bound position.
                    playerListener.onPlayerClick(item.uid, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_drawing_game_player_item, parent, false);
        PlayerHolder playerHolder = new PlayerHolder(view);
        return playerHolder;
    }

    /**
     * Null until setPlayerListener is called, and each click handler checks for null.
     */
    public DrawingGameCallback playerListener;

    public void setPlayerListener(DrawingGameCallback listener) {
        this.playerListener = listener;
    }
}
