/*
 * Shows a paged, pull-to-refresh list of AnchorFriend entries fetched for the current user id, and
 * lets each row be toggled in or out of the selection that ExclusiveListFragment holds. onCreate
 * builds the adapter and layout manager, onCreateView attaches them to the inflated layout along
 * with the refresh and scroll listeners, and onViewCreated starts the first load. loadFans sends
 * the request, and its callback forwards the result code and data through handler, which updates
 * the adapter's items. The loading flag is shared by loadFans and the handler so that only one
 * request is in flight at a time. Row selection state is read from and written to
 * ExclusiveListFragment's static members, not kept in this class.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.BaseFra;
import com.app.util.UserUtils;
import com.app.view.AnchorLevelView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import app.common.helper.AppHelper;
import app.user.callbacks.NetworkToastHelper;
import app.holder2.ExclusiveChangedEvent;
import app.live.listener.ExclusiveFansLoadMoreListener;
import app.live.listener.ExclusiveFansRefreshListener;
import app.api.ResultCallback;
import app.events.EventDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExclusiveListFans extends BaseFra {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView = null;
    public ViewGroup noMessageLayout = null;
    /**
     * Set when loadFans sends a request and cleared when the handler receives the reply; while it
     * is true, further loadFans calls return early.
     */
    public boolean loading = false;
    /**
     * The handler compares this field, not the argument given to loadFans, against 1 to decide
     * whether a result replaces the list or is appended to it.
     */
    public int page = 1;

    public ExclusiveListFans.FollowAdapter adapter;
    public LinearLayoutManager layoutManager;
    public View rootView;

    /**
     * Tags the callback's result message so that handleMessage can recognise it.
     */
    private static final int MSG_WHAT_LOAD_FANS = 20001;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the fragment; the network callback posts here so that list and view changes run on
     * that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_LOAD_FANS:
                    // Cleared before the result is checked, so a failed request does not block
                    // later loads; the spinner stops on both outcomes.
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    // arg1 carries the callback's ret value. Only 1 is treated as success, and any
                    // other value shows the network error toast.
                    if (msg.arg1 == 1) {
                        List<AnchorFriend> msgs = (List<AnchorFriend>) msg.obj;
                        if (msgs != null) {
                            // A page-1 result replaces the current rows, so 20 old rows and 15 new
                            // ones leave 15. Later pages skip the clear and append, so 20 rows
                            // plus a page of 5 give 25.
                            if (page == 1) {
                                // An empty first page reveals the no-message layout.
                                if (msgs.size() == 0) {
                                    noMessageLayout.setVisibility(View.VISIBLE);
                                }
                                List<AnchorFriend> list = adapter.items;
                                if (list != null) {
                                    list.clear();
                                }
                            }
                            if (msgs.size() > 0) {
                                adapter.items.addAll(msgs);
                            }
                            // Runs even when msgs is empty, so a first page that was cleared is
                            // redrawn as empty.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        NetworkToastHelper.showNetworkError("ExclusiveListFans");
                    }
                    break;
            }
        }
    };

    /**
     * Sends one fetch for the given page unless one is already running; in that case it only stops
     * the refresh spinner, so a repeated pull does not leave it spinning. The reply is not handled
     * here but handed to handler, whatever thread the callback runs on.
     */
    public final void loadFans(int page) {

        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        // Passes 1, the current user's id, the page and 20 to fetchFollowShip.
        AccountHttp.fetchFollowShip(1, AccountManager2.INSTANCE.getUserId(), page, 20, new ResultCallback() {
            @Override
            public void onResult(int ret, Object data) {
                // obtainMessage returns a pooled Message already targeted at handler, tagged with
                // the load code.
                android.os.Message msg = handler.obtainMessage(MSG_WHAT_LOAD_FANS);
                msg.arg1 = ret;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and layout manager must exist before onCreateView, which attaches both to
        // the RecyclerView.
        adapter = new FollowAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_exclusive_fans, null);
        recyclerView = rootView.findViewById(R.id.exclusive_fans_list_msg);
        recyclerView.setLayoutManager(layoutManager);
        noMessageLayout = rootView.findViewById(R.id.layout_no_message);

        // With no item animator, the full notifyDataSetChanged after each load or tap redraws the
        // list without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setEnabled(true);
        // Both listeners receive this fragment instance.
        refreshLayout.setOnRefreshListener(new ExclusiveFansRefreshListener(this));
        recyclerView.addOnScrollListener(new ExclusiveFansLoadMoreListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load uses the page field, which starts at 1, so it takes the replacing path in
        // the handler.
        loadFans(page);
    }

    /**
     * Binds items to rows that show the account's face, nickname and levels. Each row's state
     * comes from ExclusiveListFragment's isShown and isSelected checks.
     */
    public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CommonsSDK.isRapidClick();
        }

        /**
         * Filled only by the fragment's handler, which clears it for page-1 results and appends
         * otherwise.
         */
        public List<AnchorFriend> items = new ArrayList<>();

        public Activity activity;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;

            // Inflated against parent without attaching, because RecyclerView attaches the view
            // itself.
            view = LayoutInflater.from(activity).inflate(R.layout.item_exclusive_list_layout, parent, false);

            return new ExclusiveListFans.FollowAdapter.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, int position) {
            if (holder_ instanceof ExclusiveListFans.FollowAdapter.ItemViewHolder) {

                ExclusiveListFans.FollowAdapter.ItemViewHolder holder = (ExclusiveListFans.FollowAdapter.ItemViewHolder) holder_;
                // position indexes items directly, so items must change only alongside a
                // notifyDataSetChanged call.
                AnchorFriend friend = items.get(position);

                holder.exclusiveImage.loadImageWithCallback(friend.accountInfo.face, R.drawable.default_icon, null);
                holder.nameText.setText(friend.accountInfo.nickname);
                UserUtils.setLevelImage(holder.userLevelIcon, (int) friend.accountInfo.level);
                // The anchor level is set only for positive values; for zero or below, the view is
                // hidden.
                if (friend.accountInfo.anchorLevel > 0) {
                    holder.classLevelView.setLevel(friend.accountInfo.anchorLevel);
                } else {
                    holder.classLevelView.setVisibility(View.GONE);
                }

                // Rows that isShown reports are disabled, show the added label and get the
                // selected icon. Other rows hide the label, get the select or unselect icon
                // according to isSelected, and are re-enabled because views are recycled.
                if (ExclusiveListFragment.isShown(friend.accountInfo.uid)) {
                    holder.itemView.setEnabled(false);
                    holder.chatText.setText(R.string.exclusive_list_invite_added);
                    holder.chatText.setVisibility(View.VISIBLE);
                    holder.deleteIcon.setBackgroundResource(R.drawable.icon_excuvise_selected);
                } else {
                    holder.chatText.setVisibility(View.GONE);
                    if (!ExclusiveListFragment.isSelected(friend.accountInfo.uid)) {
                        holder.deleteIcon.setBackgroundResource(R.drawable.item_exclusive_unselect);
                    } else {
                        holder.deleteIcon.setBackgroundResource(R.drawable.icon_excuvise_select);
                    }
                    holder.itemView.setEnabled(true);
                }
                // A new listener is set on each bind, so the captured friend always matches the
                // row's current item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the uid. A selected uid is removed through unselect; otherwise
                        // it is added straight into selectedUserIds, and adding a uid that is
                        // already present leaves the set unchanged.
                        if (ExclusiveListFragment.isSelected(friend.accountInfo.uid)) {
                            ExclusiveListFragment.unselect(friend.accountInfo.uid);
                        } else {
                            String userId = friend.accountInfo.uid;
                            ((HashSet) ExclusiveListFragment.selectedUserIds).add(userId);
                        }
                        // Announces the selection change to subscribers, then rebinds every row so
                        // that all icons reflect the new set.
                        EventDispatcher.getDefault().post(new ExclusiveChangedEvent());
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the context for inflation and fetches a handler for it from AppHelper.
         */
        public FollowAdapter(Activity context) {
            this.activity = context;

            mBaseHandler = AppHelper.getHandler(context);
            int flag = ExclusiveListFans.DEFAULT_FLAG;
        }


        /**
         * Looks up the row's subviews once, so binding does not repeat findViewById.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public LMCommonImageView exclusiveImage;
            public TextView nameText;
            public BaseImageView deleteIcon;
            public TextView chatText;
            public BaseImageView userLevelIcon;
            public AnchorLevelView classLevelView;
            public View itemView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                this.itemView = itemView;
                deleteIcon = itemView.findViewById(R.id.riv_del);
                exclusiveImage = itemView.findViewById(R.id.exclusive_img);
                nameText = itemView.findViewById(R.id.tv_name);
                userLevelIcon = itemView.findViewById(R.id.follow_user_level);
                classLevelView = itemView.findViewById(R.id.class_level);
                chatText = itemView.findViewById(R.id.tv_chat);
                BaseImageView imgFriend = itemView.findViewById(R.id.img_friend);
            }
        }

    }
}
