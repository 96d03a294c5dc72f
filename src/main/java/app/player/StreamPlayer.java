/*
 * Plays one stream through its own IjkMediaPlayer and exposes the decoded audio and video it
 * receives. startPlayback() builds a configured player, hooks this object's listeners to it and
 * prepares it asynchronously, releasing any previous player on a background thread; an error
 * triggers a retry one second later. Decoded PCM is measured for loudness and, while a mix sink is
 * set, queued for takeAudioData(). Decoded video is written into one reused I420 frame for the
 * video listener. Info callbacks carrying JSON give a delay estimate, and stop() marks the object
 * released for good, so later playback, delay and audio calls return early.
 */
package app.player;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.ThreadPools;
import app.ui.toast.NtpClock;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StreamPlayer implements IjkMediaPlayer.OnVideoDataOutputListener, IjkMediaPlayer.OnAudioDataOutputListener
{
	/**
	 * Replaced on each startPlayback and nulled by stop; several callers cast it to
	 * IjkMediaPlayer, which createPlayer always builds.
	 */
	public IMediaPlayer mediaPlayer = null;
	public String url;
	/** The play config its mix player hands it (ZegoLive); nothing reads its contents yet. */
	public Object playConfig;
	public String streamId;
	public int debugLevel = 0;
	/**
	 * When set, an error retry switches url to this address.
	 */
	public String backupUrl = null;
	public VideoFrameListener frameSink = null;
	/**
	 * One frame object reused for every video callback; listeners receive the same instance, and
	 * the next frame overwrites it.
	 */
	public I420Frame videoFrame = new I420Frame();
	public AudioLevelListener audioLevelListener = null;
	public SeiInfoListener seiListener = null;
	public MixSink mixSink = null;

	public interface VideoFrameListener
	{
		void playerVideoOutput(I420Frame frame);
	}

	public interface AudioLevelListener
	{
		void onAudioLevel(String streamId, int level);
	}

	/**
	 * Tears a player down off the calling thread. Listeners are cleared before reset and release,
	 * so no further callbacks reach the stream player during teardown. A null player is ignored,
	 * which is the case when stop() runs twice.
	 */
	public static class PlayerReleaser implements Runnable
	{
		public IMediaPlayer player;

		public PlayerReleaser(IMediaPlayer player)
		{
			this.player = player;
		}

		@Override
		public void run()
		{
			if(player != null)
			{
				player.setOnInfoListener(null);
				player.setOnErrorListener(null);
				((IjkMediaPlayer)player).setOnVideoDataOutputListener(null);
				((IjkMediaPlayer)player).setOnAudioDataOutputListener(null);
				((IjkMediaPlayer)player).setOnNativeInvokeListener(null);
				player.reset();
				player.release();
				player = null;
			}
		}
	}

	public interface MixSink
	{
	}

	public interface SeiInfoListener
	{
		void getSEIInfo(String info);
	}

	/**
	 * Filled by the decoder's audio callback only while mixSink is set and drained by
	 * takeAudioData; the queue has no size limit.
	 */
	public ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<>();
	/**
	 * Construction time; the baseline for the render-start log and for the first bitrate sample.
	 */
	public long startTime;
	public boolean renderStarted = false;
	/**
	 * Set once by stop() and never cleared here, so a stopped instance cannot be restarted.
	 */
	public AtomicBoolean released = new AtomicBoolean(false);
	/**
	 * Latest delay estimate from the info callbacks; startPlayback reapplies it to each new player
	 * when it is nonzero.
	 */
	public int delayMs = 0;
	public PlayQuality quality = new PlayQuality();

	/**
	 * Byte count and time of the previous traffic sample, kept up to date by MixPlayer's quality
	 * task.
	 */
	public long lastTrafficBytes = 0L;
	public long lastTrafficTime = 0L;
	/**
	 * Created with the constructing thread's looper, so the constructor must run on a thread that
	 * has one; error retries run on that looper.
	 */
	public Handler handler = new Handler();
	public boolean srtEnabled = false;
	public String srtParam;
	public int lastErrorCode;
	public final Object lock = new Object();
	/**
	 * Latest audio format reported with decoded audio, read by the mixer to label its frames.
	 */
	public int channelCount = 2;
	public int sampleRate = 44100;
	/**
	 * Whether the previous startPlayback used SRT; if it did, the next player receives the last
	 * error code.
	 */
	public boolean lastSrtEnabled = false;
	public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener()
	{
		@Override
		public boolean onInfo(IMediaPlayer player, int info, int val)
		{
			switch(info)
			{
				// Logs the milliseconds from construction to the first rendered frame and enables
				// the buffering log.
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					renderStarted = true;
					long now = SystemClock.elapsedRealtime();
					KewlLiveLogger.log("MultiPlayer", "IJK MEDIA_INFO_VIDEO_RENDERING_START   " + (now - startTime));
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					if(renderStarted)
						KewlLiveLogger.log("MultiPlayer", "qxl MEDIA_INFO_BUFFERING_START:");
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					if(renderStarted)
					{
					}
					break;
			}

			return true;
		}
	};
	/**
	 * The second argument is kept as lastErrorCode. The retry runs one second later on handler and
	 * is skipped once released; it prefers backupUrl, turns SRT off when
	 * IjkMediaPlayer.downToScdn() returns false, and rebuilds the player.
	 */
	public IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener()
	{
		@Override
		public boolean onError(IMediaPlayer player, int what, int millis)
		{
			KewlLiveLogger.log("MultiPlayer", "qxl Error: " + what + "," + millis + " url:" + url);
			lastErrorCode = millis;
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					if(released.get())
						return;
					if(backupUrl != null)
					{
						url = backupUrl;
					}
					if(!IjkMediaPlayer.downToScdn())
					{
						srtEnabled = false;
					}
					startPlayback(url);
				}
			}, 1000);
			return true;
		}
	};
	public int videoFrameCount = 0;

	public IjkMediaPlayer.OnNativeInvokeListener nativeInvokeListener = new IjkMediaPlayer.OnNativeInvokeListener()
	{
		@Override
		public boolean onNativeInvoke(int what, Bundle args)
		{
			// The listed codes are acknowledged with no action; any other code returns false.
			switch(what)
			{
				case 73730:
				case 74244:
				case 74496:
				case 74497:
				case 75008:
				case 75009:
				case 75264:
					break;
				// The info string is JSON whose et field is compared with the synchronized clock,
				// and a difference between 1 and 99999 becomes delayMs. A string that fails to
				// parse or lacks et throws before the SEI listener is called, so the listener sees
				// only strings that got past that point.
				case 74752:
					if(args != null)
					{
						String infoStr = args.getString("info");
						if(TextUtils.isEmpty(infoStr))
							break;
						try
						{
							JSONObject infoJson = new JSONObject(infoStr);
							long pushTime = infoJson.getLong("et");
							long nowTime = NtpClock.elapsedRealtimeSynced();
							if(nowTime > 0 && pushTime > 0)
							{
								long delay = nowTime - pushTime;
								String shard = streamId;
								if(delay < 100000 && delay > 0)
									delayMs = (int)delay;
							}
							if(seiListener != null)
								seiListener.getSEIInfo(infoStr);
						} catch(JSONException e)
						{
						}
					}
					break;
				case 75265:
					if(args != null)
					{
						int ccode = args.getInt("query_int1");

					}
					break;
				default:
					return false;
			}
			return true;
		}
	};

	/**
	 * Records the start time; no player exists until startPlayback is called.
	 */
	public StreamPlayer(String streamId, String url)
	{
		this.streamId = streamId;
		this.url = url;
		startTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Returns a new, unprepared player with fixed options: mediacodec and opensles off, frame
	 * dropping off, multiplay and soundtouch on, HTTP range detection off, start-on-prepared on
	 * and sound enabled.
	 */
	public final IMediaPlayer createPlayer()
	{
		IMediaPlayer player = new IjkMediaPlayer();

		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);

		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0);
		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "multiplay", 1);
		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);

		((IjkMediaPlayer)player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "nosound", 0);
		return player;
	}

	/**
	 * Returns null when there is no player or it is released or not playing. On an empty queue it
	 * waits 2 ms once and polls again, so null can still come back and callers must retry.
	 */
	public byte[] takeAudioData()
	{
		if(mediaPlayer == null || released.get() || !mediaPlayer.isPlaying())
			return null;
		if(audioQueue.peek() == null)
		{
			try
			{
				Thread.sleep(2);
			} catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		byte[] pcmData = audioQueue.poll();

		return pcmData;
	}

	/**
	 * Passes the delay and the synchronized clock time to the native player, ignoring any
	 * exception; does nothing once released or before a player exists.
	 */
	public void setDelay(int delayMs)
	{
		if(released.get())
			return;

		if(mediaPlayer != null)
		{
			try
			{
				((IjkMediaPlayer)mediaPlayer).setDelayMS(delayMs, NtpClock.elapsedRealtimeSynced());
			} catch(Exception e)
			{
				e.toString();
			}
		}
	}

	/**
	 * Holding lock keeps concurrent calls, such as an error retry and an outside caller, from
	 * building two players. url is stored even when released. A failing setDataSource is only
	 * printed, and prepareAsync still runs. The delay is reapplied because the new player starts
	 * without it.
	 */
	public void startPlayback(final String url)
	{
		KewlLiveLogger.log("MultiPlayer", " start");
		synchronized(lock)
		{
			this.url = url;
			if(released.get())
				return;
			if(mediaPlayer != null)
			{
				// The old player is stopped here, but its reset and release happen on a separate
				// thread.
				mediaPlayer.stop();
				IMediaPlayer lastPlayer = mediaPlayer;
				PlayerReleaser releaser = new PlayerReleaser(lastPlayer);
				mediaPlayer = null;
				ThreadPools.startThread(releaser, "closeVideo", 0);
			}
			KewlLiveLogger.log("MultiPlayer", "url " + url);
			mediaPlayer = createPlayer();
			mediaPlayer.setPlayWithSrt(srtEnabled, srtParam);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			if(debugLevel != 0)
			{
				if(mediaPlayer instanceof IjkMediaPlayer)
				{
					IjkMediaPlayer ijkPlayer = (IjkMediaPlayer)mediaPlayer;

				}
			}

			try
			{
				mediaPlayer.setDataSource(url);
			} catch(IOException e)
			{
				e.printStackTrace();
			}
			if(lastSrtEnabled == true)
			{
				((IjkMediaPlayer)mediaPlayer).setLastError(lastErrorCode);

			}
			((IjkMediaPlayer)mediaPlayer).setOnVideoDataOutputListener(StreamPlayer.this);

			((IjkMediaPlayer)mediaPlayer).setOnAudioDataOutputListener(StreamPlayer.this);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnInfoListener(infoListener);

			((IjkMediaPlayer)mediaPlayer).setOnNativeInvokeListener(nativeInvokeListener);

			if(delayMs != 0)
				setDelay(delayMs);

			mediaPlayer.prepareAsync();
			// Recorded after the new player is prepared, for the error-code decision on the next
			// restart.
			lastSrtEnabled = srtEnabled;
		}
	}

	/**
	 * Marks the object released first so pending retries and audio reads bail out, cancels every
	 * pending handler callback, then stops the player and releases it on a background thread.
	 */
	public void stop()
	{
		released.set(true);
		handler.removeCallbacksAndMessages(null);
		if(mediaPlayer != null)
		{
			mediaPlayer.stop();

		}
		PlayerReleaser releaser = new PlayerReleaser(mediaPlayer);
		ThreadPools.startThread(releaser, "MultiPlayer stop", 0);
		mediaPlayer = null;
	}

	/**
	 * Copies the buffer, then averages little-endian 16-bit magnitudes into a decibel-like level,
	 * with a negative sample counted as 0xffff minus its unsigned value. For example, samples 1000
	 * and -1000 in 4 bytes give (1000 + 999) / 4 / 2 ≈ 249.9, and 10·log10(250.9) ≈ 24.0.
	 */
	@Override
	public void onAudioDataOutput(int channelCount, int sampleRate, ByteBuffer buffer)
	{
		int len = buffer.remaining();
		final byte[] data = new byte[len];
		buffer.get(data, 0, len);
		double db = 0;
		for(int i = 0; i < len; )
		{
			int temp = data[i] & 0xFF;
			temp = temp + ((data[i + 1] & 0xFF) << 8);
			if(temp >= 0x8000)
			{
				temp = 0xffff - temp;
			}
			db += Math.abs(temp);
			i += 2;
		}
		db = db / len / 2;
		db = Math.log10(db + 1) * 10;
		// Format changes are stored so the mixer uses them for later frames.
		if(channelCount != this.channelCount)
			this.channelCount = channelCount;
		if(sampleRate != this.sampleRate)
			this.sampleRate = sampleRate;
		if(mixSink != null)
			audioQueue.add(data);
		if(audioLevelListener == null)
		{
			return;
		}
		// Only the batch peak is reported, as peak minus 13. levelSamples starts at 1, so the
		// first batch counts nine nonzero buffers and each later batch ten; silent buffers raise
		// neither count.
		if(db > 0)
		{
			levelSum += db;
			++levelSamples;
		}
		if(db > peakLevel)
			peakLevel = db;
		if(levelSamples == 10)
		{
			levelSum /= levelSamples;

			if(audioLevelListener != null)
			{
				audioLevelListener.onAudioLevel(streamId, (int)peakLevel - 13);
			}
			levelSum = 0;
			peakLevel = 0;
			levelSamples = 0;
		}

	}

	/**
	 * Running level statistics for the current batch, reset after each report.
	 */
	public double peakLevel = 0;
	public double levelSum = 0;
	public int levelSamples = 1;

	/**
	 * Fills the shared frame with the buffer, size and stream id, marks it planar, rotated 180
	 * degrees and format 4, then hands it on; nothing happens without a frameSink.
	 */
	@Override
	public void onVideoDataOutput(int width, int height, ByteBuffer buffer)
	{
		if(frameSink != null)
		{
			long timestamp = Frame.currentTimeStampNanos();
			videoFrame.update(buffer);
			videoFrame.width(width);
			videoFrame.height(height);
			videoFrame.semiPlanar(false);
			videoFrame.rotationDegrees(180);
			videoFrame.timeStamp(timestamp);
			videoFrame.id(streamId);
			videoFrame.format(4);
			frameSink.playerVideoOutput(videoFrame);
			if(videoFrameCount < 20)
			{
				timestamp = Frame.currentTimeStampNanos();
			}
			// Counts the frames delivered to the sink.
			++videoFrameCount;
		}
	}
}
