package vod;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.hostcheck.HostConfig;
import publish.PublishClientListener;

/**
 * The cloud upload client VidInfo drives: it keeps the request in hand, the upload's resume record
 * (session, upload id, the files' modification times) and its timing. applyUpload runs the upload
 * host's UGC upload (the host VidInfo hands it, over https when the client has it on): it applies
 * with the signature the token request gave (ApplyUploadUGC), posts the video and then its cover as
 * a multipart form with each file's storage signature to the storage the apply reply names, and
 * commits the upload (CommitUploadUGC); the commit's video and cover URLs go to the listener. Hosts
 * go through HostConfig's host replacement.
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

    /** Keeps the request, its resume session and the upload host and starts the upload (see the class note). */
    public void applyUpload(UploadRequest request, String session, String host) {
        this.request = request;
        this.session = session;
        this.host = host;
        JSONObject body = new JSONObject();
        try {
            body.put("signature", config.signature);
            body.put("videoName", request.getFileName());
            body.put("videoType", request.fileType);
            body.put("videoSize", request.getFileSize());
            if (!TextUtils.isEmpty(request.coverPath)) {
                body.put("coverName", new File(request.coverPath).getName());
                body.put("coverType", request.coverType);
                body.put("coverSize", new File(request.coverPath).length());
            }
            if (!TextUtils.isEmpty(session)) {
                body.put("vodSessionKey", session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(hostUrl(host) + "/v3/index.php?Action=ApplyUploadUGC", body, new Step() {
            @Override
            void onData(JSONObject data) {
                UploadClient.this.session = data.optString("vodSessionKey");
                uploadFile(data, "video", request.filePath);
            }
        });
    }

    /** Posts one file (video, then cover) to the storage the apply reply names, then commits. */
    void uploadFile(final JSONObject data, final String kind, String path) {
        JSONObject file = data.optJSONObject(kind);
        if (file == null || TextUtils.isEmpty(path)) {
            commit();
            return;
        }
        byte[] content;
        try {
            content = readFile(path);
        } catch (IOException e) {
            finish(1003, "read " + kind + " file failed: " + e.getMessage(), null);
            return;
        }
        String url = hostUrl(data.optString("storageRegion") + ".file.myqcloud.com") + "/files/v2/"
                + data.optString("storageAppId") + "/" + data.optString("storageBucket")
                + file.optString("storagePath");
        String boundary = "----UploadClient" + System.currentTimeMillis();
        HttpMsg msg = new HttpMsg(url);
        msg.enableMultipartMode(boundary);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", file.optString("storageSignature"));
        msg.addHeaders(headers);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        try {
            form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"op\"\r\n\r\nupload\r\n").getBytes());
            form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"filecontent\"; filename=\""
                    + new File(path).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes());
            form.write(content);
            form.write(("\r\n--" + boundary + "--\r\n").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        msg.setReqBinaryData(form.toByteArray());
        msg.setType(HttpMsg.ResponseType.TEXT);
        msg.setListener(new Step() {
            @Override
            void onData(JSONObject reply) {
                if ("video".equals(kind)) {
                    uploadFile(data, "cover", request.coverPath);
                } else {
                    commit();
                }
            }
        });
        HttpManager.getInstance().sendMessage(msg);
    }

    /** Commits the uploaded files; the reply's video and cover URLs end the upload. */
    void commit() {
        JSONObject body = new JSONObject();
        try {
            body.put("signature", config.signature);
            body.put("vodSessionKey", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(hostUrl(host) + "/v3/index.php?Action=CommitUploadUGC", body, new Step() {
            @Override
            void onData(JSONObject data) {
                JSONObject video = data.optJSONObject("video");
                JSONObject cover = data.optJSONObject("cover");
                finish(0, null, new String[]{video == null ? "" : video.optString("url"),
                        cover == null ? "" : cover.optString("url")});
            }
        });
    }

    /** Ends the upload: the listener hears the result, and the file is no longer uploading. */
    void finish(int code, String message, String[] result) {
        uploading = false;
        if (request != null && request.filePath != null) {
            UploadRegistry.getInstance().uploadingFiles.put(request.filePath, Boolean.FALSE);
        }
        if (!(listener instanceof PublishClientListener)) {
            return;
        }
        PublishClientListener clientListener = (PublishClientListener) listener;
        if (code == 0) {
            clientListener.onSuccess(result[0], result[1]);
        } else {
            clientListener.onFailure(code, message);
        }
    }

    void send(String url, JSONObject body, Step step) {
        HttpMsg msg = new HttpMsg(url);
        msg.setMethod(HttpMsg.Method.POST);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        msg.addHeaders(headers);
        msg.setReqTextData(body.toString());
        msg.setType(HttpMsg.ResponseType.TEXT);
        msg.setListener(step);
        HttpManager.getInstance().sendMessage(msg);
    }

    String hostUrl(String host) {
        return HostConfig.resolveHost((config.enableHttps ? "https://" : "http://") + host);
    }

    static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** One call of the upload: a reply of code 0 hands its data on; any other reply or error ends the upload. */
    abstract class Step extends HttpMsg.ListenerAdapter {
        abstract void onData(JSONObject data);

        @Override
        public void onTextResponse(int statusCode, HashMap<String, String> headers, int size, String response, int id) {
            try {
                JSONObject reply = new JSONObject(response);
                if (reply.optInt("code", -1) == 0) {
                    JSONObject data = reply.optJSONObject("data");
                    onData(data == null ? new JSONObject() : data);
                } else {
                    finish(reply.optInt("code", -1), reply.optString("message"), null);
                }
            } catch (JSONException e) {
                finish(1001, "bad reply: " + response, null);
            }
        }

        @Override
        public void onError(Exception e) {
            finish(1001, String.valueOf(e), null);
        }

        @Override
        public void onFailure(Exception e) {
            finish(1001, String.valueOf(e), null);
        }

        @Override
        public void onException(Exception exception) {
            finish(1001, String.valueOf(exception), null);
        }
    }

    /** The upload event report; its endpoint is named nowhere, so nothing is sent. */
    public void reportEvent(int reqType, int errCode, int errSubCode, String errInfo, String reqDesc,
                            long reqTime, long costTime, long fileSize, String fileType, String fileName,
                            String fileId, String serverIp, long tcpCost, long recvRespCost) {
    }
}
