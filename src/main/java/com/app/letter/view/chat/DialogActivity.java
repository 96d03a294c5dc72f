package com.app.letter.view.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the chat's two-button notice dialogs over an activity and reports the buttons to a
 * SoulDialogActionListener.
 */
public final class DialogActivity {

    private DialogActivity() {
    }

    /**
     * A dialog with title and content, iconRes drawn beside the title when not 0, leftText and
     * rightText on its two buttons. The left button calls listener.onLeftBtnCallback(null), the
     * right one listener.onRightBtnCallback(null, type) (a plain dialog has no tag). Nothing is
     * shown when the activity is finishing.
     */
    public static AlertDialog showLeaveContent(Activity activity, String title, String content, int iconRes,
                                               String leftText, String rightText, final int type,
                                               final SoulDialogActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onLeftBtnCallback(null);
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onRightBtnCallback(null, type);
                        }
                    }
                });
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
