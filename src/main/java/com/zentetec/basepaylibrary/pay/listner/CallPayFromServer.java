/*
 * Contract for the server-side payment steps: create an order, confirm gold, query unfinished
 * orders and consume orders. Each takes pay parameters and a callback, and returns an int.
 */
package com.zentetec.basepaylibrary.pay.listner;

import com.zentetec.basepaylibrary.pay.base.PayParameters;

public interface CallPayFromServer {
    int createOrderFromServer(boolean isCrash, PayParameters paramList, PayFromServerCallBack purchase);

    int confirmGoldFromServer(boolean isCrash, PayParameters paramList, PayFromServerCallBack purchase);

    int queryUnFinishOrderFromServer(boolean isCrash, PayParameters paramList, PayFromServerCallBack purchase);

    int consumeOrdersFromServer(boolean isCrash, PayParameters paramList, PayFromServerCallBack purchase);
}
