/*
 * Edits a video's audio by placing short sound-effect clips at the current playback position,
 * removing the most recent one, and changing the volumes of the effects and the original track.
 * The track list comes from a BgmManager that the host activity owns. onCreate takes the media
 * edit helper, onCreateView binds the views and fills the bars from that helper, and onViewCreated
 * attaches the list adapter, fetches tracks if none are cached, snapshots the edit state and
 * rewinds playback. When a track is played, the manager records it, a SoundEffectSec is built from
 * its WAV file and added to the helper, and the view changes are posted to the handler.
 * onConfirmed writes the snapshot back, so saveEditState must run before any edit.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.BgmManager;
import app.audio.TrackListCallback;
import app.api.ResultCallback;
import com.app.common.http.HttpManager;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.BgmAdapter;
import com.app.shortvideo.view.ui.SoundEffectBar;
import com.app.shortvideo.view.ui.SoundSeekBar;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.model.base.SoundEffectSec;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.model.wav.WavFileReader;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import app.live.listener.LoadMoreScrollListener;
import app.live.listener.SoundEditSeekBarListener;
import app.live.listener.SoundEditVolumeListener;
import app.live.listener.VolumeChangeListener;
import app.media.model.ContentItem;
import app.user.callbacks.NetworkToastHelper;
import app.video.BgmListRequest;
import app.ui.toast.ToastUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoundEditFra extends EditBaseFra implements View.OnClickListener, BgmManager.TrackActionListener {
    public static final String TAG = SoundEditFra.class.getCanonicalName();
    public View mRootView;
    public BaseImageView mSaveBtn;
    public BaseImageView mPlayBtn;
    public SoundEffectBar mSoundEffectBar;
    public RecyclerView mBgmList;
    public SoundSeekBar mSoundEffectVolumeBar;
    public SoundSeekBar mSoundTrackVolumeBar;
    public BgmAdapter mBgmAdapter;
    /**
     * True from the start of loadBgmList until its result has been handled on the handler.
     */
    public boolean mLoading;
    public BgmManager mFuncEditorHelper;
    /**
     * While this is true, onProgress leaves the seek bar alone so it does not fight the user's
     * drag.
     */
    public boolean mIsUserSeeking;
    /**
     * Set by enableFinishButton and by the revoke button; onEditStart reads it to decide whether
     * to ask before leaving.
     */
    public boolean mHasEdit;
    public MediaEditHelper mEditHelper;
    /**
     * Together with mLastBgmVolume and mLastSoundSecs, this is the snapshot taken by saveEditState
     * and restored by onConfirmed.
     */
    public float mLastOriginalVolume;
    public float mLastBgmVolume;
    /**
     * Only ever appended to, so each call of saveEditState adds to the entries already here.
     */
    public ArrayList<SoundEffectSec> mLastSoundSecs = new ArrayList<>();
    public int mLastSoundEffectIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fra_sound_edit, null);
        // Clicks on the root and the board reach onClick, where the board branch does nothing, so
        // taps on the panel are absorbed.
        mRootView.setOnClickListener(this);
        ViewGroup layoutBoard = mRootView.findViewById(R.id.layout_board);
        layoutBoard.setOnClickListener(this);
        BaseImageView imgBack = mRootView.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        mSaveBtn = mRootView.findViewById(R.id.img_finish);
        mSaveBtn.setOnClickListener(this);
        BaseImageView imgRevoke = mRootView.findViewById(R.id.img_revoke);
        imgRevoke.setOnClickListener(this);
        mPlayBtn = mRootView.findViewById(R.id.img_play);


        mSoundEffectBar = mRootView.findViewById(R.id.bar_sound_effect);

        // mEditHelper is assigned in onCreate, which runs before onCreateView, so it is already
        // set here.
        mSoundEffectBar.addSoundEffects(mEditHelper.getSoundEffectSecs());
        mSoundEffectBar.setSeekBarType(1);
        // The bar gets a duration only when both the processor and its parser exist; otherwise it
        // keeps its default.
        Mp4InputProcessor processor = getMp4Processor();
        if (processor != null) {
            MediaInfoParser mediaInfoParser = processor.getMediaInfoParser();
            if (mediaInfoParser != null) {
                long duration = mediaInfoParser.getDurations();
                mSoundEffectBar.setDurationMs(duration);
            }
        }

        mSoundEffectBar.getSeekBar().setOnSeekBarChangeListener(new SoundEditSeekBarListener(this));

        mSoundEffectVolumeBar = mRootView.findViewById(R.id.prg_sound_effect);
        // Enabled only while at least one effect exists; onRecordDone and the revoke button update
        // it later.
        mSoundEffectVolumeBar.setEnabled(mEditHelper.getSoundEffectSecs().size() != 0);
        mSoundEffectVolumeBar.setSoundTxt(R.string.sound_effect);
        // Progress is the volume scaled by the bar's max; for example, 0.5 with a max of 100 gives
        // 50.
        mSoundEffectVolumeBar.setProgress((int)(mEditHelper.getBgmVolume() * mSoundEffectVolumeBar.getMax()));
        mSoundEffectVolumeBar.setOnSeekBarChangeListener(new SoundEditVolumeListener(this));
        mSoundTrackVolumeBar = mRootView.findViewById(R.id.prg_sound_track);
        mSoundTrackVolumeBar.setEnabled(true);
        mSoundTrackVolumeBar.setSoundTxt(R.string.sound_track);
        mSoundTrackVolumeBar.setProgress((int)(mEditHelper.getOriginalVolume() * mSoundTrackVolumeBar.getMax()));
        mSoundTrackVolumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));

        mBgmList = mRootView.findViewById(R.id.list_bgm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBgmList.setLayoutManager(linearLayoutManager);
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSaving = true;
        mEditHelper = getEditHelper();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a VideoEditActivity supplies the manager; any other host leaves it null.
        if(act != null && act instanceof VideoEditActivity) {
            mFuncEditorHelper = ((VideoEditActivity) act).funcEditorHelper;
        } else {
            mFuncEditorHelper = null;
        }
        mBgmAdapter = new BgmAdapter(act, mBaseHandler, mFuncEditorHelper, this);
        mBgmList.setAdapter(mBgmAdapter);
        mBgmList.addOnScrollListener(new LoadMoreScrollListener(this));
        // Tracks are fetched only when the manager holds none yet, so reopening the fragment
        // reuses the cached list.
        if(mFuncEditorHelper.tracks.size() == 0) {
            loadBgmList();
        }

        mSoundEffectBar.setScreenShotList(mEditHelper.getSoundScreenShotList());
        // Taken after the bars are filled and before the user can edit, so it captures the state
        // on entry.
        saveEditState();

        Mp4InputProcessor mp4InputProcessor = getMp4Processor();
        if(mp4InputProcessor != null) {
            // Playback and the seek bar both restart from zero when the fragment opens.
            mp4InputProcessor.seek(0L, Integer.MAX_VALUE, true);
            mSoundEffectBar.getSeekBar().setProgress(0);
        }
    }

    @Override
    public void onTrackAdded(ContentItem contentItem) {
        // Callbacks that arrive after the activity is gone or while the fragment is hidden are
        // ignored.
        if (!isActivityAlive() || !isVisible())
            return;
        // The toast shows only when exactly one track is ready, which is the moment the first
        // download completes.
        int finishCount = 0;
        for (ContentItem track : mFuncEditorHelper.tracks) {
            if (mFuncEditorHelper.isTrackReady(track))
                finishCount++;
        }
        if (finishCount == 1) {
            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showResource(act, R.string.bgm_downloaded, 0);
                }
            });
        }
        mFuncEditorHelper.initSoundPool();
        if (mFuncEditorHelper.soundPool != null) {
            // Walking backwards lets remove(i) run without shifting entries not yet visited; every
            // active stream is stopped and unloaded, so only the new track's sound stays loaded in
            // the pool.
            for (int i = mFuncEditorHelper.activeStreams.size() - 1; i >= 0; i--) {
                BgmManager.SoundStreamInfo soundStreamInfo = mFuncEditorHelper.activeStreams.get(i);
                mFuncEditorHelper.soundPool.stop(soundStreamInfo.streamId);
                mFuncEditorHelper.soundPool.unload(soundStreamInfo.soundId);
                mFuncEditorHelper.activeStreams.remove(i);
            }
            mFuncEditorHelper.soundPool.load(contentItem.subtitle, 1);
        }
    }

    @Override
    public void onTrackUpdated(ContentItem contentItem) {

    }

    @Override
    public void onTrackDeleted(ContentItem contentItem) {

    }

    @Override
    public void onTrackPlayed(final ContentItem contentItem) {
        // At 10 or more effects, nothing is recorded and only a toast is shown.
        if(mEditHelper.getSoundEffectSecs().size() >= 10) {
            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(isActivityAlive())
                        ToastUtils.showResource(act, R.string.no_effect_add, 0);
                }
            });
        } else {
            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            // The video pauses while the track is recorded; the handler runnable below resumes or
            // seeks it afterwards.
            Mp4InputProcessor mp4Processor = getMp4Processor();
            if (mp4Processor != null) {
                mp4Processor.pause();
            }

            mFuncEditorHelper.playTrack(contentItem, new BgmManager.RecordCallback() {
                @Override
                public void onRecordDone() {
                    BgmManager bgmManager = mFuncEditorHelper;
                    // The new effect is anchored at the bar's current position, as a fraction of
                    // the whole video.
                    float percentage = mSoundEffectBar.getPercentage();
                    // Skip when an effect with the same file at the same position already exists
                    boolean exists = false;
                    MediaEditHelper editHelper = bgmManager.editHelper;
                    if (editHelper != null) {
                        for (SoundEffectSec sec : editHelper.getSoundEffectSecs()) {
                            // A match needs the same path and an exactly equal float percentage;
                            // any small difference in position adds a new section.
                            if (TextUtils.equals(contentItem.path, sec.wavLocalPath) && percentage == sec.percentage) {
                                exists = true;
                                break;
                            }
                        }
                    }
                    SoundEffectSec newSec = null;
                    if (!exists) {
                        // If opening fails or throws, newSec stays null, but the UI is still
                        // refreshed and playback resumes.
                        WavFileReader reader = new WavFileReader();
                        boolean opened;
                        try {
                            opened = reader.openFile(contentItem.path);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogHelper.d("oa.b", "addBgmSection\n" + e.getMessage());
                            opened = false;
                        }
                        if (opened) {
                            newSec = new SoundEffectSec();
                            newSec.wavLocalPath = contentItem.path;
                            newSec.percentage = percentage;
                            // The header duration is converted to milliseconds; for example, 1.5
                            // becomes 1500.
                            newSec.duration = (long) (reader.getWavFileHeader().getDuration() * 1000.0F);
                            try {
                                reader.closeFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The activity is read through the weak reference; if it is gone or is
                            // not a VideoEditActivity, startTsMs keeps its default.
                            Activity activity = null;
                            WeakReference<Activity> activityRef = bgmManager.activityRef;
                            if (activityRef != null) {
                                activity = activityRef.get();
                            }
                            if (activity instanceof VideoEditActivity) {
                                Mp4InputProcessor processor = ((VideoEditActivity) activity).mp4Processor;
                                if (processor != null) {
                                    MediaInfoParser parser = processor.getMediaInfoParser();
                                    if (parser != null) {
                                        // Start time is the video duration times the fraction; for
                                        // example, 20000 ms at 0.25 gives 5000 ms.
                                        newSec.startTsMs = (long) (parser.getDurations() * percentage);
                                    }
                                }
                            }
                            MediaEditHelper currentHelper = bgmManager.editHelper;
                            if (currentHelper != null) {
                                currentHelper.addSoundEffectSec(newSec);
                            }
                        }
                    }
                    // A final copy for the runnable; it is null when the section was skipped as a
                    // duplicate or the WAV could not be read.
                    final SoundEffectSec soundEffectSec = newSec;
                    mBaseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // All view changes are posted to the handler. The duration is
                            // refreshed, and a new section is marked on the bar and enables both
                            // the effect volume bar and the finish button.
                            Mp4InputProcessor mp4InputProcessor = getMp4Processor();
                            if (mp4InputProcessor != null) {
                                MediaInfoParser mediaInfoParser = mp4InputProcessor.getMediaInfoParser();
                                if (mediaInfoParser != null) {
                                    mSoundEffectBar.setDurationMs(mediaInfoParser.getDurations());
                                }
                            }
                            if(soundEffectSec != null) {
                                mSoundEffectVolumeBar.setEnabled(true);
                                mSoundEffectBar.addSoundEffect(soundEffectSec, true);
                                enableFinishButton(SoundEditFra.this);
                            }
                            hideLoading();
                            // With a new section, playback jumps to its start; otherwise it simply
                            // resumes. Either way the play button is hidden.
                            if(mp4InputProcessor != null) {
                                if(soundEffectSec != null) {
                                    mp4InputProcessor.seek(soundEffectSec.startTsMs, Integer.MAX_VALUE, true);
                                } else {
                                    mp4InputProcessor.goOnPlay(true);
                                }
                                setPendingFinish(false);
                            }
                        }
                    });
                }

                @Override
                public void onRecordFailed(String error) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by the id of the clicked view.
        int id = v.getId();
        if(id == R.id.layout_board) {

        } else if(id == R.id.layout_container) {
            boolean pause = false;
            if(act != null && act instanceof VideoEditActivity) {
                // The toggle's result decides whether the play button is shown.
                pause = ((VideoEditActivity) act).togglePlayPause();
            }
            setPendingFinish(pause);
        } else if(id == R.id.img_back) {
            onEditStart();
        } else if(id == R.id.img_finish) {
            finish();
        } else if(id == R.id.img_revoke) {
            // Undo counts as an edit. The last marker view leaves the bar and the last section
            // leaves the manager's helper, and the volume bar is disabled once mEditHelper has no
            // sections left.
            mHasEdit = true;
            mSaveBtn.setEnabled(true);
            mSaveBtn.setImageResource(R.drawable.live_shootvideo_edit_ok_ico);
            if (mSoundEffectBar.segmentViews.size() != 0) {
                List<BaseImageView> effectViews = mSoundEffectBar.segmentViews;
                mSoundEffectBar.removeView(effectViews.remove(effectViews.size() - 1));
            }
            MediaEditHelper editHelper = mFuncEditorHelper.editHelper;
            if (editHelper != null) {
                editHelper.removeLastSoundEffectSec();
            }
            mSoundEffectVolumeBar.setEnabled(mEditHelper.getSoundEffectSecs().size() == 0 ? false : true);
        }
    }

    public final void loadBgmList() {
        // Results reach the manager through TrackListCallback. On the handler, code 1 refreshes
        // the adapter, code 2 shows a network toast, and any other code does nothing; mLoading is
        // cleared even when the activity is gone.
        mLoading = true;
        BgmManager bgmManager = mFuncEditorHelper;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final int resultCode, Object object) {
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            if(resultCode == 1) {
                                mBgmAdapter.notifyDataSetChanged();
                            } else if (resultCode == 2){
                                NetworkToastHelper.showNetworkUnstable(TAG);
                            }
                        }
                         mLoading = false;
                    }
                });
            }
        };
        BgmListRequest request = new BgmListRequest(1, bgmManager.requestCount, 10, new TrackListCallback(bgmManager, callback));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void setPendingFinish(boolean pendingFinish) {
        super.setPendingFinish(pendingFinish);
        if(pendingFinish) {
            mPlayBtn.setVisibility(View.VISIBLE);

        } else {
            mPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the fragment as edited and switches the finish button to its enabled look; the
     * recording runnable calls it after adding a section.
     */
    public static void enableFinishButton(SoundEditFra soundEditFra) {
        soundEditFra.mHasEdit = true;
        soundEditFra.mSaveBtn.setEnabled(true);
        soundEditFra.mSaveBtn.setImageResource(R.drawable.live_shootvideo_edit_ok_ico);
    }

    @Override
    public void onProgress(long currentTs, long totalTs) {
        String.format("onProgress: \uff05d", currentTs);
        Mp4InputProcessor mp4InputProcessor = getMp4Processor();
        // Skipped while the user drags or while the video is not playing, so the bar only follows
        // actual playback.
        if(mp4InputProcessor == null
                || mSoundEffectBar == null
                || mIsUserSeeking
                || !mp4InputProcessor.isPlaying()) {
            return;
        }
        SeekBar seekBar = mSoundEffectBar.getSeekBar();
        // The product is computed as a long before dividing; for example, max 1000 at 3000 of
        // 12000 ms gives 250. totalTs must be nonzero.
        int progress = (int) (seekBar.getMax() * currentTs / totalTs);
        seekBar.setProgress(progress);
    }

    @Override
    public void onStart() {
        super.onStart();
        Mp4InputProcessor mp4InputProcessor = getMp4Processor();
        // Coming back to the foreground leaves playback paused with the play button showing.
        if(mp4InputProcessor != null && mp4InputProcessor.isPlaying()) {
            mp4InputProcessor.pause();
            setPendingFinish(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Effect sounds from the manager are stopped and the play button is shown when the
        // fragment stops.
        setPendingFinish(true);
        mFuncEditorHelper.stopSounds();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void saveEditState() {
        mLastOriginalVolume = mEditHelper.getOriginalVolume();
        mLastBgmVolume = mEditHelper.getBgmVolume();
        ArrayList<SoundEffectSec> soundSecs = mEditHelper.getSoundEffectSecs();
        // Each section is copied, so later edits to the live sections leave the snapshot
        // unchanged.
        for (int i = 0; i < soundSecs.size(); i++) {
            SoundEffectSec copy = soundSecs.get(i).copy();
            mLastSoundSecs.add(copy);
        }
    }

    @Override
    public void onConfirmed() {
        // Restores both volumes, then removes sections until removeLastSoundEffectSec returns
        // false. The snapshot objects themselves are then re-added, not fresh copies.
        mEditHelper.setOriginalVolume(mLastOriginalVolume);
        mEditHelper.setBgmVolume(mLastBgmVolume);
        while(mEditHelper.removeLastSoundEffectSec()) {

        }
        for (int i = 0; i < mLastSoundSecs.size(); i++) {
            mEditHelper.addSoundEffectSec(mLastSoundSecs.get(i));
        }
    }

    @Override
    public void onEditStart() {
        if(mHasEdit ) {
            showConfirmDialog(R.string.give_up_sound_effect, R.string.give_up, R.string.keep);
        } else {
            finish();
        }
    }
}
