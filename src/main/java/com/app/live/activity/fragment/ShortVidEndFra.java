/*
 * Plays the recorded video from the VidInfo argument inside a player container and offers retry,
 * save and publish buttons. Player events and button actions are forwarded as numbered messages to
 * the handler of the hosting ShortVideoRecorderActivity, which getHandler fetches lazily and
 * caches. The player is built in onViewCreated, started when prepared and in onStart, paused in
 * onStop and released in onDestroy. Retry and publish-with-cover do nothing when the host is
 * another activity, because there is no handler to send to.
 */
package com.app.live.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.letter.listener2.LetterViewUtils;
import app.live.listener.CoverFrameSaver;
import app.live.listener.FocusRequestRunnable;
import app.video.proxy.PlaybackListener;
import app.video.proxy.StatsProvider;
import app.video.proxy.VisibilityListener;
import app.player.manager.PlayerConfigManager;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;

import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.presenter.PublishVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;

import java.io.File;

public class ShortVidEndFra extends BaseFra implements View.OnClickListener, VisibilityListener, PlaybackListener {

    /**
     * Static, so every instance shares one stats provider, and each player this fragment creates
     * is given it.
     */
    public static StatsProvider defaultCallback = new PlayerConfigManager();

    public FrameLayout playerContainer = null;
    public EditText titleEdit = null;
    public KewlPlayerVideoHolder player = null;
    public View rootView = null;
    /**
     * Holds the activity handler once found; it stays null while the host is not a
     * ShortVideoRecorderActivity.
     */
    public Handler cachedHandler = null;

    public VidInfo vidInfo = null;
    /**
     * Read from the arguments; value 2 hides the title field in onCreateView.
     */
    public int vidType;

    @Override
    public void onVideoSizeChanged2(int width, int height) {
    }

    @Override
    public void onSarChanged(int num, int den) {
        Handler tempHandler = getHandler();
        if (tempHandler == null) {
            return;
        }
        // Sent at once on a sample aspect ratio change; onCompletion sends the same message 6
        // after 200 ms.
        tempHandler.sendEmptyMessage(6);
    }

    @Override
    public void onError(long errorCode, String msg) {
    }

    @Override
    public void onForegroundChanged(boolean visibility) {
    }

    @Override
    public void onBufferingUpdate(long position, long cached) {
    }

    @Override
    public void onPrepared() {
        // Playback begins as soon as the player reports prepared, with no user action needed.
        player.start();
    }

    @Override
    public void onCompletion() {
        Handler handler = getHandler();
        if ( handler != null ) {
            handler.sendEmptyMessageDelayed(6, 200);
        }
    }

    public Handler getHandler() {
        // Looked up only while null, so the first handler found is kept for the rest of the
        // fragment's life.
        if (cachedHandler == null) {
            if (act != null && act instanceof ShortVideoRecorderActivity) {
                cachedHandler = ((ShortVideoRecorderActivity) act).handler;
            }
        }
        return cachedHandler;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry only sends message 7; with no recorder host the handler is null and the click is
        // ignored.
        if (id == R.id.view_retry) {
            Handler tempHandler = getHandler();
            if (tempHandler == null) {
                return;
            }
            tempHandler.sendEmptyMessage(7);
        } else if (id == R.id.view_download) {
            if (act != null && act instanceof ShortVideoRecorderActivity) {
                // The download button only shows the saved toast; nothing is written here.
                ToastUtils.showResource(act, R.string.vid_saved, 0);
            }
        } else if (id == R.id.view_publish) {
            // Only a PublishVidInfo carries a title, so the trimmed text is copied in before
            // publishing.
            if (vidInfo instanceof PublishVidInfo) {
                ((PublishVidInfo) vidInfo).title = LetterViewUtils.getTrimmedText(titleEdit);
            }
            File file = new File(vidInfo.coverPath);
            // A non-empty cover file lets publishing go ahead with the VidInfo as the message
            // object; otherwise this fragment is handed to CoverFrameSaver on a CPU thread
            // instead.
            if (file.exists() && file.length() != 0) {
                Handler tempHandler = getHandler();
                if (tempHandler == null) {
                    return;
                }
                Message.obtain(tempHandler, 4, vidInfo).sendToTarget();
            } else {
                ThreadUtils.postCpu(new CoverFrameSaver(this));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both keys are optional; without arguments vidInfo stays null and vidType stays 0.
            vidInfo = bundle.getParcelable("param_vid_info");
            vidType = bundle.getInt("param_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment system.
        rootView = inflater.inflate(R.layout.fra_shor_vid_end, null);
        playerContainer = rootView.findViewById(R.id.layout_player_container);
        ((LMCommonImageView) rootView.findViewById(R.id.view_retry)).setOnClickListener(this);
        ((LMCommonImageView) rootView.findViewById(R.id.view_download)).setOnClickListener(this);
        ((LMCommonImageView) rootView.findViewById(R.id.view_publish)).setOnClickListener(this);

        titleEdit = rootView.findViewById(R.id.edit_title);

        // Type 2 hides the title field, although publish still reads its text.
        if (vidType == 2) {
            titleEdit.setVisibility(View.GONE);
        }

        mBaseHandler.postDelayed(new FocusRequestRunnable(this), 500);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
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
        // Relies on onViewCreated having created the player, which happens before onStart.
        player.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paused rather than released so onStart can resume the same player; release happens only
        // in onDestroy.
        player.pause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new player is created each time the view is created, bound to the current activity and
        // the shared stats provider.
        player = new KewlPlayerVideoHolder(act, defaultCallback, false, false);

        // The path is set only when present, so a missing or empty path leaves the player without
        // a source.
        if (vidInfo != null && !TextUtils.isEmpty(vidInfo.videoPath)) {
            player.setVideoPath(vidInfo.videoPath);
        }

        player.setParentView(playerContainer);
        player.setLoadingCallback(this);
        // Registered as both callbacks, so onPrepared and onCompletion above are driven by this
        // player.
        player.setCallback(this);
    }
}
