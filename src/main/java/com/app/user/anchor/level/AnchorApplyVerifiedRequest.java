/*
 * Submits the talent verification form as one hand-built multipart body: the session's user id and
 * token, the ApplyBO text fields, then the social picture as a JPEG part. The constructor does all
 * the work in a fixed order (boundary, multipart mode, body bytes, callback, build), so build()
 * runs with the payload already set. onRawResultContent maps the JSON reply to result code 1 or 2.
 */
package com.app.user.anchor.level;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.api.ResultCallback;
import app.livegift.Base64Util;
import com.app.common.resource.LMBitmapHelper;
import com.app.user.account.AccountManager2;
import com.app.user.account.AttribEditMessages;
import com.app.user.account.SessionManager;
import app.pay.CommonUtils2;
import app.global.UrlHelper;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AnchorApplyVerifiedRequest
 * @Description 主播身份认证
 */
public class AnchorApplyVerifiedRequest extends SessionManager.SessionHttpMsg {

    public ApplyBO applyBo;
    public String boundary;

    public AnchorApplyVerifiedRequest(@NonNull ApplyBO applyBo, ResultCallback callback) {
        super(true);
        this.applyBo = applyBo;

        // 以 abc 加当前时间戳作为生成 boundary 的原始串
        final String base64New = CommonUtils2.newBuilderWith("abc").append(System.currentTimeMillis()).toString();
        // 调用 Base64Util.encode 方法生成接口需要的 boundary
        final String base64Str = Base64Util.encode(base64New.getBytes());

        // The same string is passed to enableMultipartMode and written into every part separator,
        // so the two must match.
        boundary = CommonUtils2.newBuilderWith("----").append(base64Str).toString();
        // 启用多part模式，设置 boundary
        enableMultipartMode(boundary);

        // 获取本地保存的社交账号图片，并转换为字节数组
        Uri uri = Uri.parse(this.applyBo.access_social_pic("", 1));
        Bitmap bitmap = LMBitmapHelper.decodeFromUri(uri);
        byte[] imgFileBytes = AttribEditMessages.bitmapToJpegBytes(bitmap);
        // When the picture can't be turned into bytes, the image part is still sent with an empty
        // body, so the text fields are submitted regardless.
        if (imgFileBytes == null) {
            imgFileBytes = new byte[0];
        }

        List<byte[]> dataList = new ArrayList<>();
        // Each text value is URL-encoded before it goes into its part, so spaces and non-ASCII
        // characters reach the server percent-encoded; the one-argument URLEncoder.encode uses the
        // platform default charset.
        dataList.add(buildFormField(boundary, "userid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId())).getBytes());
        dataList.add(buildFormField(boundary, "token", URLEncoder.encode(SessionManager.instance.getToken())).getBytes());
        dataList.add(buildFormField(boundary, "tuid", URLEncoder.encode(this.applyBo.access_tuid("", 1))).getBytes());
        dataList.add(buildFormField(boundary, "full_name", URLEncoder.encode(this.applyBo.access_full_name("", 1))).getBytes());
        dataList.add(buildFormField(boundary, "email", URLEncoder.encode(this.applyBo.access_email("", 1))).getBytes());
        dataList.add(buildFormField(boundary, "phone", URLEncoder.encode(this.applyBo.access_phone("", 1))).getBytes());
        dataList.add(buildFormField(boundary, "address", URLEncoder.encode(this.applyBo.access_address("", 1))).getBytes());
        dataList.add(buildFormField(boundary, "remark", URLEncoder.encode(this.applyBo.access_remark("", 1))).getBytes());
        dataList.add(buildFormField(boundary, "t_video_url", URLEncoder.encode(this.applyBo.access_t_video_url("", 1))).getBytes());
        dataList.add(buildFormField(boundary, "apply_type", URLEncoder.encode(this.applyBo.access_apply_type("", 1))).getBytes());

        // The picture part is written by hand instead of through buildFormField because it needs a
        // filename and a Content-Type header and carries raw bytes, not a string.
        String picPre = "\n--" + boundary + "\n" +
                "Content-Disposition: form-data; name=\"social_pic\"; filename=\"social_pic.jpg\"\n" +
                "Content-Type: image/jpeg\n\n";

        byte[] pic1 = picPre.getBytes();
        ByteBuffer pic2 = ByteBuffer.allocate(pic1.length + imgFileBytes.length);
        pic2.put(pic1);
        pic2.put(imgFileBytes);

        dataList.add(pic2.array());

        String tail = "\n\n--" + boundary + "\n";
        dataList.add(tail.getBytes());

        // 计算 dataList 中所有byte数组的长度之和
        int length = 0;
        // Summing the lengths first lets one buffer of exact size be allocated, so array() below
        // returns exactly the body with no unused tail.
        for (int i = 0; i < dataList.size(); i++) {
            byte[] b = dataList.get(i);
            length += b.length;
        }

        // 将 dataList 中的所有byte数组组合到 allByte中
        ByteBuffer byteBuffer = ByteBuffer.allocate(length);
        for (int i = 0; i < dataList.size(); i++) {
            byteBuffer.put(dataList.get(i));
        }

        // 当前请求的请求参数设置为 allByte，即为发送至服务器的数据（图片和其他信息）
        setReqBinaryData(byteBuffer.array());

        setCallback(callback);
        build();
    }

    /**
     * Builds one text part: newline, separator line, Content-Disposition header, empty line, then
     * the content and a newline. With boundary "----X", name "email" and content "a%40b.c" the
     * result is a newline, "------X", a newline, the header naming email, two newlines, "a%40b.c"
     * and a final newline.
     */
    public static String buildFormField(String boundary, String name, String content) {
        String prefix = "\n--" + boundary + "\n" +
                "Content-Disposition: form-data; name=\"" + name + "\"\n\n";

        String suffix = "" + content + "\n";

        return prefix + suffix;
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.build(new StringBuilder(), "/anchor/applyTalentVerified");
    }

    @Override
    public int onRawResultContent(String resultStr) {

        // Code 1 depends only on a top-level status of 200, whether or not a data object came
        // back. The ApplyResult with the inner status is stored only when data exists. Any other
        // status, or malformed JSON, gives 2.
        try {
            ApplyResult result = new ApplyResult();
            JSONObject rootObj = new JSONObject(resultStr);
            int status = rootObj.optInt("status");
            if (status == 200) {
                JSONObject dataObj = rootObj.optJSONObject("data");
                if (dataObj != null) {
                    result.status = dataObj.optInt("status");
                    setResultObject(result);
                }
                return 1;
            } else {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    public static class ApplyResult {
        public int status;
    }
}
