/*
 * Handler-less ResultReceiver that, on result code 1, reads the result_data list and discards it,
 * so results sent to it have no effect.
 */
package com.app.letter.data;

import android.os.Bundle;
import android.os.ResultReceiver;

class ResultBundleReceiver extends ResultReceiver {

    protected ResultBundleReceiver() {
        super(null);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (resultCode == 1) {
            resultData.getParcelableArrayList("result_data");
        }
    }
}
