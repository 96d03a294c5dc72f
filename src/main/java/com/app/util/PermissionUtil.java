/*
 * Gates activity launches on Android runtime permissions and gives the user ways to recover when
 * permissions are refused. The launch helpers check each requested permission through
 * isPermissionDenied, which asks PermissionChecker against the application context held in
 * AppState. If nothing blocking is missing, the target intent starts directly. Otherwise the
 * intent is wrapped as an extra in an intent for PermissionsActivity, along with the permission
 * list and the necessity flags. getPermissionGroupLabels turns permission names into a
 * slash-joined list of group names; showPermissionDeniedDialog puts that list into its message,
 * and its buttons lead to the app's system settings page.
 */
package com.app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.dialog3.MemoryDialog;
import com.app.live.activity.PermissionsActivity;
import com.app.livesdk.R;
import app.resources.ResourceProvider;
import app.context.AppState;

import java.util.ArrayList;

public class PermissionUtil {
    /**
     * Marker type that only inherits the AndroidX permission-result callback, so implementers
     * receive onRequestPermissionsResult.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

    }
    /**
     * Ready-made permission sets for the permissions arguments below; the arrays are public and
     * not final, so reassigning or writing into one changes it for every caller.
     */
    public static String[] accountsPermissions = {Manifest.permission.GET_ACCOUNTS};
    public static String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] microphonePermissions = {Manifest.permission.RECORD_AUDIO};
    public static String[] cameraPermissions = {Manifest.permission.CAMERA};

    public static String[] cameraStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] cameraMicStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] cameraMicPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static String[] cameraMicPhonePermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
    public static String[] calendarPermissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static void startActivityWithPermissions(Context context, Intent intent, String[] permissions, boolean[] necessaryPermissions) {
        if (context == null) {
            return;
        }

        // Starting an activity from a non-Activity context (for example the application) requires
        // FLAG_ACTIVITY_NEW_TASK, so both the target intent and the PermissionsActivity intent get
        // it in that case.
        boolean isActivity = context instanceof Activity;

        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Runtime permissions exist only from API 23, so older devices launch the target without
        // any check.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Only permissions flagged as necessary block the launch; with necessaryPermissions
            // null every permission counts as necessary.
            if (!isNecessaryPermissionDenied(permissions, necessaryPermissions)) {
                context.startActivity(intent);
            } else {
                // PermissionsActivity receives the original intent under "extra_intent" so it can
                // launch it after handling the permissions.
                Intent requestPermissionIntent = new Intent(context, PermissionsActivity.class);
                requestPermissionIntent.putExtra("extra_permission", permissions);
                requestPermissionIntent.putExtra("extra_intent", intent);
                requestPermissionIntent.putExtra("extra_necessary", necessaryPermissions);

                if (!isActivity) {
                    requestPermissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(requestPermissionIntent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivityForResultWithPermissions(Activity activity, Intent intent, String[] permissions, boolean[] necessaryPermissions, int requestCode) {
        // A finishing or destroyed activity can no longer start activities for a result, so the
        // call is silently dropped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (intent == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Unlike startActivityWithPermissions, the decision here uses anyPermissionDenied, so
            // any missing permission routes through PermissionsActivity even when the flags mark
            // it optional; the flags are still passed along as an extra.
            if (!anyPermissionDenied(permissions)) {
                activity.startActivityForResult(intent, requestCode);
            }else {
                Intent requestPermissionIntent = new Intent(activity, PermissionsActivity.class);
                requestPermissionIntent.putExtra("extra_permission", permissions);
                requestPermissionIntent.putExtra("extra_intent", intent);
                requestPermissionIntent.putExtra("extra_requestcode", requestCode);
                requestPermissionIntent.putExtra("extra_necessary", necessaryPermissions);
                // The same requestCode is used for the wrapper activity, so the caller's
                // onActivityResult sees one code whichever path was taken.
                activity.startActivityForResult(requestPermissionIntent, requestCode);
            }
        }else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Builds a "/"-separated list of permission group names, with each name appearing once and
     * unknown permissions skipped; permissions must not be null.
     */
    public static String getPermissionGroupLabels(String[] permissions) {

        StringBuilder sb = new StringBuilder();
        ArrayList<String> addedLabels = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {

            // -1 marks a permission with no mapped group, which then adds nothing to the output.
            int label = -1;
            switch (permissions[i]) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    label = R.string.permgrouplab_storage;
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    label = R.string.permgrouplab_microphone;
                    break;
                case Manifest.permission.CAMERA:
                    label = R.string.permgrouplab_camera;
                    break;
                case Manifest.permission.GET_ACCOUNTS:
                    label = R.string.permgrouplab_contacts;
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    label = R.string.permgrouplab_location;
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    label = R.string.permgrouplab_phone;
                    break;
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    label = R.string.permgrouplab_calendar;
                    break;
            }

            if (label != -1) {

                String labelName = ResourceProvider.getInstance().getString(label);
                // Deduplication compares the resolved text, so the two storage permissions produce
                // the storage label only once.
                if (!addedLabels.contains(labelName)) {
                    sb.append(ResourceProvider.getInstance().getString(label));
                    addedLabels.add(labelName);
                    // The separator goes after every newly added label except when it comes from
                    // the last array index. For storagePermissions, READ adds "Storage/" and WRITE
                    // is a duplicate, so the result still ends with "/". Likewise, for
                    // cameraMicPhonePermissions, CAMERA gives "Camera/", RECORD_AUDIO gives
                    // "Microphone/", and the last one gives "Phone" with no slash.
                    if (i != permissions.length - 1) {
                        sb.append("/");
                    }
                }
            }
        }

        String labels = sb.toString();
        // Handles the trailing-separator case traced above, which arises when the last permission
        // is a duplicate or unmapped.
        if (labels.endsWith("/")) {
            labels = androidx.constraintlayout.core.widgets.analyzer.a_2.e(labels, 1, 0);
        }

        return labels;
    }

    /**
     * Returns false both when notifications are off and when the lookup throws.
     */
    public static boolean isNotificationEnabled() {
        boolean isOpenedNotification = false;
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(AppState.application);
            isOpenedNotification = notification.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOpenedNotification;
    }

    public static boolean isPermissionDenied(String permission) {
        // result means "granted"; it starts true, so if the permission check throws, the error is
        // reported and the method answers "not denied".
        boolean result = true;
        try {
            int sc = PermissionChecker.checkSelfPermission(AppState.application.getApplicationContext(), permission);
            result = (sc == PermissionChecker.PERMISSION_GRANTED);
        } catch (Throwable e) {
            e.printStackTrace();
            BugReportUtil.reportBug(2007, 0, "Exception : " + e.getMessage());
        }
        return !result;
    }

    /**
     * Stops at the first denied permission; an empty array yields false.
     */
    public static boolean anyPermissionDenied(String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Whether the app may read and write the calendar (both calendar permissions granted).
     */
    public static boolean hasCalendarPermission() {
        return !anyPermissionDenied(calendarPermissions);
    }

    /**
     * necessaryPermissions, when not null, is read by index alongside permissions, so it must be
     * at least as long. For example, permissions {CAMERA, RECORD_AUDIO} with flags {true, false}
     * and only the microphone denied returns false.
     */
    public static boolean isNecessaryPermissionDenied(String[] permissions, boolean[] necessaryPermissions) {
        for (int i=0; i<permissions.length; i++) {
            String perm = permissions[i];
            boolean necessary = true;
            if (necessaryPermissions != null) {
                necessary = necessaryPermissions[i];
            }
            if (isPermissionDenied(perm) && necessary) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows a modal explaining which permission groups are missing; finishActivity closes the
     * activity on Cancel, and requestCode is used when opening settings.
     */
    public static void showPermissionDeniedDialog(final Activity activity, String[] permissions, final boolean finishActivity, final int requestCode, final PermissionDeniedListener listener) {

        StringBuilder sb = new StringBuilder();
        sb.append(PermissionUtil.getPermissionGroupLabels(permissions));

        final Dialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_permission_denied);

        // Neither outside taps nor the back key dismiss the dialog, so one of the three buttons
        // must be pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        p.x = 0;
        p.y = 0;
        // Fixed 288 dp wide, centered, with height following the content.
        p.width = DensityUtil.dpToPx(288.0F);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        TextView permissionDesc = (TextView) dialog.findViewById(R.id.permission_desc);
        TextView permissionBtnSetting = (TextView) dialog.findViewById(R.id.permission_btn_setting);
        dialog.findViewById(R.id.permission_btn_layout);
        TextView permissionBtnCancel = (TextView) dialog.findViewById(R.id.permission_btn_cancel);
        TextView permissionBtnRetry = (TextView) dialog.findViewById(R.id.permission_btn_retry);

        // The slash-joined group names fill the placeholder of the denied-permission message.
        permissionDesc.setText(ResourceProvider.getInstance().formatString(R.string.permission_denied_desc, sb.toString()));

        permissionBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before leaving for the settings page; the listener is
                // told after the settings activity has been started.
                openAppSettingsForResult(activity, requestCode);
                if (listener != null) {
                    listener.onOpenSettings();
                }
            }
        });

        permissionBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        permissionBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry opens the same settings page as the settings button and differs only in
                // the listener callback it fires.
                openAppSettingsForResult(activity, requestCode);
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });

        // Showing a dialog for a finishing activity can fail, so it is skipped; any exception from
        // show is printed and swallowed.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens this app's system details page, from which the user can grant permissions; no result
     * is delivered.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + MediaUtils.getAppPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Same settings page, but launched for a result so the caller can recheck permissions in
     * onActivityResult.
     */
    public static void openAppSettingsForResult(Activity activity, int requstCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + MediaUtils.getAppPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, requstCode);
    }

    public interface PermissionDeniedListener {
        void onCancel();
        void onOpenSettings();
        void onRetry();
    }

    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();

            // The standard notification-settings action with the package and uid extras is tried
            // first. The "app_package" and "app_uid" extras are also added, keys that some system
            // settings screens read.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);

            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the notification settings screen cannot be started, the app's general details
            // page opens instead; an exception here is not caught.
            Intent intent = new Intent();

            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }

    }
}
