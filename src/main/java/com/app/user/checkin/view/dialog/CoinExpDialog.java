/*
 * Builds a centered, wrap-content check-in reward dialog that shows the day number and, when they
 * are nonzero, the experience and coin gains. The status argument picks the main button's label
 * and whether the level link is shown. Both buttons report a "kewl_task_click" event carrying the
 * user id, or an empty string when there is none, and a kid code, then dismiss the dialog. The
 * level link also opens the grade page with the captured context. A null context returns null, and
 * the caller must show the returned dialog.
 */
package com.app.user.checkin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.app.account.session.UserSession;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;

import com.app.livesdk.R;
import com.app.user.LevelActivity;

public class CoinExpDialog extends BaseCheckInDialog {
    public CoinExpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static Dialog createCoinExpDialog(final Context context, int day, int exp, int coins, final int status) {
        if (context == null) {
            return null;
        }
        final CoinExpDialog dialog = new CoinExpDialog(context, R.style.TransparentBgDialog);
        // Value 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, or the
        // framework throws.
        dialog.requestWindowFeature(1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_coin_exp);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 17 is Gravity.CENTER and -2 is WRAP_CONTENT, so the dialog sizes to its layout in the
        // middle of the screen.
        window.setGravity(17);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = -2;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        ViewGroup viewGroup = (ViewGroup) dialog.findViewById(R.id.layout_exp);
        TextView textView = (TextView) dialog.findViewById(R.id.txt_exp);
        // Only a nonzero exp makes this row visible (0 is View.VISIBLE) and sets text such as
        // "+15" for 15; on zero the row keeps its layout visibility.
        if (0 != exp) {
            viewGroup.setVisibility(0);
            textView.setText("+" + exp);
        }
        ViewGroup viewGroup2 = (ViewGroup) dialog.findViewById(R.id.layout_coins);
        TextView textView2 = (TextView) dialog.findViewById(R.id.txt_coins);
        if (0 != coins) {
            viewGroup2.setVisibility(0);
            textView2.setText("+" + coins);
        }
        String sb = "DAY ";
        ((TextView) dialog.findViewById(R.id.txt_day)).setText(sb + day);
        TextView textView3 = (TextView) dialog.findViewById(R.id.txt_next);
        TextView textView4 = (TextView) dialog.findViewById(R.id.txt_bottom_level);
        textView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // kid 3 marks a click on the level link, as opposed to kid 1 or 2 from the main
                // button.
                EventBuilder eventBuilder = new EventBuilder("kewl_task_click");
                StatEvent evt = eventBuilder;
                UserSession userSession = UserSession.instance;
                String user_id = userSession.getUserId();
                String str = "";
                if (user_id == null) {
                    user_id = str;
                }
                evt.putString("userid2", user_id);
                evt.params.put("kid", Integer.valueOf(3));
                evt.report();
                dialog.dismiss();
                LevelActivity.launchGradePage(context);
            }
        });
        // Status 3 shows OK with the level link, 1 shows OK without it, and 2 shows the broadcasts
        // label with it; any other status leaves both views as the layout set them.
        if (status == 3) {
            textView3.setText(R.string.ok);
            textView4.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            textView3.setText(R.string.ok);
            textView4.setVisibility(View.GONE);
        } else if (status == 2) {
            textView3.setText(R.string.watch_broadcasts);
            textView4.setVisibility(View.VISIBLE);
        }
        textView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The kid reflects the label set above: 1 for the broadcasts button in status 2,
                // and 2 for the OK button.
                if (status == 2) {
                    EventBuilder eventBuilder = new EventBuilder("kewl_task_click");
                    String userId = UserSession.instance.getUserId();
                    eventBuilder.putString("userid2", userId == null ? "" : userId);
                    eventBuilder.params.put("kid", Integer.valueOf(1));
                    eventBuilder.report();
                } else {
                    EventBuilder eventBuilder2 = new EventBuilder("kewl_task_click");
                    String userId = UserSession.instance.getUserId();
                    eventBuilder2.putString("userid2", userId == null ? "" : userId);
                    eventBuilder2.params.put("kid", Integer.valueOf(2));
                    eventBuilder2.report();
                }
                // The isShowing guard skips dismissing a dialog that is already gone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
