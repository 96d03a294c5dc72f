/*
 * Callback reporting only whether a fetch succeeded or failed, without result data.
 */
package com.app.apollo.ext;

public interface FetchCallBack {
    void onSuccess();
    void onFail();
}
