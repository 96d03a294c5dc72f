/*
 * Callback base for data events: follow lists, user info changes, message records, loaded
 * messages, unread and group member lists, search results, sync, connection, load and first-state
 * changes. Every method here has an empty body, so a subclass overrides only the callbacks it
 * needs. The consumers in this package notify DataController.DataListener instead, which is a
 * separate nested type.
 */
package com.app.letter.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListener {
    public void onFollowListLoaded(ArrayList<UserInfo> arrayList) {
    }

    public void onUserInfoChanged(int status, UserInfo userInfo, String imgPath) {
    }

    public void onMessageRecordLoaded(int mode, String uid, int type, int page, MessageRecord recordInfo) {
    }

    public void onMessagesLoaded(List<BaseMessage> list) {
    }

    public void onUpdateFinished(boolean clear) {
    }

    public void onLoadStateChanged(boolean isLoad) {

    }

    public void onFirstStateChanged(boolean isFirst) {

    }

    public void onConnectionChanged(boolean b) {
    }

    public void onStatusUpdated(String subject, long timestamp, String status) {
    }

    public void onSyncChanged(boolean syncing) {
    }

    public void onUnReadMsgLoaded(int type, List<UserInfo> list) {
    }

    public void onUserListLoaded(ArrayList<UserInfo> arrayList) {
    }

    public void onGroupMembersLoaded(int type, List<UserInfo> list) {
    }

    public void onSearchResult(String tag, ArrayList<UserInfo> arrayList) {
    }
}
