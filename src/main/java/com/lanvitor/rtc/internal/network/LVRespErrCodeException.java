/*
 * Exception for a failed response that keeps a numeric error code beside its message.
 */
package com.lanvitor.rtc.internal.network;

/**
 * A network error carrying an error code.
 * */
public class LVRespErrCodeException extends LVHttpException {
    private static final long serialVersionUID = 5534878268376282140L;
    private int mErrCode;

    public LVRespErrCodeException(int errCode,String detailMessage) {
        super(detailMessage);
        this.mErrCode = errCode;
    }

    public int getErrCode(){
        return mErrCode;
    }
    /**
     * With message "timeout" and code 408 this gives "timeout   mErrCode = 408"; with no message
     * it gives "mErrCode = 408".
     */
    @Override public String getMessage() {
        if(super.getMessage() != null)
            return super.getMessage() + "   mErrCode = " + mErrCode;
        else
            return "mErrCode = " + getErrCode();
    }
}
