package com.lanvitor.rtc.internal.network;

/**
 * A post that LVHttpUtils.doPost hands to its pool: sends data to url, up to retry attempts.
 */
public final class ResultTask implements Runnable {
    public final int retry;
    public final String url;
    public final String data;
    public final int kind;

    public ResultTask(int retry, String url, String data, int kind) {
        this.retry = retry;
        this.url = url;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LVHttpUtils.postWithRetry(retry, url, data);
    }
}
