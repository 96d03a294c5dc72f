/*
 * Opens the social page behind the like-us row. It first checks whether any activity resolves the
 * app-scheme page URI, falls back to the web page URL if none does, and gives up silently when
 * neither resolves. The chosen intent is started through CommonsSDK.startActivitySafely using the
 * base context. SettingAct.onResume hides this row.
 */
package com.app.live.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.app.live.utils.CommonsSDK;

import java.util.List;

class SettingAct$9 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$9(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        ContentValues values = new ContentValues();
        Context ctx = this.activity.getBaseContext();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/100000000000000"));
        intent.setFlags(268435456);
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 65536);
        // A null or empty query result means no activity handles the URI, so the intent is
        // replaced by the web one and queried again with the same flag values.
        if (list == null || list.size() <= 0) {
            Uri uri = Uri.parse("https://www.facebook.com/ExamplePage/");
            intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(268435456);
            list = ctx.getPackageManager().queryIntentActivities(intent, 65536);
            // Returns without starting anything or telling the user when neither URI resolves.
            if (list == null || list.size() <= 0) {
                return;
            }
        }
        CommonsSDK.startActivitySafely(ctx, intent);
    }
}
