/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The sign-in button; the stand-in signs no one in. */
public class TwitterLoginButton extends Button {
    public TwitterLoginButton(Context context) {
        super(context);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
