/*
 * Hosts an IjkMediaPlayer inside a FrameLayout and drives it from a URI through preparation,
 * surface binding, playback and release, while gathering playback statistics. setVideoURI builds
 * and configures a new player, attaches this holder's listeners and starts an async prepare; the
 * prepared, surface and start paths then cooperate through playState and targetState so playback
 * begins only once both the player and a correctly sized surface are ready. Player events are
 * forwarded to a PlaybackListener, or queued in pendingActions until setCallback installs one.
 * Native-invoke hooks feed network, DNS and latency timings into the shared PlaybackStats and
 * answer the player's DNS and playback-rate queries. closeVideo stops the player on the caller's
 * thread and resets and releases it on a background thread.
 */
package com.app.kewlplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.LiveVideoPlayerFragment;

import app.dns.DnsPrefetcher;
import app.logging.ThreadPools;
import app.ui.toast.NtpClock;
import app.video.proxy.ShowViewTask;

import app.video.proxy.HolderStartTask;
import app.video.proxy.HolderStopTask;
import app.video.proxy.PlaybackListener;
import app.video.proxy.PlaybackStats;
import app.video.proxy.PlayerSingleton;
import app.video.proxy.ProxyManager;
import app.video.proxy.RateProvider;
import app.video.proxy.SetFlagTask;
import app.video.proxy.SetLayoutTask;
import app.video.proxy.SetSizeTask;
import app.video.proxy.StatsProvider;
import app.video.proxy.ThresholdRateProvider;
import app.video.proxy.VisibilityListener;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;
import tv.danmaku.ijk.media.example.widget.media.SurfaceRenderView;
import tv.danmaku.ijk.media.example.widget.media.TextureRenderView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the MediaController.MediaPlayerControl for PlayerMediaController, and is registered as
 * the native-invoke and audio-output listener of each player that setVideoURI creates, so those
 * two callbacks arrive here for every source.
 */
public class KewlPlayerVideoHolder extends FrameLayout implements MediaController.MediaPlayerControl, IjkMediaPlayer.OnNativeInvokeListener, IjkMediaPlayer.OnAudioDataOutputListener {

    /**
     * Player lifecycle states. Only PREPARED, PLAYING, PAUSED and COMPLETED count as a playback
     * state in isInPlaybackState, so ERROR, IDLE and PREPARING block start, seek, position and
     * duration queries.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /** Whether the player can be used; LiveVideoPlayerActivity quits with a toast while it is off. */
    public static boolean sDebug = true;
    /**
     * Static registry that releaseAll walks: values that are KewlPlayerVideoHolder instances get
     * release() called, any other objects are skipped, and the whole map is cleared afterwards.
     */
    public static ConcurrentHashMap<String, Object> sHolders = new ConcurrentHashMap<String, Object>();
    public int surfaceWidth;
    public int surfaceHeight;
    public Uri videoUri;
    public Map<String, String> headers;
    public PlaybackListener bufferingCallback;
    public IRenderView renderView;
    public IRenderView.ISurfaceHolder pendingRenderView;
    public VisibilityListener loadingCallback;
    public VisibilityListener pendingLoadingCallback;
    public int videoWidth;
    public int videoHeight;
    public int videoSarNum;
    public int videoSarDen;
    public IMediaPlayer.OnVideoSizeChangedListener externalSizeListener;
    /**
     * playState is what the player has actually reached, while targetState (next line) records
     * what the caller last asked for; start and pause set targetState even before preparation so
     * the prepared and surface-changed callbacks can act on the request later.
     */
    public int playState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public IMediaPlayer mediaPlayer = null;
    public PlayerMediaController mediaController;
    /**
     * Seek requested before the player could accept it; applied and reset to 0 by seekTo once in a
     * playback state, which happens from onPrepared or onSurfaceChanged.
     */
    public int pendingSeekMs;
    public PlaybackListener playerCallback;
    public PlaybackListener pendingCallback;
    public int bufferPercent;
    /**
     * FIFO of events raised while no playerCallback was set; setCallback drains it on the handler
     * once a callback is installed, and closeVideo clears it.
     */
    public ArrayList<Runnable> pendingActions = new ArrayList<>(10);
    /**
     * Same queueing for loading-visibility events, drained by setLoadingCallback.
     */
    public ArrayList<Runnable> pendingLoadingActions = new ArrayList<>(10);
    public int rotationDegree;
    public PlayerSingleton playerSettings;
    /**
     * Play cache in ms handed to _setPlayCache; values below 1000 are stored but never applied,
     * both here on prepare and in setPlayCache.
     */
    public int playCacheMs = 0;
    public boolean cacheEnabled;
    /**
     * -1 means the duration is not yet cached; getDuration fills it from the player the first time
     * it is asked in a playback state.
     */
    public int durationMs = -1;
    public boolean srtEnabled = false;
    public String srtParams;
    public PlaybackStats stats = new PlaybackStats();
    public Context appContext;
    public boolean retryOnError = true;
    public IjkMediaPlayer.OnAudioDataOutputListener audioDataListener;

    /**
     * Refreshes the cached size and aspect numbers from the player and forwards them only when
     * both dimensions are nonzero. The landscape flag uses width >= height, so 1280x720 and also a
     * square 720x720 both count as landscape.
     */
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            videoSarNum = mp.getVideoSarNum();
            videoSarDen = mp.getVideoSarDen();
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoLand(videoWidth >= videoHeight);
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
                // Relayout lets the render view measure itself against the new video size.
                requestLayout();
                if (externalSizeListener != null) {
                    externalSizeListener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
                }
            }
        }

    };

    /**
     * Marks the player prepared, applies the pending play cache and seek, and starts playback here
     * only when no surface resize is still pending; otherwise the start waits for
     * onSurfaceChanged.
     */
    public IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            playState = STATE_PREPARED;

            // 设置播放缓存，单位：ms
            if (mediaPlayer instanceof IjkMediaPlayer && playCacheMs >= 1000) {
                ((IjkMediaPlayer) mediaPlayer)._setPlayCache(playCacheMs);
            }

            // connectTime is stamped only while stats are started and not paused, and
            // getPlayerInfoText later subtracts startElapsed from it to report the source load
            // delay.
            if (!stats.isPaused() && stats.isStarted()) {
                stats.connectTime = SystemClock.elapsedRealtime();
            }

            dispatchPrepared(KewlPlayerVideoHolder.this);

            if (mediaController != null) {
                mediaController.setEnabled(true);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // A seek requested during PREPARING can now be applied, because seekTo sees a playback
            // state and clears pendingSeekMs.
            int seekToPosition = pendingSeekMs;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);

                    // If the render view waits for a resize and the surface does not yet match the
                    // video, for example a 1920x1080 video on a 1080x1920 surface, start is left
                    // to onSurfaceChanged, which rechecks the sizes.
                    if (renderView.shouldWaitForResize()) {
                        if (surfaceWidth != videoWidth || surfaceHeight != videoHeight) {
                            return;
                        }
                    }

                    // We didn't actually change the size
                    // (it was already at the size we need),
                    // so we won't get a "surface changed" callback,
                    // so start the video here instead of in the callback.
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            } else {
                // Without known video dimensions there is nothing to resize for, so a requested
                // start happens immediately.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };

    /**
     * Captures the final frame into lastFrameBitmap before anything else, then stops the progress
     * ticks and marks both states completed so a later start resumes from this state.
     */
    public IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            getLastFrame();
            handler.removeCallbacks(progressUpdater);
            progressPosted = false;

            playState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            dispatchCompletion(KewlPlayerVideoHolder.this);
        }
    };
    public Bitmap lastFrameBitmap;
    public boolean isOnLive;
    public boolean chasingEnabled;
    /**
     * Dispatches every info event to the callback first and then updates local state and stats;
     * every path returns true.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            dispatchInfo(KewlPlayerVideoHolder.this, arg1, arg2);
            switch (arg1) {
            // First rendered frame: sets the flag read by getIsFirstFrame, posts ShowViewTask 10
            // ms later, and starts the stats buffering timer.
            case 3:
                firstFrameRendered.set(true);
                handler.postDelayed(new ShowViewTask(KewlPlayerVideoHolder.this), 10);
                stats.startBuffering();
                break;
            // Stall start. Stats are updated only after the first frame while stats are running;
            // an already open stall (blockStartTime > 0) is closed first so stalls never overlap.
            case 701:
                if (!stats.isPaused() && stats.isStarted() && stats.hasFirstFrame()) {
                    if (stats.blockStartTime > 0) {
                        stats.stopBuffering();
                    }
                    // seekStartTime serves as the stall counter here: the delays from
                    // bufferStartTime are kept for the first three stalls (counts 0, 1 and 2), and
                    // later stalls only increase the count.
                    long blockCount = stats.seekStartTime;
                    if (blockCount == 0) {
                        stats.firstBlockDelay = SystemClock.elapsedRealtime() - stats.bufferStartTime;
                    } else if (blockCount == 1) {
                        stats.secondBlockDelay = SystemClock.elapsedRealtime() - stats.bufferStartTime;
                    } else if (blockCount == 2) {
                        stats.thirdBlockDelay = SystemClock.elapsedRealtime() - stats.bufferStartTime;
                    }
                    stats.blockStartTime = SystemClock.elapsedRealtime();
                    stats.seekStartTime += 1;
                }
                // The buffering callback toggles. If a stall is already timed (bufferingStartTime
                // > 0) it is ended and the time cleared; otherwise the count rises and a new start
                // time is stamped, and onBufferingStateChanged is notified either way.
                if (stats.isPlaying()) {
                    PlaybackListener callback = bufferingCallback;
                    if (callback != null) {
                        // bufferingCallback must be a LiveVideoPlayerFragment, or this cast throws
                        // ClassCastException inside the player callback.
                        LiveVideoPlayerFragment fragment = (LiveVideoPlayerFragment) callback;
                        if (fragment.bufferingStartTime > 0) {
                            SystemClock.elapsedRealtime();
                            fragment.onBufferingStateChanged();
                            fragment.bufferingStartTime = 0;
                        } else {
                            fragment.bufferingCount++;
                            fragment.bufferingStartTime = SystemClock.elapsedRealtime();
                            fragment.onBufferingStateChanged();
                        }
                    }
                }
                break;
            // Stall end: closes the stats stall and, when the fragment is timing one, notifies it
            // and clears its start time so the next stall start is counted again.
            case 702:
                stats.stopBuffering();
                if (stats.isPlaying()) {
                    PlaybackListener callback = bufferingCallback;
                    if (callback != null) {
                        LiveVideoPlayerFragment fragment = (LiveVideoPlayerFragment) callback;
                        if (fragment.bufferingStartTime > 0) {
                            SystemClock.elapsedRealtime();
                            fragment.onBufferingStateChanged();
                            fragment.bufferingStartTime = 0;
                        }
                    }
                }
                break;
            // Rotation is stored as well as applied, because setRenderView reapplies
            // rotationDegree to any render view attached later.
            case 10001:
                rotationDegree = arg2;
                if (renderView != null) {
                    renderView.setVideoRotation(arg2);
                }
                break;
            case 10002:
                if (!stats.isPaused() && stats.isStarted()) {
                    SystemClock.elapsedRealtime();
                }
                break;
            // These two branches only timestamp first-packet and first-decoded milestones into
            // stats, under the same started-and-not-paused guard used throughout.
            case 10101:
                if (!stats.isPaused() && stats.isStarted()) {
                    stats.firstPacketTime = SystemClock.elapsedRealtime();
                }
                break;
            case 10102:
                if (!stats.isPaused() && stats.isStarted()) {
                    stats.firstDecodedTime = SystemClock.elapsedRealtime();
                }
                break;
            default:
                break;
            }
            return true;
        }
    };

    /**
     * Both states move to ERROR, so isInPlaybackState turns false and start and seek are refused
     * until a new source is set. The loading indicator is hidden only while retryOnError is true.
     */
    public IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            playState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (retryOnError) {
                dispatchLoading(KewlPlayerVideoHolder.this, false);
            }
            dispatchError(KewlPlayerVideoHolder.this, framework_err, impl_err);
            return true;
        }
    };

    /**
     * Kept for getBufferPercentage; setVideoURI resets it to 0 before a new data source.
     */
    public IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    /**
     * Surface lifecycle of the current render view. Each callback first drops events from a render
     * view that setRenderView has since replaced.
     */
    public IRenderView.IRenderCallback renderCallback = new IRenderView.IRenderCallback() {

        @Override
        public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder sh, int w, int h) {
            if (sh.getRenderView() != renderView) {
                return;
            }

            pendingRenderView = null;
            // With no player yet, the surface holder is kept in pendingRenderView instead of being
            // bound.
            if (mediaPlayer == null) {
                pendingRenderView = sh;
            } else {
                if (sh.getSurfaceHolder() != null) {
                    // Translucent format is set on SurfaceHolder-backed surfaces before binding;
                    // holders that return null for getSurfaceHolder are bound without it.
                    sh.getSurfaceHolder().setFormat(PixelFormat.TRANSLUCENT);
                }

                sh.bindToMediaPlayer(mediaPlayer);
            }
        }

        @Override
        public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder sh, int format, int w, int h) {
            if (sh.getRenderView() != renderView) {
                return;
            }

            surfaceWidth = w;
            surfaceHeight = h;
            // Start happens here only when a start was requested and the surface already matches
            // the video (or no resize wait is needed), which completes the deferred start of
            // onPrepared.
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == w && videoHeight == h);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (pendingSeekMs != 0) {
                    seekTo(pendingSeekMs);
                }
                start();
            }
            // The cast assumes an IjkMediaPlayer, which is the only player type setVideoURI
            // creates.
            if (mediaPlayer != null) {
                ((IjkMediaPlayer) mediaPlayer)._setForceDisplay();
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder sh) {
            if (sh.getRenderView() != renderView) {
                return;
            }

            // Detaching the display keeps the player from rendering into a surface that no longer
            // exists.
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };



    /**
     * Atomic because getIsFirstFrame may be read from a different thread than the one delivering
     * info events; setVideoURI clears it for each new source.
     */
    public AtomicBoolean firstFrameRendered = new AtomicBoolean(false);
    public boolean initialized = false;
    /**
     * Created with the looper of the thread that built the holder; progress ticks, callback swaps
     * and release callbacks all run there.
     */
    public Handler handler = new Handler();
    public boolean progressPosted = false;
    /**
     * Reports position and duration to playerCallback once a second while playing. It reposts
     * itself before checking isPlaying, so ticks continue through pauses and stop only when
     * mediaPlayer is null or completion or closeVideo removes them.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if (mediaPlayer != null) {
                handler.postDelayed(progressUpdater, 1000);
                if (mediaPlayer.isPlaying()) {
                    long position = mediaPlayer.getCurrentPosition();
                    long duration = getDuration();
                    PlaybackListener callback = playerCallback;
                    if (callback != null) {
                        callback.onBufferingUpdate(position, duration);
                    }
                }
            }
        }
    };

    /**
     * Current playback rate, the time of the last rate change in wall-clock ms, and whether the
     * last rate query accepted a change; all three are used by the rate-query branch of
     * onNativeInvoke.
     */
    public float playbackSpeed = 1.0f;
    public long speedSampleTime = 0;
    public boolean speedChanged = false;
    /**
     * Used when chasing is disabled or the config does not buffer; it always suggests normal
     * speed.
     */
    public RateProvider defaultChasingPolicy = new RateProvider() {

        @Override
        public float rateFor(int mediaTime, boolean percentic) {
            return 1.0f;
        }

    };
    public RateProvider chasingPolicy;
    public StatsProvider playerConfig;
    /**
     * Fallback config used when the constructor receives null; its numbers feed the chase
     * thresholds and the water marks traced in the constructor and setVideoURI.
     */
    public StatsProvider defaultConfig = new StatsProvider() {

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public int getVideoWidth() {
            return 2000;
        }

        @Override
        public int getVideoHeight() {
            return 3000;
        }

        @Override
        public int getTrackIndex(String host) {
            return 5;
        }

        @Override
        public int getDuration() {
            return 5000;
        }

        @Override
        public int getCurrentPosition() {
            return 1000;
        }

        @Override
        public float getFrameRate() {
            return 4;
        }

        @Override
        public boolean isBuffering() {
            return true;
        }
    };

    /**
     * Picks a chase policy from the config, ensures settings exist, and creates a texture render
     * view when v45Video is true or a surface render view otherwise.
     */
    public KewlPlayerVideoHolder(Context ctx, StatsProvider configuration, boolean cache, boolean v45Video) {
        super(ctx.getApplicationContext());
        this.cacheEnabled = cache;
        appContext = ctx.getApplicationContext();
        playerConfig = configuration;
        // A null configuration falls back to defaultConfig, so playerConfig is never null after
        // this.
        if (configuration == null) {
            playerConfig = defaultConfig;
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerSettings = PlayerSingleton.getInstance();
        // With defaultConfig (buffering true, playing false) the second branch runs and gives
        // ThresholdRateProvider(4, 5000, 2000); a playing config passes 1000 as the first argument
        // instead of the frame rate.
        if (playerConfig.isBuffering()) {
            if (playerConfig.isPlaying()) {
                chasingPolicy = new ThresholdRateProvider(
                        1000,
                        playerConfig.getDuration(),
                        playerConfig.getVideoWidth()
                        );
            } else {
                chasingPolicy = new ThresholdRateProvider(
                        playerConfig.getFrameRate(),
                        playerConfig.getDuration(),
                        playerConfig.getVideoWidth()
                        );
            }
        } else {
            chasingPolicy = defaultChasingPolicy;
        }
        PlayerSingleton settings = playerSettings;
        Objects.requireNonNull(settings);
        initialized = true;
        if (v45Video) {
            setRender(2);
        } else {
            setRender(1);
        }
        videoWidth = 0;
        videoHeight = 0;

        setFocusable(true);
        setFocusableInTouchMode(true);
        playState = STATE_IDLE;
        targetState = STATE_IDLE;
        setVisibility(View.VISIBLE);
    }

    /**
     * Forwards a prepared event to playerCallback by calling its onCompletion; with no callback, a
     * HolderStartTask is queued only if a player exists, otherwise the event is dropped.
     */
    public static void dispatchPrepared(KewlPlayerVideoHolder instance) {
        PlaybackListener callback = instance.playerCallback;
        if (callback == null) {
            if (instance.mediaPlayer != null) {
                instance.pendingActions.add(new HolderStartTask(instance));
            }
        } else {
            callback.onCompletion();
        }
    }

    /**
     * Forwards completion by calling the callback's onPrepared, or queues a HolderStopTask when no
     * callback is set and a player exists.
     */
    public static void dispatchCompletion(KewlPlayerVideoHolder instance) {
        PlaybackListener callback = instance.playerCallback;
        if (callback == null) {
            if (instance.mediaPlayer != null) {
                instance.pendingActions.add(new HolderStopTask(instance));
            }
        } else {
            callback.onPrepared();
        }
    }

    /**
     * Records the two error codes in stats.retryCount and stats.lastErrorCode, then forwards them
     * through onSarChanged only while a player exists, or queues a SetSizeTask when there is no
     * callback.
     */
    public static void dispatchError(KewlPlayerVideoHolder instance, int arg1, int arg2) {
        if (instance.stats != null) {
            instance.stats.retryCount = arg1;
            instance.stats.lastErrorCode = arg2;
        }
        PlaybackListener callback = instance.playerCallback;
        if (callback == null) {
            if (instance.mediaPlayer != null) {
                instance.pendingActions.add(new SetSizeTask(instance, arg1, arg2));
            }
        } else if (instance.mediaPlayer != null) {
            callback.onSarChanged(arg1, arg2);
        }
    }

    /**
     * Info events go to onVideoSizeChanged2 when a callback is set; otherwise a SetLayoutTask is
     * queued as long as a player exists.
     */
    public static void dispatchInfo(KewlPlayerVideoHolder instance, int framework_info, int impl_info) {
        PlaybackListener callback = instance.playerCallback;
        if (callback == null) {
            if (instance.mediaPlayer != null) {
                instance.pendingActions.add(new SetLayoutTask(instance, framework_info, impl_info));
            }
        } else {
            callback.onVideoSizeChanged2(framework_info, impl_info);
        }
    }

    /**
     * Unlike the player events, loading events are queued even without a player, until
     * setLoadingCallback installs a listener.
     */
    public static void dispatchLoading(KewlPlayerVideoHolder instance, boolean isLoading) {
        VisibilityListener callback = instance.loadingCallback;
        if (callback == null) {
            instance.pendingLoadingActions.add(new SetFlagTask(instance, isLoading));
        } else {
            callback.onForegroundChanged(isLoading);
        }
    }

    /**
     * Returns {host, host, port} as strings, with no check of the scheme. An empty or null url
     * leaves all three entries null, and a URL without an explicit port yields "-1" from
     * Uri.getPort.
     */
    public static String[] parseHostAndPort(String url) {
        String[] results = new String[3];
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                results[0] = uri.getHost();
                String host = Uri.parse(url).getHost();
                results[1] = host;
                results[2] = "" + Uri.parse(url).getPort();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    /**
     * Releases every registered holder and then clears the registry; a null or empty map skips the
     * whole pass.
     */
    public static void releaseAll() {
        if (sHolders != null && sHolders.size() > 0) {
            final Collection<Object> vhSet = sHolders.values();
            if (vhSet != null && vhSet.size() > 0) {
                for (Object object : vhSet) {
                    if (object != null) {
                        if (object instanceof KewlPlayerVideoHolder) {
                            ((KewlPlayerVideoHolder) object).release();
                        }
                    }
                }
            }
            sHolders.clear();
        }
    }



    /**
     * These three checks require playerSettings to be set, throwing NullPointerException
     * otherwise, and always report true.
     */
    @Override
    public boolean canPause() {
        PlayerSingleton settings = playerSettings;
        Objects.requireNonNull(settings);
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        PlayerSingleton settings = playerSettings;
        Objects.requireNonNull(settings);
        return true;
    }

    @Override
    public boolean canSeekForward() {
        PlayerSingleton settings = playerSettings;
        Objects.requireNonNull(settings);
        return true;
    }

    /**
     * Does nothing until both a player and a controller exist. The controller anchors to the
     * parent view when there is one, and is enabled only in a playback state.
     */
    public final void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * Closes the player with a full stop and then drops every message and runnable posted to the
     * handler, including any pending callback swap queued by setCallback.
     */
    public void release() {
        closeVideo(true, null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Maps the audio stream's channel-layout value to a small code: 4 gives 1, 3 gives 2, and any
     * other layout, missing metadata or no player gives 0.
     */
    public int getAudioChannel() {
        int audioChannel = 0;
        if (mediaPlayer != null && mediaPlayer.getMediaInfo().mMeta != null
                && mediaPlayer.getMediaInfo().mMeta.mAudioStream != null) {
            if (4L == mediaPlayer.getMediaInfo().mMeta.mAudioStream.mChannelLayout) {
                audioChannel = 1;
            } else if (3L == mediaPlayer.getMediaInfo().mMeta.mAudioStream.mChannelLayout) {
                audioChannel = 2;
            }
        }
        return audioChannel;
    }

    /**
     * Returns 0 when there is no player or no audio stream metadata.
     */
    public int getAudioSampleRate() {
        if (mediaPlayer != null && mediaPlayer.getMediaInfo().mMeta != null
                && mediaPlayer.getMediaInfo().mMeta.mAudioStream != null) {
            return mediaPlayer.getMediaInfo().mMeta.mAudioStream.mSampleRate;
        }
        return 0;
    }

    /**
     * Reports 0 without a player, even if an earlier source left bufferPercent set.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    /**
     * Chasing off means the rate query always receives 1.0 from defaultChasingPolicy.
     */
    public RateProvider getChasingPolicy() {
        return chasingEnabled ? chasingPolicy : defaultChasingPolicy;
    }

    /**
     * bytesDownloaded holds the latest server-to-device delay computed in the native-invoke time
     * branch; negative or unset values are reported as 0.
     */
    public long getCurrentKeyFrameDelayMS() {
        return stats.bytesDownloaded <= 0 ? 0 : stats.bytesDownloaded;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public double getCurrentTime() {
        if (isInPlaybackState() && mediaPlayer instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) mediaPlayer).getCurrentTime();
        }
        return 0;
    }

    /**
     * Caches the first duration read in a playback state and returns it from then on without
     * asking the player. Before that, the result is -1.
     */
    @Override
    public int getDuration() {
        int realDuration = -1;
        if (durationMs == -1) {
            if (isInPlaybackState()) {
                realDuration = (int) mediaPlayer.getDuration();
                durationMs = realDuration;
            }
        } else {
            realDuration = durationMs;
        }
        return realDuration;
    }

    public boolean getIsFirstFrame() {
        return firstFrameRendered.get();
    }

    /**
     * Reuses lastFrameBitmap while the video size is unchanged and recycles and recreates it when
     * the size differs. Returns null if no frame was ever sized.
     */
    public Bitmap getLastFrame() {
        if (mediaPlayer != null && mediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer vlcVideoView = (IjkMediaPlayer) mediaPlayer;
            int vWidth = vlcVideoView.getVideoWidth();
            int vHeight = vlcVideoView.getVideoHeight();
            if (vWidth > 0 && vHeight > 0) {
                if (lastFrameBitmap == null) {
                    lastFrameBitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, vWidth, vHeight);
                } else {
                    if (lastFrameBitmap.getWidth() != vWidth || lastFrameBitmap.getHeight() != vHeight) {
                        if (lastFrameBitmap != null && !lastFrameBitmap.isRecycled()) {
                            lastFrameBitmap.recycle();
                        }
                        lastFrameBitmap = null;
                        lastFrameBitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, vWidth, vHeight);
                    }
                }
                // Four bytes per ARGB_8888 pixel, so a 720x1280 frame needs 3,686,400 bytes. The
                // bitmap is overwritten only when the native copy fills exactly that many bytes;
                // otherwise it keeps its previous contents.
                int totalSize = vWidth * vHeight * 4;
                byte[] byteFrame = new byte[totalSize];
                int byteSize = vlcVideoView.getLastFrame(byteFrame);
                if (byteSize == totalSize) {
                    lastFrameBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(byteFrame));
                }
            }
        }
        return lastFrameBitmap;
    }

    /**
     * Builds a multi-line diagnostic text from player counters and stats; the result is empty when
     * the player is not an IjkMediaPlayer.
     */
    public String getPlayerInfoText() {
        StringBuilder playInfo = new StringBuilder();
        if (mediaPlayer != null && mediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
            long buf_duration = player.getVideoCachedDuration();
            long buf_packets = player.getVideoCachedPackets();
            long buf_bytes = player.getVideoCachedBytes();
            boolean buf_estimated = false;
            // When the player reports no cached duration but holds packets, the duration is
            // estimated from packets over output fps: 50 packets at 25 fps gives round(1000*50/25)
            // = 2000 ms, marked with "(*)".
            if (buf_duration == 0 && buf_packets > 0 && buf_bytes > 0) {
                float buf_fps = player.getVideoOutputFramesPerSecond();
                if (buf_fps > 0) {
                    buf_duration = Math.round(1000.0D * (double)buf_packets / buf_fps);
                    buf_estimated = true;
                }
            }

            // Both delays are measured from startElapsed and shown as 0 when negative, for example
            // when connectTime or bufferStartTime has not been stamped yet.
            long playStartDelay = stats.connectTime - stats.startElapsed;
            long firstFrameDelay = stats.bufferStartTime - stats.startElapsed;

            playInfo.append("url:");
            playInfo.append(stats.lastError);
            playInfo.append('\n');

            playInfo.append("sourceLoad:");
            playInfo.append(playStartDelay > 0 ? playStartDelay : 0);
            playInfo.append(" ms");

            playInfo.append("\uFF0C firstFrame:");
            playInfo.append(firstFrameDelay > 0 ? firstFrameDelay : 0);
            playInfo.append(" ms");
            playInfo.append(stats.totalDelay);
            playInfo.append('\n');

            playInfo.append("blockcnt:");
            playInfo.append(stats.seekStartTime);
            playInfo.append(" blocktime:");
            playInfo.append(stats.getPlayTime());
            playInfo.append('\n');

            playInfo.append("aDrop:");
            playInfo.append(stats.reconnectTime);
            playInfo.append(" vDrop:");
            playInfo.append(stats.bufferCount);
            playInfo.append(" w:");
            playInfo.append(player.getVideoWidth());
            playInfo.append(" h:");
            playInfo.append(player.getVideoHeight());
            playInfo.append('\n');

            playInfo.append("CACHE:A = ");
            playInfo.append(player.getAudioCachedDuration());
            playInfo.append(" ms, ");
            playInfo.append(player.getAudioCachedPackets());
            playInfo.append(" packets, ");
            playInfo.append(player.getAudioCachedBytes());
            playInfo.append(" bytes");
            playInfo.append('\n');

            playInfo.append("CACHE:V = ");
            playInfo.append(buf_duration);
            playInfo.append(" ms");
            playInfo.append(buf_estimated ? "(*)" : "");
            playInfo.append(", ");
            playInfo.append(buf_packets);
            playInfo.append(" packets, ");
            playInfo.append(buf_bytes);
            playInfo.append(" bytes");
            playInfo.append('\n');

            playInfo.append("FPS(Decode/Output) = ");
            playInfo.append(player.getVideoDecodeFramesPerSecond());
            playInfo.append(" / ");
            playInfo.append(player.getVideoOutputFramesPerSecond());
            playInfo.append('\n');

            playInfo.append("TOTAL:A = ");
            playInfo.append(player.getAudioPacketCount());
            playInfo.append(" packets, ");
            playInfo.append(player.getAudioPacketSize());
            playInfo.append(" bytes");
            playInfo.append('\n');

            playInfo.append("TOTAL:V = ");
            playInfo.append(player.getVideoPacketCount());
            playInfo.append(" packets, ");
            playInfo.append(player.getVideoPacketSize());
            playInfo.append(" bytes");
            playInfo.append('\n');

            // speed equals tcpSpeed in bytes per second, with decimal thresholds: 1,500,000 prints
            // "1.50 MB/s", 2,500 prints "2.5 KB/s", 800 prints "800 B/s", and 0 or less prints "0
            // B/s".
            playInfo.append("tcpSpeed = ");
            long tcpSpeed = player.getTcpSpeed();
            String tcpSpeedStr;
            if (tcpSpeed <= 0) {
                tcpSpeedStr = "0 B/s";
            } else {
                float speed = tcpSpeed * 1000.0F / 1000L;
                if (speed >= 1000 * 1000) {
                    tcpSpeedStr = String.format(Locale.US, "%.2f MB/s", speed / 1000 / 1000);
                } else if (speed >= 1000) {
                    tcpSpeedStr = String.format(Locale.US, "%.1f KB/s", speed / 1000);
                } else {
                    tcpSpeedStr = String.format(Locale.US, "%d B/s", (long) speed);
                }
            }
            playInfo.append(tcpSpeedStr);
            playInfo.append('\n');

            long bytesTotalReceived = player.getAudioPacketSize() + player.getVideoPacketSize();
            // The rate shown is the value updateStats last stored in stats.lastPosition.
            double bitrate = stats.lastPosition;
            playInfo.append("TOTAL:A+V = ");
            playInfo.append(bytesTotalReceived);
            playInfo.append(" bytes, ");
            playInfo.append(bitrate);
            playInfo.append(" bps");
            playInfo.append('\n');

            playInfo.append("EAGAIN = ");
            playInfo.append(player.getReadEAGAIN());
            playInfo.append(", ");
            // EAGAIN ratio scaled to parts per ten thousand: 25 out of 1000 read tries prints
            // 250/10000; with no tries it prints 0 instead of dividing by zero.
            playInfo.append(player.getPacketReadTries() > 0 ? (int)(10000.0 * player.getReadEAGAIN() / player.getPacketReadTries()) : 0);
            playInfo.append("/10000");
            playInfo.append('\n');

            playInfo.append("LIVE_DELAY = ");
            // Latest delay from the native time branch; shows N/A until a positive value arrives.
            long vcd = stats.bytesDownloaded;
            playInfo.append(vcd > 0 ? String.valueOf(vcd) : "N/A");
            playInfo.append(" ms");
            playInfo.append('\n');

        }

        return playInfo.toString();
    }

    public int getRotationDegree() {
        return rotationDegree;
    }

    public PlaybackStats getStats() {
        return stats;
    }

    public int getmVideoHeight() {
        return videoHeight;
    }

    public int getmVideoWidth() {
        return videoWidth;
    }

    /**
     * Stops progress ticks and, when a player exists, stops it here and hands reset and release to
     * a background thread. needstop decides whether targetState is also reset to IDLE, so a
     * requested play can survive a close.
     */
    public void closeVideo(boolean needstop, Runnable releaseCallback) {

        handler.removeCallbacks(progressUpdater);
        progressPosted = false;

        if (mediaPlayer != null) {
            // stop runs synchronously, while reset and release run in ReleaseTask, which posts
            // releaseCallback 500 ms later on this handler.
            mediaPlayer.stop();
            ReleaseTask releaseTask = new ReleaseTask(mediaPlayer, handler, releaseCallback);
            // Clearing the field before the background release starts means every later call sees
            // no player, even while the old one is still being released.
            mediaPlayer = null;
            ThreadPools.startThread(releaseTask, "KewlPlayerVideoHolder_closeVideo", 0);

            playState = STATE_IDLE;
            if (needstop) {
                targetState = STATE_IDLE;
            }
            // Audio focus is abandoned only when a player was actually closed.
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        } else {
            // With nothing to release, the callback is still posted so callers always get
            // notified.
            if (releaseCallback != null) {
                handler.post(releaseCallback);
            }
        }
        // Queued events belonged to the closed player and are discarded.
        pendingActions.clear();
    }

    /**
     * Copies the player's nonzero counters into stats, so a counter that drops to 0 keeps its
     * previous value, then derives a traffic rate from two successive samples.
     */
    public void updateStats() {
        if (mediaPlayer != null && mediaPlayer instanceof IjkMediaPlayer) {
            PlaybackStats playbackStats = this.stats;
            IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
            Objects.requireNonNull(playbackStats);
            if (player.getPacketReadLoops() != 0) {
                player.getPacketReadLoops();
            }
            if (player.getPacketReadTries() != 0) {
                playbackStats.packetReadTries = player.getPacketReadTries();
            }
            if (player.getVideoPacketCount() != 0) {
                playbackStats.videoPacketCount = player.getVideoPacketCount();
            }
            if (player.getVideoPacketSize() != 0) {
                playbackStats.videoPacketSize = player.getVideoPacketSize();
            }
            if (player.getVideoPacketAbandonCount() != 0) {
                playbackStats.bufferCount = player.getVideoPacketAbandonCount();
            }
            if (player.getVideoPacketAbandonSize() != 0) {
                player.getVideoPacketAbandonSize();
            }
            if (player.getAudioPacketCount() != 0) {
                playbackStats.audioPacketCount = player.getAudioPacketCount();
            }
            if (player.getAudioPacketSize() != 0) {
                playbackStats.audioPacketSize = player.getAudioPacketSize();
            }
            if (player.getAudioPacketAbandonCount() != 0) {
                playbackStats.reconnectTime = player.getAudioPacketAbandonCount();
            }
            if (player.getAudioPacketAbandonSize() != 0) {
                player.getAudioPacketAbandonSize();
            }
            if (player.getReadEAGAIN() != 0) {
                playbackStats.readEagain = player.getReadEAGAIN();
            }
            if (player.getVideoCachedDuration() != 0) {
                playbackStats.videoCachedDuration = player.getVideoCachedDuration();
            }
            if (player.getVideoCachedPackets() != 0) {
                playbackStats.videoCachedPackets = player.getVideoCachedPackets();
            }
            if (player.getVideoCachedBytes() != 0) {
                playbackStats.videoCachedBytes = player.getVideoCachedBytes();
            }
            if (player.getAudioCachedDuration() != 0) {
                playbackStats.audioCachedDuration = player.getAudioCachedDuration();
            }
            if (player.getAudioCachedPackets() != 0) {
                player.getAudioCachedPackets();
            }
            if (player.getAudioCachedBytes() != 0) {
                player.getAudioCachedBytes();
            }
            if (player.getVideoDecodeFramesPerSecond() != 0.0f) {
                player.getVideoDecodeFramesPerSecond();
            }
            if (player.getVideoOutputFramesPerSecond() != 0.0f) {
                playbackStats.videoOutputFps = player.getVideoOutputFramesPerSecond();
            }
            if (player.getTrafficStatisticByteCount() != 0) {
                long now = SystemClock.elapsedRealtime();
                // Rate from the traffic delta since the previous sample: 256,000 more bytes over
                // 2000 ms gives 256000*8/1024/2000*1000 = 1000. The sample time and byte count are
                // then stored for the next call.
                long trafficBytes = player.getTrafficStatisticByteCount();
                // bits per second derived from the traffic since the previous sample
                playbackStats.lastPosition = (long) ((trafficBytes - playbackStats.lastTrafficBytes) * 8L / 1024.0
                        / (now - playbackStats.lastTrafficTime) * 1000.0);
                playbackStats.lastTrafficTime = now;
                playbackStats.lastTrafficBytes = trafficBytes;
            }
            if (player.getSrtRtt() >= 0) {
                playbackStats.srtRtt = player.getSrtRtt();
            }
            if (player.getSrtpktRecTotal() > 0) {
                player.getSrtpktRecTotal();
            }
            if (player.getSrtPktRecvLossTotal() > 0) {
                playbackStats.totalDelay = player.getSrtPktRecvLossTotal();
            }
            if (player.getSrtSendNakTotal() > 0) {
                player.getSrtSendNakTotal();
            }
            if (player.getSrtByteRectTotal() > 0) {
                player.getSrtByteRectTotal();
            }
            if (player.getSrtLossrate() >= 0) {
                playbackStats.srtLossRate = player.getSrtLossrate();
            }
            Math.round(playbackStats.averageBitrate);
            long tcpOpenTime = playbackStats.tcpOpenTime;
            long endTime;
            // While paused, the end time is the later of pause and stop time, so the elapsed
            // window stops growing.
            if (playbackStats.isPaused()) {
                endTime = Math.max(playbackStats.pauseTime, playbackStats.stopTime);
            } else {
                endTime = SystemClock.elapsedRealtime();
            }
            long elapsed;
            if (tcpOpenTime > 0 && endTime > tcpOpenTime) {
                elapsed = endTime - tcpOpenTime;
            } else {
                elapsed = 0;
            }
            Objects.toString(elapsed > 0 ? Long.valueOf((playbackStats.videoPacketSize + playbackStats.audioPacketSize) * 1000L / elapsed) : "N/A");
            Objects.toString(elapsed > 0 ? Long.valueOf(playbackStats.tcpReadBytes * 1000L / elapsed) : "N/A");
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * True only with a player in PREPARED, PLAYING, PAUSED or COMPLETED.
     */
    public boolean isInPlaybackState() {
        return (mediaPlayer != null && playState != STATE_ERROR && playState != STATE_IDLE && playState != STATE_PREPARING);
    }

    /**
     * Compares the full URI string with url and is false without a player, so a released holder
     * never matches.
     */
    public boolean isSameUri(String url) {
        return (mediaPlayer != null && videoUri != null && videoUri.toString().equals(url));
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void onAudioDataOutput(int sampleRate, int channels, ByteBuffer buffer) {
        IjkMediaPlayer.OnAudioDataOutputListener listener = audioDataListener;
        if (listener != null) {
            listener.onAudioDataOutput(sampleRate, channels, buffer);
        }
    }

    /**
     * Handles native player events by integer code; known codes return true and unknown ones
     * return false. Timing branches write stats only while stats are started and not paused, and
     * the two query branches answer through result keys put into the same bundle.
     */
    @Override
    public boolean onNativeInvoke(int i, Bundle bundle) {
        switch (i) {
        // Connection-open event: only the open time is kept, in stats.tcpOpenTime, which
        // updateStats uses as the start of its throughput window.
        case 73730:
            if (bundle != null) {
                bundle.getInt("error");
                bundle.getString("ip", "");
                bundle.getInt("port");
                if (!stats.isPaused() && stats.isStarted()) {
                    stats.tcpOpenTime = SystemClock.elapsedRealtime();
                }
            }
            break;
        // Adds positive read sizes to tcpReadBytes; zero or negative sizes are ignored.
        case 74244:
            if (bundle != null) {
                int bytes = bundle.getInt("bytes");
                if (!stats.isPaused() && stats.isStarted() && bytes > 0) {
                    stats.tcpReadBytes += (long) bytes;
                }
            }
            break;
        // DNS start: clears dnsEndTime so the matching end event can stamp it, and keeps the
        // hostname in stats.videoCodec.
        case 74496:
            if (bundle != null) {
                String hostname = bundle.getString("hostname", "");
                if (!stats.isPaused() && stats.isStarted()) {
                    stats.dnsEndTime = 0;
                    stats.videoCodec = hostname;
                    stats.dnsStartTime = SystemClock.elapsedRealtime();
                }
            }
            break;
        // DNS end: the resolved ip is stored only on success (error == 0), and dnsEndTime is set
        // just once per start.
        case 74497:
            if (bundle != null) {
                bundle.getString("hostname", "");
                boolean resolved = bundle.getInt("error") == 0;
                String ip = bundle.getString("ip", "");
                if (!stats.isPaused() && stats.isStarted()) {
                    if (resolved) {
                        stats.sourceUrl = ip;
                    }
                    if (stats.dnsStartTime > 0 && stats.dnsEndTime == 0) {
                        stats.dnsEndTime = SystemClock.elapsedRealtime();
                    }
                }
            }
            break;
        // Time-sync info: the first arrival stamps pausedWallTime and the first "et" server time
        // is kept in seekWallTime; each sample updates a running average, stores the latest delay,
        // and counts samples.
        case 74752:
            if (bundle != null) {
                String info = bundle.getString("info");
                if (!TextUtils.isEmpty(info)) {
                    if (stats.pausedWallTime <= 0) {
                        stats.pausedWallTime = SystemClock.elapsedRealtime();
                    }
                    try {
                        JSONObject timeInfo = new JSONObject(info);
                        long et = timeInfo.getLong("et"); //server time
                        if (stats.seekWallTime <= 0) {
                            stats.seekWallTime = et;
                        }
                        long now = NtpClock.elapsedRealtimeSynced();
                        if (now > 0 && et > 0) {
                            long elapsed = now - et;
                            long sampleCount = stats.frameDropCount;
                            long nextCount = sampleCount + 1;
                            // Incremental mean: with average 100 over 1 sample and a new delay of
                            // 400 the average becomes (100*1 + 400)/2 = 250, and frameDropCount
                            // becomes 2.
                            stats.averageBitrate = (stats.averageBitrate * sampleCount + elapsed) / nextCount;
                            stats.frameDropCount = nextCount;
                            stats.bytesDownloaded = elapsed;
                            long pausedWallTime = stats.pausedWallTime;
                            // resumeTime is computed once. When NtpClock is not ready it becomes
                            // -1 minus seekWallTime.
                            if (pausedWallTime > 0 && stats.seekWallTime > 0 && stats.resumeTime <= 0) {
                                NtpClock inst = NtpClock.getInstance();
                                stats.resumeTime = (inst.ready ? pausedWallTime + inst.offset : -1) - stats.seekWallTime;
                            }
                        }
                    } catch (JSONException e) {
                    }
                    // Counted for every nonempty info string, even when the JSON failed to parse.
                    stats.frameCount += 1;
                }
            }
            break;
        case 75008:
            if (!stats.isPaused() && stats.isStarted()) {
                stats.minBitrate = SystemClock.elapsedRealtime();
            }
            break;
        case 75009:
            if (!stats.isPaused() && stats.isStarted()) {
                stats.maxBitrate = SystemClock.elapsedRealtime();
            }
            break;
        // DNS query from the player: looks up the cached address and packs an IPv4 address
        // big-endian into an int, so bytes a.b.c.d give a<<24|b<<16|c<<8|d. Non-IPv4 or missing
        // addresses leave 0, which makes result 0.
        case 75264:
            if (bundle != null) {
                String hostName = bundle.getString("query_arg");
                int hostIp;
                String dnsLog;
                if (!TextUtils.isEmpty(hostName)) {
                    long address = 0;
                    InetAddress inetAddress = DnsPrefetcher.getInstance().getCachedAddress(hostName);
                    if (inetAddress != null) {
                        byte[] array = inetAddress.getAddress();
                        if (array.length == 4) {
                            for (int bti = 0; bti < 4; ++bti) {
                                address = (address << 8) + (array[bti] & 0xFF);
                            }
                        }
                    }
                    hostIp = (int) address;
                    dnsLog = DnsPrefetcher.getInstance().getHostAddress(hostName);
                } else {
                    dnsLog = "";
                    hostIp = 0;
                }
                bundle.putInt("result", hostIp == 0 ? 0 : 1);
                bundle.putInt("result_int1", hostIp);
                bundle.putInt("result_int2", 0);
                bundle.putInt("result_int3", 0);
                bundle.putString("result_data", dnsLog != null ? dnsLog : "");
            }
            break;
        // Rate query from the player. The chosen rate is returned as an int times 1000, so 1.5
        // becomes 1500, and result is always 1.
        case 75265:
            if (bundle != null) {
                int arg1 = bundle.getInt("query_int1");
                float suggestRate = getChasingPolicy().rateFor(arg1, speedChanged);
                if (suggestRate != playbackSpeed) {
                    long now = new Date().getTime();
                    // Hold-off: while at normal speed (within 0.001 of 1.0) and less than 60 s
                    // after the last change, a new suggestion is refused and the current speed is
                    // returned. Any other change is accepted and its time recorded.
                    if (Math.abs(playbackSpeed - 1.0f) <= 0.001f && now < speedSampleTime + 60000) { //60*1000ms
                        speedChanged = false;
                        suggestRate = playbackSpeed;
                    } else {
                        speedChanged = true;
                        playbackSpeed = suggestRate;
                        speedSampleTime = now;
                    }
                }
                bundle.putInt("result", 1);
                bundle.putInt("result_int1", (int) (suggestRate * 1000));
            }
            break;
        default:
            return false;
        }
        return true;
    }



    /**
     * targetState becomes PAUSED even when nothing is playing yet, which stops onPrepared and
     * onSurfaceChanged from auto-starting.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Outside a playback state the position is stored and applied later by onPrepared or
     * onSurfaceChanged; a stored 0 means no pending seek.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            pendingSeekMs = 0;
        } else {
            pendingSeekMs = msec;
        }
    }

    public void setAudioDataListener(IjkMediaPlayer.OnAudioDataOutputListener audioDataListener) {
        this.audioDataListener = audioDataListener;
    }

    public void setBufferingCallback(PlaybackListener callback) {
        bufferingCallback = callback;
    }

    /**
     * With nothing queued the callback is swapped at once. Otherwise the swap and the draining of
     * queued events are posted to the handler so they run in order on its thread.
     */
    public void setCallback(PlaybackListener cb) {
        if (pendingActions.size() == 0) {
            playerCallback = cb;
        } else {
            pendingCallback = cb;
            handler.post(new Runnable(){

                @Override
                public void run() {
                    playerCallback = pendingCallback;
                    pendingCallback = null;

                    // Runs queued events in FIFO order with the new callback already installed, so
                    // they reach it instead of being queued again.
                    while (pendingActions.size() != 0) {
                        Runnable runnable = pendingActions.get(0);
                        pendingActions.remove(0);
                        runnable.run();
                    }
                }
            });
        }
    }

    public void setIsOnLive(boolean isOnLive) {
        this.isOnLive = isOnLive;
    }

    /**
     * Same deferred swap-and-drain as setCallback, for loading events.
     */
    public void setLoadingCallback(VisibilityListener callback) {
        if (pendingLoadingActions.size() == 0) {
            loadingCallback = callback;
        } else {
            pendingLoadingCallback = callback;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    loadingCallback = pendingLoadingCallback;
                    pendingLoadingCallback = null;
                    while (pendingLoadingActions.size() != 0) {
                        Runnable runnable = pendingLoadingActions.get(0);
                        pendingLoadingActions.remove(0);
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * Looping is applied only when the URI ends in ".mp4" (case-insensitive) and a player exists;
     * other sources ignore the request.
     */
    public void setLooping(boolean isLooping) {
        if (videoUri != null) {
            if (videoUri.toString().toLowerCase().endsWith(".mp4")) {
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(isLooping);
                }
            }
        }

    }

    /**
     * Hides the previous controller before attaching the new one; attachMediaController binds it
     * only once a player exists.
     */
    public void setMediaController(PlayerMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    public void setNoSound(boolean nosound) {
        if (mediaPlayer != null && mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "nosound", nosound ? 1 : 0);
        }
    }

    /**
     * Moves this view to holder, detaching it from any current parent first because a view can
     * have only one parent.
     */
    public void setParentView(ViewGroup holder) {
        ViewGroup old = (ViewGroup) getParent();
        if (old != null) {
            old.removeView(this);
        }
        holder.addView(this);
    }

    /**
     * Applied to the player immediately only when prepared or playing and at least 1000 ms; the
     * value is always stored so onPrepared applies it for the next prepare.
     */
    public void setPlayCache(int ms) {
        if (playState == STATE_PREPARED || playState == STATE_PLAYING) {
            if (mediaPlayer instanceof IjkMediaPlayer && ms >= 1000) {
                ((IjkMediaPlayer) mediaPlayer)._setPlayCache(ms);
            }
        }
        playCacheMs = ms;
    }

    /**
     * A null argument falls back to the shared PlayerSingleton instance.
     */
    public void setPlayerSettings(PlayerSingleton s) {
        playerSettings = s;
        if (playerSettings == null) {
            this.playerSettings = PlayerSingleton.getInstance();
        }
    }

    /**
     * 0 removes the render view, 1 attaches a SurfaceRenderView and 2 a TextureRenderView. A
     * texture view is bound to an existing player at once, carrying over its size and aspect.
     * Other values build a message and leave the render view unchanged.
     */
    public void setRender(int render) {
        switch (render) {
            case 0:
                setRenderView(null);
                break;
            case 1:
                SurfaceRenderView surfaceRenderView = new SurfaceRenderView(getContext());
                setRenderView(surfaceRenderView);
                break;
            case 2:
                TextureRenderView textureRenderView = new TextureRenderView(getContext());
                if (mediaPlayer != null) {
                    IRenderView.ISurfaceHolder holder = textureRenderView.getSurfaceHolder();
                    holder.bindToMediaPlayer(mediaPlayer);
                    textureRenderView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    textureRenderView.setVideoSampleAspectRatio(mediaPlayer.getVideoSarNum(), mediaPlayer.getVideoSarDen());
                    Objects.requireNonNull(playerSettings);
                    textureRenderView.setAspectRatio(1);
                }
                setRenderView(textureRenderView);
                break;
            default:
                String msg = String.format(Locale.getDefault(), "invalid render %d\n", render);
        }
    }

    /**
     * Detaches the old view (display, callback, child view) before attaching the new one, then
     * reapplies the known video size, aspect and rotation so a swap mid-playback keeps the
     * geometry. Registering renderCallback last lets surface creation bind the player.
     */
    public void setRenderView(IRenderView renderView) {
        if (this.renderView != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }

            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView = null;
            removeView(renderUIView);
        }

        // A null render view leaves the holder without any surface.
        if (renderView == null) {
            return;
        }

        this.renderView = renderView;
        Objects.requireNonNull(playerSettings);
        renderView.setAspectRatio(1);
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        }

        // Centered with WRAP_CONTENT so the render view sizes itself from the video dimensions set
        // above.
        View renderUIView = this.renderView.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);

        this.renderView.addRenderCallback(renderCallback);
        this.renderView.setVideoRotation(rotationDegree);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * Resets per-source state, releases any previous player, then builds and configures a new
     * IjkMediaPlayer, sets the data source (through the local proxy when caching is enabled),
     * starts an async prepare and fills stats with the stream URL and scheme.
     */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        headers = null;
        pendingSeekMs = 0;
        setVisibility(View.VISIBLE);

        // release also removes every handler message, so progress ticks and pending callback swaps
        // from the previous source are dropped.
        release();

        IjkMediaPlayer ijkPlayer = new IjkMediaPlayer();
        PlayerSingleton settings = playerSettings;
        Objects.requireNonNull(settings);
        ijkPlayer.setOption(4, "mediacodec", false ? 1 : 0);
        settings = playerSettings;
        Objects.requireNonNull(settings);
        ijkPlayer.setOption(4, "opensles", false ? 1 : 0);
        PlayerSingleton settings1 = playerSettings;
        Objects.requireNonNull(settings1);
        String pixelFormat = "";
        if (TextUtils.isEmpty(pixelFormat)) {
            ijkPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        } else {
            ijkPlayer.setOption(4, "overlay-format", pixelFormat);
        }

        // start-on-prepared is set to 0 here and to 1 further down; the later setting is the one
        // in effect.
        ijkPlayer.setOption(4, "framedrop", 0);
        ijkPlayer.setOption(4, "start-on-prepared", 0);
        ijkPlayer.setOption(1, "http-detect-range-support", 0);
        // Water marks start from the config, with the last mark raised to at least the next one.
        // With defaultConfig: next = 1000, last = max(3000, 1000) = 3000.
        long nextHighMs = playerConfig.getCurrentPosition();
        long lastHighMs = playerConfig.getVideoHeight();
        if (lastHighMs < nextHighMs) {
            lastHighMs = nextHighMs;
        }
        ijkPlayer.setOption(4, "next-high-water-mark-ms", nextHighMs);
        ijkPlayer.setOption(4, "last-high-water-mark-ms", lastHighMs);

        // The cap starts as the config duration (5000 by default) and is replaced by the host's
        // track index times 1000 when that exceeds the chase-stop value; the new value also
        // becomes the lower bound of a ThresholdRateProvider.
        long audioSpeed = playerConfig.getDuration();
        ijkPlayer.setOption(4, "chase-stop-cache-duration", playerConfig.getVideoWidth());
        if (videoUri != null) {
            String host = videoUri.getHost();
            if (!TextUtils.isEmpty(host)) {
                int speed = playerConfig.getTrackIndex(host) * 1000;
                if (speed > 0 && speed > playerConfig.getVideoWidth()) {
                    audioSpeed = speed;
                    if (chasingPolicy != null && chasingPolicy instanceof ThresholdRateProvider) {
                        ((ThresholdRateProvider) chasingPolicy).lowerBound = (int) audioSpeed;
                    }
                }
            }
        }
        // The cap lowers a water mark only when it is positive and smaller. With defaultConfig the
        // host value 5*1000 = 5000 replaces 5000, and since 5000 is not below 1000 or 3000 both
        // marks stay unchanged.
        if (audioSpeed > 0 && audioSpeed < nextHighMs) {
            ijkPlayer.setOption(4, "next-high-water-mark-ms", audioSpeed);
        }
        if (audioSpeed > 0 && audioSpeed < lastHighMs) {
            ijkPlayer.setOption(4, "last-high-water-mark-ms", audioSpeed);
        }

        ijkPlayer.setOption(4, "start-on-prepared", 1);

        ijkPlayer.setOption(4, "nosound", 0);
        settings = playerSettings;
        Objects.requireNonNull(settings);
        // The field is assigned only after configuration, so listeners and isInPlaybackState see
        // the new player only once it is ready for callbacks.
        mediaPlayer = ijkPlayer;

        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setOnNativeInvokeListener(this);
            ((IjkMediaPlayer) mediaPlayer).setOnAudioDataOutputListener(this);
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setPlayWithSrt(srtEnabled, srtParams);
        Uri realUri = videoUri;
        // With caching on, playback goes through the proxy URL when one is returned; an empty
        // proxy URL keeps the original URI.
        if (cacheEnabled) {
            ProxyManager proxyManager = ProxyManager.getInstance(appContext);
            String proxyUrl = proxyManager.buildProxyUrl(videoUri.toString());
            if (!TextUtils.isEmpty(proxyUrl)) {
                realUri = Uri.parse(proxyUrl);
            }
        }
        // A failing data source moves both states to ERROR and reports through errorListener.
        try {
            bufferPercent = 0;
            mediaPlayer.setDataSource(appContext, realUri, headers);
        } catch (IOException e) {
            playState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }


        // Cleared before prepare so getIsFirstFrame tracks only the new source, then stats are
        // reset and started to time this attempt.
        firstFrameRendered.set(false);
        mediaPlayer.prepareAsync();
        this.stats.reset();
        this.stats.start();
        String uriStr = videoUri == null ? "" : videoUri.toString();
        if (!TextUtils.isEmpty(uriStr) && uriStr.startsWith("liveme:")) {
            if (!TextUtils.isEmpty(uriStr)) {
                if (mediaPlayer instanceof IjkMediaPlayer) {
                    uriStr = ((IjkMediaPlayer) mediaPlayer)._getStreamUrl(uriStr);
                }
            }
            this.stats.lastError = uriStr;
            String[] startInfo = parseHostAndPort(this.stats.lastError);
            PlaybackStats playbackStats = getStats();
            if (playbackStats != null) {
                playbackStats.videoCodec = startInfo[0];
                playbackStats.sourceUrl = startInfo[1];
                playbackStats.qualityLevel = startInfo[2];
            }
        } else {
            if (!TextUtils.isEmpty(uriStr)) {
                if (mediaPlayer instanceof IjkMediaPlayer) {
                    uriStr = ((IjkMediaPlayer) mediaPlayer)._getStreamUrl(uriStr);
                }
            }
            this.stats.lastError = uriStr;
            if (this.stats.lastError.startsWith("srt://")) {
                String[] startInfo = parseHostAndPort(this.stats.lastError);
                PlaybackStats playbackStats = getStats();
                if (playbackStats != null) {
                    playbackStats.videoCodec = startInfo[0];
                    playbackStats.sourceUrl = startInfo[1];
                    playbackStats.qualityLevel = startInfo[2];
                }
            }
        }
        String schemes = "";
        String[] streamArr = null;
        if (!TextUtils.isEmpty(stats.lastError) && stats.lastError.contains(":/")) {
            streamArr = stats.lastError.split(":/");
        }
        if (streamArr != null && streamArr.length > 0) {
            String addrScheme = streamArr[0];
            schemes = addrScheme;
        }
        this.stats.lastWarning = schemes;
        // Marks the async prepare in progress; preparedListener moves the state on to PREPARED.
        playState = STATE_PREPARING;
    }

    /**
     * Only a SurfaceRenderView supports this z-order control; texture views ignore it, as they do
     * in setZOrderOnTop.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (renderView != null) {
            if (renderView instanceof SurfaceRenderView) {
                ((SurfaceRenderView) renderView).setZOrderMediaOverlay(isMediaOverlay);
            }
        }
    }

    public void setZOrderOnTop(boolean isOnTop) {
        if (renderView != null) {
            if (renderView instanceof SurfaceRenderView) {
                ((SurfaceRenderView) renderView).setZOrderOnTop(isOnTop);
            }
        }
    }

    public void setmScreenChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        externalSizeListener = l;
    }

    /**
     * Records the start request even before preparation so the prepared and surface callbacks can
     * start later. Posts the first progress tick after 100 ms, at most once until completion or
     * close clears progressPosted. IllegalStateException from the player is swallowed.
     */
    @Override
    public void start() {
        try {
            if (isInPlaybackState()) {
                mediaPlayer.start();
                playState = STATE_PLAYING;
            }
            targetState = STATE_PLAYING;
            if (!progressPosted) {
                progressPosted = true;
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 100);
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }


    /**
     * Background release job for a player that closeVideo has already stopped and detached from
     * the holder.
     */
    public static class ReleaseTask implements Runnable {

        public IMediaPlayer player;
        public Handler handler;
        public Runnable onReleased;

        public ReleaseTask(IMediaPlayer player, Handler handler, Runnable onReleased) {
            this.player = player;
            this.handler = handler;
            this.onReleased = onReleased;
        }

        @Override
        public void run() {
            // reset then release frees the native resources. onReleased is posted 500 ms later on
            // the holder's handler, so it runs on that handler's thread and not on this background
            // thread.
            player.reset();

            player.release();
            player = null;

            if (onReleased != null) {
                handler.postDelayed(onReleased, 500);
            }
        }
    }
}
