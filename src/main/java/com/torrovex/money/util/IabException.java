/*
 * Wraps an IabResult in a checked exception whose message is the result's message. The
 * int-and-string constructors first build the IabResult, and every constructor ends in the
 * two-argument one.
 */
package com.torrovex.money.util;

import app.livegift.IabResult;

public class IabException extends Exception {
    public IabResult mResult;

    public IabException(int i, String str) {
        this(new IabResult(i, str));
    }

    public IabException(int i, String str, Exception exc) {
        this(new IabResult(i, str), exc);
    }

    public IabException(IabResult iabResult) {
        this(iabResult, null);
    }

    public IabException(IabResult iabResult, Exception exc) {
        // Reads iabResult.message before anything is stored, so passing a null result throws
        // NullPointerException here.
        super(iabResult.message, exc);
        this.mResult = iabResult;
    }

    public IabResult getResult() {
        return this.mResult;
    }
}
