/*
 * Handler-less ResultReceiver whose onReceiveResult throws for every result code, after first
 * reading result_data when the code is 1.
 */
package com.app.letter.data;

import android.os.Bundle;
import android.os.ResultReceiver;

class NullResultReceiver extends ResultReceiver {

    protected NullResultReceiver() {
        super(null);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 回调对象为空,两个分支都会抛出 NullPointerException
        if (resultCode == 1) {
            resultData.getParcelableArrayList("result_data");
            throw null;
        }
        throw null;
    }
}
