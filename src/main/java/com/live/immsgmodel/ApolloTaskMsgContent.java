/*
 * Holds a task message with text, a button label and a callback, passed between components as a
 * Parcelable. The parcel carries content and then button as two strings, and call is not written,
 * so copies made by CREATOR have a null call. Send and show probabilities are 0 for any totalNum.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 阿波罗任务消息
 */
public class ApolloTaskMsgContent extends BaseContent {
	
	public static final Parcelable.Creator<ApolloTaskMsgContent> CREATOR = new Parcelable.Creator<ApolloTaskMsgContent>() {
		@Override
		public ApolloTaskMsgContent createFromParcel(Parcel in) {
			return new ApolloTaskMsgContent(in);
		}
		
		@Override
		public ApolloTaskMsgContent[] newArray(int size) {
			return new ApolloTaskMsgContent[size];
		}
	};
	private String button;
	private ApolloTaskMsgContent.ApolloTaskCall call;
	private String content;
	
	public ApolloTaskMsgContent() {
	}
	
	/**
	 * Must read content before button to match writeToParcel; swapping either side alone swaps the
	 * two values.
	 */
	public ApolloTaskMsgContent(Parcel in) {
		content = in.readString();
		button = in.readString();
	}
	
	public String getButton() {
		return button;
	}
	
	public ApolloTaskCall getCall() {
		return call;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setButton(String button) {
		this.button = button;
	}
	
	public void setCall(ApolloTaskCall call) {
		this.call = call;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(button);
	}
	
	public interface ApolloTaskCall {
	}
	
	@Override public double probabilityOfSend(int totalNum) {
		return 0;
	}
	
	@Override public double probabilityOfShow(int totalNum) {
		return 0;
	}
}
