/*
 * Shows a one-time letter reminder popup from a JSON record kept in PrefsStore. tryShowDialog
 * parses the record, checks its nested show_window object for expiry and an image URL, replaces
 * any showing dialog with a new LetterReminderDialog, then clears the record and sends reports, so
 * each reminder appears once. delLetterReminderByUid drops the record early when its sid matches a
 * uid. The static reportMsgId and reportMsgType are shared by every manager and dialog and go into
 * each landing page report.
 */
package com.app.letter.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.analytics.EventReporter;
import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.support.AdStatistics;
import app.util2.PrefsStore;
import app.jsbridge.StatReporter;
import app.task.queue.UrlParser;

import com.app.homepage.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Objects;

import org.json.JSONObject;

public class LinkVLetterReminderDiaManager {

    private static final String TAG = "LinkVLetterReminderDiaManager";
    /**
     * Set by tryShowDialog, nulled by clear or when the dialog it holds is dismissed.
     */
    public LetterReminderDialog mDialog;

    /**
     * Keys read from the nested show_window object, not from the outer record.
     */
    private String mParam_imgUrl = "image";
    private String mParam_jumpUrl = "url";
    private String mParam_type = "jump_type";

    /**
     * Clears the stored record only when its "sid" equals uid; an empty record or a different sid
     * leaves it untouched, and a parse error is printed and ignored.
     */
    public static void delLetterReminderByUid(String uid) {
        String lastShowDialog = PrefsStore.getInstance(AppState.application).getLetterRemindDialogInfo();
        if (!TextUtils.isEmpty(lastShowDialog)) {
            try {
                JSONObject dialogJ = new JSONObject(lastShowDialog);
                String jUid = dialogJ.optString("sid");
                if (!TextUtils.equals(uid, jUid)) {
                    return;
                }
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                // The empty string goes in both through the editor and through applyString under
                // one key; tryShowDialog treats empty as nothing to show.
                prefsStore.editor.putString("letter_remind_dialog_info", "");
                prefsStore.applyString("letter_remind_dialog_info", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String reportMsgId = "";
    public static int reportMsgType = 1024;

    /**
     * A null url or pop_uid is sent as an empty string, so both keys are always present.
     */
    private void report_kewl_lm_fb_popwindow(int login_status, int pop_type, int act, String url, String pop_uid) {
        EventReporter reporter = EventReporter.create("kewl_lm_fb_popwindow");
        reporter.params.put("login_status", login_status);
        reporter.params.put("pop_type", pop_type);
        reporter.params.put("act", act);
        reporter.putString("url", url != null?url:"");
        reporter.putString("pop_uid", pop_uid != null ? pop_uid:"");
        reporter.report();
    }

    /**
     * Dismisses only a showing dialog but drops the reference either way.
     */
    public void clear() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    public void tryShowDialog(Activity topA) {
        String showJsonStr = PrefsStore.getInstance(AppState.application).getLetterRemindDialogInfo();
        // Nothing is shown without a stored record or with a finishing or destroyed activity,
        // since a dialog needs a live window.
        if (TextUtils.isEmpty(showJsonStr) || topA == null || topA.isFinishing() || topA.isDestroyed()) {
            return;
        }

        try {
            JSONObject showWin = new JSONObject(showJsonStr);
            String params = showWin.optString("show_window");
            if (TextUtils.isEmpty(params)) {
                return;
            }
            JSONObject paramsJobject = new JSONObject(params);
            long expire = paramsJobject.optLong("expire");
            // A missing or 0 expire means no limit; a positive one is epoch milliseconds, so
            // expire=1000 at a current time of 2000 returns without showing.
            if (expire > 0 && System.currentTimeMillis() > expire) {
                return;
            }
            String img = paramsJobject.optString(mParam_imgUrl);
            String loadurl = paramsJobject.optString(mParam_jumpUrl);
            int jumpType = paramsJobject.optInt(mParam_type, 0);
            // The image is required; an empty jump URL still shows the dialog but leaves the image
            // unclickable.
            if (TextUtils.isEmpty(img)) {
                return;
            }
            String csmId = showWin.optString("cmsid");
            // Only one reminder dialog is kept, so a showing one is closed before the reference is
            // replaced.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = new LetterReminderDialog(topA);
            // These must be set before show(), because onCreate reads them when the dialog is
            // first shown.
            mDialog.imageUrl = img;
            mDialog.jumpUrl = loadurl;
            mDialog.cmsId = csmId;
            mDialog.jumpType = jumpType;
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                }
            });
            mDialog.show();
            LogHelper.d(TAG, "show dialog imageUrl = " + img + ", jumpUrl = " + loadurl);
            AdStatistics.reportLandingPage(loadurl, "", "", img, reportMsgType, reportMsgId, 3, csmId);
            // The record is cleared only after show(); if parsing throws earlier, it stays and a
            // later call tries again.
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
            prefsStore.editor.putString("letter_remind_dialog_info", "");
            prefsStore.applyString("letter_remind_dialog_info", "");
            report_kewl_lm_fb_popwindow(2, 3, 1, loadurl, AccountManager2.INSTANCE.getUserId());
            StatReporter.reportActivity(4040);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d(TAG, "tryShowDialog Exception = " + e.getMessage());
        }
    }

    /**
     * Popup with one tappable image and a close button; its fields carry the reminder data from
     * tryShowDialog.
     */
    public static class LetterReminderDialog extends MemoryDialog implements View.OnClickListener {
        public String imageUrl = "";
        public String jumpUrl = "";
        public String cmsId = "";
        /**
         * Found in onCreate and hidden by the image listener once loading finishes or fails.
         */
        public View progressView;
        public int jumpType = 0;

        public LetterReminderDialog(@NonNull Context context) {
            super(context,R.style.TransparentBgDialogNoTitle);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_letter_reminder);
            FrameLayout letter_remind_close_img_button = (FrameLayout) findViewById(R.id.letter_remind_close_img_button);
            letter_remind_close_img_button.setOnClickListener(this);

            progressView = findViewById(R.id.progress);
            // Without an image URL the image view gets no load and no click handler.
            if (!TextUtils.isEmpty(imageUrl)) {
                FrescoImageWarpper imageView = (FrescoImageWarpper) findViewById(R.id.letter_remind_img);
                imageView.displayImage(imageUrl, R.drawable.bg_letter_reminder,
                        new LinkVLetterReminderImageListener(this, imageView), false);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    imageView.setOnClickListener(this);
                }
            }
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Integer math gives 80% of screen width and a 3:4 box, e.g. a 1080 px screen yields
            // width 864 and height 1152.
            int width = DensityUtil.getScreenWidth() * 80 / 100;
            int height = (int) (width * 4 / 3);
            lp.width = width;
            lp.height = height;
            dialogWindow.setAttributes(lp);
            setCancelable(true);
        }

        /**
         * 点击关闭dialog
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.letter_remind_close_img_button) {
                AdStatistics.reportLandingPage(jumpUrl, "", "", imageUrl, reportMsgType, reportMsgId, 6, cmsId);
                dismiss();
            } else if (id == R.id.letter_remind_img) {
                if (getContext() == null) {
                    return;
                }
                try {
                    // Type 0 opens jumpUrl in a titled page and reports the click; types 1 and 2
                    // only require AppState.sessionListener, and its absence throws into the empty
                    // catch, leaving the dialog open and 4041 unreported; other types just report
                    // and close.
                    switch (jumpType) {
                        case 0: {
                            final UrlParser urlParser = new UrlParser(jumpUrl);
                            ActivityAct.launchWithTitleBar(getContext(), urlParser.toString(), false);
                            AdStatistics.reportLandingPage(jumpUrl, "", "", imageUrl, reportMsgType, reportMsgId, 4, cmsId);
                            break;
                        }
                        case 1: {
                            // only requires the session listener to be set
                            getContext();
                            AccountManager2.INSTANCE.getUserId();
                            Objects.requireNonNull(AppState.sessionListener);
                            break;
                        }
                        case 2: {
                            // only requires the session listener to be set
                            getContext();
                            AccountManager2.INSTANCE.getUserId();
                            Objects.requireNonNull(AppState.sessionListener);
                            break;
                        }
                        default:
                            break;
                    }
                    StatReporter.reportActivity(4041);
                    dismiss();
                } catch (Exception e) {
                }
            }

        }
    }
}
