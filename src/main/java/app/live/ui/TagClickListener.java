/*
 * Handles clicks in the tag activity. Type 0 closes the activity. Any other type shows a loading
 * dialog, copies the selected tags onto the current account's interests and passes that account to
 * AccountHttp.fetchAccountInfo. The reply goes to a MultiResultHandler built with the activity,
 * the account and 5.
 */
package app.live.ui;

import android.view.View;

import app.legion.callback.MultiResultHandler;

import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.TagAct;

public final class TagClickListener implements View.OnClickListener {
    public final int type;
    public final TagAct act;

    public TagClickListener(TagAct act, int type) {
        this.type = type;
        this.act = act;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // Returning here keeps the close path from reaching the request code.
                act.finish();
                return;
            default:
                TagAct activity = act;
                activity.showLoadingDialog();
                AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                // The activity's selectTags reference is assigned before the call, so the request
                // carries the current selection.
                info.interests = activity.selectTags;
                AccountHttp.fetchAccountInfo(info, new MultiResultHandler(activity, info, 5));
        }
    }
}
