/*
 * Shows and controls playback of one track: loadMusic fills in the name, elapsed and total time,
 * seek bar and play/pause icon from a MusicBean, and onProgressChanged advances the elapsed time
 * and seek bar as the player reports progress. User actions, namely play/pause taps, seek releases
 * and volume changes, go to a PlayViewClickCallBack given through setPlayViewClickCallBack and are
 * ignored until one is set. A pop-up volume panel is toggled by the volume button and hidden on
 * most other interactions and on attach and detach. Every constructor runs initView, which finds
 * the child views that the other methods use.
 */
package com.app.live.livemusic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.live.view.VerticalSeekBar;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;

/**
 * 在线状态下播放音乐的控制器
 */
public class MusicPlayerView extends ConstraintLayout implements LiveMusicManager.MusicProgressChangeCallBack {
    /**
     * 音量按钮
     */
    private LowMemImageView mMusicVolumeBT;
    /**
     * 音量layout
     */
    private FrameLayout mMusicVolumeLayout;
    /**
     * 进度条
     */
    private SeekBar mMusicSeekBar;
    /**
     * 音量seekbar
     */
    private VerticalSeekBar mMusicVolumeSeekBar;
    /**
     * Receives user actions; null until setPlayViewClickCallBack is called, and every use checks
     * it for null.
     */
    private PlayViewClickCallBack playViewClickCallBack;
    /**
     * 是否显示音量界面
     */
    private boolean isShowVolume = false;
    /**
     * 音乐名称
     */
    private TextView mMusicNameTv;
    /**
     * 播放中时间
     */
    private TextView mCurTimeTv;
    /**
     * 总时间
     */
    private TextView mTotalTimeTv;
    /**
     * 播放状态
     */
    private LowMemImageView mPlayerStateImg;

    public MusicPlayerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fra_live_music_palyer_layout, this);
        mPlayerStateImg = findViewById(R.id.musicplayer_state_img);
        mMusicNameTv = findViewById(R.id.music_name_tv);
        mCurTimeTv = findViewById(R.id.music_cur_time);
        mTotalTimeTv = findViewById(R.id.music_total_time);
        mMusicVolumeBT = findViewById(R.id.music_voice_tv);
        mMusicSeekBar = findViewById(R.id.music_progress);
        // A tap on the player body, outside any child that handles its own clicks, hides the
        // volume panel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideVolumeView(false);
            }
        });

        mMusicVolumeLayout = findViewById(R.id.voice_layout);
        mMusicVolumeSeekBar = findViewById(R.id.voice_bar);
        mMusicVolumeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideVolumeView(!isShowVolume);
            }
        });
        // The panel starts hidden, matching the initial false of isShowVolume.
        mMusicVolumeLayout.setVisibility(GONE);
        // Volume runs from 0 to 100, and the callback receives this value unchanged.
        mMusicVolumeSeekBar.setMax(100);
        mMusicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is reported once, when the finger lifts, not on every step of the drag; a
                // final value of 0 switches the button to the mute icon.
                if (playViewClickCallBack != null) {
                    playViewClickCallBack.onMusicVolumeChange(seekBar.getProgress());
                }
                if (seekBar.getProgress() <= 0) {
                    mMusicVolumeBT.setImageResource(R.drawable.live_music_voice_mute);
                } else {
                    mMusicVolumeBT.setImageResource(R.drawable.live_music_voice_volume);
                }
            }
        });
        mPlayerStateImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon stands for the playing state: the pause icon is shown while playing, so
                // a tap on it pauses and swaps in the play icon, and a tap on the play icon does
                // the reverse.
                if (mPlayerStateImg.getmSrcResId() == R.drawable.music_player_state_pause) {
                    onPauseMusic();
                    mPlayerStateImg.setImageResource(R.drawable.music_player_state_play);
                } else {
                    onStartMusic();
                    mPlayerStateImg.setImageResource(R.drawable.music_player_state_pause);
                }
            }
        });
        mMusicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is sent once, on release, as a seek bar value in milliseconds, because
                // loadMusic sets the bar's max to the track duration.
                showOrHideVolumeView(false);
                if (playViewClickCallBack != null) {
                    playViewClickCallBack.onProgressChange(seekBar.getProgress());
                }
            }
        });
    }


    /**
     * 加载音乐
     */
    public void loadMusic(MusicBean musicBean) {
        if (musicBean == null) {
            return;
        }
        String name = LiveMusicUtil.getRightMusicName(musicBean.getTitle());
        mMusicNameTv.setText(name);
        mCurTimeTv.setText("" + LiveMusicUtil.getMinuteAndSForMS((long) musicBean.getCurDuration()));
        // Seek bar units are milliseconds, with curDuration as progress and duration as max; a
        // 180000 ms track that is half played has progress 90000.
        mMusicSeekBar.setProgress(musicBean.getCurDuration());
        mTotalTimeTv.setText("" + LiveMusicUtil.getMinuteAndSForMS((long) musicBean.getDuration()));
        mMusicSeekBar.setMax(musicBean.getDuration());
        // The pause icon set here while playing is the state that the click handler on
        // mPlayerStateImg reads back.
        mPlayerStateImg.setImageResource(musicBean.isMusicIng() ? R.drawable.music_player_state_pause : R.drawable.music_player_state_play);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hidden on attach and on detach, so the panel is closed whenever the view is shown again.
        showOrHideVolumeView(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showOrHideVolumeView(false);
    }

    @Override
    public void onDeleteMusic(MusicBean deleteMusicBean) {

    }

    /**
     * 暂停音乐
     */
    public void onPauseMusic() {
        // Pausing, like starting, closes the volume panel before the callback is told.
        showOrHideVolumeView(false);
        if (playViewClickCallBack != null) {
            playViewClickCallBack.pauseMusic();
        }
    }

    @Override
    public void onMusicChanged(MusicBean musicBean) {

    }

    @Override
    public void onProgressChanged(long currentProgressMS) {
        // The millisecond value is narrowed to int for the seek bar and also formatted as text, so
        // 65000 ms shows as "01:06".
        setMusicProgress((int) currentProgressMS);
        mCurTimeTv.setText(LiveMusicUtil.getMinuteAndSForMS(currentProgressMS) + "");
    }

    @Override
    public void onStartMusic(MusicBean musicBean) {

    }

    /**
     * 开始音乐
     */
    public void onStartMusic() {
        showOrHideVolumeView(false);
        if (playViewClickCallBack != null) {
            playViewClickCallBack.startMusic();
        }
    }

    /**
     * 设置音乐进度
     */
    public void setMusicProgress(int progress) {
        if (mMusicSeekBar != null) {
            mMusicSeekBar.setProgress(progress);
        }
    }

    /**
     * 设置音量
     */
    public void setMusicVolume(int volume) {
        // Sets the volume bar and icon from code; unlike the drag handler it does not notify the
        // callback, so a value set here is not sent back out.
        if (mMusicVolumeSeekBar != null) {
            mMusicVolumeSeekBar.setProgress(volume);
        }
        if (volume <= 0) {
            mMusicVolumeBT.setImageResource(R.drawable.live_music_voice_mute);
        } else {
            mMusicVolumeBT.setImageResource(R.drawable.live_music_voice_volume);
        }
    }

    public void setPlayViewClickCallBack(PlayViewClickCallBack callBack) {
        playViewClickCallBack = callBack;
    }

    /**
     * 显示音量界面
     */
    public void showOrHideVolumeView(boolean show) {
        // The flag is stored before the null check, so the toggle state stays correct even when no
        // volume layout was found.
        isShowVolume = show;
        if (mMusicVolumeLayout != null) {
            mMusicVolumeLayout.setVisibility(isShowVolume ? VISIBLE : GONE);
        }
    }

    /**
     * Every constructor form inflates the same layout through initView, so players created in code
     * and inflated from XML behave alike.
     */
    public MusicPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MusicPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public interface PlayViewClickCallBack {
        /**
         * 暂停音乐
         */
        void pauseMusic();

        /**
         * 播放音乐
         */
        void startMusic();

        /**
         * 修改音量
         */
        void onMusicVolumeChange(int progress);

        /**
         * 修改当前音乐进度
         */
        void onProgressChange(long progress);
    }
}
