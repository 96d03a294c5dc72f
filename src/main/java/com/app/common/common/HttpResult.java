/*
 * Serializable response envelope with status, message, the paging fields has_more and last_id, and
 * a single data payload of type T; toString prints them all on one line.
 */
package com.app.common.common;

import java.io.Serializable;

public class HttpResult<T> implements Serializable {
    public String status;
    public String msg;
    public int has_more;
    public String last_id;
    public T data;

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
