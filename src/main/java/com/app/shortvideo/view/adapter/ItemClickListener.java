/*
 * Handles a tap on a song row. It either stops the row's running preview or starts a new one. To
 * start one, it creates a MediaPlayer on a worker thread and posts message 1 to the adapter's
 * playerHandler, which finishes the start on the handler's thread. All state lives in the shared
 * SongAdapter fields (playerState, currentHolder, currentView, playingPosition, canSwitch), so
 * each listener only carries the row it was built for. canSwitch is cleared while a player is
 * being created, and only playerHandler sets it back.
 */
package com.app.shortvideo.view.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.app.common.util.NetworkUtil;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.util.ClickBlocker;
import com.ralviria.recordlib.service.util.LogHelper;

import app.logging.ThreadPools;
import app.media.model.ContentItem;
import app.ui.toast.ToastUtils;

class ItemClickListener implements View.OnClickListener {
    private final SongAdapter adapter;

    private final SongAdapter.ViewHolder holder;
    private final int position;
    private final View itemView;
    private final ContentItem song;

    public ItemClickListener(SongAdapter adapter, SongAdapter.ViewHolder holder, int position, View view, ContentItem song) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        itemView = view;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if (ClickBlocker.shouldBlock()) {
            return;
        }

        Context context = adapter.mContext;
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showResource(adapter.mContext, R.string.no_net_error, Toast.LENGTH_SHORT);
            // With no network this hides the previous row's pause, use and retry views, then
            // showPlayingState shows the retry view on the tapped row. The tapped row still
            // becomes the current one.
            adapter.showNoNetworkState(adapter.currentHolder);
            adapter.showPlayingState(holder);

            adapter.playingPosition = position;
            adapter.currentHolder = holder;
            adapter.currentView = itemView;

            if (adapter.playerState != null && adapter.playerState.player != null && adapter.playerState.player.isPlaying()) {
                adapter.playerState.player.pause();
            }
            return;
        }
        // While a load is in flight, taps on the loading row are ignored, but taps on other rows
        // continue and replace it.
        if (!adapter.canSwitch && holder == adapter.currentHolder) {
            return;
        }

        holder.musicRetry.setVisibility(View.INVISIBLE);
        if (adapter.currentHolder != null) {
            adapter.currentHolder.musicRetry.setVisibility(View.INVISIBLE);
        }

        // Action 1 is reported with "local" when extraType is -2, otherwise with the sort order as
        // text, e.g. sortOrder 7 gives "7".
        adapter.reportAction(1,
                adapter.musicInfo.extraType == -2 ? "local" : song.sortOrder + "");

        // 如果点击的是正在播放的歌曲,则停止播放
        if (position == adapter.playingPosition && adapter.playerState != null && adapter.playerState.player != null
                && adapter.playerState.player.isPlaying()) {
            // Second tap on the playing row: release its player, hide its controls and clear
            // playingPosition and currentView, so getView stops returning the stored view.
            adapter.releasePlayer(adapter.playerState);
            adapter.showNoNetworkState(holder);
            adapter.playingPosition = -1;
            adapter.currentView = null;
            // notify the holder that this player is stopped
            if (adapter.listener != null) {
                adapter.listener.onPlayerStopped(holder);
            }
            return;
        }

        // 当前holder不是选择的Holder,所以销毁当前的mediaplayer,并且新建一个
        if (null != adapter.playerState) {
            // Any previous player is stopped and released before a fresh PlayerState is installed
            // for this row.
            adapter.releasePlayer(adapter.playerState);
        }

        // Each tap gets its own PlayerState bound to the tapped holder; playerHandler reads the
        // holder from the adapter's state to stop this row's loading animation.
        final SongAdapter.PlayerState state = new SongAdapter.PlayerState();
        adapter.playerState = state;
        state.holder = holder;

        if (null != adapter.currentHolder) {
            // 隐藏当前holder上的暂停图标和加载动画
            adapter.showNoNetworkState(adapter.currentHolder);
            adapter.currentHolder.musicLoading.setVisibility(View.INVISIBLE);
            adapter.currentHolder.musicRotate.clearAnimation();
        }
        if (adapter.listener != null) {
            // The previous holder passed here is null on the first tap.
            adapter.listener.onHolderSwitched(holder, adapter.currentHolder);
        }

        // 重新new一个mediaplayer
        if (adapter.playerState.player == null) {
            // Stays false until playerHandler handles message 1.
            adapter.canSwitch = false;
            ThreadPools.startThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The source is imageUri when set, otherwise subtitle parsed as a URI, or
                        // uniqueKey when subtitle is empty. MediaPlayer.create prepares
                        // synchronously, which is why it runs off the tapping thread.
                        adapter.playerState.player = MediaPlayer.create(adapter.mContext,
                                song.imageUri == null ? Uri.parse(TextUtils.isEmpty(song.subtitle) ? song.uniqueKey : song.subtitle) : song.imageUri);
                        // If the adapter's current state was marked released meanwhile, this tap's
                        // state is released at once; otherwise message 1 hands it to
                        // playerHandler.
                        if (adapter.playerState != null && adapter.playerState.released) {
                            // 播放状态已被切换,直接释放掉
                            adapter.releasePlayer(state);
                        } else if (null != adapter.playerState && null != adapter.playerState.player) {
                            Message message = adapter.playerHandler.obtainMessage(1);
                            message.obj = state;
                            adapter.playerHandler.sendMessage(message);
                        }
                    } catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                        LogHelper.d("SongAdapter", e.toString());
                    }
                }
            }, "SongAdapter_mMediaPlayer", 0);

            // 显示加载动画
            holder.musicLoading.setVisibility(View.VISIBLE);
            // Spins the loading icon about its centre once every 2 seconds, repeating until
            // playerHandler clears the animation.
            RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(2000L);
            animation.setFillAfter(true);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            holder.musicRotate.startAnimation(animation);

            // These are set only after the old row was cleaned up above, because the cleanup calls
            // used currentHolder as the previous row.
            adapter.currentHolder = holder;
            adapter.playingPosition = position;
            adapter.currentView = itemView;
        }
    }
}
