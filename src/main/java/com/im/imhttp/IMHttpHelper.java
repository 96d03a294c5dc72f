/*
 * Static helpers around IMHttpClient. They hold the Application and a common-parameter provider
 * process-wide, compute MD5 hex strings for bytes, text and files, and offer easy* wrappers. Each
 * wrapper builds an IMHttpRequest, submits it through IMHttpClient.getInstance(), and returns
 * whether it was queued. The MD5 helpers return null instead of throwing on empty input or errors.
 * For the easy* methods, true means only that the request was accepted; its result arrives later
 * through the listener.
 */
package com.im.imhttp;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * HTTP管理器助手类(静态辅助类)
 */
public class IMHttpHelper {

    /* 公共参数获取监听器 */
    public interface CMHttpCommonParamListener {

        Map<String, String> getCMHttpCommonParams();//获取公共参数
    }

    /* 成员变量 */
    private static CMHttpCommonParamListener mCommonParamListener = null;               //公共参数获取监听器
    /**
     * Held softly, so the garbage collector may clear it under memory pressure; getApplication can
     * then return null even after setApplication.
     */
    private static SoftReference<Application> mApp = null;                              //Application上下文

    /**
     * 设置Application上下文
     */
    public static void setApplication(Application app) {
        mApp = new SoftReference<Application>(app);
    }

    /**
     * 获取Application上下文
     */
    public static Application getApplication() {
        if (mApp == null) {
            return null;
        }
        return mApp.get();
    }

    /**
     * 设置公共参数获取监听器
     */
    public static void setCommonParamListener(CMHttpCommonParamListener listener) {
        mCommonParamListener = listener;
    }

    /**
     * 获取公共参数
     */
    public static Map<String, String> getCommonParams() {
        // Null when no provider is registered; otherwise the provider is asked again on every
        // call, so its map is never cached here.
        if (mCommonParamListener == null) {
            return null;
        }
        return mCommonParamListener.getCMHttpCommonParams();
    }

    /**
     * 计算bytes的MD5
     */
    public static String getBytesMD5(byte[] bytes) {
        // An empty array yields null, not the digest of zero bytes.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        MessageDigest digest = null;
        byte[] digest_bytes = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest_bytes = digest.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // digest stays null if getInstance threw, and the exceptions above are swallowed, so
        // errors surface only as a null result.
        if (digest == null) {
            return null;
        }
        if (digest_bytes == null || digest_bytes.length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int ndigests = digest_bytes.length;
        for (int nindex = 0; nindex < ndigests; nindex++) {
            // Masking turns the signed byte into 0..255. For example, byte -1 becomes 255 and
            // prints as "ff"; without the mask, toHexString(-1) would give "ffffffff".
            String hex_string = Integer.toHexString(0xFF & digest_bytes[nindex]);
            // Pads values below 16: 0x0a prints as "a" and becomes "0a", so the 16 digest bytes
            // always give 32 characters.
            if (hex_string.length() == 1) {
                builder.append('0');
            }
            builder.append(hex_string);
        }
        return builder.toString();
    }

    /**
     * 计算字符串的MD5
     */
    public static String getStringMD5(String text) {
        // Null or empty text yields null, not the hash of an empty string.
        if (text == null || text.isEmpty()) {
            return null;
        }
        //字符串转bytes
        byte[] bytes = null;
        try {
            // Fixing UTF-8 makes the same text hash the same way whatever the platform's default
            // charset is.
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        return getBytesMD5(bytes);
    }

    /**
     * 计算文件的MD5
     */
    public static String getFileMD5(String filepath) {
        // Returns null for an empty path, a missing or non-regular file, a zero-length file, or a
        // file that cannot be opened.
        String md5 = null;
        if (filepath == null || filepath.isEmpty()) {
            return md5;
        }
        File file = new File(filepath);
        if (!file.exists() || !file.isFile()) {
            return md5;
        }
        if (file.length() <= 0) {
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (digest == null) {
            return null;
        }
        FileInputStream inputstream = null;
        try {
            inputstream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (inputstream == null) {
            return null;
        }
        //根据文件的长度进行分片读取
        int fblock_length = 32768;
        if (file.length() > 256 * 1024) {
            fblock_length = 256 * 1024;
        } else if (file.length() > 65535) {
            fblock_length = 64*1024;
        }
        //开始计算MD5
        byte[] fblock_bytes = new byte[fblock_length];
        int nreads = 0;
        // nreads holds only the last read's count, not a running total. A small file read in one
        // call ends the loop when nreads equals its length; for larger files, the loop ends when
        // read returns -1 at end of stream.
        while (nreads < file.length()) {
            //读取文件内容
            try {
                nreads = inputstream.read(fblock_bytes, 0, fblock_length);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            } catch (Throwable ex) {
                ex.printStackTrace();
                break;
            }
            if (nreads < 0) {
                break;
            }
            // A zero-byte read adds nothing and is simply retried.
            if (nreads == 0) {
                continue;
            }
            digest.update(fblock_bytes, 0, nreads);
        }
        //关闭文件句柄
        try {
            inputstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        //转成十六进制
        try {
            // Signum 1 treats the digest as a non-negative number. toString(16) drops leading
            // zeros, so the loop pads back to 32 characters; a digest starting 0x00 gives 30
            // characters, which become 32 after two zeros are added.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            md5 = bigInt.toString(16);
            while(md5.length() < 32) {
                md5 = "0" + md5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return md5;
    }

    /**
     * Same as the full overload with a null config.
     */
    public static boolean easyDownload(String url, Map<String, String> params, String responseFilePath, IMHttpClient.CMHttpEventListener listener) {
        return easyDownload((IMHttpConfig) null, url, params, responseFilePath, listener);
    }

    /**
     * 简单可以用的下载接口
     * @param config Http配置文件
     * @param url URL地址
     * @param params GET参数合集
     * @param responseFilePath 下载保存路径
     */
    public static boolean easyDownload(IMHttpConfig config, String url, Map<String, String> params, String responseFilePath, IMHttpClient.CMHttpEventListener listener) {
        boolean bret = false;
        if (url == null || url.isEmpty() || responseFilePath == null || responseFilePath.isEmpty()) {
            return false;
        }
        if (url.isEmpty()) {
            return false;
        }
        IMHttpRequest req = new IMHttpRequest(config);
        // Method code 1, marked GET by the inline comment; a nonzero result aborts before anything
        // is queued.
        int ret = req.initialize(1, url);   //1: GET
        if (ret != 0) {
            return false;
        }
        if (params != null && !params.isEmpty() && !req.putParams(params)) {
            return false;
        }
        // A receive timeout of 180000 is set only here among the easy* methods.
        req.setRecvTimeout(180000);
        IMHttpResponse rsp = new IMHttpResponse();
        // The target file path travels on the response object that the connection fills.
        rsp.mResponseFilePath = responseFilePath;
        // Submitted through get(), so it runs on the logic pool and performGETTask rather than
        // through download().
        ret = IMHttpClient.getInstance().get(req, rsp, listener);
        bret = (ret == 0);
        return bret;
    }

    public static boolean easyGET(String url, Map<String, String> params, IMHttpClient.CMHttpEventListener listener) {
        return easyGET(null, url, params, listener);
    }

    /**
     * 简单可用的GET接口
     * @param config Http配置文件
     * @param url URL地址
     * @param params GET参数合集
     * @param listener HTTP回调接口
     */
    public static boolean easyGET(IMHttpConfig config, String url, Map<String, String> params, IMHttpClient.CMHttpEventListener listener) {
        boolean bret = false;
        if (url == null || url.isEmpty()) {
            return false;
        }
        IMHttpRequest req = new IMHttpRequest(config);
        int ret = req.initialize(1, url);   //1: GET
        if (ret != 0) {
            return false;
        }
        if (params != null && !params.isEmpty() && !req.putParams(params)) {
            return false;
        }
        // A null response is passed; performGETTask creates one before the connection uses it.
        ret = IMHttpClient.getInstance().get(req, null, listener);
        bret = (ret == 0);
        return bret;
    }

    public static boolean easyPOST(String url, Map<String, String> params, IMHttpClient.CMHttpEventListener listener) {
        return easyPOST(null, url, null, params, listener);
    }

    public static boolean easyPOST(String url, Map<String, String> headers, Map<String, String> params, IMHttpClient.CMHttpEventListener listener) {
        return easyPOST(null, url, headers, params, listener);
    }

    /**
     * 简单可用的POST接口
     * @param config Http配置文件
     * @param url URL地址
     * @param headers 自定义请求头
     * @param params POST参数合集
     * @param listener HTTP回调接口
     * @return true表示请求成功, false表示请求错误
     */
    public static boolean easyPOST(IMHttpConfig config, String url, Map<String, String> headers, Map<String, String> params, IMHttpClient.CMHttpEventListener listener) {
        boolean bret = false;
        if (url == null || url.isEmpty()) {
            return false;
        }
        IMHttpRequest req = new IMHttpRequest(config);
        // Method code 2, marked POST by the inline comment.
        int ret = req.initialize(2, url);   //2: POST
        if (ret != 0) {
            return false;
        }
        if (params != null && !params.isEmpty() && !req.putParams(params)) {
            return false;
        }
        if (headers != null && !headers.isEmpty()) {
            // The caller's map is assigned directly and replaces whatever headers the request
            // held.
            req.mRequestHeaders = headers;
        }
        ret = IMHttpClient.getInstance().post(req, null, listener);
        bret = (ret == 0);
        return bret;
    }

    public static boolean easyUpload(String url, Map<String, String> params, String filePath, String fileType, IMHttpClient.CMHttpEventListener listener, IMHttpUploadFile.CMHttpUploadFileListener uploadListener) {
        // Uses the default form field name "file" and file name "filename", with no config and no
        // extra headers.
        return easyUpload(null, url, params, (String)"file", (String)"filename",  filePath, fileType, listener, uploadListener);
    }

    /**
     * 简单可用的Upload接口
     * @param config Http配置文件
     * @param url URL地址
     * @param params POST参数合集
     * @param listener HTTP回调接口
     * @return true表示请求成功, false表示请求错误
     */
    public static boolean easyUpload(IMHttpConfig config, String url, Map<String, String> params, String fieldName, String fileName, String filePath, String fileType, IMHttpClient.CMHttpEventListener listener, IMHttpUploadFile.CMHttpUploadFileListener uploadListener) {
        return easyUpload(config, url, null, params, fieldName, fileName, filePath, fileType, listener, uploadListener);
    }

    /**
     * 简单可用的Upload接口
     * @param config Http配置文件
     * @param url URL地址
     * @param headers 自定义请求头
     * @param params POST参数合集
     * @param listener HTTP回调接口
     * @return true表示请求成功, false表示请求错误
     */
    public static boolean easyUpload(IMHttpConfig config, String url, Map<String, String> headers, Map<String, String> params, String fieldName, String fileName, String filePath, String fileType, IMHttpClient.CMHttpEventListener listener, IMHttpUploadFile.CMHttpUploadFileListener uploadListener) {
        // All five strings must be non-empty; otherwise false is returned before a request is
        // built.
        boolean bret = false;
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (fieldName == null || fieldName.isEmpty()) {
            return false;
        }
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        if (fileType == null || fileType.isEmpty()) {
            return false;
        }
        IMHttpRequest req = new IMHttpRequest(config);
        int ret = req.initialize(2, url);   //2: POST
        if (ret != 0) {
            return false;
        }
        if (params != null && !params.isEmpty() && !req.putParams(params)) {
            return false;
        }
        // If the file cannot be attached, false is returned and nothing is queued.
        if (!req.putFile(fieldName, fileName, filePath, fileType)) {
            return false;
        }
        if (headers != null && !headers.isEmpty()) {
            req.mRequestHeaders = headers;
        }
        // Queued on the upload pool, with the upload listener passed through to performPOST.
        ret = IMHttpClient.getInstance().upload(req, null, listener, uploadListener);
        bret = (ret == 0);
        return bret;
    }
}
