/*
 * Takes one group's member search result and records it in the activity's groupEntries on the main
 * thread. Once there are as many entries as famItems, it copies each non-empty member list onto
 * the matching fam item and refreshes the adapter if anything changed. The destroyed flag is
 * checked on arrival and again inside the posted runnable, because the activity can be destroyed
 * before the runnable runs.
 */
package com.app.letter.view.chat;

import android.text.TextUtils;

import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.MyFamInfo;

import java.util.ArrayList;

public class FamInfoLoadCallback extends DataListener {
    public final int position;
    public final MyFamAct activity;

    public FamInfoLoadCallback(MyFamAct act, int pos) {
        this.activity = act;
        this.position = pos;
    }

    @Override
    public void onSearchResult(String groupId, ArrayList<UserInfo> members) {
        if (activity.destroyed) return;

        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.destroyed) return;

                int pos = position;
                MyFamAct.MyFamGroup existing = new MyFamAct.MyFamGroup();
                existing.groupName = groupId;
                existing.members = members;
                // Every result adds an entry, even a repeat for the same group, so the size check
                // below counts results received, not distinct groups.
                activity.groupEntries.add(existing);

                boolean changed = false;
                // Members are only applied once a result has arrived for every group
                if (activity.famItems != null && activity.groupEntries.size() == activity.famItems.size()) {
                    for (int i = 0; i < activity.famItems.size(); i++) {
                        MyFamInfo info = activity.famItems.get(i);
                        for (int j = 0; j < activity.groupEntries.size(); j++) {
                            MyFamAct.MyFamGroup entry = activity.groupEntries.get(j);
                            // An item matches when its detail user id equals the entry's group
                            // name; the first match ends the inner loop, and a null or empty
                            // member list leaves that item's members unchanged.
                            if (TextUtils.equals(info.detail.getUserInfo().userId, entry.groupName)) {
                                if (entry.members != null && !entry.members.isEmpty()) {
                                    info.members = entry.members;
                                    changed = true;
                                }
                                break;
                            }
                        }
                    }
                }
                if (changed) {
                    activity.famAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
