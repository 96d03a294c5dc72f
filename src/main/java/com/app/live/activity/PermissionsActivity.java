package com.app.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions a screen needs before it opens. PermissionUtil starts it with the
 * permission list ("extra_permission"), the intent to open afterwards ("extra_intent"), which of
 * the permissions are necessary ("extra_necessary") and, when the caller waits for a result, its
 * request code ("extra_requestcode"). The target opens unless a necessary permission is denied.
 */
public class PermissionsActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    public String[] permissions;
    public boolean[] necessary;
    public Intent targetIntent;
    public int requestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("extra_permission");
        necessary = intent.getBooleanArrayExtra("extra_necessary");
        targetIntent = intent.getParcelableExtra("extra_intent");
        requestCode = intent.getIntExtra("extra_requestcode", -1);
        if (permissions == null || permissions.length == 0) {
            openTarget();
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(code, perms, grantResults);
        if (code != REQUEST_PERMISSIONS) {
            return;
        }
        for (int i = 0; i < perms.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && isNecessary(perms[i])) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
        }
        openTarget();
    }

    private boolean isNecessary(String permission) {
        if (necessary == null || permissions == null) {
            return true;
        }
        for (int i = 0; i < permissions.length && i < necessary.length; i++) {
            if (permissions[i].equals(permission)) {
                return necessary[i];
            }
        }
        return true;
    }

    private void openTarget() {
        if (targetIntent != null) {
            if (requestCode != -1) {
                // The caller waits on this screen's result, so the target's result is passed on.
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            startActivity(targetIntent);
        }
        finish();
    }
}
