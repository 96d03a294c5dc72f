/*
 * Holds the outcome of one HTTP request: status, error fields, lengths and the sink the body is
 * written into. getOutputStream creates that sink on first use, either a file at mResponseFilePath
 * or an in-memory buffer. The byte, text and JSON readers only work with the in-memory buffer, and
 * only after a positive mContentLength has been fully received. closeOutputStream closes and drops
 * the sink.
 */
package com.im.imhttp;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//http回复
public class IMHttpResponse
{
    public long    mResponseTimestamp;
    public int     mErrorCode;
    public String  mErrorMsg;
    public int     mResponseCode;
    public int     mContentLength;
    public int     mReceivedLength;
    /**
     * getResponseMessage returns this field as is; getStringContent decodes the body buffer
     * separately.
     */
    public String  mResponseMessage;      // 响应内容
    private OutputStream mResponseStream;       // 响应流
    public String  mResponseFilePath;

    // 关闭数据流
    public void closeOutputStream()
    {
        // After closing, the sink is dropped, so getBytesContent returns null. Read the body
        // before closing. A later getOutputStream call creates a new sink, and for a file it
        // starts writing the file from empty.
        if (null != mResponseStream) {
            try {
                mResponseStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mResponseStream = null;
        }
    }

    // 获取响应缓存数据
    public byte[] getBytesContent()
    {
        // Needs a positive length, full receipt and an in-memory sink. Example: mContentLength 0
        // (unknown length) returns null even if bytes arrived, and a file sink fails the class
        // check.
        if (mContentLength <= 0)
            return null;
        if (mReceivedLength < mContentLength)
            return null;
        if (null == mResponseStream)
            return null;
        if (!mResponseStream.getClass().isAssignableFrom(ByteArrayOutputStream.class))
            return null;

        return ((ByteArrayOutputStream) mResponseStream).toByteArray();
    }

    // 获取响应数据流
    public OutputStream getOutputStream()
    {
        if (null == mResponseStream) {
            // A non-empty path selects a file sink; if it cannot be opened, null is returned and
            // the next call tries again.
            if (null != mResponseFilePath && mResponseFilePath.length() > 0) {
                try {
                    mResponseStream = new FileOutputStream(mResponseFilePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (null == mResponseStream)
                    return null;
            } else {
                mResponseStream = new ByteArrayOutputStream();
            }
        }

        return mResponseStream;
    }

    // 获取json格式化对象
    public JSONArray getResponseJsonArray()
    {
        // Null on empty content or invalid JSON; parse errors are only printed.
        String content = getStringContent();
        if (content == null || content.isEmpty())
            return null;

        JSONArray array = null;
        try {
            array = new JSONArray(content);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return array;
    }

    // 获取json格式化对象
    public JSONObject getResponseJsonObject()
    {
        String content = getStringContent();
        if (content == null || content.isEmpty())
            return null;

        JSONObject object = null;
        try {
            object = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getResponseMessage()
    {
        return mResponseMessage;
    }

    // 获取文本响应内容
    public String getStringContent()
    {
        // The body is decoded as UTF-8; a null or empty buffer gives null rather than "".
        byte[] binaryData = getBytesContent();
        if (null == binaryData || binaryData.length <= 0)
            return null;

        String responseMessage = null;
        try {
            responseMessage = new String(binaryData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return responseMessage;
    }

    // 判断响应是否非法
    public boolean isResponseError()
    {
        // Only 200 and 206 count as non-errors; any other status, including 204, is an error.
        return (HttpURLConnection.HTTP_OK != mResponseCode && HttpURLConnection.HTTP_PARTIAL != mResponseCode);
    }

    // 判断响应是否成功
    public boolean isResponseSuccessed()
    {
        if (HttpURLConnection.HTTP_OK != mResponseCode && HttpURLConnection.HTTP_PARTIAL != mResponseCode)
            return false;

        // With a positive length, success also requires full receipt and an existing sink; with
        // length <= 0, the status alone decides.
        if (mContentLength > 0) {
            if (mReceivedLength < mContentLength)
                return false;
            if (null == mResponseStream)
                return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        return "CMHttpResponse{" + "mResponseTimestamp=" + mResponseTimestamp + ", mErrorCode=" + mErrorCode
                + ", mErrorMsg='" + mErrorMsg + '\'' + ", mResponseCode=" + mResponseCode + ", mContentLength="
                + mContentLength + ", mReceivedLength=" + mReceivedLength + ", mResponseMessage='" + mResponseMessage
                + '\'' + ", mResponseStream=" + mResponseStream + ", mResponseFilePath='" + mResponseFilePath + '\''
                + '}';
    }
}
