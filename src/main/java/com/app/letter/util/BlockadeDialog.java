/*
 * Builds and runs a full-screen, non-cancelable block dialog in one of three modes chosen by
 * constructor: a typed mode with a target id and result callback, a room-block mode, and a banned
 * mode keyed by an error code. initDialog creates the LMDialogItem from dialog_blockade_layout.
 * bindViews then looks up the close, description and two button views, sets the text for the mode
 * and attaches click handlers: ChatActionClickListener for room blocks, BlockadeDialog$1 to $3
 * otherwise. Those handlers read and change the public fields directly, call addBlock or
 * reportBlockEvent, and close through dismiss. removeBlock is a separate static path that reports
 * its outcome on a given handler.
 */
package com.app.letter.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.letter.chat.BlockResultCallback;
import app.letter.chat.ChatActionClickListener;
import app.letter.chat.ChatActionListener;
import app.letter.chat.DialogResultCallback;
import app.letter.chat.StatsReporter;

import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;
import callbacks.FragmentCallback;

public class BlockadeDialog {

    public Context context;

    public LMDialogItem dialog;

    /**
     * Selects the text and the button behaviour. The handlers act on values 0 to 3, and the
     * positive handler can change 1 to 3 while the dialog is open.
     */
    public int type = 0;

    public BaseImageView closeButton;
    public TextView descText;
    public Button negativeButton;
    public Button positiveButton;

    public Handler handler = new Handler(Looper.getMainLooper());
    public String targetId;

    public DialogResultCallback resultCallback;
    public ChatActionListener listener;

    public int source;

    public int errorCode;

    public boolean isRoomBlock = false;

    /**
     * Set only by the banned constructor, which leaves type at 0 and targetId null.
     */
    public boolean isBanned;

    public BlockadeDialog(Context context, int type, String targetId, int source, DialogResultCallback resultCallback) {
        this.context = context;
        this.type = type;
        this.targetId = targetId;
        this.resultCallback = resultCallback;
        this.source = source;
        initDialog();
    }

    public BlockadeDialog(Context context, int type, int source, boolean isRoomBlock) {
        this.context = context;
        this.type = type;
        this.source = source;
        this.isRoomBlock = isRoomBlock;
        initDialog();
    }

    /**
     * Banned mode leaves targetId null, so an addBlock call from this dialog shows the
     * added_block_failed toast without sending a request.
     */
    public BlockadeDialog(Context context, boolean isBanned, int errorCode) {
        this.context = context;
        this.isBanned = isBanned;
        this.errorCode = errorCode;
        initDialog();
    }

    public final void initDialog() {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "LiveBlock";
        // -1 by -1 is MATCH_PARENT in both directions, which gives a full-screen content area.
        // bindViews sets the window to the same size.
        builder.setContentLayoutSized(R.layout.dialog_blockade_layout, -1, -1);
        builder.createListener = new FragmentCallback(this, 11);
        // Because the dialog is not cancelable, it closes only through the button handlers or a
        // dismiss call.
        builder.setCancelable(false);
        dialog = builder.build();
    }

    /**
     * Caches the looked-up views into the dialog's public fields. The click handlers rely on these
     * fields later; for example, the positive handler changes descText.
     */
    public static void bindViews(BlockadeDialog blockadeDialog, LMDialogItem dialog, View contentView) {
        DialogExtrasHolder holder = dialog.getContainer();
        if (holder != null) {
            ((DialogWindowHelper) holder).setWindowSize(-1, -1);
        }
        blockadeDialog.closeButton = (BaseImageView) contentView.findViewById(R.id.blockade_close);
        blockadeDialog.descText = (TextView) contentView.findViewById(R.id.blockade_desc);
        blockadeDialog.negativeButton = (Button) contentView.findViewById(R.id.blockade_negative);
        blockadeDialog.positiveButton = (Button) contentView.findViewById(R.id.blockade_positive);
        BaseImageView rootView = (BaseImageView) contentView.findViewById(R.id.dialog_root);
        // Room-block mode returns early, so its three views get ChatActionClickListener handlers
        // with indices 0, 1 and 2 and never the BlockadeDialog$ handlers. It also skips the text
        // chosen below.
        if (blockadeDialog.isRoomBlock) {
            blockadeDialog.descText.setText(R.string.block_room_desc);
            blockadeDialog.positiveButton.setOnClickListener(new ChatActionClickListener(blockadeDialog, 0));
            blockadeDialog.negativeButton.setOnClickListener(new ChatActionClickListener(blockadeDialog, 1));
            blockadeDialog.closeButton.setOnClickListener(new ChatActionClickListener(blockadeDialog, 2));
            return;
        }
        if (blockadeDialog.isBanned) {
            String descStr = null;
            // errorCode is the relation to the blocked user: 50008 (mutual follow) takes the plain
            // ban text first, 50003 (they follow me) the "followed by other" text, and 50001 (I
            // follow them) the "followed" text.
            boolean tip2 = blockadeDialog.errorCode == 50003 || blockadeDialog.errorCode == 50008;
            // The three tests run in this order, and a code that matches none of them falls back
            // to the net_err text.
            if (AccountInfo.isGameCoverTypeTwo(blockadeDialog.errorCode)) {
                descStr = ResourceProvider.getInstance().getString(R.string.blockade_ban_desc);
            } else if (tip2) {
                descStr = ResourceProvider.getInstance().getString(R.string.blockade_ban_follow_by_other_desc);
            } else if (AccountInfo.isGameCoverTypeOne(blockadeDialog.errorCode)) {
                descStr = ResourceProvider.getInstance().getString(R.string.blockade_ban_followed_desc);
            } else {
                descStr = ResourceProvider.getInstance().getString(R.string.net_err);
            }
            blockadeDialog.descText.setText(descStr);
        } else if (blockadeDialog.type == 0) {
            blockadeDialog.descText.setText(R.string.blockade_desc);
        } else if (blockadeDialog.type == 1) {
            blockadeDialog.descText.setText(R.string.blockade_be_other_desc);
        } else if (blockadeDialog.type == 2) {
            blockadeDialog.descText.setText(R.string.blockade_other_desc);
            blockadeDialog.negativeButton.setVisibility(8);
        }
        blockadeDialog.closeButton.setOnClickListener(new BlockadeDialog$1(blockadeDialog));
        blockadeDialog.positiveButton.setOnClickListener(new BlockadeDialog$2(blockadeDialog));
        blockadeDialog.negativeButton.setOnClickListener(new BlockadeDialog$3(blockadeDialog));
    }

    public void show() {
        // The isShow check stops a repeated call from re-showing a dialog that is already open.
        // dismiss only needs the dialog to exist.
        if (dialog != null && !dialog.isShow()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        // A null context counts as dead and a non-Activity context as alive. An Activity is alive
        // only while it is neither finishing nor destroyed.
        return (!(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) ? true : false;
    }

    public static void addBlock(BlockadeDialog blockadeDialog) {
        // Without a target id no request is sent and a failure toast appears. Otherwise the result
        // of the request goes to BlockResultCallback.
        if (TextUtils.isEmpty(blockadeDialog.targetId)) {
            ToastUtils.showResource(blockadeDialog.context, R.string.added_block_failed, 0);
            return;
        }
        // The listener's label becomes the request source, or an empty label when no listener is
        // set.
        String source = blockadeDialog.listener != null ? blockadeDialog.listener.getLabel() : "";
        StatsReporter.getInstance().addToBlacklist(blockadeDialog.targetId, AccountManager2.INSTANCE.getUserId(), source, new BlockResultCallback(blockadeDialog));
    }

    public static void reportBlockEvent(int source, int status, int act) {
        // Fills a kewl_block event with source and status. putIntAndRun then receives act, the
        // values map, the key "act" and the event.
        EventReporter event = CommonUtils2.newFlaggedParams("kewl_block", false, true);
        event.values.put("source", Integer.valueOf(source));
        event.values.put("status", Integer.valueOf(status));
        CommonUtils2.putIntAndRun(act, event.values, "act", event);
    }

    /**
     * Posts either outcome through the supplied handler. The listener is called and the toast
     * shown only while isContextAlive holds for the context.
     */
    public static void removeBlock(final Context context, String targetUid, final Handler handler, final ChatActionListener listener) {
        if (TextUtils.isEmpty(targetUid)) {
            ToastUtils.showResource(context, R.string.removed_block_failed, 0);
            return;
        }
        StatsReporter.getInstance().removeFromBlacklist(targetUid, AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
            @Override
            public void onResult(int code, Object msg) {
                // Only code 1 counts as removed and leads to onCancel. Every other code, such as 0
                // or -1, takes the failure branch with onDismiss and the removed_block_failed
                // toast.
                if (code == 1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (BlockadeDialog.isContextAlive(context)) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                ToastUtils.showResource(context, R.string.removed_block, 0);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (BlockadeDialog.isContextAlive(context)) {
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                                ToastUtils.showResource(context, R.string.removed_block_failed, 0);
                            }
                        }
                    });
                }
            }
        });
    }
}
