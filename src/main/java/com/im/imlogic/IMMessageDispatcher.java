/*
 * Routes incoming IM messages and read receipts to a receive listener, either straight away on the
 * caller's thread or through a background worker thread. Callers add entries to a waiting list
 * under that list's lock. The worker loop moves waiting entries into a pending list and drains it
 * in FIFO order within a time budget, choosing a handler by each entry's dispatch type. start()
 * must run before anything is queued, and stop() asks the loop to finish and waits for it. The
 * listener is called only when the owner captured for a message equals the current user ID, which
 * onUserLogin sets and onUserLogout or stop clear.
 */
package com.im.imlogic;

import android.text.TextUtils;

import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;
import com.im.imcore.IMDB;
import com.im.imlogic.utils.LvImLogs;
import com.im.imtools.IMDebuger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final public class IMMessageDispatcher {
	
	//消息分发器数据实体
	public static class IMDispatcherData{
		public IMMsg msg;
		/**
		 * Picks the handler in handlePendings: cmimDispatchTypeDefault runs
		 * dispatchReceiveMessageNow, and any other value runs dispatchEventsMessageNow.
		 */
		public int dispatchType;
		/**
		 * User ID captured when the entry was queued; it is compared with the current user at
		 * dispatch time, so an entry queued before a logout or a user switch reaches no listener.
		 */
		public String owner;
		/**
		 * packetSize, waitLength and bufferSize carry the dispatch call's length, maxSeq and
		 * bufferSize arguments through to the handler unchanged.
		 */
		public int packetSize;
		public int waitLength;
		public int bufferSize;
		public IMBridger.IMReceiveMessageListener listener;
	}
	
	//消息分发器类型 默认为分发所有类型消息
	public static final int cmimDispatchTypeDefault=0;
	//消息分发器类型 标记为只分发已读消息
	public static final int cmimDispatchTypeReaded=1;
	
	//单例对象实例
	private static IMMessageDispatcher _singleton;
	/**
	 * Lazily creates the single instance, checking again under the class lock so two first callers
	 * build only one.
	 */
	public static IMMessageDispatcher getInstance(){
		if(_singleton==null){
			synchronized (IMMessageDispatcher.class) {
				if(_singleton==null)
					_singleton=new IMMessageDispatcher();
			}
		}
		return _singleton;
	}
	
	private IMMessageDispatcher(){
		super();
	}
	
	//当前用户ID
	private String mCurrentUserID;
	//工作线程状态 0-未启动 1-启动中 2-运行中 3-停止中 
	private AtomicInteger mWorkState=new AtomicInteger(0);
	//工作线程句柄
	private Thread mWorkThread;
	//工作线程主函数
	private final Runnable mWorkRunnable=new Runnable() {

		@Override
		public void run() {
			// Moves the state from starting to running; if stop has already set stopping, this
			// fails, the do-while still runs one pass, and then the loop exits.
			mWorkState.compareAndSet(1, 2);
			long st;
			int isv;
			do{
				st=System.currentTimeMillis();
				IMMessageDispatcher.this.handle();
				isv=(int) Math.abs(System.currentTimeMillis()-st);
				// The sleep shrinks as the pass takes longer, e.g. a 3 ms pass sleeps 45 ms, a 25
				// ms pass sleeps 20 ms, and a 50 ms pass sleeps 5 ms.
				isv=isv<5?45:(isv<10?40:(isv<20?30:(isv<30?20:(isv<40?10:5))));
				try {
					Thread.sleep(isv);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}while(2==IMMessageDispatcher.this.mWorkState.get());
			IMMessageDispatcher.this.mWorkState.set(0);
		}
		
	};
	
	private final List<IMDispatcherData> mWaitings=new ArrayList<IMDispatcherData>();
	private final List<IMDispatcherData> mPendings=new ArrayList<IMDispatcherData>();
	
	/**
	 * Drains pending entries for up to 333 ms, then waits up to 167 ms for new arrivals and moves
	 * them into pending for the next pass.
	 */
	private int handle(){
		this.handlePendings(333);
		this.handleWaitings(167);
		return 0;
	}
	
	//消息分发处理函数
	private void handlePendings(int interval){
		// Entries left when the budget runs out stay at the head of mPendings for the next pass,
		// so order is kept.
		long sst=System.currentTimeMillis();
		IMDispatcherData data=null;
		while(Math.abs(System.currentTimeMillis()-sst)<=interval){
			if(this.mPendings.isEmpty())break;
			data=this.mPendings.remove(0);
			if(data==null)break;
			if(data.dispatchType==cmimDispatchTypeDefault)
				this.dispatchReceiveMessageNow(data.owner,data.msg,data.packetSize,data.waitLength,data.bufferSize,data.listener);
			else
				this.dispatchEventsMessageNow(data.owner,data.msg,data.packetSize,data.waitLength,data.bufferSize,data.listener);
		}
	}
	
	private void handleWaitings(int interval){
		synchronized(this.mWaitings){
			if(this.mWorkThread==null)return;
			// Waits only when nothing is queued; the notify in pushWaitMessage ends the wait
			// early.
			if(this.mWaitings.size()<=0&&interval>0)//WAIT
				try {
					this.mWaitings.wait(interval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			if(this.mWaitings.size()>0){//FLUSH
				// Moves the whole batch in arrival order, so pending keeps FIFO order across
				// batches.
				this.mPendings.addAll(this.mWaitings);
				this.mWaitings.clear();
			}
		}
	}
	
	/**
	 * Returns -1 for null data, -2 without a worker thread, -3 unless the state is starting or
	 * running, and 0 once queued.
	 */
	private int pushWaitMessage(IMDispatcherData data){
		if(data==null)return -1;
		synchronized (this.mWaitings) {
			if(this.mWorkThread==null)return -2;
			if(1!=this.mWorkState.get()&&2!=this.mWorkState.get()){
				return -3;
			}
			this.mWaitings.add(data);
			this.mWaitings.notify();
		}
		return 0;
	}
	
	public int dispatchEventsMessage(IMMsg msg,int length,int maxSeq,int bufferSize,IMBridger.IMReceiveMessageListener listener){
		boolean bv;
		//1.判断参数
		if(msg==null)return -1;
		if(listener==null)return -2;
		//2.判断分发器状态
		bv=!this.isStarting()&&!this.isStarted();
		// Neither starting nor running means no worker, so the receipt is handled now on the
		// caller's thread with the current user as owner.
		if(bv){
			this.dispatchEventsMessageNow(this.mCurrentUserID,msg,length,maxSeq,bufferSize,listener);
		}else{
			IMDispatcherData data=new IMDispatcherData();
			data.dispatchType=cmimDispatchTypeReaded;
			data.owner=this.mCurrentUserID;
			data.msg=msg;
			data.packetSize=length;
			data.waitLength=maxSeq;
			data.bufferSize=bufferSize;
			data.listener=listener;
			// When queuing fails, the receipt is neither queued nor handled and the caller gets
			// -3.
			if(this.pushWaitMessage(data)!=0)return -3;
		}
		return 0;
	}
	public int dispatchEventsMessageNow(String owner,IMMsg msg,int length,int maxSeq,int bufferSize,IMBridger.IMReceiveMessageListener listener){
		int rv=-1,rn=-1,ru=-1;
		String tion="IM_DISPATCH_THREAD_HANDLE_EVENTS_MESSAGE";
		boolean bv;
		//1.判断参数
		if(msg==null)return -1;
		if(listener==null)return -2;
		//2.判断用户ID
		bv=!TextUtils.isEmpty(owner)&&!TextUtils.isEmpty(this.mCurrentUserID)&&this.mCurrentUserID.contentEquals(owner);
		if(!bv){
			// ru, rn and rv only feed the RET(...) part of the log line.
			rv=ru=rn=-1;
		}else{
			rv=ru=rn=0;
		}
		//3.处理消息
		if(bv){
			// SubType 86 reports read-up-to by sender and server time; every other subType reports
			// a single smsgid.
			if(msg.subType==86)listener.onIMMessageReadedForStime(msg.fromID, msg.stime);
			else listener.onIMMessageReaded(msg.smsgid);
		}
		//5.这里打印完整的log日志记录
		IMCore.writeLogContent(true, tion+"("+owner+")  "
				+"RET("+ru+","+rn+","+rv+") "
				+"CMD("+msg.cmdType+","+msg.subType+","+msg.getMsgType()+") "
				+"ID("+msg.cmsgid+","+msg.smsgid+","+msg.sequence+") "
				+"TIME("+msg.ctime+","+msg.stime+") "
				+"DBID("+msg.dbid+") "
				+"ORIGIN("+msg.origin+") "
				+"WAIT("+this.size()+")");
		
		// Returns 0 even when the owner check failed and no listener ran.
		return 0;
	}
	
	
	public int dispatchReceiveMessage(IMMsg msg,int length,int maxSeq,int bufferSize,IMBridger.IMReceiveMessageListener listener){
		boolean bv;
		//1.判断参数
		if(msg==null)return -1;
		if(listener==null)return -2;
		//2.判断分发器状态
		bv=!this.isStarting()&&!this.isStarted();
		if(bv){
			this.dispatchReceiveMessageNow(this.mCurrentUserID,msg,length,maxSeq,bufferSize,listener);
		}else{
			IMDispatcherData data=new IMDispatcherData();
			data.dispatchType=cmimDispatchTypeDefault;
			data.owner=this.mCurrentUserID;
			data.msg=msg;
			data.packetSize=length;
			data.waitLength=maxSeq;
			data.bufferSize=bufferSize;
			data.listener=listener;
			if(this.pushWaitMessage(data)!=0)return -3;
		}
		return 0;
	}
	public int dispatchReceiveMessageNow(String owner,IMMsg msg,int length,int maxSeq,int bufferSize,IMBridger.IMReceiveMessageListener listener){
		int rv=-1,rn=-1,ru=-1;
		String tion="IM_DISPATCH_THREAD_HANDLE_MESSAGE";
		boolean bv,bq;
		//1.判断参数
		if(msg==null)return -1;
		if(listener==null)return -2;
		//2.判断用户ID
		bv=!TextUtils.isEmpty(owner)&&!TextUtils.isEmpty(this.mCurrentUserID)&&this.mCurrentUserID.contentEquals(owner);
		if(!bv){
			rv=ru=rn=-1;
		}else{
			rv=ru=rn=0;
		}
		//3.处理消息
		if(bv&&msg.isChatroomMessage()){
			//聊天室消息
			if(101==msg.subType)IMDebuger.handle(msg);
			else ru=listener.onIMReceiveMessageHandler(owner, msg, this.size(), length, maxSeq, bufferSize);
		}else if(bv&&msg.isPrivateMessage()){
			//私聊消息
			rn=IMDB.setReceiveMessageStateBySMsgID(3, msg.smsgid, 4);
			if(101==msg.subType)IMDebuger.handle(msg);
			else{
				// The conversation manager gets the message in addition to the listener, never
				// instead of it.
				if(LVIMSDK.sharedInstance().getConfig().mIsPrivateEnabled){
					//[转会话(kCacheConversationListEntityTypesPrivate)]
					LVIMSDK.sharedInstance().getConversationManager().notifyMessage(msg);
				}
				//直接处理
				ru=listener.onIMReceiveMessageHandler(owner, msg, this.size(), length, maxSeq, bufferSize);
				if(ru!=0)rv=IMDB.removeReceiveMessageStateBySMsgID(3, msg.smsgid, 4);
			}
		}else if(bv&&msg.isEventMessage()){
			//事件消息
			if(101==msg.subType)IMDebuger.handle(msg);
			else ru=listener.onIMReceiveMessageHandler(owner, msg, this.size(), length, maxSeq, bufferSize);
		}else if(bv&&msg.isGroupMessage()){
			//群聊消息
			rn=IMDB.setReceiveMessageStateBySMsgID(2, msg.smsgid, 4);
			if(101==msg.subType)IMDebuger.handle(msg);
			else{
				if(LVIMSDK.sharedInstance().getConfig().mIsGroupEnabled){
					//[转会话(kCacheConversationListEntityTypesGroup)]
					LVIMSDK.sharedInstance().getConversationManager().notifyMessage(msg);
				}
				//直接处理
				ru=listener.onIMReceiveMessageHandler(owner, msg, this.size(), length, maxSeq, bufferSize);
				if(ru!=0)rv=IMDB.removeReceiveMessageStateBySMsgID(2, msg.smsgid, 4);
			}
		}else if(bv&&msg.isSystemMessage()){
			//系统消息 小助手
			rn=IMDB.setReceiveMessageStateBySMsgID(4, msg.smsgid, 4);
			bq=true;
			final int subType=msg.subType;
			if(bq&&101==subType){
				IMDebuger.handle(msg);
				bq=false;
			}else if(bq&&100==subType){
				// SubType 100 triggers a log upload whose parameters come from the content map;
				// directory and file filters are added only when a filter listener is registered,
				// and they look up appArgs under both spellings.
				final Map<String,String> amaps=IMJsonHelper.toStringKVMap(msg.getMsgContent());
				if(amaps!=null&&amaps.size()>0){
					final Map<String,String> dirs;
					Map<String,String> files=null;
					if(IMBridger.mUploadLogFilterListener!=null){
						String appArgs=amaps.get("appArgs");
						if(appArgs==null)appArgs=amaps.get("appargs");
						files=IMBridger.mUploadLogFilterListener.onIMUploadLogFilterFile(appArgs);
						dirs=IMBridger.mUploadLogFilterListener.onIMUploadLogFilterDirectory(appArgs);
					}else{
						dirs=null;
					}
					IMBaseHelper.getInstance().uploadUserLogByParams(amaps,dirs,files);
				}
				bq=false;
			}else if(bq&&102==subType){
				if(LVIMSDK.sharedInstance().allowRecordConnectionInfo()){
					final Map<String,String> rmaps=IMJsonHelper.toStringKVMap(msg.getMsgContent());
					if(rmaps!=null&&rmaps.size()>0){
						int recordType=0;
						if(msg.extend1!=null&&msg.extend1.length>0){
							try {
								// extend1 is parsed as a UTF-8 decimal string; a parse failure
								// leaves recordType at 0.
								recordType=Integer.parseInt(new String(msg.extend1,"UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						// 1 uploads the connect log, 0 the send-ack log, 2 both, and any other
						// value uploads nothing.
						if(recordType==1){
							IMBaseHelper.getInstance().uploadUserLogByParams(rmaps,null,null,LvImLogs.CM_LogTypes_Connect);
						}else if(recordType==0){
							IMBaseHelper.getInstance().uploadUserLogByParams(rmaps,null,null,LvImLogs.CM_LogTypes_SendAck);
						}else if(recordType==2){
							IMBaseHelper.getInstance().uploadUserLogByParams(rmaps,null,null,LvImLogs.CM_LogTypes_Connect);
							IMBaseHelper.getInstance().uploadUserLogByParams(rmaps,null,null,LvImLogs.CM_LogTypes_SendAck);
						}
					}
				}
				bq=false;
			}
			// bq stays true only for subtypes other than 100 to 102; subtypes 0 and 5 reach the
			// listener, and the rest only change the log tag.
			if(bq&&(0==subType||5==subType)){
				//聊天机器人消息
				//处理介绍:
				// [1].不允许为机器人消息转会话(当前作为小助手处理 不管是文本消息还是事件消息)
				ru=listener.onIMReceiveMessageHandler(owner, msg, this.size(), length, maxSeq, bufferSize);
				if(ru!=0)rv=IMDB.removeReceiveMessageStateBySMsgID(4, msg.smsgid, 4);
			}else if(bq){
				//未知子类型的系统消息
				tion="IM_DISPATCH_THREAD_HANDLE_UNKNOW_GROUP_MESSAGE";
			}
		}else{
			//未知类型消息 或 用户ID无效
			tion=bv?"IM_DISPATCH_THREAD_HANDLE_UNKNOW_TYPE_MESSAGE":"IM_DISPATCH_THREAD_HANDLE_INVALID_USERID";
		}
		//5.这里打印完整的log日志记录
		IMCore.writeLogContent(true, tion+"("+owner+")  "
				+"RET("+ru+","+rn+","+rv+") "
				+"CMD("+msg.cmdType+","+msg.subType+","+msg.getMsgType()+") "
				+"ID("+msg.cmsgid+","+msg.smsgid+","+msg.sequence+") "
				+"TIME("+msg.ctime+","+msg.stime+") "
				+"DBID("+msg.dbid+") "
				+"ORIGIN("+msg.origin+") "
				+"WAIT("+this.size()+")");
		// As with receipts, 0 is returned whether or not any handler ran.
		return 0;
	}
	
	//分发器是否已经启动
	public boolean isStarted(){
		return 2==this.mWorkState.get();
	}
	
	//分发器是否在启动中
	public boolean isStarting(){
		return 1==this.mWorkState.get();
	}
	
	public void onUserLogin(String userID){
		// An empty userID is ignored and the previous user stays current.
		if(!TextUtils.isEmpty(userID))this.mCurrentUserID=userID;
	}
	
	public void onUserLogout(){
		//NOTE:之后未处理的消息, 由于mCurrentUserID为空, 将会被丢弃
		this.mCurrentUserID=null;
	}
	
	//返回待处理消息数
	public int size(){
		synchronized (this.mWaitings) {
			// Counts queued and pending entries; mPendings is read under the mWaitings lock.
			return 	0+this.mWaitings.size()+this.mPendings.size();
		}
	}
	
	public int start(){
		// Already starting or running counts as success.
		if(this.isStarting()||this.isStarted())return 0;
		synchronized (this) {
			//参数过滤
			if(this.mWorkThread!=null)return -2;
			//标记为启动中
			if(!this.mWorkState.compareAndSet(0, 1))return -3;
			//启动线程
			IMCore.writeLogContent(true, "IM_DISPATCH_THREAD_STARTING");
			this.mWorkThread=new Thread(this.mWorkRunnable);
			this.mWorkThread.setName("IM_DISPATCH_THREAD");
			this.mWorkThread.start();
		}
		return 0;
	}

	
	public int stop(int timeout){
		long nt=0;
		//参数过滤
		synchronized (this) {
			if(this.mWorkThread==null)return 0;
			// This compareAndSet only tests for state 0 (stopped); it changes nothing.
			if(this.mWorkState.compareAndSet(0, 0))return 0;
			// Starting or running becomes stopping; any other state means a stop is already in
			// progress, and this call returns 0 without waiting.
			if(!this.mWorkState.compareAndSet(1, 3)&&!this.mWorkState.compareAndSet(2, 3))return 0;
		}
		IMCore.writeLogContent(true, "IM_DISPATCH_THREAD_STOPING");
		//等待停止
		if(this.mWorkThread!=null){
			nt=System.currentTimeMillis();
			while(true){
				//超时
				if(Math.abs(System.currentTimeMillis()-nt)>timeout)break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				//停止成功
				if(0==this.mWorkState.get())break;
			}
		}
		//是否已经停止
		if(this.mWorkState.get()!=0){
			//线程仍未停止则返回-1
			if(this.mWorkThread!=null)return -1;
			else this.mWorkThread=null;
		}
		//数据清除
		this.mCurrentUserID=null;
		// The user ID has been cleared, so entries dispatched later fail the owner check.
		return 0;
	}

}
