/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: a plain stand-in
 * for the native player. It loads no native code, opens no stream and decodes nothing: prepareAsync
 * reports an I/O error to the error listener, so the app's players see a stream that cannot be played.
 * Options, delays and statistics are kept or answered with zero.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;
    public static final int SDL_FCC_RV = SDL_FCC_RV32;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    public interface OnVideoDataOutputListener {
        void onVideoDataOutput(int width, int height, ByteBuffer buffer);
    }

    public interface OnAudioDataOutputListener {
        void onAudioDataOutput(int first, int second, ByteBuffer buffer);
    }

    /**
     * Options are only recorded here, under keys such as "4:name" (category, colon, name), with a
     * later value replacing an earlier one. ijkplayer hands them to the native player, while
     * nothing in this stub reads the map.
     */
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private boolean looping;
    /**
     * Of these listeners only the error listener is ever called, by prepareAsync. Prepared,
     * completion, info, size and the other callbacks never fire in this stub, unlike ijkplayer.
     */
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnNativeInvokeListener onNativeInvokeListener;
    private OnVideoDataOutputListener onVideoDataOutputListener;
    private OnAudioDataOutputListener onAudioDataOutputListener;

    public IjkMediaPlayer() {
    }

    /** Loads no native library: the stand-in has none. */
    public static void loadLibrariesOnce(Object libLoader, Context context) {
    }

    public static void native_profileBegin(String libName) {
    }

    /** Whether the next attempt may fall back to another server; the stand-in has none. */
    public static boolean downToScdn() {
        return false;
    }

    public static String getBestIp() {
        return null;
    }

    public static String getSrtTemplate() {
        return null;
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }

    public void setOnVideoDataOutputListener(OnVideoDataOutputListener listener) {
        onVideoDataOutputListener = listener;
    }

    public void setOnAudioDataOutputListener(OnAudioDataOutputListener listener) {
        onAudioDataOutputListener = listener;
    }

    /**
     * No display or surface is kept, so a render view bound to this player shows nothing.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        dataSource = uri == null ? null : uri.toString();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    /** Cannot open the stream: tells the error listener, on the caller's looper, of an I/O error. */
    @Override
    public void prepareAsync() {
        // With no error listener set, prepareAsync does nothing, so the caller hears of neither
        // success nor failure. The listener is read now, so one set later is not called for this
        // attempt.
        final OnErrorListener listener = onErrorListener;
        if (listener == null) {
            return;
        }
        // The error arrives on the calling thread's looper, or on the main looper from a thread
        // without one, always after prepareAsync has returned. A release in between does not stop
        // it.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> listener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO));
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        // Releasing only forgets the data source and the listeners stay set, whereas ijkplayer's
        // release also clears its listeners and frees the native player.
        reset();
    }

    @Override
    public void reset() {
        dataSource = null;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public int getVideoSarNum() {
        // The sample aspect ratio is fixed at 1:1 rather than read from a stream, so render views
        // scale by the frame size alone.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    /**
     * The same MediaInfo object is returned on every call, with all its fields null. ijkplayer
     * builds a fresh one naming itself and its decoders, with the parsed stream metadata.
     */
    private final MediaInfo mediaInfo = new MediaInfo();
    private boolean playWithSrt;
    private String srtParams;
    private int delayMs;
    private int lastError;
    private int playCacheMs;
    private int mute;

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setPlayWithSrt(boolean enabled, String params) {
        playWithSrt = enabled;
        srtParams = params;
    }

    /** Delays the output by delayMs against the given synchronised clock. */
    public void setDelayMS(int delayMs, long syncedClockMs) {
        this.delayMs = delayMs;
    }

    public void setLastError(int error) {
        lastError = error;
    }

    public void _setPlayCache(int ms) {
        playCacheMs = ms;
    }

    public void _setForceDisplay() {
    }

    public void _setMute(int mute) {
        this.mute = mute;
    }

    /** The address actually opened for a stream; without a resolver it is the one given. */
    public String _getStreamUrl(String url) {
        return url;
    }

    public double getCurrentTime() {
        return 0;
    }

    /** Copies the last decoded frame into buffer and gives its size; nothing is decoded here. */
    public int getLastFrame(byte[] buffer) {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0f;
    }

    public long getAudioPacketSize() {
        return 0;
    }

    public long getVideoPacketSize() {
        return 0;
    }

    public long getReadEAGAIN() {
        return 0;
    }

    public long getPacketReadTries() {
        return 0;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getVideoCachedPackets() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public long getAudioCachedPackets() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public long getAudioPacketCount() {
        return 0;
    }

    public long getVideoPacketCount() {
        return 0;
    }

    public long getPacketReadLoops() {
        return 0;
    }

    public long getVideoPacketAbandonCount() {
        return 0;
    }

    public long getVideoPacketAbandonSize() {
        return 0;
    }

    public long getAudioPacketAbandonCount() {
        return 0;
    }

    public long getAudioPacketAbandonSize() {
        return 0;
    }

    public long getTrafficStatisticByteCount() {
        return 0;
    }

    public long getSrtRtt() {
        return 0;
    }

    public long getSrtpktRecTotal() {
        return 0;
    }

    public long getSrtPktRecvLossTotal() {
        return 0;
    }

    public long getSrtSendNakTotal() {
        return 0;
    }

    public long getSrtByteRectTotal() {
        return 0;
    }

    public long getSrtLossrate() {
        return 0;
    }

    public long getTcpSpeed() {
        return 0;
    }
}
