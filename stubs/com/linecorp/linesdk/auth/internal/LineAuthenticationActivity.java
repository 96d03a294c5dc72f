/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the constructors it calls.
 */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.os.Bundle;

/** The sign-in screen: the stand-in signs no one in and finishes as cancelled at once. */
public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
