/*
 * Holds one pull session's report fields, such as role, entry type, error, room and stream IDs,
 * timings and counts. It also keeps a concurrent map of per-stream VcallReportDataForOther records
 * keyed by string. getOtherInfoForKey creates a record on first lookup, and removeOtherInfoForKey
 * drops it. getOtherInfoForStreamID scans the records for a matching stream ID. getOtherReportMap
 * returns the map object itself, so changes made through it show in every lookup here.
 */
package com.ralviria.recordlib.service.model.processor;

import androidx.annotation.NonNull;

import app.params.ParamEncoder;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class VcallReportPullData {
	// 用户角色：host和 撮
	private int role;
	// 进入连麦方式
	private int enterType;
	//进入连麦错误类型
	private int errtype;
	
	private String errmsg;
	
	//是否达成连麦目标
	private boolean isPlayOK;
	
	/**
	 * Starts false; only setDrawStart changes it.
	 */
	private boolean isDrawStart = false;
	
	// 视频ID
	private String videoID;
	//预留 纯语音 音频模式
	private int streamSource;
	
	//网络类型
	private int netType;
	//主播端时间
	private long hostFrameTime;
	//从第一桢到上报的时间
	private long firstFrameTime;
	//同房间人数
	private int roomStreamCount;
	//连麦数量
	private int pulledStreamCount;
	//房间号
	private String roomID;
	// sdk初始化时间
	private long sdkInitTime;
	//创建房间到登入房间的耗时
	private long loginRoomTime;

	private int roomType;

	private int ispvt;
	private long playDra;
	
	/**
	 * Separate from the stream IDs inside the per-stream records; getOtherInfoForStreamID reads
	 * those, not this field.
	 */
	private String streamID;
	
	/**
	 * No method here reassigns this map, so the null check in getOtherInfoForStreamID always
	 * passes.
	 */
	private ConcurrentHashMap<String, VcallReportDataForOther> otherReportMap = new ConcurrentHashMap<String, VcallReportDataForOther>();


	public VcallReportDataForOther getOtherInfoForKey(String key) {
		// Keys that ParamEncoder.isEmpty rejects return null, and nothing is stored.
		if(ParamEncoder.isEmpty(key)) return null;
		// Creates an empty record on first lookup. Later lookups for the same key return the
		// stored record, so setter calls accumulate on it.
		if (otherReportMap.get(key) == null) {
			otherReportMap.put(key, new VcallReportDataForOther());
		}
		return otherReportMap.get(key);
	}

	public void removeOtherInfoForKey(String key) {
		if(ParamEncoder.isEmpty(key)) return;
		// A missing key returns early, leaving the map unchanged.
		if(!otherReportMap.containsKey(key))return ;
		otherReportMap.remove(key);
	}
	
	public VcallReportDataForOther getOtherInfoForStreamID(@NonNull String streamID) {
		// An empty map returns null without scanning.
		if(otherReportMap != null && otherReportMap.size() > 0){
			Collection<VcallReportDataForOther> collection = otherReportMap.values();
			for(VcallReportDataForOther data : collection){
				if(data == null)continue ;
				// Compares ignoring case, and returns the first match in the map's iteration
				// order. The @NonNull streamID is dereferenced for each record.
				if(streamID.equalsIgnoreCase(data.getStreamID()))
					return data;
			}
		}
		return null;
	}

	public ConcurrentHashMap<String, VcallReportDataForOther> getOtherReportMap() {
		// Hands out the map field itself, not a copy.
		return otherReportMap;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getEnterType() {
		return enterType;
	}

	public void setEnterType(int enterType) {
		this.enterType = enterType;
	}

	public int getErrtype() {
		return errtype;
	}
	public void setErrtype(int errtype) {
		this.errtype = errtype;
	}
	
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
		
	public boolean isPlayOK() {
		return isPlayOK;
	}
	public void setPlayOK(boolean isPlayOK) {
		this.isPlayOK = isPlayOK;
	}
	public boolean isDrawStart() {
		return isDrawStart;
	}

	public void setDrawStart(boolean isDrawStart) {
		this.isDrawStart = isDrawStart;
	}

	public int getRoomStreamCount() {
		return roomStreamCount;
	}
	public void setRoomStreamCount(int roomStreamCount) {
		this.roomStreamCount = roomStreamCount;
	}
	public int getPulledStreamCount() {
		return pulledStreamCount;
	}
	public void setPulledStreamCount(int pulledStreamCount) {
		this.pulledStreamCount = pulledStreamCount;
	}
	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public int getStreamSource() {
		return streamSource;
	}

	public void setStreamSource(int streamSource) {
		this.streamSource = streamSource;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public long getHostFrameTime() {
		return hostFrameTime;
	}

	public void setHostFrameTime(long hostFrameTime) {
		this.hostFrameTime = hostFrameTime;
	}

	public long getFirstFrameTime() {
		return firstFrameTime;
	}

	public void setFirstFrameTime(long firstFrameTime) {
		this.firstFrameTime = firstFrameTime;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}
	
	public long getSdkInitTime() {
		return sdkInitTime;
	}

	public void setSdkInitTime(long sdkInitTime) {
		this.sdkInitTime = sdkInitTime;
	}

	public long getLoginRoomTime() {
		return loginRoomTime;
	}

	public void setLoginRoomTime(long loginRoomTime) {
		this.loginRoomTime = loginRoomTime;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setIspvt(int ispvt) {
		this.ispvt = ispvt;
	}
	public int getIspvt(){
		return ispvt;
	}
	public void setPlayDra(long playDra) {
		this.playDra = playDra;
	}
	public long getPlayDra(){
		return playDra;
	}

	public String getStreamID() {
		return streamID;
	}

	public void setStreamID(String streamID) {
		this.streamID = streamID;
	}
}
