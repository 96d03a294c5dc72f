package com.app.sdk.loginsdkjar;

/**
 * A failed login-service call: the HTTP status or the service's own "ret" code it failed with
 * (0 when there is none). Unchecked, so it can leave the request callbacks.
 */
public class LiveLoginSdkException extends RuntimeException {
    public int exceptionRet;

    public LiveLoginSdkException() {
        super();
    }

    public int getExceptionRet() {
        return this.exceptionRet;
    }

    public void setExceptionRet(int ret) {
        this.exceptionRet = ret;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message != null ? message : "ret=" + this.exceptionRet;
    }
}
