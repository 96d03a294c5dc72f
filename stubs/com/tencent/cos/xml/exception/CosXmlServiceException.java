/*
 * Stand-in for the Tencent Cloud COS XML SDK, which no registry here serves: the error and transfer-state
 * types that the app's own upload code uses.
 */
package com.tencent.cos.xml.exception;

/** An error answered by the storage service. */
public class CosXmlServiceException extends Exception {
    private String errorCode;
    private String requestId;
    private int statusCode;

    public CosXmlServiceException(String message) {
        super(message);
    }

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
}
