package com.im.imlogic;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;
import com.im.imhttp.IMHttpClient;
import com.im.imhttp.IMHttpHelper;
import com.im.imhttp.IMHttpRequest;
import com.im.imhttp.IMHttpResponse;
import com.im.imlogic.uploader.IMUploadListener;
import com.im.imlogic.uploader.IMUploadTokenModel;
import com.im.imlogic.uploader.IMUploaderContext;
import com.im.imlogic.uploader.IMUploaderHelper;
import com.im.imlogic.utils.LvImLogs;
import com.im.libimcore.R;

import app.user.callbacks.UiHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMBaseHelper{
    private static final String TAG = "IMBaseHelper";
    private static final String pushTokenUrl = "http://push.server.example/rpc/user/report";

    private static IMBaseHelper _instance = null;
    public static IMBaseHelper getInstance() {
        if(_instance == null){
            synchronized (IMBaseHelper.class){
                if(_instance == null){
                    _instance = new IMBaseHelper();
                }
            }
        }
        return _instance;
    }

    private IMBaseHelper(){
        defaultIMRequestStatListener = new IMRequestStatListener(){
            @Override
            public void onIMRequest(String url, boolean succ, long costTime, long reqTime, long rspTime, int errorCode, String monitorLog, Throwable e){
                IMRequestStatListener listener = mIMRequestStatListener;
                if(listener != null){
                    listener.onIMRequest(url, succ, costTime, reqTime, rspTime, errorCode, monitorLog, e);
                }
            }
        };
    }

    private String mOSVersion;
    private String mMetaAppID;
    private String mMetaAppKEY;
    private String mMetaAppDebugKEY;

    private String mCachePath;
    private AtomicInteger mMediaFileIndex = new AtomicInteger(0);

    private WeakReference<Application> mApp;

    private String mAppPackageName;
    private long mAppVersionCode;
    private String mAppVersionName;
    private String mAppSignSHA1;

    private boolean mUploadingUserLogState;
    private long mUploadUserLogTime;

    private Map<String, String> mHttpConnomParams = null;

    private int mQueryIMConfigFailedCount = 0;
    private boolean mQueryIMConfigPending = false;
    private long mQueryIMConfigTime = 0;
    private final long mQueryIMConfigInterval = 500;

    private int mQueryIMSwithIbmFailedCount = 0;
    private boolean mQueryIMSwithIbmPending = false;
    private long mQueryIMSwithIbmTime = 0;
    private final long mQueryIMSwithIbmInterval = 500;

    private int mQueryIMMessageMonitorFailedCount = 0;
    private boolean mQueryIMMessageMonitorPending = false;
    private long mQueryIMMessageMonitorTime = 0;
    private final long mQueryIMMessageMonitorInterval = 1000 * 15;


    public interface IMQueryUnReadMessageListListener{
        void onIMQueryUnReadMessageListCallback(int errorCode, int responseCode, String content);
    }


    public interface IMRequestStatListener{
        void onIMRequest(String url, boolean succ, long costTime, long reqTime, long rspTime, int errorCode, String monitorLog, Throwable e);
    }

    private IMRequestStatListener mIMRequestStatListener;
    private IMRequestStatListener defaultIMRequestStatListener;


    public static String byte2hex(byte[] b) {
        if (b != null && b.length > 0) {
            String hs = "";
            String stmp = "";
            for(int i = 0; i < b.length; ++i) {
                stmp = Integer.toHexString(b[i] & 255);
                if (stmp.length() == 1) {
                    hs = hs + "0" + stmp;
                } else {
                    hs = hs + stmp;
                }
            }

            return hs;
        } else {
            return null;
        }
    }


    private void closeInputStream(InputStream stream) {
        if (stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    private void destroyProcess(Process process) {
        if (process == null) {
            return;
        }

        try {
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    private Process executeShellCommand(String command) {
        if (command != null && !command.isEmpty()) {
            Process process = null;

            try {
                process = Runtime.getRuntime().exec("getprop");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return process;
        } else {
            return null;
        }
    }


    private static String getRequestLog(IMHttpRequest req, IMHttpResponse rsp) {
        String log = "";
        if (req != null && rsp != null) {
            log = new StringBuilder("CMHttpRequest=").append(req.toString()).append(", CMHttpResponse=").append(rsp.toString()).toString();
        }

        return log;
    }


    public static String getSHA1(String value) {
        if (value == null || value.length() <= 0) {
            return null;
        }

        byte[] bytes = null;

        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String sha1 = getSHA1(bytes);
        if (sha1 != null && sha1.length() > 0) {
            sha1 = sha1.toUpperCase();
        }

        return sha1;
    }


    public static int getStringCRC32(String value) {
        if (value != null && value.length() > 0) {
            byte[] bytes = null;

            try {
                bytes = value.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (bytes != null && bytes.length > 0) {
                int crc = IMCore.getBufferCRC32(bytes, 0, bytes.length);
                return crc;
            }
        }

        return 0;
    }


    public static String getTodayString(char separator) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String result = "" + year;

        StringBuilder builder;
        if (separator == 0) {
            builder = new StringBuilder();
            builder.append(result);
            result = builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append(result);
            builder.append(separator);
            result = builder.toString();
        }

        if (month < 10) {
            StringBuilder monthBuilder = new StringBuilder();
            monthBuilder.append(result);
            monthBuilder.append('0');
            result = monthBuilder.toString();
        }

        builder = new StringBuilder();
        builder.append(result);
        builder.append("");
        result = builder.toString();
        if (separator == 0) {
            builder = new StringBuilder();
            builder.append(result);
            builder.append(month);
            result = builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append(result);
            builder.append(month);
            result = builder.toString();
            builder = new StringBuilder();
            builder.append(result);
            builder.append(separator);
            result = builder.toString();
        }

        if (day < 10) {
            StringBuilder dayBuilder = new StringBuilder();
            dayBuilder.append(result);
            dayBuilder.append('0');
            result = dayBuilder.toString();
        }

        builder = new StringBuilder();
        builder.append(result);
        builder.append("");
        result = builder.toString();
        builder = new StringBuilder();
        builder.append(result);
        builder.append(day);
        result = builder.toString();
        return result;
    }


    public static byte[] readFileBuffer(String path, int maxSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        boolean isFile = file.isFile();
        byte[] buffer = null;
        if (!isFile) {
            return null;
        }

        int offset = 0;
        int available = 0;
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(file);
            available = stream.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (stream == null) {
            return null;
        } else if (available > 0 && available < maxSize) {
            try {
                buffer = new byte[available];
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (buffer == null) {
                return null;
            } else {
                int remaining;
                do {
                    remaining = available - offset;

                    int read;
                    try {
                        read = stream.read(buffer, offset, remaining);
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        continue;
                    }

                    if (-1 == read) {
                        break;
                    }

                    if (read <= 0) {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        offset += read;
                    }
                } while(offset < available);

                return offset >= available ? buffer : null;
            }
        } else {
            return null;
        }
    }


    private boolean realQueryIMConfig(final String checkUid, final String checkToken) {
        final Map<String, String> params = this.getHttpCommonParams();

        if (LVIMSDK.sharedInstance().getConfig() == null) {
            return false;
        } else {
            final IMBridger.IMReportMessageState report = new IMBridger.IMReportMessageState();
            final IMHttpClient.CMHttpEventListener httpEventListener = new IMHttpClient.CMHttpEventListener() {
                private void logQueryFailure(int errCode, int statusCode, String log) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("IM_QUERY_CONFIG_FAILED(");
                    builder.append(errCode);
                    builder.append("/");
                    builder.append(statusCode);
                    builder.append(") ");
                    builder.append(log);
                    IMCore.writeLogContent(true, builder.toString());
                    synchronized(IMBaseHelper.this) {
                        ++IMBaseHelper.this.mQueryIMConfigFailedCount;
                        IMBaseHelper.this.mQueryIMConfigPending = false;
                    }
                }

                @Override
                public void onCMHttpEventFailed(IMHttpRequest req, IMHttpResponse rsp) {
                    if (req != null && rsp != null) {
                        URL url = req.getUrl();
                        if (url != null) {
                            defaultIMRequestStatListener.onIMRequest(url.toString(), false, rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, IMBaseHelper.getRequestLog(req, rsp), req.mMonitorData.exception);
                        }
                    }

                    if (rsp != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("HTTP_ERROR ");
                        builder.append(rsp.mErrorMsg);
                        this.logQueryFailure(rsp.mErrorCode, -100, builder.toString());
                        report.end(rsp.mErrorCode, 0, -100, true);
                    } else {
                        this.logQueryFailure(-100, -101, "HTTP_ERROR");
                        report.end(-100, 0, -100, false);
                    }

                }

                @Override
                public void onCMHttpEventSuccessed(IMHttpRequest req, IMHttpResponse rsp) {
                    IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
                    if (cfg != null && !cfg.invalid()) {
                        String uid = cfg.mAppUserID;
                        if (uid == null || !checkUid.contentEquals(uid)) {
                            this.logQueryFailure(0, 11002, "DIFF_SDK_USERID");
                            return;
                        }

                        try {
                            if (req != null && rsp != null) {
                                URL url = req.getUrl();
                                if (url != null) {
                                    defaultIMRequestStatListener.onIMRequest(url.toString(), true, rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, rsp.mErrorMsg, null);
                                }
                            }

                            String content = rsp.getStringContent();
                            int status = 0;
                            JSONObject json = null;
                            if (content != null && !content.isEmpty()) {
                                json = new JSONObject(content);
                                JSONObject data = json.optJSONObject("data");
                                status = json.optInt("status", status);
                                json = data;
                            }

                            if (json == null) {
                                this.logQueryFailure(rsp.mErrorCode, status, "DATA_ERROR");
                                return;
                            }

                            content = json.toString();
                            if (content == null || content.isEmpty()) {
                                this.logQueryFailure(rsp.mErrorCode, status, "JSON_DATA_ERROR");
                                return;
                            }

                            IMBridger.IMModuleEventListener listener;
                            if (10001 == status) {
                                listener = IMBridger.mEventListener;
                                if (listener != null) {
                                    listener.onIMTokenExpired(checkUid, checkToken);
                                }

                                IMCore.clearCache(true, true, true, true);
                                IMCore.disconnect(false);
                                this.logQueryFailure(0, 10001, "IM_QUERY_CONFIG_TOKEN_EXPIRED");
                                return;
                            }

                            if (200 != status) {
                                this.logQueryFailure(rsp.mErrorCode, status, "STATUS_ERROR");
                                return;
                            }

                            IMCore.writeLogContent(true, "IM_QUERY_CONFIG_SUCCESSED");
                            LvImLogs.d(IMBaseHelper.this, "realQueryConfig content = " + content);
                            IMCore.setIMServerConfig(content);
                            if (json.optString("ibmswitch", "").equals("off")) {
                                IMBaseHelper.this.changeHostBackToAWS();
                            }

                            report.end(rsp.mErrorCode, status, 0, true);
                            synchronized(IMBaseHelper.this) {
                                IMBaseHelper.this.mQueryIMConfigFailedCount = 0;
                                IMBaseHelper.this.mQueryIMConfigPending = false;
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                            this.logQueryFailure(rsp.mErrorCode, -10, "EXCEPTION");
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.logQueryFailure(rsp.mErrorCode, -10, "EXCEPTION");
                        } catch (Throwable e){
                            e.printStackTrace();
                            this.logQueryFailure(rsp.mErrorCode, -10, "EXCEPTION");
                        }
                        return;
                    }
                    this.logQueryFailure(0, 11001, "INVALID_SDK_CONFIG");
                }
            };
            String url = this.getQueryIMConfigURL();
            report.begin("QUERY_IM_CONFIG", url);
            if (!IMHttpHelper.easyPOST(url, params, httpEventListener)) {
                httpEventListener.onCMHttpEventFailed(null, null);
                return false;
            } else {
                IMCore.writeLogContent(true, "IM_QUERY_CONFIG_PENDING");
                return true;
            }
        }
    }


    private boolean realQueryIMSwithIbm(final String checkUid) {
        final Map<String, String> params = this.getHttpCommonParams();

        final IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if (cfg == null) {
            return false;
        } else {
            final IMBridger.IMReportMessageState report = new IMBridger.IMReportMessageState();
            final IMHttpClient.CMHttpEventListener httpEventListener = new IMHttpClient.CMHttpEventListener() {
                private void logQueryFailure(int errCode, int statusCode, String log) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("IM_QUERY_SWITCH_IBM_FAILED(");
                    builder.append(errCode);
                    builder.append("/");
                    builder.append(statusCode);
                    builder.append(") ");
                    builder.append(log);
                    IMCore.writeLogContent(true, builder.toString());
                    synchronized(IMBaseHelper.this) {
                        IMBaseHelper.this.mQueryIMSwithIbmFailedCount++;
                        IMBaseHelper.this.mQueryIMSwithIbmPending = false;
                    }
                }

                @Override
                public void onCMHttpEventFailed(IMHttpRequest req, IMHttpResponse rsp) {
                    if (req != null && rsp != null) {
                        URL url = req.getUrl();
                        if (url != null) {
                            defaultIMRequestStatListener.onIMRequest(url.toString(), false, rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, IMBaseHelper.getRequestLog(req, rsp), req.mMonitorData.exception);
                        }
                    }
                    if (rsp != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("HTTP_ERROR ");
                        builder.append(rsp.mErrorMsg);
                        logQueryFailure(rsp.mErrorCode, -100, builder.toString());
                        report.end(rsp.mErrorCode, 0, -100, true);
                    } else {
                        logQueryFailure(-100, -101, "HTTP_ERROR");
                        report.end(-100, 0, -100, false);
                    }
                }

                @Override
                public void onCMHttpEventSuccessed(IMHttpRequest req, IMHttpResponse rsp) {
                    IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
                    if (cfg == null || cfg.invalid()) {
                        logQueryFailure(0, 11001, "INVALID_SDK_CONFIG");
                        return;
                    }

                    String uid = cfg.mAppUserID;
                    if (uid == null || !checkUid.contentEquals(uid)) {
                        logQueryFailure(0, 11002, "DIFF_SDK_USERID");
                        return;
                    }

                    try {
                        if (req != null && rsp != null) {
                            URL url = req.getUrl();
                            if (url != null) {
                                defaultIMRequestStatListener.onIMRequest(url.toString(), true, rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, rsp.mErrorMsg, null);
                            }
                        }

                        String content = rsp.getStringContent();
                        int status = 0;
                        JSONObject data = null;
                        if (content != null && !content.isEmpty()) {
                            JSONObject root = new JSONObject(content);
                            JSONObject rootData = root.optJSONObject("data");
                            int parsedStatus = status;
                            if (root.has("status")) {
                                parsedStatus = root.optInt("status", 0);
                            } else {
                                parsedStatus = status;
                                if (root.has("code")) {
                                    parsedStatus = root.optInt("code", 0);
                                }
                            }

                            status = parsedStatus;
                            data = rootData;
                        }

                        if (data == null) {
                            this.logQueryFailure(rsp.mErrorCode, status, "DATA_ERROR");
                            return;
                        }

                        if (200 != status) {
                            this.logQueryFailure(rsp.mErrorCode, status, "STATUS_ERROR");
                            return;
                        }

                        IMCore.writeLogContent(true, "IM_QUERY_IBM_HOST_SUCCESSED");
                        if (data.optString("switch", "").equals("on")) {
                            content = data.optString("livemeApiAddr", "");
                            if (content != null && content.length() > 0) {
                                new URL(content);
                                IMCore.loadIMSwitchIBMHost();
                                IMCore.setIMSwitchIBMHost(content);
                                LVIMSDK.sharedInstance().setHost(content);
                                IMCore.setIMServerConfig("");
                                IMCore.applyIMServerConfig();
                                IMBaseHelper.this.resetQueryState();
                                Objects.requireNonNull(LVIMSDK.sharedInstance().mLogic);
                                IMCore.disconnect(false);
                                Objects.requireNonNull(LVIMSDK.sharedInstance().mLogic);
                                IMCore.reset(false, false, true);
                                StringBuilder hostLog = new StringBuilder();
                                hostLog.append("IM_HOST_CHANGE_TO(");
                                hostLog.append(content);
                                hostLog.append(")");
                                IMCore.writeLogContent(true, hostLog.toString());
                            }
                        } else {
                            IMBaseHelper.this.changeHostBackToAWS();
                        }

                        report.end(rsp.mErrorCode, status, 0, true);
                        synchronized(IMBaseHelper.this){
                            IMBaseHelper.this.mQueryIMSwithIbmFailedCount = 0;
                            IMBaseHelper.this.mQueryIMSwithIbmPending = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        this.logQueryFailure(rsp.mErrorCode, -10, "EXCEPTION");
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.logQueryFailure(rsp.mErrorCode, -10, "EXCEPTION");
                    } catch (Throwable e) {
                        e.printStackTrace();
                        this.logQueryFailure(rsp.mErrorCode, -10, "EXCEPTION");
                    }

                }
            };
            String url = "http://203.0.113.10:20071/api/rest/getSwitchFromIbm";
            report.begin("QUERY_IM_SWITCH_IBM", url);

            Map requestParams = new HashMap();
            String appUid = cfg.mAppUserID;
            if (appUid == null) {
                appUid = "";
            }

            requestParams.put("appUid", appUid);
            String appKey = getInstance().getAppKEY();
            if (appKey == null) {
                appKey = "";
            }

            requestParams.put("appkey", appKey);
            String timestamp = "" + System.currentTimeMillis();
            requestParams.put("timestamp", timestamp);
            String appId = getInstance().getAppID();
            if (appId == null) {
                appId = "";
            }

            requestParams.put("appId", appId);
            String nonce = UUID.randomUUID().toString();
            StringBuilder nonceBuilder = new StringBuilder();
            nonceBuilder.append("");
            nonceBuilder.append(nonce);
            requestParams.put("nonce", nonceBuilder.toString());
            StringBuilder builder = new StringBuilder();
            builder.append("appId=");
            builder.append(appId);
            builder.append("&appkey=");
            builder.append(appKey);
            builder.append("&appUid=");
            builder.append(appUid);
            builder.append("&nonce=");
            builder.append(nonce);
            builder.append("&timestamp=");
            builder.append(timestamp);

            String signSource = builder.toString();
            requestParams.put("sign", IMHttpHelper.getStringMD5(signSource).toUpperCase());

            if (!IMHttpHelper.easyPOST(url, requestParams, params, httpEventListener)) {
                httpEventListener.onCMHttpEventFailed(null, null);
                return false;
            } else {
                IMCore.writeLogContent(true, "IM_QUERY_SWITCH_IBM_PENDING");
                return true;
            }
        }
    }


    public static int removeDirectory(String path, boolean removeSelf) {
        if (path != null && !path.isEmpty()) {
            new File(path);
            return removeDirectory(new File(path), removeSelf);
        } else {
            return -1;
        }
    }


    public static int removeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }

        File file = new File(path);
        if (!file.exists()) {
            return 0;
        } else if (!file.isFile()) {
            return -2;
        } else {
            return !file.delete() ? -3 : 0;
        }
    }


    public static void reportPushAction(String openId, int action, String regId, IMHttpClient.CMHttpEventListener listener) {
        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null) {
            return;
        }

        String aid = config.mAppXAID;
        String appId = LVIMSDK.sharedInstance().getAppID();
        long timestamp = System.currentTimeMillis() / 1000L;
        StringBuilder value = new StringBuilder();
        value.append(action);
        value.append(aid);
        value.append(appId);
        value.append(openId);
        value.append(regId);
        value.append(timestamp);
        value.append(IMCore.getPushSignKey());
        String content = value.toString();
        String sign = IMHttpHelper.getStringMD5(content);
        // the signed content holds the push sign key, so only the sign is logged
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("reportPushAction sign = ");
        logBuilder.append(sign);
        LvImLogs.d("IMBaseHelper", logBuilder.toString());

        String actionValue = "" + action;
        Map params = new HashMap();
        params.put("action", actionValue);
        params.put("aid", config.mAppXAID);
        params.put("appid", appId);
        params.put("openid", openId);
        params.put("regid", regId);
        StringBuilder timestampBuilder = new StringBuilder();
        timestampBuilder.append("");
        timestampBuilder.append(timestamp);
        params.put("timestamp", timestampBuilder.toString());
        params.put("sign", sign);

        IMHttpHelper.easyPOST(pushTokenUrl, params, listener);
    }


    public static int writeFileBuffer(String filePath, byte[] buffer, int offset, int length, boolean append) {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        if (buffer != null && buffer.length > 0) {
            if (offset >= 0 && offset < buffer.length) {
                if (length > 0 && offset + length <= buffer.length) {
                    File file = new File(filePath);
                    if (!append && file.exists()) {
                        file.delete();
                    }

                    FileOutputStream path = null;
                    try {
                        path = new FileOutputStream(file, append);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (path == null) {
                        return -10;
                    } else {
                        byte result = 0;

                        try {
                            path.write(buffer, offset, length);
                        } catch (IOException e) {
                            e.printStackTrace();
                            result = -20;
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = -21;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            result = -22;
                        }

                        try {
                            path.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        return result;
                    }
                } else {
                    return -4;
                }
            } else {
                return -3;
            }
        } else {
            return -2;
        }
    }


    public boolean DeleteFolder(String path) {
        File file = new File(path);

        if(file.exists()) {
            if(file.isFile())
                return deleteFile(path);
            else
                return deleteDirectory(path);
        }
        return false;
    }


    public void changeHostBackToAWS() {
        //is ibm sdk
        String ibmHost = IMCore.loadIMSwitchIBMHost();
        if(ibmHost.length() > 0){
            IMCore.removeIMSwitchIBMHost();

            IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
            if (cfg != null && cfg.host != null) {
                LVIMSDK.sharedInstance().setHost(cfg.host);
                IMCore.writeLogContent(true, "IM_HOST_CHANGE_TO_AWS(" + cfg.host + ")");
            }
            IMCore.setIMServerConfig("");
            IMCore.applyIMServerConfig();
            resetQueryState();
            Objects.requireNonNull(LVIMSDK.sharedInstance().mLogic);
            IMCore.disconnect(false);
            Objects.requireNonNull(LVIMSDK.sharedInstance().mLogic);
            IMCore.reset(false, false, true);
        }
    }


    public boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File dirFile = new File(path);
        if(!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();

        for(int i = 0; i < files.length; ++i) {
            if(files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if(!flag) {
                    break;
                }
            } else {
                flag = this.deleteDirectory(files[i].getAbsolutePath());
                if(!flag) {
                    break;
                }
            }
        }

        return !flag ? false : dirFile.delete();
    }


    public boolean deleteFile(String path) {
        File file = new File(path);

        return file.isFile() && file.exists() ? file.delete() : false;
    }


    public String getAppID() {
        if(mMetaAppID == null) {
            Application app = this.getApplication();
            if(app == null) {
                return null;
            }

            PackageManager pkgManager = app.getPackageManager();
            String appId = null;

            try {
                ApplicationInfo bundle = pkgManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaDatas = bundle.metaData;
                if(metaDatas != null) {
                    appId = metaDatas.getString("com.lmim.config.APPID");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            } catch (Throwable e){
                e.printStackTrace();
            }

            if(appId != null && mMetaAppID == null){
                synchronized (this){
                    if(mMetaAppID == null){
                        mMetaAppID = appId;
                    }
                }
            }
        }

        return mMetaAppID;
    }


    public String getAppKEY() {
        return mMetaAppKEY;
    }


    public String getAppPackage() {
        if(mAppPackageName != null && !mAppPackageName.isEmpty()) {
            return mAppPackageName;
        } else {
            Application app = this.getApplication();
            if(app == null) {
                return null;
            }

            try {
                PackageManager pkgManager = app.getPackageManager();
                if(pkgManager == null) {
                    return null;
                }

                PackageInfo pkgInfo = pkgManager.getPackageInfo(app.getPackageName(), 0);
                if(pkgInfo != null) {
                    mAppPackageName = pkgInfo.packageName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e){
                e.printStackTrace();
            }

            return mAppPackageName;
        }
    }


    public String getAppSignSHA1() {
        if(mAppSignSHA1 != null && mAppSignSHA1.length() > 0) {
            return mAppSignSHA1;
        } else {
            Application app = this.getApplication();
            if(app == null) {
                return null;
            }

            PackageManager pkgManager = app.getPackageManager();
            if(pkgManager == null) {
                return null;
            }

            String value = null;
            try {
                PackageInfo packageInfo = pkgManager.getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
                CertificateFactory certificateFactory = null;
                certificateFactory = CertificateFactory.getInstance("X.509");

                Signature signature = packageInfo.signatures[0];
                value = getSHA1(signature.toByteArray());
            } catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            } catch (Throwable e){
                e.printStackTrace();
            }

            if (value != null && value.length() > 0) {
                value = value.toUpperCase();
            }

            synchronized (this){
                if (mAppSignSHA1==null || mAppSignSHA1.isEmpty()){
                    mAppSignSHA1 = value;
                }
            }

            return value;
        }
    }


    public long getAppVersionCode() {
        if(mAppVersionCode > 0) {
            return mAppVersionCode;
        } else {
            Application app = this.getApplication();
            if(app == null) {
                return 0;
            }

            try {
                PackageManager pkgManager = app.getPackageManager();
                if(pkgManager == null) {
                    return 0;
                }

                PackageInfo pkgInfo = pkgManager.getPackageInfo(app.getPackageName(), 0);
                if(pkgInfo != null) {
                    mAppVersionCode = pkgInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e){
                e.printStackTrace();
            }

            return mAppVersionCode;
        }
    }


    public String getAppVersionName() {
        if(mAppVersionName != null && !mAppVersionName.isEmpty()) {
            return mAppVersionName;
        } else {
            Application app = this.getApplication();
            if(app == null) {
                return null;
            }

            try {
                PackageManager pkgManager = app.getPackageManager();
                if(pkgManager == null) {
                    return null;
                }

                PackageInfo pkgInfo = pkgManager.getPackageInfo(app.getPackageName(), 0);
                if(pkgInfo != null) {
                    mAppVersionName = pkgInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e){
                e.printStackTrace();
            }

            return mAppVersionName;
        }
    }


    public Application getApplication() {
        return mApp == null ? null : (Application)mApp.get();
    }


    public String getCacheDataBasePath() {
        String basePath = this.getDiskBasePath();
        if(basePath != null && !basePath.isEmpty()) {
            basePath = basePath + "/dbs";
            File data = new File(basePath);
            if(data.exists() && !data.isDirectory() && !data.delete()){
                basePath = null;
            }

            if(basePath != null && !data.exists() && !data.mkdirs()){
                basePath = null;
            }

            return basePath;
        }

        return null;
    }


    public String getCacheMediaFileName(boolean isRemote, int mediaType, String extra, String extraInfo, String extension) {
        if(mediaType <= 0){
            return null;
        }

        if(mediaType >= 9){
            return null;
        }

        String CacheBasePath = this.getCachePath();
        if(CacheBasePath != null && !CacheBasePath.isEmpty()) {
            String dateNow = getTodayString('\u0000');
            String dirName = IMConfig.IM_MEDIA_FILE_DIRECTORY_NAMES[mediaType];
            StringBuilder builder = new StringBuilder();
            builder.append(isRemote ? "remote" : "local");
            builder.append("/");
            builder.append(dirName);
            builder.append("/");
            builder.append(dateNow);
            String dirPath = builder.toString();
            int randomValue = (int) (Math.random() * 10000.0D);
            builder = new StringBuilder();
            builder.append(System.currentTimeMillis());
            builder.append(".");
            builder.append(randomValue);
            builder.append(".");
            builder.append(this.mMediaFileIndex.incrementAndGet());
            builder.append(".");
            builder.append(extension);
            String fileName = builder.toString();
            builder = new StringBuilder();
            builder.append(this.getCachePath());
            builder.append("/");
            builder.append(dirPath);
            dirPath = builder.toString();
            File dir = new File(dirPath);
            if(dir.exists() && !dir.isDirectory()){
                dir.delete();
            }

            if(!dir.exists() && !dir.mkdirs()){
                return null;
            }

            builder = new StringBuilder();
            builder.append(dirPath);
            builder.append("/");
            builder.append(fileName);
            return builder.toString();
        }

        return null;
    }


    public String getCachePath() {
        return mCachePath != null && !mCachePath.isEmpty() ? mCachePath:getDiskBasePath();
    }


    public String getDiskBasePath() {
        String path = this.getDiskCachePath();
        if(path != null && !path.isEmpty()) {
            path = path + "/IM";
            File subFile = new File(path);
            if(subFile.exists() && subFile.isFile() && !subFile.delete()) {
                path = null;
            }

            if(!subFile.exists() && !subFile.mkdir()) {
                path = null;
            }
        }

        mCachePath = path;
        return path;
    }


    public String getDiskCachePath() {
        Application app = this.getApplication();
        if(app == null) {
            return null;
        }

        String cachePath = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                !Environment.isExternalStorageRemovable()) {

            File external = app.getExternalCacheDir();
            if(external != null) {
                cachePath = external.getPath();
            }

            if(cachePath != null && !cachePath.isEmpty() && !UiHelper.fileExists(cachePath)) {
                cachePath = null;
            }
        }

        if(cachePath == null || cachePath.isEmpty()) {
            File cache = app.getCacheDir();
            if(cache != null) {
                cachePath = cache.getPath();
            }

            if(cachePath != null && !cachePath.isEmpty() && !UiHelper.fileExists(cachePath)) {
                cachePath = null;
            }
        }

        return cachePath;
    }


    public String getFileBasePath(String fileName) {
        String basePath = this.getDiskBasePath();
        if(basePath != null && !basePath.isEmpty()) {
            basePath = basePath + "/" + fileName;
            File data = new File(basePath);
            if(data.exists() && !data.isDirectory() && !data.delete()){
                basePath = null;
            }

            if(basePath != null && !data.exists() && !data.mkdirs()){
                basePath = null;
            }

            return basePath;
        }

        return null;
    }


    public Map<String, String> getHttpCommonParams() {
        HashMap params = new HashMap();
        String appId = "" + this.getAppID();
        String appKey = "" + getAppKEY();
        String appPackage = "" + this.getAppPackage();
        String appVersionCode = "" + this.getAppVersionCode();
        String appSignSHA1 = "" + this.getAppSignSHA1();
        int devType = this.getDeviceType();

        String uid = null;
        String country = "";
        String token = null;

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if(config != null) {
            uid = config.mAppUserID;
            country = config.mAppUserCountry;
            token = IMCore.getIMToken(uid);
        }

        params.put("appUid", "" + uid);
        params.put("appId", "" + appId);
        params.put("appKey", "" + appKey);
        params.put("appkey", "" + appKey);
        params.put("appPkg", "" + appPackage);
        params.put("appVer", "" + appVersionCode);
        params.put("appSign", "" + appSignSHA1);
        params.put("cmimToken", "" + token);
        params.put("devType", "" + devType);
        params.put("osVersion", "" + this.getOSVersion());
        params.put("countryCode", "" + country);
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", "" + timestamp);
        String randomUUID = UUID.randomUUID().toString();
        params.put("nonce", "" + randomUUID);


        StringBuilder builder = new StringBuilder();
        builder.append(appId);
        builder.append("|").append(appKey).append("|");
        builder.append(timestamp).append("|").append(randomUUID);
        String sign = getSHA1(builder.toString());

        sign = sign != null ? sign.toUpperCase() : sign;
        UiHelper.putConcat(sign, "", params, "sign");

        return params;
    }


    public String getIMNewQueryUploadReportURL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMNewQueryUploadReportURL + "?ulUid=" + LVIMSDK.sharedInstance().getConfig().mAppUserID;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMNewQueryUploadReportURL_DEBUG + "?ulUid=" + LVIMSDK.sharedInstance().getConfig().mAppUserID;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public String getIMUploadFileURL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMUploadFileURL;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMUploadFileURL_DEBUG;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public String getLocalDns() {
        Process process = this.executeShellCommand("getprop");
        if (process == null) {
            return null;
        }

        InputStream inputStream = process.getInputStream();
        if (inputStream == null) {
            this.destroyProcess(process);
            return null;
        }

        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            streamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(streamReader);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();

        if(reader != null) {
            while(true) {
                String line = null;
                try {
                    line = reader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } catch (Throwable e) {
                    e.printStackTrace();
                    break;
                }

                if (line == null) {
                    break;
                }

                if (!line.contains("dns") && !line.contains("DNS")) {
                    if (line.isEmpty()) {
                        break;
                    }
                } else {
                    builder.append(line);
                    builder.append('\n');
                    if (line.isEmpty()) {
                        break;
                    }
                }
            }

            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (streamReader != null) {
            try {
                streamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        this.closeInputStream(inputStream);
        this.destroyProcess(process);

        return builder.toString().trim();
    }

    public String getLogPath() {
        String logPath = this.getLogPath(LvImLogs.CM_LogTypes_Nomarl);
        return logPath;
    }


    public int getNetworkType() {
        IMNetworkHelper.IMNetworkInfo info = IMNetworkHelper.getCurrentNetworkInfo(false);
        if(info == null) {
            return 0;
        }

        return !info.isAvailable()? 0:info.type;
    }


    public String getNewQueryUploadTokenS3URL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMNewQueryUploadTokenURL;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMNewQueryUploadTokenURL_DEBUG;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public String getOSVersion() {
        if (!TextUtils.isEmpty(mOSVersion)) {
            return mOSVersion;
        } else {
            if(mApp == null) {
                return null;
            }

            Application app = (Application)mApp.get();
            if(app == null) {
                return null;
            }

            try {
                PackageManager packageManager = app.getPackageManager();
                if(packageManager != null) {
                    PackageInfo pInfo = packageManager.getPackageInfo(app.getPackageName(), 0);
                    if(pInfo != null) {
                        return mOSVersion = pInfo.versionName;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }catch (Throwable e){
                e.getStackTrace();
            }

            return null;
        }
    }


    public String getQueryIMConfigURL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMQueryConfigURL;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMQueryConfigURL_DEBUG;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public String getQueryIMSessionListURL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMQuerySessionListURL;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMQuerySessionListURL_DEBUG;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public String getQueryIMSessionMessageURL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMQuerySessionMessageURL;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMQuerySessionMessageURL_DEBUG;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public String getQueryIMUnReadMessageURL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMQueryUnReadMessageURL;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMQueryUnReadMessageURL_DEBUG;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public String getQueryUploadTokenS3URL() {
        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if(cfg == null) {
            return null;
        }

        String url = cfg.mIMQueryUploadTokenURL;
        if(cfg.mIsDebugMode) {
            url = cfg.mIMQueryUploadTokenURL_DEBUG;
        }

        if(url != null && !url.isEmpty()) {
            return url;
        }

        return null;
    }


    public int getSystemAPIVersion() {
        return Build.VERSION.SDK_INT;
    }


    public String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }


    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }


    public boolean isPad() {
        Application app = this.getApplication();
        if(app == null) {
            return false;
        }

        int screenLayout = app.getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }


    public boolean isQueryIMConfigPending(){
        return this.mQueryIMConfigPending;
    }


    public int queryIMConfig(String uid, String token) {
        if(mQueryIMConfigFailedCount >= 10){
            return querySwitchIBMHost(uid);
        }

        if(uid != null && !uid.isEmpty()) {
            if(token != null && !token.isEmpty()) {
                if(getNetworkType() == 0) {
                    return -3;
                }

                synchronized(this){
                    if(mQueryIMConfigPending) {
                        return -10;
                    }

                    long delay = mQueryIMConfigFailedCount * 1000 + mQueryIMConfigInterval;
                    if(delay > 180000) {
                        delay = 180000;
                    }

                    if(Math.abs(System.currentTimeMillis() - mQueryIMConfigTime) < delay) {
                        return -11;
                    }

                    mQueryIMConfigPending = true;
                    mQueryIMConfigTime = System.currentTimeMillis();
                }

                IMCore.setIMServerConfig(null);
                if (!realQueryIMConfig(uid, token)) {
                    synchronized(this) {
                        mQueryIMConfigFailedCount = 0;
                        mQueryIMConfigPending = false;
                    }
                    return -30;
                }

                return 0;
            } else {
                return -2;
            }
        } else {
            return -1;
        }
    }


    public int queryMessageMonitorConfig(final String url) {
        if(url != null && !url.isEmpty()) {
            if(getNetworkType() == 0) {
                return -2;
            }

            synchronized(this){
                if(mQueryIMMessageMonitorPending) {
                    return -10;
                }

                long delay = mQueryIMMessageMonitorFailedCount * 5000 + mQueryIMMessageMonitorInterval;
                if(delay > 180000) {
                    delay = 180000;
                }

                if(Math.abs(System.currentTimeMillis() - mQueryIMMessageMonitorTime) < delay) {
                    return -11;
                }
                mQueryIMMessageMonitorPending = true;
                mQueryIMMessageMonitorTime = System.currentTimeMillis();
            }

            final IMBridger.IMReportMessageState report = new IMBridger.IMReportMessageState();
            report.begin("QUERY_IM_MESSAGE_MONITOR", url);

            StringBuilder itemsString = new StringBuilder();
            Calendar nowCalendar = Calendar.getInstance();
            if(nowCalendar != null) {
                itemsString.append(nowCalendar.get(Calendar.YEAR) + "_");
                itemsString.append(nowCalendar.get(Calendar.MONTH) + 1 + "_");
                itemsString.append(nowCalendar.get(Calendar.DATE) + "_");
                itemsString.append(nowCalendar.get(Calendar.HOUR_OF_DAY) + "_");
                itemsString.append(nowCalendar.get(Calendar.MINUTE) / 15);
            }else{
                itemsString.append(System.currentTimeMillis() / 1000);
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("dldt", itemsString.toString());

            if(!IMHttpHelper.easyGET(url, params, new IMHttpClient.CMHttpEventListener() {
                @Override
                public void onCMHttpEventFailed(IMHttpRequest req, IMHttpResponse rsp) {
                    if (req != null && rsp != null) {
                        URL url = req.getUrl();
                        if (url != null) {
                            defaultIMRequestStatListener.onIMRequest(url.toString(), false,
                                    rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode,
                                    IMBaseHelper.getRequestLog(req, rsp),
                                    req.mMonitorData.exception);
                        }
                    }

                    if(rsp != null){
                        report.end(rsp.mResponseCode, -100, rsp.mErrorCode, true);
                    }else{
                        report.end(-100, -100, -100, false);
                    }
                    synchronized(IMBaseHelper.this){
                        ++IMBaseHelper.this.mQueryIMMessageMonitorFailedCount;
                        IMBaseHelper.this.mQueryIMMessageMonitorPending = false;
                    }
                }

                @Override
                public void onCMHttpEventSuccessed(IMHttpRequest req, IMHttpResponse rsp) {
                    if (req != null && rsp != null) {
                        URL url = req.getUrl();
                        if (url != null) {
                            defaultIMRequestStatListener.onIMRequest(url.toString(), true,
                                    rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, rsp.mErrorMsg,
                                    null);
                        }
                    }

                    String content = null;
                    if(rsp != null){
                        content = rsp.getStringContent();
                        report.end(rsp.mResponseCode, 0, rsp.mErrorCode, true);
                    }else{
                        report.end(0, 0, 0, true);
                    }

                    int code = IMCore.applyMessageMonitorConfig(content);
                    if(code == 0){
                        IMCore.setIMMonitorConfig(content);
                    }

                    synchronized(IMBaseHelper.this){
                        IMBaseHelper.this.mQueryIMMessageMonitorFailedCount = 0;
                        IMBaseHelper.this.mQueryIMMessageMonitorPending = false;
                    }
                }
            })) {
                synchronized(this){
                    ++IMBaseHelper.this.mQueryIMMessageMonitorFailedCount;
                    IMBaseHelper.this.mQueryIMMessageMonitorPending = false;
                    return -10;
                }
            }

            return 0;
        }

        return -1;
    }


    public int querySessionList(int page, int limit, final IMBridger.IMQuerySessionListListener callback) {
        if(page >= 0 && limit > 0) {
            if(callback == null) {
                return -2;
            } else {
                IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
                if(cfg == null) {
                    return -3;
                }

                if(cfg.invalid()) {
                    return -4;
                }

                final String url = this.getQueryIMSessionListURL();
                if(url != null && !url.isEmpty()) {
                    Map<String, String> params = this.getHttpCommonParams();
                    params.put("pageNum", "" + page);
                    params.put("pageSize", "" + limit);
                    final IMBridger.IMReportMessageState report = new IMBridger.IMReportMessageState();
                    report.begin("IM_QUERY_SESSION_MESSAGE", url);

                    if(!IMHttpHelper.easyPOST(url, params, new IMHttpClient.CMHttpEventListener() {
                        @Override
                        public void onCMHttpEventFailed(IMHttpRequest req, IMHttpResponse rsp) {
                            if (req != null && rsp != null) {
                                URL url = req.getUrl();
                                if (url != null) {
                                    defaultIMRequestStatListener.onIMRequest(url.toString(), false,
                                            rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode,
                                            IMBaseHelper.getRequestLog(req, rsp),
                                            req.mMonitorData.exception);
                                }
                            }

                            if(rsp != null){
                                report.end(rsp.mErrorCode, -100, rsp.mErrorCode, true);
                                callback.onIMQuerySessionListCallback(rsp.mErrorCode, rsp.mResponseCode, 0, null);
                            }else{
                                report.end(-100, -100, -100, false);
                                callback.onIMQuerySessionListCallback(-101, 0, 0, null);
                            }
                        }

                        @Override
                        public void onCMHttpEventSuccessed(IMHttpRequest req, IMHttpResponse rsp) {
                            if (req != null && rsp != null) {
                                URL url = req.getUrl();
                                if (url != null) {
                                    defaultIMRequestStatListener.onIMRequest(url.toString(), true,
                                            rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, rsp.mErrorMsg,
                                            null);
                                }
                            }

                            String content = rsp != null ? rsp.getStringContent() : null;
                            int errorCode = rsp != null ? rsp.mErrorCode : 0;
                            int responseCode = rsp != null ? rsp.mResponseCode : 0;
                            if(rsp != null && 200 == rsp.mResponseCode) {
                                JSONObject data = null;

                                try {
                                    data = new JSONObject(content);
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                } catch(Exception e){
                                    e.printStackTrace();
                                }

                                if(data == null){
                                    report.end(responseCode, -201, errorCode, true);
                                    callback.onIMQuerySessionListCallback(-103, responseCode, 0, data);
                                    return;
                                }

                                int status = data.optInt("status");
                                report.end(rsp.mResponseCode, 0, rsp.mErrorCode, true);
                                callback.onIMQuerySessionListCallback(0, responseCode, status, data);
                            } else {
                                report.end(responseCode, -200, errorCode, true);
                                callback.onIMQuerySessionListCallback(-102, responseCode, 0, null);
                            }
                        }
                    })) {
                        return -30;
                    }

                    return 0;
                } else {
                    return -5;
                }
            }
        } else {
            return -1;
        }
    }


    public int querySessionMessage(String toUid, long msgId, int count, int type, final IMBridger.IMQuerySessionMessageListener callback) {
        if(toUid != null && !toUid.isEmpty()) {
            if(callback == null) {
                return -2;
            } else {
                IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
                if(cfg == null) {
                    return -3;
                }

                if(cfg.invalid()) {
                    return -4;
                }

                final String url = this.getQueryIMSessionMessageURL();
                if(url != null && !url.isEmpty()) {
                    Map<String, String> params = this.getHttpCommonParams();
                    params.put("fuid", cfg.mAppUserID);
                    params.put("tuid", toUid);
                    StringBuilder builder = new StringBuilder();
                    builder.append(msgId);
                    params.put("sequence", builder.toString());
                    params.put("count", "" + count);
                    params.put("type", "" + type);
                    final IMBridger.IMReportMessageState report = new IMBridger.IMReportMessageState();
                    report.begin("IM_QUERY_SESSION_MESSAGE", url);

                    if(!IMHttpHelper.easyPOST(url, params, new IMHttpClient.CMHttpEventListener() {
                        @Override
                        public void onCMHttpEventFailed(IMHttpRequest req, IMHttpResponse rsp) {

                            System.out.println("onCMHttpEventFailed" + rsp.toString());
                            if (req != null) {
                                URL url = req.getUrl();
                                if (url != null) {
                                    defaultIMRequestStatListener.onIMRequest(url.toString(), false,
                                            rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode,
                                            IMBaseHelper.getRequestLog(req, rsp),
                                            req.mMonitorData.exception);
                                }
                            }

                            report.end(rsp.mErrorCode, -100, rsp.mErrorCode, true);
                            callback.onIMQuerySessionMessageCallback(rsp.mErrorCode, rsp.mResponseCode, 0, null);
                        }

                        @Override
                        public void onCMHttpEventSuccessed(IMHttpRequest req, IMHttpResponse rsp) {

                            if (req != null && rsp != null) {
                                URL url = req.getUrl();
                                if (url != null) {
                                    defaultIMRequestStatListener.onIMRequest(url.toString(), true,
                                            rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, rsp.mErrorMsg,
                                            null);
                                }
                            }

                            String content = rsp != null ? rsp.getStringContent() : null;

                            LvImLogs.d(IMBaseHelper.this,"content = " + content);
                            int errorCode = rsp != null ? rsp.mErrorCode : 0;
                            int responseCode = rsp != null ? rsp.mResponseCode : 0;
                            if(rsp != null && 200 == rsp.mResponseCode) {
                                JSONObject data = null;

                                try {
                                    data = new JSONObject(content);
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                } catch(Exception e){
                                    e.printStackTrace();
                                }

                                if(data == null){
                                    report.end(responseCode, -201, errorCode, true);
                                    callback.onIMQuerySessionMessageCallback(-103, responseCode, 0, data);
                                    return;
                                }

                                int status = data.optInt("code");
                                report.end(rsp.mResponseCode, 0, rsp.mErrorCode, true);
                                callback.onIMQuerySessionMessageCallback(0, responseCode, status, data);
                            } else {
                                report.end(responseCode, -200, errorCode, true);
                                callback.onIMQuerySessionMessageCallback(-102, responseCode, 0, null);
                            }
                        }
                    })) {
                        return -30;
                    }

                    return 0;
                } else {
                    return -5;
                }
            }
        } else {
            return -1;
        }
    }


    public int querySwitchIBMHost(String uid) {
        if(this.mQueryIMSwithIbmFailedCount >= 5) {
            return -5;
        } else if(uid != null && !uid.isEmpty()) {
            if(this.getNetworkType() == 0) {
                return -2;
            } else {
                synchronized(this) {
                    if(this.mQueryIMSwithIbmPending) {
                        return -10;
                    }

                    long delay = (long)(this.mQueryIMSwithIbmFailedCount * 1000) + this.mQueryIMSwithIbmInterval;
                    if(delay > 180000L) {
                        delay = 180000L;
                    }

                    if(Math.abs(System.currentTimeMillis() - this.mQueryIMSwithIbmTime) < delay) {
                        return -11;
                    }

                    this.mQueryIMSwithIbmPending = true;
                    this.mQueryIMSwithIbmTime = System.currentTimeMillis();
                }

                if(!this.realQueryIMSwithIbm(uid)) {
                    synchronized(this) {
                        this.mQueryIMSwithIbmFailedCount = 0;
                        this.mQueryIMSwithIbmPending = false;
                    }

                    return -30;
                } else {
                    return 0;
                }
            }
        } else {
            return -1;
        }
    }


    public int queryUnReadMessage(final String fuid, String type, long cMsgId, long msgId, long sequence, int count, final IMQueryUnReadMessageListListener callback) {
        if(TextUtils.isEmpty(fuid)) {
            return -1;
        } else if(TextUtils.isEmpty(type)) {
            return -2;
        } else if(count <= 0) {
            return -3;
        } else if(this.getNetworkType() == 0) {
            return -4;
        } else if(callback == null) {
            return -5;
        } else if(!"all".contentEquals(type) && !"private".contentEquals(type) && !"group".contentEquals(type) && !"system".contentEquals(type) && !"notify".contentEquals(type)) {
            return -6;
        } else {
            final String url = this.getQueryIMUnReadMessageURL();
            Map<String, String> params = this.getHttpCommonParams();
            params.put("type", type);
            StringBuilder builder = new StringBuilder();
            builder.append(msgId);
            params.put("msgId", builder.toString());
            builder = new StringBuilder();
            builder.append(cMsgId);
            params.put("cMsgId", builder.toString());
            builder = new StringBuilder();
            builder.append(sequence);
            params.put("sequence", builder.toString());
            builder = new StringBuilder();
            builder.append(count);
            params.put("count", builder.toString());
            final IMBridger.IMReportMessageState report = new IMBridger.IMReportMessageState();
            builder = new StringBuilder();
            builder.append("IM_QUERY_");
            builder.append(type.toUpperCase());
            builder.append("_UNREAD_MESSAGE");
            report.begin(builder.toString(), url);

            return !IMHttpHelper.easyPOST(url, params, new IMHttpClient.CMHttpEventListener() {
                @Override
                public void onCMHttpEventFailed(IMHttpRequest req, IMHttpResponse rsp) {
                    if (req != null && rsp != null) {
                        URL url = req.getUrl();
                        if (url != null) {
                            defaultIMRequestStatListener.onIMRequest(url.toString(), false,
                                    rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode,
                                    IMBaseHelper.getRequestLog(req, rsp),
                                    req.mMonitorData.exception);
                        }
                    }

                    if(rsp != null){
                        report.end(rsp.mErrorCode, -100, rsp.mErrorCode, true);
                        callback.onIMQueryUnReadMessageListCallback(rsp.mErrorCode, rsp.mResponseCode, null);
                    }else{
                        report.end(-100, -100, -100, false);
                        callback.onIMQueryUnReadMessageListCallback(-101, 0, null);
                    }
                }

                @Override
                public void onCMHttpEventSuccessed(IMHttpRequest req, IMHttpResponse rsp) {
                    if (req != null && rsp != null) {
                        URL url = req.getUrl();
                        if (url != null) {
                            defaultIMRequestStatListener.onIMRequest(url.toString(), true,
                                    rsp.mResponseTimestamp - req.mRequestTimestamp, req.mRequestTimestamp, rsp.mResponseTimestamp, rsp.mErrorCode, rsp.mErrorMsg,
                                    null);
                        }
                    }

                    int errorCode = rsp != null ? rsp.mErrorCode : 0;
                    int responseCode = rsp != null ? rsp.mResponseCode : 0;
                    IMConfig config = LVIMSDK.sharedInstance().getConfig();
                    if(config != null && !config.invalid()) {
                        String mAppUserID = config.mAppUserID;
                        if(mAppUserID != null && fuid.contentEquals(mAppUserID)) {
                            if(rsp != null && 200 == responseCode) {
                                String content = rsp.getStringContent();
                                if(content != null && content.length() > 0) {
                                    report.end(rsp.mResponseCode, 0, rsp.mErrorCode, true);
                                    callback.onIMQueryUnReadMessageListCallback(0, responseCode, content);
                                    return;
                                }
                            }

                            report.end(responseCode, -200, errorCode, true);
                            callback.onIMQueryUnReadMessageListCallback(-102, responseCode, null);
                        } else {
                            report.end(rsp.mResponseCode, -202, rsp.mErrorCode, true);
                            callback.onIMQueryUnReadMessageListCallback(-202, responseCode, null);
                        }
                    } else {
                        report.end(rsp.mResponseCode, -201, rsp.mErrorCode, true);
                        callback.onIMQueryUnReadMessageListCallback(-201, responseCode, null);
                    }
                }
            })?-30:0;
        }
    }


    public void removeCacheMediaFile(boolean isRemote) {
        String path = this.getCachePath();
        StringBuilder builder = new StringBuilder();
        builder.append(path);
        builder.append("/");
        String dirName;
        if(isRemote) {
            dirName = "remote";
        } else {
            dirName = "local";
        }

        builder.append(dirName);
        path = builder.toString();
        removeDirectory(path, false);
    }


    public int reportUploadUserLog(int errorCode, int responseCode, String reportUrl, String downloadUrl, long uploadDelay, int logType) {
        if(reportUrl != null && !reportUrl.isEmpty()) {
            Map<String, String> params = this.getHttpCommonParams();
            String country = "";
            params.put("ecode", "" + errorCode);
            params.put("rcode", "" + responseCode);
            params.put("dlUrl", "" + downloadUrl);
            StringBuilder delayBuilder = new StringBuilder();
            delayBuilder.append("");
            delayBuilder.append(uploadDelay);
            params.put("ulDelay", delayBuilder.toString());
            IMConfig config = LVIMSDK.sharedInstance().getConfig();
            if(config != null) {
                String userCountry = config.mAppUserCountry;
                if(userCountry != null) {
                    country = userCountry;
                }
            }

            params.put("logType", "" + logType);
            params.put("countrycode", country);
            final String countryCode = country;
            final String rpUrl = reportUrl;
            final String dlUrl = downloadUrl;
            final long delay = uploadDelay;
            boolean posted = IMHttpHelper.easyPOST(reportUrl, params, new IMHttpClient.CMHttpEventListener() {
                @Override
                public void onCMHttpEventFailed(IMHttpRequest req, IMHttpResponse rsp) {
                    int ecode;
                    if(rsp != null) {
                        ecode = rsp.mErrorCode;
                    } else {
                        ecode = 0;
                    }

                    int rcode = 0;
                    if(rsp != null) {
                        rcode = rsp.mResponseCode;
                    }

                    String message;
                    if(rsp != null) {
                        message = rsp.mResponseMessage;
                    } else {
                        message = "";
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append("IM_USER_LOG_REPORT_FAILED ECODE(");
                    builder.append(ecode);
                    builder.append(") RCODE(");
                    builder.append(rcode);
                    builder.append(") ULDELAY(");
                    builder.append(delay);
                    builder.append(") RPURL(");
                    builder.append(rpUrl);
                    builder.append(") DLURL(");
                    builder.append(dlUrl);
                    builder.append(") COUNTRYCODE(");
                    builder.append(countryCode);
                    builder.append(") RMSG(");
                    builder.append(message);
                    builder.append(")");
                    IMCore.writeLogContent(true, builder.toString());
                }

                @Override
                public void onCMHttpEventSuccessed(IMHttpRequest req, IMHttpResponse rsp) {
                    int rcode = 0;
                    int ecode;
                    if(rsp != null) {
                        ecode = rsp.mErrorCode;
                    } else {
                        ecode = 0;
                    }

                    if(rsp != null) {
                        rcode = rsp.mResponseCode;
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append("IM_USER_LOG_REPORT_RESPONSE ECODE(");
                    builder.append(ecode);
                    builder.append(") RCODE(");
                    builder.append(rcode);
                    builder.append(") ULDELAY(");
                    builder.append(delay);
                    builder.append(") RPURL(");
                    builder.append(rpUrl);
                    builder.append(") COUNTRYCODE(");
                    builder.append(countryCode);
                    builder.append(") DLURL(");
                    builder.append(dlUrl);
                    builder.append(")");
                    IMCore.writeLogContent(true, builder.toString());
                }
            });
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("IM_USER_LOG_REPORTING(");
            logBuilder.append(posted);
            logBuilder.append(") ECODE(");
            logBuilder.append(errorCode);
            logBuilder.append(") RCODE(");
            logBuilder.append(responseCode);
            logBuilder.append(") ULDELAY(");
            logBuilder.append(uploadDelay);
            logBuilder.append(") RPURL(");
            logBuilder.append(reportUrl);
            logBuilder.append(") COUNTRYCODE(");
            logBuilder.append(country);
            logBuilder.append(") DLURL(");
            logBuilder.append(downloadUrl);
            logBuilder.append(")");
            IMCore.writeLogContent(true, logBuilder.toString());
            return 0;
        } else {
            return 0;
        }
    }


    public void resetQueryState() {
        long now = System.currentTimeMillis();
        synchronized(this) {
            this.mQueryIMConfigFailedCount = 0;
            this.mQueryIMConfigTime = now;
            this.mQueryIMConfigPending = false;
            this.mQueryIMMessageMonitorFailedCount = 0;
            this.mQueryIMMessageMonitorTime = now;
            this.mQueryIMMessageMonitorPending = false;
        }
    }


    public String setAppKey(boolean isDebug) {
        if(this.mMetaAppKEY != null) {
            if(isDebug) {
                this.mMetaAppKEY = this.mMetaAppDebugKEY;
            }

            return this.mMetaAppKEY;
        } else {
            Application app = this.getApplication();
            if(app == null) {
                return null;
            } else {
                PackageManager pkgManager = app.getPackageManager();
                String appKey = null;

                try {
                    ApplicationInfo appInfo = pkgManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = appInfo.metaData;
                    if(metaData != null) {
                        if(isDebug) {
                            appKey = metaData.getString("com.lmim.config.APPKEY_DEBUG");
                        } else {
                            appKey = metaData.getString("com.lmim.config.APPKEY_RELEASE");
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e){
                    e.printStackTrace();
                }

                if(TextUtils.isEmpty(appKey)) {
                    return null;
                } else {
                    synchronized(this) {
                        this.mMetaAppKEY = appKey;
                    }

                    return appKey;
                }
            }
        }
    }


    public void setApplication(Application app) {
        mApp = new WeakReference<>(app);
    }


    public void setIMAppIDKey(String id, String key, String debugKey) {
        if(this.mMetaAppID == null && id != null) {
            this.mMetaAppID = id;
        }

        if(this.mMetaAppKEY == null && key != null) {
            this.mMetaAppKEY = key;
        }

        if(this.mMetaAppDebugKEY == null && debugKey != null) {
            this.mMetaAppDebugKEY = debugKey;
        }

    }


    public void setIMRequestStatListener(IMRequestStatListener listener) {
        this.mIMRequestStatListener = listener;
    }


    public void uploadUserLog(String s, final String uploadUrl, final String downloadUrl, final String reportUrl, final Map<String, String> paths, final Map<String, String> files, final int logType) {
        boolean tooSoon = Math.abs(System.currentTimeMillis() - this.mUploadUserLogTime) < 60000L;
        if(tooSoon) {
            return;
        }

        synchronized(this) {
            if(this.mUploadingUserLogState) {
                return;
            }

            this.mUploadingUserLogState = true;
            this.mUploadUserLogTime = System.currentTimeMillis();
        }

        if(s == null || s.isEmpty()) {
            s = "s3";
        }

        int code;
        if(s.contentEquals("s3")) {
            String path = this.zipUserLog(paths, files, logType);
            code = this.uploadUserLogToS3(path, uploadUrl, downloadUrl, reportUrl, logType);
        } else {
            this.mUploadingUserLogState = false;
            code = 0;
        }

        if(code != 0) {
            this.mUploadingUserLogState = false;
        }
    }


    public void uploadUserLogByParams(Map<String, String> params, Map<String, String> paths, Map<String, String> files) {
        this.uploadUserLogByParams(params, paths, files, LvImLogs.CM_LogTypes_Nomarl);
    }


    public int uploadUserLogToS3(String zipPath, String uploadUrl, String downloadUrl, final String reportUrl, int logType) {
        if(zipPath != null && !zipPath.isEmpty()) {
            final long startTime = System.currentTimeMillis();
            final String logZipPath = zipPath;
            final int type = logType;
            final int reportLogType;
            if(logType == LvImLogs.CM_LogTypes_Connect) {
                reportLogType = 1;
            } else {
                reportLogType = 0;
            }

            int code = IMUploaderHelper.uploadUserLogToAS3(logZipPath, new IMUploadListener() {
                @Override
                public void onIMUploadFailed(IMUploaderContext context, final int ecode, String emsg, int rcode, String rmsg) {
                    IMBaseHelper.this.mUploadingUserLogState = false;
                    long delay = System.currentTimeMillis() - startTime;
                    StringBuilder builder = new StringBuilder();
                    builder.append("IM_USER_LOG_UPLOAD_TO_S3_FAILED ECODE(");
                    builder.append(ecode);
                    builder.append(") RCODE(");
                    builder.append(rcode);
                    builder.append(") ULDELAY(");
                    builder.append(delay);
                    builder.append(") EMSG(");
                    builder.append(emsg);
                    builder.append(") RMSG(");
                    builder.append(rmsg);
                    builder.append(") RPURL(");
                    builder.append(reportUrl);
                    builder.append(")");
                    IMCore.writeLogContent(true, builder.toString());
                }

                @Override
                public void onIMUploadProgress(IMUploaderContext context) {
                }

                @Override
                public void onIMUploadSuccessed(IMUploaderContext context) {
                    IMBaseHelper.this.mUploadingUserLogState = false;
                    String downloadLink = null;
                    boolean succeeded;
                    if(context != null && !context.invalid()) {
                        IMUploadTokenModel uploadModel = context.mUploadModel;
                        if(uploadModel != null) {
                            IMUploadTokenModel.IMUploadTokenDataModel data = uploadModel.data;
                            if(data != null) {
                                downloadLink = data.fdl;
                            }
                        }
                        succeeded = downloadLink != null && !downloadLink.isEmpty();
                    } else {
                        succeeded = false;
                    }

                    long delay = System.currentTimeMillis() - startTime;
                    StringBuilder builder = new StringBuilder();
                    builder.append("IM_USER_LOG_UPLOAD_TO_S3_RESPONSE(");
                    builder.append(succeeded);
                    builder.append(") ULDELAY(");
                    builder.append(delay);
                    builder.append(") RPURL(");
                    builder.append(reportUrl);
                    builder.append(") DLURL(");
                    builder.append(downloadLink);
                    builder.append(")");
                    IMCore.writeLogContent(true, builder.toString());
                    IMBaseHelper.this.reportUploadUserLog(succeeded ? 0 : -1, 200, reportUrl, downloadLink, delay, reportLogType);
                    if(type == LvImLogs.CM_LogTypes_Connect || type == LvImLogs.CM_LogTypes_SendAck){
                        String logPath = getLogPath(type);
                        try{
                            DeleteFolder(logPath);
                            DeleteFolder(logZipPath);
                            IMCore.resetLogger(type);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            }, type == LvImLogs.CM_LogTypes_Connect || type == LvImLogs.CM_LogTypes_SendAck);
            if(code != 0) {
                code -= 10000;
            } else {
                code = 0;
            }

            return code;
        } else {
            return -1;
        }
    }


    public String zipUserLog(Map<String, String> paths, Map<String, String> files, int logType) {
        String userId = LVIMSDK.sharedInstance().getUserID();
        if(userId != null && !userId.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(userId);
            builder.append(".zip");
            String zipPath = this.getFileBasePath(builder.toString());
            if(zipPath != null && !zipPath.isEmpty()) {
                IMZFile zipFile = new IMZFile();
                int openResult = zipFile.open(zipPath, true);
                if(openResult != 0) {
                    zipFile.remove();
                    return null;
                } else {
                    zipFile.addPath(this.getLogPath(logType), (String)null, "/IM/logs/", 0);
                    if(paths != null && paths.size() > 0) {
                        Iterator pathIterator = paths.entrySet().iterator();

                        while(pathIterator.hasNext()) {
                            Entry entry = (Entry)pathIterator.next();
                            zipFile.addPath((String)entry.getKey(), (String)null, (String)entry.getValue(), 0);
                        }
                    }

                    if(files != null && files.size() > 0) {
                        Iterator fileIterator = files.entrySet().iterator();

                        while(fileIterator.hasNext()) {
                            Entry entry = (Entry)fileIterator.next();
                            zipFile.addFile((String)entry.getKey(), (String)entry.getValue());
                        }
                    }

                    zipFile.close();
                    return zipPath;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getLogPath(int logType) {
        String path = this.getDiskBasePath();
        if(path != null && !path.isEmpty()) {
            if(logType == LvImLogs.CM_LogTypes_Nomarl){
                path = path + "/logs";
            }else{
                path += "/logs_" + logType;
            }

            File dir = new File(path);
            if(dir.exists() && !dir.isDirectory()) {
                dir.delete();
            }

            if(!dir.exists()) {
                dir.mkdirs();
            }

            return path;
        } else {
            return null;
        }
    }

    public void uploadUserLogByParams(final Map<String, String> params, final Map<String, String> paths, final Map<String, String> files, final int logType) {
        if(params != null && params.size() > 0) {
            if(this.mUploadingUserLogState) {
                return;
            }

            final String uploadType = params.get("ultype");
            final String uploadUrl = params.get("ulurl");
            final String downLog = params.get("dlurl");
            final String uploadLog = params.get("rpurl");
            Thread uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    IMBaseHelper.this.uploadUserLog(uploadType, uploadUrl, downLog, uploadLog, paths, files, logType);
                }
            });
            uploadThread.start();
        }

    }

    public static int removeDirectory(File file, boolean removeSelf) {
        if(file == null) {
            return -1;
        }

        if(!file.exists()) {
            return 0;
        }

        if(!file.isDirectory()) {
            return 0;
        }

        File[] files = file.listFiles();
        if(files != null && files.length > 0) {
            for(int i = 0; i < files.length; ++i) {
                if(files[i].isFile()) {
                    if(!files[i].delete() && files[i].exists()) {
                        return -20;
                    }
                } else if(files[i].isDirectory() && removeDirectory(files[i], true) != 0) {
                    return -30;
                }
            }

            if(removeSelf && !file.delete() && file.exists()) {
                return -40;
            }

            return 0;
        }

        if(removeSelf && !file.delete()) {
            return -10;
        }

        return 0;
    }

    public static String getSHA1(byte[] bytes) {
        byte[] digest = null;
        if(bytes != null && bytes.length > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(bytes);
                digest = md.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return byte2hex(digest);
        }

        return null;
    }

    public int getDeviceType() {
        return 2;
    }

    public static class IMSimCardInfo {
        private static Map _simCardMap = null;
        public String[] sim_mcc_mnc;
        public String[] sim_country;
        public String[] iso_mcc_mnc;
        public String[] iso_country;
        public String[] iso_roaming;

        public IMSimCardInfo() {
            this.sim_mcc_mnc = null;
            this.sim_country = null;
            this.iso_mcc_mnc = null;
            this.iso_country = null;
            this.iso_roaming = null;
        }

        public IMSimCardInfo(boolean refreshNow) {
            if(refreshNow) {
                refresh();
            }
        }

        private String[] getItem(String key) {
            if(TextUtils.isEmpty(key)) {
                return null;
            } else {
                String property = IMCore.getSystemProperty(key, (String)null);
                if(TextUtils.isEmpty(property)) {
                    return null;
                } else {
                    String[] items = property.split(",");
                    return items;
                }
            }
        }

        private String getSimCardNam(String mnc, String mcc) {
            if(mnc == null || mcc == null) {
                return "";
            }

            if(this._simCardMap == null) {
                try {
                    Context context = IMBaseHelper.getInstance().getApplication().getApplicationContext();

                    String json = StreamUtils.get(context, R.raw.sim_info_simple);
                    this._simCardMap = (Map) (new Gson()).fromJson(json, Map.class);
                } catch (Exception e) {
                    return "";
                }
            }

            Map simCardMap = this._simCardMap;
            if(simCardMap == null) {
                return "";
            } else {
                try {
                    Map mncMap = (Map)simCardMap.get(mcc);
                    if(mncMap != null) {
                        String name = (String)mncMap.get(mnc);
                        if(name != null && !name.isEmpty()) {
                            return name;
                        }
                    }

                    return "";
                } catch (Exception e) {
                    return "";
                }
            }
        }

        public String getSimNames() {
            if(!this.invalid()) {
                StringBuilder builder = new StringBuilder();

                for(int i = 0; i < this.sim_mcc_mnc.length; ++i) {
                    String mccMnc = this.sim_mcc_mnc[i];
                    String mnc = "";
                    String mcc = mnc;
                    if(!TextUtils.isEmpty(mccMnc)) {
                        if(mccMnc.length() >= 5) {
                            mcc = mccMnc.substring(0, 3);
                            mnc = mccMnc.substring(3, 5);
                        } else {
                            mnc = "";
                            mcc = mnc;
                        }
                    }

                    String name = this.getSimCardNam(mnc, mcc);
                    if(name != null && !name.isEmpty()) {
                        if(builder.length() > 0) {
                            builder.append(",");
                        }

                        builder.append(name);
                    }
                }

                return builder.toString();
            } else {
                return "";
            }
        }

        public boolean invalid() {
            String[] mccMncs = this.sim_mcc_mnc;
            return mccMncs != null && mccMncs.length > 0?false:true;
        }

        public void refresh() {
            this.iso_mcc_mnc = this.getItem("gsm.operator.numeric");
            this.iso_country = this.getItem("gsm.operator.iso-country");
            this.iso_roaming = this.getItem("gsm.operator.isroaming");
            this.sim_mcc_mnc = this.getItem("gsm.sim.operator.numeric");
            this.sim_country = this.getItem("gsm.sim.operator.iso-country");
        }
    }


    public static class StreamUtils {
        public StreamUtils() {
        }

        public static String get(Context context, int resId) {
            Resources resources = context.getResources();
            InputStream stream = resources.openRawResource(resId);
            String content = read(stream);
            return content;
        }

        public static String read(InputStream stream) {
            return read(stream, "utf-8");
        }

        public static String read(InputStream stream, String charsetName) {
            if (stream != null) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charsetName));
                    StringBuilder builder = new StringBuilder();

                    while(true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }

                        builder.append(line + "\n");
                    }

                    stream.close();
                    return builder.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            } else {
                return "";
            }
        }
    }
}
