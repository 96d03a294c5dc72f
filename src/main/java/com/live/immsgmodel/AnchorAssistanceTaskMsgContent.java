/*
 * Holds an assistance-task message with text, a live flag and a callback, and passes between
 * components as a Parcelable. Only isUplive and content go through the parcel, as one byte (1 for
 * true) and then a string, so call is null on any copy made by CREATOR. Both probabilities are 0
 * for every totalNum.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播助力任务消息
 */
public class AnchorAssistanceTaskMsgContent extends BaseContent {
	
	public static final Parcelable.Creator<AnchorAssistanceTaskMsgContent> CREATOR = new Parcelable.Creator<AnchorAssistanceTaskMsgContent>() {
		@Override
		public AnchorAssistanceTaskMsgContent createFromParcel(Parcel in) {
			return new AnchorAssistanceTaskMsgContent(in);
		}
		
		@Override
		public AnchorAssistanceTaskMsgContent[] newArray(int size) {
			return new AnchorAssistanceTaskMsgContent[size];
		}
	};
	private String content;
	private boolean isUplive;
	private AnchorAssistanceCall call;
	
	public AnchorAssistanceTaskMsgContent() {
	
	}
	
	/**
	 * Reads in the exact order writeToParcel writes; changing one side alone shifts every later
	 * value.
	 */
	public AnchorAssistanceTaskMsgContent(Parcel in) {
		isUplive = in.readByte() != 0;
		content = in.readString();
	}
	
	public AnchorAssistanceCall getCall() {
		return call;
	}
	
	public String getContent() {
		return content;
	}
	
	public boolean isUplive() {
		return isUplive;
	}
	
	public void setCall(AnchorAssistanceCall call) {
		this.call = call;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setUplive(boolean uplive) {
		isUplive = uplive;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isUplive ? 1 : 0));
		dest.writeString(content);
	}
	
	@Override public double probabilityOfSend(int totalNum) {
		return 0;
	}
	
	@Override public double probabilityOfShow(int totalNum) {
		return 0;
	}
	
	public interface AnchorAssistanceCall {
	
	}
}
