/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginResult;

/** The sign-in screen: the stand-in signs no one in and finishes as cancelled at once. */
public class LineAuthenticationActivity extends Activity {
    /** How many times the sign-in screen has been opened in this process. */
    public static int d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d++;
        Intent result = new Intent();
        result.putExtra("authentication_result", new LineLoginResult(LineApiResponseCode.CANCEL,
                new LineApiError(-1, "No LINE sign-in in this build")));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
