package app.callback;

import app.api.ResultCallback;

/**
 * The result callback of an HTTP request ({@link ResultCallback}: code 1 for success, and the
 * parsed result), under the name its callers use.
 */
public interface HttpCallback extends ResultCallback {
}
