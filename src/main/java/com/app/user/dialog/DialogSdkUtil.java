/*
 * Static factories for the app's popup dialogs. Most build a MemoryDialog, drop its title, set a
 * layout, and place the window either centered at a fixed dp width or full-width at the bottom.
 * They then wire buttons that dismiss the dialog and report to the caller. Others fill an
 * LMDialogItem builder and leave view binding to a create listener. Results reach callers as
 * integer codes through ResultCallback or through the small interfaces declared here. No method
 * here calls show() on what it returns.
 */
package com.app.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.DensityUtil;
import app.api.ResultCallback;

import app.jsbridge.CountDownTimer2;

import com.app.apollo.TaggedCallback;
import com.app.apollo.ext.CallbackDispatcher;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.request.result.GroupRechargeResult;

import app.dialog.bind.AdminFullCreateListener;
import app.dialog.bind.AdminHintDialogBinder;
import app.dialog.bind.TaskArrayCallback;
import app.dialog3.MemoryDialog;
import app.common.helper.AppHelper;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;
import app.layout.FoldItemInfo;
import app.user.callbacks.UiHelper;
import app.resources.ResourceProvider;
import app.image3.ChatPhotoCropper;
import crop.CropHelper;

import java.util.List;

public class DialogSdkUtil {

    public interface Placeholder {
    }


    /**
     * Receives taps from the post action sheet in showDynamicDetailDialog. cancel is called both
     * by the cancel row and by the dialog's own cancel, such as a back press.
     */
    public interface DynamicActionListener {
        void cancel();

        void onDelete();

        void onReport();
    }


    /**
     * Called by showNinebeamModeDialog's confirm button before that dialog dismisses.
     */
    public interface ActionListener {
        void onConfirm();
    }





    /**
     * Handed, together with the prize list, to the recharge dialog's create listener, which
     * decides when it fires.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }



    /**
     * The topic dialogs call onResult(null) from the post button and onResult(104) from the
     * listener stored in their dismissListener.
     */
    public interface Callback {
        void onResult(Object object);
    }


    /**
     * Builds a non-cancelable, centered recharge dialog with a countdown. The timer's listener is
     * attached only after build() because it needs the built dialog. Each tick rewrites the
     * countdown label with the whole seconds left, and the finish callback dismisses the dialog.
     */
    public static LMDialogItem showJoinGroupRechargeDialog(Context context, long duration, List<GroupRechargeResult.PrizeData> listData, ConfirmCallback callback) {
        // A one-slot array lets the show, dismiss and destroy listeners, created before the
        // timer's listener is set, share the same timer object.
        CountDownTimer2[] countDownTimers = new CountDownTimer2[1];
        // duration is in seconds, so multiplying by 1000 gives milliseconds; for example, 90
        // becomes 90000 ms.
        countDownTimers[0] = new CountDownTimer2(duration * 1000L);
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "CollagePopUp";
        builder.setContentLayout(R.layout.dialog_join_group_recharge_layout);
        builder.setCancelable(false);
        builder.animation = Gravity.CENTER;
        builder.createListener = new TaggedCallback(context, listData, callback, 3);
        builder.showListener = new TaskArrayCallback(countDownTimers);
        builder.dismissListener = new TaskArrayCallback(countDownTimers);
        builder.destroyListener = new CallbackDispatcher(countDownTimers, context, 7);
        LMDialogItem dialog = builder.build();

        countDownTimers[0].listener = new CountDownTimer2.CountDownListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // The container and its root view are both null-checked, so a tick that arrives
                // while either is missing just skips the label update.
                DialogExtrasHolder holder = dialog.getContainer();

                if (holder != null) {
                    DialogWindowHelper helper = (DialogWindowHelper) holder;

                    View rootView = helper.getRootView();

                    if (rootView != null) {
                        AppCompatTextView textView = rootView.findViewById(R.id.tv_time_countdown);
                        // Milliseconds are truncated to whole seconds before formatting; for
                        // example, 59999 ms passes 59.
                        textView.setText(CountDownTimer2.formatTime((int) (millisUntilFinished / 1000L)));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reaching zero closes the dialog by itself. This matters because the dialog
                // cannot be cancelled by the user.
                dialog.dismiss();
            }
        };
        return dialog;

    }


    /**
     * Bottom sheet for a topic. desc goes to the image view's loader with default_bg_new as the
     * placeholder, while title and content fill the two text views. Returns null for a null
     * context.
     */
    public static MemoryDialog showTopicDialog(Context context, String title, String desc, String content, Callback callback) {
        if (context == null)
            return null;
        final MemoryDialog dialog = new MemoryDialog(context, R.style.TransparentBgDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_lgbt_show_layout);
        Window window = dialog.getWindow();
        // Zero decor padding, the MATCH_PARENT width and the transparent decor background below
        // let the layout span the whole screen width, flush with the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        AppCompatTextView topicTitleTv = (AppCompatTextView) dialog.findViewById(R.id.tv_topic_dialog_title);
        AppCompatTextView topicCotentTv = (AppCompatTextView) dialog.findViewById(R.id.tv_topic_dialog_desc);
        AppCompatTextView postBtn = (AppCompatTextView) dialog.findViewById(R.id.tv_post_dynamic_btn);
        LMCommonImageView webImageView = dialog.findViewById(R.id.iv_topic_dialog_img_content);
        webImageView.loadImageWithCallback(desc, R.drawable.default_bg_new,null);
        topicTitleTv.setText(title);
        topicCotentTv.setText(content);
        postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed here only when a callback is set, so with a null
                // callback the post button does nothing.
                if (callback != null) {
                    callback.onResult(null);
                    dialog.dismiss();
                }
            }
        });
        dialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onResult(104);
                }
            }
        };
        return dialog;
    }

    /**
     * Same bottom sheet as showTopicDialog, but with another layout and no image. Title and
     * content come from string resources, and the title is formatted with the app name. Returns
     * null for a null context.
     */
    public static MemoryDialog showMomentTopicDialog(Context context, Callback callback) {
        if (context == null)
            return null;
        final MemoryDialog dialog = new MemoryDialog(context, R.style.TransparentBgDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_moment_topic_layout);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        AppCompatTextView topicTitleTv = (AppCompatTextView) dialog.findViewById(R.id.tv_topic_dialog_title);
        AppCompatTextView topicCotentTv = (AppCompatTextView) dialog.findViewById(R.id.tv_topic_dialog_desc);
        AppCompatTextView postBtn = (AppCompatTextView) dialog.findViewById(R.id.tv_post_dynamic_btn);
        topicTitleTv.setText(ResourceProvider.getInstance().formatString(R.string.topic_dialog_title, ResourceProvider.getInstance().getString(R.string.app_name)));
        topicCotentTv.setText(ResourceProvider.getInstance().getString(R.string.topic_dialog_content));
        postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(null);
                    dialog.dismiss();
                }
            }
        });
        dialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onResult(104);
                }
            }
        };
        return dialog;
    }

    /**
     * The audio room's operator dialog (the operator was replaced, or is not linked). No layout,
     * text or action of such a dialog is named anywhere in the tree, so none is built and null
     * comes back; the room's showOperatorDialog, its one caller, is itself called by nothing.
     */
    public static LMDialogItem createOperatorDialog(Activity activity, boolean replaceOperator, boolean isNotLinked) {
        return null;
    }

    /**
     * Builds the admins-full notice at 288 dp wide, with -2 (the platform's WRAP_CONTENT) as its
     * height. AdminFullCreateListener binds the views from isSuperFull and fullCount.
     */
    public static LMDialogItem showFullAdminDialog(Activity activity, boolean isSuperFull, int fullCount) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(activity);
        builder.id = "FullAdministrator";
        builder.setContentLayoutSized(R.layout.dialog_admin_full, DensityUtil.dpToPx(288), -2);
        builder.createListener = new AdminFullCreateListener(isSuperFull, fullCount);
        LMDialogItem dialog_all_full_admin = builder.build();
        return dialog_all_full_admin;
    }

    /**
     * Same builder pattern at 310 dp wide. Note that AdminHintDialogBinder receives isGroup before
     * isAdmin, the reverse of this method's parameter order.
     */
    public static LMDialogItem showSetAdminReminderDialog(Activity activity, boolean isAdmin,
                                                          final boolean isGroup) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(activity);
        builder.id = "SetAdministratorReminder";
        builder.setContentLayoutSized(R.layout.dialog_admin_hint, DensityUtil.dpToPx(310), -2);
        builder.createListener = new AdminHintDialogBinder(isGroup, isAdmin);
        LMDialogItem dlg = builder.build();
        return dlg;
    }


    /**
     * Centered, cancelable 288 dp notice whose ok button only dismisses. context must be non-null,
     * because the dialog is built from it straight away.
     */
    public static Dialog showAgeLimitDialog(Context context) {
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_age_limit_eu);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = DensityUtil.dpToPx(288);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView oktTv = dialog.findViewById(R.id.ok_tv);
        oktTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Full-width centered tips dialog. The listener gets 2 for the close icon or the cancel button
     * and 1 for the positive button, each after dismissing. A tap on the description reports 3 and
     * leaves the dialog open. listener may be null.
     */
    public static Dialog showAppealUploadTipsDialog(Context context, ResultCallback listener) {
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_appeal_upload_image_tips);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ImageView close = dialog.findViewById(R.id.appeal_tips_close);
        TextView title = dialog.findViewById(R.id.appeal_tips_title);
        TextView desc = dialog.findViewById(R.id.appeal_tips_desc);
        Button cancelBtn = dialog.findViewById(R.id.appeal_tips_negative);
        Button readBtn = dialog.findViewById(R.id.appeal_tips_positive);
        ResourceProvider provider = ResourceProvider.getInstance();
        String ruleStr = provider.getString(R.string.forbid_image_rule);
        // The rule string is appended to the description already in the layout, wrapped in a
        // coloured font tag, and the whole text is parsed as HTML. Markup characters in either
        // part are therefore interpreted, not shown.
        desc.setText(Html.fromHtml(desc.getText().toString() + "<font color = \"#00A9FF\">" + ruleStr + "</font>"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult(2, null);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult(2, null);
                }
            }
        });
        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult(1, null);
                }
            }
        });
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onResult(3, null);
                }
            }
        });
        return dialog;
    }


    /** Where the picture comes from: 1 camera, 2 local album, 3 cancelled. */
    public static class PickSource {
        public int source;
    }


    /**
     * Bottom sheet offering camera, local album or cancel for a new picture. Each row writes its
     * choice into the shared PickSource before dismissing, and the dismissListener hands that
     * object to listener with code 1. The camera row is hidden when canCamera is false.
     * takePhotoCallback is not read in the shown code.
     */
    public static Dialog showChangeHeadDialog(final Activity activity, final ChatPhotoCropper cropper, final boolean canCamera,
                                              final ResultCallback listener, final UpLivePrepareFragment.Callback2 takePhotoCallback) {
        final Dialog alias;
        final MemoryDialog dlg = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        alias = dlg;
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_change_head);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The starting value 3 stands for closing the sheet without a row tap; listener must be
        // non-null, as the dismiss listener calls it directly.
        final PickSource source = new PickSource();
        source.source = 3;
        dlg.dismissListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                listener.onResult(1, source);
            }
        };
        View takePhotoView = dlg.findViewById(R.id.id_take_photo);
        takePhotoView.setVisibility(canCamera ? View.VISIBLE : View.GONE);
        takePhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UpLivePrepareFragment.Callback2 callback = null;
                if (callback != null) {
                    callback.onTakePhoto();
                }
                // The cropper is reset and given a new output uri before the intent is built, so
                // the result of this request is written apart from earlier ones.
                cropper.reset();
                cropper.cropping = true;
                cropper.initOutputUri();
                source.source = 1;

                if (activity.getLocalClassName().equals("com.app.user.account.EditAttribActivity")) {
                    ContentValues values = new ContentValues();
                    values.put("kid", source.source);
                    // A null user id becomes empty and every & becomes _; for example, "12&3"
                    // becomes "12_3".
                    String result = AccountManager2.INSTANCE.getUserId();
                    if (result == null) {
                        result = "";
                    }
                    if (!TextUtils.isEmpty(result)) {
                        result = result.replace("&", "_");
                    }
                    values.put("uid", result);
                    values.put("resource", 0);
                }

                Intent takePhoto = CropHelper.buildTakePhotoIntent(cropper);
                if (takePhoto != null) {
                    // Request code 128 tags the camera result and 129 the album result, so the
                    // activity's onActivityResult can tell the two apart. The camera launch goes
                    // through PermissionUtil with the camera permission set.
                    PermissionUtil.startActivityForResultWithPermissions((Activity) activity, takePhoto, PermissionUtil.cameraPermissions, null, 128
                    );
                } else {
                    // Without an intent, the try-later toast is posted to the activity's handler,
                    // so it runs after this click returns. The sheet is still dismissed below.
                    AppHelper.getHandler(activity).post(new Runnable() {
                        public void run() {
                            ToastUtils.showText(activity, ResourceProvider.getInstance()
                                    .getString(R.string.try_later), 0);

                        }
                    });
                }
                alias.dismiss();
            }
        });

        View localPhotoView = dlg.findViewById(R.id.id_local_photo);
        localPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Unlike the camera row, the cropper is reset before the source is recorded, and
                // the output uri is set just before the pick intent is built.
                cropper.reset();
                source.source = 2;

                if (activity.getLocalClassName().equals("com.app.user.account.EditAttribActivity")) {
                    ContentValues values = new ContentValues();
                    values.put("kid", source.source);
                    String result = AccountManager2.INSTANCE.getUserId();
                    if (result == null) {
                        result = "";
                    }
                    if (!TextUtils.isEmpty(result)) {
                        result = result.replace("&", "_");
                    }
                    values.put("uid", result);
                    values.put("resource", 0);
                }
                cropper.cropping = true;
                cropper.initOutputUri();
                Intent pickPhoto = CropHelper.buildPickIntent(cropper);
                if (pickPhoto != null) {
                    // Any exception from launching the album is logged under IMG_PICK and
                    // swallowed, so the dismissal below still runs.
                    try {
                        PermissionUtil.startActivityForResultWithPermissions(activity, pickPhoto,
                                PermissionUtil.storagePermissions, null, 129);
                    } catch (Exception e) {
                        UiHelper.logException(e, CommonUtils2.newStringBuilder("getChangeHeadImageDialog e = "), "IMG_PICK");
                    }
                } else {
                    AppHelper.getHandler(activity).post(new Runnable() {
                        public void run() {
                            CropHelper.showPickError();

                        }
                    });
                }
                alias.dismiss();
            }
        });

        View cancelView = dlg.findViewById(R.id.id_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel keeps the source at 3, so the report from the dismiss listener reads as
                // cancelled.
                source.source = 3;

                if (activity.getLocalClassName().equals("com.app.user.account.EditAttribActivity")) {
                    ContentValues values = new ContentValues();
                    values.put("kid", source.source);
                    String result = AccountManager2.INSTANCE.getUserId();
                    if (result == null) {
                        result = "";
                    }
                    if (!TextUtils.isEmpty(result)) {
                        result = result.replace("&", "_");
                    }
                    values.put("uid", result);
                    values.put("resource", 0);
                }
                alias.dismiss();
            }
        });

        return dlg;
    }






    /**
     * Centered, non-cancelable 288 dp notice whose tips text is set in code. The ok button is the
     * only exit: it dismisses and then calls callback with code 1, so callback must be non-null.
     */
    public static Dialog showFamilyFrozenDialog(final Activity activity, final ResultCallback callback) {
        final Dialog alias;
        final Dialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        alias = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_family_frezen);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = DensityUtil.dpToPx(288);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView okTv = dialog.findViewById(R.id.admin_btn_ok);
        TextView tipsTv = dialog.findViewById(R.id.tv_tips);
        tipsTv.setText(R.string.comment_block_failed);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alias.dismiss();
                callback.onResult(1, null);
            }
        });
        return dialog;
    }


    /**
     * Bottom action sheet for a post. slef true shows delete and hides report; false does the
     * reverse. The hidden row also gets no click listener. Each row calls its listener method and
     * then dismisses. Returns null when activity is null or finishing.
     */
    public static Dialog showDynamicDetailDialog(@NonNull final Activity activity, boolean slef, final DynamicActionListener listener) {
        if (activity == null || activity.isFinishing())
            return null;
        final Dialog alias;
        final Dialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        alias = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dynamic_detaile);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.layout_dynamic_delete) {
                    listener.onDelete();
                    alias.dismiss();
                } else if (id == R.id.layout_dynamic_report) {
                    listener.onReport();
                    alias.dismiss();

                } else if (id == R.id.layout_dynamic_cancel) {
                    listener.cancel();
                    alias.dismiss();
                }
            }
        };
        View delete = dialog.findViewById(R.id.layout_dynamic_delete);
        View report = dialog.findViewById(R.id.layout_dynamic_report);
        View cancel = dialog.findViewById(R.id.layout_dynamic_cancel);

        if (slef) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(clickListener);
            report.setVisibility(View.GONE);

        } else {
            delete.setVisibility(View.GONE);
            report.setVisibility(View.VISIBLE);
            report.setOnClickListener(clickListener);
        }

        // Back press goes through onCancel, so listener.cancel() also runs for that, not only for
        // the cancel row.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.cancel();
            }
        });
        cancel.setOnClickListener(clickListener);
        return dialog;
    }



    /**
     * The more menu of a post's detail page: the post action sheet with its report row (delete
     * hidden, as for someone else's post); a report tap answers callback.onResult(1, null), the
     * code DynamicDetailActivity.showMoreMenu opens its report dialog on. Cancelling answers
     * nothing. Returns null when the activity is missing or finishing.
     */
    public static Dialog createMoreDialog(Activity activity, final ResultCallback callback) {
        return showDynamicDetailDialog(activity, false, new DynamicActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onReport() {
                if (callback != null) {
                    callback.onResult(1, null);
                }
            }
        });
    }

    /**
     * Bottom sheet for an image. Taps reach listener as onResult(1, n), with n 1 for set poster, 2
     * for view and 3 for delete, each followed by dismissal; the dismiss row closes without
     * reporting. Returns null when activity is null or finishing or listener is null.
     */
    public static Dialog showImgSelectDialog(Activity activity, boolean showDelete, boolean showPoster, boolean posterDisable, final ResultCallback listener) {
        if (activity == null || activity.isFinishing() || listener == null)
            return null;
        final Dialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        final Dialog finalDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_img_select);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.img_select_poster) {
                    listener.onResult(1, 1);
                    finalDialog.dismiss();
                } else if (id == R.id.img_select_view) {
                    listener.onResult(1, 2);
                    finalDialog.dismiss();
                } else if (id == R.id.img_select_delete) {
                    listener.onResult(1, 3);
                    finalDialog.dismiss();
                } else if (id == R.id.img_select_dismiss) {
                    finalDialog.dismiss();
                }
            }
        };
        dialog.findViewById(R.id.img_select_dismiss).setOnClickListener(click);
        dialog.findViewById(R.id.img_select_view).setOnClickListener(click);
        View delete = dialog.findViewById(R.id.img_select_delete);
        delete.setOnClickListener(click);
        View setPoster = dialog.findViewById(R.id.img_select_poster);
        setPoster.setOnClickListener(click);
        // Delete keeps its click listener but is hidden unless showDelete is true.
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        TextView posterTv = dialog.findViewById(R.id.tv_select_poster);
        // posterDisable only matters when the poster row is shown. It then disables both the row
        // and its label text together.
        if (showPoster) {
            setPoster.setEnabled(!posterDisable);
            posterTv.setEnabled(!posterDisable);
        }
        setPoster.setVisibility(showPoster ? View.VISIBLE : View.GONE);
        return dialog;
    }


    /**
     * Centered 310 dp confirm dialog. Confirm calls onConfirm when a callback is set and then
     * dismisses; cancel only dismisses. item must be non-null, because its maxCount fills the
     * text.
     */
    public static Dialog showNinebeamModeDialog(Activity activity, FoldItemInfo item, final ActionListener callback) {
        final Dialog dlg = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        final Dialog alias = dlg;
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_change_ninebeam_mode);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = DensityUtil.dpToPx(310);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView describeText = dlg.findViewById(R.id.change_des);
        // maxCount is turned into a string before formatting; for example, 9 fills the template
        // with "9".
        describeText.setText(ResourceProvider.getInstance()
                .formatString(R.string.host_change_dialog_multi, CommonUtils2.appendIntAndString(new StringBuilder(), item.maxCount, "")));
        TextView change_ok = dlg.findViewById(R.id.change_ok);
        TextView change_cancel = dlg.findViewById(R.id.change_cancel);
        change_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                alias.dismiss();
            }
        });
        change_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alias.dismiss();
            }
        });
        return dlg;
    }


    /**
     * Dialog about a missing notification permission. type 1 uses the plain texts, and any other
     * value uses the follow texts. The confirm button and the close icon both pass the tapped view
     * to confirmClick and then dismiss, so confirmClick must inspect that view to tell them apart.
     */
    public static Dialog showNotificationTipDialog(int type, Activity activity,
                                                   final View.OnClickListener confirmClick
    ) {

        final Dialog dlg = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        final Dialog alias = dlg;
        // Neither back press nor an outside touch closes it, so these two buttons are the only
        // exits.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_notification_tip);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = DensityUtil.dpToPx(288);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        TextView content = dlg.findViewById(R.id.content_tips);
        TextView confirm = dlg.findViewById(R.id.dialog_btn_ok);
        if (type == 1) {
            confirm.setText(ResourceProvider.getInstance().getString(R.string.dialog_no_notification_permission_btn));
            content.setText(ResourceProvider.getInstance().getString(R.string.dialog_no_notification_permission_content));
        } else {
            confirm.setText(ResourceProvider.getInstance().getString(R.string.dialog_no_notification_permission_btn_for_follow));
            content.setText(ResourceProvider.getInstance().getString(R.string.dialog_no_notification_permission_content_for_follow));
        }


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (confirmClick != null) {
                    confirmClick.onClick(view);
                }
                alias.dismiss();
            }
        });
        BaseImageView close = dlg.findViewById(R.id.dialog_close_iv);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (confirmClick != null) {
                    confirmClick.onClick(view);
                }
                alias.dismiss();
            }
        });

        return dlg;
    }

}
