/*
 * Singleton front of the IM SDK. It gathers settings into one IMConfig, loads the native IMCore,
 * and runs a named work thread that calls the core's handler over and over. Calls must come in
 * order: initialize must succeed first, start launches the loop, and login records the user. Only
 * then do sendMessage and sendHttpMessage hand work to the core, and each returns a small code for
 * the first precondition that fails. mLogic is shared with the chat room manager, and prepareSend
 * is called on it before each send.
 */
package com.im.imlogic;

import android.app.Application;
import android.text.TextUtils;

import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry point of the IM SDK: holds the config, loads the native core, runs the work thread that
 * drives it, and hands out the chat room and conversation managers.
 * mWorkState: 0 stopped, 1 running, 2 stopping.
 */
public final class LVIMSDK {
    private static volatile LVIMSDK _instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists. The second null test inside the lock stops two threads that both saw null from
     * building two instances.
     */
    public static LVIMSDK sharedInstance() {
        if (_instance == null) {
            synchronized (LVIMSDK.class) {
                if (_instance == null) {
                    _instance = new LVIMSDK();
                }
            }
        }
        return _instance;
    }

    public final UnReadMessageQuerier mLogic = new UnReadMessageQuerier();
    public Thread mWorkThread;
    /**
     * The loop reads this at the top of each pass. Here only start sets it to 1, and the loop sets
     * it back to 0 when it leaves.
     */
    public final AtomicInteger mWorkState = new AtomicInteger(0);

    private final IMConfig mConfig = new IMConfig();
    private final LVIMChatroomManager mChatroomManager = new LVIMChatroomManager();
    private final LVIMConversationManager mConversationManager = new LVIMConversationManager();
    /**
     * Volatile because initialize sets it on the caller's thread while other methods read it from
     * any thread. Nothing here sets it back to false.
     */
    private volatile boolean mInitialized;
    private int mUnReadMsgNumber;

    private final Runnable mWorkRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs while the state stays 1; any other value set from outside ends the loop after
            // the current pass.
            while (1 == mWorkState.get()) {
                // Errors from the core are printed and swallowed, so one failing pass does not end
                // the thread.
                try {
                    IMCore.handle();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Defaults to true, so if the sleep query throws, the loop falls back to the
                // longer 100 wait instead of the 5 one.
                boolean sleep = true;
                try {
                    sleep = IMCore.isRunLoopNeedSleep();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                mLogic.waitForRequest(sleep ? 100 : 5);
            }
            // Marks the loop stopped, so a later start call builds a fresh thread.
            mWorkState.set(0);
        }
    };

    private LVIMSDK() {
        // The chat room manager and this class share one querier, so both work through the same
        // mLogic.
        mChatroomManager.setImLogic(mLogic);
    }

    public IMConfig getConfig() {
        return mConfig;
    }

    public LVIMChatroomManager getChatroomManager() {
        return mChatroomManager;
    }

    public LVIMConversationManager getConversationManager() {
        return mConversationManager;
    }

    public Application getApplication() {
        return IMBaseHelper.getInstance().getApplication();
    }

    public String getAppID() {
        return IMBaseHelper.getInstance().getAppID();
    }

    public String getAppKEY() {
        return IMBaseHelper.getInstance().getAppKEY();
    }

    public String getUserID() {
        return mConfig.mAppUserID;
    }

    public String getDeviceID() {
        return mConfig.mIMDeviceID;
    }

    public void setAppXAID(String xaid) {
        mConfig.mAppXAID = xaid;
    }

    public void setAppDeviceID(String deviceId) {
        mConfig.mAppDeviceID = deviceId;
    }

    public void setHost(String host) {
        mConfig.host = host;
    }

    public boolean isDebugMode() {
        return mConfig.mIsDebugMode;
    }

    public void setDebugEnableState(boolean enable) {
        mConfig.mIsDebugMode = enable;
    }

    public void setLogVisibleState(boolean visible) {
        mConfig.mIsLogVisible = visible;
        // Before initialize the value is only stored; initialize applies it once the core is up.
        if (mInitialized) {
            IMCore.setLogEnable(visible, visible ? 0 : 3);
        }
    }

    public boolean isChatroomEnabled() {
        return mConfig.mIsChatroomEnabled;
    }

    public void setChatroomEnableState(boolean enable) {
        mConfig.mIsChatroomEnabled = enable;
    }

    public boolean isPrivateEnabled() {
        return mConfig.mIsPrivateEnabled;
    }

    public void setPrivateEnableState(boolean enable) {
        mConfig.mIsPrivateEnabled = enable;
    }

    public boolean isGroupEnabled() {
        return mConfig.mIsGroupEnabled;
    }

    public void setGroupEnableState(boolean enable) {
        mConfig.mIsGroupEnabled = enable;
    }

    public boolean allowRecordConnectionInfo() {
        return mConfig.mIsAllowRecordConnectionInfo;
    }

    public void setUnReadMsgNumber(int number) {
        mUnReadMsgNumber = number;
    }

    public void setEventListener(IMBridger.IMModuleEventListener listener) {
        IMBridger.setEventListener(listener);
    }

    public void setGlobalReceiveMessageListener(IMBridger.IMReceiveMessageListener listener) {
        IMBridger.setGlobalReceiveMessageListener(listener);
    }

    public void setReportListener(IMBridger.IMReportListener listener) {
        IMBridger.setReportListener(listener);
    }

    public void setUploadLogFilterListener(IMBridger.IMUploadLogFilterListener listener) {
        IMBridger.setUploadLogFilterListener(listener);
    }

    /**
     * Returns 0 when the native core is loaded and initialised; -1 for no application, -2 when
     * the native core cannot be loaded, or the core's own nonzero code.
     */
    public int initialize(Application application) {
        if (application == null) {
            return -1;
        }
        // A repeat call after success returns 0 without touching the core again.
        if (mInitialized) {
            return 0;
        }
        // The application is stored before any native call, so it is kept even when loading fails.
        IMBaseHelper.getInstance().setApplication(application);
        int ret;
        try {
            // Any of these native calls can throw UnsatisfiedLinkError when the library is
            // missing. That maps to -2 and leaves mInitialized false, so a later call tries again.
            IMCore.setCachePath(IMBaseHelper.getInstance().getCachePath());
            ret = IMCore.initialize(application, null);
            if (0 == ret) {
                IMCore.setLogEnable(mConfig.mIsLogVisible, mConfig.mIsLogVisible ? 0 : 3);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return -2;
        }
        if (0 == ret) {
            mInitialized = true;
        }
        return ret;
    }

    /**
     * Starts the work thread (and the message dispatcher when the config asks for it). Does
     * nothing before a successful initialize.
     */
    public synchronized int start() {
        if (!mInitialized) {
            return -1;
        }
        // An existing thread with state 1 or 2 means a loop is running or still winding down; both
        // cases return 0 without starting a second thread.
        if (mWorkThread != null && 0 != mWorkState.get()) {
            return 0;
        }
        // The state is set to 1 before the thread starts, so its first check sees the running
        // value and does not exit at once.
        mWorkState.set(1);
        mWorkThread = new Thread(mWorkRunnable);
        mWorkThread.setName("IM_WORK_THREAD");
        mWorkThread.start();
        if (mConfig.mIsDispatchThreadEnable) {
            IMMessageDispatcher.getInstance().start();
        }
        return 0;
    }

    public boolean isAuthed() {
        // The flag is tested first, so IMCore is never called before the native core is loaded.
        return mInitialized && IMCore.isAuthed();
    }

    /**
     * Returns 0 when the login was handed to the core; 1 for a missing id or token, 3 before
     * initialize.
     */
    public int login(String uid, String token, int loginType) {
        // Arguments are checked before the init state, so an empty token on an uninitialised SDK
        // gives 1, not 3.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return 1;
        }
        if (!mInitialized) {
            return 3;
        }
        mConfig.mAppUserID = uid;
        mConfig.mAppUserLoginType = loginType;
        IMCore.setIMToken(uid, token);
        IMCore.updateUserData(uid, loginType, true, null, false);
        IMMessageDispatcher.getInstance().onUserLogin(uid);
        mLogic.reset();
        return 0;
    }

    public void logout() {
        logout(0L);
    }

    /**
     * Signs the user out of the core; timeout is how long the dispatcher may take to drain.
     */
    public void logout(long timeout) {
        // The id is captured before it is cleared because the core still needs it to sign that
        // user out.
        String uid = mConfig.mAppUserID;
        // The local user and the unread count are cleared even when the core was never
        // initialised.
        mConfig.mAppUserID = null;
        mUnReadMsgNumber = 0;
        IMMessageDispatcher.getInstance().onUserLogout();
        if (mInitialized) {
            IMCore.updateUserData(uid, mConfig.mAppUserLoginType, false, null, false);
            IMCore.disconnect(true);
            IMMessageDispatcher.getInstance().stop((int) timeout);
        }
    }

    /**
     * Returns 0 when the message was handed to the core; 1 for a null message, 3 for a missing or
     * invalid config, 6 with no logged-in user, 7 when the work thread is not running, or the
     * core's code shifted by -10000.
     */
    public int sendMessage(IMMsg msg, Object context, IMBridger.IMSendMessageListener listener) {
        // The checks run in this order and the first failure wins, e.g. a null message with no
        // user logged in gives 1, not 6.
        if (null == msg) {
            return 1;
        }
        if (mConfig.invalid()) {
            return 3;
        }
        if (!mConfig.isAppUserLoginSuccessed()) {
            return 6;
        }
        if (null == mWorkThread || 1 != mWorkState.get()) {
            return 7;
        }
        mLogic.prepareSend();
        IMBridger.IMSendMessageContext sendContext = new IMBridger.IMSendMessageContext();
        sendContext.context = context;
        sendContext.isRunOnUIThread = true;
        sendContext.listener = listener;
        sendContext.tid = msg.toID;
        sendContext.msg = msg;
        int ret = IMCore.sendMessage(msg.cmdType, msg.subType, msg.cmsgid, msg.toID, msg.msgContent,
                msg.extend1, msg.extend2, msg.extend3, msg.extend4, msg.extend5, msg.extend6,
                msg.pushTitle, msg.extend2, null, null, sendContext);
        if (0 != ret) {
            // A nonzero core code is shifted down by 10000, e.g. core 5 is returned as -9995.
            return ret - 10000;
        }
        return 0;
    }

    /**
     * Sends an HTTP request over the IM connection; the request (method, params, headers and
     * timeouts) travels as JSON. Same return codes as sendMessage.
     */
    public int sendHttpMessage(String url, String method, Map<String, String> params, Map<String, String> headers,
                               int connectTimeout, int readTimeout, Object context, IMBridger.IMSendMessageListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            return 1;
        }
        if (mConfig.invalid()) {
            return 3;
        }
        if (!mConfig.isAppUserLoginSuccessed()) {
            return 6;
        }
        if (null == mWorkThread || 1 != mWorkState.get()) {
            return 7;
        }
        // Built as {"method":m,"params":{...},"headers":{...},"connectTimeout":n,"readTimeout":n}.
        // Null maps become empty objects, and a JSON error returns 1, as a missing url does.
        JSONObject request = new JSONObject();
        try {
            request.put("method", method);
            request.put("params", params == null ? new JSONObject() : new JSONObject(params));
            request.put("headers", headers == null ? new JSONObject() : new JSONObject(headers));
            request.put("connectTimeout", connectTimeout);
            request.put("readTimeout", readTimeout);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        mLogic.prepareSend();
        IMBridger.IMSendMessageContext sendContext = new IMBridger.IMSendMessageContext();
        sendContext.context = context;
        sendContext.isRunOnUIThread = true;
        sendContext.listener = listener;
        // Marks the context as HTTP and gives it an empty IMMsg in place of a real message; tid
        // stays unset.
        sendContext.isHttpMessage = true;
        sendContext.msg = new IMMsg();
        int ret = IMCore.sendHttpMessage(url, mConfig.mAppUserID, request.toString(), 0, 0, sendContext);
        if (0 != ret) {
            return ret - 10000;
        }
        return 0;
    }

    /**
     * 0 when HTTP over IM is off or the core is not loaded.
     */
    public static int isHttpMessageEnabled() {
        // Static and guarded, so it can be called before initialize without reaching the native
        // core. It also creates the singleton if none exists yet.
        if (!sharedInstance().mInitialized) {
            return 0;
        }
        return IMCore.isHttpMessageEnabled();
    }
}
