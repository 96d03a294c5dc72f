/*
 * Stand-in for the Tencent Cloud COS XML SDK, which no registry here serves: the error and transfer-state
 * types that the app's own upload code uses.
 */
package com.tencent.cos.xml.transfer;

/** The states of an upload or download task. */
public enum TransferState {
    WAITING, IN_PROGRESS, PAUSED, RESUMED_WAITING, COMPLETED, CANCELED, FAILED, UNKNOWN, CONSTRAINED
}
