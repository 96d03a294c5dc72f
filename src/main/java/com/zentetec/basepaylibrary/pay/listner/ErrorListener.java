/*
 * Callback that receives an error as two integer codes and a message.
 */
package com.zentetec.basepaylibrary.pay.listner;

public interface ErrorListener {
    void onError(int billerror, int code, String s);
}
