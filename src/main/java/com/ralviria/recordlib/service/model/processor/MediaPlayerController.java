/*
 * Holds shared playback state that the audio and video threads coordinate through: mode constants
 * and flags, seek and trim times, and wait/notify handshakes. Both threads park on the single
 * monitor mPlayerAudioLock. Before parking, each one wakes the other, and flags record who is
 * waiting so a notify is sent only when the matching side is parked. A separate monitor blocks a
 * caller until a codec flush is reported, and while that flush is pending, video waits return at
 * once. The mode helpers mix bit tests with exact comparisons, so combined mode values behave
 * differently from one helper to another.
 */
package com.ralviria.recordlib.service.model.processor;

import java.util.concurrent.SynchronousQueue;

public class MediaPlayerController {

	//快速播放的模式常量
	public static final int PLAY_VIDEO_MODE=0x2;
	public static final int SCAN_MEDIA_MODE=0x4;
	/**
	 * Contains the 0x4 bit of SCAN_MEDIA_MODE, but shouldTakeSnapshot compares mPlayMode for
	 * equality, so only this exact value turns on snapshot spacing.
	 */
	public static final int GENERATE_SHORTCUT_MODE=0xC;
	public static final int GRAG_CHOSSE_SCREEN_SHOTS=0x40;//生成单帧图片，拖动过程
	public static final int GENERATE_SHORTCUT_PLAY_MOVE = 0x84;
	public static final int GENERATE_MP4_MODE=0x14;
	/**
	 * 生成新视频
	 */
	public static final int GENERATE_NEW_MP4_MODE=0x44;
	public static final int CUT_MP4_AND_GENERATE_MODE=0x24;

	public static long FrameDuration_BGM = 1000000000L;
	public static long FrameDuration_COVER = 1000000000L;
	public static long FrameDuration_Cut = 3000000000L;
	
	
	/**
	 * Bit values: isReverse tests the 0x2 bit, so VIDEO_PLAY_REVERSE_FORWARD (0x3) also counts as
	 * reverse, while the other helpers compare the whole value.
	 */
	public static final int VIDEO_PLAY_FORWARD =  0x1;
	public static final int VIDEO_PLAY_REVERSE =  0x2;
	/**
	 * 视频倒播与正序播一次的模式
	 */
	public final int VIDEO_PLAY_REVERSE_FORWARD = 0x3;
	public static final int VIDEO_PLAY_DRAGGING =  0x4;
	public static final int VIDEO_PLAY_MOTION =  0x8;
	public static final int VIDEO_PLAY_REPEAT =  0x10;



	
	//同步模式
	/**
	 * 音频同步
	 */
	public final int SYNC_AUDIO_MASTER=0x1;
	public final int SYNC_SYSTEM_MASTER=0x2;

	//视频播放跳过部分数据
	public volatile boolean mSkipVideoData=false;	//默认否
	public volatile boolean mSkipAudioData=false;	//默认否
	
	/**
	 * 暂停
	 */
	public final Object mVideoPauseLock = new Object();
	public final Object mAudioPauseLock = new Object();
	public volatile boolean mAudioPauseing=false;
	public volatile boolean mVideoPauseing=false;
	public long mSeekVideoToOnlyTime;
	/**
	 * Written under mPlayerAudioLock by playVideoWait and true only while the video thread is
	 * parked there; playVideoNotify relies on it to decide whether to notify.
	 */
	public volatile boolean mVideoIsWait;
	public volatile boolean isPreSeekVideoToOnly;
	public boolean mSeekVideoToOnlyFlush;

	public boolean mOnceSeek=false;
	public volatile boolean mOuterTriggerStop = false;
	
	/**
	 * 播放模式，动作快放，重复快放，倒放 ，默认正放《倍速播放》 播放模式 倒放有可能快放与原始视频同时存在
	 */
	public int mVideoPlayMode =  VIDEO_PLAY_FORWARD;

	public boolean IsDragging = false;

	// 拖动的开始时间
	public long mCurrentSeekStartTime = 0L;

	/**
	 * 倒播次数
	 */
	public volatile  long  mReversePlayCount = 1;

	/**
	 * 快放次数
	 */
	public int mRepeatCount = 2;

	/**
	 * 帧时间
	 */
	public long mFrameDuration;

	/**
	 * 倒播条目时间
	 */
	private long mReversePlayStartTime= Integer.MAX_VALUE, mReversePlayEndTime= Integer.MAX_VALUE;
	/**
	 * 快放条目时间
	 */
	private long  mEffectPlayStartTime= Integer.MAX_VALUE,mEffectPlayEndTime= Integer.MAX_VALUE;
	/**
	 * 截图存放路径
	 */
	private String  mScreenSnapPath;


	private final  Object mPlayerAudioLock = new Object();

	public volatile boolean mSkipAllCacheTexture;
	/**
	 * 视频时长
	 */
	public  long  mVideoFinalFrameTime = 0L;
		
	/**
	 * 默认音频同步
	 */
	public int mSyncMaster = SYNC_AUDIO_MASTER;
	public int mPlayMode = PLAY_VIDEO_MODE;

	public long mRealRepeatStartTime;
	/**
	 * 视频第一帧的时间
	 */
	public long mVideoFirstFrameTimestamp = -1;


	/**
	 * 设置跳过视频首帧时间帧
	 */
	public long mSkipFirstFrameTimestamp = 0;
	/**
	 * 设置跳过视频尾帧时间戳
	 */
	public long mSkipEndFrameTimestamp = Integer.MAX_VALUE;

	/**
	 * 记录上次生成Bitmap的时间戳，初始化为负数，表示没有截过图片
	 */
	public  long  mLastTakenTimeStamp = -1;
	public  int  mFrameCount = 0 ;

	public final Object mSeekLock = new Object();
	/**
	 * 每一次播放开始和拖动开始的时间
	 */
	public long mLastRenderFrameTime = -1;

	public long mLastRepeatRenderFrameTime = -1;

	public final Object mSeekVideoToOnlyLock = new Object();
	/**
	 * Seek之后，如果解码器停止输出，则在Queue中put一个标志
	 */
	public SynchronousQueue<Object> mSeekVideoToOnlyQueue = new SynchronousQueue<Object>();


	/**
	 * Exact comparisons, so a combined value such as 0x18 counts as neither motion nor repeat
	 * here.
	 */
	public boolean isEffect() {
		return this.mVideoPlayMode == VIDEO_PLAY_MOTION || this.mVideoPlayMode == VIDEO_PLAY_REPEAT;
	}

	/**
	 * Bit test, so it is true for both 0x2 and 0x3.
	 */
	public boolean isReverse() {
		return (this.mVideoPlayMode & VIDEO_PLAY_REVERSE) == VIDEO_PLAY_REVERSE;
	}

	public boolean isMotion() {
		return this.mVideoPlayMode == VIDEO_PLAY_MOTION;
	}

	public boolean isRepeat() {
		return this.mVideoPlayMode == VIDEO_PLAY_REPEAT;
	}

	public boolean isDragging() {
		return this.mVideoPlayMode == VIDEO_PLAY_DRAGGING;
	}


	public void setVideoPlaMode(int mVideoPlayMode) {
		this.mVideoPlayMode = mVideoPlayMode;
	}

	public void setFrameDuration(long frameDuration){
		this.mFrameDuration = frameDuration;
	}

	public void setSkipFirstFrameTimestamp(long skipFirstFrameTimestamp) {
		this.mSkipFirstFrameTimestamp = skipFirstFrameTimestamp;
	}

	public void setSkipEndFrameTimestamp(long skipEndFrameTimestamp) {
		this.mSkipEndFrameTimestamp = skipEndFrameTimestamp;
	}

	public void setScreenSnapPathDir(String path){
		this.mScreenSnapPath = path;
	}

	public void setReversePlayTime(long start , long end){
		this.mReversePlayStartTime = start;
		this.mReversePlayEndTime = end;
	}

	public void setEffectPlayTime(long start , long end){
		this.mEffectPlayStartTime = start;
		this.mEffectPlayEndTime = end;
	}

	public long getFrameDuration(){
		return this.mFrameDuration;
	}

	public long getSkipFirstFrameTimestamp() {
		return mSkipFirstFrameTimestamp;
	}

	public long getSkipEndFrameTimestamp() {
		return mSkipEndFrameTimestamp;
	}

	public String getScreenSnapPathDir(){
		return this.mScreenSnapPath;
	}

	public long getReversePlayStartTime(){
		return this.mReversePlayStartTime;
	}
	public long getReversePlayEndTime(){
		return this.mReversePlayEndTime;
	}

	public long getEffectPlayStartTime(){
		return this.mEffectPlayStartTime;
	}
	public long getEffectPlayEndTime(){
		return this.mEffectPlayEndTime;
	}

	/**
	 * 视频帧是否应该被丢弃帧
	 */
	public boolean isShouldDropFrame(long pts, boolean isSystemPast) {
		// A frame is dropped only when the player is neither dragging nor reversing, isSystemPast
		// is true and pts is before mCurrentSeekStartTime. For example, with a seek start of 5000
		// and isSystemPast true, pts 4000 is dropped and pts 5000 is kept.
		if (isDragging()) {
			return false;
		}
		if (isReverse()) {
			return false;
		}
		
		if (!isSystemPast) {
			return false;
		}

		Thread.currentThread().getName();

		if (pts < mCurrentSeekStartTime) {
			return true;
		}
		return false;
	}

	/**
	 *  视频生成图片时
	 */
	public boolean shouldTakeSnapshot(long pts) {

		// Outside GENERATE_SHORTCUT_MODE every frame qualifies. In that mode the first frame is
		// always taken and sets the baseline, and later frames qualify only when they are strictly
		// more than getFrameDuration past the last one taken. For example, with a duration of 1000
		// and a snapshot at 0, pts 1000 is skipped and pts 1001 is taken and becomes the new
		// baseline.
		if (mPlayMode == GENERATE_SHORTCUT_MODE) {
			if (mLastTakenTimeStamp == -1) {
				mLastTakenTimeStamp =pts;
				return true;
			}
			boolean ret = pts > (mLastTakenTimeStamp + getFrameDuration());
			if (ret) {
				mLastTakenTimeStamp = pts;
			}
			return ret;
		}
		return true;
	}

	/**
	 * Clears the skip flag and wakes every thread blocked in waitCodecFlushMessage.
	 */
	public void notifyCodecFlushMessage() {
			synchronized (mWaitCodeFlushLock) {
				mSkipAllCacheTexture=false;
				mWaitCodeFlushLock.notifyAll();
			}
	}

	/**
	 * Monitor used only by the two codec-flush methods, kept apart from mPlayerAudioLock.
	 */
	private Object mWaitCodeFlushLock  = new Object();

	/**
	 * Sets mSkipAllCacheTexture so playVideoWait returns at once, and wakes a parked video thread.
	 * It then blocks until notifyCodecFlushMessage runs; any exception, interruption included,
	 * simply ends the wait.
	 */
	public void waitCodecFlushMessage() {
			synchronized (mWaitCodeFlushLock) {
				try {
					mSkipAllCacheTexture=true;
			        playVideoNotify();
					mWaitCodeFlushLock.wait();
				} catch (Exception e) {
				}
			}
	}

	public boolean getVideoWaitState(){
		Thread.currentThread().getId();
		boolean isVideoWait = false;
		synchronized(mPlayerAudioLock){
			Thread.currentThread().getId();
			isVideoWait = mVideoIsWait;
		}
		Thread.currentThread().getId();
		return isVideoWait;
	}
	
	/**
	 * 播放音频
	 */
	public void playAudioNotify() {
		Thread.currentThread().getId();
		synchronized (mPlayerAudioLock) {
			// Notifies only when audio is parked in playAudioWait; otherwise a notify on this
			// shared monitor could wake the parked video thread instead.
			if (!isAudioWaiting()) {
				return;
			}
			Thread.currentThread().getId();
			mPlayerAudioLock.notify();
		}
		
		Thread.currentThread().getId();
	}
	/**
	 * Set and cleared around the wait in playAudioWait while the lock is held, so readers that
	 * take the lock see whether audio is parked.
	 */
	private volatile boolean isAudioWaiting=false;
	public boolean isAudioWaiting(){
		synchronized (mPlayerAudioLock) {
		return isAudioWaiting;
		}
 	}
	
	public void playAudioWait() {
		Thread.currentThread().getId();
		synchronized (mPlayerAudioLock) {
			/**
			 * 视频外部调用暂停
			 */
			 if (mOuterTriggerStop) {
				return;
			}
			Thread.currentThread().getId();
			// Wakes a parked video thread before audio parks, which hands playback to video;
			// calling it while holding the lock re-enters the same monitor, which Java allows.
			playVideoNotify();
			try {
				isAudioWaiting=true;
				// Blocks until some notify on mPlayerAudioLock, from playAudioNotify,
				// playVideoNotify or notifyAllMedia.
				mPlayerAudioLock.wait();
				isAudioWaiting=false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Thread.currentThread().getId();
	}
	
	/**
	 * 播放视频
	 */
	public void playVideoNotify() {
		synchronized (mPlayerAudioLock) {
			if (mVideoIsWait){
				mPlayerAudioLock.notify();
			}
		}
		Thread.currentThread().getId();
	}
	
	public boolean isVideoWait() {
		boolean videoIsWait = false;
		synchronized (mPlayerAudioLock) {
			videoIsWait = mVideoIsWait;
		}
		return videoIsWait;
	}

	public void playVideoWait(long pastTime) {
		Thread.currentThread().getId();
		synchronized (mPlayerAudioLock) {
			/**
			 * 视频外部调用暂停
			 */
			if (mOuterTriggerStop) {
				return;
			}
			// While a codec flush is pending, the video thread never parks here.
			if(mSkipAllCacheTexture){
				return;
			}
			
			Thread.currentThread().getId();
			try {
				/**
				 * 通知音频继续播放
				 */
				playAudioNotify();
				
				mVideoIsWait = true;
				if (pastTime == -1) {
					mPlayerAudioLock.wait();
				} else {
					// pastTime is split into milliseconds and leftover nanoseconds for
					// Object.wait, so 33,366,666 becomes wait(33, 366666). A value of -1 waits
					// until notified, and 0 also waits with no timeout, because wait(0, 0) means
					// no timeout.
					mPlayerAudioLock.wait(pastTime / 1000000, (int) (pastTime % 1000000));
				}
				mVideoIsWait = false;
			} catch (InterruptedException e) {
				// Cleared on interruption as well, so playVideoNotify does not later signal a
				// thread that is no longer waiting.
				mVideoIsWait = false;
			}
		}
		Thread.currentThread().getId();
	}

	/**
	 * Wakes every thread parked on mPlayerAudioLock, audio and video alike, without checking
	 * either waiting flag.
	 */
	public void notifyAllMedia() {
		if (mPlayerAudioLock != null) {
			Thread.currentThread().getId();
			synchronized (mPlayerAudioLock) {
				Thread.currentThread().getId();
				mPlayerAudioLock.notifyAll();
			}
			Thread.currentThread().getId();
		}
		
	}
}
