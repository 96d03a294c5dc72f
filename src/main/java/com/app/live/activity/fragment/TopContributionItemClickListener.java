/*
 * Opens the anchor page of the contributor tapped in the top-contribution list. Taps are ignored
 * while the fragment is in a video call, or when the viewer is the host and online.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.context.AppState;
import com.app.util.AppActionDispatcher;

import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.request.result.IconListResult;

import java.util.Objects;

public class TopContributionItemClickListener implements AdapterView.OnItemClickListener {
    public final TopContributionFragment fragment;

    public TopContributionItemClickListener(TopContributionFragment topContributionFragment) {
        this.fragment = topContributionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The condition fails, and the tap is dropped, only when the current user is the host and
        // isOnline is true together.
        if (!TextUtils.equals(AccountManager2.INSTANCE.getUserId(), this.fragment.hostId) || !this.fragment.isOnline) {
            if (!this.fragment.isVideoCall) {
                // The adapter index is the list position minus two, so the list's first two
                // positions come before any adapter item; position 2 maps to item 0.
                IconListResult.Data item = (IconListResult.Data) this.fragment.adapter.getItem(i - 2);
                if (item != null) {
                    AppState.SessionListener host = AppState.sessionListener;
                    // Throws if the session listener is null, and the cast throws if it is not an
                    // AppActionDispatcher.
                    Objects.requireNonNull((AppActionDispatcher) host);
                    BaseAnchorAct.openAnchor(this.fragment.attachedActivity, item.uid, null, 5, true);
                    ContentValues contentValues = new ContentValues();
                    // The order value is one-based against the items, e.g. position 2, item 0, is
                    // order 1.
                    contentValues.put("order", Integer.valueOf(i - 1));
                }
            }
        }
    }
}
