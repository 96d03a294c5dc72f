/*
 * Adapts the LVIMSDK messaging core to the app's IMManager.IMClient interface through one lazily
 * built singleton, which also receives the SDK's message, event, upload-log and debug callbacks.
 * init configures hosts, keys and feature switches, starts the SDK and logs the current account
 * in. The room methods then create, join or leave chat rooms while keeping MessageMonitor and
 * IMReporter.chatRoomId pointed at the current room. Outgoing content becomes an IMMsg in
 * doSendMessage (sendMessageAndNotify first hands images and voice to an uploader), and
 * SendResultListener carries each result back to the caller and the room listeners. Incoming
 * chatroom traffic passes onIMReceiveMessageFilter, which uses chatRoomId and per-kind timestamps
 * to drop messages, then onIMReceiveMessageHandler, which counts, checks and dispatches; IM tokens
 * are cached in the "cmim" store and fetched over HTTP with back-off.
 */
package com.live.imutil;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.jsbridge.AppConfig;
import appcore.AppEnvironment;

import app.context.AppState;

import app.ui.toast.NtpClock;

import com.app.BloodEyeApplication;
import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.app.user.account.SessionManager;
import com.app.util.AppActionDispatcher;
import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;
import com.im.imcore.IMDB;
import com.im.imhttp.IMHttpClient;
import com.im.imhttp.IMHttpHelper;
import com.im.imhttp.IMHttpRequest;
import com.im.imhttp.IMHttpResponse;
import com.im.imlogic.IMBaseHelper;
import com.im.imlogic.IMConfig;
import com.im.imlogic.IMJsonHelper;
import com.im.imlogic.IMMsg;
import com.im.imlogic.IMNetworkHelper;
import com.im.imlogic.LVIMSDK;
import com.im.imlogic.uploader.IMUploaderHelper;
import com.im.imtools.IMDebuger;
import com.im.imtools.IMPingTest;
import com.ralviria.recordlib.service.util.LogHelper;
import com.live.immsgmodel.VideoMessage;

import app.hostcheck.HostConfig;

import im.messaging.IMReporter;
import im.messaging.MessageMonitor;
import im.messaging.RequestStatCallback;

import msgfilter.MessageThrottle;

import app.config2.UrlConfig;

import app.storage.MmkvStore;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object plays several roles: the app-facing IM client, the RongIMClient receive listener, the
 * SDK's receive, event and upload-log listener, the debug report listener and the HTTP rate
 * limiter; getInstance wires all of these to the single instance.
 */
public class ImChatManager implements IMManager.IMClient,
		RongIMClient.OnReceiveMessageListener,
		IMBridger.IMReceiveMessageListener,
		IMBridger.IMModuleEventListener,
		IMBridger.IMUploadLogFilterListener,
		IMDebuger.IMDebugReportListener,
		HttpManager.RateLimiter {
	/**
	 * Holds the singleton; reading it directly skips the listener registration that getInstance
	 * performs on first creation.
	 */
	public static ImChatManager instance;

	public int failedCount = 0;
	public long lastFailedTime = 0;
	public long blockStartTime = 0;
	public int failedCountSwitch = 0;
	public long restoreInterval = 0;

	/**
	 * Listeners added with addMessageListener; onReceived and the voice-fetch callback in
	 * onIMReceiveMessageHandler pass each converted Message to them through dispatchAsync with
	 * IMType.CMIM.
	 */
	public IMManager.MessageReceiverHandler messageReceiverRegistry = new IMManager.MessageReceiverHandler();
	/**
	 * Dispatched with three null arguments from onIMAuthSucceed, so its listeners learn only that
	 * authentication succeeded, not the uid or session.
	 */
	public IMManager.ConnectionHandler authSucceedHandler = new IMManager.ConnectionHandler();
	/**
	 * Holds the ChatRoomListeners; room create, join and leave pass it to SendResultListener,
	 * which fires it with the room id and TRUE or FALSE once the SDK confirms the action.
	 */
	public IMManager.ChatRoomActionHandler sendManager = new IMManager.ChatRoomActionHandler();

	// retries the room action on the main thread after 3 seconds
	public static void scheduleRoomRetry(ImChatManager manager, String roomId, IMManager.MessageCallback callback) {
		// An empty room id or a null callback schedules nothing, so a caller without a callback
		// never gets a retry.
		if (!TextUtils.isEmpty(roomId) && callback != null) {
			JoinRoomTask task = new JoinRoomTask(manager, roomId, callback);
			// A Handler on the main looper is built for each retry, so the task runs on the UI
			// thread 3000 ms later even when the error arrived on an SDK thread.
			new Handler(Looper.getMainLooper()).postDelayed(task, 3000L);
		}
	}

	/**
	 * Double-checked creation under the class lock: the first caller builds the instance and
	 * registers it with IMDebuger, the SDK and HttpManager; later callers get the same object
	 * without registering again.
	 */
	public static ImChatManager getInstance() {
		if (instance == null) {
			synchronized (ImChatManager.class) {
				if (instance == null) {
					instance = new ImChatManager();
					IMDebuger.mReportListener = instance;
					LVIMSDK.sharedInstance().setGlobalReceiveMessageListener(instance);
					// The contents it receives, by tag, for the core's messages to be built from.
					ReceivedContentTypes.register();
					LVIMSDK.sharedInstance().setEventListener(instance);
					LVIMSDK.sharedInstance().setUploadLogFilterListener(instance);
					HttpManager.rateLimiter = instance;
				}
			}
		}
		return instance;
	}

	@Override
	public boolean isInitialized() {
		IMReporter reporter = IMReporter.getInstance();
		return LVIMSDK.sharedInstance().isAuthed();
	}

	/**
	 * Runs getInstance, the optional SDK configuration, start, and then connect for a logged-in
	 * user; a null application returns before any of it, leaving the SDK unstarted.
	 */
	@Override
	public void init(Application application) {
		if (application == null) {
			return;
		}
		// Makes sure the listener registrations in getInstance are done before the SDK is
		// configured and started.
		ImChatManager.getInstance();
		IMReporter reporter = IMReporter.getInstance();
		// config
		IMConfig config = LVIMSDK.sharedInstance().getConfig();

		String realHost = HostConfig.getHost(HostConfig.IM_HOST_KEY);
		// The SDK is configured and initialized only when both the release and the debug IM hosts
		// resolve to non-empty strings; otherwise control skips to start() with whatever
		// configuration the SDK already holds.
		if (!TextUtils.isEmpty(realHost)) {
			String debugHost = HostConfig.getHost(HostConfig.IM_DEBUG_HOST_KEY);
			if (!TextUtils.isEmpty(debugHost)) {
				config.mIsDispatchThreadEnable = true;
				LVIMSDK.sharedInstance().setAppXAID(
						CommonsSDK.getAndroidId(BloodEyeApplication.instance));
				// set app device id
				LVIMSDK.sharedInstance().setAppDeviceID(((AppEnvironment) AppState.sInstance).getSdkToken());
				LVIMSDK.sharedInstance().setChatroomEnableState(true);
				LVIMSDK.sharedInstance().setPrivateEnableState(true);
				LVIMSDK.sharedInstance().setGroupEnableState(true);
				// One test-network flag decides both the SDK debug state and, further down,
				// whether the APPKEY_DEBUG or the APPKEY_RELEASE meta-data entry is read.
				boolean useTest = UrlConfig.useTestNetwork;
				LVIMSDK.sharedInstance().setDebugEnableState(useTest);
				// The mode is read back from the SDK after setting it, so the host chosen follows
				// what the SDK reports: debug mode gets the debug host and visible logs.
				if (LVIMSDK.sharedInstance().isDebugMode()) {
					LVIMSDK.sharedInstance().setHost(debugHost);
					LVIMSDK.sharedInstance().setLogVisibleState(true);
				} else {
					LVIMSDK.sharedInstance().setHost(realHost);
					// In release mode, SDK logs are made visible only for uids that the reporter's
					// isLogUid accepts.
					if (reporter.isLogUid(AccountManager2.INSTANCE.getCurrentAccount().uid)) {
						LVIMSDK.sharedInstance().setLogVisibleState(true);
					} else {
						LVIMSDK.sharedInstance().setLogVisibleState(false);
					}
				}
				// App id and key come from the manifest meta-data of the application, with null as
				// the default when an entry is absent.
				String appId = IMReporter.readMetaData(
						application,
						"com.lmim.config.APPID", null);
				String prodKey = IMReporter.readMetaData(
						application,
						useTest ? "com.lmim.config.APPKEY_DEBUG" : "com.lmim.config.APPKEY_RELEASE", null);
				// If either value is missing, setIMAppIDKey is not called at all; when both exist
				// the same key is passed in both key slots.
				if (appId != null && prodKey != null) {
					IMBaseHelper.getInstance().setIMAppIDKey(appId, prodKey, prodKey);
				}
				// initialize returning 0 is taken as success; only then are the request-stat
				// listener, the account login and the adapter message database set up.
				if (LVIMSDK.sharedInstance().initialize(application) == 0) {
					IMBaseHelper.getInstance().setIMRequestStatListener(new RequestStatCallback(reporter));
					if (AccountManager2.INSTANCE.isLoggedIn()) {
						BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
						String userId = account.uid;
						String token = SessionManager.instance.getToken();
						String country = account.countryCode;
						// login2 runs here only with a non-empty uid and token; a missing country
						// code becomes the placeholder "__", the same rule connect uses.
						if (userId != null
								&& !userId.isEmpty()
								&& token != null
								&& !token.isEmpty()) {
							reporter.login2(userId, token,
									country == null || country.isEmpty() ? "__" : country);
						}
					}
					// The adapter database lives at the SDK's cache database path; a nonzero
					// result is only logged with its code and path, and init still goes on to
					// start the SDK.
					String mdbPath = IMBaseHelper.getInstance().getCacheDataBasePath();
					int ret = IMDB.initializeAdapterDB(mdbPath);
					if (ret != 0) {
						IMCore.writeLogContent(true, "CMIM_INITIALIZE_ADAPTER_MESSAGE_DB_ERROR(" + ret + ") " + mdbPath);
					}
				}
			}
		}
		IMReporter.getInstance();
		// start() runs whether or not the configuration branch above was entered, and a logged-in
		// user is then connected.
		LVIMSDK.sharedInstance().start();
		if (AccountManager2.INSTANCE.isLoggedIn()) {
			connect();
		}
	}

	/**
	 * Reports the SDK's chatroom-enabled flag, which init sets to true only inside its configured
	 * branch.
	 */
	@Override
	public boolean isRunning() {
		IMReporter reporter = IMReporter.getInstance();
		return LVIMSDK.sharedInstance().isChatroomEnabled();
	}

	@Override
	public void addMessageListener(IMManager.MessageListener listener) {
		messageReceiverRegistry.register(listener);
	}

	@Override
	public void removeMessageListener(IMManager.MessageListener lg) {
		messageReceiverRegistry.unregister(lg);
	}

	/**
	 * Room listeners share the sendManager handler, so they hear every confirmed create, join and
	 * leave, whichever caller started it.
	 */
	@Override
	public void addChatRoomListener(IMManager.ChatRoomListener listener) {
		sendManager.register(listener);
	}

	@Override
	public void removeChatRoomListener(IMManager.ChatRoomListener listener) {
		sendManager.unregister(listener);
	}

	/** Creates the room when isRealCreate is set (the broadcaster's side), otherwise joins it. */
	@Override
	public void joinRoomOrCreate(String roomId, IMManager.MessageCallback callback, boolean isRealCreate) {
		if (isRealCreate) {
			createRoom(roomId, callback);
		} else {
			joinRoom(roomId, callback);
		}
	}

	/**
	 * Checks the account, points MessageMonitor at this user and room, records the room in
	 * IMReporter and asks the SDK to create it; the result reaches the caller through a wrapper
	 * that retries after errors.
	 */
	public void createRoom(String roomId, IMManager.MessageCallback callback) {
		final BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
		// No account or an empty uid fails the callback at once with a null message and the
		// UNKNOWN error code; no room request is made.
		if (account == null) {
			SendResultListener.notifyFailure(callback, null);
			return;
		}
		final String userId = account.uid;
		if (TextUtils.isEmpty(userId)) {
			SendResultListener.notifyFailure(callback, null);
			return;
		}
		MessageMonitor monitor = MessageMonitor.getInstance();
		// With an empty room id the monitor is left alone but the create request is still sent
		// with that id.
		if (userId != null && !userId.isEmpty() && roomId != null && !roomId.isEmpty()) {
			// a running monitor of another user or room is reported before it is switched
			boolean unchanged = false;
			if (!monitor.isIdle()) {
				String monitorUserId = monitor.userIdentifier;
				String monitorRoomId = monitor.sessionId;
				// The monitor is kept as is only for the same user, same room and connection state
				// 1; any other running session goes through reportAndReset(true) before being
				// overwritten. For example, monitor (u1, r1, 1) and createRoom(r1) as u1 keeps the
				// counts; createRoom(r2) reports and resets first.
				if (monitorUserId != null && userId.contentEquals(monitorUserId)
						&& monitorRoomId != null && roomId.contentEquals(monitorRoomId)
						&& 1 == monitor.connectionState) {
					unchanged = true;
				} else {
					monitor.reportAndReset(true);
				}
			}
			// Also reached when the monitor was idle, so a first room always gets its identity
			// written.
			if (!unchanged) {
				long currentTime = System.currentTimeMillis();
				// The monitor object itself is the lock, shared with quitRoom and
				// onIMReceiveMessageHandler, so counters and identity change together.
				synchronized (monitor) {
					monitor.connectionState = 1;
					monitor.userIdentifier = userId;
					monitor.sessionId = roomId;
					monitor.recvCount = 0L;
					monitor.sendCount = 0L;
					// The existing records keep their message types; only uid, room, direction 1
					// and the start time are rewritten on each of them.
					for (int i = 0; i < monitor.records.size(); i++) {
						MessageMonitor.MonitorRecord stat = monitor.records.get(i);
						stat.uid = userId;
						stat.vid = roomId;
						stat.direction = (byte) 1;
						stat.startTime = currentTime;
					}
				}
				IMCore.writeLogContent(true, "IM_LIVE_MSG_MONITOR_ROOM_CHANGED(" + 1 + "," + userId + ","
						+ roomId + ")");
			}
		}
		// The wrapper forwards progress, success and error to the caller, and after an error
		// schedules a retry of the room in 3 seconds; with a null callback it forwards nothing and
		// schedules nothing.
		SendResultListener listener = new SendResultListener(SendResultListener.ACTION_CREATE, sendManager,
				new IMManager.MessageCallback() {
					@Override
					public void onProgress(int progress) {
						if (callback == null) {
							return;
						}
						callback.onProgress(progress);
					}

					@Override
					public void onError(Message message,
										RongIMClient.ErrorCode errorCode) {
						if (callback == null) {
							return;
						}
						// The caller hears the error before the retry is scheduled.
						callback.onError(message, errorCode);
						// retry
						ImChatManager.scheduleRoomRetry(ImChatManager.this, roomId, callback);
					}

					@Override
					public void onSuccess(Message message) {
						if (callback == null) {
							return;
						}
						callback.onSuccess(message);
					}
				});
		// The room id is recorded before the SDK answers, so onIMReceiveMessageFilter already
		// accepts this room's messages while the create is pending; a failed create leaves it set.
		IMReporter.getInstance().chatRoomId = roomId;
		int ret = LVIMSDK.sharedInstance().getChatroomManager().createChatRoom(roomId, null, listener);
		// A nonzero return means the SDK did not take the request; notifyFailure goes to the raw
		// callback, so such a synchronous failure is not retried by the wrapper.
		if (ret != 0) {
			SendResultListener.notifyFailure(callback, null);
		}
		// The return code and room id are logged in every case, success or not.
		IMCore.writeLogContent(true, "CMIM_USER_CREATING_CHATROOM ECODE(" + ret + ") RID(" + roomId + ")");
	}

	/**
	 * Same flow as createRoom, through joinChatRoom with ACTION_JOIN and the same retrying
	 * wrapper, but MessageMonitor is not touched here.
	 */
	@Override
	public void joinRoom(String roomId, IMManager.MessageCallback callback) {
		SendResultListener listener = new SendResultListener(SendResultListener.ACTION_JOIN, sendManager,
				new IMManager.MessageCallback() {
					@Override
					public void onProgress(int progress) {
						if (callback == null) {
							return;
						}
						callback.onProgress(progress);
					}

					@Override
					public void onError(Message message,
										RongIMClient.ErrorCode errorCode) {
						if (callback == null) {
							return;
						}
						callback.onError(message, errorCode);
						// retry
						ImChatManager.scheduleRoomRetry(ImChatManager.this, roomId, callback);
					}

					@Override
					public void onSuccess(Message message) {
						if (callback == null) {
							return;
						}
						callback.onSuccess(message);
					}
				});
		// As in createRoom, the room becomes the filter's current room before the join is
		// confirmed.
		IMReporter.getInstance().chatRoomId = roomId;
		int ret = LVIMSDK.sharedInstance().getChatroomManager().joinChatRoom(roomId, null, listener);
		if (ret != 0) {
			SendResultListener.notifyFailure(callback, null);
		}
		IMCore.writeLogContent(true, "CMIM_USER_JOINNING_CHATROOM ECODE(" + ret + ") RID(" + roomId + ")");
	}

	/**
	 * Closes monitoring for the room being left, clears the reporter's current room when it
	 * matches, then asks the SDK to leave; the plain callback is used, so leave errors are not
	 * retried.
	 */
	@Override
	public void quitRoom(String roomId, IMManager.MessageCallback callback) {
		MessageMonitor monitor = MessageMonitor.getInstance();
		if (roomId != null && !roomId.isEmpty()) {
			boolean leftMonitoredRoom;
			synchronized (monitor) {
				String monitorRoomId = monitor.sessionId;
				// Three cases: no monitored room clears hasPendingReport only; a different
				// monitored room is left untouched; the same room clears hasPendingReport and is
				// reported below. Clearing the flag lets the next room report its first
				// stat-message delay again.
				if (monitorRoomId == null) {
					monitor.hasPendingReport = false;
					leftMonitoredRoom = false;
				} else if (!roomId.contentEquals(monitorRoomId)) {
					leftMonitoredRoom = false;
				} else {
					monitor.hasPendingReport = false;
					leftMonitoredRoom = true;
				}
			}
			// The log line and reportAndReset run after the lock is released.
			if (leftMonitoredRoom) {
				IMCore.writeLogContent(true, "IM_LIVE_MSG_MONITOR_ROOM_LEAVED(" + monitor.connectionState + ","
						+ monitor.userIdentifier + "," + monitor.sessionId + ")");
				monitor.reportAndReset(true);
			}
		}
		SendResultListener listener = new SendResultListener(SendResultListener.ACTION_LEAVE, sendManager,
				callback);
		IMReporter reporter = IMReporter.getInstance();
		String currentRoomId = reporter.chatRoomId;
		// The current room is cleared only when it matches, so leaving a stale room does not stop
		// filtering for the active one; once cleared, the filter drops every chatroom message
		// until another room is set.
		if (currentRoomId != null && roomId != null && currentRoomId.contentEquals(roomId)) {
			reporter.chatRoomId = null;
		}
		// leaveChatRoom is called even with a null or empty id; its return code decides whether
		// the callback fails at once.
		int ret = LVIMSDK.sharedInstance().getChatroomManager().leaveChatRoom(roomId, null, listener);
		if (ret != 0) {
			SendResultListener.notifyFailure(callback, null);
		}
		IMCore.writeLogContent(true, "CMIM_USER_EXITING_CHATROOM ECODE(" + ret + ") RID(" + roomId + ")");
	}

	/**
	 * Sends without upload and without a remote URL: image content therefore fails in
	 * doSendMessage, which needs a remote URL, while voice content carries its local file bytes
	 * instead.
	 */
	@Override
	public void sendMessage2(Conversation.ConversationType type,
							 String targetId,
							 MessageContent content,
							 String pushTitle, String pushContent,
							 IMManager.MessageCallback callback) {
		doSendMessage(type, targetId, content, pushTitle, pushContent, null, null, null, null, null, callback);
	}

	/**
	 * Images and voice recordings are uploaded first, with the callback, push texts and a prepared
	 * Message handed to the upload listener; every other content goes straight to doSendMessage.
	 */
	@Override
	public void sendMessageAndNotify(Conversation.ConversationType type,
									 String targetId,
									 MessageContent content,
									 String pushTitle, String pushContent,
									 IMManager.MessageCallback callback) {
		// getClass().isAssignableFrom(ImageMessage.class) holds when the content's runtime class
		// is ImageMessage or one of its supertypes, so a subclass of ImageMessage does not take
		// this branch.
		if (content.getClass().isAssignableFrom(ImageMessage.class)) {
			// This Message is what the failure callbacks and the upload listener receive.
			Message message = Message.obtain(targetId, type, content);
			message.setMessageDirection(Message.MessageDirection.SEND);
			// sender userId
			message.setSenderUserId(LVIMSDK.sharedInstance().getUserID());

			String path = null;
			String cachedVoiceDir = VoiceMessageUtils.cachedVoiceDir;
			if (content.getClass().isAssignableFrom(ImageMessage.class)) {
				Uri uri = ((ImageMessage) content).getLocalUri();
				if (uri != null) {
					path = uri.getPath();
				}
			}
			// The file path is the path component of the image's local Uri; no path, a missing or
			// non-regular file, or a zero-length file each fail the callback before any upload.
			if (path == null || path.isEmpty()) {
				// can't find local path
				SendResultListener.notifyFailure(callback, message);
				return;
			}
			File file = new File(path);
			if (!file.exists() || !file.isFile()) {
				// can't send non exists file
				SendResultListener.notifyFailure(callback, message);
				return;
			}
			if (file.length() <= 0L) {
				// error length
				SendResultListener.notifyFailure(callback, message);
				return;
			}
			// Upload type follows the conversation: chatroom 1, group and private 2; any other
			// type fails without uploading.
			int uploadType = 0;
			switch (type) {
				case CHATROOM:
					uploadType = 1;
					break;
				case GROUP:
				case PRIVATE:
					uploadType = 2;
					break;
				default:
					SendResultListener.notifyFailure(callback, message);
					return;
			}
			ImageUploadListener listener = new ImageUploadListener(this,
					callback, type, targetId, content, pushTitle, pushContent,
					null, null, path, message);
			// A nonzero result means the upload did not start, and the callback fails right away
			// with the prepared message.
			int result = IMUploaderHelper.uploadImageFileToAS3(uploadType, path, listener);
			if (result != 0) {
				SendResultListener.notifyFailure(callback, message);
			}
			return;
		} else if (content.getClass().isAssignableFrom(VoiceMessage.class)) {
			Message message = Message.obtain(targetId, type, content);
			message.setMessageDirection(Message.MessageDirection.SEND);
			// sender userId
			message.setSenderUserId(LVIMSDK.sharedInstance().getUserID());

			String path = null;
			String cachedVoiceDir = VoiceMessageUtils.cachedVoiceDir;
			if (content.getClass().isAssignableFrom(VoiceMessage.class)) {
				// Voice reads its path from getUri, not from a local Uri as images do; the same
				// file checks and upload-type rules follow.
				Uri uri = ((VoiceMessage) content).getUri();
				if (uri != null) {
					path = uri.getPath();
				}
			}
			if (path == null || path.isEmpty()) {
				// can't find local path
				SendResultListener.notifyFailure(callback, message);
				return;
			}
			File file = new File(path);
			if (!file.exists() || !file.isFile()) {
				// can't send non exists file
				SendResultListener.notifyFailure(callback, message);
				return;
			}
			if (file.length() <= 0L) {
				// error length
				SendResultListener.notifyFailure(callback, message);
				return;
			}
			int uploadType = 0;
			switch (type) {
				case CHATROOM:
					uploadType = 1;
					break;
				case GROUP:
				case PRIVATE:
					uploadType = 2;
					break;
				default:
					SendResultListener.notifyFailure(callback, message);
					return;
			}
			// Unlike the image listener, this one gets no file path argument.
			VoiceUploadListener listener = new VoiceUploadListener(this,
					callback, type, targetId, content, pushTitle, pushContent,
					null, null, message);
			int result = IMUploaderHelper.uploadAudioFileToAS3(uploadType, path, listener);
			if (result != 0) {
				SendResultListener.notifyFailure(callback, message);
			}
		} else {
			// Text and all other contents are sent as they are, with no upload step.
			doSendMessage(type, targetId, content, pushTitle, pushContent, null, null, null, null, null, callback);
		}
	}

	/**
	 * Returns the SDK's authenticated state through isInitialized.
	 */
	@Override
	public boolean isConnected() {
		return isInitialized();
	}

	@Override
	public void onIMConnected(Object channel) {
	}

	@Override
	public void onIMLosted() {
	}

	/**
	 * The uid, session key and session id are dropped; listeners get only the async notification.
	 */
	@Override
	public void onIMAuthSucceed(String tuid, String sessionKey, long sessionId) {
		authSucceedHandler.dispatchAsync(null, null, null);
	}

	@Override
	public void onIMAuthFailed(String tuid,
							   String sessionKey,
							   int ecode,
							   int rcode,
							   boolean temperror) {
		// Only a failure marked temporary clears the cached token, so the next onQueryIMToken asks
		// the server; other failures keep the cache.
		if (temperror) {
			clearTokenCache();
		}
	}

	@Override
	public void onIMTokenExpired(String tuid, String sessionKey) {
		// Clearing the store makes the next token query skip the cache and go to the server,
		// subject to the back-off.
		clearTokenCache();
	}

	@Override
	public void disconnect() {
		// Dropping the session key stops onQueryIMToken at its session check, and dropping the
		// room id makes the receive filter drop chatroom messages; then the token cache is cleared
		// and the SDK logs out with 1000L as its argument.
		IMReporter reporter = IMReporter.getInstance();
		reporter.sessionKey = null;
		reporter.chatRoomId = null;
		ImChatManager.getInstance().clearTokenCache();
		LVIMSDK.sharedInstance().logout(1000L);
	}

	@Override
	public void connect() {
		// login2 is called whatever isLoggedIn returns: a missing account passes a null uid, and
		// only the country falls back to "__".
		AccountManager2.INSTANCE.isLoggedIn();
		String userId = null;
		String token = null;
		String country = null;
		BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
		if (account != null) {
			userId = account.uid;
			country = account.countryCode;
		}
		token = SessionManager.instance.getToken();
		if (TextUtils.isEmpty(country)) {
			country = "__";
		}
		IMReporter reporter = IMReporter.getInstance();
		reporter.login2(userId, token, country);
	}

	/**
	 * Every RongIMClient message is passed to the message listeners regardless of the remaining
	 * count, and true is returned each time.
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		messageReceiverRegistry.dispatchAsync(message, IMManager.IMType.CMIM, null);
		return true;
	}

	// last accepted time of the two throttled chatroom message kinds
	public static long lastTypeAFilterTime = 0;
	public static long lastTypeBFilterTime = 0;

	/**
	 * Returns true to drop a message. Only chatroom commands (20) are examined; with the throttle
	 * on, the two tracked kinds are rate-limited and return at once, otherwise the message must be
	 * addressed to the current room, and large messages of the tracked kinds are rate-limited by
	 * size.
	 */
	@Override
	public boolean onIMReceiveMessageFilter(int cmdType,
											int ecode,
											int msgKind,
											int subType,
											String fromID,
											String toID,
											String pkgKey,
											byte[] extend,
											int cnt,
											int left,
											int orgLength,
											int extra) {
		// only chatroom messages are filtered
		if (20 != cmdType) {
			return false;
		}
		long curTime = System.currentTimeMillis();
		if (MessageThrottle.getInstance().isEnabled()) {
			// With the throttle enabled these two kinds skip the room checks below entirely, so
			// they are judged only by time.
			if (-1963067388 == msgKind) {
				// At most one message per kind per 200 ms passes, and a dropped message does not
				// move the timestamp. Example: accepted at 1000, 1150 dropped, 1250 accepted.
				// Math.abs also drops one arriving within 200 ms after a clock step backwards.
				if (Math.abs(curTime - lastTypeAFilterTime) < 200) {
					return true;
				}
				lastTypeAFilterTime = curTime;
				return false;
			} else if (807479392 == msgKind) {
				if (Math.abs(curTime - lastTypeBFilterTime) < 200) {
					return true;
				}
				lastTypeBFilterTime = curTime;
				return false;
			}
		}
		// Messages with no target, with no current room, or for a different room are logged with
		// their ids and dropped; chatRoomId is set by createRoom and joinRoom.
		if (toID == null || toID.length() <= 0) {
			IMCore.writeLogContent(true, "CMIM_FILTER_CHATROOM_MESSAGE_DROP_DIFF_A "
					+ fromID + "," + toID + "," + pkgKey);
			return true;
		}
		String roomId = IMReporter.getInstance().chatRoomId;
		if (roomId == null || roomId.length() <= 0) {
			IMCore.writeLogContent(true, "CMIM_FILTER_CHATROOM_MESSAGE_DROP_DIFF_B "
					+ fromID + "," + toID + "," + pkgKey);
			return true;
		}
		if (!roomId.contentEquals(toID)) {
			IMCore.writeLogContent(true, "CMIM_FILTER_CHATROOM_MESSAGE_DROP_DIFF_C "
					+ fromID + "," + toID + "," + pkgKey);
			return true;
		}
		// The size bucket is orgLength divided by 800 with integer division; below 200, that is
		// orgLength under 160000, the message passes.
		int length = orgLength / 800;
		if (length < 200) {
			return false;
		}
		// The first kind is time-limited only above bucket 500: orgLength 400000 gives 500 and
		// passes without touching the timestamp, while orgLength 401000 gives 501 and falls under
		// the 200 ms window.
		if (-1963067388 == msgKind) {
			if (length > 500) {
				if (Math.abs(curTime - lastTypeAFilterTime) < 200) {
					return true;
				}
				lastTypeAFilterTime = curTime;
			}
			return false;
		}
		// The second kind is time-limited from bucket 200 up, that is from orgLength 160000,
		// sharing its timestamp with the throttle branch above.
		if (807479392 == msgKind) {
			if (Math.abs(curTime - lastTypeBFilterTime) < 200) {
				return true;
			}
			lastTypeBFilterTime = curTime;
			return false;
		}
		return false;
	}

	/**
	 * Counts each delivered message, reports the first stat-message delay of a room, updates
	 * per-type records of the monitored room, checks that private traffic belongs to the logged-in
	 * user, stores tagged private, group and system messages, then converts the rest and
	 * dispatches them to listeners.
	 */
	@Override
	public int onIMReceiveMessageHandler(String ident,
										 IMMsg msg,
										 int left,
										 int ecode,
										 int rcode,
										 int length) {
		MessageMonitor counter = MessageMonitor.getInstance();
		// recvCount grows for every call, including null and invalid messages, under the monitor
		// lock.
		synchronized (counter) {
			counter.recvCount += 1L;
		}
		MessageMonitor monitor = MessageMonitor.getInstance();
		if (msg != null && !msg.invalid()) {
			// report the delay of the first live stat message of the room once
			if (!monitor.hasPendingReport && msg.isChatroomMessage()
					&& "app:livestatmsgcontent".contentEquals(msg.getMsgType())) {
				// The stat content is parsed into a string map, and the send tick is read from
				// "utcTick" or else "utctick". The delay is NtpClock.now() minus that tick, e.g.
				// 1350 - 1000 gives "350". Setting hasPendingReport makes this a one-time report
				// until quitRoom clears the flag.
				Map<String, String> kv = IMJsonHelper.toStringKVMap(msg.msgContent);
				if (kv != null && !kv.isEmpty()) {
					String utcTick = kv.get("utcTick");
					if (utcTick == null) {
						utcTick = kv.get("utctick");
					}
					if (utcTick != null && !utcTick.isEmpty()) {
						long sendTime = Long.parseLong(utcTick);
						if (sendTime > 0L) {
							long serverTime = NtpClock.now();
							if (serverTime > 0L) {
								monitor.hasPendingReport = true;
								HashMap<String, String> delayStat = new HashMap<>();
								delayStat.put("imtype", "1");
								delayStat.put("liveid2", msg.toID + "");
								delayStat.put("delaytime", (serverTime - sendTime) + "");
								((AppActionDispatcher) AppState.sInstance).sendStatRequest("kewl_rongcloud_delaytime",
										delayStat, true, true, false);
							}
						}
					}
				}
			}
			// per message type statistics of the monitored room
			String toID = msg.toID;
			String msgType = msg.getMsgType();
			long stime = msg.stime;
			long currentTime = System.currentTimeMillis();
			// Only messages with a target and a type are counted, and only when the target is the
			// monitored room.
			if (toID != null && !toID.isEmpty() && msgType != null && !msgType.isEmpty()) {
				synchronized (monitor) {
					String monitorRoomId = monitor.sessionId;
					if (monitorRoomId != null && toID.contentEquals(monitorRoomId) && !monitor.records.isEmpty()) {
						// The first record whose msgType matches takes the message: the total
						// grows, lastTime is the message's stime and lastRecvTime the local clock;
						// firstTime and firstRecvTime are filled only while still 0.
						for (int i = 0; i < monitor.records.size(); i++) {
							MessageMonitor.MonitorRecord stat = monitor.records.get(i);
							if (!msgType.contentEquals(stat.msgType)) {
								continue;
							}
							stat.totalCount++;
							stat.lastTime = stime;
							if (currentTime <= 0L) {
								currentTime = System.currentTimeMillis();
							}
							stat.lastRecvTime = currentTime;
							if (0L == stat.firstTime) {
								stat.firstTime = stat.lastTime;
							}
							if (0L == stat.firstRecvTime) {
								stat.firstRecvTime = currentTime;
							}
							break;
						}
					}
				}
			}
		}
		// Non-chatroom messages must name the logged-in user in ident; each failing check returns
		// its own code from -10 to -14, and the message is not dispatched.
		if (!msg.isChatroomMessage()) {
			// uid verify
			if (TextUtils.isEmpty(ident)) {
				return -10;
			}
			if (!AccountManager2.INSTANCE.isLoggedIn()) {
				return -11;
			}
			BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
			if (account == null || TextUtils.isEmpty(account.uid)) {
				return -12;
			}
			String userId = account.uid;
			if (TextUtils.isEmpty(userId)) {
				return -13;
			}
			if (!ident.contentEquals(userId)) {
				return -14;
			}
		}
		// State maps private to 1, system to 2 and group to 3; chatroom messages keep 0 and skip
		// the database step.
		int state = 0;
		if (msg.isPrivateMessage()) {
			state = 1;
		} else if (msg.isGroupMessage()) {
			state = 3;
		} else if (msg.isSystemMessage()) {
			state = 2;
		}
		if (state > 0 && state < 4) {
			String uuid = msg.getMsgContent();
			if (uuid != null && !uuid.isEmpty()) {
				// Only contents containing "_cuuid_" go to the adapter database; when
				// insertAdapterMessage returns 0 the handler returns 0 without dispatching, while
				// a nonzero result falls through to the normal dispatch.
				if (uuid.contains("_cuuid_")) {
					if (0 != IMDB.insertAdapterMessage(1, state, msg.getMsgType(),
							msg.fromID, msg.toID, uuid, msg.ctime, System.currentTimeMillis())) {

					} else {
						return 0;
					}
				}
			}
		}

		// fetchVoiceMessage is given mode 2 and a callback that dispatches only when it reports
		// code 0 with a Message; the handler itself returns 0 without waiting for it.
		VoiceMessageUtils.fetchVoiceMessage(msg, 2, new VoiceMessageUtils.ResultCallback() {
			@Override
			public void onResult(int ecode, Message message) {
				if (ecode == 0 && message != null) {
					messageReceiverRegistry.dispatchAsync(message, IMManager.IMType.CMIM, null);
				}
			}
		});
		return 0;
	}

	/**
	 * Maps local directories to upload destinations: the log temp path's logs folder to /app_log/
	 * and the disk cache's dalbebex folder to /dalbebex/; mpcVer is not consulted.
	 */
	@Override
	public Map<String, String> onIMUploadLogFilterDirectory(String mpcVer) {
		HashMap<String, String> map = new HashMap<>();
		String root = LogHelper.getLogFileTempPath();
		map.put(root + "/logs", "/app_log/");
		root = IMBaseHelper.getInstance().getDiskCachePath();
		map.put(root + "/dalbebex", "/dalbebex/");
		return map;
	}

	/**
	 * A single file, the SDK log under the log temp path, is mapped to the same relative name in
	 * the upload.
	 */
	@Override
	public Map<String, String> onIMUploadLogFilterFile(String mpcVer) {
		String filePath = LogHelper.getLogFileTempPath();
		filePath += "/rong_log/rong_sdk.log";
		HashMap<String, String> map = new HashMap<>();
		map.put(filePath, "/rong_log/rong_sdk.log");
		return map;
	}

	/**
	 * Time of the last onQueryIMToken call accepted past its 1 s debounce.
	 */
	public long lastQueryTime = 0;
	/**
	 * Start and finish time of the latest token HTTP request; the back-off is measured from it.
	 */
	public long lastTokenQueryTime = 0;
	/**
	 * True while a token request is in flight; set and cleared mostly under this object's lock.
	 */
	public boolean requestingToken = false;
	/**
	 * Failed token requests since the last success; each adds 5 s to the back-off.
	 */
	public int retryCount = 0;
	/** Send failures over the IM channel: start of the current 60 s window (0 = none) and failures in it. */
	public long lastRetryTime = 0;
	public int errorCount = 0;

	/**
	 * Writes uid, token and the save time in ms to the "cmim" store; "expire" therefore holds when
	 * the token was saved, which onQueryIMToken ages against 7 days. An empty session key writes
	 * nothing.
	 */
	public void saveToken(String userId, String sessionKey) {
		if (userId.isEmpty()
				|| sessionKey == null
				|| sessionKey.isEmpty()) {
			return;
		}
		Application application = LVIMSDK.sharedInstance().getApplication();
		if (application == null) {
			return;
		}
		SharedPreferences.Editor editor = MmkvStore.fromName(application, "cmim").edit();
		if (editor == null) {
			return;
		}
		editor.putString("uid", userId);
		editor.putString("token", sessionKey);
		editor.putString("expire", "" + System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Clears the whole "cmim" store, uid, token and save time together; without an application or
	 * editor nothing happens.
	 */
	public void clearTokenCache() {
		Application application = LVIMSDK.sharedInstance().getApplication();
		if (application == null) {
			return;
		}
		SharedPreferences.Editor editor = MmkvStore.fromName(application, "cmim").edit();
		if (editor == null) {
			return;
		}
		editor.clear();
		editor.apply();
	}

	/**
	 * Called when the SDK needs a token: after a 1 s debounce it uses a cached token for the same
	 * uid saved within 7 days, otherwise it POSTs to getimtoken with back-off and hands the result
	 * to IMCore.setIMToken.
	 */
	@Override
	public void onQueryIMToken() {
		long currentTime = System.currentTimeMillis();
		long intval = Math.abs(currentTime - lastQueryTime);
		// Calls closer than 1000 ms to the last accepted one return at once; for example, of calls
		// at 0 and 400 ms only the first runs.
		if (intval < 1000) {
			return;
		}
		lastQueryTime = currentTime;
		// Cheap unlocked check; it is repeated under the lock before a request is started.
		if (requestingToken) {
			return;
		}
		String tokenCache = null;
		String userId = LVIMSDK.sharedInstance().getUserID();
		if (userId == null || userId.isEmpty()) {
			return;
		}
		// do/while(false) lets any failed cache check break out with tokenCache still null,
		// sending control to the server path.
		do {
			if (userId.isEmpty()) {
				break;
			}
			Application application = LVIMSDK.sharedInstance().getApplication();
			if (application == null) {
				break;
			}
			MmkvStore store = MmkvStore.fromName(application, "cmim");
			String ts = store.mmkv.getString("expire", null);
			if (ts != null && !ts.isEmpty()) {
				// A missing save time skips the age check, so the cache can still be used.
				long lastTs = Long.parseLong(ts);
				// 1000*60*60*24*7 is 604800000 ms, which fits in int arithmetic before widening; a
				// token saved 8 days ago exceeds it and is ignored.
				long delayTs = 1000 * 60 * 60 * 24 * 7;//7day
				long timeNow = System.currentTimeMillis();
				if (Math.abs(timeNow - lastTs) > delayTs) {
					// ignore cached
					break;
				}
			}

			String nameCache = store.mmkv.getString("uid", null);
			// A cached token for a different uid is never reused.
			if (nameCache == null || !nameCache.contentEquals(userId)) {
				break;
			}
			String token = store.mmkv.getString("token", null);
			if (token == null || token.isEmpty()) {
				break;
			}
			tokenCache = token;
		} while (false);
		// A cache hit sets the token and returns without touching the back-off state.
		if (tokenCache != null && !tokenCache.isEmpty()) {
			IMCore.writeLogContent(true, "CMIM_LOAD_TOKEN_FROM_CACHE UID(" + userId + ")");
			IMCore.setIMToken(userId, tokenCache);
			return;
		}
		synchronized (this) {
			if (requestingToken) {
				return;
			}
			// Back-off is 10000 + 5000 * retryCount ms, capped at 180000: 3 failures give 25000,
			// and from 34 failures on the cap holds. lastTokenQueryTime starts at 0, so the first
			// request is not delayed.
			long delayInterval = 10000;
			if (retryCount > 0) {
				delayInterval += (long) (5000 * retryCount);
				if (delayInterval > 180000) {
					delayInterval = 180000;
				}
			}
			long cTime = System.currentTimeMillis();
			long delta = Math.abs(cTime - lastTokenQueryTime);
			if (delta < delayInterval) {
				// back off 10 to 180 seconds between queries
				return;
			}
			lastTokenQueryTime = cTime;
			// From here every exit must clear requestingToken, or all later queries stop at the
			// checks above.
			requestingToken = true;
		}
		IMConfig config = LVIMSDK.sharedInstance().getConfig();
		// A missing or invalid config ends the attempt and clears the in-flight flag.
		if (config == null || config.invalid()) {
			synchronized (this) {
				requestingToken = false;
			}
			return;
		}
		IMReporter reporter = IMReporter.getInstance();
		String sessionKey = reporter.sessionKey;
		// Without a session key, as after disconnect, no request is made; the flag is cleared
		// without the lock here.
		if (sessionKey == null || sessionKey.length() <= 0) {
			requestingToken = false;
			return;
		}
		String url = null;
		// The endpoint host follows the config's debug mode, matching the host choice in init.
		if (config.mIsDebugMode) {
			url = HostConfig.getDebugApiBase() + "/serverapi/getimtoken";
		} else {
			url = HostConfig.getApiBase() + "/serverapi/getimtoken";
		}
		IMCore.writeLogContent(true, "CMIM_QUERYING_TOKEN(" + userId + ")");
		HashMap<String, String> params = new HashMap<>();
		params.put("tuid", userId);
		params.put("token", sessionKey);
		params.put("appKey", "" + LVIMSDK.sharedInstance().getAppID());
		params.put("appId", "" + LVIMSDK.sharedInstance().getAppKEY());
		params.put("appDevId", "" + config.mAppDeviceID);
		params.put("appDevType", "2");
		IMHttpClient.CMHttpEventListener listener = new IMHttpClient.CMHttpEventListener() {
			// Every failure path ends here: it stamps the time and raises retryCount, lengthening
			// the next back-off, and frees the in-flight flag.
			public final void onTokenQueryFailed(int ecode, int rcode, String emsg) {
				IMCore.writeLogContent(true, "CMIM_QUERY_TOKEN_FAILED("
						+ ecode + "/" + rcode + ") " + emsg);
				synchronized (ImChatManager.this) {
					lastTokenQueryTime = System.currentTimeMillis();
					retryCount++;
					requestingToken = false;
				}
			}

			@Override
			public void onCMHttpEventFailed(IMHttpRequest request, IMHttpResponse response) {
				if (response != null) {
					onTokenQueryFailed(response.mErrorCode, -100, "HTTP_ERROR " + response.mErrorMsg);
				} else {
					onTokenQueryFailed(-100, -100, "HTTP_ERROR");
				}
			}

			@Override
			public void onCMHttpEventSuccessed(IMHttpRequest request, IMHttpResponse response) {
				// The reply must have status 200 and a data object whose code is 200 with a
				// non-empty userId (or userid) and token, and that uid must match the one queried.
				// Only then is the token saved and set and the retry count reset.
				try {
					int status = 0;
					JSONObject data = null;
					String content = response.getStringContent();
					if (content != null && !content.isEmpty()) {
						JSONObject root = new JSONObject(content);
						data = root.optJSONObject("data");
						status = root.optInt("status", 0);
					}
					if (data == null || 200 != status) {
						onTokenQueryFailed(response.mErrorCode, status, "DATA_OR_STATUS_ERROR");
						return;
					}
					int code = data.optInt("code", 0);
					String respUserId = data.optString("userId");
					if (respUserId == null || respUserId.isEmpty()) {
						respUserId = data.optString("userid");
					}
					String token = data.optString("token");
					if (TextUtils.isEmpty(respUserId)
							|| TextUtils.isEmpty(token)
							|| 200 != code) {
						onTokenQueryFailed(response.mErrorCode, status, "CMIM_DATA_OR_CODE_ERROR(" + code + ")");
					} else if (!respUserId.contentEquals(userId)) {
						onTokenQueryFailed(response.mErrorCode, status, "CMIM_DIFFERENT_CURRENT_UID(" + respUserId + "/" + userId + ")");
					} else {
						IMCore.writeLogContent(true, "CMIM_QUERY_TOKEN_SUCCESSED UID("
								+ respUserId + ")");
						saveToken(respUserId, token);
						IMCore.setIMToken(respUserId, token);
						synchronized (ImChatManager.this) {
							lastTokenQueryTime = System.currentTimeMillis();
							retryCount = 0;
							requestingToken = false;
						}
					}
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				onTokenQueryFailed(response.mErrorCode, -10, "EXCEPTION");
			}
		};
		// If the POST cannot be started, the failure path runs at once with no response so the
		// in-flight flag is freed.
		if (!IMHttpHelper.easyPOST(url, params, listener)) {
			listener.onCMHttpEventFailed(null, null);
		}
	}

	/**
	 * Builds a JSON body for a group debug message: fixed field values, the current account's
	 * nickname, uid and level as sender, gname lm_dbg_report and the given text; an empty gid or
	 * content, or a JSON error, yields null.
	 */
	public final String buildGroupDebugMessage(String gid, String content) {
		String result = null;
		if (TextUtils.isEmpty(gid)) {
			return null;
		}
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
		String nickname = account.nickname;
		String userId = account.uid;
		long level = account.level;
		JSONObject json = new JSONObject();
		try {
			json.put("inbubble", 0);
			json.put("miniversion", 0);
			json.put("time", "" + System.currentTimeMillis());
			json.put("extra", "");
			json.put("worn_badge", "");
			json.put("gname", "lm_dbg_report");
			json.put("verify", 0);
			json.put("relation", 0);
			json.put("uname", "" + nickname);
			json.put("sex", "-1");
			json.put("isHiddenNotify", 0);
			json.put("mentionedUsers", "[]");
			json.put("gicon", "");
			json.put("version", 0);
			json.put("isMentioned", false);
			json.put("type", 1048577);
			json.put("state", 0);
			json.put("sid", userId);
			json.put("level", "" + level);
			json.put("notifyType", 0);
			json.put("gid", gid);
			json.put("role", "0");
			json.put("face", false);
			json.put("content", content);
			result = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same shape for a private debug message, addressed by rid to the given uid and carrying the
	 * sender's avatar; null on empty input or a JSON error.
	 */
	public final String buildPrivateDebugMessage(String uid, String content) {
		String result = null;
		if (TextUtils.isEmpty(uid)) {
			return null;
		}
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
		String nickname = account.nickname;
		String userId = account.uid;
		String avatar = account.face;
		long level = account.level;
		JSONObject json = new JSONObject();
		try {
			json.put("content", "" + content);
			json.put("type", "1");
			json.put("time", "" + System.currentTimeMillis());
			json.put("face", avatar);
			json.put("uname", nickname);
			json.put("sex", "-1");
			json.put("sid", userId);
			json.put("rid", uid);
			json.put("level", "" + level);
			json.put("verify", "0");
			json.put("relation", 50008);
			json.put("extra", "");
			json.put("offon", 0);
			json.put("reddot", 0);
			json.put("inbubble", "");
			json.put("worn_badge", "");
			json.put("ridhastosid", 1);
			json.put("sidhastorid", 1);
			result = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	// sends the report as group messages of at most about 512 characters each
	public final void sendGroupDebugReport(String gid, Map<String, String> map) {
		if (TextUtils.isEmpty(gid)) {
			return;
		}
		// Every chunk starts with the same RPID line, made of the current ms and a random number
		// below 10000, so the chunks of one report can be matched up. The limit is checked after
		// an entry is appended, so a chunk can pass 512: at 500 characters a 30-character entry
		// makes 530, which is sent whole.
		if (!map.isEmpty()) {
			String rpid = "RPID:"
					+ System.currentTimeMillis()
					+ "_"
					+ (long) ((Math.random() * (double) (10000)));
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String val = entry.getValue();
				if (sb.length() <= 0) {
					sb.append(rpid)
							.append("\n");
				}
				sb.append(key)
						.append("=")
						.append(val)
						.append("\n");
				if (sb.length() > 512) {
					String lastRet = buildGroupDebugMessage(gid, sb.toString().trim());
					IMReporter.getInstance().sendGroupMessage(0,
							gid,
							"app:lettergroupmsgcontent",
							lastRet,
							null, null, null, null, null);
					sb = new StringBuilder();
				}
			}
			// Entries left after the last full chunk go out as a final message.
			if (sb.length() > 0) {
				String lastRet = buildGroupDebugMessage(gid, sb.toString().trim());
				IMReporter.getInstance().sendGroupMessage(0,
						gid,
						"app:lettergroupmsgcontent",
						lastRet,
						null, null, null, null, null);
			}
		}
	}

	// sends the report as private messages of at most about 512 characters each
	public final void sendPrivateDebugReport(String uid, Map<String, String> map) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		// Chunking and the RPID line work as in sendGroupDebugReport, sent as private messages
		// through the reporter.
		if (!map.isEmpty()) {
			String rpid = "RPID:"
					+ System.currentTimeMillis()
					+ "_"
					+ (long) ((Math.random() * (double) (10000)));
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String val = entry.getValue();
				if (sb.length() <= 0) {
					sb.append(rpid)
							.append("\n");
				}
				sb.append(key)
						.append("=")
						.append(val)
						.append("\n");
				if (sb.length() > 512) {
					String lastRet = buildPrivateDebugMessage(uid, sb.toString().trim());
					IMReporter.getInstance().sendPrivateMessage(0,
							uid,
							"app:lettermsgcontent",
							lastRet,
							null, null, null, null, null, null, null);
					sb = new StringBuilder();
				}
			}
			if (sb.length() > 0) {
				String lastRet = buildPrivateDebugMessage(uid, sb.toString().trim());
				IMReporter.getInstance().sendPrivateMessage(0,
						uid,
						"app:lettermsgcontent",
						lastRet,
						null, null, null, null, null, null, null);
			}
		}
	}

	/**
	 * Empty event names are ignored; f and reliable are passed on with false as the last flag.
	 */
	public final void sendShenceReport(String event, Map<String, String> map, boolean f, boolean reliable) {
		if (TextUtils.isEmpty(event)) {
			return;
		}
		((AppActionDispatcher) AppState.sInstance).sendStatRequest(event, map, f, reliable, false);
	}

	/**
	 * Fire-and-forget POST of the report map: both result callbacks are empty, and an empty map
	 * sends nothing.
	 */
	public final void postDebugReport(String url, Map<String, String> map) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!map.isEmpty()) {
			IMHttpHelper.easyPOST(url, map, new IMHttpClient.CMHttpEventListener() {
				@Override
				public void onCMHttpEventFailed(IMHttpRequest request, IMHttpResponse response) {

				}

				@Override
				public void onCMHttpEventSuccessed(IMHttpRequest request, IMHttpResponse response) {

				}
			});
		}
	}

	/**
	 * Builds the dbg_dns_* fields, one dbg_dns_ret_i entry per returned address, and sends them to
	 * each sink the context enables: stats event, report URL, a private user and a group. Null
	 * values appear as the text "null" through string concatenation.
	 */
	@Override
	public void onIMReportDnsResult(boolean success,
									IMDebuger.IMDebugContext context,
									String record,
									String host,
									String content,
									String[] ips,
									long delay) {
		if (TextUtils.isEmpty(host)) {
			return;
		}
		BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
		HashMap<String, String> params = new HashMap<>();
		params.put("dbg_dns_appvname", "" + ((AppEnvironment) AppState.sInstance).getVersionName());
		params.put("dbg_dns_appvcode", "" + ((AppEnvironment) AppState.sInstance).getVersionCode());
		params.put("dbg_dns_report_time", "" + System.currentTimeMillis());
		params.put("dbg_dns_report_net", "" + IMBaseHelper.getInstance().getNetworkType());
		params.put("dbg_dns_uid", account.uid + "");
		params.put("dbg_dns_unick", account.nickname + "");
		params.put("dbg_dns_country", account.country + "");
		params.put("dbg_dns_country_code", account.countryCode + "");
		params.put("dbg_dns_host", host + "");
		params.put("dbg_dns_delay", delay + "");
		params.put("dbg_dns_record", "" + record);
		params.put("dbg_dns_content", "" + content);
		if (ips != null && ips.length > 0) {
			int length = ips.length;
			for (int i = 0; i < length; ++i) {
				String ip = ips[i];
				params.put("dbg_dns_ret_" + i, "" + ip);
			}
		}
		// Because this branch runs only when the flag is true, reliable is always true here.
		if (context.mIsReportShence) {
			sendShenceReport("kewl_cmim_dbg_dns_test", params, false, context.mIsReportShence);
		}
		if (!TextUtils.isEmpty(context.mReportUrl)) {
			postDebugReport(context.mReportUrl, params);
		}
		if (!TextUtils.isEmpty(context.mReportUID)) {
			sendPrivateDebugReport(context.mReportUID, params);
		}
		if (!TextUtils.isEmpty(context.mReportGID)) {
			sendGroupDebugReport(context.mReportGID, params);
		}
	}

	@Override
	public void onIMReportHttpRequest(boolean success,
									  IMDebuger.IMDebugContext context,
									  IMHttpRequest.CMHttpMonitorData data) {
		if (context == null
				|| data == null) {
			return;
		}
		// The error text, response text and request parameters are URL-encoded as UTF-8 so each
		// fits one field; an encoding failure leaves the value null, stored as "null".
		HashMap<String, String> params = new HashMap<>();
		String emsg = null;
		if (!TextUtils.isEmpty(data.emsg)) {
			try {
				emsg = URLEncoder.encode(data.emsg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String rmsg = null;
		if (!TextUtils.isEmpty(data.rmsg)) {
			try {
				rmsg = URLEncoder.encode(data.rmsg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String requestParams = null;
		if (!TextUtils.isEmpty(data.params)) {
			try {
				requestParams = URLEncoder.encode(data.params, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		IMNetworkHelper.IMNetworkInfo networkInfo = IMNetworkHelper.getCurrentNetworkInfo(false);
		int netType;
		int wifiStrengths;
		int mobileStrengths;
		// Without an available network the type and both signal strengths are reported as 0.
		if (networkInfo != null && networkInfo.isAvailable()) {
			netType = networkInfo.type;
			wifiStrengths = networkInfo.wifiStrengths;
			mobileStrengths = networkInfo.mobileStrengths;
		} else {
			mobileStrengths = 0;
			netType = 0;
			wifiStrengths = 0;
		}
		BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
		params.put("dbg_http_appvname", "" + ((AppEnvironment) AppState.sInstance).getVersionName());
		params.put("dbg_http_appvcode", "" + ((AppEnvironment) AppState.sInstance).getVersionCode());
		params.put("dbg_http_report_time", "" + System.currentTimeMillis());
		params.put("dbg_http_report_net", "" + IMBaseHelper.getInstance().getNetworkType());
		params.put("dbg_http_uid", account.uid + "");
		params.put("dbg_http_unick", account.nickname + "");
		params.put("dbg_http_country", account.country + "");
		params.put("dbg_http_country_code", account.countryCode + "");
		params.put("dbg_http_cmdid", context.mCmdID + "");
		params.put("dbg_http_nettype", netType + "");
		params.put("dbg_http_wifi_strengths", wifiStrengths + "");
		params.put("dbg_http_mobile_strengths", mobileStrengths + "");
		params.put("dbg_http_vpn_state", data.mProxySetting.mVPNState + "");
		params.put("dbg_http_proxy_host", data.mProxySetting.mHttpHost + "");
		params.put("dbg_http_proxy_port", data.mProxySetting.mHttpPort + "");
		params.put("dbg_https_proxy_host", data.mProxySetting.mHttpsHost + "");
		params.put("dbg_https_proxy_port", data.mProxySetting.mHttpsPort + "");
		params.put("dbg_http_ip", data.ip + "");
		params.put("dbg_http_url", data.getFullUrlNoParams() + "");
		params.put("dbg_http_method", data.method + "");
		params.put("dbg_http_params", requestParams + "");
		params.put("dbg_http_ecode", data.ecode + "");
		params.put("dbg_http_emsg", "" + emsg);
		params.put("dbg_http_rcode", data.rcode + "");
		params.put("dbg_http_rmsg", "" + rmsg);
		params.put("dbg_http_cleng", data.contentLength + "");
		params.put("dbg_http_rleng", data.receiveLength + "");
		params.put("dbg_http_dcrc32", data.dataCRC32 + "");
		params.put("dbg_http_inittime", data.initTime + "");
		params.put("dbg_http_parsetime", data.parseTime + "");
		params.put("dbg_http_parsedur", data.parseDur + "");
		params.put("dbg_http_conntime", data.connectTime + "");
		params.put("dbg_http_conndur", data.connectDur + "");
		params.put("dbg_http_reqtime", data.requestTime + "");
		params.put("dbg_http_reqdur", data.requestDur + "");
		params.put("dbg_http_reptime", data.responseTime + "");
		params.put("dbg_http_repdur", data.responseDur + "");
		params.put("dbg_http_datatime", data.dataTime + "");
		params.put("dbg_http_datadur", data.dataDur + "");
		params.put("dbg_http_donetime", data.doneTime + "");
		params.put("dbg_http_alldur", data.allDur + "");
		// The same four sinks as the DNS report receive the HTTP fields.
		if (context.mIsReportShence) {
			sendShenceReport("kewl_cmim_dbg_http_test", params, false, context.mIsReportShence);
		}
		if (!TextUtils.isEmpty(context.mReportUrl)) {
			postDebugReport(context.mReportUrl, params);
		}
		if (!TextUtils.isEmpty(context.mReportUID)) {
			sendPrivateDebugReport(context.mReportUID, params);
		}
		if (!TextUtils.isEmpty(context.mReportGID)) {
			sendGroupDebugReport(context.mReportGID, params);
		}
	}

	@Override
	public void onIMReportPingResult(boolean success,
									 IMDebuger.IMDebugContext context,
									 IMPingTest.CMPingContext pinger) {
		// A null context or ping result sends nothing; otherwise the ping target, counts, loss and
		// min, avg, max and mdev delays go to the enabled sinks like the other reports.
		if (context == null
				|| pinger == null) {
			return;
		}
		BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
		HashMap<String, String> params = new HashMap<>();
		params.put("dbg_ping_appvname", "" + ((AppEnvironment) AppState.sInstance).getVersionName());
		params.put("dbg_ping_appvcode", "" + ((AppEnvironment) AppState.sInstance).getVersionCode());
		params.put("dbg_ping_report_time", "" + System.currentTimeMillis());
		params.put("dbg_ping_report_net", "" + IMBaseHelper.getInstance().getNetworkType());
		params.put("dbg_ping_uid", account.uid + "");
		params.put("dbg_ping_unick", account.nickname + "");
		params.put("dbg_ping_country", account.country + "");
		params.put("dbg_ping_country_code", account.countryCode + "");
		params.put("dbg_ping_cmdid", context.mCmdID + "");
		params.put("dbg_ping_host", pinger.target + "");
		params.put("dbg_ping_count", pinger.count + "");
		params.put("dbg_ping_timeout", pinger.timeout + "");
		params.put("dbg_ping_dur", pinger.dur + "");
		params.put("dbg_ping_ecode", pinger.ecode + "");
		params.put("dbg_ping_rcode", pinger.rcode + "");
		params.put("dbg_ping_emsg", pinger.emsg + "");
		params.put("dbg_ping_cname", pinger.cname + "");
		params.put("dbg_ping_ip", pinger.ip + "");
		params.put("dbg_ping_packets", pinger.packets + "");
		params.put("dbg_ping_received", pinger.received + "");
		params.put("dbg_ping_loss", pinger.loss + "");
		params.put("dbg_ping_delay_min", pinger.delay_min + "");
		params.put("dbg_ping_delay_avg", pinger.delay_avg + "");
		params.put("dbg_ping_delay_max", pinger.delay_max + "");
		params.put("dbg_ping_delay_mdev", pinger.delay_mdev + "");
		if (context.mIsReportShence) {
			sendShenceReport("kewl_cmim_dbg_ping_test", params, false, context.mIsReportShence);
		}
		if (!TextUtils.isEmpty(context.mReportUrl)) {
			postDebugReport(context.mReportUrl, params);
		}
		if (!TextUtils.isEmpty(context.mReportUID)) {
			sendPrivateDebugReport(context.mReportUID, params);
		}
		if (!TextUtils.isEmpty(context.mReportGID)) {
			sendGroupDebugReport(context.mReportGID, params);
		}
	}

	@Override
	public void onIMMessageReaded(long l) {
	}

	@Override
	public void onIMMessageReadedForStime(String s, long l) {
	}

	@Override
	public void onIMUserKicked(String uid, int ecode) {
	}

	/**
	 * Converts a MessageContent into an IMMsg with command type, ids, message type and encoded
	 * body, reworks image, voice and video bodies for sending, then sends through IMReporter for
	 * private and group chats or the SDK for chatrooms; any failure in building reaches the
	 * callback once with the original message.
	 */
	public void doSendMessage(
			Conversation.ConversationType conversationType,
			final String userId,
			MessageContent msgContent,
			String pushTitle,
			String pushContent,
			String privateExtra,
			String privateExtra2,
			String remoteUrl,
			String urlExpired,
			String reserved,
			IMManager.MessageCallback callback) {
		final Message original_message = Message.obtain(userId, conversationType,
				msgContent);
		original_message.setMessageDirection(Message.MessageDirection.SEND);
		// sender userId
		original_message.setSenderUserId(LVIMSDK.sharedInstance().getUserID());
		MessageContent content_obj = original_message.getContent();
		String objectName = null;
		// A VideoMessage wraps an inner content; the object name comes from that inner content's
		// type.
		if (content_obj != null && content_obj.getClass().isAssignableFrom(VideoMessage.class)) {
			content_obj = ((VideoMessage) content_obj).getMsg();
		}
		objectName = VoiceMessageUtils.getContentType(content_obj);
		original_message.setObjectName(objectName);
		IMMsg msg = null;
		content_obj = original_message.getContent();
		// do/while(false) with msg set to null on each failed check funnels every failure to the
		// single notifyFailure below.
		do {
			if (content_obj == null) {
				break;
			}
			msg = new IMMsg();
			Conversation.ConversationType type = original_message.getConversationType();
			int cmdType = 0;
			// Command types are chatroom 20, private 10 and group 11; 20 is also the only type
			// onIMReceiveMessageFilter examines. Other conversation types fail.
			switch (type) {
				case CHATROOM:
					cmdType = 20;
					break;
				case PRIVATE:
					cmdType = 10;
					break;
				case GROUP:
					cmdType = 11;
					break;
				default:
					msg = null;
					break;
			}
			if (msg == null) {
				break;
			}
			msg.cmdType = cmdType;
			msg.fromID = original_message.getSenderUserId();
			if (msg.fromID == null || msg.fromID.isEmpty()) {
				msg = null;
				break;
			}
			msg.toID = original_message.getTargetId();
			if (msg.toID == null || msg.toID.isEmpty()) {
				msg = null;
				break;
			}
			MessageContent type_obj = content_obj;
			if (content_obj.getClass().isAssignableFrom(
					VideoMessage.class)) {
				type_obj = ((VideoMessage) content_obj).getMsg();
			}
			msg.setMsgType(VoiceMessageUtils.getContentType(type_obj));
			if (msg.getMsgType() == null || msg.getMsgType().isEmpty()) {
				msg = null;
				break;
			}
			// The body is the content's own encoding; an empty encoding fails the send.
			msg.msgContent = content_obj.encode();
			if (msg.msgContent == null || msg.msgContent.length <= 0) {
				msg = null;
				break;
			}
			final String msgType = msg.getMsgType();
			if (msgType == null || msgType.isEmpty()) {
				msg = null;
				break;
			}
			Class<?> clz = original_message.getContent().getClass();
			// Voice: the JSON nests a string extra holding an object, whose string extra1 holds
			// another object. The local path is removed, and a remote URL, with urlExpired if
			// given, is written as audioUrl. Without a remote URL the file itself must be
			// attached.
			if (clz.isAssignableFrom(VoiceMessage.class)) {
				// without a remote url the local audio file travels in extend4
				boolean ret = true;
				final byte[] msgData_ = msg.msgContent;
				do {
					if (msgData_ == null || msgData_.length <= 0) {
						ret = false;
						break;
					}
					JSONObject the_root = VoiceMessageUtils.parseJsonObject(msgData_);
					if (the_root == null) {
						ret = false;
						break;
					}
					String extra_root_json = the_root.optString("extra");
					JSONObject extra_root = VoiceMessageUtils.toJsonObject(extra_root_json);
					if (extra_root == null) {
						ret = false;
						break;
					}
					String extra_1_json = extra_root.optString("extra1");
					JSONObject extra_1 = VoiceMessageUtils.toJsonObject(extra_1_json);
					if (extra_1 == null) {
						ret = false;
						break;
					}
					String path_ = null;
					try {
						path_ = extra_1.optString("path");
						extra_1.remove("path");
						if (remoteUrl != null
								&& !remoteUrl.isEmpty()) {
							extra_1.put("audioUrl", "" + remoteUrl);
							if (urlExpired != null && urlExpired.length() > 0) {
								extra_1.put("urlExpired", urlExpired);
							}
						}
						extra_root.put("extra1", extra_1.toString());
						the_root.put("extra", extra_root);
					} catch (JSONException e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Exception e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Throwable t) {
						t.printStackTrace();
						ret = false;
						break;
					}
					String content = the_root.toString();
					if (content == null || content.length() <= 0) {
						ret = false;
						break;
					}
					try {
						msg.msgContent = content.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Exception e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Throwable t) {
						t.printStackTrace();
						ret = false;
						break;
					}
					// With no remote URL the path must parse as a URI naming an existing file of 1
					// to 1048576 bytes, read in full into extend4; a 1200000-byte file, for
					// example, leaves extend4 null and the send fails.
					if (remoteUrl == null || remoteUrl.isEmpty()) {
						msg.extend4 = null;
						do {
							if (path_ == null || path_.length() <= 0) {
								break;
							}
							URI uri_ = null;
							try {
								uri_ = new URI(path_);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Throwable t) {
								t.printStackTrace();
							}
							if (uri_ == null) {
								break;
							}
							File file = new File(uri_.getPath());
							if (!file.exists() || !file.isFile()) {
								break;
							}
							long fileSize = file.length();
							if (fileSize <= 0 || fileSize > (1024 * 1024)) {
								break;
							}
							FileInputStream fis = null;
							try {
								fis = new FileInputStream(file);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Throwable t) {
								t.printStackTrace();
							}
							if (fis == null) {
								break;
							}
							byte[] tmp_buf = new byte[(int) (fileSize)];
							long total = 0;
							do {
								// read may return fewer bytes than asked, so the loop keeps
								// reading the remainder; -1 or an exception stops it, and a total
								// short of the file size fails the attachment.
								while (total < fileSize) {
									int readLen = (int) (fileSize - total);
									try {
										readLen = fis.read(tmp_buf, (int) (total),
												readLen);
									} catch (IOException e) {
										e.printStackTrace();
										break;
									} catch (Exception e) {
										e.printStackTrace();
										break;
									} catch (Throwable t) {
										t.printStackTrace();
										break;
									}
									if (readLen >= 0) {
										total += readLen;
										continue;
									}
									break;
								}
								break;
							} while (false);
							try {
								// The stream is closed whether the read finished or not.
								fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Throwable t) {
								t.printStackTrace();
							}
							if (total < fileSize) {
								break;
							}
							msg.extend4 = tmp_buf;
						} while (false);
						if (msg.extend4 == null
								|| msg.extend4.length <= 0) {
							ret = false;
							break;
						}
					}
				} while (false);
				if (!ret) {
					msg = null;
					break;
				}
				// Sub-type 2 marks audio.
				msg.subType = 2;
			} else if (clz.isAssignableFrom(ImageMessage.class)) {
				boolean ret = true;
				do {
					if (msg.msgContent == null
							|| msg.msgContent.length <= 0) {
						ret = false;
						break;
					}
					// Images need the uploaded URL, and without one the send fails. The RemoteUri
					// field is removed from extra1, urlExpired added if given, and imageUri set to
					// the remote URL, with extra written back as a string.
					if (remoteUrl == null
							|| remoteUrl.isEmpty()) {
						ret = false;
						break;
					}
					JSONObject json_root = VoiceMessageUtils.parseJsonObject(msg.msgContent);
					if (json_root == null) {
						ret = false;
						break;
					}
					String extra_root_json = json_root.optString("extra");
					if (extra_root_json == null
							|| extra_root_json.isEmpty()) {
						ret = false;
						break;
					}
					JSONObject extra_obj = null;
					try {
						extra_obj = new JSONObject(extra_root_json);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Throwable t) {
						t.printStackTrace();
					}
					if (extra_obj == null) {
						ret = false;
						break;
					}
					String extra1_json = extra_obj.optString("extra1");
					JSONObject extra1_obj = VoiceMessageUtils.toJsonObject(extra1_json);
					if (extra1_obj == null) {
						ret = false;
						break;
					}
					try {
						extra1_obj.remove("RemoteUri");
						if (urlExpired != null && urlExpired.length() > 0) {
							extra1_obj.put("urlExpired", urlExpired);
						}
						extra_obj.put("extra1", extra1_obj.toString());
						json_root.put("imageUri", remoteUrl);
						json_root.put("extra", extra_obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Exception e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Throwable t) {
						t.printStackTrace();
						ret = false;
						break;
					}
					String content = json_root.toString();
					if (content == null || content.length() <= 0) {
						ret = false;
						break;
					}
					try {
						msg.msgContent = content.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Exception e) {
						e.printStackTrace();
						ret = false;
						break;
					} catch (Throwable t) {
						t.printStackTrace();
						ret = false;
						break;
					}
				} while (false);
				if (!ret) {
					msg = null;
					break;
				}
				//img
				msg.subType = 1;
			} else if (clz.isAssignableFrom(VideoMessage.class)) {
				// Video gets sub-type 3, and the body is replaced by the inner message's encoding,
				// whose top-level extra1 is parsed and rewritten; any parse or encode failure
				// fails the send.
				msg.subType = 3;
				MessageContent m_ = original_message.getContent();
				if (m_ != null) {
					VideoMessage videoMessage = (VideoMessage) m_;
					m_ = videoMessage.getMsg();
					msg.msgContent = m_.encode();
					boolean ret = false;
					do {
						if (msg.msgContent == null) {
							break;
						}
						JSONObject videoJson = VoiceMessageUtils.parseJsonObject(msg.msgContent);
						if (videoJson == null) {
							break;
						}
						JSONObject videoExtra = VoiceMessageUtils.toJsonObject(videoJson.optString("extra1"));
						if (videoExtra == null) {
							break;
						}
						// local paths are not sent
						videoExtra.remove("vid_loc_path");
						videoExtra.remove("cover_loc_path");
						String content = null;
						try {
							videoJson.put("extra1", videoExtra.toString());
							content = videoJson.toString();
						} catch (JSONException e) {
							e.printStackTrace();
							break;
						} catch (Exception e) {
							e.printStackTrace();
							break;
						} catch (Throwable t) {
							t.printStackTrace();
							break;
						}
						if (content == null || content.isEmpty()) {
							break;
						}

						try {
							msg.msgContent = content.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							break;
						} catch (Exception e) {
							e.printStackTrace();
							break;
						} catch (Throwable t) {
							t.printStackTrace();
							break;
						}
						ret = true;
					} while (false);
					if (!ret) {
						msg = null;
						break;
					}
				}
			}
			// Final guard for every branch, including contents of no special type.
			if (msg.msgContent == null) {
				msg = null;
				break;
			}
		} while (false);
		if (msg == null) {
			SendResultListener.notifyFailure(callback, original_message);
			return;
		}
		byte[] data = null;
		// Only audio carries binary data, the file bytes put in extend4.
		if (msg.isAudioContent()) {
			data = msg.extend4;
		}

		// The body travels as a UTF-8 string; a decoding failure leaves it null, which the
		// chatroom path rejects with -3.
		String content_str = null;
		if (msg.msgContent != null
				&& msg.msgContent.length > 0) {
			try {
				content_str = new String(msg.msgContent, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		String senderId = original_message.getSenderUserId();
		String userId_s_ = original_message.getTargetId();
		if (pushTitle != null && pushTitle.length() > 0) {
			try {
				pushTitle.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		// Plain sends pass no room handler, so success reaches only the callback.
		SendResultListener listener = new SendResultListener(SendResultListener.ACTION_SEND, null, callback);
		// Private index: text 0, image 1, audio 2, video 3, other content 0.
		int ix = 1;
		switch (conversationType) {
			case PRIVATE:
				if (msg.isTextContent()) {
					ix = 0;
				} else if (msg.isImageContent()) {
					ix = 1;
				} else if (msg.isAudioContent()) {
					ix = 2;
				} else if (msg.isVideoContent()) {
					ix = 3;
				} else {
					ix = 0;
				}
				// When media sending is disabled, video is not sent but the callback is told
				// onSuccess with a null message.
				if (msg.isVideoContent() && !AppConfig.isSendMediaEnabled()) {
					callback.onSuccess(null);
					return;
				}
				int ret_pvt = IMReporter.getInstance().sendPrivateMessage(ix,
						userId_s_, objectName, content_str, pushTitle, pushContent, null, data,
						privateExtra, privateExtra2, listener);
				if (ret_pvt != 0) {
					SendResultListener.notifyFailure(callback, original_message);
				}
				break;
			case GROUP:
				// A pushContent JSON with gtype 2 shifts the group index to the 5 to 8 range:
				// {"gtype":2} with an image gives 6, without it 1. A parse error keeps the plain
				// indexes.
				boolean fanGTGroup = false;
				try {
					JSONObject json = new JSONObject(pushContent);
					int gtmpv = json.optInt("gtype");
					if (gtmpv == 2) {
						fanGTGroup = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (msg.isTextContent()) {
					if (fanGTGroup) {
						// mutli
						ix = 5;
					} else {
						ix = 0;
					}
				} else if (msg.isImageContent()) {
					if (fanGTGroup) {
						//mutli
						ix = 6;
					} else {
						ix = 1;
					}
				} else if (msg.isAudioContent()) {
					if (fanGTGroup) {
						//mutli
						ix = 7;
					} else {
						ix = 2;
					}
				} else if (msg.isVideoContent()) {
					if (fanGTGroup) {
						//mutli
						ix = 8;
					} else {
						ix = 3;
					}
				} else if (fanGTGroup) {
					// mutli
					ix = 5;
				} else {
					ix = 0;
				}
				msgContent.getMentionedInfo();
				int ret_grp = IMReporter.getInstance().sendGroupMessage(ix,
						userId_s_,
						objectName,
						content_str,
						pushTitle,
						pushContent,
						null,
						data, listener);
				if (ret_grp != 0) {
					SendResultListener.notifyFailure(callback, original_message);
				}
				break;
			case CHATROOM:
				IMReporter reporter = IMReporter.getInstance();
				// Starts at -100 and ends as -1 for an empty target, -2 for no object name, -3 for
				// an empty body, -4 for an invalid room message, or the SDK's own return; any
				// nonzero value fails the callback. Push texts and binary data are not used for
				// chatrooms.
				int ret_ch = -100;
				do {
					if (userId_s_ == null || userId_s_.isEmpty()) {
						ret_ch = -1;
						break;
					}
					if (objectName == null || objectName.isEmpty()) {
						ret_ch = -2;
						break;
					}
					if (content_str == null || content_str.length() <= 0) {
						ret_ch = -3;
						break;
					}
					String recvID = userId_s_;
					long localMsgId = IMMsg.generateLocalMsgID();
					IMMsg roomMsg = IMMsg.buildChatRoomMessage(localMsgId, recvID, objectName, content_str);
					if (roomMsg == null
							|| !roomMsg.isValidChatroomMessage()) {
						ret_ch = -4;
						break;
					}
					ret_ch = LVIMSDK.sharedInstance().sendMessage(roomMsg, null, listener);
				} while (false);
				if (ret_ch != 0) {
					SendResultListener.notifyFailure(callback, original_message);
				}
				break;
			default:
				SendResultListener.notifyFailure(callback, original_message);
				break;
		}
	}

	/**
	 * Adapts the SDK's send result to a MessageCallback; the ACTION_* value given at construction
	 * decides which room event a success fires.
	 */
	public static class SendResultListener implements IMBridger.IMSendMessageListener {
		public static final int ACTION_SEND = 0;
		public static final int ACTION_CREATE = 1;
		public static final int ACTION_JOIN = 2;
		public static final int ACTION_LEAVE = 3;

		public IMManager.ChatRoomActionHandler chatroomListener;
		public IMManager.MessageCallback callback;
		public int callbackType = 0;

		public SendResultListener(int actionShouldCallback,
								  IMManager.ChatRoomActionHandler sendManager,
								  IMManager.MessageCallback callback) {
			callbackType = actionShouldCallback;
			chatroomListener = sendManager;
			this.callback = callback;
		}

		/**
		 * Null-safe; always reports UNKNOWN, with the given message or null.
		 */
		public static void notifyFailure(final IMManager.MessageCallback callback, final Message message) {
			if (callback != null) {
				callback.onError(message, RongIMClient.ErrorCode.UNKNOWN);
			}
		}

		@Override
		public void onIMSendMessageCallback(int ecode, int rcode, String targetId, IMMsg msg, Object userData) {
			// With no callback nothing happens, not even the room event.
			if (callback == null) {
				return;
			}
			if (ecode == 0) {
				if (chatroomListener != null) {
					// Create and join fire the room handler with TRUE, leave with FALSE;
					// ACTION_SEND fires nothing.
					switch (callbackType) {
						case ACTION_CREATE: {
							chatroomListener.dispatchAsync(targetId, Boolean.TRUE, null);
							break;
						}
						case ACTION_JOIN: {
							chatroomListener.dispatchAsync(targetId, Boolean.TRUE, null);
							break;
						}
						case ACTION_LEAVE: {
							chatroomListener.dispatchAsync(targetId, Boolean.FALSE, null);
							break;
						}
					}
				}
				// Success always passes a null Message to the caller.
				callback.onSuccess(null);
				return;
			}
			boolean handled = true;
			// Only rcode decides the error: 2003 and 2004 map to the two blacklist codes, anything
			// else to RC_MSG_SEND_FAIL, and every error carries a null message.
			switch (rcode) {
				case 2003: {
					callback.onError(null, RongIMClient.ErrorCode.LM_IN_YOUR_BLACKLISTED);
					break;
				}
				case 2004: {
					callback.onError(null, RongIMClient.ErrorCode.LM_IN_RECEIVER_BLACKLISTED);
					break;
				}
				default: {
					handled = false;
				}
			}
			if (!handled) {
				callback.onError(null, RongIMClient.ErrorCode.RC_MSG_SEND_FAIL);
			}
		}
	}
}
