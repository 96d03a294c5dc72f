/*
 * Backs a list of background-music choices drawn from the BgmManager's track list, with a leading
 * no-music row when the source type is 1. The row listeners in this package change the adapter's
 * public fields directly. playerState holds the one live preview player; currentHolder,
 * currentView and playingPosition track the previewed row; canSwitch and playPending coordinate
 * with playerHandler, which finishes a preview after a worker thread has created the player.
 * stopPlayback or resetState frees the player, and resetState also clears the row tracking and
 * redraws.
 */
package com.app.shortvideo.view.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.common.util.NetworkUtil;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;
import com.app.live.activity.fragment.SongSelectFra;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.io.Serializable;
import java.util.List;

import app.audio.BgmManager;
import app.media.model.ContentItem;
import app.resources.ResourceProvider;

public class SongAdapter extends BaseAdapter {
    public Handler handler;
    public Context mContext;

    /**
     * False while a player is being created for currentHolder; ItemClickListener ignores taps on
     * that row until playerHandler sets it back.
     */
    public boolean canSwitch = true;
    /**
     * 记录选中列表中的音乐
     */
    public int playingPosition = -1;
    /**
     * Holds the sortOrder of the track matching musicInfo.extraType, not a list index, or -1;
     * getView compares it with each song's sortOrder.
     */
    public int selectedPosition = -1;
    // 一个SongHolder 对应一个Song列表中的一个item
    public ViewHolder currentHolder;
    /**
     * The inflated view of the previewed row; getView returns it as-is for playingPosition, so the
     * live holder and its animation survive list refreshes.
     */
    public View currentView;
    /**
     * Copied from info.source. 1 adds the no-music row and makes reportAction treat the context as
     * the recorder; 2 treats it as the editor; 3 shows sourceUrl as plain text and skips the
     * author spans.
     */
    public int sourceType;

    public BgmManager repository;
    public BgmManager.TrackActionListener repoListener;

    public SongSelectFra.MusicInfo musicInfo;

    public SongAdapter(Context context, Handler handler, BgmManager repository,
            BgmManager.TrackActionListener repoListener, SongSelectFra.MusicInfo info) {
        mContext = context;
        this.handler = handler;
        this.repository = repository;
        this.repoListener = repoListener;

        // Keeps a reference to the repository's list, not a copy.
        songs = this.repository.tracks;

        musicInfo = info;
        // Must run after songs and musicInfo are assigned, since it reads both.
        updateSelectedPosition();

        sourceType = info.source;
    }

    public List<ContentItem> songs;

    /**
     * Set by stopPlayback; while true, playerHandler will not start a newly created player.
     * resetState clears it.
     */
    public boolean released;

    /**
     * One preview attempt: its player, whether it was released (checked by the worker thread and
     * by playerHandler), whether it was started, and the row it belongs to.
     */
    public static class PlayerState {
        public MediaPlayer player;
        public boolean released;
        public boolean playing;
        public ViewHolder holder;
    }

    public PlayerState playerState;

    public interface MusicPlaybackListener {
        void onHolderSwitched(ViewHolder curHolder, ViewHolder preHolder);

        void onPlayerReady(ViewHolder holder, PlayerState state);

        void onPlayerStopped(ViewHolder holder);
    }

    public MusicPlaybackListener listener;

    /**
     * When true, playerHandler readies the player without starting it; the flag is cleared after
     * each ready message.
     */
    public boolean playPending;

    /**
     * Bound to the Looper of the thread that constructs the adapter, so message 1 posted by the
     * worker thread is handled there.
     */
    public Handler playerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Works on the adapter's current state; if stopPlayback has set it to null, the
                // message is dropped.
                final PlayerState state = playerState;
                if (state == null) {
                    return;
                }
                final ViewHolder holder = state.holder;
                holder.musicLoading.setVisibility(View.INVISIBLE);
                holder.musicRotate.clearAnimation();
                // Loading has ended either way, so rows can be switched again.
                canSwitch = true;
                // Starts only if neither the adapter nor this state was released; otherwise a
                // player that exists is released.
                if (state.player != null && !released && !state.released) {
                    state.player.setLooping(true);
                    playerState.playing = true;
                    if (!playPending) {
                        playerState.player.start();
                    }
                    playPending = false;
                    if (listener != null) {
                        listener.onPlayerReady(holder, playerState);
                    }
                    showPlayingState(holder);
                } else if (state.player != null) {
                    releasePlayer(state);
                }
            }
        }
    };

    /**
     * 设置选中的歌曲
     *
     * @param song
     */
    public static void selectSong(SongAdapter adapter, ContentItem song) {
        // Hands the chosen track to the repository listener, then reports action 2 with "local"
        // for extraType -2 or the sort order otherwise.
        if (null != adapter.repoListener) {
            adapter.repoListener.onTrackPlayed(song);
        }

        adapter.reportAction(2,
                adapter.musicInfo.extraType == -2 ? "local" : song.sortOrder + "");
    }

    /**
     * Scans every song, and the last one whose sortOrder equals extraType wins; with no match,
     * selectedPosition is left as it was. E.g. extraType 4 and a song with sortOrder 4 give 4.
     */
    public void updateSelectedPosition() {
        for (ContentItem item : songs) {
            if (item.sortOrder == musicInfo.extraType) {
                selectedPosition = item.sortOrder;
            }
        }
    }

    public MediaPlayer getPlayer() {
        return playerState == null ? null : playerState.player;
    }

    /**
     * Returns "title-author" from the current row's text views, or an empty string before any row
     * was tapped.
     */
    public String getSongTitle() {
        String musicTitle = "";
        if (currentHolder != null) {
            musicTitle = currentHolder.name.getText() + "-" + currentHolder.author.getText();
        }
        return musicTitle;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0, the no-music row, occurs only at position 0 with sourceType 1; every other
        // position is a song row.
        if (position == 0 && sourceType == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        if (position == playingPosition && currentView != null) {
            return currentView;
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
        case 0:
            // 选择不使用音乐
            view = LayoutInflater.from(mContext).inflate(R.layout.card_video_bgm_no_music, null);
            // The check mark shows only when selectedPosition is -1 and hasBgm is false; it is
            // hidden when another track is selected or when background music is set.
            if (selectedPosition == -1) {
                if (musicInfo.hasBgm) {
                    View selectedResource = view.findViewById(R.id.select_music);
                    selectedResource.setVisibility(View.GONE);
                }
            } else {
                View selectedResource = view.findViewById(R.id.select_music);
                selectedResource.setVisibility(View.GONE);
            }
            view.setOnClickListener(new NoMusicClickListener(this));
            break;
        case 1:
            // 音乐播放界面
            view = LayoutInflater.from(mContext).inflate(R.layout.card_video_bgm, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);

            final ContentItem song = songs.get(position);
            /**
             * 填充歌曲信息
             */
            if (TextUtils.isEmpty(song.title)) {
                holder.name.setText(ResourceProvider.getInstance().getString(R.string.short_video_unknown_music));
            } else {
                holder.name.setText(song.title);
            }

            if (TextUtils.isEmpty(song.summary)) {
                holder.author.setText(ResourceProvider.getInstance().getString(R.string.short_video_unknown_author));
            } else {
                holder.author.setText(song.summary);
            }

            // Source 3 shows sourceUrl verbatim as the duration text.
            if (sourceType == 3) {
                holder.duration.setText(song.sourceUrl);
                holder.cover.setImageResource(R.drawable.logo);
                holder.cover.displayImage(song.thumbnailUrl, R.drawable.logo, null);
            } else {
                int duration = 0;
                holder.cover.displayImage(song.thumbnailUrl, R.drawable.logo, null);
                // sourceUrl holds seconds and any fraction is dropped, e.g. "7.5" shows "00:07"
                // and "42" shows "00:42". Text that is not a whole number makes parseInt throw.
                if (!TextUtils.isEmpty(song.sourceUrl) && song.sourceUrl.contains(".")) {
                    duration = Integer.parseInt(song.sourceUrl.substring(0, song.sourceUrl.indexOf(".")));
                } else {
                    duration = Integer.parseInt(song.sourceUrl);
                }
                if (duration < 10)
                    holder.duration.setText("00:0" + duration);
                else
                    holder.duration.setText("00:" + duration);
            }

            // A rebuilt row at the previewed position shows its pause and use controls; other rows
            // have them hidden.
            if (position == playingPosition) {
                showPlayingState(holder);
            } else {
                showNoNetworkState(holder);
            }
            // selectedPosition is a sortOrder, so the check mark stays only on the track with the
            // matching sortOrder.
            if (selectedPosition != song.sortOrder) {
                holder.selectViwe.setVisibility(View.GONE);
            }
            View.OnClickListener clickListener = new ItemClickListener(this, holder, position, view, song);
            if (sourceType != 3) {
                // The first three characters of the author text open the author page, and
                // characters from index 4 on act like tapping the row; index 3 does nothing. E.g.
                // "ABCDEFG" links "ABC" to the author and "EFG" to playback.
                SpannableString authorSpan = new SpannableString(song.summary);
                authorSpan.setSpan(new ClickSpan(new AuthorClickListener(this, song)), 0,
                        song.summary.length() > 3 ? 3 : song.summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (song.summary.length() > 4) {
                    authorSpan.setSpan(new ClickSpan(clickListener), 4, song.summary.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.author.setText(authorSpan);
                // LinkMovementMethod is what lets the spans receive taps.
                holder.author.setMovementMethod(LinkMovementMethod.getInstance());
            }
            view.findViewById(R.id.music_item).setOnClickListener(clickListener);
            holder.useButton.setOnClickListener(new UseButtonClickListener(this, song, holder));
            break;
        default:
            break;
        }
        return view;
    }

    /**
     * Forwards span taps to an ordinary click listener; updateDrawState is empty, so the text is
     * not recoloured or underlined as a link.
     */
    public static class ClickSpan extends ClickableSpan {
        public final View.OnClickListener clickListener;

        public ClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }
    }

    /**
     * Looks up each view of a card_video_bgm row once; getView stores the holder as the row's tag,
     * and ItemClickListener puts it in PlayerState.
     */
    public static class ViewHolder implements Serializable {
        public LMCommonImageView cover;
        public TextView name;
        public TextView author;
        public TextView duration;
        public TextView useButton;
        public LMCommonImageView selectViwe;
        public FrameLayout musicPause;
        public FrameLayout musicLoading;
        public BaseImageView musicRotate;
        public FrameLayout musicRetry;

        public FrameLayout tailor;

        public ViewHolder(View v) {
            cover = (LMCommonImageView) v.findViewById(R.id.music_cover);
            name = (TextView) v.findViewById(R.id.name);
            author = (TextView) v.findViewById(R.id.author);
            duration = (TextView) v.findViewById(R.id.duration);
            useButton = (TextView) v.findViewById(R.id.music_user_button);
            selectViwe = (LMCommonImageView) v.findViewById(R.id.select_music);
            musicPause = (FrameLayout) v.findViewById(R.id.music_pause);
            musicLoading = (FrameLayout) v.findViewById(R.id.music_loading);
            musicRotate = (BaseImageView) v.findViewById(R.id.music_loading_rotate);
            musicRetry = (FrameLayout) v.findViewById(R.id.music_retry);
            tailor = (FrameLayout) v.findViewById(R.id.tailor_container);
        }
    }

    /**
     * Pauses a started preview. playPending ends false if audio was playing, and true if it was
     * not or if no player exists yet, so a player still loading will not be started by
     * playerHandler.
     */
    public void pausePlayback() {
        if (playerState != null) {
            if (playerState.player != null && playerState.playing) {
                if (playerState.player.isPlaying()) {
                    playPending = false;
                } else {
                    playPending = true;
                }
                playerState.player.pause();
            } else {
                playPending = true;
            }
        }
    }

    /**
     * With a player, it releases it and drops the state; while a player is still being created, it
     * only marks the state released so the worker thread or playerHandler frees the player later.
     * Either way the adapter is marked released.
     */
    public void stopPlayback() {
        if (playerState != null) {
            if (playerState.player != null) {
                releasePlayer(playerState);
                playerState = null;
            } else {
                playerState.released = true;
            }

        }
        released = true;
    }

    /**
     * 释放原来的mediaplayer
     */
    public final synchronized boolean releasePlayer(PlayerState state) {
        // Synchronized because both the worker thread and the handler's thread call it. A second
        // call finds player null and only sets released again; the result is always true.
        if (state.player != null) {
            state.player.stop();
            state.player.release();
            state.player = null;
            state.playing = false;
        }
        state.released = true;
        return true;
    }

    public void resetState() {
        // stopPlayback sets released, which is cleared right after so new previews can start;
        // playingPosition is reset before the redraw so getView no longer returns currentView.
        stopPlayback();
        released = false;
        playingPosition = -1;
        currentHolder = null;
        notifyDataSetChanged();
        currentView = null;
    }

    /**
     * Online it shows the pause overlay and use button and hides the check mark; offline it only
     * shows the retry overlay.
     */
    public final void showPlayingState(ViewHolder holder) {
        if (NetworkUtil.isNetworkConnected()) {
            holder.musicPause.setVisibility(View.VISIBLE);
            holder.useButton.setVisibility(View.VISIBLE);
            holder.selectViwe.setVisibility(View.GONE);
        } else {
            holder.musicRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides a row's pause overlay and use button whether online or not; offline it also hides the
     * retry overlay and requests a new layout.
     */
    public final void showNoNetworkState(ViewHolder holder) {
        // 如果当前为null则说明还没进行过播放
        if (holder == null) {
            return;
        }

        if (NetworkUtil.isNetworkConnected()) {
            holder.musicPause.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.GONE);
            if (playingPosition != -1) {
                int sortOrder = songs.get(playingPosition).sortOrder;
            }
        } else {
            holder.musicPause.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.GONE);
            holder.musicRetry.setVisibility(View.GONE);
            holder.musicRetry.forceLayout();
        }
    }

    public void reportAction(int action, String bgm) {
        // source is 1 or 2 from the host activity's type when sourceType is 2 or 1, else -1. The
        // cast throws ClassCastException if mContext is not that activity.
        int source = -1;
        if (sourceType == 2) {
            VideoEditActivity activity = (VideoEditActivity) mContext;
            source = activity.videoType == 1 ? 1 : 2;
        } else if (sourceType == 1) {
            ShortVideoRecorderActivity activity = (ShortVideoRecorderActivity) mContext;
            source = activity.paramType == 1 ? 1 : 2;
        }

        ContentValues v = new ContentValues();
        // Null or empty bgm becomes "", and every '&' becomes '_', e.g. "a&b" gives "a_b".
        if (TextUtils.isEmpty(bgm)) {
            bgm = "";
        }
        if (!TextUtils.isEmpty(bgm)) {
            bgm = bgm.replace("&", "_");
        }
        v.put("bgm", bgm);
        v.put("source", source);
        v.put("bsource", sourceType);
        v.put("action", action);
    }
}
