/*
 * Holds the target user's uid, nickname and head URL, the callback and the views that
 * TopListCreateListener binds when the dialog is created. Its handler then updates those views.
 * Message 1 carries a profile lookup result and fills in gender, age, level and class. Message 2
 * animates trailing dots on the title once a second by re-posting itself. The cancel, dismiss and
 * destroy listeners empty the handler queue and null callback and dialog, which ends that loop.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.security.util.AlertDialog;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.resources.ResourceProvider;

public class PkNoScreenInfoDialog {
    public Context context;
    /**
     * Declared as NoScreenCallback, but every listener shown casts it to NoScreenHandler before
     * use; null means nobody is notified.
     */
    public PkNoScreenInfoDialog.NoScreenCallback callback;
    public String targetUid;
    public String headUrl;
    public String nickname;
    public View infoLayout;
    public View genderAgeLayout;
    public BaseImageView genderIcon;
    public TextView ageText;
    public TextView levelText;
    public View levelLayout;
    public View classLevelLayout;
    public BaseImageView classImage;
    public TextView classNameText;
    public View endButton;
    public View restartButton;
    /**
     * Set while a dialog item exists; the cancel, dismiss and destroy listeners set it back to
     * null, after which hide() does nothing.
     */
    public LMDialogItem dialog;
    public AlertDialog alertDialog;
    public TextView titleText;
    public LMCommonImageView headImage;

    public PkNoScreenInfoDialog(Context context, String targetUid, String nickname, String headUrl, PkNoScreenInfoDialog.NoScreenCallback callback) {
        this.context = context;
        this.targetUid = targetUid;
        this.headUrl = headUrl;
        this.nickname = nickname;
        this.callback = callback;
    }

    public void hide() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    public interface NoScreenCallback {
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs this object. Both cases write to views that TopListCreateListener must
     * already have bound.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //个人信息结果
                case 1:
                    // Only a successful result (arg1 1) carrying an AccountInfo is shown; anything
                    // else leaves the info layout invisible.
                    if (msg.arg1 == 1 && msg.obj instanceof AccountInfo) {
                        AccountInfo account = (AccountInfo) msg.obj;
                        infoLayout.setVisibility(View.VISIBLE);
                        // sex "1" gives male styling, "0" female, and "-1" hides the icon on the
                        // secret background; any other value leaves the gender views as the layout
                        // set them.
                        if (account.sex.equals("1")) {
                            genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_male);
                            genderIcon.setVisibility(View.VISIBLE);
                            genderIcon.setImageResource(R.drawable.male);
                        } else if (account.sex.equals("0")) {
                            genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_female);
                            genderIcon.setVisibility(View.VISIBLE);
                            genderIcon.setImageResource(R.drawable.female);
                        } else if (account.sex.equals("-1")) {
                            genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_secret);
                            genderIcon.setVisibility(View.GONE);
                        }

                        ageText.setText(String.valueOf(account.age));
                        if (LiveMeCommonFlavor.isFlavorEnabled()) {
                            // Visibility follows the logged-in account's isVisibleLevel, not the
                            // viewed user's.
                            levelLayout.setVisibility(AccountManager2.INSTANCE.getCurrentAccount().isVisibleLevel() ? View.VISIBLE : View.GONE);
                            levelLayout.setBackgroundResource(UserUtils.getLevelDrawable((int) account.level));
                            // Levels below 12 are drawn white and 12 and up yellow: level 11 gives
                            // #FFFFFFFF, level 12 gives #FFFFD900.
                            levelText.setTextColor(Color.parseColor(account.level < 12L ? "#FFFFFFFF" : "#FFFFD900"));
                            levelText.setText(String.valueOf(account.level));
                        } else {
                            levelLayout.setVisibility(View.GONE);
                            levelText.setVisibility(View.GONE);
                        }

                        if (LiveMeCommonFlavor.isOverseas()) {
                            classLevelLayout.setVisibility(View.VISIBLE);
                            classLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(account.anchorLevel));
                            classImage.setImageResource(UserUtils.getAnchorLevelIcon(account.anchorLevel));
                            classNameText.setText(UserUtils.formatLevelLabel(account.anchorLevel));
                        } else {
                            classLevelLayout.setVisibility(View.GONE);
                        }

                    }
                    break;

                //标题末尾省略号每秒循环
                case 2:
                    // The re-posted value is count+1, so arg1 never exceeds 4. Tracing it: 0 gives
                    // no dots, 3 gives three dots, then 4 wraps to 4 % 4 = 0 and shows none again.
                    int count = msg.arg1 % 4;
                    StringBuilder sb = new StringBuilder();
                    sb.append(ResourceProvider.getInstance().getString(R.string.pk_info_top));

                    for (int i = 0; i < count; ++i) {
                        sb.append(".");
                    }

                    titleText.setText(sb.toString());
                    // Re-posts itself every 1000 ms for as long as the dialog lives; only
                    // removeCallbacksAndMessages in the close listeners stops it.
                    Message countMsg = handler.obtainMessage(2, count + 1, 0);
                    handler.sendMessageDelayed(countMsg, 1000L);
            }

        }
    };
}
