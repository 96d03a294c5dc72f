/*
 * Shows the video editor's voice-change panel: a pitch seek bar and a horizontal list of voice
 * presets. Both read and write the semitone value held by the shared MediaEditHelper. The helper
 * is fetched in onCreate, the views are built in onCreateView, and onViewCreated attaches the
 * VoiceAdapter with the host activity's VoiceChangeHelper. changeVoice applies a zero pitch by
 * reopening the original audio in the activity's Mp4InputProcessor. Any other pitch hands a
 * SoundTouch setup and a fresh temporary file to a VoiceChangeTask on a worker thread.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmultilibrary.audio.APPSoundTouch;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.VoiceAdapter;
import com.app.shortvideo.view.ui.ChangeVoiceSeekBar;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.util.MediaEditHelper;

import java.io.File;
import java.io.IOException;

import app.live.listener.VoiceChangeHideRunnable;
import app.live.listener.VoiceChangeSeekListener;
import app.logging.ThreadPools;
import app.ui.toast.ToastUtils;
import app.audio.VoiceChangeHelper;
import app.audio.VoiceChangeTask;

public class VoiceChangeFra extends EditBaseFra implements View.OnClickListener, VoiceChangeHelper.VoiceChangeCallback {

    public ChangeVoiceSeekBar voiceSeekBar;
    public RecyclerView voiceList;
    public VoiceAdapter voiceAdapter;
    public MediaEditHelper mediaEditHelper;
    public View rootView;
    /**
     * The semitone value captured in onViewCreated; onConfirmed writes it back to the helper.
     */
    public float semiTones;
    public VoiceChangeHelper voicePresenter;

    @Override
    public void onConfirmed() {
        mediaEditHelper.setSemiTones(semiTones);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the top area closes the panel. The board also has a listener, so taps on it are
        // consumed and do nothing.
        if (id != R.id.layout_board && id == R.id.layout_top) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set here, before onCreateView reads its semitones to initialise the seek
        // bar.
        mediaEditHelper = getEditHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voice_change, container, false);
        LinearLayout board = (LinearLayout) rootView.findViewById(R.id.layout_board);
        board.setOnClickListener(this);
        FrameLayout top = (FrameLayout) rootView.findViewById(R.id.layout_top);
        top.setOnClickListener(this);
        voiceSeekBar = (ChangeVoiceSeekBar) rootView.findViewById(R.id.bar_change_voice);
        voiceSeekBar.setSemiTones(mediaEditHelper.getSemiTones());
        voiceSeekBar.setOnVoiceSeekBarListener(new VoiceChangeSeekListener(this));
        voiceList = (RecyclerView) rootView.findViewById(R.id.list_change_voice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        voiceList.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // voicePresenter stays null unless the host is a VideoEditActivity, and changeVoice
        // dereferences it, so changeVoice must only run in that host.
        if (act != null && act instanceof VideoEditActivity)
            voicePresenter = ((VideoEditActivity)act).soundEditorHelper;
        else
            voicePresenter = null;
        voiceAdapter = new VoiceAdapter(act, voicePresenter, mediaEditHelper, this);
        voiceList.setAdapter(voiceAdapter);
        semiTones = mediaEditHelper.getSemiTones();
        if (isActivityAlive()) {
            AudioManager audioManager = (AudioManager)this.act.getSystemService(Context.AUDIO_SERVICE);
            // A muted music stream would make the preview inaudible, so the user is prompted to
            // raise the volume.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
              ToastUtils.showResource(this.act, R.string.increase_volume, Toast.LENGTH_SHORT);
        }
    }

    public void changeVoice(float semiTones) {
        // Posted through the handler so the loading view appears on the handler's thread while the
        // rest of this method continues.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        VoiceChangeHelper presenter = voicePresenter;
        Handler handler = mBaseHandler;
        APPSoundTouch touch = APPSoundTouch.create();
        touch.setSemiTones(semiTones);
        touch.setSpeech(true);
        String originalAudioPath = presenter.mediaEditHelper.getOriginalAudioPath();
        // This is an exact float comparison: only a value of exactly 0.0 takes the original-audio
        // path.
        if (semiTones == 0.0F) {
            // no pitch change: switch back to the original audio track
            Activity activity = presenter.activity;
            if (activity != null && activity instanceof VideoEditActivity && !activity.isFinishing()) {
                Mp4InputProcessor processor = ((VideoEditActivity) presenter.activity).mp4Processor;
                if (processor != null) {
                    processor.openNewAudio(originalAudioPath);
                    // Loading is hidden only after the processor has been pointed back at the
                    // original audio.
                    mBaseHandler.post(new VoiceChangeHideRunnable(this));
                }
            }
        } else {
            String tmpPath = presenter.mediaEditHelper.genAudioPath("bgm", presenter.mediaEditHelper.genFileName() + "_voice_tmp", true);
            File file = new File(originalAudioPath);
            File tmpFile = new File(tmpPath);
            // Any leftover file at the generated path is replaced with an empty one. A creation
            // failure is only logged, and the task still starts.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file.getAbsolutePath();
            file.exists();
            file.length();
            tmpFile.getAbsolutePath();
            tmpFile.exists();
            tmpFile.length();
            // The conversion runs off the calling thread. VoiceChangeTask receives the handler and
            // this fragment along with the source and temporary paths.
            ThreadPools.startThread(new VoiceChangeTask(presenter, handler, touch, originalAudioPath, tmpPath, this), "VoicePresenter_selectVoice", 0);
        }
        // The seek bar and the helper take the new value at once, before the background task
        // finishes.
        voiceSeekBar.setSemiTones(semiTones);
        mediaEditHelper.setSemiTones(semiTones);
    }

}
