/*
 * Describes one HTTP request: method, URL, form parameters, upload files, timeouts and a debug
 * record. initialize() must run first, exactly once, on a fresh object. It checks the method index
 * and URL and copies the URL's query parameters into mParams. For GET it rebuilds the URL from
 * those parameters, and mMethod is set only after that. Later putParam calls add to mParams and,
 * for GET, rebuild mUrl again. transmit() then writes the body to a connection's stream: form data
 * plus multipart files for POST, or raw bytes of one file for PUT. mMonitorData is reset by
 * initialize and read by callers for logging.
 */
package com.im.imhttp;

import android.text.TextUtils;

import com.im.imcore.IMCore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

//拼接http请求
public class IMHttpRequest
{
    // http请求延时
    public static final int CMHTTP_CONNECT_TIMEOUT = 10000;
    // http响应延时
    public static final int CMHTTP_RECV_TIMEOUT = 15000;
    // http缓存延时
    public static final int CMHTTP_CACHE_TIMEOUT = 0;

    // http请求头
    public Map<String, String> mRequestHeaders;
    public long mRequestTimestamp;

    // http配置
    private URL                    mUrl;          // http请求地址
    /**
     * Defaults to "GET" so that putParam accepts parameters while initialize is still parsing the
     * URL; initialize then overwrites it with the chosen method.
     */
    private String                 mMethod            = "GET"; // http请求方法
    /**
     * For GET these parameters are encoded into mUrl. For POST, transmitPost writes them to the
     * body. getParams hides the object when it is empty.
     */
    private IMHttpParams           mParams            = new IMHttpParams(); // http请求参数
    /**
     * POST sends every entry as a multipart part. PUT requires exactly one entry and sends its raw
     * bytes.
     */
    private List<IMHttpUploadFile> mUploadFiles       = new ArrayList<IMHttpUploadFile>(); // 上传文件列表
    /**
     * Changed only through setConnectTimeout, which clamps it to 5000..60000. setRecvTimeout
     * clamps to 5000..300000, and setCacheTimeout maps values below 1000 to 0.
     */
    private int                    mConnectTimeout    = CMHTTP_CONNECT_TIMEOUT; // http请求延时
    private int                    mRecvTimeout       = CMHTTP_RECV_TIMEOUT; // http请求超时
    private int                    mCacheTimeout      = CMHTTP_CACHE_TIMEOUT; // http请求缓存延时
    /**
     * Final, so callers may keep a reference. refreshMonitorData clears and refills it in place,
     * and refreshMonitorParams updates only its params string.
     */
    public final CMHttpMonitorData mMonitorData       = new CMHttpMonitorData(); // http调试数据

    // http请求方式
    public static final int        CMHTTP_REQUEST_METHOD_NONE         = 0x00;
    public static final int        CMHTTP_REQUEST_METHOD_GET          = 0x01;
    public static final int        CMHTTP_REQUEST_METHOD_POST         = 0x02;
    public static final int        CMHTTP_REQUEST_METHOD_PUT          = 0x03;
    public static final int        CMHTTP_REQUEST_METHOD_DELETE       = 0x04;
    public static final int        CMHTTP_REQUEST_METHOD_HEAD         = 0x05;
    public static final int        CMHTTP_REQUEST_METHOD_OPTIONS      = 0x06;
    public static final int        CMHTTP_REQUEST_METHOD_MAX          = 0x07;
    /**
     * Indexed by the CMHTTP_REQUEST_METHOD_* constants. Index 0 (NONE) is null and MAX (7) is one
     * past the end, which is why initialize rejects method <= 0 and method >= 7.
     */
    public static final String[]   CMHTTP_REQUEST_METHODS             = {null, "GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS"};
    // http请求文件上传分割线
    public static final String     BOUNDARY                           = "CM_HTTP_CLIENT_BOUNDARY";
    // http调试数据
    public  static class CMHttpMonitorData
    {

        /**
         * Stage codes stored in step; refreshMonitorData sets STEP_INIT, and FINISHED is 100
         * rather than the next number in the sequence.
         */
        public static final int CMHTTP_MONITOR_DATA_STEP_NONE = 0;        // 初始化
        public static final int CMHTTP_MONITOR_DATA_STEP_INIT = 1;        // 开始执行
        public static final int CMHTTP_MONITOR_DATA_STEP_WAITING = 2;     // 等待网络
        public static final int CMHTTP_MONITOR_DATA_STEP_PARSING = 3;     // 正在解析网络
        public static final int CMHTTP_MONITOR_DATA_STEP_CONNECTING = 4;  // 正在连接
        public static final int CMHTTP_MONITOR_DATA_STEP_REQUESTING = 5;  // 正在发送
        public static final int CMHTTP_MONITOR_DATA_STEP_RESPONSING = 6;  // 等待响应
        public static final int CMHTTP_MONITOR_DATA_STEP_RECEIVING = 7;   // 正在接收数据
        public static final int CMHTTP_MONITOR_DATA_STEP_FINISHED = 100;      // 运行结束

        // 调试数据
        public String key; // 任务ID
        public int    step; // 阶段
        public String proto;// 协议类型(http, https)
        public String method; // 请求方法
        public String ip; // 远程IP
        public String host; // 远程主机
        public int    port; // 远程端口
        public String path; // 地址路径
        public String params; // 地址参数

        public long ecode; // 错误代码
        public String emsg; // 错误消息
        public long rcode; //状态码
        public String rmsg; // 状态码消息

        public long contentLength; // 返回数据长度
        public long receiveLength; // 接收数据长度
        public long dataCRC32; // 返回数据校验码

        public Throwable exception; // 异常消息

        // 调试时间
        public long initTime; // 初始化时间
        public long parseTime; // 请求解析时间
        public long parseDur; // 解析消耗时间
        public long connectTime; // 请求连接时间
        public long connectDur; // 连接消耗时间
        public long requestTime; // 请求发送时间
        public long requestDur; // 请求消耗时间
        public long responseTime; // 响应等待时间
        public long responseDur; // 响应消耗时间
        public long dataTime; // 数据接收时间
        public long dataDur; // 数据消耗时间
        public long doneTime; // 结束时间
        public long allDur; // 总计时间

        // 代理配置
        public IMHttpConnection.CMProxySettings mProxySetting = new IMHttpConnection.CMProxySettings();

        // 清空
        public void clear(){

            // 调试数据
            this.key = null; // 任务ID
            // clear leaves step and port untouched; refreshMonitorData assigns both right after
            // calling it.
            this.proto = null;// 协议类型(http, https)
            this.method = null; // 请求方法
            this.ip = null; // 远程IP
            this.host = null; // 远程主机
            this.path = null; // 地址路径
            this.params = null; // 地址参数

            this.ecode = 0; // 错误代码
            this.emsg = null; // 错误消息
            this.rcode = 0; //状态码
            this.rmsg = null; // 状态码消息

            this.contentLength = 0; // 返回数据长度
            this.receiveLength = 0; // 接收数据长度
            this.dataCRC32 = 0; // 返回数据校验码

            // 调试时间
            this.initTime = 0; // 初始化时间
            this.parseTime = 0; // 请求解析时间
            this.parseDur = 0; // 解析消耗时间
            this.connectTime = 0; // 请求连接时间
            this.connectDur = 0; // 连接消耗时间
            this.requestTime = 0; // 请求发送时间
            this.requestDur = 0; // 请求消耗时间
            this.responseTime = 0; // 响应等待时间
            this.responseDur = 0; // 响应消耗时间
            this.dataTime = 0; // 数据接收时间
            this.dataDur = 0; // 数据消耗时间
            this.doneTime = 0; // 结束时间
            this.allDur = 0; // 总计时间

            // A new settings object replaces the old one instead of resetting it, so any reference
            // still held to the previous settings no longer sees this record.
            this.mProxySetting = new IMHttpConnection.CMProxySettings(); // 代理配置
        }
        public String getFullUrlNoParams() {
            String address = proto + "://";
            address = address + host;
            if (port > 0 && 80 != port) {
                address = address + ":" + port;
            }
			if(!TextUtils.isEmpty(path)){
                address = address + path;
			}
			return address;
        }
        public void show() {
            String content =
                    "CMHTTP_MONITOR_DATA VPN_STATE(" + mProxySetting.mVPNState + ") HTTP_PROXY(" +
                    mProxySetting.mHttpHost + ":" + mProxySetting.mHttpPort + ")" +
                    " HTTPS_PROXY(" + mProxySetting.mHttpsHost + ":" + mProxySetting.mHttpsPort + ")" +
                    " PROTO(" + proto + ")" +
                    " METHOD(" + method + ")" +
                    " ECODE(" + ecode + ") RCODE(" + rcode + ") RMSG(" + rmsg + ")" +
                    " ALLDUR(" + allDur + ") PARSEDUR(" + parseDur + ") CONNDUR(" + connectDur + ")" +
                    " REQUESTDUR(" + requestDur + ") RESPONSEDUR(" + responseDur + ") DATADUR(" + dataDur + ")" +
                    " HOST(" + host + ") IP(" + ip + ") PORT(" + port + ") PATH(" + path + ") PARAMS(" + params + ")";
            // Sends one summary line, with proxy state, durations and address parts, to IMCore's
            // log writer.
            IMCore.writeLogContent(false, content);
        }

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            str.append("CMHttpMonitorData{")
                    .append("key='").append(key).append('\'')
                    .append(", step=").append(step)
                    .append(", proto='").append(proto).append('\'')
                    .append(", method='").append(method).append('\'')
                    .append(", ip='").append(ip).append('\'')
                    .append(", host='").append(host).append('\'')
                    .append(", port=").append(port)
                    .append(", path='").append(path).append('\'')
                    .append(", params='").append(params).append('\'')
                    .append(", ecode=").append(ecode)
                    .append(", emsg='").append(emsg).append('\'')
                    .append(", rcode=").append(rcode)
                    .append(", rmsg='").append(rmsg).append('\'')
                    .append(", contentLength=").append(contentLength)
                    .append(", receiveLength=").append(receiveLength)
                    .append(", dataCRC32=").append(dataCRC32)
                    .append(", initTime=").append(initTime)
                    .append(", parseTime=").append(parseTime)
                    .append(", parseDur=").append(parseDur)
                    .append(", connectTime=").append(connectTime)
                    .append(", connectDur=").append(connectDur)
                    .append(", requestTime=").append(requestTime)
                    .append(", requestDur=").append(requestDur)
                    .append(", responseTime=").append(responseTime)
                    .append(", responseDur=").append(responseDur)
                    .append(", dataTime=").append(dataTime)
                    .append(", dataDur=").append(dataDur)
                    .append(", doneTime=").append(doneTime)
                    .append(", allDur=").append(allDur)
                    .append(", mProxySetting=").append(mProxySetting)
                    .append('}');
            return str.toString();
        }
    }

    // 构造函数
    public IMHttpRequest(IMHttpConfig config)
    {
        // A null config falls back to IMHttpConfig.defaultConfig(), and isInvalid later checks
        // that mHttpConfig is non-null.
        if (config == null)
            mHttpConfig = IMHttpConfig.defaultConfig();
        else
            mHttpConfig = config;
    }

    // 刷新调试数据
    private void refreshMonitorData()
    {
        // 检测HTTP参数
        if (null == mUrl)
            return;

        // Reached only when a URL exists; the record is wiped first so values from an earlier use
        // do not survive.
        mMonitorData.clear();

        // 初始化调试数据
        mMonitorData.step = CMHttpMonitorData.CMHTTP_MONITOR_DATA_STEP_INIT;
        mMonitorData.initTime = System.currentTimeMillis();
        mMonitorData.method = mMethod;
        mMonitorData.proto = isHttps() ? "HTTPS" : "HTTP";
        mMonitorData.host = mUrl.getHost();
        // URL.getPort returns -1 when the address has no explicit port, and getFullUrlNoParams
        // treats any value <= 0 as "no port".
        mMonitorData.port = mUrl.getPort();
        mMonitorData.path = mUrl.getPath();

        if (mParams != null && !mParams.isEmpty())
            mMonitorData.params = mParams.buildFormContent();
        else
            mMonitorData.params = null;
    }

    // 发送数据POST请求
    private int transmitPost(OutputStream out, IMHttpUploadFile.CMHttpUploadFileListener listener)
    {
        // Returns 0 on success or when the method is not POST. Negative codes: -1 null stream, -2
        // not initialized, -101 form write failed, -110..-113 per-file failures, -200..-202
        // closing boundary failed.
        if (null == out)
            return -1;

        // 检查HTTP数据
        if (isInvalid())
            return -2;

        // 检查方式
        if (!isPostMode())
            return 0;

        // 检查上传文件列表
        boolean hasUploadFiles = mUploadFiles != null && !mUploadFiles.isEmpty();

        // 传输表单数据
        int rc = hasUploadFiles ? mParams.transmit(out, BOUNDARY) : mParams.transmit(out, null);
        // Any nonzero code from mParams.transmit is collapsed into -101, so the underlying code is
        // lost to the caller.
        if (0 != rc)
            return -101;

        // 传输文件数据
        if (hasUploadFiles) {
            // Per file, the order is refresh(BOUNDARY), beginTransmit, transmit until
            // isTransmitEnded, then endTransmit. Returns for a null, invalid, unrefreshable or
            // unstartable file happen before beginTransmit succeeded and skip endTransmit.
            for (int i = 0; i < mUploadFiles.size(); i++) {
                // 获取文件对象
                IMHttpUploadFile file = mUploadFiles.get(i);
                if (file == null || file.isInvalid())
                    return -110;

                // 更新文件数据
                if (!file.refresh(BOUNDARY))
                    return -111;

                // 开始传输
                if (!file.beginTransmit(listener))
                    return -112;

                // 传输数据至连接
                do {
                    // Each pass makes one transmit call; a nonzero result ends the file with
                    // endTransmit before failing with -113.
                    rc = file.transmit(out);
                    if (rc != 0) {
                        file.endTransmit();
                        return -113;
                    }
                } while (!file.isTransmitEnded());

                // 结束传输
                file.endTransmit();
            }

            // 输出结束字符串
            try {
                // The closing delimiter "--CM_HTTP_CLIENT_BOUNDARY--\r\n" is written only when
                // files were sent. IOException maps to -200, other exceptions to -201 and other
                // throwables to -202.
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
                return -200;
            } catch (Exception e) {
                e.printStackTrace();
                return -201;
            } catch (Throwable e) {
                e.printStackTrace();
                return -202;
            }
        }

        return 0;
    }

    // 发送数据PUT上传文件
    private int transmitPut(OutputStream out, IMHttpUploadFile.CMHttpUploadFileListener listener)
    {
        // Returns 0 when every byte up to getFileSize was written. Negative codes: -1 null stream,
        // -2 not initialized, -3 not PUT, -4 file count not exactly one, -5 null entry, -6 file
        // could not be opened, -100 short transfer.
        if (null == out)
            return -1;

        // 检查HTTP数据
        if (isInvalid())
            return -2;

        // 检查方式
        if (!isPutMode())
            return -3;

        // 只支持单个文件
        if (1 != mUploadFiles.size())
            return -4;

        // 获取文件对象
        IMHttpUploadFile file = mUploadFiles.get(0);
        if (file == null)
            return -5;

        // 打开上传文件
        FileInputStream fileStream = null;
        try {
            // Any failure to open leaves fileStream null; the stack trace is printed and the
            // method returns -6.
            fileStream = new FileInputStream(file.getLocalFileName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (fileStream == null)
            return -6;

        // 开始上传数据
        byte[] buffer = new byte[64 * 1024];
        int totalLen = 0;
        // Leaves on a read error, on end of stream, on a write error, or once totalLen reaches the
        // recorded size. The first three can stop early, which the later size check turns into
        // -100.
        while (true) {
            // 读取文件数据
            int readLen = 0;
            try {
                readLen = fileStream.read(buffer);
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
            // read returns -1 at end of stream, for example when the file is shorter than
            // getFileSize reported.
            if (readLen < 0)
                break;

            // 上传数据
            if (0 != readLen) {
                try {
                    out.write(buffer, 0, readLen);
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
                totalLen += readLen;
            }
            // 判断上传完毕
            if (totalLen >= file.getFileSize())
                break;
        }

        // 关闭文件
        try {
            // The file is closed on every path that opened it; close errors are only printed and
            // do not change the result.
            fileStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 判断上传是否完毕
        if (totalLen < file.getFileSize())
            return -100;

        return 0;
    }

    // 新增上传文件
    public boolean putFile(String localFileName, String fileFieldName)
    {
        // The file is appended only when initialize returns 0, and duplicates are not checked. The
        // two overloads below also pass a post file name and a content type to initialize.
        IMHttpUploadFile file = new IMHttpUploadFile();
        if (0 != file.initialize(localFileName, fileFieldName))
            return false;
        mUploadFiles.add(file);

        return true;
    }

    // 设置上传文件
    public boolean putFile(String localFileName, String fileFieldName, String postFileName)
    {
        // Same as the two-argument form, but the part's file name is supplied as postFileName.
        IMHttpUploadFile file = new IMHttpUploadFile();
        if (0 != file.initialize(localFileName, fileFieldName, postFileName))
            return false;
        mUploadFiles.add(file);

        return true;
    }

    // 设置上传文件
    public boolean putFile(String localFileName, String fileFieldName, String postFileName, String fileContentType)
    {
        // Same as above, with the part's content type also supplied.
        IMHttpUploadFile file = new IMHttpUploadFile();
        if (0 != file.initialize(localFileName, fileFieldName, postFileName, fileContentType))
            return false;
        mUploadFiles.add(file);

        return true;
    }

    // 设置字段参数
    public boolean putParam(String name, String value)
    {
        // 设置表单参数
        if (mMethod == null || mMethod.isEmpty())
            return false;
        // Fails when mParams.put rejects the pair. With no URL yet (the call comes from
        // initialize), the pair is only stored.
        if (!mParams.put(name, value))
            return false;

        if (null == mUrl)
            return true;

        // 重新构造Url地址
        if (CMHTTP_REQUEST_METHODS[CMHTTP_REQUEST_METHOD_GET].contentEquals(mMethod)) {
            {
                IMUrl url = new IMUrl(mUrl.toString());
                if (url.isInvalid())
                    return false;

                try {
                    // The GET URL is rebuilt from IMUrl.getUrl(true, false) plus "?" plus every
                    // stored parameter, not just the new one. For other methods mUrl is left
                    // unchanged and the parameter travels in the body. mMonitorData.params is not
                    // touched here; refreshMonitorParams updates it.
                    String newUrlString = url.getUrl(true, false) + "?";
                    newUrlString += mParams.buildFormContent();
                    mUrl = new URL(newUrlString);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (mUrl == null)
                    return false;
            }
        }

        return true;
    }

    // 设置字段参数
    public boolean putParams(Map<String, String> param)
    {
        // A null or empty map counts as success. Entries are added in the map's iteration order,
        // and the first rejected entry stops the loop, leaving earlier entries in place.
        if (null == param || param.isEmpty())
            return true;

        Iterator<Entry<String, String>> iter = param.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            if (!putParam(entry.getKey(), entry.getValue()))
                return false;
        }

        return true;
    }

    // 更新参数调试信息
    public void refreshMonitorParams()
    {
        // Call after putParam or putParams so the monitor's params string matches the stored
        // parameters.
        if (mParams != null && !mParams.isEmpty())
            mMonitorData.params = mParams.buildFormContent();
        else
            mMonitorData.params = null;
    }

    // HTTP请求参数
    public IMHttpConfig mHttpConfig;

    // 初始化数据
    public int initialize(int method, String urlString)
    {
        // Returns 0 on success. -1/-2 for a method outside 1..6, -3 for an empty URL, -4 when
        // already initialized, -10 for an unparsable URL, -11 when a query parameter is rejected.
        if (method <= CMHTTP_REQUEST_METHOD_NONE)
            return -1;
        if (method >= CMHTTP_REQUEST_METHOD_MAX)
            return -2;
        if (null == urlString || urlString.isEmpty())
            return -3;

        // A fresh object is invalid only because mUrl is null, so this check makes a second
        // initialize call fail with -4.
        if (!isInvalid())
            return -4;

        IMUrl cmurl = new IMUrl(urlString);
        if (cmurl.isInvalid())
            return -10;
        // Runs while mMethod is still the default "GET" and mUrl is null, so putParam only stores
        // the URL's query pairs.
        if (!putParams(cmurl.mParams))
            return -11;

        String queryString = mParams.buildFormContent();
        try {
            String newUrlString = urlString;
            String baseUrlString = cmurl.getUrl(true, false);
            // GET方式将参数拼接到地址中
            if (CMHTTP_REQUEST_METHOD_GET == method) {
                if (queryString != null && !queryString.isEmpty()) {
                    newUrlString = baseUrlString + "?";
                    newUrlString += queryString;
                } else {
                    // For GET the URL is always rebuilt from the base, with "?" only when there is
                    // a query to add.
                    newUrlString = baseUrlString;
                }
            }
            mUrl = new URL(newUrlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mUrl == null)
            return -10;
        // The method is stored only after the URL parsed, so a failed call leaves mMethod at its
        // previous value.
        mMethod = CMHTTP_REQUEST_METHODS[method];

        // Runs after mMethod and mUrl are final, so the monitor records the real method and
        // address.
        refreshMonitorData();

        return 0;
    }

    // HTTP调用方式
    public boolean isGetMode()
    {
        if (mMethod == null || mMethod.isEmpty())
            return false;

        // Compares against the table entry rather than a literal, keeping the spelling in one
        // place.
        return CMHTTP_REQUEST_METHODS[CMHTTP_REQUEST_METHOD_GET].contentEquals(mMethod);
    }

    // HTTP调是否为https
    public boolean isHttps()
    {
        // Only a scheme equal to "https", ignoring case, counts; any failure in toURI yields
        // false.
        if (null == mUrl)
            return false;

        try {
            URI uri = mUrl.toURI();
            if (null != uri) {
                if ("https".equalsIgnoreCase(uri.getScheme()))
                    return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    // 判断数据是否正常
    public boolean isInvalid()
    {
        // True until initialize succeeds. mMethod itself is never empty after construction, so in
        // practice mUrl or mHttpConfig decides.
        if (mMethod == null || mMethod.isEmpty())
            return true;

        if (null == mUrl)
            return true;

        if (null == mHttpConfig)
            return true;

        return false;
    }

    public boolean isPostMode()
    {
        if (mMethod == null || mMethod.isEmpty())
            return false;

        return CMHTTP_REQUEST_METHODS[CMHTTP_REQUEST_METHOD_POST].contentEquals(mMethod);
    }

    public boolean isPutMode()
    {
        if (mMethod == null || mMethod.isEmpty())
            return false;

        return CMHTTP_REQUEST_METHODS[CMHTTP_REQUEST_METHOD_PUT].contentEquals(mMethod);
    }

    // 设置缓存过期时间
    public void setCacheTimeout(int cacheTimeout)
    {
        // Values below 1000 become 0; for example 500 becomes 0 and 2000 stays 2000.
        if (cacheTimeout < 1000) {
            mCacheTimeout = CMHTTP_CACHE_TIMEOUT;
        } else {
            this.mCacheTimeout = cacheTimeout;
        }
    }

    // 设置连接超时时间
    public void setConnectTimeout(int connectTimeout)
    {
        // Clamps to 5000..60000; for example 3000 becomes 5000, 90000 becomes 60000 and 20000 is
        // kept.
        if (connectTimeout < 5000) {
            connectTimeout = 5000;
            this.mConnectTimeout = connectTimeout;
        } else if (connectTimeout > 60000) {
            connectTimeout = 60000;
            this.mConnectTimeout = connectTimeout;
        } else {
            this.mConnectTimeout = connectTimeout;
        }
    }

    // 设置接收超时时间
    public void setRecvTimeout(int recvTimeout)
    {
        // Clamps to 5000..300000; for example 1000 becomes 5000 and 400000 becomes 300000.
        if (recvTimeout < 5000) {
            recvTimeout = 5000;
            this.mRecvTimeout = recvTimeout;
        } else if (recvTimeout > 300000) {
            recvTimeout = 300000;
            this.mRecvTimeout = recvTimeout;
        } else {
            this.mRecvTimeout = recvTimeout;
        }
    }

    // 获取缓存过期时间
    public int getCacheTimeout()
    {
        return mCacheTimeout;
    }

    // 获取连接超时时间
    public int getConnectTimeout()
    {
        return mConnectTimeout;
    }

    // 获取HTTP请求方法
    public String getMethod()
    {
        return mMethod;
    }

    // 获取HTTP请求参数
    public IMHttpParams getParams()
    {
        // An empty parameter set is reported as null, so callers need only a null check to skip
        // writing a body.
        if (mParams != null && mParams.isEmpty())
            return null;

        return mParams;
    }

    // 获取接收超时时间
    public int getRecvTimeout()
    {
        return mRecvTimeout;
    }

    // 获取HTTP请求地址
    public URL getUrl()
    {
        return mUrl;
    }

    // 传递上传数据至连接
    public int transmit(OutputStream out, IMHttpUploadFile.CMHttpUploadFileListener listener)
    {
        // POST and PUT are dispatched to their writers; every other method returns -1000 without
        // touching the stream.
        if (isPostMode()) {
            return transmitPost(out, listener);
        } else if (isPutMode()) {
            return transmitPut(out, listener);
        } else {
            return -1000;
        }
    }
}
