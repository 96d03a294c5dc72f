/*
 * Abstract confirm dialog for removing a blacklist row. onCreate inflates a 288x180dp layout with
 * a rounded white background, wires the cancel and delete buttons, then hands the three text views
 * to the subclass's bindViews to fill. Delete reads the row tag from the listener's view and,
 * through the adapter's callback fragment, calls removeFromBlacklist or updateUserState depending
 * on that fragment's list type. Both buttons dismiss.
 */
package com.app.letter.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.letter.view.adapter.BlacklistAdapter;
import com.app.letter.view.adapter.BlacklistDialogListener;
import com.app.letter.view.fragment.BlacklistFragment;
import com.app.livesdk.R;
import com.app.view.RoundedBorderShape;

import java.util.Objects;

import com.app.user.account.AccountManager2;
import app.letter.chat.StatsReporter;
import app.letter.listener3.BlacklistBlockCallback;
import app.letter.listener3.BlacklistUnblockCallback;
import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.util4.ConfigHelper;

public abstract class ConfirmDialog extends MemoryDialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView deleteButton;
    /**
     * On the delete path this is cast to BlacklistDialogListener to reach the row view and
     * adapter, so it must be that type for delete to act.
     */
    public ConfirmListener listener;
    public TextView titleView;

    public abstract void bindViews(TextView cancel, TextView delete, TextView title);

    public interface ConfirmListener {
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.BlacklistDialog);
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blacklist_delete);
        this.cancelButton = (TextView) findViewById(R.id.cancelBtn);
        this.cancelButton.setOnClickListener(this);
        this.deleteButton = (TextView) findViewById(R.id.deleteBtn);
        this.deleteButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.titleTv);
        // The background is a ShapeDrawable drawn in white with a 10dp radius.
        findViewById(R.id.dialogContainer).setBackgroundDrawable(new ShapeDrawable(new RoundedBorderShape(0, -1, Color.parseColor("#FFFFFFFF"), DensityUtil.dp2px(10.0f))));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.dp2px(288.0f);
        lp.height = DensityUtil.dp2px(180.0f);
        dialogWindow.setAttributes(lp);
        // bindViews runs last, after all three views have been found, so the subclass receives the
        // bound views.
        bindViews(this.cancelButton, this.deleteButton, this.titleView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BlacklistAdapter.ItemTag tag;
        int id = v.getId();
        // Cancel takes no action beyond dismissing.
        if (id == R.id.cancelBtn) {
            if (this.listener != null) {
                Objects.requireNonNull(this.listener);
            }
            dismiss();
        } else if (id == R.id.deleteBtn) {
            // With no listener, or when the row view carries no tag, nothing is sent, but the
            // dialog still dismisses.
            if (this.listener != null && (tag = (BlacklistAdapter.ItemTag) ((BlacklistDialogListener) this.listener).view.getTag()) != null) {
                BlacklistAdapter adapter = ((BlacklistDialogListener) this.listener).adapter;
                BlacklistAdapter.ConfirmListener confirmListener = adapter.callback;
                if (confirmListener != null) {
                    // The tag's selected flag is copied from the adapter's dirty flag before any
                    // request.
                    tag.selected = adapter.dirty;
                    BlacklistFragment confirmFra = (BlacklistFragment) confirmListener;
                    // Requests go out only while the fragment's activity is alive and the tag
                    // holds an item; loading is shown first, and the callbacks receive the
                    // fragment and tag to finish the job.
                    if (confirmFra.isActivityAlive() && tag.item != null) {
                        confirmFra.showLoading();
                        // List type 1 calls removeFromBlacklist with the row's uid and the current
                        // account id; type 3 calls updateUserState with an empty string and state
                        // 2.
                        if (confirmFra.listType == 1) {
                            StatsReporter.getInstance().removeFromBlacklist(tag.item.uid, AccountManager2.INSTANCE.getUserId(), new BlacklistBlockCallback(confirmFra, tag));
                        } else if (confirmFra.listType == 3) {
                            ConfigHelper.getInstance().updateUserState(tag.item.uid, "", 2, new BlacklistUnblockCallback(confirmFra, tag));
                        }
                    }
                }
            }
            // The dialog is dismissed whether or not a request was sent.
            dismiss();
        }
    }
}
