/*
 * Turns an internal IMMsg that carries a voice clip into a chat-library Message with a local audio
 * file attached. fetchVoiceMessage is the entry point: if the clip bytes are already in extend4
 * they are written to a cache file, otherwise the audio URL is read from nested JSON in msgContent
 * and downloaded, with retries done by recursion. attachLocalVoicePath then writes the local path,
 * and the remote URL if given, back into that JSON, and buildMessage creates the content class
 * registered for the message type. The static contentTypes map, guarded by lock, links
 * registerContentType to buildMessage, so a type must be registered before its messages can be
 * built.
 */
package com.live.imutil;

import android.net.Uri;
import android.text.TextUtils;

import app.context.AppState;
import app.pay.CommonUtils2;
import app.storage2.StorageHelper;
import im.messaging.IMReporter;
import im.messaging.MessageContentRegistry;

import com.im.imcore.IMCore;
import com.im.imhttp.IMHttpClient;
import com.im.imhttp.IMHttpHelper;
import com.im.imhttp.IMHttpRequest;
import com.im.imhttp.IMHttpResponse;
import com.im.imlogic.IMMsg;
import com.im.imlogic.IMBaseHelper;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessageUtils {
    /**
     * Holds the MessageContent subclass registered for one tag; buildMessage reads contentClass
     * and calls its byte[] constructor.
     */
    public static class ContentTypeEntry {
        public Class<? extends MessageContent> contentClass = null;
    }

    /**
     * fetchVoiceMessage calls this only when it returns 0: at once, before returning, when no
     * download is needed, or later from the HTTP listener once a download finishes or its retries
     * run out.
     */
    public interface ResultCallback {
        /** ecode 0 with the built message on success; a negative code and null otherwise. */
        void onResult(int ecode, Message message);
    }
    /**
     * Set by attachLocalVoicePath once the "/cmimvoice" folder under the cache path exists or was
     * created; while non-empty it is reused without checking that the folder is still there.
     */
    public static String cachedVoiceDir = null;
    /**
     * Maps a MessageTag value to its content class; registering a second class with the same tag
     * replaces the first entry. Reads and writes take lock.
     */
    public static HashMap<String, ContentTypeEntry> contentTypes = new HashMap();
    public static final Object lock;

    static {
        lock = new Object();
    }

    /**
     * Decodes the bytes as UTF-8 and parses them as JSON; a null or empty array gives null, and
     * any decode or parse failure is printed and gives null instead of throwing.
     */
    public static JSONObject parseJsonObject(byte[] bArr) {
        String str = null;
        JSONObject toJsonObject = null;
        if (bArr != null && bArr.length > 0) {
            try {
                str = new String(bArr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // str stays null if decoding threw, so isEmpty covers both a failed decode and empty
            // text, and both return the still-null toJsonObject.
            return TextUtils.isEmpty(str) ? toJsonObject : toJsonObject(str);
        } else {
            return null;
        }
    }

    /**
     * Returns the MessageTag value of the class, or "" when the annotation is absent, its value is
     * empty, or reading it throws; a null cls throws inside the try and so also gives "".
     */
    public static String getMessageTag(Class<? extends MessageContent> cls) {
        Object registryLock = MessageContentRegistry.lock;
        String str = null;
        try {
            if (cls.isAnnotationPresent(MessageTag.class)) {
                MessageTag messageTag = (MessageTag) cls.getAnnotation(MessageTag.class);
                if (messageTag != null) {
                    str = messageTag.value();
                }
            }
        } catch (Throwable th) {
            str = null;
        }
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * A null content gives "" without touching the class.
     */
    public static String getContentType(MessageContent messageContent) {
        String messageTag = messageContent != null ? getMessageTag(messageContent.getClass()) : null;
        return TextUtils.isEmpty(messageTag) ? "" : messageTag;
    }

    /**
     * Classes with no tag or an empty tag are skipped without any signal to the caller.
     */
    public static void registerContentType(Class<? extends MessageContent> cls) {
        if (cls != null) {
            String messageTag = getMessageTag(cls);
            if (!TextUtils.isEmpty(messageTag)) {
                if (messageTag != null && !messageTag.isEmpty()) {
                    byte[] bArr = null;
                    try {
                        bArr = messageTag.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (bArr != null && bArr.length > 0) {
                        CRC32 crc32 = new CRC32();
                        crc32.update(bArr);
                        long value = crc32.getValue();
                    }
                }
                // The put runs under lock so it cannot interleave with the lookup in buildMessage.
                synchronized (lock) {
                    ContentTypeEntry contentTypeEntry = new ContentTypeEntry();
                    contentTypeEntry.contentClass = cls;
                    contentTypes.put(messageTag, contentTypeEntry);
                }
            }
        }
    }

    /**
     * str is an already-existing local file path and str2 an optional remote URL. With no str, the
     * clip in extend4 is written to a cache file first. The local path is kept in tempLocalPath,
     * then written as audioUrl into the JSON held as a string under extra1 inside the string under
     * extra of msgContent. Returns true only when msgContent was replaced; tempLocalPath is set
     * even if later steps fail.
     */
    public static boolean attachLocalVoicePath(IMMsg iMMsg, String str, String str2) {
        boolean z = false;
        if (iMMsg != null) {
            if (!iMMsg.isAudioContent()) {
                return false;
            }
            if (str == null || str.isEmpty()) {
                byte[] bArr = iMMsg.extend4;
                if (bArr == null || bArr.length <= 0) {
                    return false;
                }
                String str3 = iMMsg.fromID;
                String str4 = iMMsg.toID;
                long j = iMMsg.ctime;
                String str5 = null;
                // Without an application object no file is written, str5 stays null and the call
                // ends with false at the tempLocalPath check.
                if (!(bArr == null || bArr.length <= 0 || AppState.application == null)) {
                    String concatTwoStrings;
                    if (!TextUtils.isEmpty(cachedVoiceDir)) {
                        concatTwoStrings = cachedVoiceDir;
                    } else {
                        concatTwoStrings = StorageHelper.getCachePath("", true, false);
                        if (concatTwoStrings == null || concatTwoStrings.isEmpty()) {
                            concatTwoStrings = null;
                        } else {
                            concatTwoStrings = CommonUtils2.concatTwoStrings(concatTwoStrings, "/cmimvoice");
                            File file = new File(concatTwoStrings);
                            // If the folder can neither be found nor created, cachedVoiceDir stays
                            // empty, so the next call tries again.
                            if (file.exists() || file.mkdirs()) {
                                cachedVoiceDir = concatTwoStrings;
                            } else {
                                concatTwoStrings = null;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(concatTwoStrings)) {
                        // A missing or non-positive ctime is replaced by the current time, because
                        // it is part of the file name.
                        if (j <= 0) {
                            j = System.currentTimeMillis();
                        }
                        // The file name is built from fromID, toID and the time, with an .amr
                        // extension.
                        String filePath = CommonUtils2.concatThreeStrings(concatTwoStrings, "/",
                                CommonUtils2.appendLongAndString(new StringBuilder().append(str3).append("_")
                                        .append(str4).append("_"), j, ".amr"));
                        File file2 = new File(filePath);
                        // A directory sitting at the file path is removed first (delete only
                        // succeeds on an empty one) so a file can be created there.
                        if (file2.isDirectory()) {
                            file2.delete();
                        }
                        // An existing file with the same name is reused; the stream below opens it
                        // with append set to false, so its old bytes are replaced.
                        boolean fileReady = file2.exists();
                        if (!fileReady) {
                            try {
                                fileReady = file2.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                        if (fileReady) {
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(file2, false);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.write(bArr);
                                    z = true;
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                } catch (Exception e22) {
                                    e22.printStackTrace();
                                } catch (Throwable th2) {
                                    th2.printStackTrace();
                                }
                                // Close is tried whether or not the write succeeded, so the stream
                                // is released on both paths.
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e4) {
                                    e4.printStackTrace();
                                } catch (Exception e222) {
                                    e222.printStackTrace();
                                } catch (Throwable th22) {
                                    th22.printStackTrace();
                                }
                                // Only a fully written file is exposed; otherwise tempLocalPath
                                // becomes null and the method returns false.
                                if (z) {
                                    str5 = filePath;
                                }
                            }
                        }
                    }
                }
                iMMsg.tempLocalPath = str5;
            } else {
                // A caller-supplied path is taken as is, without checking that the file exists.
                iMMsg.tempLocalPath = str;
            }
            str = iMMsg.tempLocalPath;
            if (str == null || str.isEmpty()) {
                return false;
            }
            JSONObject parseJsonObject = parseJsonObject(iMMsg.msgContent);
            if (parseJsonObject == null) {
                return false;
            }
            String str5 = parseJsonObject.optString("extra");
            if (TextUtils.isEmpty(str5)) {
                return false;
            }
            JSONObject toJsonObject = toJsonObject(str5);
            if (toJsonObject == null) {
                return false;
            }
            // extra1 is itself JSON text inside extra; if it is missing, optString gives "",
            // toJsonObject returns null and the call fails.
            JSONObject toJsonObject2 = toJsonObject(toJsonObject.optString("extra1"));
            if (toJsonObject2 == null) {
                return false;
            }
            // The changed inner objects are put back as JSON objects, not strings; optString on
            // such a value returns its JSON text, so later reads through optString and
            // toJsonObject still parse.
            try {
                if (!TextUtils.isEmpty(str2)) {
                    toJsonObject2.put("httpaudioUrl", str2);
                }
                // audioUrl now holds the local path; the remote URL survives only in httpaudioUrl,
                // and only when str2 was given.
                toJsonObject2.put("audioUrl", iMMsg.tempLocalPath);
                toJsonObject.put("extra1", toJsonObject2);
                parseJsonObject.put("extra", toJsonObject);
            } catch (JSONException e5) {
                e5.printStackTrace();
                return false;
            } catch (Exception e2222) {
                e2222.printStackTrace();
                return false;
            } catch (Throwable th3) {
                th3.printStackTrace();
                return false;
            }
            str5 = parseJsonObject.toString();
            if (TextUtils.isEmpty(str5)) {
                return false;
            }
            try {
                iMMsg.msgContent = str5.getBytes("UTF-8");
                return true;
            } catch (UnsupportedEncodingException e6) {
                e6.printStackTrace();
                return false;
            } catch (Exception e22222) {
                e22222.printStackTrace();
                return false;
            } catch (Throwable th4) {
                // A Throwable that is not an Exception falls through to the final return false.
                th4.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Empty or null text gives null; parse errors are printed and also give null.
     */
    public static JSONObject toJsonObject(String str) {
        JSONObject jSONObject = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e2) {
            e2.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Returns -1 for a null or invalid message, -2 for a null callback, -10 when the clip in
     * extend4 cannot be attached, -11 when no audio URL is found, -12 when no cache file name is
     * available, -13 when the download cannot start, -20 when building fails, and 0 on success or
     * once a download has started. i is the number of retries left after a failed download; later
     * failures reach the callback as -1000 or -1001.
     */
    public static int fetchVoiceMessage(IMMsg iMMsg, int i, ResultCallback resultCallback) {
        if (iMMsg == null || iMMsg.invalid()) {
            return -1;
        }
        if (resultCallback == null) {
            return -2;
        }
        // Non-audio messages skip all file handling and go straight to buildMessage.
        if (iMMsg.isAudioContent()) {
            byte[] bArr = iMMsg.extend4;
            // No embedded clip, so the audio must be downloaded from the URL stored in the message
            // JSON.
            if (bArr == null || bArr.length <= 0) {
                String audioUrl = null;
                if (iMMsg.isAudioContent()) {
                    JSONObject parseJsonObject = parseJsonObject(iMMsg.msgContent);
                    if (parseJsonObject != null) {
                        String str2 = parseJsonObject.optString("extra");
                        if (!TextUtils.isEmpty(str2)) {
                            JSONObject toJsonObject = toJsonObject(str2);
                            if (toJsonObject != null) {
                                JSONObject toJsonObject2 = toJsonObject(toJsonObject.optString("extra1"));
                                if (toJsonObject2 != null) {
                                    try {
                                        audioUrl = toJsonObject2.optString("audioUrl");
                                    } catch (Exception e22222) {
                                        e22222.printStackTrace();
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                if (audioUrl == null || audioUrl.isEmpty()) {
                    return -11;
                }
                String concatTwoStrings;
                // Private messages pass 2 and all others pass 6 to getCacheMediaFileName.
                if (iMMsg.isPrivateMessage()) {
                    IMReporter reporter = IMReporter.getInstance();
                    // A null reporter throws NullPointerException here, before any download
                    // starts.
                    Objects.requireNonNull(reporter);
                    concatTwoStrings = IMBaseHelper.getInstance().getCacheMediaFileName(true, 2, iMMsg.fromID, iMMsg.toID, "amr");
                } else {
                    IMReporter reporter = IMReporter.getInstance();
                    Objects.requireNonNull(reporter);
                    concatTwoStrings = IMBaseHelper.getInstance().getCacheMediaFileName(true, 6, iMMsg.fromID, iMMsg.toID, "amr");
                }
                if (concatTwoStrings == null || concatTwoStrings.isEmpty()) {
                    return -12;
                }
                // Final copies let the anonymous listener below use these values.
                final IMMsg iMMsg2 = iMMsg;
                final int i2 = i;
                final ResultCallback resultCallback2 = resultCallback;
                final String str3 = audioUrl;
                // When easyDownload returns false, -13 is returned and the callback is never
                // called.
                if (!IMHttpHelper.easyDownload(audioUrl, null, concatTwoStrings, new IMHttpClient.CMHttpEventListener() {
                    @Override
                    public void onCMHttpEventFailed(IMHttpRequest iMHttpRequest, IMHttpResponse iMHttpResponse) {
                        // Each failure with retries left calls fetchVoiceMessage again with one
                        // fewer; for i = 2 that allows three attempts before -1000. The return
                        // code of that call is ignored, so a retry that fails before starting a
                        // download ends with no callback.
                        if (i2 <= 0) {
                            resultCallback2.onResult(-1000, null);
                        } else {
                            fetchVoiceMessage(iMMsg2, i2 - 1, resultCallback2);
                        }
                    }

                    @Override
                    public void onCMHttpEventSuccessed(IMHttpRequest iMHttpRequest, IMHttpResponse iMHttpResponse) {
                        // Only HTTP 200 with a response file path counts as success; anything else
                        // goes on to the retry logic, which ends with -1001.
                        if (iMHttpResponse != null && iMHttpResponse.mResponseCode == 200) {
                            String responseFilePath = iMHttpResponse.mResponseFilePath;
                            if (responseFilePath != null) {
                                // The downloaded file becomes the local path, and the remote URL
                                // is stored as httpaudioUrl.
                                if (!attachLocalVoicePath(iMMsg2, responseFilePath, str3)) {
                                    resultCallback2.onResult(-1001, null);
                                    return;
                                }
                                Message builtMessage = buildMessage(iMMsg2);
                                if (builtMessage == null) {
                                    // A build failure after a good download is reported as -1000,
                                    // the same code as running out of retries after failed
                                    // downloads.
                                    resultCallback2.onResult(-1000, null);
                                    return;
                                }
                                resultCallback2.onResult(0, builtMessage);
                                return;
                            }
                        }
                        if (i2 <= 0) {
                            resultCallback2.onResult(-1001, null);
                        } else {
                            fetchVoiceMessage(iMMsg2, i2 - 1, resultCallback2);
                        }
                    }
                })) {
                    return -13;
                }
                return 0;
            }
            // The clip bytes are already present, so they are written to the cache and the path is
            // recorded without any network access.
            if (!attachLocalVoicePath(iMMsg, null, null)) {
                return -10;
            }
        }
        Message buildMessage = buildMessage(iMMsg);
        if (buildMessage == null) {
            return -20;
        }
        // Here the callback runs synchronously, before fetchVoiceMessage returns 0.
        resultCallback.onResult(0, buildMessage);
        return 0;
    }

    /**
     * Builds a received Message from iMMsg, which must not be null. The content class is looked up
     * by getMsgType in contentTypes and built from the raw msgContent bytes. The conversation type
     * is chosen by testing chatroom, private, group and system in that order; any other kind gives
     * null.
     */
    public static Message buildMessage(IMMsg iMMsg) {
        if (iMMsg.msgContent == null || iMMsg.msgContent.length <= 0) {
            return null;
        }
        Class contentType;
        Message message;
        String msgType = iMMsg.getMsgType();
        if (TextUtils.isEmpty(msgType)) {
            contentType = null;
        } else {
            // The lookup holds lock so it cannot run while registerContentType is adding an entry.
            synchronized (lock) {
                ContentTypeEntry contentTypeEntry = (ContentTypeEntry) contentTypes.get(msgType);
                if (contentTypeEntry != null) {
                    contentType = contentTypeEntry.contentClass;
                } else {
                    contentType = null;
                }
            }
        }
        MessageContent messageContent = null;
        if (contentType != null) {
            try {
                // getConstructor finds only a public byte[] constructor; if there is none, the
                // exception is caught, printed, and the method returns null.
                Constructor declaredConstructor = contentType.getConstructor(new Class[]{byte[].class});
                if (declaredConstructor != null) {
                    messageContent = (MessageContent) declaredConstructor.newInstance(new Object[]{iMMsg.msgContent});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (messageContent == null) {
            return null;
        }
        if (iMMsg.isChatroomMessage()) {
            message = Message.obtain(iMMsg.toID, Conversation.ConversationType.CHATROOM, messageContent);
        } else if (iMMsg.isPrivateMessage()) {
            message = Message.obtain(iMMsg.toID, Conversation.ConversationType.PRIVATE, messageContent);
            // This is true when the content's class is VoiceMessage or a superclass of it; a
            // failing cast, or a null tempLocalPath making new File throw, is caught and logged,
            // and the message is still returned without a Uri.
            if (messageContent.getClass().isAssignableFrom(VoiceMessage.class)) {
                try {
                    VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                    Uri fromFile = Uri.fromFile(new File(iMMsg.tempLocalPath));
                    voiceMessage.setUri(fromFile);
                } catch (Exception e2) {
                    // The log line records cmdType, subType, the message type and the local path
                    // that could not be set.
                    StringBuilder stringBuilder = androidx.constraintlayout.core.widgets.analyzer.a_2.s(e2, "CMIM_PRIVATE_VOICE_MESSAGE(");
                    stringBuilder.append(iMMsg.cmdType);
                    stringBuilder.append(",");
                    stringBuilder.append(iMMsg.subType);
                    stringBuilder.append(":");
                    stringBuilder.append(msgType);
                    stringBuilder.append(") SET_LOCAL_PATH FAILED ");
                    stringBuilder.append(iMMsg.tempLocalPath);
                    IMCore.writeLogContent(true, stringBuilder.toString());
                }
            }
        } else if (iMMsg.isGroupMessage()) {
            message = Message.obtain(iMMsg.toID, Conversation.ConversationType.GROUP, messageContent);
            // Group voice content gets the same local-file Uri treatment as private messages.
            if (messageContent.getClass().isAssignableFrom(VoiceMessage.class)) {
                try {
                    ((VoiceMessage) messageContent).setUri(Uri.fromFile(new File(iMMsg.tempLocalPath)));
                } catch (Exception e22) {
                    StringBuilder stringBuilder = androidx.constraintlayout.core.widgets.analyzer.a_2.s(e22, "CMIM_GROUP_VOICE_MESSAGE(");
                    stringBuilder.append(iMMsg.cmdType);
                    stringBuilder.append(",");
                    stringBuilder.append(iMMsg.subType);
                    stringBuilder.append(":");
                    stringBuilder.append(msgType);
                    stringBuilder.append(") SET_LOCAL_PATH FAILED ");
                    stringBuilder.append(iMMsg.tempLocalPath);
                    IMCore.writeLogContent(true, stringBuilder.toString());
                }
            }
        } else if (iMMsg.isSystemMessage()) {
            // System and chatroom messages get no local file Uri, even for voice content.
            message = Message.obtain(iMMsg.toID, Conversation.ConversationType.SYSTEM, messageContent);
        } else {
            return null;
        }
        // The object name is the message type that chose the content class; sender, server message
        // id and server sequence come straight from iMMsg.
        message.setObjectName(msgType);
        message.setSenderUserId(iMMsg.fromID);
        message.setCMIMServerMsgID(iMMsg.smsgid);
        message.setCMIMServerSequence(iMMsg.sequence);
        long currentTimeMillis = System.currentTimeMillis();
        // A non-positive server time falls back to the current time, so sent and received times
        // are then equal; the received time is always now and the direction always RECEIVE.
        if (iMMsg.stime > 0) {
            message.setSentTime(iMMsg.stime);
        } else {
            message.setSentTime(currentTimeMillis);
        }
        message.setReceivedTime(currentTimeMillis);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        return message;
    }
}
