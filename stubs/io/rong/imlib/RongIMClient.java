/*
 * Stand-in for the RongCloud IM SDK, which no registry here serves: the client's entry point, with
 * the listener types, error codes and connection state that the app uses. The stand-in holds no
 * connection to the cloud: it always reports itself unconnected.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), UNCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4), SERVER_INVALID(5);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_MSG_SEND_FAIL(30011, "message send failed"),
        RC_MSG_BLOCKED_SENSITIVE_WORD(21501, "message blocked: sensitive word"),
        LM_IN_YOUR_BLACKLISTED(405, "the receiver is in your blacklist"),
        LM_IN_RECEIVER_BLACKLISTED(406, "you are in the receiver's blacklist");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) return c;
            }
            return UNKNOWN;
        }
    }
}
