/*
 * Builds a bottom-anchored, full-width dialog for confirming a feed deletion. createDialog
 * inflates the delete layout and stores the feed's extra id in the static replyId. It then wires
 * the delete button to FeedApi's deleteFeed with the feed id and replyId, passing the response
 * straight to the caller's callback. The cancel button only dismisses the dialog.
 */
package com.app.dynamic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.user.dialog.ActDialog;
import app.callback.HttpCallback;
import lib.common.feed.api.FeedApi;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.live.uicommon.R;

public class DeleteDialog extends ActDialog {
    /**
     * Static, so every dialog shares it; each createDialog call overwrites it.
     */
    public static String replyId;

    public DeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    public static Dialog createDialog(Context context, final FeedBO feedBO, final HttpCallback callback) {
        // A null context yields a null dialog, so callers must check the return value.
        if (context == null) {
            return null;
        }
        final Dialog dialog = new DeleteDialog(context, R.style.TransparentBgDialog);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_delete_dynamic);

        final Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes a sheet spanning
        // the screen width at the bottom, only as tall as its layout.
        win.setGravity(Gravity.BOTTOM);
        final int w = LayoutParams.MATCH_PARENT;
        final int h = LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        lp.width = w;
        lp.height = h;
        win.setAttributes(lp);

        TextView mDeleteBtn = (TextView) dialog.findViewById(R.id.delete_btn);
        TextView mCancelBtn = (TextView) dialog.findViewById(R.id.cancel_tv);
        // Only replay feeds carry an extra id for the delete request
        replyId = feedBO.getFeedType() == FeedBO.FeedType.REPLAY ? feedBO.getResourceId() : "";
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replyId is read from the static field when the button is clicked, so it holds
                // whatever the latest createDialog call stored.
                FeedApi.Holder.INSTANCE.deleteFeed(feedBO.getFeedId(), DeleteDialog.replyId, new HttpCallback() {
                    @Override
                    public void onResult(int tag, Object obj) {
                        // Tag and result are passed on unchanged, and the dialog stays open here.
                        callback.onResult(tag, obj);
                    }
                });
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


}
