/*
 * Drives a set of stream players keyed by stream id, mixing their decoded 16-bit PCM into single
 * frames for a processor and reporting per-stream playback quality. The constructor starts a
 * dedicated handler thread and schedules the quality task on it. start() attaches this object as
 * each player's mix sink, which makes the players queue audio, and posts the mix loop to the same
 * thread. reset() detaches the sinks and ends the loop, while release() also quits the thread,
 * stops and removes every player and drops the listeners. Both tasks and the public methods share
 * the players map, the stopped and started flags and the reused PCM frame.
 */
package app.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.frame.AudioPCMFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ui.toast.NamedHandlerThread;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MixPlayer implements StreamPlayer.MixSink
{
	public interface PlayQualityListener
	{
		void onPlayQuality(String streamId, PlayQuality quality);
	}

	public StreamPlayer.VideoFrameListener frameListener = null;
	public Processor frameProcessor;
	/**
	 * Reused for every emitted frame: each frame overwrites its data and format, so a processor
	 * must finish with or copy the frame before the next one arrives.
	 */
	public AudioPCMFrame pcmFrame = new AudioPCMFrame();
	public StreamPlayer.AudioLevelListener audioListener;
	public StreamPlayer.SeiInfoListener seiListener;
	public boolean stopped = false;
	/** The play config handed to each stream player of the mix (ZegoLive); nothing fills it yet. */
	public Object playConfig;
	public boolean started = false;
	public PlayQualityListener qualityListener = null;
	/**
	 * Delay taken from the player whose stream id equals roomId; it stays 0 until that player
	 * reports a positive delay, and after that the quality task no longer re-reads it.
	 */
	public int delayMs;
	public String roomId;
	public String userId;
	public boolean srtEnabled = false;
	public Handler handler;

	/**
	 * Counts quality-task ticks while players exist; quality is reported only on ticks 1, 4, 7 and
	 * so on.
	 */
	public int frameCounter = 0;

	/**
	 * Runs on the handler thread, first 100 ms after construction and then every second while
	 * players exist; when the map is empty it does not repost itself, so polling ends there. It
	 * also returns without reposting once started is false or stopped is true, so release() or
	 * reset() ends it.
	 */
	public Runnable qualityTask = new Runnable()
	{

		@Override
		public void run()
		{
			if(!started || stopped)
				return;
			if(players.size() > 1)
			{
				// Delay alignment happens only with two or more streams: the delay measured by the
				// roomId player is copied once and pushed to every player, that player included.
				if(delayMs == 0)
				{
					StreamPlayer player = players.get(roomId);
					if(player != null)
						delayMs = player.delayMs;
					if(delayMs > 0)
					{
						if(!players.isEmpty())
						{
							for(StreamPlayer play : players.values())
								play.setDelay(delayMs);
						}
					}
				}
			}
			if(!players.isEmpty())
			{
				++frameCounter;
				if(frameCounter % 3 == 1)
				{
					for(Map.Entry<String, StreamPlayer> entry : players.entrySet())
					{
						String key = entry.getKey();
						StreamPlayer player = entry.getValue();
						PlayQualityListener qualityListener = MixPlayer.this.qualityListener;

						PlayQuality quality = player.quality;
						if(qualityListener != null)
						{
							// A released player keeps its last stats; only live players are
							// sampled afresh.
							if(player.released.get())
							{
								quality = player.quality;
							} else
							{
								if(player.mediaPlayer != null)
								{
									IjkMediaPlayer ijkPlayer = (IjkMediaPlayer)player.mediaPlayer;
									long nowMs = SystemClock.elapsedRealtime();
									long receivedAll = ijkPlayer.getTrafficStatisticByteCount();
									// The first sample of a player measures from its construction
									// time.
									if(player.lastTrafficTime == 0)
										player.lastTrafficTime = player.startTime;
									// Bytes received since the last sample become kbit/s, for
									// example 128000 bytes over 1000 ms gives
									// 128000*8/1024/1000*1000 = 1000.
									long bitrate = (long)((double)((receivedAll - player.lastTrafficBytes) * 8) / (double)1024 / (double)(nowMs - player.lastTrafficTime) * (double)1000);

									player.lastTrafficTime = nowMs;
									player.lastTrafficBytes = receivedAll;
									player.quality.outputFps = ijkPlayer.getVideoOutputFramesPerSecond();
									player.quality.decodeFps = ijkPlayer.getVideoDecodeFramesPerSecond();
									player.quality.bitrateKbps = bitrate;
									player.quality.srtLossRate = ijkPlayer.getSrtLossrate();
									double cachedFps = player.quality.outputFps;
								}
								quality = player.quality;

							}
							// The listener is read into a local once per entry and gets the stream
							// id and the player's own PlayQuality object, which later samples
							// overwrite.
							qualityListener.onPlayQuality(key, quality);

						}
					}

				}

				if(handler != null)
					handler.postDelayed(qualityTask, 1000);
			}
		}
	};
	/**
	 * Stream players keyed by stream id; a concurrent map lets the tasks on the handler thread
	 * iterate while other threads add or remove entries.
	 */
	public ConcurrentHashMap<String, StreamPlayer> players = new ConcurrentHashMap<>();
	public HandlerThread handlerThread = new NamedHandlerThread("mix_Player");

	/**
	 * Stores the ids and the SRT flag, starts the handler thread and queues the quality task 100
	 * ms out; the delayMs field starts at 0 and is filled later by the quality task.
	 */
	public MixPlayer(int delayMs, final String roomId, final String userId, final boolean srtEnabled)
	{
		this.roomId = roomId;
		this.srtEnabled = srtEnabled;
		this.userId = userId;
		handlerThread.start();
		this.handler = new Handler(handlerThread.getLooper());
		if(!started)
		{
			started = true;
			// Removing first leaves a single pending copy of the task.
			handler.removeCallbacks(qualityTask);
			handler.postDelayed(qualityTask, 100);
		}
	}

	/**
	 * Remembered for the mix and copied onto the players already in the map.
	 */
	public void setAudioListener(StreamPlayer.AudioLevelListener listener)
	{
		audioListener = listener;
		for(StreamPlayer player : players.values())
			player.audioLevelListener = listener;
	}

	/**
	 * Does nothing for unknown or released streams; otherwise stores the value on the player and
	 * passes it to the native _setMute call, ignoring any exception that call throws.
	 */
	public void setMute(String streamid, int debugLevel)
	{
		if(players == null || !players.containsKey(streamid))
			return;
		StreamPlayer player = players.get(streamid);
		if(player == null || player.released.get())
			return;
		player.debugLevel = debugLevel;
		if(player.mediaPlayer != null && player.mediaPlayer instanceof IjkMediaPlayer)
		{
			try
			{
				((IjkMediaPlayer)player.mediaPlayer)._setMute(debugLevel);
			} catch(Exception e)
			{
				e.toString();
			}
		}
	}

	/**
	 * Attaching this object as mix sink is what makes each player queue decoded audio; the mix
	 * loop then runs on the handler thread until stopped is set.
	 */
	public void start()
	{
		for(StreamPlayer player : players.values())
		{
			player.mixSink = this;
		}
		stopped = false;
		if(handler != null)
			handler.post(mixTask);
	}

	/**
	 * Order matters: the quality task is removed before the thread quits, and stopped is set
	 * before the players are stopped so the mix loop leaves its while loop. Each player is removed
	 * and then stopped, which releases its native player on a background thread.
	 */
	public void release()
	{
		if(handler != null)
			handler.removeCallbacks(qualityTask);
		started = false;
		handlerThread.quit();
		stopped = true;
		if(!players.isEmpty())
		{
			for(Map.Entry<String, StreamPlayer> entry : players.entrySet())
			{
				StreamPlayer player = entry.getValue();
				players.remove(entry.getKey());
				player.stop();
			}
			players.clear();
		}
		frameListener = null;
		frameProcessor = null;
		audioListener = null;
		qualityListener = null;
		if(handler != null)
			handler.removeCallbacks(mixTask);
	}

	/**
	 * Detaching the sinks stops new audio being queued, and emptying the queues means a later
	 * start() mixes fresh data rather than a backlog; the players keep playing.
	 */
	public void reset()
	{
		for(StreamPlayer player : players.values())
		{
			player.mixSink = null;
			player.audioQueue.size();
			player.audioQueue.clear();
		}
		stopped = true;
		if(handler != null)
			handler.removeCallbacks(mixTask);
	}

	/**
	 * Removes the player from the map before stopping it; unknown ids are ignored.
	 */
	public void removePlayer(String streamId)
	{
		if(players.containsKey(streamId))
		{
			StreamPlayer player = players.get(streamId);
			players.remove(streamId);
			if(player != null)
				player.stop();
		}
	}

	/**
	 * Blocking loop on the handler thread that runs until stopped is true. With no players it
	 * polls every 10 ms, with one it forwards each buffer unchanged, and with several it gathers
	 * one buffer per player, sums them and emits one mixed frame.
	 */
	public Runnable mixTask = new Runnable()
	{
		@Override
		public void run()
		{
			List<byte[]> pieces = new ArrayList<byte[]>();
			List<short[]> inputData = new ArrayList<short[]>();
			// Sized from the first buffer collected and reused for every later mix, so all streams
			// are expected to deliver buffers with that same sample count.
			int[] mixData = null;
			short[] outputData = null;
			// amp is the output gain and maxValue the largest absolute summed sample seen since
			// the loop began; both persist across frames.
			float amp = 1;
			int maxValue = 0;
			int channelCount = 2;
			int sampleRate = 44100;
			short[] samples = null;
			int readBytes = 0;
			while(!stopped)
			{
				if(players.size() != 0)
				{
					if(players.size() == 1)
					{
						// Single stream: the buffer is copied as is and labelled with that
						// player's channel count and sample rate; no gain is applied.
						for(StreamPlayer player : players.values())
						{
							byte[] pcmData = player.takeAudioData();
							if(pcmData == null)
							{
								try
								{
									Thread.sleep(1);
								} catch(InterruptedException e)
								{
									e.printStackTrace();
								}
								continue;
							}

							channelCount = player.channelCount;
							sampleRate = player.sampleRate;
							pcmFrame.sampleRate(sampleRate);
							pcmFrame.channelCount(channelCount);
							pcmFrame.bitsPerSample(16);
							int totalSizes = pcmData.length;
							pcmFrame.realloc(totalSizes);
							System.arraycopy(pcmData, 0, pcmFrame.data(), 0, pcmData.length);
							pcmFrame.dataSize(totalSizes);
							pcmFrame.timeStamp(Frame.currentTimeStampNanos());
							if(frameProcessor != null)
								frameProcessor.onNewFrame(pcmFrame);
						}
						try
						{
							Thread.sleep(1);
						} catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					} else
					{
						for(StreamPlayer player : players.values())
						{
							byte[] pcmData = player.takeAudioData();
							sampleRate = player.sampleRate;
							channelCount = player.channelCount;
							if(pcmData != null)
							{
								// readBytes counts buffers gathered, not bytes. It and inputData
								// survive the waits below, so a round completes once as many
								// buffers as there are players have built up.
								++readBytes;
								samples = new short[(int)(pcmData.length / 2)];
								ByteBuffer.wrap(pcmData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
								inputData.add(samples);
								if(mixData == null)
								{
									mixData = new int[samples.length];
									outputData = new short[samples.length];
								}
								continue;
							}
						}
						// Not every player has produced a buffer yet, so the loop waits 100 ms and
						// polls again, adding to what it has already gathered.
						if(readBytes < players.size())
						{
							int playerCount = players.size();
							try
							{
								Thread.sleep(100);
							} catch(InterruptedException e)
							{
								e.printStackTrace();
							}
							continue;
						}
						// Each output sample is the int sum of the same index across the gathered
						// buffers, so 16-bit overflow is handled only after summing.
						if(!inputData.isEmpty() && readBytes != 1)
						{
							for(int i = 0; i < inputData.get(0).length; i++)
							{
								int sum = 0;
								for(int j = 0; j < readBytes; j++)
								{
									sum += inputData.get(j)[i];
								}
								if(maxValue < Math.abs(sum))
								{
									maxValue = Math.abs(sum);
								}
								mixData[i] = sum;
							}

							// Scale the summed samples down when the peak would overflow 16 bits
							if(maxValue * amp > 32767)
							{
								// Example: sums peaking at 40000 with amp 1 give amp = 32767/40000
								// ≈ 0.819, which maps that peak to 32767.
								amp = (float)Short.MAX_VALUE / maxValue;
							}
							for(int i = 0; i < mixData.length; i++)
							{
								outputData[i] = (short)(amp * mixData[i]);
							}
							byte[] mixedBytes = new byte[outputData.length * 2];
							ByteBuffer.wrap(mixedBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(outputData);

							// Let the gain recover gradually towards 1
							if(amp < 1)
							{
								// Each frame closes one sixteenth of the gap to 1, so 0.819
								// becomes about 0.830; maxValue is never lowered, so the check
								// above pulls amp back down whenever that peak would again exceed
								// 32767.
								amp += (float)(1 - amp) / 16;
							} else
							{
								if(amp > 1)
									amp = 1;
							}

							// The mixed frame is labelled with the sample rate and channel count
							// of the last player read.
							pcmFrame.sampleRate(sampleRate);
							pcmFrame.channelCount(channelCount);
							pcmFrame.bitsPerSample(16);
							int totalSizes = mixedBytes.length;
							pcmFrame.realloc(totalSizes);
							System.arraycopy(mixedBytes, 0, pcmFrame.data(), 0, mixedBytes.length);
							pcmFrame.dataSize(totalSizes);
							pcmFrame.timeStamp(Frame.currentTimeStampNanos());
							if(frameProcessor != null)
								frameProcessor.onNewFrame(pcmFrame);
							try
							{
								Thread.sleep(1);
							} catch(InterruptedException e)
							{
								e.printStackTrace();
							}
							// Clearing the gathered buffers and the count starts the next round.
							pieces.clear();
							inputData.clear();
							readBytes = 0;
						}
					}
				} else
				{
					try
					{
						Thread.sleep(10);
					} catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

	};
}
