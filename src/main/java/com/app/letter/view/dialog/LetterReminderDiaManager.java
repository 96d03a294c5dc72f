/*
 * Reads a one-time reminder popup config from preferences and, when it is valid and not expired,
 * shows a dialog with a remote image that opens a link or a bag page. tryShowDialog parses the
 * JSON, checks the activity's state and canShowDialog, shows the dialog, reports statistics and
 * then clears the stored config. The dialog's image and jump fields are set before show, because
 * onCreate reads them. On dismiss the manager drops its reference and notifies the activity's
 * priority manager.
 */
package com.app.letter.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import app.user.callbacks.UiHelper;

import app.support.AdStatistics;
import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.util2.PrefsStore;
import app.jsbridge.AppHelper;
import app.jsbridge.StatReporter;
import app.task.queue.UrlParser;
import com.app.BloodEyeApplication;
import com.app.live.activity.VideoListActivity;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.user.bag.MyBagActivity;
import com.app.view.FrescoImageWarpper;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;

import org.json.JSONObject;

public class LetterReminderDiaManager {
    /**
     * The dialog currently shown, or null; the dismiss listener resets it.
     */
    public LetterReminderDialog dialog;
    /**
     * Passed, together with reportLimit, to every reportLandingPage call in this file.
     */
    public static String reportTag = "";
    public static int reportLimit = 1024;

    public void tryShowDialog(final VideoListActivity activity) {
        String letterRemindDialogInfo = PrefsStore.getInstance(BloodEyeApplication.instance).getLetterRemindDialogInfo();
        // Nothing happens without stored info or with an activity that is finishing or destroyed.
        if (TextUtils.isEmpty(letterRemindDialogInfo) || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(letterRemindDialogInfo);
            // show_window is read as a string and parsed again, which works whether it is stored
            // as a nested object or as a JSON string.
            String showWindow = jsonObject.optString("show_window");
            if (TextUtils.isEmpty(showWindow)) {
                return;
            }
            JSONObject show_window = new JSONObject(showWindow);
            long expire = show_window.optLong("expire");
            // An expire of 0 or a missing one means no expiry; otherwise it is compared with the
            // current time in milliseconds, e.g. expire 1000 and now 1500 returns without showing.
            if (expire > 0 && System.currentTimeMillis() > expire) {
                return;
            }

            String url = show_window.optString("image");
            String jumpUrl = show_window.optString("url");
            // A missing jump_type defaults to 0, the web link branch in onClick.
            int jumpType = show_window.optInt("jump_type", 0);
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // cmsid is read from the outer object, not from show_window.
            String cmsId = jsonObject.optString("cmsid");

            // A previous dialog that is still showing is dismissed before a new one is built.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A refusal here returns before the stored info is cleared, so the reminder can be
            // tried again later.
            if (!activity.canShowDialog()) {
                return;
            }
            dialog = new LetterReminderDialog(activity);
            dialog.imageUrl = url;
            dialog.jumpUrl = jumpUrl;
            dialog.cmsId = cmsId;
            dialog.jumpType = jumpType;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LetterReminderDiaManager.this.dialog = null;
                    activity.dialogPriorityManager.notifyDismissed(activity);
                }
            });
            dialog.show();
            LogHelper.d("LetterReminderDiaManage", "show dialog imageUrl = " + url + ", jumpUrl = " + jumpUrl);

            // Code 3 is reported on show; the close button reports 6 and an opened link reports 4.
            AdStatistics.reportLandingPage(jumpUrl, "", "", url, reportLimit, reportTag, 3, cmsId);
            // The stored info is cleared so the dialog is shown only once
            PrefsStore prefsStore = PrefsStore.getInstance(BloodEyeApplication.instance);
            // An empty string is written under the same key through the editor and through
            // putValue, so the next call returns at the isEmpty check.
            prefsStore.editor.putString("letter_remind_dialog_info", "");
            prefsStore.putValue("letter_remind_dialog_info", "");
            AppHelper.reportFbPopWindow(2, 3, 1, jumpUrl, AccountManager2.INSTANCE.getUserId());
            StatReporter.reportActivity(4040);
        } catch (Exception e) {
            // Any parse or runtime failure is logged; if it happens before the clearing step, the
            // stored info stays.
            UiHelper.logException(e, new StringBuilder("tryShowDialog Exception = "), "LetterReminderDiaManage");
        }
    }

    public static class LetterReminderDialog extends MemoryDialog implements View.OnClickListener {

        public String imageUrl = "";
        public String jumpUrl = "";
        public String cmsId = "";
        public int jumpType = 0;
        public View progressView;

        public LetterReminderDialog(@NonNull Context context) {
            super(context, R.style.TransparentBgDialogNoTitle);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_letter_reminder);
            FrameLayout closeImg = (FrameLayout)findViewById(R.id.letter_remind_close_img_button);
            closeImg.setOnClickListener(this);

            progressView = findViewById(R.id.progress);
            // Without an image URL nothing is loaded, and without a jump URL the image takes no
            // clicks, so the jump branch in onClick needs both.
            if (!TextUtils.isEmpty(imageUrl)) {
                FrescoImageWarpper progressImg = (FrescoImageWarpper) findViewById(R.id.letter_remind_img);
                // bg_letter_reminder is the placeholder while loading, and the listener gets this
                // dialog and the image view.
                progressImg.loadImage(imageUrl, R.drawable.bg_letter_reminder,
                        new LetterReminderImageListener(this, progressImg), false);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    progressImg.setOnClickListener(this);
                }
            }

            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 80% of the screen and the height is 4/3 of that; e.g. a 1080px screen
            // gives 864 by 1152.
            final int width = DensityUtil.getScreenWidth() * 80 / 100;
            final int height = width * 4 / 3;
            lp.width = width;
            lp.height = height;
            dialogWindow.setAttributes(lp);

            setCancelable(true);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.letter_remind_close_img_button:
                    AdStatistics.reportLandingPage(jumpUrl, "", "",
                            imageUrl, reportLimit, reportTag, 6, cmsId);
                    dismiss();
                    break;
                case R.id.letter_remind_img:
                    if (getContext() == null) {
                        return;
                    }
                    try {
                        // Type 0 opens the parsed URL in a page with a title bar, type 1 opens the
                        // bag, type 2 opens the bag with menu 26, and other values only report and
                        // close.
                        if (jumpType == 0) {
                            UrlParser urlParser = new UrlParser(jumpUrl);
                            ActivityAct.launchWithTitleBar(getContext(), urlParser.toString(), false);
                            AdStatistics.reportLandingPage(jumpUrl, "", "",
                                    imageUrl, reportLimit, reportTag, 4, cmsId);
                        } else if (jumpType == 1) {
                            Context context = getContext();
                            AccountManager2.INSTANCE.getUserId();
                            MyBagActivity.launch(context);
                        } else if (jumpType == 2) {
                            Context context = getContext();
                            AccountManager2.INSTANCE.getUserId();
                            MyBagActivity.launchWithMenu(context, 26);
                        }
                        // This is reported for every jump type, and then the dialog is dismissed.
                        StatReporter.reportActivity(4041);
                        dismiss();
                    } catch (Exception e) {}
                    break;
            }
        }
    }
}
