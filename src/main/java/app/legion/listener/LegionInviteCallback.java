/*
 * Handles the friend-list result message for a LegionInviteFragment and fills its invite adapter
 * one page at a time. Only messages with what 1 are processed, and only while the activity is
 * alive. arg1 1 with a FriendListResult is success; anything else shows the empty view. Page 1
 * replaces the adapter's entries and later pages append to them, skipping entries already present
 * in both cases. The fragment's loaded flag records whether another page may follow.
 */
package app.legion.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.legion.api.FriendListRequest;

import com.app.legion.adapter.LegionInviteAdapter;
import com.app.legion.fragment.LegionInviteFragment;
import com.app.legionmodel.LegionInviteModel;

import java.util.List;

public final class LegionInviteCallback implements Handler.Callback {

    public final LegionInviteFragment fragment;

    public LegionInviteCallback(LegionInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        LegionInviteFragment fragment = this.fragment;
        int defaultValue = LegionInviteFragment.DEFAULT_VALUE;
        // Other message codes, or a dead activity, leave the fragment untouched, but true is still
        // returned, so the message counts as handled.
        if (fragment.isActivityAlive() && message.what == 1) {
            fragment.setLoadingVisible(false);
            fragment.requesting = false;
            if (message.arg1 == 1) {
                Object obj = message.obj;
                if (obj instanceof FriendListRequest.FriendListResult) {
                    FriendListRequest.FriendListResult friendListResult = (FriendListRequest.FriendListResult) obj;
                    // Only an empty first page counts as "no friends". An empty later page still
                    // shows the list, adds nothing and sets loaded to false.
                    if (fragment.page != 1 || friendListResult.members.size() != 0) {
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                        // A full page of 40 means more entries may follow
                        fragment.loaded = friendListResult.members.size() >= 40;
                        if (fragment.page == 1) {
                            LegionInviteAdapter legionInviteAdapter = fragment.adapter;
                            List<LegionInviteModel> list = friendListResult.members;
                            // Cleared first so a reload of page 1 replaces the old entries. The
                            // contains check keeps entries that are equal to ones already added
                            // from being added twice.
                            legionInviteAdapter.invitees.clear();
                            for (LegionInviteModel invitee : list) {
                                if (!legionInviteAdapter.invitees.contains(invitee)) {
                                    legionInviteAdapter.invitees.add(invitee);
                                }
                            }
                            legionInviteAdapter.notifyDataSetChanged();
                            return true;
                        }
                        LegionInviteAdapter legionInviteAdapter2 = fragment.adapter;
                        List<LegionInviteModel> list2 = friendListResult.members;
                        for (LegionInviteModel invitee : list2) {
                            if (!legionInviteAdapter2.invitees.contains(invitee)) {
                                legionInviteAdapter2.invitees.add(invitee);
                            }
                        }
                        legionInviteAdapter2.notifyDataSetChanged();
                        return true;
                    }
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.loaded = false;
                    return true;
                }
            }
            // A failed or unexpected result hides the list and leaves loaded as it was.
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
