package com.im.imhttp;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of an IM HTTP request: kept in order, written as a url-encoded form, or as
 * multipart form-data parts when a boundary is given.
 */
public class IMHttpParams {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public static String encode(String value) {
        if (null == value)
            return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    // A name must be non-empty; a null value is kept as an empty one.
    public boolean put(String name, String value) {
        if (null == name || name.isEmpty())
            return false;
        mParams.put(name, null == value ? "" : value);
        return true;
    }

    public boolean isEmpty() {
        return mParams.isEmpty();
    }

    // name1=value1&name2=value2, url-encoded
    public String buildFormContent() {
        StringBuilder content = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = mParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (content.length() > 0)
                content.append('&');
            content.append(encode(entry.getKey()));
            content.append('=');
            content.append(encode(entry.getValue()));
        }
        return content.toString();
    }

    /**
     * Writes the params to out: as multipart parts when boundary is set, else as the url-encoded
     * form. Returns 0 on success, -1 on a write error.
     */
    public int transmit(OutputStream out, String boundary) {
        if (mParams.isEmpty())
            return 0;
        String content;
        if (null == boundary || boundary.isEmpty()) {
            content = buildFormContent();
        } else {
            StringBuilder parts = new StringBuilder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                parts.append("--").append(boundary).append("\r\n");
                parts.append("Content-Disposition:form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
                parts.append(entry.getValue()).append("\r\n");
            }
            content = parts.toString();
        }
        try {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
}
