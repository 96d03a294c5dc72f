/*
 * Listens for SMS Retriever broadcasts, finds a four-digit code in messages that mention one of
 * two app names, and posts it to the given Handler under the configured message code. When
 * lastRequestTime is set, it also reports the milliseconds between that stamp and the code's
 * arrival, then resets the stamp to 0 so each request is timed at most once.
 */
package com.app.live.login.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.browser.trusted.e_2;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import sms.SmsCallback;

import app.analytics.EventReporter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver implements SmsCallback {
    /**
     * Epoch milliseconds of the last code request; 0 means there is nothing to time.
     */
    public static long lastRequestTime;
    public Handler handler;
    public final int messageWhat;

    public SmsReceiver(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logDebug("context = [" + context + "], intent = [" + intent + "]");
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Object status1 = extras.get(SmsRetriever.EXTRA_STATUS);
                if (status1 instanceof Status) {
                    Status status = (Status) status1;
                    logDebug("status code = [" + status.getStatusCode() + "]");
                    switch (status.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS: {
                            String msgBody = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            String smsCode = null;
                            if (!TextUtils.isEmpty(msgBody)) {
                                // match the sms key
                                if (msgBody.toLowerCase().contains("liveme")
                                        || msgBody.toLowerCase().contains("frill live")) {
                                    // Takes the first run of four digits, even inside a longer
                                    // number: "code 123456" yields "1234". The name check above
                                    // lowercases the body, so it ignores case.
                                    Pattern p = Pattern.compile("(\\d{4})");
                                    Matcher m = p.matcher(msgBody);
                                    if (m.find()) {
                                        smsCode = m.group(0);
                                    }
                                }
                            }
                            // With no handler or no code nothing is posted and the timing report
                            // is skipped, leaving lastRequestTime unchanged.
                            if (handler != null && !TextUtils.isEmpty(smsCode)) {
                                Message message = handler.obtainMessage();
                                message.what = messageWhat;
                                message.obj = smsCode;
                                handler.sendMessage(message);
                                if (lastRequestTime > 0) {
                                    // For example, a request stamped 1000 ms before arrival
                                    // reports a sms_cost of 1000.
                                    long cost = System.currentTimeMillis() - lastRequestTime;
                                    EventReporter reporter = EventReporter.createDefault("lm_sms_cost");
                                    reporter.values.put("sms_cost", cost);
                                    reporter.report();
                                    lastRequestTime = 0;
                                }
                            }
                            logDebug("smsCode found = [" + !TextUtils.isEmpty(smsCode) + "]");
                        }
                        // The success case falls through to this break; every other status code,
                        // such as a timeout, does nothing.
                        default:
                            break;
                    }
                }
            }
        }
    }

    public final void logDebug(String msg) {
        e_2.b(" --> ", msg, "SmsReceiver");
    }
}
