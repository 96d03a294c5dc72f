/*
 * Lists AnchorFriend entries for the current user id page by page with pull-to-refresh, and lets
 * rows be selected into ExclusiveListFragment's shared selection. Views and adapter are prepared
 * across onCreate and onCreateView, and onViewCreated triggers the first loadFollows. The fetch
 * callback packs its result into a Message for handler, which clears or extends the adapter's
 * items and stops the spinner. The loading flag, set by loadFollows and reset by the handler,
 * keeps requests from overlapping. Taps change the static selection in ExclusiveListFragment and
 * post an ExclusiveChangedEvent.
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
import app.live.listener.ExclusiveFollowLoadMoreListener;
import app.live.listener.ExclusiveFollowRefreshListener;
import app.api.ResultCallback;
import app.events.EventDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExclusiveListFollow extends BaseFra {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView = null;
    public ViewGroup noMessageLayout = null;
    /**
     * True from the moment loadFollows sends a request until handleMessage processes the reply;
     * loadFollows returns early while it is set.
     */
    public boolean loading = false;
    /**
     * handleMessage reads this field, not loadFollows' argument, to choose between replacing and
     * appending.
     */
    public int page = 1;

    public FollowAdapter adapter;
    public LinearLayoutManager layoutManager;
    public View rootView;

    /**
     * Identifies this list's fetch result inside handleMessage.
     */
    private static final int MSG_WHAT_LOAD_FOLLOW = 20002;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Bound to the Looper of the thread that creates the fragment; routing the fetch result
     * through it keeps adapter and view updates on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_LOAD_FOLLOW:
                    // Reset before the success check, so a failed fetch still allows the next
                    // load; the spinner stops in either case.
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    // The callback's ret arrives in arg1. A value of 1 is handled as success, and
                    // anything else shows the network error toast.
                    if (msg.arg1 == 1) {
                        List<AnchorFriend> msgs = (List<AnchorFriend>) msg.obj;
                        if (msgs != null) {
                            // On page 1 the old rows are dropped first, so 30 old rows and a reply
                            // of 12 leave 12. Any other page appends, so 20 rows plus 20 more give
                            // 40.
                            if (page == 1) {
                                // An empty first page shows the no-message layout.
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
                            // Runs even for an empty reply, so a cleared first page redraws as
                            // empty.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        NetworkToastHelper.showNetworkError("ExclusiveListFollow");
                    }
                    break;
            }
        }
    };

    /**
     * Starts a fetch unless one is running; a call made meanwhile only stops the refresh spinner.
     * The result is applied only in handler, never inside the callback.
     */
    public final void loadFollows(int page) {
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        // Passes 2, the current user's id, the page and 20 to fetchFollowShip.
        AccountHttp.fetchFollowShip(2, AccountManager2.INSTANCE.getUserId(), page, 20, new ResultCallback() {
            @Override
            public void onResult(int ret, Object data) {
                // The pooled Message is already targeted at handler and tagged with the follow
                // code.
                android.os.Message msg = handler.obtainMessage(MSG_WHAT_LOAD_FOLLOW);
                msg.arg1 = ret;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both objects must exist before onCreateView attaches them to the RecyclerView.
        adapter = new FollowAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_exclusive_follow, null);
        recyclerView = rootView.findViewById(R.id.exclusive_follow_list_msg);
        recyclerView.setLayoutManager(layoutManager);
        noMessageLayout = rootView.findViewById(R.id.layout_no_message);

        // Without an item animator, the whole-list notifyDataSetChanged calls redraw without
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setEnabled(true);
        // Each listener is given this fragment instance.
        refreshLayout.setOnRefreshListener(new ExclusiveFollowRefreshListener(this));
        recyclerView.addOnScrollListener(new ExclusiveFollowLoadMoreListener(this));
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the page field, which is initially 1, so the first reply replaces the list.
        loadFollows(page);
    }

    /**
     * Adapter whose rows show face, nickname, user level and anchor level, plus a state icon taken
     * from ExclusiveListFragment's shown and selected checks.
     */
    public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CommonsSDK.isRapidClick();
        }

        /**
         * Written only by the fragment's handler: cleared for page-1 replies, appended to
         * otherwise.
         */
        public List<AnchorFriend> items = new ArrayList<>();

        public Activity activity;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;

            // Not attached to parent here; RecyclerView adds the view itself.
            view = LayoutInflater.from(activity).inflate(R.layout.item_exclusive_list_layout, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, int position) {
            if (holder_ instanceof ItemViewHolder) {

                FollowAdapter.ItemViewHolder holder = (FollowAdapter.ItemViewHolder) holder_;
                // position indexes items directly, so items must change only together with
                // notifyDataSetChanged.
                AnchorFriend friend = items.get(position);

                holder.exclusiveImage.loadImageWithCallback(friend.accountInfo.face, R.drawable.default_icon, null);
                holder.nameText.setText(friend.accountInfo.nickname);
                UserUtils.setLevelImage(holder.userLevelIcon, (int) friend.accountInfo.level);
                // The anchor level is passed through for every row, whatever its value.
                holder.classLevelView.setLevel(friend.accountInfo.anchorLevel);

                // Shown uids make the row disabled with the added label and the selected icon.
                // Other rows hide the label, get the select or unselect icon according to
                // isSelected, and are re-enabled since holders are reused.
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
                // Replaced on each bind so the captured friend matches the bound position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A selected uid is removed through unselect, and any other uid is added
                        // to selectedUserIds as a HashSet, so a duplicate add changes nothing.
                        if (ExclusiveListFragment.isSelected(friend.accountInfo.uid)) {
                            ExclusiveListFragment.unselect(friend.accountInfo.uid);
                        } else {
                            String userId = friend.accountInfo.uid;
                            ((HashSet) ExclusiveListFragment.selectedUserIds).add(userId);
                        }
                        // Posts the change for subscribers, then rebinds every row so all icons
                        // match the updated selection.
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
         * Stores the context used for inflation and obtains a handler for it from AppHelper.
         */
        public FollowAdapter(Activity context) {
            this.activity = context;

            mBaseHandler = AppHelper.getHandler(context);
            int flag = ExclusiveListFollow.DEFAULT_FLAG;
        }


        /**
         * Resolves the row's subviews once, so onBindViewHolder works on cached references.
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
                BaseImageView imgFriend = itemView.findViewById(R.id.img_friend);
                classLevelView = itemView.findViewById(R.id.class_level);
                chatText = itemView.findViewById(R.id.tv_chat);
            }
        }

    }
}
