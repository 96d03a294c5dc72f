/*
 * ActivityAct subclass that differs in one way: its web view background is transparent. The static
 * launch opens it with url and hide_title_bar extras, and onCreate only defers to the parent.
 */
package com.app.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TransparentActivityAct extends ActivityAct {
    public static final int TRANSPARENT_COLOR = 0;

    /** Opens url on the transparent page, as ActivityAct.launchWithTitleBar does on the plain one. */
    public static void launch(Context context, String url, boolean hideTitleBar) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TransparentActivityAct.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("hide_title_bar", hideTitleBar);
        context.startActivity(intent);
    }

    // Makes the web view background transparent
    @Override
    public void resetWebViewBackground() {
        if (this.webView == null) {
            return;
        }
        // Color 0 is ARGB with zero alpha, that is fully transparent; a null web view is skipped.
        this.webView.setBackgroundColor(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
