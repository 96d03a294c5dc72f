/*
 * Plays the user's favourite local MP3 files as background music through a CommonIMLive engine.
 * The constructor loads the favourites list and repeat mode from AppConfig, and both are written
 * back when they change. startPlay succeeds only after setCommonIMLive and setLiveMusicCallBack
 * have been called and the engine is working. Playback advances in nextMusic, which runs when the
 * engine reports a finished track or a song is deleted. startPlay removes files that fail
 * validation, which in turn advances again. Registered MusicProgressChangeCallBack listeners hear
 * about progress, track changes, starts and deletions.
 */
package com.app.live.livemusic;

import app.params.ParamEncoder;

import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config4.AppConfig;

import app.common.helper.AppHelper;

public class LiveMusicManager implements CommonIMLive.LiveBackMusicCallBack {
    /**
     * 开始播放 播放成功
     */
    public static final int START_PLAY_SUCCESS = 0;
    /**
     * 开始播放 播放文件对象为空
     */
    public static final int START_PLAY_ERROR_BEAN = -10;
    /**
     * 开始播放 播放文件不存在
     */
    public static final int START_PLAY_ERROR_NOFILE = -20;
    /**
     * 开始播放 因为其它原因出错
     */
    public static final int START_PLAY_ERROR_OTHER = -30;

    /**
     * 播放模式 单曲循环
     */
    public static final int REPEAT_MODE_SINGLE = 1;
    /**
     * 播放模式 顺序循环
     */
    public static final int REPEAT_MODE_LOOP = 2;
    /**
     * 播放模式 随机播放
     */
    public static final int REPEAT_MODE_RANDOM = 3;


    /**
     * startPlay pushes audio only while this is set. Its stopLiveMusic is called when startPlay
     * gets a null bean past validation.
     */
    private LiveMusicUtil.LiveMusicCallBack liveMusicCallBack;

    /**
     * Set true on a successful start and on each progress report. Set false when a start begins
     * and on pause.
     */
    private boolean isPlaying = false;

    private ArrayList<MusicBean> mFavoriteMusicLists = new ArrayList<>();

    /**
     * 当前播放的MusicBean
     */
    private MusicBean curPlayBean = null;

    /**
     * Index of the last song started successfully, or -1 before the first success. nextMusic falls
     * back to it when its pick is no longer in the list.
     */
    private int playIndex = -1;

    /**
     * 播放模式
     */
    private int repeatMode = REPEAT_MODE_LOOP;

    /**
     * Engine that actually pushes the music. Most calls do nothing unless it is set and
     * isWorking() returns true.
     */
    private CommonIMLive commonIMLive;
    private ArrayList<MusicProgressChangeCallBack> musicProgressChangeCallBackList = new ArrayList<>();

    /**
     * Reads favourites stored as a JSON array of JSON-object strings, the format the picker
     * fragment writes. A JSONException stops parsing and keeps the songs already added.
     */
    public LiveMusicManager() {
        String musicList = AppConfig.getInstance().getString("config_music_list", "");
        try {
            JSONArray jsonArray = new JSONArray(musicList);
            for (int i = 0; i < jsonArray.length(); i++) {
                mFavoriteMusicLists.add(new MusicBean(new JSONObject(jsonArray.optString(i))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The repeat mode defaults to loop when none has been saved.
        repeatMode = AppHelper.getIntSetting(AppConfig.getInstance().cache, "config_music_mode", REPEAT_MODE_LOOP);
    }

    public void addMusicProgressChangeCallBack(MusicProgressChangeCallBack progressChangeCallBack) {
        musicProgressChangeCallBackList.add(progressChangeCallBack);
    }

    /**
     * Returns -1 for a null bean, -2 for an empty path, -3 when the path does not end in ".mp3"
     * (checked case-insensitively, so "SONG.MP3" passes), -4 when no file exists at the path, and
     * 0 when the song is playable.
     */
    private int checkMusicFile(MusicBean musicBean) {
        if (null == musicBean)
            return -1;
        else if (ParamEncoder.isEmpty(musicBean.getDataPath()))
            return -2;
        else if (!musicBean.getDataPath().toLowerCase().endsWith(".mp3"))
            return -3;
        else {
            File musicFile = new File(musicBean.getDataPath());
            if (musicFile.exists())
                return 0;

            return -4;
        }
    }

    /**
     * 从收藏列表删除音乐
     *
     * @param musicBean 音乐bean
     */
    public void deleteFavoriteMusic(MusicBean musicBean) {
        if (null == musicBean) {
            return;
        }
        // Removal goes by equality. Listeners then receive curPlayBean; during startPlay's cleanup
        // this is the song just removed.
        mFavoriteMusicLists.remove(musicBean);
        for (MusicProgressChangeCallBack progressChangeCallBack : musicProgressChangeCallBackList) {
            progressChangeCallBack.onDeleteMusic(curPlayBean);
        }
        // With an empty list this stops the music; otherwise it starts another song. If that song
        // is also invalid, startPlay deletes it too, repeating until a playable song is found or
        // the list is empty.
        nextMusic();
        // Rewrites the stored list in the format the constructor reads.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mFavoriteMusicLists.size(); i++) {
            jsonArray.put(mFavoriteMusicLists.get(i).toString());
        }
        log("deleteFavoriteMusic ： ( " + jsonArray.toString() + " )");
        AppConfig.getInstance().putString("config_music_list", jsonArray.toString());
    }

    /**
     * 获取当前播放的音乐MusicBean
     */
    public MusicBean getCurPlayBean() {
        return curPlayBean;
    }

    /**
     * 获取收藏的音乐列表
     */
    public ArrayList<MusicBean> getFavoriteMusicLists() {
        // Returns the live list, so callers see later changes, and edits they make change what
        // nextMusic picks.
        return mFavoriteMusicLists;
    }

    /**
     * 获取音乐音量
     *
     * @return 音量大小
     */
    public int getMusicVolume() {
        if (commonIMLive != null && commonIMLive.isWorking()) {
            return commonIMLive.getLiveMusicVolume();
        }
        // Returns 50 when there is no working engine to ask.
        return 50;

    }

    /**
     * 获取音乐的播放模式
     */
    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * 是否正在播放音乐
     *
     * @return boolean
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onFinishLiveMusic() {
        nextMusic();
    }

    @Override
    public void onMusicProgress(long curTs) {
        // A progress report means the engine is playing, so the flag is set here too.
        isPlaying = true;
        if (curPlayBean != null) {
            // Stores the position in the bean, narrowed to int.
            curPlayBean.setCurDuration((int) curTs);
        }
        if (musicProgressChangeCallBackList.size() > 0) {
            for (MusicProgressChangeCallBack progressChangeCallBack : musicProgressChangeCallBackList) {
                progressChangeCallBack.onProgressChanged(curTs);
            }
        }
    }

    /**
     * Forwards a seek to the engine. Without a working engine the request is dropped.
     */
    public void onProgressChange(long curTs) {
        if (commonIMLive != null && commonIMLive.isWorking()) {
            commonIMLive.setPushLiveMusicCurTS(curTs);
        }
    }

    /**
     * 播放下一首音乐
     */
    private void nextMusic() {
        if (mFavoriteMusicLists.size() <= 0) {
            stopPushLiveMusic();
            return;
        }
        MusicBean musicBean = null;

        // With no current song and more than one favourite, playback starts from the head. With
        // one favourite and no current song the switch runs instead: loop mode picks that song,
        // while single mode leaves null and returns without playing.
        if (curPlayBean == null && mFavoriteMusicLists.size() > 1) {
            musicBean = mFavoriteMusicLists.get(0);
        } else {
            switch (repeatMode) {
                case REPEAT_MODE_SINGLE:
                    musicBean = curPlayBean;
                    break;
                case REPEAT_MODE_LOOP:
                    // With [A,B,C] and C current (index 2 equals size-1), the pick wraps to A;
                    // with B current it picks C. A current song missing from the list gives index
                    // -1, so the pick is the first song.
                    int nowPos = mFavoriteMusicLists.indexOf(curPlayBean);
                    if (mFavoriteMusicLists.size() == 1) {
                        musicBean = mFavoriteMusicLists.get(0);
                    } else if (nowPos == mFavoriteMusicLists.size() - 1) {
                        musicBean = mFavoriteMusicLists.get(0);
                    } else {
                        musicBean = mFavoriteMusicLists.get(nowPos + 1);
                    }
                    break;
                case REPEAT_MODE_RANDOM:
                    Random random = new Random();
                    // A new Random picks any index, which may be the current song again.
                    musicBean = mFavoriteMusicLists.get(random.nextInt(mFavoriteMusicLists.size()));
                    break;
            }
        }
        if (musicBean == null) {
            return;
        }
        // The pick can be missing from the list, for example in single mode after the current song
        // was deleted. Then playIndex is used if it is still in range, otherwise index 0. Example:
        // with [A,B,C] and B at playIndex 1 deleted, index 1 now holds C, so C plays.
        if (!mFavoriteMusicLists.contains(musicBean)) {
            if (mFavoriteMusicLists.size() <= 0)
                return;

            if (mFavoriteMusicLists.size() <= playIndex) {
                musicBean = mFavoriteMusicLists.get(0);
            } else if (playIndex >= 0) {
                musicBean = mFavoriteMusicLists.get(playIndex);
            } else {
                musicBean = mFavoriteMusicLists.get(0);
            }
        }
        startPlay(musicBean);
        // Listeners are told of the new song whatever startPlay returned.
        for (MusicProgressChangeCallBack progressChangeCallBack : musicProgressChangeCallBackList) {
            progressChangeCallBack.onMusicChanged(musicBean);
        }
    }

    /**
     * 暂停播放
     */
    public void pauseMusic() {
        if (curPlayBean == null)
            return;
        // The pause and its state changes happen only while the engine is working.
        if (commonIMLive != null && commonIMLive.isWorking()) {
            commonIMLive.pausePushLiveMusic();
            curPlayBean.setMusicIng(false);
            isPlaying = false;
        }
    }

    public void removeMusicProgressChageCallBack(MusicProgressChangeCallBack progressChageCallBack) {
        musicProgressChangeCallBackList.remove(progressChageCallBack);
    }

    /**
     * 继续播放
     */
    public void resumePushLiveMusic() {
        if (curPlayBean == null)
            return;
        // Resuming and marking the bean happen only while the engine is working.
        if (commonIMLive != null && commonIMLive.isWorking()) {
            commonIMLive.resumePushLiveMusic();
            curPlayBean.setMusicIng(true);
            isPlaying = false;
        }
    }

    public void setCommonIMLive(CommonIMLive commonIMLive) {
        this.commonIMLive = commonIMLive;
    }

    /**
     * Copies into the existing list rather than replacing it, so a list obtained earlier from
     * getFavoriteMusicLists stays current. It is not saved to AppConfig here.
     */
    public void setFavoriteMusicLists(ArrayList<MusicBean> favoriteMusicLists) {
        mFavoriteMusicLists.clear();
        mFavoriteMusicLists.addAll(favoriteMusicLists);
    }

    public void setLiveMusicCallBack(LiveMusicUtil.LiveMusicCallBack liveMusicCallBack) {
        this.liveMusicCallBack = liveMusicCallBack;
    }

    /**
     * 设置音乐音量
     *
     * @param musicVolume 音量大小
     */
    public void setMusicVolume(int musicVolume) {
        if (commonIMLive != null && commonIMLive.isWorking()) {
            commonIMLive.setLiveMusicVolume(musicVolume);
        }
    }

    /**
     * 设置播放模式
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        AppConfig.getInstance();
        // Saved under the key the constructor reads back.
        AppHelper.saveIntSetting("config_music_mode", repeatMode);

    }

    /**
     * 开始播放音乐
     *
     * @param musicBean 音乐信息
     */
    public int startPlay(MusicBean musicBean) {
        // curPlayBean is set before validation, so on failure deleteFavoriteMusic reports this
        // bean to listeners.
        curPlayBean = musicBean;
        int isRight = checkMusicFile(musicBean);
        isPlaying = false;
        log("startPlay: isright--> " + isRight);
        // Any invalid song, including a null bean (code -1), is removed and
        // START_PLAY_ERROR_NOFILE is returned. The null check below therefore only sees beans that
        // passed validation.
        if (isRight != 0) {
            deleteFavoriteMusic(musicBean);
            return START_PLAY_ERROR_NOFILE;
        }
        if (musicBean == null) {
            if (liveMusicCallBack != null) {
                liveMusicCallBack.stopLiveMusic();
            }
            log("startPlay: curPlayBean == null --> " + START_PLAY_ERROR_BEAN);
            return START_PLAY_ERROR_BEAN;
        }
        // The engine is asked only when a callback is registered and the engine is working.
        // Otherwise, or when the engine returns non-zero, the result is START_PLAY_ERROR_OTHER.
        if (liveMusicCallBack != null && commonIMLive != null && commonIMLive.isWorking()) {
            int result = commonIMLive.setPushLiveMusic(musicBean.getMusicUri());
            log("startPlay: getDataPath--> " + musicBean.getDataPath());
            if (result == 0) {
                isPlaying = true;
                curPlayBean.setMusicIng(true);
                musicBean.setSelect(true);

                // Matching here is by id, not equality. The song with the played id becomes
                // playing and selected and sets playIndex; every other song is cleared.
                for (int i = 0; i < mFavoriteMusicLists.size(); i++) {
                    if (mFavoriteMusicLists.get(i).getId() != musicBean.getId()) {
                        mFavoriteMusicLists.get(i).setMusicIng(false);
                        mFavoriteMusicLists.get(i).setSelect(false);
                    } else {
                        mFavoriteMusicLists.get(i).setMusicIng(true);
                        mFavoriteMusicLists.get(i).setSelect(true);
                        playIndex = i;
                    }
                }
                if (musicProgressChangeCallBackList != null) {
                    for (MusicProgressChangeCallBack progressChangeCallBack : musicProgressChangeCallBackList) {
                        progressChangeCallBack.onStartMusic(musicBean);
                    }
                }
                return START_PLAY_SUCCESS;
            }
            log("startPlay sdkCallBack  result--> " + result);
        }
        log("startPlay otherError  result--> " + START_PLAY_ERROR_OTHER);
        return START_PLAY_ERROR_OTHER;
    }

    public void stopPushLiveMusic() {
        if (commonIMLive != null && commonIMLive.isWorking()) {
            commonIMLive.stopPushLiveMusic();
            // curPlayBean is kept when the engine is not working.
            curPlayBean = null;
        }
    }

    /**
     * Every log line carries the "LiveMusicUtil" tag; the picker fragment logs through this method
     * too.
     */
    public static void log(String msg) {
        KewlLiveLogger.log("LiveMusicUtil", "LiveMusicManager: [ " + msg + " ]");
    }

    /**
     * Listener for playback events. onStartMusic fires only after the engine accepts a song.
     * onMusicChanged fires after each nextMusic pick, and onDeleteMusic receives the current bean
     * at the time of a deletion.
     */
    public interface MusicProgressChangeCallBack {
        void onProgressChanged(long progress);

        void onMusicChanged(MusicBean musicBean);

        void onStartMusic(MusicBean musicBean);

        void onDeleteMusic(MusicBean musicBean);

    }


}
