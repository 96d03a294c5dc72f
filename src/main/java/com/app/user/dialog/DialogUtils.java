/*
 * Builds the app's many small dialogs. Each static method creates a MemoryDialog or
 * CustomAlertDialog from a layout, sizes and places its window, fills in text and wires click
 * handlers that dismiss it and report the user's choice. Choices go back through a ResultCallback
 * as an int code plus an optional value, where 1 usually means the main action was taken, or
 * through a purpose-built listener interface. None of the methods calls show(); each returns the
 * built dialog, and several return null instead when the activity is finishing or required text is
 * empty, so callers must check. Some handlers also act on shared singletons such as the account
 * manager, the login service registry and the message presenter.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.bag2.CountdownItem;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.letter.chat2.ChatBoxPresenter;
import app.letter.chat2.MsgPresenter;
import app.pay.CommonUtils2;
import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.jsbridge.AppConfig;
import core.HostDelegateImpl;
import app.image3.ChatPhotoCropper;
import crop.CropHelper;
import app.homepage.data.DualItemStore;
import app.dialog3.MemoryDialog;
import app.feedback.FeedbackHelper;
import app.common.helper.AppHelper;
import host.HostBridge;
import login.LoginServiceImpl;
import password.ForgetPwdListener;
import report.LoginDialogReport;
import app.resources.ResourceProvider;
import service.ServiceRegistry;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;

import com.app.letter.view.activity.MsgAutoReplySetActivity;
import com.app.letter.view.fragment.MsgFragment;
import com.app.letter.view.fragment.MsgFragment$3$MenuActions;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.LiveConstants;
import com.app.security.util.CustomAlertDialog;
import com.app.user.LevelActivity;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.List;
import java.util.Objects;

/**
 * Holder of static factory methods with no fields of its own, so each dialog's state lives only in
 * the locals its click handlers capture.
 */
public class DialogUtils {

    /**
     * Builds a full-width bottom sheet listing report reasons for the item identified by kid;
     * reason rows and the cancel row are handled by separate handler classes that receive the
     * dialog, kid and callback. The infringement row is shown and made clickable only when
     * showSevereViolence is true.
     */
    public static Dialog showReportDialog(@NonNull Activity context, final int kid,
                                           boolean showSevereViolence, final ResultCallback callback){
        final MemoryDialog dialog = new MemoryDialog(context, com.app.livesdk.R.style.PhoneEmailDialog);
        // The no-title feature must be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.app.livesdk.R.layout.dialog_msg_report);

        //统计
        final ContentValues values = new ContentValues();
        values.put("kid", kid);
        values.put("act", 1);
        values.put("result", 0);
        String word = AccountManager2.INSTANCE.getUserId();
        if (word == null) word = "";
        if (!TextUtils.isEmpty(word)) {
            word = word.replace("&", "_");
        }
        values.put("userid2", word);

        // Bottom gravity with MATCH_PARENT width, WRAP_CONTENT height and zero x and y offsets
        // pins the sheet flush to the bottom edge at full width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changing fields on the params object has no effect until it is passed back through
        // setAttributes, so this call must come after all the assignments.
        window.setAttributes(layoutParams);

        // Each reason row gets a distinct Integer tag from 1 to 9, and one listener object serves
        // every row, so the tag is the only per-row value set here that tells the tapped reason
        // apart.
        TextView tvLanguage = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_language);
        tvLanguage.setTag(1);
        TextView tvSex = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_sex);
        tvSex.setTag(2);
        TextView tvSpam = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_spam);
        tvSpam.setTag(3);
        TextView tvOthers = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_others);
        tvOthers.setTag(4);
        TextView tvFireams = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_firearms);
        tvFireams.setTag(5);
        TextView tvSuicide = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_suicide);
        tvSuicide.setTag(6);
        TextView tvUnderage = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_child_bullying);
        tvUnderage.setTag(7);
        TextView tvSevereViolence = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_severe_violence);
        tvSevereViolence.setTag(8);
        TextView tvInfringement = (TextView) dialog.findViewById(com.app.livesdk.R.id.id_select_infringement);
        tvInfringement.setTag(9);

        // Only the infringement row depends on the flag; the severe-violence row itself is always
        // visible and wired below.
        if (showSevereViolence) {
            tvInfringement.setVisibility(View.VISIBLE);
        } else {
            tvInfringement.setVisibility(View.GONE);
        }

        // The shared listener is created once, after every tag is set, and attached to each reason
        // row in turn.
        View.OnClickListener listener = new DialogSdkUtil$13(dialog, kid, callback);

        tvLanguage.setOnClickListener(listener);
        tvSex.setOnClickListener(listener);
        tvSpam.setOnClickListener(listener);
        tvOthers.setOnClickListener(listener);
        tvFireams.setOnClickListener(listener);
        tvSuicide.setOnClickListener(listener);
        tvUnderage.setOnClickListener(listener);
        tvSevereViolence.setOnClickListener(listener);

        // Without the flag the infringement row is both hidden and left with no listener.
        if (showSevereViolence) {
            tvInfringement.setOnClickListener(listener);
        }

        LinearLayout llCancel = (LinearLayout) dialog.findViewById(com.app.livesdk.R.id.id_report_cancel);
        // Cancel gets its own handler class, built from the same dialog, kid and callback.
        llCancel.setOnClickListener(new DialogSdkUtil$14(dialog, kid, callback));
        return dialog;
    }

    /**
     * Centered confirm box. Only OK reports back, with code 1; the close icon and the cancel text
     * just dismiss. OK calls callback with no null check, so callback must be non-null whenever OK
     * can be tapped.
     */
    public static Dialog showLiveConfirmDialog(Context context, final ResultCallback callback) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_scroll_live_confirm);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(17);
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The width is a fixed value from DensityUtil.dpToPx, while the height wraps the content;
        // the centered boxes in this class use 288 or 303 here.
        layoutParams.width = DensityUtil.dpToPx(288.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView okTv = dialog.findViewById(com.app.live.uicommon.R.id.ok_tv);
        TextView cancelTv = dialog.findViewById(com.app.live.uicommon.R.id.cancel_tv);
        BaseImageView img_close = dialog.findViewById(com.app.live.uicommon.R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Dismiss runs before the callback, so the box is already closed when the callback starts
        // another screen or throws.
        okTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                callback.onResult(1, null);
            }
        });
        return dialog;
    }

    /**
     * Builds, without showing, an alert with an inflated message view and a single OK negative
     * button whose own handler does nothing. msg goes straight into the id_text view.
     */
    public static Dialog showLoginFailedDialog(Activity context, String msg){
        CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_login_failed, null);
        customBuilder.setView(view);
        customBuilder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        TextView tv = (TextView) view.findViewById(R.id.id_text);
        tv.setText(msg);
        CustomAlertDialog dialog = customBuilder.create();
        return dialog;
    }

    /**
     * Bottom sheet offering up to three entries from workDetailData plus a 'none' row and an
     * 'update' row. The list must be non-null, because its size is read without a check.
     */
    public static Dialog showWorkSelectDialog(Activity context, List<String> workDetailData, final ResultCallback callback) {
        if (context == null || context.isFinishing()) {
            return null;
        }
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        // Final alias so the anonymous listener can reach the list; it is the same list object, so
        // later changes by the caller affect what a click reports.
        final List<String> selectData = workDetailData;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_work_select);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // One listener serves every row and branches on the view id: an entry reports code
                // 1 with its text, 'none' reports 1 with an empty string, and 'update' reports 2
                // with an empty string. callback must be non-null for these rows.
                int id = view.getId();
                if (id == R.id.layout_select_one) {
                    callback.onResult(1, selectData.get(0));
                } else if (id == R.id.layout_select_second) {
                    callback.onResult(1, selectData.get(1));
                } else if (id == R.id.layout_select_third) {
                    callback.onResult(1, selectData.get(2));
                } else if (id == R.id.layout_select_none) {
                    callback.onResult(1, "");
                } else if (id == R.id.layout_select_update) {
                    callback.onResult(2, "");
                } else if (id == R.id.select_dismiss) {
                    dialog.dismiss();
                }
                // Every row except the dismiss row closes the dialog here after reporting; the
                // dismiss row was already closed in its own branch, so each tap dismisses exactly
                // once.
                if (id != R.id.select_dismiss) {
                    dialog.dismiss();
                }
            }
        };

        dialog.findViewById(R.id.select_dismiss).setOnClickListener(listener);

        View tvOneLay = dialog.findViewById(R.id.layout_select_one);
        tvOneLay.setOnClickListener(listener);
        View tvSecLay = dialog.findViewById(R.id.layout_select_second);
        tvSecLay.setOnClickListener(listener);
        View tvThirdLay = dialog.findViewById(R.id.layout_select_third);
        tvThirdLay.setOnClickListener(listener);
        dialog.findViewById(R.id.layout_select_none).setOnClickListener(listener);
        dialog.findViewById(R.id.layout_select_update).setOnClickListener(listener);

        TextView tvOne = (TextView) dialog.findViewById(R.id.tv_select_one);
        // The size checks decide which entry rows stay visible, and that keeps clicks inside the
        // list the listener indexes. For example, a list of two hides the third row, so
        // selectData.get(2) is never reached.
        if (workDetailData.size() > 0) {
            tvOne.setText(workDetailData.get(0));
        } else {
            tvOneLay.setVisibility(View.GONE);
        }
        TextView tvSecond = (TextView) dialog.findViewById(R.id.tv_select_second);
        if (workDetailData.size() > 1) {
            tvSecond.setText(workDetailData.get(1));
        } else {
            tvSecLay.setVisibility(View.GONE);
        }
        TextView tvThird = (TextView) dialog.findViewById(R.id.tv_select_third);
        if (workDetailData.size() > 2) {
            tvThird.setText(workDetailData.get(2));
        } else {
            tvThirdLay.setVisibility(View.GONE);
        }

        return dialog;
    }

    /**
     * Returns null for a null or empty description. Otherwise builds a centered, cancelable
     * notice: the negative button reports 2 and the positive 1, while the close icon, a back press
     * or an outside tap only dismiss, with no callback.
     */
    public static Dialog showLogoutDialog(Context context, String dialogDesc, final ResultCallback callback) {
        if (TextUtils.isEmpty(dialogDesc)) {
            return null;
        }

        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout_notification);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window is configured only when getWindow returns one, unlike the bottom sheets in
        // this class, which use it unchecked.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        TextView describeTv = dialog.findViewById(R.id.dialog_desc);
        // Html.fromHtml renders markup in the description, so tags in dialogDesc appear as
        // formatting, not as literal text.
        describeTv.setText(Html.fromHtml(dialogDesc));
        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        titleTv.setText(ResourceProvider.getInstance().getString(R.string.logout_dialog_title));

        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) callback.onResult(2, null);
            }
        });
        dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) callback.onResult(1, null);
            }
        });
        return dialog;
    }

    /**
     * Same shape as the logout notice, but with plain text and a caller-given title. Here the
     * close icon also reports 2, so both ways of declining look the same to the callback. Back
     * press and outside taps report nothing.
     */
    public static Dialog showSimpleTextDialog(Context context, String title, String describeTvStr, final ResultCallback callback) {
        if (TextUtils.isEmpty(describeTvStr)) {
            return null;
        }

        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_simple_text);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        TextView describeTv = dialog.findViewById(R.id.dialog_desc);
        describeTv.setText(describeTvStr);
        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        titleTv.setText(title);

        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) callback.onResult(2, null);
            }
        });
        dialog.findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) callback.onResult(2, null);
            }
        });
        dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) callback.onResult(1, null);
            }
        });
        return dialog;
    }

    /**
     * Bottom sheet of actions on an anchor. A tap reports code 1 with the row's tag: 1 for the
     * block-list row, 2 for report and 3 for the push toggle. context must be non-null, because
     * isFinishing is called on it directly.
     */
    public static Dialog showAnchorChoiceDialog(final Activity context, boolean inBlackList, boolean isToast, boolean openToast, final ResultCallback resultCallback) {
        if (context.isFinishing()) {
            return null;
        }

        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_anchor_chose);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        LinearLayout llToast = (LinearLayout) dialog.findViewById(R.id.id_anchor_push);
        View lineView = dialog.findViewById(R.id.push_and_block_line);
        TextView tvToast = (TextView) dialog.findViewById(R.id.id_anchor_push_text);
        // The push row is tagged 3 and given the listener whether or not isToast is set. isToast
        // only makes the row and its divider visible and sets its label.
        llToast.setTag(3);
        if (isToast) {
            llToast.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            llToast.setTag(3);
            // openToast chooses which of the two push-switch labels the row shows.
            if (openToast) {
                tvToast.setText(R.string.open_live_push_swith);
            } else {
                tvToast.setText(R.string.close_live_push_swith);
            }
        }
        LinearLayout llBlack = (LinearLayout) dialog.findViewById(R.id.id_anchor_chose_block);
        llBlack.setTag(1);
        LinearLayout llReport = (LinearLayout) dialog.findViewById(R.id.id_anchor_chose_report);
        llReport.setTag(2);
        TextView tvBlackList = (TextView) dialog.findViewById(R.id.id_anchor_block_tv);
        // When the anchor is already blocked, the block row's label becomes the removal text, but
        // its tag stays 1, so the callback must know the current state to tell block from unblock.
        if (inBlackList) {
            tvBlackList.setText(R.string.remove_block_list);
        }
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // v.getTag() returns the Integer set above, so the callback's value is a boxed
                // Integer object, not an int code.
                if (resultCallback != null) resultCallback.onResult(1, v.getTag());
            }
        };
        llToast.setOnClickListener(listener);
        llBlack.setOnClickListener(listener);
        llReport.setOnClickListener(listener);
        LinearLayout llCancel = (LinearLayout) dialog.findViewById(R.id.id_anchor_chose_cancel);
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Bottom sheet with an update row and a dismiss row. The update row reports code 1 with value
     * 1 and then closes; callback must be non-null for that row.
     */
    public static Dialog showFbUpdateDialog(Activity context, final ResultCallback callback) {
        if (context == null || context.isFinishing()) {
            return null;
        }
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fb_update);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.fb_update) {
                    callback.onResult(1, 1);
                } else if (id == R.id.fb_dismiss) {
                    dialog.dismiss();
                }
                // Any id other than the dismiss row closes the dialog here, so an update tap
                // closes only after its callback returns.
                if (id != R.id.fb_dismiss) {
                    dialog.dismiss();
                }
            }
        };

        dialog.findViewById(R.id.fb_dismiss).setOnClickListener(listener);
        dialog.findViewById(R.id.fb_update).setOnClickListener(listener);

        return dialog;
    }

    /**
     * Centered warning box in which only OK calls back, with code 1, and a null callback is
     * allowed. Nothing here checks whether the context is finishing, so a dialog is always
     * returned.
     */
    public static Dialog showBirthdayWarnDialog(Context context, final ResultCallback callback) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_birthday_warn);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtil.dpToPx(288);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        TextView cancelTv = dialog.findViewById(R.id.cancel_tv);
        BaseImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    callback.onResult(1,null);
                }
            }
        });
        return dialog;
    }

    /**
     * Bottom sheet to add a user to or remove one from the block list. The block row reports code
     * 1 after dismissing, and the cancel row only dismisses. inBlackList switches the row to the
     * removal label, but the callback gets no sign of which label was shown.
     */
    public static Dialog showMsgBlackDialog(@NonNull Activity context, int throughlv, boolean inBlackList, final ResultCallback callback) {
        if (context.isFinishing()){
            return null;
        }
        final ContentValues values = new ContentValues();
        if (!inBlackList){
            values.put("kid", throughlv);
        }
        final int kid = throughlv;
        final boolean isInChatPart = inBlackList;
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg_black);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        LinearLayout blackLn = (LinearLayout) dialog.findViewById(R.id.id_select_black);
        blackLn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
                    dialog.dismiss();
                    if (!isInChatPart){
                        ContentValues values = new ContentValues();
                        values.put("kid", kid);
                        values.put("click", 1);
                    }
                    if (callback != null){
                        callback.onResult(1, null);
                    }
                }
            }
        });
        TextView blacktv = (TextView) dialog.findViewById(R.id.id_select_black_tv);
        if (inBlackList) {
            blacktv.setText(R.string.remove_block_list);
        }

        LinearLayout cancelLn = (LinearLayout) dialog.findViewById(R.id.id_black_cancel);
        cancelLn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!isInChatPart){
                    ContentValues values = new ContentValues();
                    values.put("kid", kid);
                    values.put("click", 0);
                }

            }
        });
        return dialog;
    }

    /**
     * Bottom sheet for a new avatar from the camera or the gallery. Each row records its choice in
     * a shared PickSource, launches the matching intent through the cropper and then closes the
     * dialog. The dismiss listener passes that PickSource to callback with code 1, so the callback
     * sees 1 for camera, 2 for gallery and 3 for cancel. The two launches use request codes 128
     * and 129.
     */
    public static Dialog showChangeHeadDialog(final Activity context, final ChatPhotoCropper cropper, final ResultCallback callback, final UpLivePrepareFragment.Callback2 prepareCallback) {
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_head);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // PickSource starts at 3, so a dismissal that runs the listener without any row having set
        // the field still reports 3.
        final DialogSdkUtil.PickSource source = new DialogSdkUtil.PickSource();
        source.source = 3;
        ((MemoryDialog)dialog).dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // source is read when the listener runs, not when it is created. Each row sets the
                // field before its dismiss() call, which is why dismiss is the last step of every
                // handler.
                callback.onResult(1, source);
            }
        };

        dialog.findViewById(R.id.id_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is always null, so onTakePhoto() never runs. The prepareCallback argument is
                // not used here.
                UpLivePrepareFragment.Callback2 pendingCallback = null;
                if (pendingCallback != null) {
                    pendingCallback.onTakePhoto();
                }

                // The cropper is reset and marked cropped with a fresh output uri before the intent is
                // built, because buildTakePhotoIntent reads that state.
                cropper.reset();
                cropper.cropping = true;
                cropper.initOutputUri();
                // Set to 1 ahead of the dismiss at the end of this handler, so the dismiss
                // listener reports the camera choice.
                source.source = 1;
                if(context.getLocalClassName().equals("com.app.user.account.EditAttribActivity")){
                    ContentValues values = new ContentValues();
                    values.put("kid", source.source);
                    String word = AccountManager2.INSTANCE.getUserId();
                    if (word == null)
                        word = "";
                    if (!TextUtils.isEmpty(word)) {
                        word = word.replace("&", "_");
                    }
                    values.put("uid", word);
                    values.put("resource",0);
                }

                // A null intent leads to a 'try later' toast posted through the context's handler,
                // and no activity is started.
                Intent intent = CropHelper.buildTakePhotoIntent(cropper);
                if (intent != null) {
                    // 1<<7 is 128, and the gallery row uses 1<<7 | 1, which is 129, so the result
                    // handler can tell the two sources apart. The camera permission set is passed
                    // so the launch goes through PermissionUtil.
                    PermissionUtil.startActivityForResultWithPermissions(context, intent, PermissionUtil.cameraPermissions, null, 1<<7);
                } else {
                    String tag = LiveConstants.TAG;
                    AppHelper.getHandler(context).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.try_later), 0);
                        }
                    });

                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.id_local_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery path resets the cropper, records source 2 and only then enables
                // cropping with a fresh output uri before buildPickIntent is called, which is the
                // same cropper state the camera row prepares.
                cropper.reset();
                source.source = 2;
                if(context.getLocalClassName().equals("com.app.user.account.EditAttribActivity")){
                    ContentValues values = new ContentValues();
                    values.put("kid", source.source);
                    String word = AccountManager2.INSTANCE.getUserId();
                    if (word == null)
                        word = "";
                    if (!TextUtils.isEmpty(word)) {
                        word = word.replace("&", "_");
                    }
                    values.put("uid", word);
                    values.put("resource",0);
                }
                cropper.cropping = true;
                cropper.initOutputUri();

                Intent intent = CropHelper.buildPickIntent(cropper);
                if (intent != null) {
                    // Only the gallery launch is wrapped: an exception is logged under the
                    // IMG_PICK tag, and the dialog still closes below.
                    try {
                        PermissionUtil.startActivityForResultWithPermissions(context, intent, PermissionUtil.storagePermissions, null, 1<<7 | 1);
                    } catch (Exception e) {
                        UiHelper.logException(e, CommonUtils2.newBuilderWith("getChangeHeadImageDialog e = "), "IMG_PICK");
                    }
                } else {
                    String tag = LiveConstants.TAG;
                    // A null pick intent posts CropHelper's pick error through the handler, in
                    // place of the toast the camera row uses.
                    AppHelper.getHandler(context).post(new Runnable() {
                        @Override
                        public void run() {
                            CropHelper.showPickError();
                        }
                    });
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel records 3 and closes without touching the cropper, so whatever state the
                // cropper already had is kept.
                source.source = 3;
                if(context.getLocalClassName().equals("com.app.user.account.EditAttribActivity")){
                    ContentValues values = new ContentValues();
                    values.put("kid", source.source);
                    String word = AccountManager2.INSTANCE.getUserId();
                    if (word == null)
                        word = "";
                    if (!TextUtils.isEmpty(word)) {
                        word = word.replace("&", "_");
                    }
                    values.put("uid", word);
                    values.put("resource",0);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Callback pair for showCommonConfirmDialog. Neither method receives the dialog, so an
     * implementer who wants it closed must keep the returned MemoryDialog.
     */
    public interface CommonConfirmListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * Centered 303dp confirm box whose title is a string resource id. Unlike most dialogs here, OK
     * and cancel do not dismiss it; they only forward to listener. With a null listener the
     * buttons do nothing, and the box stays open until a back press or until the caller dismisses
     * it.
     */
    public static MemoryDialog showCommonConfirmDialog(Context context, int title, final CommonConfirmListener listener){
        final MemoryDialog dlg = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_common_confirm);
        dlg.setCancelable(true);

        Window window = dlg.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0 ;
        layoutParams.y = 0 ;
        layoutParams.width = DensityUtil.dpToPx(303);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView txtTitle =(TextView)dlg.findViewById(R.id.txt_title);
        TextView txtOK  = (TextView)dlg.findViewById(R.id.txt_ok);
        TextView txtCancel = (TextView)dlg.findViewById(R.id.txt_cancel);

        // setText with an int treats title as a string resource id, so the number passed must name
        // an existing string resource or the lookup throws.
        txtTitle.setText(title);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onCancel();
                }
            }
        });
        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onConfirm();
                }
            }
        });

        return dlg;
    }

    /**
     * 3是删除
     * 4是去录制
     */
    public static Dialog showVideoChangeDialog(Activity context, final ResultCallback callback) {
        // Returns null for a null or finishing activity. Both action rows call back with code 1
        // and then close, so callback must be non-null for them.
        if (context == null || context.isFinishing()) {
            return null;
        }
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_change);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before dismiss here, the reverse of the order used in most
                // other dialogs, so a callback that throws leaves the sheet open.
                int id = v.getId();
                if (id == R.id.video_change_upload) {
                    callback.onResult(1, 4);
                    dialog.dismiss();
                } else if (id == R.id.video_change_delete) {
                    callback.onResult(1, 3);
                    dialog.dismiss();
                } else if (id == R.id.video_change_dismiss) {
                    dialog.dismiss();
                }
            }
        };

        dialog.findViewById(R.id.video_change_dismiss).setOnClickListener(listener);
        dialog.findViewById(R.id.video_change_upload).setOnClickListener(listener);
        dialog.findViewById(R.id.video_change_delete).setOnClickListener(listener);
        return dialog;
    }

    /**
     * 4是去录制
     */
    public static Dialog showVideoSelectDialog(Activity context, final ResultCallback callback) {
        // Single-action variant: the record row reports code 1 with 4, the same value the change
        // dialog reports for its upload row. The dismiss row reports nothing.
        if (context == null || context.isFinishing()) {
            return null;
        }
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_select);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.video_select_record) {
                    callback.onResult(1, 4);
                    dialog.dismiss();
                } else if (id == R.id.video_select_dismiss) {
                    dialog.dismiss();
                }
            }
        };

        dialog.findViewById(R.id.video_select_dismiss).setOnClickListener(listener);
        dialog.findViewById(R.id.video_select_record).setOnClickListener(listener);
        return dialog;
    }

    /**
     * Centered 288 by 200 dp box showing toastText with a single OK button, which uses
     * ConfirmClickListener (dismiss, then code 1 if callback is non-null). Theme 0 lets Dialog
     * fall back to the default dialog theme, so the window background is set from a drawable
     * below.
     */
    public static Dialog showResetPasswordDialog(@NonNull BaseActivity context, String toastText, final ResultCallback callback) {
        if (context == null || context.isFinishing()){
            return null;
        }
        final MemoryDialog dialog = new MemoryDialog(context, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_email_reset_password);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_email_reset_password);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtil.dpToPx(288);
        // The height is fixed as well as the width, unlike the other centered boxes, so toastText
        // has to fit in that space.
        layoutParams.height = DensityUtil.dpToPx(200);
        window.setAttributes(layoutParams);

        TextView dialogTextView = dialog.findViewById(R.id.txt_email_reset_password_hint);
        dialogTextView.setText(toastText);
        RegisterBottomButton button = dialog.findViewById(R.id.btn_ok_reset_password_email);
        button.setBtnText(R.string.ok);

        View.OnClickListener confirmClickListener = new ConfirmClickListener(dialog, callback);
        button.setOnClickListener(confirmClickListener);

        return dialog;
    }

    /**
     * Centered notice after a failed Fb login, with a styled feedback link. Each control sends a
     * pop-window report before dismissing, and the third argument tells them apart: 1 when the
     * dialog is built, 2 for OK, 3 for close and 4 for the link.
     */
    public static Dialog showFbLoginFailedDialog(Context context) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_fb_login_failed_tips);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = DensityUtil.dpToPx(288);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        TextView desc_text = dialog.findViewById(R.id.desc_text);
        TextView colorful_text = dialog.findViewById(R.id.colorful_text);

        String tip_start = ResourceProvider.getInstance().getString(R.string.fb_login_failed_dialog_tips_2);
        String tip_end = ResourceProvider.getInstance().getString(R.string.fb_login_failed_dialog_tips_3);

        ForegroundColorSpan colorSpanGray = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan colorSpanBlack = new ForegroundColorSpan(Color.parseColor("#151515"));

        UnderlineSpan underlineSpan = new UnderlineSpan();

        // The text is split into two styled runs: [0, tip_start.length()) gets the first colour,
        // and the remainder gets the second colour plus an underline. With a 10-char tip_start and
        // a 6-char tip_end the spans cover 0–10 and 10–16. The end index comes from tip_start +
        // tip_end, so the spans line up only while concatTwoStrings joins the two strings with
        // nothing in between.
        String string = CommonUtils2.concatTwoStrings(tip_start, tip_end);
        SpannableString sb = new SpannableString(string);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a span's start take its style, but not
        // text inserted at its end.
        sb.setSpan(colorSpanGray, 0, tip_start.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(colorSpanBlack, tip_start.length(), (tip_start + tip_end).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(underlineSpan, tip_start.length(), (tip_start + tip_end).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        colorful_text.setVisibility(View.VISIBLE);
        colorful_text.setText(sb);

        colorful_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The feedback screen opens only for a live Activity context; the report and the
                // dismiss below run in every case.
                if (context != null && context instanceof Activity) {
                    if (MemoryDialog.isActivityAlive((Activity) context)) {
                        HostBridge.Delegate delegate = HostBridge.delegate;
                        // The cast throws ClassCastException if the host delegate is another type,
                        // and requireNonNull throws if it is null, so this needs the host bridge
                        // to hold a HostDelegateImpl.
                        Objects.requireNonNull((HostDelegateImpl) delegate);
                        FeedbackHelper.INSTANCE.openFeedbackActivity(context, 1);
                    }
                }
                // Same check for the login service: the registry must hold a LoginServiceImpl, or
                // this throws before the report is sent.
                Objects.requireNonNull((LoginServiceImpl) ServiceRegistry.getInstance().loginService);
                app.jsbridge.AppHelper.reportFbPopWindow(1, 0, 4, "", "");
                dialog.dismiss();
            }
        });

        // This report is sent while the dialog is being built, so building it without ever showing
        // it still sends the code 1 report.
        Objects.requireNonNull((LoginServiceImpl) ServiceRegistry.getInstance().loginService);
        app.jsbridge.AppHelper.reportFbPopWindow(1, 0, 1, "", "");

        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Objects.requireNonNull((LoginServiceImpl) ServiceRegistry.getInstance().loginService);
                app.jsbridge.AppHelper.reportFbPopWindow(1, 0, 3, "", "");
                dialog.dismiss();
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Objects.requireNonNull((LoginServiceImpl) ServiceRegistry.getInstance().loginService);
                app.jsbridge.AppHelper.reportFbPopWindow(1, 0, 2, "", "");
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Centered 303dp confirm whose title is formatted with famName. Cancel only dismisses; OK
     * dismisses and reports code 1 when callback is non-null.
     */
    public static Dialog showFamilyExpandConfirmDialog(FragmentActivity activity, String famName ,final ResultCallback callback) {
        final MemoryDialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fam_expansion_confirm);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0 ;
        layoutParams.y = 0 ;
        layoutParams.width = DensityUtil.dpToPx(303);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView txtTitle =(TextView)dialog.findViewById(R.id.txt_title);
        TextView txtOK  = (TextView)dialog.findViewById(R.id.txt_ok);
        TextView txtCancel = (TextView)dialog.findViewById(R.id.txt_cancel);
        String title = ResourceProvider.getInstance().getStringFormat(R.string.title_family_expend_confirm,famName);
        txtTitle.setText(title);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    callback.onResult(1,null);
                }

            }
        });

        return dialog;
    }

    /**
     * Information box whose hint is formatted with famName. Both the close icon and the close text
     * only dismiss, so there is no callback.
     */
    public static Dialog showFamilyExpandDialog(Activity activity,String famName) {
        final MemoryDialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fam_expansion);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0 ;
        layoutParams.y = 0 ;
        layoutParams.width = DensityUtil.dpToPx(288);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView tvClose =(TextView)dialog.findViewById(R.id.tv_close);
        View imgClose  = (View)dialog.findViewById(R.id.img_close);
        TextView tvHint = (TextView)dialog.findViewById(R.id.tv_hint);
        String title = ResourceProvider.getInstance().getStringFormat(R.string.fam_expansion_hint,famName);
        tvHint.setText(title);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Blocking notice: setCancelable(false) stops both back press and outside taps from closing
     * it, so OK is the only way out, and it also finishes activity.
     */
    public static Dialog showFamilyFrozenDialog(final Activity activity,String msg) {
        final MemoryDialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_family_frezen);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0 ;
        layoutParams.y = 0 ;
        layoutParams.width = DensityUtil.dpToPx(288);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView ok  = (TextView)dialog.findViewById(R.id.admin_btn_ok);
        TextView tvTips = (TextView)dialog.findViewById(R.id.tv_tips);
        tvTips.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finish() after dismiss closes the screen behind the notice as well, so
                // acknowledging it leaves that screen.
                activity.finish();
            }
        });

        return dialog;
    }

    /**
     * Tip box with an OK button and a close icon; only OK calls back, with code 1, and a null
     * callback is allowed.
     */
    public static Dialog showNortaVexTipsDialog(Context context, final ResultCallback callback) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fans_card_using_tips);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtil.dpToPx(288);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        BaseImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    callback.onResult(1,null);
                }
            }
        });
        return dialog;
    }

    /**
     * Confirm box whose message depends on the inputs. Its three controls report distinct codes
     * after dismissing: OK 1, close icon 2 and cancel 5, each only when callback is non-null.
     */
    public static Dialog showNortaVexConfirmDialog(Context context, final int pos, final CountdownItem item, final ResultCallback callback) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fans_card_confirm);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtil.dpToPx(288);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        TextView contentTv = dialog.findViewById(R.id.content_tv);
        TextView cancelTv = dialog.findViewById(R.id.cancel_tv);
        BaseImageView img_close = dialog.findViewById(R.id.img_close);
        // item takes precedence over pos. A non-null item shows the confirm text with its
        // subtitle; otherwise pos 1 shows the usage tip, and any other pos shows the no-position
        // failure. For example, a null item with pos 0 gives the failure text.
        if (item != null) {
            contentTv.setText(ResourceProvider.getInstance().getStringFormat(R.string.pay_card_user_confirm, item.subtitle));
        } else if (pos == 1) {
            contentTv.setText(R.string.fans_card_use_tips);
        } else {
            contentTv.setText(R.string.fans_card_use_failed_no_position);
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(2, null);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(5, null);
                }
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    callback.onResult(1,null);
                }
            }

        });
        return dialog;
    }

    /**
     * Asks whether to reset the password by phone or by email and tells listener which.
     */
    public static Dialog showForgetPwdDialog(Activity context, final ForgetPwdListener listener) {
        // Bottom sheet in which the back icon only dismisses, while each of the two option rows
        // informs listener before closing.
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_forget_pwd);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        View imgBack = dialog.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        View phoneLayout = dialog.findViewById(R.id.phone_layout);
        View emailLayout = dialog.findViewById(R.id.email_layout);

        // The listener hears the choice before dismiss runs, so any screen it opens starts while
        // the sheet is still up; a null listener just closes the sheet.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPhoneSelected();
                }
                dialog.dismiss();
            }
        });
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onEmailSelected();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Returns null for a null or finishing activity. The choice is reported as code 1 with a
     * string: "0" for female, "1" for male and "-1" for the secret row; the dismiss row reports
     * nothing.
     */
    public static Dialog showGenderSelectDialog(Activity context, final ResultCallback callback) {
        if (context == null || context.isFinishing()) {
            return null;
        }
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gender_select);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.gender_select_female) {
                    callback.onResult(1, "0");
                    dialog.dismiss();
                } else if (id == R.id.gender_select_male) {
                    callback.onResult(1, "1");
                    dialog.dismiss();
                } else if (id == R.id.gender_select_secret) {
                    callback.onResult(1, "-1");
                    dialog.dismiss();
                } else if (id == R.id.gender_select_dismiss) {
                    dialog.dismiss();
                }
            }
        };
        dialog.findViewById(R.id.gender_select_dismiss).setOnClickListener(listener);
        dialog.findViewById(R.id.gender_select_secret).setOnClickListener(listener);
        dialog.findViewById(R.id.gender_select_male).setOnClickListener(listener);
        dialog.findViewById(R.id.gender_select_female).setOnClickListener(listener);
        return dialog;
    }

    /**
     * Same layout logic as the Fb login failure notice, but with its own strings and no reports.
     * The link opens feedback for a live Activity, and every control dismisses.
     */
    public static Dialog showInsLoginFailedDialog(Context context) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_ins_login_failed_tips);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = DensityUtil.dpToPx(288);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        TextView colorful_text = dialog.findViewById(R.id.colorful_text);

        String tip_start = ResourceProvider.getInstance().getString(R.string.login_failed_dialog_tips_ins_2);
        String tip_end = ResourceProvider.getInstance().getString(R.string.login_failed_dialog_tips_ins_3);

        ForegroundColorSpan colorSpanGray = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan colorSpanBlack = new ForegroundColorSpan(Color.parseColor("#151515"));

        UnderlineSpan underlineSpan = new UnderlineSpan();

        // The span indices follow the same rule as in the Fb notice: the end comes from tip_start
        // + tip_end, so they match only a plain join.
        String string = CommonUtils2.concatTwoStrings(tip_start, tip_end);
        SpannableString sb = new SpannableString(string);
        sb.setSpan(colorSpanGray, 0, tip_start.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(colorSpanBlack, tip_start.length(), (tip_start + tip_end).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(underlineSpan, tip_start.length(), (tip_start + tip_end).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        colorful_text.setVisibility(View.VISIBLE);
        colorful_text.setText(sb);

        colorful_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // instanceof is false for a null context, so the feedback screen is skipped and
                // the dialog still closes.
                if (context instanceof Activity) {
                    if (MemoryDialog.isActivityAlive((Activity) context)) {
                        HostBridge.Delegate delegate = HostBridge.delegate;
                        Objects.requireNonNull((HostDelegateImpl) delegate);
                        FeedbackHelper.INSTANCE.openFeedbackActivity(context, 1);
                    }
                }
                dialog.dismiss();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Marker type with no methods. showMessageNewDialog casts it to MsgFragment$3$MenuActions
     * before use, so the instance passed must be of that type.
     */
    public interface MessageActions{

    }


    /**
     * Bottom sheet to clear messages: the clear row reports code 1 after dismissing, and cancel
     * only dismisses. context must be non-null.
     */
    public static Dialog showMsgClearDialog(@NonNull Activity context, final ResultCallback callback) {
        if (context.isFinishing()){
            return null;
        }
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg_clear);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        LinearLayout clearLn = (LinearLayout) dialog.findViewById(R.id.id_select_clear);
        clearLn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onResult(1, null);
                    }
                }

            }
        });

        LinearLayout cancelLn = (LinearLayout) dialog.findViewById(R.id.id_clear_cancel);
        cancelLn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Member actions for a group: the admin row reports code 1 with value 1, delete reports 1 with
     * 2, and cancel only dismisses. There is no finishing check, and callback must be non-null for
     * both action rows.
     */
    public static Dialog showGroupMemberDialog(@NonNull Activity context,  int groupRole,
                                               int role,final ResultCallback callback) {

        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_group_member);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView manageAdmin = dialog.findViewById(R.id.manage_admin);
        TextView manageDelete = dialog.findViewById(R.id.manage_delete);
        LinearLayout manageCancel = dialog.findViewById(R.id.manage_cancel);

        // groupRole 1 hides the admin row altogether. role only sets its label: 1 gives the unset
        // text, and any other value the set text.
        if (groupRole == 1) {
            manageAdmin.setVisibility(View.GONE);
        }
        if (role == 1) {
            manageAdmin.setText(R.string.group_unset_admin);
        } else {
            manageAdmin.setText(R.string.group_set_admin);
        }

        manageAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the menu is still showing while the caller
                // handles the action.
                callback.onResult(1, 1);
                dialog.dismiss();
            }
        });

        manageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(1, 2);
                dialog.dismiss();
            }
        });

        manageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Two-row menu that returns null for a null or finishing activity: mark read reports code 1
     * and then dismisses, and cancel only dismisses.
     */
    public static Dialog showMessageMenuDialog(@NonNull Activity context, final ResultCallback callback) {
        if (context == null || context.isFinishing()) {
            return null;
        }
        final Dialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_menu);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if(id == R.id.layout_mark_read){
                    callback.onResult(1, null);
                    dialog.dismiss();
                }else if(id == R.id.layout_cancel){
                    dialog.dismiss();
                }
            }
        };

        View layoutMarkRead =  dialog.findViewById(R.id.layout_mark_read);
        View layoutCancle =  dialog.findViewById(R.id.layout_cancel);

        layoutMarkRead.setOnClickListener(listener);
        layoutCancle.setOnClickListener(listener);

        return dialog;
    }

    /**
     * Message-list menu whose rows act directly instead of reporting codes. Mark-all-read clears
     * unread state in every conversation store the MsgPresenter singleton holds and notifies its
     * observers; the chat box and favorite rows delegate to actions, and auto-reply starts an
     * activity. actions must be a MsgFragment$3$MenuActions for the rows that cast it.
     */
    public static Dialog showMessageNewDialog(@NonNull Activity activity, final MessageActions actions) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_new);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                if(id == R.id.layout_mark_read){
                    // mark every conversation as read and refresh the message lists
                    Objects.requireNonNull((MsgFragment$3$MenuActions) actions);
                    new ContentValues().put("kid", 1);
                    // The presenter comes from a singleton holder, so everything below changes
                    // shared state, not a local copy.
                    MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;
                    // The global counters are zeroed and published through updateUnreadCount(0, 0)
                    // first, then the per-conversation counts are cleared store by store.
                    presenter.clearUnreadState();
                    presenter.unreadCount = 0;
                    presenter.unreadNoticeCount = 0;
                    presenter.updateUnreadCount(0, 0);
                    DualItemStore dualStore = presenter.dualStore;
                    // Each store is walked by index up to its count(), and the casts require both
                    // halves of the dual store to be ConversationList instances.
                    for (int i = 0; i < ((ConversationList) dualStore.firstStore).count(); i++) {
                        ((ConversationList) dualStore.firstStore).getEntry(i).convInfo.unReadNum = 0;
                    }
                    for (int i = 0; i < ((ConversationList) dualStore.secondStore).count(); i++) {
                        ((ConversationList) dualStore.secondStore).getEntry(i).convInfo.unReadNum = 0;
                    }
                    for (int i = 0; i < presenter.conversations.count(); i++) {
                        presenter.conversations.getEntry(i).convInfo.unReadNum = 0;
                    }
                    ChatBoxPresenter chatBox = presenter.chatBox;
                    Objects.requireNonNull(chatBox);
                    // Chat box items are zeroed only when the chat box switch is on and the box
                    // has entries; the box is then cleared in every case.
                    if (ConversationList.isLetterChatSwitchOn() && chatBox.size() > 0) {
                        for (ConversationItem item : chatBox.cache.items) {
                            if (item != null) {
                                item.convInfo.unReadNum = 0;
                            }
                        }
                    }
                    chatBox.clear();
                    // Looks up the system conversation by type 9 and its fixed id, and clears the
                    // senders gathered under it.
                    ConversationItem systemItem = presenter.conversations.findEntry(9, "00000000");
                    // When no system entry is found, its sender set is simply left alone.
                    if (systemItem != null) {
                        systemItem.userSet.clear();
                    }
                    // Group conversations are kept in a list of their own and need the same reset.
                    ConversationList groupConversations = presenter.groupConversations;
                    for (int i = 0; i < groupConversations.count(); i++) {
                        groupConversations.getEntry(i).convInfo.unReadNum = 0;
                    }
                    MsgPresenter.Listener presenterListener = presenter.listener;
                    // The presenter's listener is cast to MsgFragment to refresh the list, so a
                    // listener of any other type throws ClassCastException.
                    if (presenterListener != null) {
                        ((MsgFragment) presenterListener).refreshMessages();
                    }
                    // The five data-change notices go out in this order only after every count is
                    // zero, so observers read the cleared state; the dialog closes last.
                    presenter.notifyDataChanged(2, null);
                    presenter.notifyDataChanged(4, null);
                    presenter.notifyDataChanged(1, null);
                    presenter.notifyDataChanged(7, null);
                    presenter.notifyDataChanged(3, null);
                    dialog.dismiss();
                }else if(id == R.id.layout_cancel){
                    dialog.dismiss();
                }else if(id == R.id.layout_chat_box){
                    ((MsgFragment$3$MenuActions) actions).setChatBoxEnabled(!ConversationList.isLetterChatSwitchOn());
                    // The toggle above passes the opposite of the current switch state, so each
                    // tap flips it, while the row's label reflects the state at the time the menu
                    // was built.
                    dialog.dismiss();
                }
                else if(id == R.id.favorite_news){
                    ((MsgFragment$3$MenuActions) actions).onFavoriteNews();
                    dialog.dismiss();
                }else if(id == R.id.layout_auto_reply){
                    int requestCode = MsgAutoReplySetActivity.REQUEST_CODE;
                    // Auto-reply settings open with startActivity, not for a result, so nothing
                    // comes back to this menu.
                    Intent intent = new Intent(activity, MsgAutoReplySetActivity.class);
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            }
        };

        View layoutMarkRead =  dialog.findViewById(R.id.layout_mark_read);
        View favoriteNews =  dialog.findViewById(R.id.favorite_news);
        View layoutCancle =  dialog.findViewById(R.id.layout_cancel);
        View layoutChatBox =  dialog.findViewById(R.id.layout_chat_box);
        TextView txtChatBox = dialog.findViewById(R.id.txt_chat_box);

        View layoutAotoReply = dialog.findViewById(R.id.layout_auto_reply);
        layoutAotoReply.setOnClickListener(listener);

        // A collectSwitch of 1 on the current account shows and wires the favorite row; otherwise
        // the row is hidden and never gets a listener, and the background drawable switches with
        // it. A current account must exist, since it is read without a check.
        final boolean isLetterChatEnable = AccountManager2.INSTANCE.getCurrentAccount().collectSwitch == 1;
        if (isLetterChatEnable){
            favoriteNews.setVisibility(View.VISIBLE);
             //设置背景图片id
            favoriteNews.setOnClickListener(listener);
            dialog.findViewById(R.id.bg_dialgo_lin).setBackgroundResource(R.drawable.bg_dialog_top);

        }else {
            favoriteNews.setVisibility(View.GONE);
            dialog.findViewById(R.id.bg_dialgo_lin).setBackgroundResource(R.drawable.bg_dialog);
        }
        layoutMarkRead.setOnClickListener(listener);
        layoutCancle.setOnClickListener(listener);
        layoutChatBox.setOnClickListener(listener);
        // The label names the action the chat-box row will take, chosen from the switch state at
        // build time.
        txtChatBox.setText(ConversationList.isLetterChatSwitchOn() ? com.app.livesdk.R.string.letter_chat_box_switch_clone : com.app.livesdk.R.string.letter_chat_box_switch_open);

        return dialog;
    }


    /**
     * Tells the user that their level is too low to send messages.
     */
    public static Dialog showLevelWarningDialog(@NonNull final Activity activity, int kid, final String tuid, final int type) {
        // Returns null when the activity is finishing. kid 19 selects the text about the other
        // user, formatted with tuid and the required level; any other kid uses the own-level text.
        // The level is read once from AppConfig.getInboxLevel and turned into a string.
        if(activity.isFinishing()){
            return null;
        }
        String levelStr = String.valueOf(AppConfig.getInboxLevel());
        final Dialog dialog  = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_warning);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtil.dpToPx(288);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        View btnOK = dialog.findViewById(R.id.dialog_warning_ok);
        View img_close = dialog.findViewById(R.id.img_dismiss);
        View btnLearn = dialog.findViewById(R.id.dialog_warning_more);
        final TextView textView = (TextView) dialog.findViewById(R.id.text_warning);
        if(19 == kid){
            textView.setText(ResourceProvider.getInstance().getStringFormat(R.string.other_level_unable_to_message, tuid,levelStr));
        }else {
            textView.setText(ResourceProvider.getInstance().getStringFormat(R.string.level_unable_to_message, levelStr));
        }

        // Learn more opens the grade page whatever type is and leaves the dialog open; OK and the
        // close icon only dismiss.
        btnLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1){
                    LevelActivity.launchGradePage(activity);
                }else {
                    LevelActivity.launchGradePage(activity);
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;

    }

    /**
     * Centered box with three alternative login buttons plus cancel, OK and close controls. The
     * login buttons report 1001, 1002 and 1003. Cancel reports 1 and sends a back-dialog click
     * report with 5. OK and close only send click reports, with 4 and 3, and do not call back.
     */
    public static Dialog showPhoneLoginBreakDialog(Context context, final ResultCallback callback) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_phone_login_break);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtil.dpToPx(288);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        TextView cancelTv = dialog.findViewById(R.id.cancel_tv);
        BaseImageView img_close = dialog.findViewById(R.id.img_close);

        LinearLayout login_area = dialog.findViewById(R.id.layout_login_area_for_back_dialog);
        LMCommonImageView firstBtn = dialog.findViewById(R.id.layout_login_first_for_back_dialog);
        LMCommonImageView secondBtn = dialog.findViewById(R.id.layout_login_second_for_back_dialog);
        LMCommonImageView thirdBtn = dialog.findViewById(R.id.layout_login_third_for_back_dialog);

        // Sets the LinearLayout divider drawable for the row that holds the three login buttons,
        // loaded from resources at build time.
        login_area.setDividerDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.divider_login_btn_40));

        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    // Codes above 1000 keep the three login choices apart from the plain code 1
                    // that cancel reports.
                    callback.onResult(1001, null);
                }
            }

        });
        secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    callback.onResult(1002, null);
                }
            }

        });
        thirdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    callback.onResult(1003, null);
                }
            }

        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The cast and null check on loginService throw unless the registry holds a
                // LoginServiceImpl, and they run before the report is sent.
                Objects.requireNonNull((LoginServiceImpl) ServiceRegistry.getInstance().loginService);
                LoginDialogReport.reportBackDialogClick(1, 3);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != callback){
                    callback.onResult(1,null);
                }
                Objects.requireNonNull((LoginServiceImpl) ServiceRegistry.getInstance().loginService);
                LoginDialogReport.reportBackDialogClick(1, 5);
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Objects.requireNonNull((LoginServiceImpl) ServiceRegistry.getInstance().loginService);
                LoginDialogReport.reportBackDialogClick(1, 4);
            }
        });

        return dialog;
    }

}
