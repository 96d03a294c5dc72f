/*
 * Handles the result of a follow toggle started from a row of MsgVisitAdapter. When the result
 * arrives it copies the item's checked flag into the muted field of the account whose uid matches
 * the item key. A later getView reads muted back as the follow state. On fallback it posts a
 * FollowIconUpdater to the activity's handler, which undoes the optimistic toggle on the main
 * thread.
 */
package com.app.letter.view.adapter;

import android.text.TextUtils;
import android.view.View;

import app.common.helper.AppHelper;
import com.app.live.utils.LiveConstants;
import com.app.user.account.AccountInfo;

import adapter.SelectableItem;

import app.dialog.bind.ResultCallback;

import java.util.Iterator;

public class FollowCallback implements ResultCallback {

    public final MsgVisitAdapter adapter;
    public final SelectableItem item;
    public final View view;

    public FollowCallback(MsgVisitAdapter adapter, SelectableItem item, View view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override // follow.ResultCallback
    public void onLoaded(Object obj, boolean z) {
        AccountInfo accountInfo;
        // Results for any other item, or results that are not a SelectableItem, are ignored.
        if (obj != null && (obj instanceof SelectableItem)) {
            SelectableItem selectableItem = (SelectableItem) obj;
            if (selectableItem.equals(item) && adapter.accounts != null) {
                Iterator<AccountInfo> it = adapter.accounts.iterator();
                // Scans until a non-null account whose uid equals the item key is found. If the
                // list runs out first, it returns without changing anything.
                do {
                    if (!it.hasNext()) {
                        return;
                    }
                    accountInfo = it.next();
                } while (accountInfo == null || !TextUtils.equals(accountInfo.uid, selectableItem.key));
                // muted is the field getView uses as the follow state, so true here means the row
                // is drawn as followed.
                if (selectableItem.checked) {
                    accountInfo.muted = true;
                } else {
                    accountInfo.muted = false;
                }
            }
        }
    }

    @Override // follow.ResultCallback
    public void onFallback(Object obj, boolean z) {
        String tag = LiveConstants.TAG;
        AppHelper.getHandler(adapter.activity).post(new FollowIconUpdater(this));
    }
}
