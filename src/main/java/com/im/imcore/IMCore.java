/*
 * Exposes a native library to Java as one static facade: the class initializer loads the "imcore"
 * library, and every member except the constructor is a static native method whose work happens
 * outside Java. The declarations cover connection control, server and monitor configuration,
 * message sending and read acknowledgements, group and chatroom operations, file URL requests,
 * logging, caching, and device, network and app state updates. Many of the group, chatroom and
 * message calls take an Object callback and return an int, while query calls return their value
 * directly. No Java fields exist, so nothing is kept on the Java side between calls.
 */
package com.im.imcore;

public final class IMCore {
    static {
        // Loading runs once, when the class is first initialized, so it happens before any native
        // method can be reached. A failure is only printed and never rethrown, so the class still
        // initializes; a native method whose implementation was never linked then throws
        // UnsatisfiedLinkError at the moment it is called.
        try {
            System.loadLibrary("imcore");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            // System.loadLibrary can also throw runtime exceptions such as SecurityException,
            // which end up here instead of failing class initialization.
            e.printStackTrace();
        }
        catch(Throwable e) {
            // Catches any remaining Error, so no failure during loading escapes the static
            // initializer.
            e.printStackTrace();
        }
    }

    /**
     * Instances carry no state because every other member is static; constructing one does nothing
     * beyond Object's constructor.
     */
    public IMCore() {
        super();
    }

    public static native int applyIMServerConfig();

    public static native int applyMessageMonitorConfig(String config);

    /**
     * Works on the slice of data that starts at offset and spans length bytes, not on the whole
     * array; base64Encode and getBufferCRC32 take the same offset and length pair.
     */
    public static native byte[] base64Decode(byte[] data, int offset, int length);

    public static native String base64Encode(byte[] data, int offset, int length);

    /**
     * The callback is typed as plain Object, so the compiler checks nothing about what is passed;
     * the same holds for every other Object callback here and for the context and listener given
     * to initialize.
     */
    public static native int changeGroupAdmin(String groupId, String userId, Object callback);

    public static native int chatroomBlackUser(String roomId, String userId, boolean black, Object callback);

    public static native int chatroomData(String roomId, int type, String key, String value, Object callback);

    public static native int chatroomGagUser(String roomId, String userId, int duration, boolean gag, Object callback);

    public static native int chatroomUserData(String roomId, int type, String key, String value, Object callback);

    public static native void clearCache(boolean clearFiles, boolean clearContent, boolean clearDatabase, boolean clearConfig);

    public static native int createChatroom(String roomId, Object callback);

    public static native int createGroup(String groupName, String topic, String userIds, Object callback);

    public static native void disconnect(boolean force);

    public static native void dispatchUnReadPacket(int count);

    public static native int editGroupTopic(String groupId, String topic, Object callback);

    public static native void flushLogFile();

    public static native void flushSequence();

    public static native int getBufferCRC32(byte[] buffer, int offset, int length);

    public static native String getClientIP();

    public static native String getCurrentChatroomState();

    public static native long getCurrentPID();

    public static native int getFileDownloadUrls(String[] fileIds, Object callback);

    public static native int getFileUploadUrls(String type, String[] fileNames, String[] fileTypes, Object callback);

    public static native int getGroupInfo(String groupId, Object callback);

    public static native int getGroupList(int page, int pageSize, Object callback);

    public static native int getGroupUserList(String groupId, int page, int pageSize, Object callback);

    public static native String getIMMonitorConfig();

    public static native String getIMServerConfig(boolean refresh);

    public static native String getIMToken(String userId);

    public static native String getMessageMonitorConfigUrl();

    public static native long getNotifySequence();

    public static native int getPrivateMessageBlack(int page, Object callback);

    public static native String getPushSignKey();

    public static native String getSystemProperty(String key, String defaultValue);

    public static native int groupAllGag(String groupId, boolean gag, Object callback);

    public static native int groupGag(String groupId, String userId, boolean gag, Object callback);

    public static native int groupKick(String groupId, String userId, Object callback);

    public static native int groupNotifiable(String groupId, boolean notifiable, Object callback);

    public static native int handle();

    public static native int handleHttpReceivedUnReadMessageList(byte[] data);

    public static native int handleHttpReceivedUnReadNotifyList(byte[] data);

    public static native int handleUnCompleteReceivedMessage();

    public static native int handleUnProcessReceivedMessages();

    public static native int initialize(Object context, Object listener);

    public static native boolean isAuthed();

    public static native boolean isConnected();

    public static native boolean isConnecting();

    public static native int isHttpMessageEnabled();

    public static native boolean isInvalid();

    public static native int isInvalidServiceConfig();

    public static native boolean isRingConnectFailedMax();

    public static native boolean isRunLoopNeedSleep();

    public static native int joinChatroom(String roomId, Object callback);

    public static native int joinGroup(String groupId, String userId, Object callback);

    public static native int leaveChatroom(String roomId, Object callback);

    public static native int leaveGroup(String groupId, Object callback);

    public static native String loadIMSwitchIBMHost();

    public static native int operateGroup(String groupId, int operation, Object callback);

    public static native String[] parseDomain(String domain);

    public static native String parseDomainTxtConfig(String domain);

    public static native void release();

    public static native void removeIMSwitchIBMHost();

    public static native void reset(boolean resetConnection, boolean resetConfig, boolean resetData);

    public static native void resetLogger(int level);

    public static native int sendHttpMessage(String url, String toId, String content, int cmdType, int subType, Object callback);

    /**
     * Takes the same message columns in the same order, cmdType through pushTitle, as
     * IMDB.updateMessage, plus pushContent, pushData, extra and a callback. Content, extend and
     * push fields cross as raw byte arrays, so any text must already be encoded by the caller.
     */
    public static native int sendMessage(int cmdType, int subType, long cmsgid, String toID, byte[] msgContent, byte[] extend1, byte[] extend2, byte[] extend3, byte[] extend4, byte[] extend5, byte[] extend6, byte[] pushTitle, byte[] pushContent, byte[] pushData, byte[] extra, Object callback);

    /**
     * messages is an Object array, so its element type is not checked at compile time.
     */
    public static native int sendPrivateMessageReadedAck(Object[] messages, String toId, Object callback);

    public static native int sendPrivateReadedAckWithStime(long stime, String toId, Object callback);

    public static native void setCachePath(String path);

    public static native void setClientIP(String ip);

    public static native int setIMMonitorConfig(String config);

    public static native void setIMSequence(String userId, long sequence);

    public static native void setIMServerConfig(String config);

    public static native void setIMSwitchIBMHost(String host);

    public static native void setIMToken(String userId, String token);

    public static native void setLogEnable(boolean enable, int level);

    public static native void setLogState(boolean enable, int level);

    public static native void setSimNames(String names);

    public static native void showSimGsmInfo();

    public static native void threadLifeState(boolean running, boolean foreground, boolean screenOn, boolean networkAvailable, int state);

    public static native void updateAppData(String appId, String appVersion, String channel);

    public static native void updateDevData(int type, String deviceId);

    public static native int updateGroupName(String groupId, String name, Object callback);

    public static native void updateNetData(int netType, boolean available, int mcc, int mnc, boolean roaming);

    public static native int updatePrivateMessageBlack(String userId, boolean black, Object callback);

    public static native void updateUserData(String userId, int origin, boolean loggedIn, String nickname, boolean vip);

    public static native void writeLogContent(boolean flush, String content);
}
