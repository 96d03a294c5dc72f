/*
 * Checks connectivity by judging whether an HTTP reply looks like a pong. PingCallback receives
 * the events of one request and writes the outcome into its PingChecker's shared connected flag.
 * Exceptions, errors, empty bodies and any other body set the flag false.
 */
package app.heartbeat;

import android.text.TextUtils;

import app.network.NetworkHttp2Config;

import com.app.common.http.HttpMsg;

import java.util.HashMap;

public class PingChecker implements ConnectionCheck {
    public String scheme;
    public String host;
    /**
     * Written only by PingCallback; it keeps the default false until a response or a failure
     * arrives.
     */
    public boolean connected;

    public PingChecker(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    public static class PingCallback extends HttpMsg.ListenerAdapter {
        public PingChecker checker;

        public PingCallback(PingChecker checker) {
            this.checker = checker;
        }

        @Override
        public void onException(Exception e) {
            checker.connected = false;
        }

        @Override
        public void onHeaderStart() {

        }

        @Override
        public void onHeaderEnd() {

        }

        @Override
        public void onTextResponse(int code, HashMap<String, String> headers, int totalSize, String text, int transferType) {
            if (TextUtils.isEmpty(text)) {
                checker.connected = false;
                return;
            }

            // A reply counts only when it contains "pong" and is under 15 characters: "pong" (4
            // characters) passes, but a long page that merely contains the word does not.
            if (text.contains("pong") && text.length() < 15) {
                checker.connected = true;
            } else {
                checker.connected = false;
            }
        }

        @Override
        public void onStreamEnd() {

        }

        @Override
        public void onError(Exception e) {
            checker.connected = false;
            // Besides marking the check as failed, a transport error calls
            // NetworkHttp2Config.refresh with a reason string.
            NetworkHttp2Config.refresh("NETWORK_KEY_POINT 心跳失败");
        }

        @Override
        public void onRetry() {

        }

        @Override
        public void onFinally() {

        }
    }
}
