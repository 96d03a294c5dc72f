/*
 * Click handler that closes the rule dialog by dismissing it and does nothing else.
 */
package com.app.live.activity.dialog;

import android.view.View;

class PrivateLiveRuleDialog$1 implements View.OnClickListener {

    public final PrivateLiveRuleDialog dialog;

    public PrivateLiveRuleDialog$1(PrivateLiveRuleDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
