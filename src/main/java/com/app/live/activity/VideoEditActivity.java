/*
 * Runs the short-video edit screen. It reads the recorded clip and music choice from its intent
 * and sizes a SurfaceView to the clip. Each time that surface changes, it builds an
 * Mp4InputProcessor that decodes the clip through a GLRenderer into the surface. Tool buttons make
 * one EditBaseFra panel at a time the currentFragment and put it in the function container;
 * hideFunctionFragment removes it and restarts playback. Publishing bakes rotated stickers into
 * their bitmaps, prepares mediaEditHelper for cover generation and queues a GenerateTask on the
 * ShortVideoGenerateManager singleton. playerPaused and pauseReason are shared by the click
 * handlers, lifecycle callbacks and surface callbacks, so playback restarts only when it was not
 * deliberately paused.
 */
package com.app.live.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.app.common.resource.LMBitmapHelper;
import com.app.common.util.NetworkUtil;
import com.app.live.activity.fragment.ChartletFragment;
import com.app.live.activity.fragment.EditBaseFra;
import com.app.live.activity.fragment.SongLocalMusicFra;
import com.app.live.activity.fragment.SongSearchFra;
import com.app.live.activity.fragment.SongSelectFra;
import com.app.live.activity.fragment.SoundEditFra;
import com.app.live.activity.fragment.SpecialEffectsFra;
import com.app.live.activity.fragment.TextCharletFragment;
import com.app.live.activity.fragment.VoiceChangeFra;
import com.app.live.uicommon.R;
import com.app.shortvideo.FailureRelay;
import com.app.shortvideo.ListenerBroadcaster;
import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.shortvideo.view.FullScreenLayout;
import com.app.view.BaseImageView;
import com.app.view.ChartletController;
import com.app.view.LMCommonImageView;
import com.ralviria.recordlib.service.model.base.WrapBitmap;
import com.ralviria.recordlib.service.model.base.WrapText;
import com.ralviria.recordlib.service.model.processor.GLRenderer;
import com.ralviria.recordlib.service.model.processor.GenerateScreenShots;
import com.ralviria.recordlib.service.model.processor.MediaPlayerController;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.model.processor.SurfaceWrapper;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;
import com.torrovex.tasksystem.TaskBaseActivity;

import app.user.callbacks.UiHelper;

import app.live.callback.StickerListRequest;
import app.live.callback.VideoEditCallback;
import app.live.callback.VideoEditGenerateListener;
import app.live.callback.VideoEditListener;
import app.live.callback.VideoEditPauseTask;
import app.live.callback.VideoEditProcessorListener;
import app.live.callback.VideoEditShortCutCallback;
import app.live.callback.VideoEditTouchHandler;

import app.audio.BgmManager;
import app.audio.ChartletLoader;
import app.audio.VoiceChangeHelper;

import app.callback.DensityUtil;
import app.callback.MediaUtils;

import app.context.AppState;

import app.live.ui.AnalyticsReporter;

import app.ui.toast.ToastUtils;

import app.resources.ResourceProvider;

import com.app.user.account.AccountManager2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class VideoEditActivity extends TaskBaseActivity implements View.OnClickListener, SurfaceHolder.Callback, ChartletLoader.ActivityHost, TextCharletFragment.TextEditCallback{
    public static final int DEFAULT_TASK_ID;
    /**
     * Placeholder size: onCreate replaces it with editVideoInfo's size, then with the parsed track
     * size when the file has a video track.
     */
    public int videoWidth = 360;
    public int videoHeight = 640;
    /**
     * Rotation read from the clip in onCreate; it is only passed on to the GLRenderer built in
     * surfaceChanged.
     */
    public int videoRotation = 0;
    /**
     * Receives the preview surface in surfaceChanged, is registered as the renderer's frame
     * listener, and lets go of the surface in surfaceDestroyed.
     */
    public SurfaceWrapper surfaceWrapper = new SurfaceWrapper();
    /**
     * Read from the intent with a default of 1. Types 2, 5 and 6 show a loading dialog on publish
     * and listen for the generation result; logAction reports type 1 as source 1 and every other
     * type as source 2.
     */
    public int videoType = 1;

    public BaseMediaHelper.EditVideoInfo editVideoInfo;
    public SongSelectFra.MusicInfo musicInfo;

    public BaseImageView deleteButton;
    public SurfaceView previewSurface;
    public View previewView;
    public FullScreenLayout fullScreenLayout;
    public ChartletController chartletController;
    /**
     * Sticker list kept across onStop and restored state; the next surfaceChanged installs it into
     * chartletController.
     */
    public ArrayList<WrapBitmap> savedChartletBitmaps;

    public Bitmap unusedBitmap;

    public View fragmentBgView;
    // Description typed on the publish page, kept while the user goes back to editing.
    public String draftDescription;
    public ViewGroup funcContainer, allContainer, editFunctionLayout;

    public LMCommonImageView musicRecordImage;
    public BaseImageView musicCircleView;
    public TextView musicRecordText;
    public LMCommonImageView soundButton;

    /**
     * Panel now shown in the function container, or null when none is open; onBackPressed,
     * showFragment and hideFunctionFragment all depend on it.
     */
    public EditBaseFra currentFragment;

    public SongSelectFra songSelectFra;
    public SongLocalMusicFra songLocalMusicFra;
    public SongSearchFra songSearchFra;
    public SoundEditFra soundEditFra;
    public VoiceChangeFra voiceChangeFra;
    public ChartletFragment chartletFragment;
    public TextCharletFragment textCharletFragment;
    public SpecialEffectsFra specialEffectsFra;

    public BgmManager funcEditorHelper;
    public VoiceChangeHelper soundEditorHelper;
    public MediaEditHelper mediaEditHelper;
    public GLRenderer glRenderer;

    /**
     * Set on each publish; stays null when the generation parameters produced no config.
     */
    public ShortVideoGenerateManager.GenerateTask generateTask;

    /**
     * Sticker loader whose host is this activity; onDestroy empties and drops its requesters list
     * so pending sticker requests no longer reach the activity.
     */
    public ChartletLoader editTaskHolder;
    public GenerateScreenShots screenShotsGenerator;
    /**
     * Delete button bounds grown by its padding, computed in surfaceCreated once the layout has
     * placed the button.
     */
    public Rect deleteRect;

    /**
     * Rebuilt on every surfaceChanged and stopped in surfaceDestroyed. It is null until the first
     * surfaceChanged, which is why the click and lifecycle paths check it first.
     */
    public Mp4InputProcessor mp4Processor;
    public boolean playerPaused;
    public int pauseReason; // 0: playing, 1: paused for publishing, 2: paused by the user
    /**
     * Registered with the manager at most once, on the first publish of a type 2, 5 or 6 clip, and
     * removed again in onDestroy.
     */
    public ShortVideoGenerateManager.GenFileListener generateTaskListener;

    /**
     * Preview bounds on screen for landscape or square clips, computed in onCreate and handed to
     * mediaEditHelper when the window gains focus.
     */
    public int previewTop;
    public int previewRight;
    public int previewBottom;
    /**
     * Post-incremented once for every task queued by publish, so it counts the tasks started from
     * this screen.
     */
    public int taskId;

    static {
        DEFAULT_TASK_ID = 0;
    }

    /**
     * Opens the edit screen with extras that initParams reads back under the same keys. musicInfo
     * must be non-null, because its hasBgm flag is cleared on the caller's own object before it is
     * put in the intent; the two tags are added only when present.
     */
    public static void start(BaseActivity activity, int activityTag, int videoType,
                             BaseMediaHelper.EditVideoInfo editVideoInfo, String shortTag,
                             SongSelectFra.MusicInfo musicInfo, String shortListTag) {
        if (activity != null) {
            Intent intent = new Intent(activity, VideoEditActivity.class);
            intent.putExtra("param_from", activityTag);
            intent.putExtra("param_type", videoType);
            intent.putExtra("param_edit_video_info", editVideoInfo);
            musicInfo.hasBgm = false;
            intent.putExtra("param_music_info", musicInfo);

            if (shortTag != null) {
                intent.putExtra("shortVideoTag", shortTag);
            }
            if (shortListTag != null) {
                intent.putExtra("shortListTag", shortListTag);
            }

            activity.startActivity(intent);
        }
    }

    /**
     * Returns the publish counter, not the platform task id that the inherited method would give.
     */
    @Override
    public int getTaskId() {
        return this.taskId;
    }

    // 返回值表示是否暂停
    public boolean togglePlayPause() {
        // 播放、暂停切换
        if (mp4Processor != null) {
            // With no processor yet, nothing changes and the previous playerPaused value is
            // returned. A user pause records reason 2, which surfaceChanged restores with a delay
            // after the surface is rebuilt.
            if (mp4Processor.isPlaying()) {
                mp4Processor.pause();
                playerPaused = true;
                pauseReason = 2;
            } else {
                mp4Processor.goOnPlay(true);
                playerPaused = false;
                pauseReason = 0;
            }
        }
        return playerPaused;
    }

    /**
     * Fills videoType (default 1), editVideoInfo and musicInfo from the extras written by start.
     * onCreate dereferences editVideoInfo right after this call, so the launching intent must
     * carry it.
     */
    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("param_from", 0);
            videoType = intent.getIntExtra("param_type", 1);
            editVideoInfo = intent.getParcelableExtra("param_edit_video_info");
            musicInfo = intent.getParcelableExtra("param_music_info");
            intent.getStringExtra("shortVideoTag");
            intent.getStringExtra("shortListTag");
        }
        return super.initParams();
    }

    /**
     * Androidx puts a fragment's index in the upper 16 bits of the request code. For example,
     * 0x10005 >> 16 is 1, so that result is forwarded; 5 >> 16 is 0, so a result for the
     * activity's own request 5 is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // only results of requests started from fragments are forwarded
        if (requestCode >> 16 != 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * While a panel is open, back never leaves the screen. A panel in its saving state is sent
     * back to editing through onEditStart; any other panel is closed.
     */
    @Override
    public void onBackPressed() {
        if (!this.isFinishing() && this.currentFragment != null) {
            if (this.currentFragment.isSaving) {
                this.currentFragment.onEditStart();
            } else {
                this.hideFunctionFragment();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the toolbar container outside the panel closes the open panel.
        if (id == R.id.layout_all_container) {
            this.hideFunctionFragment();
        } else if (id == R.id.img_back) {
            this.onBackPressed();
            this.logAction(2);
            this.reportEvent(314);
        } else if (id == R.id.img_publish) {
            // The label lets a failed read of the edited file leave the publish steps early while
            // still reaching reportEvent(315) below.
            publish:
            if (this.mp4Processor != null) {
                // Each sticker with a non-zero last rotation is baked: its bitmap is replaced by a
                // rotated copy and its location rectangle is resized around the same centre, after
                // setOldLoc keeps the old one.
                if (this.mediaEditHelper != null && this.mediaEditHelper.getChartletBitmap() != null && this.mediaEditHelper.getChartletBitmap().size() > 0) {
                    this.mediaEditHelper.getChartletBitmap().size();
                    for (WrapBitmap index : this.mediaEditHelper.getChartletBitmap()) {
                        if (index.getLastRotate() != 0.0F && index.getBitmap() != null) {
                            index.setOldLoc(index.getLoc());
                            Matrix matrix = new Matrix();
                            matrix.postRotate(index.getLastRotate());
                            Bitmap newBitmap = LMBitmapHelper.resizeBitmap(index.getBitmap(), index.getBitmap().getWidth(), index.getBitmap().getHeight(), matrix, true);
                            // If resizeBitmap hands back the same bitmap object, the location and
                            // bitmap are left as they were.
                            if (newBitmap != index.getBitmap()) {
                                // Example: a 100x50 sticker at left 10, top 20, turned into a
                                // 50x100 copy, gives left 10-(50-100)/2=35, right 85, top
                                // 20-(100-50)/2=-5, bottom 95. The centre stays at (60,45).
                                int leftDiff = index.getLoc().left - (newBitmap.getWidth() - index.getBitmap().getWidth()) / 2;
                                int rightEdge = newBitmap.getWidth() + leftDiff;
                                int topDiff = index.getLoc().top - (newBitmap.getHeight() - index.getBitmap().getHeight()) / 2;
                                int bottomEdge = newBitmap.getHeight() + topDiff;
                                index.getLoc().set(leftDiff, topDiff, rightEdge, bottomEdge);
                                index.setBitmap(newBitmap);
                                index.getLastRotate();
                            }
                        }
                    }
                }

                // Closing the panel restarts playback if it had stopped; the pause a few lines
                // below must come after this so the player ends up paused with reason 1.
                this.hideFunctionFragment();

                // Prepares mediaEditHelper for cover generation: seek time 0, cut time 0.3, the
                // full duration from the current player's parser, and a cover request.
                // deleteDir(3) and a fresh empty path list discard covers from an earlier publish.
                this.mediaEditHelper.setSeekTime(0);
                this.mediaEditHelper.setCutTime(0.3F);
                this.mediaEditHelper.setDurationMs(this.mp4Processor.getMediaInfoParser().getDurations());
                this.mediaEditHelper.setNeedCreateCover(true);
                this.screenShotsGenerator.deleteDir(3);
                this.mediaEditHelper.setCoverAnimationPaths(new ArrayList<>());
                this.mp4Processor.pause();
                this.playerPaused = true;
                this.pauseReason = 1;
                // A separate parser reads the edited file's size and rotation for the generation
                // parameters. If the data source cannot be opened, the user sees the generation
                // error toast and publishing stops.
                MediaInfoParser mip = new MediaInfoParser();

                try {
                    mip.initDataSource(MediaUtils.getUriFromFile(this.mediaEditHelper.getVideoPath()));
                } catch (Exception e) {
                    ToastUtils.showResource(this, R.string.gen_file_error, Toast.LENGTH_SHORT);
                    e.printStackTrace();
                    break publish;
                }

                // A file without a video track gets the same error toast as a failed read, shown
                // from the else branch.
                if (mip.hasVideo()) {
                    int[] videoSize = mip.getVideoSize(mip.getVideoFormat());
                    int width = videoSize[0];
                    int height = videoSize[1];
                    int rotation = mip.getVideoRotation();
                    ShortVideoGenerateManager m = ShortVideoGenerateManager.getInstance();
                    Context context = this.getApplicationContext();
                    String videoPath = this.mediaEditHelper.getVideoPath();
                    String audioPath = this.mediaEditHelper.getAudioPath();
                    MediaEditHelper helper = this.mediaEditHelper;
                    Objects.requireNonNull(m);
                    KewlLiveLogger.log("mjones", "createTask--" + helper.getMediaPlayerController().mVideoPlayMode);

                    ShortVideoGenerateManager.GenParams p = new ShortVideoGenerateManager.GenParams(context,
                            20, 2,
                            videoType, 3, width, height, rotation, videoPath, audioPath, 0L, Long.MAX_VALUE, helper);

                    // No task is created when GenParams ended up with no config, and the error
                    // toast below is shown instead.
                    this.generateTask = p.config != null ? new ShortVideoGenerateManager.GenerateTask(p, null) : null;

                    if (this.generateTask == null) {
                        ToastUtils.showResource(this, R.string.gen_file_error, Toast.LENGTH_SHORT);
                    } else {
                        // taskId++ logs the current count and advances the counter by one for each
                        // queued task.
                        KewlLiveLogger.log("jsmith", String.format("onPublishClicked: taskid = %s getVideoPath = %s", String.valueOf(this.taskId++) + "_" + this.generateTask.hashCode(), this.mediaEditHelper.getVideoPath()));

                        Objects.requireNonNull(this.generateTask);
                        ShortVideoGenerateManager mm = ShortVideoGenerateManager.getInstance();
                        ShortVideoGenerateManager.GenerateTask t = this.generateTask;

                        // The task is queued and started under the manager's lock, and only while
                        // the static instance exists. Its relay callback and broadcaster are
                        // attached before start, so a task already in state 0 or 3 reports its
                        // result through the broadcaster first.
                        synchronized (mm) {
                            if (ShortVideoGenerateManager.instance != null) {
                                KewlLiveLogger.log("jsmith", String.format("postTask: "));
                                if (mm.tasks == null) {
                                    mm.tasks = new LinkedList<>();
                                }

                                mm.tasks.add(t);
                                t.callback = new FailureRelay(mm);
                                ListenerBroadcaster b = new ListenerBroadcaster(mm);
                                t.listener = b;
                                if (t.getState() == 0) {
                                    ShortVideoGenerateManager.TaskError error;
                                    // The stored error is read under the task's own lock. When
                                    // none is stored, the failure is reported with code -1 and a
                                    // fixed message.
                                    synchronized (t) {
                                        error = t.error;
                                    }

                                    if (error != null) {
                                        b.onFileGenFailure(t, error.errorCode, error.errorMessage);
                                    } else {
                                        b.onFileGenFailure(t, -1, "生成视频失败");
                                    }
                                } else if (t.getState() == 3) {
                                    b.onFileGenSuccess(t);
                                }

                                t.start();
                            }
                        }

                        // Only these types wait on this screen, behind a loading dialog. The null
                        // check keeps repeated publishes from adding the same
                        // VideoEditGenerateListener to the manager more than once.
                        if (this.videoType == 2 || this.videoType == 6 || this.videoType == 5) {
                            this.showLoadingDialog();
                            if (this.generateTaskListener == null) {
                                this.generateTaskListener = new VideoEditGenerateListener(this);
                                ShortVideoGenerateManager manager = ShortVideoGenerateManager.getInstance();
                                ShortVideoGenerateManager.GenFileListener listener = this.generateTaskListener;
                                Objects.requireNonNull(manager);
                                if (listener != null) {
                                    if (manager.listeners == null) {
                                        manager.listeners = new ArrayList<>();
                                    }

                                    manager.listeners.add(listener);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showResource(this, R.string.gen_file_error, Toast.LENGTH_SHORT);
                }
            }
            this.reportEvent(315);
        } else if (id == R.id.btn_sound) {
            // Panels are created lazily and cached. hideFunctionFragment clears the voice-change,
            // sound, sticker and text panels, so those are built again on each opening, while the
            // song and effects panels are kept.
            if (this.voiceChangeFra == null) {
                VoiceChangeFra fragment = new VoiceChangeFra();
                fragment.setArguments(new Bundle());
                this.voiceChangeFra = fragment;
            }

            this.currentFragment = this.voiceChangeFra;
            this.logAction(3);
            this.showFragment((VideoEditActivity.FragmentCallback)null);
            this.reportEvent(319);
        } else if (id == R.id.btn_effect) {
            this.logAction(8);

            if (this.specialEffectsFra == null) {
                SpecialEffectsFra fragment = new SpecialEffectsFra();
                fragment.setArguments(new Bundle());
                this.specialEffectsFra = fragment;
            }

            this.currentFragment = this.specialEffectsFra;
            this.showFragment((VideoEditActivity.FragmentCallback)null);
            this.reportEvent(320);
        } else if (id == R.id.btn_music) {
            if (this.soundEditFra == null) {
                SoundEditFra fragment = new SoundEditFra();
                fragment.setArguments(new Bundle());
                this.soundEditFra = fragment;
            }
            this.currentFragment = this.soundEditFra;
            this.logAction(4);
            this.showFragment((VideoEditActivity.FragmentCallback)null);
        } else if (id == R.id.btn_text) {
            this.showTextEdit((WrapText)null);
            this.reportEvent(317);
        } else if (id == R.id.btn_image) {
            if (this.chartletFragment == null) {
                ChartletFragment fragment = new ChartletFragment();
                fragment.setArguments(new Bundle());
                this.chartletFragment = fragment;
            }

            this.currentFragment = this.chartletFragment;
            this.logAction(6);
            this.showFragment((VideoEditActivity.FragmentCallback)null);
            this.reportEvent(318);
        } else if (id == R.id.img_play) {
            this.togglePlayPause();
        } else if (id == R.id.btn_song) {
            // The song picker needs a network connection; without one, only a toast is shown,
            // though event 316 is still reported.
            if (!NetworkUtil.isNetworkConnected()) {
                ToastUtils.showText(this, ResourceProvider.getInstance().getString(R.string.no_net_error), Toast.LENGTH_SHORT);
            } else {
                // The picker is built once with musicInfo as its argument, and source is set to 2
                // on every opening. The same MusicInfo object is shared with the picker, so the
                // picker and this screen see the same changes.
                if (this.songSelectFra == null) {
                    SongSelectFra.MusicInfo arg = this.musicInfo;
                    arg.source = 2;
                    SongSelectFra fragment = new SongSelectFra();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("param_music_info", arg);
                    fragment.setArguments(bundle);
                    this.songSelectFra = fragment;
                }
                SongSelectFra.MusicInfo arg = this.musicInfo;
                arg.source = 2;
                this.songSelectFra.setMusicInfoArg(arg);

                this.currentFragment = this.songSelectFra;
                this.logAction(9);
                if (!this.isFinishing()) {
                    ViewGroup.LayoutParams layoutParams = this.funcContainer.getLayoutParams();
                    if (layoutParams != null) {
                        // A panel with showProgress fills the screen (-1 is MATCH_PARENT) and
                        // hides the toolbar. Otherwise it wraps its height (-2 is WRAP_CONTENT),
                        // and the container becomes clickable so a tap outside closes the panel.
                        if (this.currentFragment.showProgress) {
                            layoutParams.width = -1;
                            layoutParams.height = -1;
                            this.allContainer.setVisibility(View.GONE);
                        } else {
                            layoutParams.width = -1;
                            layoutParams.height = -2;
                            this.allContainer.setClickable(true);
                        }

                        this.funcContainer.setLayoutParams(layoutParams);
                    }

                    try {
                        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.chat_giftbar_show, 0);
                        // commitAllowingStateLoss lets the change go through even after the state
                        // has been saved; any other failure is only printed.
                        transaction.replace(R.id.layout_func_container, this.currentFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            this.reportEvent(316);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before the view lookups, and initParams must run
        // before editVideoInfo and musicInfo are used below.
        super.onCreate(savedInstanceState);
        // The pause flag and type from a saved state are read before initParams, but initParams
        // overwrites videoType from the intent again.
        if(savedInstanceState != null) {
            this.savedChartletBitmaps = (ArrayList)savedInstanceState.getSerializable("charlet");
            this.playerPaused = savedInstanceState.getBoolean("isPause");
            this.videoType = savedInstanceState.getInt("param_type");
        }

        this.setContentView(R.layout.activity_video_edit);
        this.initParams();

        // If the file cannot be parsed, the exception is only printed and the intent's size is
        // kept, with rotation left at 0.
        this.videoWidth = this.editVideoInfo.width;
        this.videoHeight = this.editVideoInfo.height;

        this.previewSurface = (SurfaceView)this.findViewById(R.id.surface_preview);
        this.fullScreenLayout = (FullScreenLayout)this.findViewById(R.id.layout_fullscreen);
        MediaInfoParser mip = new MediaInfoParser();

        try {
            mip.initDataSource(MediaUtils.getUriFromFile(this.editVideoInfo.mVideoPath));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mip.hasVideo()) {
            int[] videoSize = mip.getVideoSize(mip.getVideoFormat());
            this.videoWidth = videoSize[0];
            this.videoHeight = videoSize[1];
            this.videoRotation = mip.getVideoRotation();
        }

        // For landscape or square clips, the surface height is scaled to the screen width and the
        // surface is centred vertically. For example, 1280x720 on a 1080x1920 screen gives height
        // 607, top 960-303=657 and bottom 1264; the layout's first child is laid out in that
        // rectangle at once.
        if(this.videoWidth >= this.videoHeight) {
            int previewHeight = (int)((float)this.videoHeight / (float)this.videoWidth * (float) DensityUtil.getScreenWidth());
            android.view.ViewGroup.LayoutParams fullLayoutParams = this.previewSurface.getLayoutParams();
            fullLayoutParams.height = previewHeight;
            this.previewSurface.setLayoutParams(fullLayoutParams);
            this.previewTop = DensityUtil.getScreenHeight() / 2 - previewHeight / 2;
            this.previewRight = DensityUtil.getScreenWidth();
            this.previewBottom = previewHeight + this.previewTop;
            this.fullScreenLayout.childLeft = 0;
            this.fullScreenLayout.childTop = this.previewTop;
            this.fullScreenLayout.childRight = this.previewRight;
            this.fullScreenLayout.childBottom = this.previewBottom;
            this.fullScreenLayout.fullScreen = false;
            this.fullScreenLayout.getChildAt(0).layout(this.fullScreenLayout.childLeft, this.fullScreenLayout.childTop,
                    this.fullScreenLayout.childRight, this.fullScreenLayout.childBottom);
            this.fullScreenLayout.invalidate();
        } else {
            // Portrait clips fill the parent, centred (gravity 17 is CENTER).
            FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
            this.previewSurface.setLayoutParams(videoLayoutParams);
        }

        // Surface callbacks drive player creation. They arrive after onCreate, by which time
        // mediaEditHelper below has been set.
        this.previewSurface.getHolder().addCallback(this);
        this.previewView = this.findViewById(R.id.v_preview);
        this.fragmentBgView = this.findViewById(R.id.v_fragment_bg);
        this.deleteButton = (BaseImageView)this.findViewById(R.id.btn_del);
        ((BaseImageView)this.findViewById(R.id.img_play)).setVisibility(View.GONE);
        this.allContainer = (ViewGroup)this.findViewById(R.id.layout_all_container);
        this.allContainer.setOnClickListener(this);
        this.editFunctionLayout = (ViewGroup)this.findViewById(R.id.layout_edit_function);
        this.funcContainer = (ViewGroup)this.findViewById(R.id.layout_func_container);
        ((BaseImageView)this.findViewById(R.id.img_back)).setOnClickListener(this);
        ((BaseImageView)this.findViewById(R.id.img_publish)).setOnClickListener(this);
        this.soundButton = (LMCommonImageView)this.findViewById(R.id.btn_sound);
        this.soundButton.setOnClickListener(this);
        ((LMCommonImageView)this.findViewById(R.id.btn_effect)).setOnClickListener(this);
        ((LMCommonImageView)this.findViewById(R.id.btn_music)).setOnClickListener(this);
        ((LMCommonImageView)this.findViewById(R.id.btn_text)).setOnClickListener(this);
        ((LMCommonImageView)this.findViewById(R.id.btn_image)).setOnClickListener(this);
        ((ViewGroup)this.findViewById(R.id.btn_song)).setOnClickListener(this);
        this.musicRecordImage = (LMCommonImageView)this.findViewById(R.id.music_record_iv);
        this.musicCircleView = (BaseImageView)this.findViewById(R.id.music_circle);
        this.musicRecordText = (TextView)this.findViewById(R.id.music_record_tv);

        // When only the original sound is used, the voice-change button shows its disabled icon
        // and ignores taps.
        if (musicInfo != null && musicInfo.originalOnly) {
            soundButton.setImageResource(R.drawable.live_shootvideo_recording_voicechange_no_ico);
            soundButton.setClickable(false);
        } else {
            soundButton.setImageResource(R.drawable.live_shootvideo_edit_voicechange_ico);
            soundButton.setClickable(true);
        }

        // Without originalOnly, the default music display is shown. With it, the label shows the
        // music name, or the no-music text plus the account nickname when the name is empty; a
        // null name leaves the label unchanged.
        if (musicInfo == null || !musicInfo.originalOnly) {
            this.showDefaultMusic();
        } else {
            if (musicInfo.name != null) {
                if (musicInfo.name.isEmpty()) {
                    UiHelper.appendAndSetText(new StringBuilder().append(ResourceProvider.getInstance()
                                    .getString(R.string.short_video_edit_no_music)).append("-"),
                            AccountManager2.INSTANCE.getCurrentAccount().nickname, musicRecordText);
                } else {
                    musicRecordText.setText(musicInfo.name);
                }
            }

            this.musicRecordImage.displayImage(this.musicInfo.coverUrl,
                    R.drawable.logo, null);
            this.musicCircleView.setVisibility(View.VISIBLE);
            this.startRotateAnimation(musicRecordImage);
        }

        // One MediaEditHelper is shared by the BGM and voice-change helpers, the thumbnail
        // generator, the player built in surfaceChanged and the publish path.
        this.mediaEditHelper = new MediaEditHelper(AppState.application);
        this.mediaEditHelper.setEditVideoInfo(this.editVideoInfo);
        this.mediaEditHelper.setOriginalVolume(1.0F);
        this.funcEditorHelper = new BgmManager(this, this.mediaEditHelper);
        this.soundEditorHelper = new VoiceChangeHelper(this, this.mediaEditHelper);
        this.editTaskHolder = new ChartletLoader();
        this.editTaskHolder.host = this;
        this.screenShotsGenerator = new GenerateScreenShots(this.mediaEditHelper);
        // Thumbnails of the clip are generated at 80x80 into the helper's sound screenshot list,
        // and VideoEditShortCutCallback is told as they arrive.
        this.screenShotsGenerator.generateScreenShotsPicture(this, -1.0F, 1,
                MediaUtils.getUriFromFile(this.mediaEditHelper.getVideoPath()), 80, 80,
                this.mediaEditHelper.getSoundScreenShotList(), new VideoEditShortCutCallback(this), 12);
        // Action 7 is logged once, when the screen opens.
        this.logAction(7);
    }

    /**
     * The generated video was handed on (VideoEditGenerateListener posts it with the event that
     * closes the recorder page): the edit page closes as well.
     */
    public void onGenerateSuccess() {
        finish();
    }

    /**
     * The event id is narrowed to short; the ids passed here, 314 to 320, fit without wrapping.
     */
    public void reportEvent(int eventID) {
        AnalyticsReporter.reportBroadcastStart((short)eventID,
                (byte)53,
                (byte)11, "", (byte)1, 0, "");
    }

    /**
     * Shows the music cover with the default music icon as placeholder, hides the circle, labels
     * the track as no music plus the account nickname, and still starts the spin.
     */
    public void showDefaultMusic() {
        this.musicRecordImage.displayImage(this.musicInfo.coverUrl,
                R.drawable.live_shootvideo_music_default_ico,
                null);
        this.startRotateAnimation(musicRecordImage);
        this.musicCircleView.setVisibility(View.GONE);
        String name = ResourceProvider.getInstance().getString(R.string.short_video_edit_no_music);
        String author = AccountManager2.INSTANCE.getCurrentAccount().nickname;
        UiHelper.appendAndSetText(new StringBuilder().append(name).append("-"), author, musicRecordText);
    }

    /**
     * Spins the view a full turn every 2000 ms around its centre at a constant rate, repeating
     * without end (-1 is INFINITE) and restarting from 0 each turn.
     */
    public final void startRotateAnimation(BaseImageView musicRecordImage) {
        final RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
        animation.setFillAfter(true);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        musicRecordImage.startAnimation(animation);
    }

    /**
     * Releases the thumbnail generator and the song panels' audio engines. It also removes the
     * generation listener from the singleton manager, which outlives this screen and would
     * otherwise keep calling it.
     */
    @Override
    public void onDestroy() {
        if(this.screenShotsGenerator != null) {
            this.screenShotsGenerator.release();
        }

        this.dismissLoadingDialog();
        if(this.editTaskHolder != null) {
            List<StickerListRequest.Callback> requesters = this.editTaskHolder.requesters;
            if (requesters != null) {
                requesters.clear();
                this.editTaskHolder.requesters = null;
            }
        }

        ShortVideoGenerateManager m = ShortVideoGenerateManager.getInstance();
        ShortVideoGenerateManager.GenFileListener listener = this.generateTaskListener;
        Objects.requireNonNull(m);
        if (listener != null) {
            List<ShortVideoGenerateManager.GenFileListener> l = m.listeners;
            if (l != null) {
                l.remove(listener);
            }
        }

        if (funcEditorHelper != null) {
            this.funcEditorHelper.release();
        }

        if(this.songLocalMusicFra != null && this.songLocalMusicFra.tailorEngine != null) {
            this.songLocalMusicFra.tailorEngine.release();
        }

        if(this.songSelectFra != null && this.songSelectFra.musicRepository != null) {
            this.songSelectFra.musicRepository.release();
        }

        if(this.songSearchFra != null && this.songSearchFra.tailorEngine != null) {
            this.songSearchFra.tailorEngine.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same keys as onCreate. It runs after onStart, so the restored pause flag is in
        // place before the surface is rebuilt.
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            this.savedChartletBitmaps = (ArrayList)savedInstanceState.getSerializable("charlet");
            this.playerPaused = savedInstanceState.getBoolean("isPause");
            this.videoType = savedInstanceState.getInt("param_type");
        }

        KewlLiveLogger.log("VideoEditActivity", (new StringBuilder()).append("onRestoreInstanceState mPlayerIsPause ").append(this.playerPaused).toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        KewlLiveLogger.log("VideoEditActivity", (new StringBuilder()).append("onResume mPlayerIsPause ").append(this.playerPaused).toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The pause flag and video type are stored under the keys that onCreate and
        // onRestoreInstanceState read back.
        super.onSaveInstanceState(outState);
        if(outState != null) {
            if(this.chartletController != null) {
                outState.putSerializable("charlet", this.chartletController.bitmaps);
            }

            KewlLiveLogger.log("VideoEditActivity", (new StringBuilder()).append("onSaveInstanceState mPlayerIsPause ").append(this.playerPaused).toString());
            outState.clear();
            outState.putBoolean("isPause", this.playerPaused);
            outState.putInt("param_type", this.videoType);
        }
    }

    @Override
    public void onStart() {
        // On the first start the processor is still null, since the surface has not changed yet;
        // later starts resume only what onStop paused.
        super.onStart();
        KewlLiveLogger.log("VideoEditActivity", (new StringBuilder()).append("onStart mPlayerIsPause ").append(this.playerPaused).toString());
        if(!this.playerPaused && this.mp4Processor != null) {
            this.resumePlayback();
        }

    }

    @Override
    public void onStop() {
        // The sticker list is kept for the next surfaceChanged. Playback is paused without
        // touching playerPaused, so onStart knows to resume it.
        super.onStop();
        KewlLiveLogger.log("VideoEditActivity", (new StringBuilder()).append("onStop mPlayerIsPause ").append(this.playerPaused).toString());
        if(this.chartletController != null) {
            this.savedChartletBitmaps = this.chartletController.bitmaps;
        }

        if(!this.playerPaused && this.mp4Processor != null) {
            this.mp4Processor.pause();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The preview rectangle is handed over only once layout is final. Landscape clips use the
        // bounds computed in onCreate; portrait clips use the surface's visible rectangle, which
        // stays empty if the surface is missing.
        if (hasFocus) {
            Rect rect;
            if (this.videoWidth >= this.videoHeight) {
                if (this.mediaEditHelper != null) {
                    this.mediaEditHelper.setPreVideoRect(new Rect(0, this.previewTop, this.previewRight, this.previewBottom));
                }
            } else {
                rect = new Rect();
                if (this.previewSurface != null) {
                    this.previewSurface.getLocalVisibleRect(rect);
                }

                if (this.mediaEditHelper != null) {
                    this.mediaEditHelper.setPreVideoRect(rect);
                }
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Each call builds a new processor and renderer. The play mode and the reverse and effect
        // time windows are copied from the controller that surfaceDestroyed saved in
        // mediaEditHelper, so an applied effect survives the surface being rebuilt.
        this.surfaceWrapper.surfaceReady(surfaceHolder.getSurface(), width, height);
        this.mp4Processor = new Mp4InputProcessor();
        this.mp4Processor.setMediaEditHelper(this.mediaEditHelper);
        this.mp4Processor.setDataSource(MediaUtils.getUriFromFile(this.mediaEditHelper.getVideoPath()), this.mediaEditHelper.getAudioPath());
        this.mp4Processor.setPlayMode(2);
        this.mp4Processor.setLoop(true);
        MediaPlayerController mediaPlayerController = this.mp4Processor.mPlayerController;

        mediaPlayerController.setVideoPlaMode(this.mediaEditHelper.getMediaPlayerController().mVideoPlayMode);
        mediaPlayerController.setReversePlayTime(this.mediaEditHelper.getMediaPlayerController().getReversePlayStartTime(),
                this.mediaEditHelper.getMediaPlayerController().getReversePlayEndTime());
        mediaPlayerController.setEffectPlayTime(this.mediaEditHelper.getMediaPlayerController().getEffectPlayStartTime(),
                this.mediaEditHelper.getMediaPlayerController().getEffectPlayEndTime());

        this.glRenderer = new GLRenderer(this.videoWidth, this.videoHeight, this.videoRotation);
        this.glRenderer.addFrameListener(this.surfaceWrapper);
        this.glRenderer.start();
        this.mp4Processor.setSurfaceProcessor(this.glRenderer);
        this.mp4Processor.setInfoListener(new VideoEditProcessorListener(this));
        this.mp4Processor.start();
        // The saved pause is restored: a publish pause (reason 1) pauses at once, while a user
        // pause (reason 2) is applied by VideoEditPauseTask 600 ms later.
        if(this.playerPaused) {
            if(this.pauseReason == 1) {
                this.mp4Processor.pause();
            } else if(this.pauseReason == 2) {
                (new Handler()).postDelayed(new VideoEditPauseTask(this), 600L);
            }
        }

        // The sticker controller is built only on the first surface; previewView must be a
        // ChartletItemView for the cast to hold.
        if(this.chartletController == null) {
            View preview = this.previewView;
            this.chartletController = new ChartletController((ChartletController.ChartletItemView)preview, preview);
            this.chartletController.deleteCallback = new VideoEditListener(this);
            this.chartletController.editCallback = new VideoEditCallback(this);
            this.chartletController.gestureCallback = new VideoEditTouchHandler(this);
        }

        this.mediaEditHelper.setChartletBitmap(this.chartletController.bitmaps);
        // Stickers kept from onStop or restored state replace the controller's list, and its
        // listener, if any, is told about each one in order.
        if(this.savedChartletBitmaps != null) {
            ChartletController controller = this.chartletController;
            controller.bitmaps = this.savedChartletBitmaps;

            for (WrapBitmap bitmap : this.savedChartletBitmaps) {
                if(controller.listener != null) {
                    controller.listener.onBitmapAdded(bitmap);
                }
            }
        }

        KewlLiveLogger.log("VideoEditActivity", "surfaceChanged ");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Runs here because the delete button has been laid out by the time the surface exists, so
        // its bounds are real.
        this.computeDeleteRect();
        KewlLiveLogger.log("VideoEditActivity", "surfaceCreated ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The current controller is saved before the stop so the next surfaceChanged can copy its
        // mode and times. This assumes surfaceChanged already built the processor and renderer.
        this.mediaEditHelper.setMediaPlayerController(this.mp4Processor.mPlayerController);
        this.mp4Processor.stop();
        this.glRenderer.stop();
        this.surfaceWrapper.surfaceDestroyed(surfaceHolder.getSurface());
        KewlLiveLogger.log("VideoEditActivity", "surfaceDestroyed ");
    }

    /**
     * Gathers the sticker ids, the effect, the BGM source and the volume into ContentValues for
     * the given action.
     */
    public void logAction(int action) {
        String ids = "0";
        if(this.chartletController != null && this.chartletController.bitmaps != null && this.chartletController.bitmaps.size() > 0) {
            for (WrapBitmap bitmap : this.chartletController.bitmaps) {
                if(bitmap.getIndex() > 0) {
                    // A single sticker with index 7 gives ",7", which the substring below turns
                    // into "7"; a non-positive index gives an empty string.
                    ids = new StringBuilder("").append(",").append(bitmap.getIndex()).toString();
                } else {
                    ids = "";
                }
            }

            if(ids.length() > 1) {
                ids = ids.substring(1, ids.length());
            }
        }

        int effect = 0;
        if(this.mp4Processor != null && this.mp4Processor.mPlayerController != null) {
            // Maps the play mode to the logged effect code: 1 to 0, 2 to 3, 8 to 2, 16 to 1; any
            // other mode stays 0.
            switch(this.mp4Processor.mPlayerController.mVideoPlayMode) {
                case 1:
                    effect = 0;
                    break;
                case 2:
                    effect = 3;
                    break;
                case 8:
                    effect = 2;
                    break;
                case 16:
                    effect = 1;
            }
        }

        String bgm = "0";
        // BGM is filled in only for actions 1 and 2: extra type -2 is logged as "local", and any
        // other type as its number.
        if(action == 1 || action == 2) {
            if(this.musicInfo.extraType == -2) {
                bgm = "local";
            } else {
                bgm = Integer.toString(this.musicInfo.extraType);
            }
        }

        int volumePercent;
        // Original-only sound always counts as 100 percent; otherwise the BGM volume is scaled and
        // truncated, so 0.5 becomes 50.
        if(this.musicInfo.originalOnly) {
            volumePercent = 100;
        } else {
            volumePercent = (int)(this.mediaEditHelper.getBgmVolume() * 100.0F);
        }

        ContentValues values = new ContentValues();
        values.put("action", Integer.valueOf(action));
        String module;
        if(ids == null) {
            module = "";
        } else {
            module = ids;
        }

        // An ampersand in the sticker ids is replaced by an underscore, as it is for the BGM value
        // below.
        if(!TextUtils.isEmpty(module)) {
            module = module.replace("&", "_");
        }

        values.put("kid", module);
        int source;
        if(this.videoType == 1) {
            source = 1;
        } else {
            source = 2;
        }

        values.put("source", Integer.valueOf(source));
        values.put("effect", Integer.valueOf(effect));
        String bgmValue;
        if(bgm == null) {
            bgmValue = "";
        } else {
            bgmValue = bgm;
        }

        if(!TextUtils.isEmpty(bgmValue)) {
            bgmValue = bgmValue.replace("&", "_");
        }

        values.put("bgm", bgmValue);
        values.put("mper", Integer.valueOf(volumePercent));
    }

    /**
     * The icon and circle follow this screen's own musicInfo flags, while the label follows the
     * given info. A negative volume changes neither volume; otherwise it goes to the original
     * track when only the original sound is used, or to the BGM.
     */
    public void updateMusicInfo(SongSelectFra.MusicInfo info, float volume) {
        if(this.musicInfo.originalOnly || this.musicInfo.hasBgm) {
            this.musicRecordImage.displayImage(this.musicInfo.coverUrl, R.drawable.logo,
                    null);
            this.musicCircleView.setVisibility(View.VISIBLE);
        } else {
            this.musicRecordImage.displayImage(this.musicInfo.coverUrl, R.drawable.live_shootvideo_music_default_ico,
                    null);
            this.musicCircleView.setVisibility(View.GONE);
        }
        if(info.name != null) {
            if(info.name.isEmpty()) {
                UiHelper.appendAndSetText(new StringBuilder().append(ResourceProvider.getInstance()
                                .getString(R.string.short_video_edit_no_music)).append("-"),
                        AccountManager2.INSTANCE.getCurrentAccount().nickname, musicRecordText);
            } else {
                musicRecordText.setText(info.name);
            }
        }

        this.startRotateAnimation(musicRecordImage);

        if(volume >= 0.0F) {
            if(this.musicInfo.originalOnly) {
                this.mediaEditHelper.setOriginalVolume(volume);
            } else {
                this.mediaEditHelper.setBgmVolume(volume);
            }
        }
    }

    /**
     * songSelectFra must already exist, which only the song button creates. The slide animation is
     * used only when isMuteOriginal is set, and the same value sets the picker's needsVolumeInit.
     */
    public void showSongSelect(boolean isMuteOriginal) {
        this.musicInfo.source = 2;
        this.songSelectFra.setMusicInfoArg(this.musicInfo);
        this.songSelectFra.needsVolumeInit = isMuteOriginal;
        this.currentFragment = this.songSelectFra;
        this.logAction(9);
        if(!this.isFinishing()) {
            ViewGroup.LayoutParams layoutParams = this.funcContainer.getLayoutParams();
            if(layoutParams != null) {
                if(this.currentFragment.showProgress) {
                    layoutParams.width = -1;
                    layoutParams.height = -1;
                    this.allContainer.setVisibility(View.GONE);
                } else {
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                    this.allContainer.setClickable(true);
                }

                this.funcContainer.setLayoutParams(layoutParams);
            }

            try {
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                if (isMuteOriginal) {
                    transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
                }
                transaction.replace(R.id.layout_func_container, this.currentFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows currentFragment, which must be non-null, using the same container sizing as the song
     * button. commitAllowingStateLoss lets the change go through after state saving, and any other
     * failure is only printed.
     */
    public final void showFragment(FragmentCallback callback) {
        if(!this.isFinishing()) {
            android.view.ViewGroup.LayoutParams fragmentTransaction = this.funcContainer.getLayoutParams();
            if(fragmentTransaction != null) {
                if(this.currentFragment.showProgress) {
                    fragmentTransaction.width = -1;
                    fragmentTransaction.height = -1;
                    this.allContainer.setVisibility(View.GONE);
                } else {
                    fragmentTransaction.width = -1;
                    fragmentTransaction.height = -2;
                    this.allContainer.setClickable(true);
                }

                this.funcContainer.setLayoutParams(fragmentTransaction);
            }

            try {
                FragmentTransaction fragmentTransaction1 = this.getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.layout_func_container, this.currentFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /** Makes the given panel the current one and shows it in the function container. */
    public final void showFragment(EditBaseFra fragment) {
        this.currentFragment = fragment;
        // The null cast selects the FragmentCallback overload; a bare null would match both
        // overloads.
        this.showFragment((FragmentCallback) null);
    }

    /**
     * The cover chooser (PublishChooseVideoFragment) finished, confirmed or not: it closes like any
     * function panel, and the publish page that opened it is told.
     */
    public void onChooseCoverFinished(boolean confirmed) {
        hideFunctionFragment();
        // Every attached PublishShortVideoFragment is notified, and only after the chooser panel
        // has been removed.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.app.live.activity.fragment.PublishShortVideoFragment) {
                ((com.app.live.activity.fragment.PublishShortVideoFragment) fragment).onCoverChooserClosed(confirmed);
            }
        }
    }

    /**
     * Removes the open panel (with the exit animation for the song picker) and clears the cached
     * panels that are rebuilt on each opening. It always restores the toolbar, even with no panel
     * open, and resumes a stopped player while clearing the pause state.
     */
    public void hideFunctionFragment() {
        if(!this.isFinishing() && this.currentFragment != null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

            if (this.currentFragment instanceof SongSelectFra) {
                transaction.setCustomAnimations(0, R.anim.chat_giftbar_hide);
            }

            transaction.remove(this.currentFragment).commitAllowingStateLoss();
            this.currentFragment = null;
            this.soundEditFra = null;
            this.voiceChangeFra = null;
            this.chartletFragment = null;
            this.textCharletFragment = null;
        }
        this.allContainer.setVisibility(View.VISIBLE);
        this.allContainer.setClickable(false);
        if(this.mp4Processor != null && !this.mp4Processor.isPlaying()) {
            this.resumePlayback();
            this.playerPaused = false;
            this.pauseReason = 0;
        }

    }

    /**
     * Colours the view behind the function fragments (the publish page darkens it and clears it
     * again when it closes).
     */
    public void setPageBackgroundColor(int color) {
        if (fragmentBgView != null) {
            fragmentBgView.setBackgroundColor(color);
        }
    }

    /** Shows or hides the bottom toolbar container (layout_all_container). */
    public void setToolbarVisibility(int visibility) {
        if (allContainer != null) {
            allContainer.setVisibility(visibility);
        }
    }

    /** Shows the message as a short toast, as the screen's own generation errors are shown. */
    public void showError(String message) {
        ToastUtils.showText(this, message, Toast.LENGTH_SHORT);
    }

    public final void resumePlayback() {
        // Reverse mode replays from 0 to Integer.MAX_VALUE ms, which covers the whole clip. Effect
        // mode replays a 1000 ms window from the effect start, with the stored mode and repeat
        // count. Otherwise normal playback continues.
        if(this.mp4Processor.mPlayerController.isReverse()) {
            this.mp4Processor.reversePlay(0L, 2147483647L);
        } else if(this.mp4Processor.mPlayerController.isEffect()) {
            this.mp4Processor.effectsPlay(this.mp4Processor.mPlayerController.getEffectPlayStartTime(), this.mp4Processor.mPlayerController.getEffectPlayStartTime() + 1000L, this.mp4Processor.mPlayerController.mVideoPlayMode, this.mp4Processor.mPlayerController.mRepeatCount);
        } else {
            this.mp4Processor.goOnPlay(true);
        }

    }

    public final void computeDeleteRect() {
        // Grows the button's bounds by its padding on every side. For example, bounds
        // 900,100,1000,200 with padding 10 give 910,110,1010,210.
        int left = this.deleteButton.getLeft();
        int paddingStart = this.deleteButton.getPaddingStart();
        int rectLeft = paddingStart + left;
        int top = this.deleteButton.getTop();
        int paddingTop = this.deleteButton.getPaddingTop();
        int rectTop = paddingTop + top;
        int rectRight = this.deleteButton.getRight();
        int paddingEnd = this.deleteButton.getPaddingEnd();
        rectRight += paddingEnd;
        int rectBottom = this.deleteButton.getBottom();
        int paddingBottom = this.deleteButton.getPaddingBottom();
        rectBottom += paddingBottom;
        this.deleteRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
    }

    public final void showTextEdit(WrapText text) {
        // The text panel is built with this activity as its callback. hideFunctionFragment drops
        // it, so each opening after a close builds a new one.
        if(this.textCharletFragment == null) {
            TextCharletFragment fragment = new TextCharletFragment();
            fragment.setArguments(new Bundle());
            this.textCharletFragment = fragment;
            fragment.callback = this;
        }

        // The "data" argument is replaced on every call; the text button passes null, which starts
        // a new text sticker.
        this.textCharletFragment.getArguments().putParcelable("data", text);
        this.currentFragment = this.textCharletFragment;
        this.logAction(5);
        this.showFragment((FragmentCallback)null);
    }

    /**
     * Has no methods; it only gives showFragment's overload a distinct parameter type, and every
     * caller passes null.
     */
    public interface FragmentCallback {
    }

}
