/*
 * Two fixed ping endpoints plus a shared OkHttp pool that holds up to four idle connections for
 * four seconds each.
 */
package com.app.http.check;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

/**
 * ping 服务地址
 */
public final class PingUrls {
    public static final String[] pingUrls = new String[]{
            "https://apipro.service.example/ping",
            "https://euapi.service.example/ping"
    };

    public static final ConnectionPool connectionPool = new ConnectionPool(4, 4L, TimeUnit.SECONDS);
}
