/*
 * Shows a camera-permission alert over the ShortVidFra's activity and keeps it in
 * fragment.permissionHelper while it is open. The OK button and the Back key take the same path:
 * dismiss the dialog, clear the field, then send message 3 to the fragment's handler if one
 * exists. The dismiss listener also clears the field, so the fragment never holds a dialog that
 * has already closed.
 */
package app.live.listener;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;

public class CameraPermissionRunnable implements Runnable {
    public final ShortVidFra fragment;

    public CameraPermissionRunnable(ShortVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Returns early when the activity is gone or closing, so no dialog is attached to a window
        // that is being torn down.
        if (fragment.act == null || fragment.act.isFinishing()) {
            return;
        }

        CustomAlertDialog.Builder dialogBuilder = new CustomAlertDialog.Builder(fragment.act);
        dialogBuilder.setMessage(R.string.camera_permission);
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field may already be null because the dismiss listener clears it, so it is
                // checked before dismissing.
                if (fragment.permissionHelper != null) {
                    fragment.permissionHelper.dismiss();
                    fragment.permissionHelper = null;
                }
                Handler handler = fragment.getHandler();
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        });

        dialogBuilder.createAndShow(false);
        // The field holds the instance made by create(); the dismiss and key listeners below are
        // attached to this instance after it is shown.
        fragment.permissionHelper = dialogBuilder.create();
        fragment.permissionHelper.show();

        fragment.permissionHelper.dismissListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                fragment.permissionHelper = null;
            }
        };

        fragment.permissionHelper.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Acts only on the first Back event (repeat count 0), so holding the key does not
                // send message 3 again and again.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (fragment.permissionHelper != null) {
                        fragment.permissionHelper.dismiss();
                        fragment.permissionHelper = null;
                    }
                    Handler handler = fragment.getHandler();
                    if (handler != null) {
                        handler.sendEmptyMessage(3);
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's default Back
                // handling still runs.
                return false;
            }
        });
    }
}
