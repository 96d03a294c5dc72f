/*
 * Callback signalling that an inventory query finished, with a code and a message.
 */
package com.zentetec.basepaylibrary.pay.listner;

public interface QueryInventoryFinished {
    void onQueryInventoryFinished(int billerror,String error);
}
