package com.ralviria.recordlib.service.util;

/**
 * Told when the recorder client meets an error; errorType says which part failed and errorCode
 * what went wrong (12: the camera could not be opened, for example without permission).
 */
public interface OnClientErrorListener {

    void onClientError(int errorType, int errorCode);
}
