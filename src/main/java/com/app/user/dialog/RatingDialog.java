/*
 * Wraps a MemoryDialog, rather than extending one, to ask the user for a star rating and act on
 * it. Low ratings open a feedback screen, five stars open the store listing, and closing records
 * the dismissal. Unless forceShow is set, each dismissal updates a preference of the form
 * "<time>,<count>". Once the count has reached 2, the next dismissal instead writes
 * register_app_life_status as false. Every button reports the action through
 * ConfigHelper.reportRatingAction, along with source, the whole-star rating and the user id.
 */
package com.app.user.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.context.AppState;
import app.dialog.bind.RatingDialogDismissForwarder;
import app.dialog3.MemoryDialog;
import app.util2.PrefsStore;

import com.app.apollo.ext.CallbackDispatcher;
import com.app.live.activity.RatingFeedBackAct;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.view.CustomRatingBar;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.Arrays;

import app.util4.ConfigHelper;

public class RatingDialog implements View.OnClickListener {
    public BaseImageView closeButton;
    public CustomRatingBar ratingBar;
    public Button positiveButton;
    public TextView negativeButton;

    /**
     * Starts at 5.0. The listener attached to ratingBar is the only place it changes, and onClick
     * reads it to choose the branch.
     */
    public float rating;
    public int source;
    public int showCount = 0;
    public boolean forceShow = false;

    public Dialog dialog;
    public Context context;
    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * The dialog is not cancelable by the back key or by outside taps, so only the three buttons
     * close it. Each of them goes through dismissAndRecord.
     */
    public RatingDialog(Context context, boolean forceShow, int source) {
        this.context = context;
        this.forceShow = forceShow;
        this.source = source;

        this.dialog = new MemoryDialog(this.context, R.style.PhoneEmailDialog);
        // Feature id 1 is Window.FEATURE_NO_TITLE. It is requested before setContentView, as
        // Android requires.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.dialog_rating);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        final Dialog dialog = this.dialog;
        dialog.setOnDismissListener(new RatingDialogDismissForwarder(this));
        Window window = this.dialog.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            attributes.x = 0;
            attributes.y = 0;
            // The window is 303 dp wide, and a height of -2 (WRAP_CONTENT) lets it grow to fit the
            // layout.
            attributes.width = DensityUtil.dpToPx(303.0f);
            attributes.height = -2;
            window.setAttributes(attributes);
        }
        this.closeButton = (BaseImageView) this.dialog.findViewById(R.id.rating_close);
        this.ratingBar = (CustomRatingBar) this.dialog.findViewById(R.id.rating_bar);
        this.positiveButton = (Button) this.dialog.findViewById(R.id.rating_positive);
        this.negativeButton = (TextView) this.dialog.findViewById(R.id.rating_negative);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);

        final ArrayList arrayList = new ArrayList(Arrays.asList(new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4)}));
        this.ratingBar.setStar(5.0f);
        this.rating = 5.0f;
        this.positiveButton.setEnabled(true);

        this.ratingBar.setOnRatingChangeListener(new CallbackDispatcher(this, arrayList, 8));
    }

    /**
     * Does nothing when dialog is null. When forceShow is true it skips all bookkeeping and only
     * dismisses.
     */
    public void dismissAndRecord() {
        if (this.dialog != null) {
            if (!this.forceShow) {
                // stored as "<time>,<count>"
                String pref = PrefsStore.getInstance(this.context).getString("last_show_rating_dialog", "");
                if (!TextUtils.isEmpty(pref)) {
                    // A non-empty preference must contain a comma followed by an integer;
                    // otherwise split or parsing throws here, before the dialog is dismissed. When
                    // the preference is empty, showCount keeps its field value, which starts at 0.
                    this.showCount = Integer.valueOf(pref.split(",")[1]).intValue();
                }
                // With a stored count of 1, showCount becomes 2 and "<now>,2" is saved. On the
                // next dismissal the count read is 2, so this branch is skipped and
                // register_app_life_status is written as false instead.
                if (this.showCount < 2) {
                    long currentTimeMillis = System.currentTimeMillis();
                    this.showCount++;
                    String record = currentTimeMillis + "," + this.showCount;
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    prefsStore.editor.putString("last_show_rating_dialog", record);
                    prefsStore.putValue("last_show_rating_dialog", record);
                } else {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    prefsStore.editor.putBoolean("register_app_life_status", false);
                    prefsStore.putValue("register_app_life_status", Boolean.valueOf(false));
                }
            }
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rating_close) {
            ConfigHelper.reportRatingAction(4, this.source, (int) this.rating, AccountManager2.INSTANCE.getUserId());
            dismissAndRecord();
        } else if (id == R.id.rating_positive) {
            // Ratings strictly between 0 and 5 go to feedback, with the rating cut to a whole
            // number, so 3.5 sends RATING_COUNT 3 and reports 3. A rating of 0 matches neither
            // branch, but the flag write and the dismissal below still run.
            if (this.rating > 0.0f && this.rating < 5.0f) {
                int i = (int) this.rating;
                Context context = this.context;

                if (context != null) {
                    Intent intent = new Intent(context, RatingFeedBackAct.class);
                    if (!(context instanceof Activity)) {
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                        // an activity is started from a context that is not an Activity.
                        intent.addFlags(268435456);
                    }
                    intent.putExtra("RATING_COUNT", i);
                    context.startActivity(intent);
                }
                ConfigHelper.reportRatingAction(2, this.source, (int) this.rating, AccountManager2.INSTANCE.getUserId());
            } else if (this.rating == 5.0f) {
                final Application application = AppState.application;
                String appPackageName = MediaUtils.getAppPackageName();
                CommonsSDK.openStoreListing(application, appPackageName);
                ConfigHelper.reportRatingAction(3, this.source, (int) this.rating, AccountManager2.INSTANCE.getUserId());
            }
            // Any positive tap, whatever the rating, writes register_app_life_status as false
            // before dismissAndRecord runs its own counting.
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
            prefsStore.editor.putBoolean("register_app_life_status", false);
            prefsStore.putValue("register_app_life_status", Boolean.valueOf(false));
            dismissAndRecord();
        } else if (id == R.id.rating_negative) {
            // The negative button reports the same action code 4 as the close icon.
            ConfigHelper.reportRatingAction(4, this.source, (int) this.rating, AccountManager2.INSTANCE.getUserId());
            dismissAndRecord();
        }
    }
}
