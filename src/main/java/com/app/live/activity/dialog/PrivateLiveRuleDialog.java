/*
 * Shows a full-width dialog anchored to the bottom of the screen, with rule text and a button that
 * dismisses it. The rule text is a string resource with a time value filled in. That value comes
 * from result.privateRoom.gearExpireTime or, failing that, from the literal "24". The result field
 * is read only in onCreate, so it must be assigned before the dialog is first shown.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog3.MemoryDialog;
import app.resources.ResourceProvider;
import com.app.live.activity.PrivateLivePrivilegeResult;
import com.app.livesdk.R;

public class PrivateLiveRuleDialog extends MemoryDialog {

    public TextView okView;
    /***规则****/
    public TextView ruleView;

    /**
     * Read once in onCreate; changing it later does not update the text that is already shown.
     */
    public PrivateLivePrivilegeResult result;
    
    public PrivateLiveRuleDialog(Context context) {
        super(context, R.style.hostBonusDialog);
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_live_rule);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity with a WRAP_CONTENT height keeps the window at the screen's lower
            // edge, only as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            lp.x = 0;
            lp.y = 0;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        okView = (TextView) findViewById(R.id.tv_btn);
        ruleView = (TextView) findViewById(R.id.tv_rule_three);


        String timeString = "";
        // Falls back to "24" when result or privateRoom is null, or when the value is empty or
        // "-1". For example, "48" is shown as "48", while "-1" becomes "24".
        if (result !=null && result.privateRoom != null &&
                !TextUtils.isEmpty(result.privateRoom.gearExpireTime) &&
                !TextUtils.equals("-1", result.privateRoom.gearExpireTime)
                ) {
            timeString = result.privateRoom.gearExpireTime;
        } else {
            timeString = "24";
        }
        // The chosen value is passed as the format argument of the rule string.
        ruleView.setText(ResourceProvider.getInstance().getString(R.string.private_live_dialog_rule_three, timeString));

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
