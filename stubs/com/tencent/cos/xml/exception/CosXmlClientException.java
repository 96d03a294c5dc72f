/*
 * Stand-in for the Tencent Cloud COS XML SDK, which no registry here serves: the error and transfer-state
 * types that the app's own upload code uses.
 */
package com.tencent.cos.xml.exception;

/** A failure on the client side (bad argument, no network, cancelled...). */
public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CosXmlClientException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
