package vod;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cloud upload client VidInfo drives: it keeps the request in hand, the upload's resume record
 * (session, upload id, the files' modification times) and its timing. The upload protocol itself (the
 * apply/commit calls to the upload host) is named nowhere in the tree: applyUpload keeps what it is
 * given and sends nothing.
 */
public class UploadClient {
    public final Context context;
    public final String userId;
    public UploadConfig config;
    public boolean uploading;
    public UploadRequest request;
    public Object listener;
    public final boolean resumeEnabled;
    /** The saved resume records (path -> JSON); none is opened here. */
    public SharedPreferences preferences;
    public String session;
    public String uploadId;
    public long fileLastModTime;
    public long coverFileLastModTime;
    public long initReqTime;
    public long reqTime;
    public String host;

    public UploadClient(Context context, String userId, String signature, boolean resumeEnabled,
                        boolean enableHttps, int timeoutSeconds) {
        this.context = context == null ? null : context.getApplicationContext();
        this.userId = userId;
        this.resumeEnabled = resumeEnabled;
        this.config = new UploadConfig(signature, enableHttps, timeoutSeconds);
    }

    /** Clears the state of the previous attempt. */
    public void resetState() {
        session = null;
        uploadId = null;
        initReqTime = 0L;
        reqTime = 0L;
    }

    /** Keeps the request, its resume session and the upload host; nothing is sent (see the class note). */
    public void applyUpload(UploadRequest request, String session, String host) {
        this.request = request;
        this.session = session;
        this.host = host;
    }

    /** The upload event report; its endpoint is named nowhere, so nothing is sent. */
    public void reportEvent(int reqType, int errCode, int errSubCode, String errInfo, String reqDesc,
                            long reqTime, long costTime, long fileSize, String fileType, String fileName,
                            String fileId, String serverIp, long tcpCost, long recvRespCost) {
    }
}
