/*
 * Checked exception that carries only a message, with no cause and no extra state.
 */
package com.torrovex.money.util;

public class IabHelper$IabAsyncInProgressException extends Exception {
    public IabHelper$IabAsyncInProgressException(String str) {
        super(str);
    }
}
