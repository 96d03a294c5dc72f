/*
 * ResultReceiver given to the capture service; a reply whose code equals OxenRecorder.RESULT_OK
 * (0) makes it call setupCapture with the stored val$requestCode and val$data.
 */
package com.live.oxen.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.config3.AppConfig;

class OxenRecord$1 extends ResultReceiver {
	public final OxenRecorder oxenRecord;
	public final int val$requestCode;
	public final Intent val$data;

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		AppConfig.logFormat("onReceiveResult : code %d, data %s", resultCode, resultData);
		if (resultCode == OxenRecorder.RESULT_OK) {
			this.oxenRecord.setupCapture(val$requestCode, val$data);
		}
	}

	public OxenRecord$1(OxenRecorder oxenRecord, Handler handler, int i, Intent intent) {
		// With a null handler, send() calls onReceiveResult directly instead of posting it, so
		// setupCapture runs on the thread that sends the result.
		super(null);
		this.oxenRecord = oxenRecord;
		val$requestCode = i;
		val$data = intent;
	}
}
