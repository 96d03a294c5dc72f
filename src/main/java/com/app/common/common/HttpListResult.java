/*
 * Serializable response envelope whose data is a list, plus status, message and the paging fields
 * has_more and last_id. toString prints all fields on one line under the label HttpResult.
 */
package com.app.common.common;

import java.io.Serializable;
import java.util.List;

public class HttpListResult<T> implements Serializable {
    public String status;
    public String msg;
    public int has_more;
    public String last_id;
    public List<T> data;

    @Override
    public String toString() {
        return "HttpResult{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", has_more='" + has_more +
                ", last_id='" + last_id +
                ", data=" + data +
                '}';
    }
}
