/*
 * On a dialog button click, requests the store listing for this app's package and then finishes
 * the activity given at construction.
 */
package app.dialog.bind;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;

import app.callback.MediaUtils;
import app.context.AppState;

import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;

public class ExitOnClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The store page is opened with the process-wide Application kept in AppState rather than
        // with the activity, which is finished right after.
        Application application = AppState.application;
        String packageName = MediaUtils.getAppPackageName();
        String systemVersion = AppHelper.systemVersion;
        // 打开应用商店页面后关闭当前页面
        CommonsSDK.openStoreListing(application, packageName);
        this.activity.finish();
        ContentValues contentValues = new ContentValues();
        contentValues.put("kid", Integer.valueOf(2));
    }
}
