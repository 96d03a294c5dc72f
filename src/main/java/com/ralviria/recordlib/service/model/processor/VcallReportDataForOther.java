/*
 * Holds pull-stream quality figures for one remote stream. These cover per-tier frame and interval
 * counts, audio and video bitrate average, maximum, minimum and total, per-tier packet-loss
 * counts, a frame total, and timestamps. Nearly every member is a plain field that callers set and
 * read. setStartTS and setFirstFreamTS keep only the first non-zero value. getFirstFrameTime and
 * getAverageFps derive figures from those timestamps and the frame total. VcallReportPullData
 * creates these records per key and finds them by streamID.
 */
package com.ralviria.recordlib.service.model.processor;

public class VcallReportDataForOther {

	private String beamUserID;
	/**
	 * VcallReportPullData.getOtherInfoForStreamID matches on this value ignoring case; a null
	 * value never matches.
	 */
	private String streamID;
	
	/**
	 * Zero means not yet seen. Set once by setFirstFreamTS, then read by getFirstFrameTime and
	 * getAverageFps.
	 */
	private long firstFreamTS;
	/**
	 * Overwritten on every call; zero means unset, and getAverageFps then returns 0.
	 */
	private long endFreamTS;
	/*0档拉流帧率（帧数）*/
	private int gear1FpsCount;
	/*0档拉流帧率（间隔时间）*/
	private int gear1IntervalCount;
	/*1档拉流帧率（帧数）*/
	private int gear2FpsCount;
	/*1档拉流帧率（间隔时间）*/
	private int gear2IntervalCount;
	/*2档拉流帧率（帧数）*/
	private int gear3FpsCount;
	/*2档拉流帧率（间隔时间）*/
	private int gear3IntervalCount;
	/*3档拉流帧率（帧数）*/
	private int gear4FpsCount;
	/*3档拉流帧率（间隔时间）*/
	private int gear4IntervalCount;
	/*4档拉流帧率（帧数）*/
	private int gear5FpsCount;
	/*4档拉流帧率（间隔时间）*/
	private int gear5IntervalCount;

	// 平均音频码率
	private double pullAudioBitrateAvg;
	// 视频上报采样周期内，音频数据码率最大值
	private double pullAudioBitrateMax;
	// 视频上报采样周期内，音频数据码率最小值
	private double pullAudioBitrateMin;
	// 视频上报采样周期内，音频数据码率总和
	private double pullAudiobitrateTotal;
	// 平均视频码率
	private double pullVideoBitrateAvg;
	// 视频上报采样周期内，视频数据码率最大值
	private double pullVideoBitrateMax;
	// 视频上报采样周期内，视频数据码率最小值
	private double pullVideoBitrateMin;
	// 视频上报采样周期内，视频数据码率总和
	private double pullVideobitrateTotal;

	/**
	 * 0档丢包率统计总次数
	 */
	private int pullPktLostRate0;
	/**
	 * 1档丢包率统计总次数
	 */
	private int pullPktLostRate1;
	/**
	 * 2档丢包率统计总次数
	 */
	private int pullPktLostRate2;
	/**
	 * 3档丢包率统计总次数
	 */
	private int pullPktLostRate3;

	private int statisticsNum;

	// 已累计的拉流质量采样次数
	private int totalNum;

	// 总共拉流帧数
	private long getFreamTotalNum;

	/**
	 * Zero means unset; set once by setStartTS and subtracted in getFirstFrameTime.
	 */
	private long startTS;
	
	private long streamFrameTime;//添加时间

	private long duration;
	
	/**
	 * Starts false; only setDrawGameStart changes it.
	 */
	private boolean isDrawGameStart = false;
	
	
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public long getStartTS() {
		return startTS;
	}
	// only the first start time is kept
	public void setStartTS(long startTS) {
		// Zero doubles as unset, so passing 0 leaves the field open for a later call. For example,
		// setStartTS(100) then setStartTS(250) keeps 100.
		if(this.startTS == 0L)
			this.startTS = startTS;
	}
	
	public long getStreamFrameTime() {
		return streamFrameTime;
	}
	public void setStreamFrameTime(long streamFrameTime) {
		this.streamFrameTime = streamFrameTime;
	}
	
	public boolean isDrawGameStart() {
		return isDrawGameStart;
	}
	public void setDrawGameStart(boolean isDrawGameStart) {
		this.isDrawGameStart = isDrawGameStart;
	}
	public long getFirstFrameTime(){
		// Meant to be read after both setters have run. For example, startTS 100 and firstFreamTS
		// 350 give 250.
		return firstFreamTS - startTS;
	}
	public long getFirstFreamTS() {
		return firstFreamTS;
	}
	// only the first frame time is kept
	public void setFirstFreamTS(long firstFreamTS) {
		// The same once-only rule as setStartTS. For example, 350 then 900 keeps 350.
		if(this.firstFreamTS == 0L)
			this.firstFreamTS = firstFreamTS;
	}
	public long getEndFreamTS() {
		return endFreamTS;
	}
	public void setEndFreamTS(long endFreamTS) {
		this.endFreamTS = endFreamTS;
	}
	public long getAverageFps() {
		// A zero or negative frame total returns 0 before any timestamp is checked.
		if (getFreamTotalNum <= 0) {
			return 0L;
		}
		// Both timestamps must be set, and the end must come after the first frame; otherwise the
		// method falls through to 0.
		if (endFreamTS != 0L && firstFreamTS != 0L) {
			long div = endFreamTS - firstFreamTS;
			if (div > 0L) {
				// Long division truncates at each step. For example, 90000 frames over a span of 3
				// gives 30000, then 30.
				return getFreamTotalNum / div / 1000L;
			}
		}
		return 0;
	}

	public double getPullAudioBitrateAvg() {
		return pullAudioBitrateAvg;
	}

	public void setPullAudioBitrateAvg(double pullAudioBitrateAvg) {
		this.pullAudioBitrateAvg = pullAudioBitrateAvg;
	}

	public double getPullAudioBitrateMax() {
		return pullAudioBitrateMax;
	}

	public void setPullAudioBitrateMax(double pullAudioBitrateMax) {
		this.pullAudioBitrateMax = pullAudioBitrateMax;
	}

	public double getPullAudioBitrateMin() {
		return pullAudioBitrateMin;
	}

	public void setPullAudioBitrateMin(double pullAudioBitrateMin) {
		this.pullAudioBitrateMin = pullAudioBitrateMin;
	}

	public double getPullAudiobitrateTotal() {
		return pullAudiobitrateTotal;
	}

	/**
	 * Stored as given; this class never derives the average, maximum or minimum from it.
	 */
	public void setPullAudiobitrateTotal(double pullAudiobitrateTotal) {
		this.pullAudiobitrateTotal = pullAudiobitrateTotal;
	}

	public double getPullVideoBitrateAvg() {
		return pullVideoBitrateAvg;
	}

	public void setPullVideoBitrateAvg(double pullVideoBitrateAvg) {
		this.pullVideoBitrateAvg = pullVideoBitrateAvg;
	}

	public double getPullVideoBitrateMax() {
		return pullVideoBitrateMax;
	}

	public void setPullVideoBitrateMax(double pullVideoBitrateMax) {
		this.pullVideoBitrateMax = pullVideoBitrateMax;
	}

	public double getPullVideoBitrateMin() {
		return pullVideoBitrateMin;
	}

	public void setPullVideoBitrateMin(double pullVideoBitrateMin) {
		this.pullVideoBitrateMin = pullVideoBitrateMin;
	}

	public double getPullVideobitrateTotal() {
		return pullVideobitrateTotal;
	}

	public void setPullVideobitrateTotal(double pullVideobitrateTotal) {
		this.pullVideobitrateTotal = pullVideobitrateTotal;
	}

	public String getStreamID() {
		return streamID;
	}

	public void setStreamID(String streamID) {
		this.streamID = streamID;
	}

	/**
	 * The gearN fields are numbered one above the tiers in their field comments, so gear1 holds
	 * tier 0.
	 */
	public int getGear1FpsCount() {
		return gear1FpsCount;
	}

	public void setGear1FpsCount(int gear1FpsCount) {
		this.gear1FpsCount = gear1FpsCount;
	}

	public int getGear1IntervalCount() {
		return gear1IntervalCount;
	}

	public void setGear1IntervalCount(int gear1IntervalCount) {
		this.gear1IntervalCount = gear1IntervalCount;
	}

	public int getGear2FpsCount() {
		return gear2FpsCount;
	}

	public void setGear2FpsCount(int gear2FpsCount) {
		this.gear2FpsCount = gear2FpsCount;
	}

	public int getGear2IntervalCount() {
		return gear2IntervalCount;
	}

	public void setGear2IntervalCount(int gear2IntervalCount) {
		this.gear2IntervalCount = gear2IntervalCount;
	}

	public int getGear3FpsCount() {
		return gear3FpsCount;
	}

	public void setGear3FpsCount(int gear3FpsCount) {
		this.gear3FpsCount = gear3FpsCount;
	}

	public int getGear3IntervalCount() {
		return gear3IntervalCount;
	}

	public void setGear3IntervalCount(int gear3IntervalCount) {
		this.gear3IntervalCount = gear3IntervalCount;
	}

	public int getGear4FpsCount() {
		return gear4FpsCount;
	}

	public void setGear4FpsCount(int gear4FpsCount) {
		this.gear4FpsCount = gear4FpsCount;
	}

	public int getGear4IntervalCount() {
		return gear4IntervalCount;
	}

	public void setGear4IntervalCount(int gear4IntervalCount) {
		this.gear4IntervalCount = gear4IntervalCount;
	}

	public int getGear5FpsCount() {
		return gear5FpsCount;
	}

	public void setGear5FpsCount(int gear5FpsCount) {
		this.gear5FpsCount = gear5FpsCount;
	}

	public int getGear5IntervalCount() {
		return gear5IntervalCount;
	}

	public void setGear5IntervalCount(int gear5IntervalCount) {
		this.gear5IntervalCount = gear5IntervalCount;
	}

	public int getStatisticsNum() {
		return statisticsNum;
	}

	public void setStatisticsNum(int statisticsNum) {
		this.statisticsNum = statisticsNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * Replaces the count rather than adding to it, so callers keep the running value.
	 */
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public long getGetFreamTotalNum() {
		return getFreamTotalNum;
	}

	/**
	 * Replaces the total that getAverageFps divides, so callers must pass the running sum.
	 */
	public void setGetFreamTotalNum(long getFreamTotalNum) {
		this.getFreamTotalNum = getFreamTotalNum;
	}

	public String getBeamUserID() {
		return beamUserID;
	}

	public void setBeamUserID(String beamUserID) {
		this.beamUserID = beamUserID;
	}

	public int getPullPktLostRate0() {
		return pullPktLostRate0;
	}

	public void setPullPktLostRate0(int pullPktLostRate0) {
		this.pullPktLostRate0 = pullPktLostRate0;
	}

	public int getPullPktLostRate1() {
		return pullPktLostRate1;
	}

	public void setPullPktLostRate1(int pullPktLostRate1) {
		this.pullPktLostRate1 = pullPktLostRate1;
	}

	public int getPullPktLostRate2() {
		return pullPktLostRate2;
	}

	public void setPullPktLostRate2(int pullPktLostRate2) {
		this.pullPktLostRate2 = pullPktLostRate2;
	}

	public int getPullPktLostRate3() {
		return pullPktLostRate3;
	}

	public void setPullPktLostRate3(int pullPktLostRate3) {
		this.pullPktLostRate3 = pullPktLostRate3;
	}
}
