/*
 * Lists the accounts the current user follows, with a per-account switch for that account's
 * live-push notifications. Pages of followees come from AccountHttp and are handed to a Handler,
 * which fills the adapter. Pull-down reloads from page 1, and pull-up loads the next page. Muted
 * account ids are kept in memory and also as one comma-joined string in a per-user MmkvStore. The
 * adapter records which accounts were switched each way while the view was alive. onDestroyView
 * reports that summary as a statistic.
 */
package com.app.notification;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.util.NetworkUtil;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.context.AppState;
import app.api.ResultCallback;
import de.greenrobot.event.EventBus;
import app.user.callbacks.NetworkToastHelper;
import app.user.callbacks.NoticePopStats;
import app.storage.MmkvStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The fragment is its own pull-to-refresh listener, so both refresh directions feed into loadPage
 * with an updated pageIndex.
 */
public class NotificationFollowFra extends BaseFra implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public PullToRefreshListView listView;
    public NotificationAdapter adapter;
    public int pageSize = 20;
    /**
     * 1-based page counter: reset to 1 on first load and on pull-down, incremented on pull-up.
     */
    public int pageIndex;
    public String userId;
    public View rootView;
    public View progressView;
    public TextView noTipView;
    /**
     * Passed to the adapter only inside onCreateView, so it must be assigned before the view is
     * first created for switch changes to be reported.
     */
    public NotificationFollowFra.OnSettingChangeListener listener;

    public interface OnSettingChangeListener {
        /** A user's live push was switched: isBlack when it went onto the blacklist; blacknum is the number of users in the list. */
        void onSettingChanged(boolean isBlack, int blacknum);
    }

    /**
     * Only the uid is stored; the boolean constructor argument is not kept, and the adapter treats
     * every such event as muting that uid.
     */
    public static class BlacklistEvent {
        public String userId;

        public BlacklistEvent(boolean black, String uid) {
            this.userId = uid;
        }
    }

    public NotificationFollowFra() {
        // Required empty public constructor
    }

    /**
     * Receives page results from loadPage's network callback so that list and view updates run on
     * the thread that created the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    progressView.setVisibility(View.GONE);
                    listView.onRefreshComplete();
                    // Only a result of 1 applies the returned list; any other result just stops
                    // the spinner and the refresh indicator.
                    if (msg.arg1 == 1) {
                        List<AnchorFriend> friendList = (List<AnchorFriend>) msg.obj;
                        if (friendList != null) {
                            // Page 1 replaces the list and later pages append, e.g. pull-down
                            // after three pages clears all 60 rows before adding the new 20.
                            if (pageIndex == 1) {
                                adapter.clear();
                            }
                            // Summed before addAll, so the empty tip shows only when both the
                            // fetched page and the current list are empty.
                            int countsize = friendList.size() + adapter.getCount();
                            if (countsize == 0) {
                                noTipView.setVisibility(View.VISIBLE);
                                noTipView.setText(R.string.following_no_tip_my);
                            } else {
                                noTipView.setVisibility(View.INVISIBLE);
                            }
                            adapter.addAll(friendList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Marshals the callback's result code and list into message 201, because the callback's thread
     * is not assumed to be the UI thread.
     */
    public final void loadPage(int page) {
        AccountHttp.fetchFollowShip(2, userId, page, pageSize, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object list) {
                Message message = handler.obtainMessage(201);
                message.arg1 = result;
                message.obj = list;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        loadPage(pageIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AccountManager2.INSTANCE.getUserId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached root view is returned as-is, so a recreated view keeps its rows and does not
        // start another load.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fra_notification_followers, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.followers_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        this.listView.requestDisallowInterceptTouchEvent(true);

        // A new adapter registers itself with EventBus in its constructor, and onDestroyView
        // unregisters it.
        adapter = new NotificationAdapter(act);
        if (null != this.listener) {
            adapter.setOnSettingChangeListener(this.listener);
        }
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);

        progressView = rootView.findViewById(R.id.progress_wait);
        noTipView = (TextView) rootView.findViewById(R.id.no_tip);

        if (act != null && act instanceof NotificationManagerAct) {
            NotificationManagerAct managerAct = (NotificationManagerAct) act;
        }

        // The spinner stays visible until the first handler message 201 arrives, whether that load
        // succeeded or not.
        progressView.setVisibility(View.VISIBLE);

        pageIndex = 1;
        loadPage(pageIndex);

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (null != (adapter)) {
            EventBus.getDefault().unregister(adapter);
        }

        // 999: no switch was toggled
        int notifyType;
        // Encodes which directions were used: 3 if accounts were both unmuted and muted, 2 only
        // muted, 1 only unmuted. If nothing net changed, the code falls to 999 and no statistic is
        // sent.
        if (adapter.unblockedIds.size() > 0 && adapter.blockedIds.size() > 0) {
            notifyType = 3;
        } else if (adapter.blockedIds.size() > 0) {
            notifyType = 2;
        } else if (adapter.unblockedIds.size() > 0) {
            notifyType = 1;
        } else {
            notifyType = 999;
        }

        if (notifyType != 999) {
            NoticePopStats.showSrNotice(3, 2, 999, 999, 999, 999, 999, 999, notifyType);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds the loaded followees and the muted-id list. Each switch tap updates both the in-memory
     * list and the stored string, and also records the change for the exit statistic.
     */
    public static class NotificationAdapter extends BaseAdapter implements View.OnClickListener {

        public List<AnchorFriend> friends = new ArrayList<AnchorFriend>();
        /**
         * Uids of every loaded row, in list order; cleared together with friends and used as the
         * count reported to the listener.
         */
        public List<String> allIds;
        /**
         * Ids with push turned off; a row shows check_off when its uid is here and check_on
         * otherwise.
         */
        public ArrayList<String> blacklist;
        /**
         * Uids switched from muted to unmuted; a second unmute of the same uid removes it again,
         * so only odd counts remain.
         */
        public ArrayList<String> unblockedIds;
        public ArrayList<String> blockedIds;
        public Context context;
        public MmkvStore prefsHolder;
        public NotificationFollowFra.OnSettingChangeListener listener;

        /**
         * Rewrites the stored comma-joined muted string. Flag 1 merges the stored ids with either
         * one id or, when id is "", the whole in-memory blacklist. Flag 2 removes one id from the
         * stored string. Flag 3 replaces everything with all loaded ids plus "-1". Any other flag
         * stores an empty string.
         */
        public final void updateBlacklist(int flag, @Nullable String id) {
            String svaeStr = prefsHolder.mmkv.getString("notifi_blacklist", "");
            String[] strs = svaeStr.split(",");
            List<String> lst = new ArrayList<>();
            lst.clear();
            if (strs != null && strs.length > 0) {
                // Splitting an empty string yields one empty element, so this check keeps an empty
                // store from becoming a list with a single "" id.
                if (!TextUtils.isEmpty(strs[0])) {
                    for (int i = 0; i < strs.length; i++) {
                        lst.add(strs[i]);
                    }
                }
            }

            StringBuilder blacklistStr = new StringBuilder();
            // Using a set drops duplicates, e.g. stored "12," with blacklist [12, 34] is written
            // back as "12,34," (set order, not insertion order).
            Set<String> sets = new HashSet<>(lst);
            if (1 == flag) {
                if (!id.isEmpty()) {
                    sets.add(id);
                } else {
                    sets.addAll(blacklist);
                }
                if (sets.size() > 0) {
                    for (String s : sets) {
                        blacklistStr.append(s + ",");
                    }
                }
            } else if (2 == flag) {
                // Works on the raw stored text: stored "12,34,-1," with id "34" becomes "12,-1,"
                // and then "12,", since any "-1," entry is also stripped. If nothing is stored, an
                // empty string is written.
                if (!id.isEmpty()) {
                    if (!TextUtils.isEmpty(svaeStr)) {
                        String reg = id + ",";
                        blacklistStr = new StringBuilder(svaeStr.replaceAll(reg, "").replaceAll("-1,",""));
                    }
                }
            } else if (3 == flag) {
                if (null != allIds) {
                    sets.clear();
                    sets.addAll(allIds);
                    // The extra "-1" entry is also added to the in-memory blacklist below, so the
                    // list and the store hold the same ids.
                    sets.add("-1");
                    if (sets.size() > 0) {
                        synchronized (sets) {
                            for (String s : sets) {
                                blacklistStr.append(s + ",");
                            }
                        }
                    }
                    blacklist.clear();
                    blacklist.addAll(sets);
                }
            }

            SharedPreferences.Editor editor = prefsHolder.edit();
            editor.putString("notifi_blacklist", blacklistStr.toString());
            editor.apply();
        }

        public void setOnSettingChangeListener(OnSettingChangeListener l) {
            this.listener = l;
        }

        public NotificationAdapter(Context context) {
            unblockedIds = new ArrayList<String>();
            blockedIds = new ArrayList<String>();

            this.context = context;
            String sp_name = "";
            // The store name ends with the current user id, so each account on the device keeps a
            // separate muted list.
            sp_name = "notifi_mamager_sp_name" + AccountManager2.INSTANCE.getUserId();
            this.prefsHolder = MmkvStore.fromName(context, sp_name);
            String blackStr = prefsHolder.mmkv.getString("notifi_blacklist", "");
            String[] strs = blackStr.split(",");
            blacklist = new ArrayList<>();
            blacklist.clear();
            allIds = new ArrayList<>();
            if (strs != null && strs.length > 0) {
                if (!TextUtils.isEmpty(strs[0])) {
                    for (int i = 0; i < strs.length; i++) {
                        blacklist.add(strs[i]);
                    }
                }
            }

            // Subscribes this adapter to BlacklistEvent; it stays registered until the fragment's
            // onDestroyView unregisters it.
            EventBus.getDefault().register(this);//register

            AppState.application.getApplicationContext();
            if (!NetworkUtil.isNetworkConnected()) {
                NetworkToastHelper.showNetworkError("NotificationFollowFra");
            }

        }

        /**
         * Rows and allIds are appended in step so allIds.size() matches getCount().
         */
        public void addAll(List<AnchorFriend> list) {
            friends.addAll(list);
            for (AnchorFriend friend : list) {
                allIds.add(friend.accountInfo.uid);
            }
        }

        public void clear() {
            if (friends != null) {
                friends.clear();
                allIds.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return friends != null ? friends.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from the uid's hash, so two different uids with the same hash would
            // share an id.
            return friends.get(position).accountInfo.uid.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            AnchorFriend friend = friends.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.notification_follow_item, null);
                holder = new ViewHolder2();
                holder.rootView = convertView.findViewById(R.id.list_item_root);
                holder.rootView.setOnClickListener(this);
                holder.avatarView = (LMCommonImageView) convertView.findViewById(R.id.user_image);
                holder.infoView = convertView.findViewById(R.id.user_info);
                holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
                holder.followersView = (TextView) convertView.findViewById(R.id.user_followers);
                holder.praiseView = (TextView) convertView.findViewById(R.id.user_praise);
                holder.followLayout = convertView.findViewById(R.id.notifi_follow_ll);
                holder.switchView = (BaseImageView) convertView.findViewById(R.id.notifi_switch);
                holder.switchView.setOnClickListener(this);
                holder.dividerView = convertView.findViewById(R.id.item_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // A reused row whose tag is not a ViewHolder2 is returned unchanged rather than
            // rebound.
            if (holder == null || friend == null) {
                return convertView;
            }

            holder.avatarView.setVirefiedType(friend.accountInfo.verifiedState);
            holder.avatarView.loadImageWithCallback(friend.accountInfo.face, R.drawable.default_icon, null);
            // The uid is stored on the avatar, the row and the switch so the shared onClick can
            // tell which account was tapped.
            holder.avatarView.setTag(friend.accountInfo.uid);
            holder.rootView.setTag(friend.accountInfo.uid);
            holder.switchView.setTag(friend.accountInfo.uid);
            holder.nameView.setText(friend.accountInfo.nickname);
            holder.praiseView.setText(friend.accountInfo.signature);
            holder.followersView.setText(friend.accountInfo.followerCount + "");

            boolean isExist = false;
            if (null != blacklist) {
                synchronized (blacklist) {
                    isExist = blacklist.contains(friend.accountInfo.uid);
                }
            }
            if (!isExist) {
                holder.switchView.setImageResource(R.drawable.check_on);
            } else {
                holder.switchView.setImageResource(R.drawable.check_off);
            }

            // The divider is hidden only under the last loaded row.
            if (position == friends.size() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.notifi_switch) {
                if (v instanceof BaseImageView) {
                    BaseImageView iv = (BaseImageView) v;
                    // The uid was put on the switch in getView; the tap flips the image at once,
                    // before the muted list and store are updated.
                    String userid = (String) iv.getTag();

                    boolean isExist = false;
                    if (null != blacklist) {
                        synchronized (blacklist) {
                            isExist = blacklist.contains(userid);
                        }
                    }

                    // isExist means the account was muted, so the tap unmutes it and shows
                    // check_on; otherwise it mutes it and shows check_off.
                    if (isExist) {
                        iv.setImageResource(R.drawable.check_on);
                    } else {
                        iv.setImageResource(R.drawable.check_off);
                    }

                    ContentValues loginAttr = new ContentValues();
                    loginAttr.put("kid", isExist ? 1 : 2);
                    loginAttr.put("source", 3);

                    if (!TextUtils.isEmpty(userid)) {
                        if (isExist) {
                            if (null != blacklist && blacklist.size() > 0) {
                                synchronized (blacklist) {
                                    blacklist.remove(userid);
                                }

                                // Unmuting edits the stored string directly, because flag 1 would
                                // only merge and could never remove an id.
                                updateBlacklist(2, userid);
                            }
                            if (unblockedIds.contains(userid)) {
                                unblockedIds.remove(userid);
                            } else {
                                unblockedIds.add(userid);
                            }
                        } else {
                            if (null == blacklist) {
                                blacklist = new ArrayList<>();
                            }
                            synchronized (blacklist) {
                                blacklist.add(userid);
                            }

                            // Muting passes "" so the whole in-memory blacklist, including the id
                            // just added, is merged into the store.
                            updateBlacklist(1, "");
                            if (blockedIds.contains(userid)) {
                                blockedIds.remove(userid);
                            } else {
                                blockedIds.add(userid);
                            }
                        }
                    }
                    // The first argument is true when an account was unmuted and false when it was
                    // muted. The second argument is the number of loaded rows, not the size of the
                    // muted list.
                    if (isExist) {
                        if (null != this.listener) {
                            int listSize = allIds.size();
                            this.listener.onSettingChanged(true, listSize);

                        }
                    }
                    if (!isExist) {
                        if (null != this.listener) {
                            int listSize = allIds.size();
                            this.listener.onSettingChanged(false, listSize);
                        }
                    }
                }
            } else if (id == R.id.list_item_root) {
                // A tap outside the switch opens the tapped account's page using the uid tag set
                // in getView.
                Object userIdObj = v.getTag();
                if (userIdObj != null) {
                    BaseAnchorAct.openAnchorWithVideo(context, userIdObj.toString(), null, 0, true);
                }
            }
        }

        /**
         * EventBus calls this on the main thread for each posted BlacklistEvent. It reloads the
         * muted list from the store, adds the event's uid, saves the merged set and redraws every
         * row.
         */
        public void onEventMainThread(BlacklistEvent event) {
            String blackStr = prefsHolder.mmkv.getString("notifi_blacklist", "");
            String[] strs = blackStr.split(",");
            blacklist = new ArrayList<>();
            blacklist.clear();

            if (strs != null && strs.length > 0) {
                if (!TextUtils.isEmpty(strs[0])) {
                    for (int i = 0; i < strs.length; i++) {
                        blacklist.add(strs[i]);
                    }
                }
            }
            // The uid is appended even if already present; the later save collapses the duplicate,
            // but the in-memory list keeps it.
            blacklist.add(event.userId);

            updateBlacklist(1, "");

            if (null != this.listener) {
                int listSize = allIds.size();
                this.listener.onSettingChanged(false, listSize);
            }
            notifyDataSetChanged();
        }

        public static class ViewHolder2 {
            public View rootView;
            public LMCommonImageView avatarView;
            public View infoView;
            public TextView nameView;
            public TextView followersView;
            public TextView praiseView;
            public View followLayout;
            public BaseImageView switchView;
            public View dividerView;
        }
    }
}
