/*
 * Shows a menu of moderation actions against a target user and runs the action that is tapped. The
 * constructor only stores the viewer's role and the target's state. onCreate looks up the buttons,
 * picks which ones show and what they say for that role, and then gives edge backgrounds to the
 * first and last visible buttons. onClick closes the dialog and then dispatches on the button id.
 * Admin role changes go to AdminManageDialogListener. The other actions go to the
 * AnchorDialogController, which is reached by casting the listener to AdminToggleListener.
 */
package com.app.user.admin.dialog;

import app.anchor.MuteResultCallback;
import app.anchor.AnchorDialogController;
import app.anchor.AdminToggleListener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jsbridge.StatReporter;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.util4.ConfigHelper;

import app.resources.ResourceProvider;

/**
 * administrator dialog.
 */

public class AdminManageDialog extends LMDialogProxy implements View.OnClickListener {

    /**
     * These are looked up in onCreate and stay null until then; onClick compares view ids rather
     * than these fields.
     */
    public TextView adminButton;
    public TextView superAdminButton;
    public TextView blockButton;
    public TextView blockRoomButton;
    public TextView forbidButton;
    public TextView reportButton;
    public Context context;
    public TYPE type;
    /**
     * Used only for ANCHOR on overseas builds: the super-admin button shows when this value is
     * above 0 and the current account's level reaches it. For example, a minimum of 20 with level
     * 25 shows the button, while a minimum of 0 never does.
     */
    public int superAdminMinLevel;
    public boolean isAdmin;
    /**
     * isBlocked and isBroadcastBlocked only choose button labels; onClick takes the block and mute
     * direction from the controller's isBlacklisted and isBanned instead.
     */
    public boolean isBlocked;
    public boolean isBroadcastBlocked;
    public boolean isSuperAdmin;
    public boolean showBlockRoom;
    /**
     * Shown in the ARTIFACT_ADMIN room-removal label; at 0 the label turns gray but still responds
     * to taps.
     */
    public int removeCount;
    public AdminManageDialogListener listener;

    /**
     * Only stores its arguments; no view exists until onCreate.
     */
    public AdminManageDialog(Context context,
                             TYPE type,
                             int removeCount,
                             boolean isAdmin,
                             boolean isSuperAdmin,
                             boolean isBlocked,
                             boolean isBroadcastBlocked,
                             boolean showBlockRoom,
                             int superAdminMinLevel,
                             AdminManageDialogListener l) {
        super(context);
        this.context = context;
        this.type = type;
        this.isAdmin = isAdmin;
        this.isBlocked = isBlocked;
        this.isBroadcastBlocked = isBroadcastBlocked;
        this.isSuperAdmin = isSuperAdmin;
        this.showBlockRoom = showBlockRoom;
        this.listener = l;
        this.superAdminMinLevel = superAdminMinLevel;
        this.removeCount = removeCount;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "LivePersonalCard";
        // Full width, with the height wrapping whichever buttons stay visible.
        builder.setContentLayoutSized(R.layout.dialog_admin_manage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.setCancelable(true);
        LMDialogItem dialogItem = dialogBuilder.build();

        return dialogItem;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any branch runs, so even a tap whose id matches no branch
        // closes it.
        dismiss();
        int id = v.getId();
        if (id == R.id.admin_btn) {
            if (listener != null) {
                // The plain admin button passes false; the super-admin button passes true.
                listener.onAdminChanged(false);
            }
        } else if (id == R.id.block_btn) {
            if (listener != null) {
                AnchorDialogController controller = ((AdminToggleListener) listener).anchor;
                // When the target is already blacklisted, the tap syncs the blacklist; otherwise
                // it sends the letter request with false, which the room-block button sends with
                // true.
                if (controller.isBlacklisted) {
                    StatReporter.reportActivity(1910);
                    AnchorDialogController.syncBlacklist(controller);
                } else {
                    StatReporter.reportActivity(1909);
                    AnchorDialogController.sendLetterRequest(controller, false);
                }
            }

        } else if (id == R.id.forbid_btn) {
            if (listener != null) {
                AnchorDialogController controller = ((AdminToggleListener) listener).anchor;
                if (controller.isBanned) {
                    StatReporter.reportActivity(1912);
                } else {
                    StatReporter.reportActivity(1911);
                }
                // Passes mode 2 when the target is already banned and 1 otherwise. The result
                // arrives later in MuteResultCallback, while the dismissal notice and the report
                // below run at once without waiting for it.
                ConfigHelper.getInstance().mute(controller.targetUid, controller.liveId, controller.isBanned ? 2 : 1, new MuteResultCallback(controller)
                );
                AnchorDialogController.notifyDismiss(controller);

                // Same report call as cancel and room block, with 5 here where cancel passes 7 and
                // room block passes 11.
                AnchorDialogController.reportForbidEvent(1, controller.liveId, 5, 2, controller.targetUid);
            }
        } else if (id == R.id.report_btn) {
            if (listener != null) {
                AnchorDialogController controller = ((AdminToggleListener) listener).anchor;
                controller.showReportDialog();
            }
        } else if (id == R.id.cancel_btn) {
            if (listener != null) {
                AnchorDialogController controller = ((AdminToggleListener) listener).anchor;
                AnchorDialogController.notifyDismiss(controller);
                AnchorDialogController.reportForbidEvent(1, controller.liveId, 7, 2, controller.targetUid);
            }
        } else if (id == R.id.superadmin_btn) {
            if (listener != null) {
                listener.onAdminChanged(true);
            }
        } else if (id == R.id.block_room_btn) {
            if (listener != null) {
                AnchorDialogController controller = ((AdminToggleListener) listener).anchor;
                // The first argument is 1 when controller.isAnchor is true and 2 otherwise; the
                // other report calls in this method always pass 1.
                AnchorDialogController.reportForbidEvent(controller.isAnchor ? 1 : 2, controller.liveId, 11, 2, controller.targetUid);
                AnchorDialogController.sendLetterRequest(controller, true);
            }
        }
    }

    @Override
    public void onCreate() {
        // Every button is found and wired before the role switch, so each one responds to taps
        // regardless of the visibility set later.
        adminButton = (TextView) findViewById(R.id.admin_btn);
        adminButton.setOnClickListener(this);
        superAdminButton = (TextView) findViewById(R.id.superadmin_btn);
        superAdminButton.setOnClickListener(this);
        blockButton = (TextView) findViewById(R.id.block_btn);
        blockButton.setOnClickListener(this);
        forbidButton = (TextView) findViewById(R.id.forbid_btn);
        forbidButton.setOnClickListener(this);
        blockRoomButton = (TextView) findViewById(R.id.block_room_btn);
        blockRoomButton.setOnClickListener(this);
        reportButton = (TextView) findViewById(R.id.report_btn);
        reportButton.setOnClickListener(this);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        View mContentView = findViewById(R.id.dialogContainer);
        // Clearing the container background leaves only the buttons' own backgrounds visible.
        mContentView.setBackgroundColor(Color.TRANSPARENT);

        // Report and cancel are never changed here, so they keep the visibility the layout gives
        // them.
        switch (type) {
            case ANCHOR:
                adminButton.setVisibility(View.VISIBLE);
                if (LiveMeCommonFlavor.isOverseas()) {
                    // A superAdminMinLevel of 0 or less always hides the button.
                    if (superAdminMinLevel > 0 && AccountManager2.INSTANCE.getCurrentAccount().level >= superAdminMinLevel) {
                        superAdminButton.setVisibility(View.VISIBLE);
                    } else {
                        superAdminButton.setVisibility(View.GONE);
                    }
                } else {
                    superAdminButton.setVisibility(View.GONE);
                }

                // For the anchor, both block buttons follow showBlockRoom together.
                blockButton.setVisibility(showBlockRoom ? View.VISIBLE : View.GONE);
                blockRoomButton.setVisibility(showBlockRoom ? View.VISIBLE : View.GONE);
                // Example: isAdmin true with isSuperAdmin false on an overseas build where the
                // level check showed the super-admin button still hides it here. For a super
                // admin, the admin button is hidden and the super-admin text switches to cancel.
                if (isSuperAdmin) {
                    superAdminButton.setText(R.string.super_admin_manage_dialog_cancel);
                    adminButton.setVisibility(View.GONE);
                } else if (isAdmin) {
                    adminButton.setText(R.string.admin_manage_dialog_cancel);
                    superAdminButton.setVisibility(View.GONE);
                } else {
                    adminButton.setText(R.string.admin_manage_dialog_set);
                    superAdminButton.setText(R.string.super_admin_manage_dialog_set);
                }

                if (isBroadcastBlocked) {
                    blockButton.setText(R.string.admin_manage_dialog_broadcast_unblock);
                } else {
                    blockButton.setText(R.string.admin_manage_dialog_broadcast_block);
                }

                if (isBlocked) {
                    forbidButton.setText(R.string.admin_manage_dialog_un_block);
                } else {
                    forbidButton.setText(R.string.admin_manage_dialog_block);
                }
                break;
            case ADMIN:
                // An admin gets no role buttons and no broadcast block; only room block and forbid
                // remain among the action buttons.
                adminButton.setVisibility(View.GONE);
                superAdminButton.setVisibility(View.GONE);
                blockButton.setVisibility(View.GONE);
                blockRoomButton.setVisibility(showBlockRoom ? View.VISIBLE : View.GONE);
                if (isBlocked) {
                    forbidButton.setText(R.string.admin_manage_dialog_un_block);
                } else {
                    forbidButton.setText(R.string.admin_manage_dialog_block);
                }
                break;
            case SUPER_ADMIN:
                adminButton.setVisibility(View.GONE);
                superAdminButton.setVisibility(View.GONE);
                blockButton.setVisibility(showBlockRoom ? View.VISIBLE : View.GONE);
                blockRoomButton.setVisibility(showBlockRoom ? View.VISIBLE : View.GONE);
                if (isBroadcastBlocked) {
                    blockButton.setText(R.string.admin_manage_dialog_broadcast_unblock);
                } else {
                    blockButton.setText(R.string.admin_manage_dialog_broadcast_block);
                }
                if (isBlocked) {
                    forbidButton.setText(R.string.admin_manage_dialog_un_block);
                } else {
                    forbidButton.setText(R.string.admin_manage_dialog_block);
                }
                break;
            case ARTIFACT_ADMIN:
                adminButton.setVisibility(View.GONE);
                superAdminButton.setVisibility(View.GONE);
                blockButton.setVisibility(View.GONE);
                // Among the action buttons, only room removal stays visible for this role.
                forbidButton.setVisibility(View.GONE);

                blockRoomButton.setVisibility(View.VISIBLE);
                if (removeCount == 0) {
                    blockRoomButton.setTextColor(Color.GRAY);
                }
                // Without a context, the label keeps its layout text; otherwise removeCount is
                // formatted into artifact_user_remove_count.
                if (context != null) {
                    blockRoomButton.setText(ResourceProvider.getInstance().getString(R.string.artifact_user_remove_count, removeCount));
                }
                break;
        }

        // When forbid is hidden, the top-edge background goes to the first visible button in the
        // order block room, block, report, admin, super admin.
        if (forbidButton.getVisibility() != View.VISIBLE) {
            if (blockRoomButton.getVisibility() == View.VISIBLE) {
                blockRoomButton.setBackgroundResource(R.drawable.selector_admin_dialog_first_bg);
            } else if (blockButton.getVisibility() == View.VISIBLE) {
                blockButton.setBackgroundResource(R.drawable.selector_admin_dialog_first_bg);
            } else if (reportButton.getVisibility() == View.VISIBLE) {
                reportButton.setBackgroundResource(R.drawable.selector_admin_dialog_first_bg);
            } else if (adminButton.getVisibility() == View.VISIBLE) {
                adminButton.setBackgroundResource(R.drawable.selector_admin_dialog_first_bg);
            } else if (superAdminButton.getVisibility() == View.VISIBLE) {
                superAdminButton.setBackgroundResource(R.drawable.selector_admin_dialog_first_bg);
            }
        }

        // When the super-admin button is hidden, the end background goes to the first visible
        // button among admin, report, block, block room, forbid. A button picked by both passes
        // ends with the end background, because the later call replaces the earlier one. For
        // example, ARTIFACT_ADMIN with report hidden by the layout leaves block room with the end
        // background.
        if (superAdminButton.getVisibility() != View.VISIBLE) {
            if (adminButton.getVisibility() == View.VISIBLE) {
                adminButton.setBackgroundResource(R.drawable.selector_admin_dialog_end_bg);
            } else if (reportButton.getVisibility() == View.VISIBLE) {
                reportButton.setBackgroundResource(R.drawable.selector_admin_dialog_end_bg);
            } else if (blockButton.getVisibility() == View.VISIBLE) {
                blockButton.setBackgroundResource(R.drawable.selector_admin_dialog_end_bg);
            } else if (blockRoomButton.getVisibility() == View.VISIBLE) {
                blockRoomButton.setBackgroundResource(R.drawable.selector_admin_dialog_end_bg);
            } else if (forbidButton.getVisibility() == View.VISIBLE) {
                forbidButton.setBackgroundResource(R.drawable.selector_admin_dialog_end_bg);
            }
        }
    }

    /**
     * Selects the button set that onCreate shows: ANCHOR can get every action button, while
     * ARTIFACT_ADMIN gets only room removal besides report and cancel.
     */
    public enum TYPE {
        ANCHOR, ADMIN, SUPER_ADMIN, ARTIFACT_ADMIN
    }

    /**
     * The block/forbid/report/cancel handlers also require the listener to be an AdminToggleListener.
     */
    public interface AdminManageDialogListener {
        /**
         * Receives true from the super-admin button and false from the admin button.
         */
        void onAdminChanged(boolean isAdmin);
    }

}
