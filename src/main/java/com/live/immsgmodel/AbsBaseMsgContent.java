/*
 * Sends chat-room messages from the local client. A subclass carries a ModuleName annotation and
 * sets mIsMaster, and sendMsgToChatRoom wraps it in a high, normal or low layer object picked by
 * its priority, then posts that wrapper on the default EventBus. The wrapper is marked as the
 * user's own, which copies the current account level into its common data. Send and show
 * probabilities are 1.0 only while totalNum is zero or negative.
 */
package com.live.immsgmodel;

import app.vcall.probability.ModuleName;
import de.greenrobot.event.EventBus;

/**
 * 聊天室消息的基类
 */
public abstract class AbsBaseMsgContent extends BaseContent {
	public static int PRIORITY_WHITE_LIST = 1;
	public static int PRIORITY_HIGH = 2;
	public static int PRIORITY_NORMAL = 3;
	public static int PRIORITY_LOW = 4;
	/**
	 * require for subclass -> set if client message is master or audience
	 * true client is master，false client is audience
	 */
	public  Boolean mIsMaster = null;
	private int mPriority = PRIORITY_HIGH;
	
	public AbsBaseMsgContent() {
		super();
	}
	
	public AbsBaseMsgContent(String str) {
		super();
	}
	
	public int getPriority() {
		return mPriority;
	}
	
	public void setPriority(int mPriority) {
		this.mPriority = mPriority;
	}
	
	public void sendMsgToChatRoom(String chatID) {
		
		// getSendClass returns null when the subclass lacks a ModuleName annotation, and the
		// result is posted as is.
		BaseLayerMsgContent sendContent = getSendClass(chatID);
		EventBus.getDefault().post(sendContent);
	}
	
	private BaseLayerMsgContent getSendClass(String chatID) {
		BaseLayerMsgContent baseLayerMsgContent = null;
		ModuleName moduleNameInfo = getClass().getAnnotation(ModuleName.class);
		if (moduleNameInfo != null) {
			String name = moduleNameInfo.value();
			if (mIsMaster == null) {
				throw new IllegalArgumentException("请确认消息是主播、还是观众发？？");
			} else {
				// mIsMaster must be set first: null throws, and only a master may send white-list
				// priority.
				if (getPriority() == PRIORITY_WHITE_LIST && !mIsMaster) {
					throw new IllegalArgumentException("Client can not send PRIORITY_WHITE_LIST message");
				}
				baseLayerMsgContent = getByPriority(getPriority(), name, chatID);
				baseLayerMsgContent.setIsMine(true);
			}
		}
		return baseLayerMsgContent;
	}
	
	/**
	 * Values without a layer of their own fall to high, so a master's priority 1, or a value such
	 * as 7, both give HighLayerMsgContent.
	 */
	private BaseLayerMsgContent getByPriority(int priority, String moduleName, String chatID) {
		if (priority == PRIORITY_HIGH) {
			return new HighLayerMsgContent(moduleName, chatID);
		} else if (priority == PRIORITY_NORMAL) {
			return new NormalLayerMsgContent(moduleName, chatID);
		} else if (priority == PRIORITY_LOW) {
			return new LowLayerMsgContent(moduleName, chatID);
		} else {
			return new HighLayerMsgContent(moduleName, chatID);
		}
	}
	
	@Override
	public double probabilityOfSend(int totalNum) {
		if (totalNum > 0) {
			return 0.0;
		}
		return 1.0;
	}
	
	@Override
	public double probabilityOfShow(int totalNum) {
		if (totalNum > 0) {
			return 0.0;
		}
		return 1.0;
	}
}
