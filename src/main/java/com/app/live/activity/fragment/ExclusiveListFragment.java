/*
 * Shows a paged list of users for the current live video, loaded from the server, where each row
 * can be invited to the stream, messaged, or removed. initData fetches one page for videoInfo.vid
 * and hands the rows to ExclusiveAdapter, clearing it first on page 1 and appending on later
 * pages. Three static sets hold per-user state shared by every instance and read through the
 * static helpers: users already bound to a row, users invited, and users selected. The header text
 * returned with page 1 can be copied to the clipboard from the top area. videoInfo must be set
 * before the view is created, or nothing loads.
 */
package com.app.live.activity.fragment;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ResultCallback;
import app.live.listener.ExclusiveInviteResultListener;
import app.live.listener.ExclusiveLoadMoreListener;
import app.live.listener.ExclusiveRefreshListener;
import app.friends.InviteRequest;
import app.common.helper.AppHelper;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.group.request.PushConverseDataRequest;
import app.live.callback.ExclusiveListRequest;
import app.logging.MainHandler;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.userset.SetUserRequest;

import com.app.common.http.HttpManager;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.model.ExclusiveListMessageResult;
import com.app.live.activity.model.ExclusiveListResult;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.util.UserUtils;
import com.app.view.AnchorLevelView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveListFragment extends BaseFra implements View.OnClickListener {
    /**
     * Static, so the set lives for the whole process and is shared by all instances;
     * onBindViewHolder adds each uid the first time its row is bound.
     */
    public static Set<String> shownUserIds = new HashSet<>();
    /**
     * Filled when a row's invite button is tapped; a uid in here makes that row show the chat
     * style, and a later tap posts the profile on EventBus instead of inviting again.
     */
    public static Set<String> invitedUserIds = new HashSet<>();
    /**
     * Read by ExclusiveListMainFragment to count and send the selected users; in this file entries
     * are only removed, through unselect.
     */
    public static Set<String> selectedUserIds = new HashSet<>();
    public RecyclerView recyclerView = null;
    public ViewGroup emptyLayout = null;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Cleared on every server response, success or not.
     */
    public boolean loading = false;
    /**
     * Page number sent with each request; 1 means a fresh load that clears the list, shows the
     * spinner and may show the empty view.
     */
    public int page = 1;
    // Set once the list has been loaded after an invite went through, so it loads from page 1 only once.
    public boolean initialized;
    public View rootView;
    public ExclusiveAdapter adapter;
    public LinearLayoutManager layoutManager;
    public VideoDataInfo videoInfo;
    public ConstraintLayout topLayout;
    public TextView passText;
    /**
     * Header text from a page-1 response; stays null until one arrives with a non-empty message,
     * so onClick copies nothing before that.
     */
    public String inviteText;

    public static void unselect(String userId) {
        selectedUserIds.remove(userId);
    }

    public static boolean isInvited(String userId) {
        return invitedUserIds.contains(userId);
    }

    public static boolean isSelected(String userId) {
        return selectedUserIds.contains(userId);
    }

    public static boolean isShown(String userId) {
        return shownUserIds.contains(userId);
    }

    /**
     * Does nothing at all when videoInfo is null, not even the spinner; otherwise the response is
     * applied through MainHandler.post2 because the views and adapter are touched there.
     */
    public final void initData() {
        if (videoInfo == null) {
            return;
        }
        // Only a first-page load shows the pull-to-refresh spinner; later pages load without it.
        if (page == 1) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
        ExclusiveListRequest request = new ExclusiveListRequest(videoInfo.vid, page, new ResultCallback() {
            @Override
            public void onResult(final int status, final Object data) {
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner and loading flag are reset before any status check so a
                        // failed or empty response cannot leave them set.
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        // Status 1 is the success case; any other status on page 1 shows the empty
                        // view and leaves the adapter's rows as they were.
                        if (status == 1) {
                            ExclusiveListResult result = (ExclusiveListResult) data;
                            if (result != null) {
                                // The header is only replaced from page 1, and an empty message
                                // keeps the previous text.
                                if (!TextUtils.isEmpty(result.message) && page == 1) {
                                    inviteText = result.message;
                                    passText.setText(inviteText);
                                }
                                // Clearing before appending makes page 1 a full replace, while
                                // pages 2 and up add to the end.
                                if (page == 1)
                                    adapter.clearDatas();
                                if (result.list != null) {
                                    adapter.refreshDatas(result.list);
                                    // Hidden first, then shown again only for an empty first page;
                                    // for example an empty list on page 3 leaves the empty view
                                    // hidden and the rows already loaded in place.
                                    emptyLayout.setVisibility(View.GONE);
                                    if (result.list.size() == 0 && page == 1) {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A response with no list at all on page 1 also counts as
                                    // empty.
                                    if (page == 1)
                                        emptyLayout.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            if (page == 1)
                                emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // Enqueues the request; the callback above runs when the response comes back.
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onClick(View view) {
        // Both the whole top area and the copy label copy the header text.
        if (view.getId() == R.id.cl_top || view.getId() == R.id.tv_copy) {
            // Repeated taps in quick succession are dropped so the copy and toast happen once.
            if (CommonsSDK.isRapidClick()) {
                return;
            }
            if (!TextUtils.isEmpty(inviteText)) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", inviteText);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showResource(getActivity(), R.string.exclusive_list_invite_copy, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance so onCreateView can attach the same adapter and layout
        // manager each time the view is inflated.
        adapter = new ExclusiveAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's XML layout parameters are not applied and nothing is
        // attached here; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_exclusive_list_item, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.exclusive_fra_list_msg);
        recyclerView.setLayoutManager(layoutManager);
        emptyLayout = (ViewGroup) rootView.findViewById(R.id.layout_no_message);
        recyclerView.setItemAnimator(null);// disable change items animator
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setEnabled(true);
        // Both listeners receive this fragment; refresh and load-more behaviour is handled in
        // those classes.
        refreshLayout.setOnRefreshListener(new ExclusiveRefreshListener(this));
        recyclerView.addOnScrollListener(new ExclusiveLoadMoreListener(this));
        topLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_top);
        passText = (TextView) rootView.findViewById(R.id.tv_pass);
        TextView copy = rootView.findViewById(R.id.tv_copy);
        copy.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here rather than in onCreate because initData writes to
        // refreshLayout, passText and emptyLayout, which only exist after onCreateView.
        initData();
    }

    /**
     * Adapter over a flat list of rows with a single view type; row actions reach into the outer
     * fragment for videoInfo and the static user sets.
     */
    public class ExclusiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        public Activity activity;

        @Override
        public int getItemCount() {
            return items.size();
        }

        public List<ExclusiveListMessageResult> items = new ArrayList<>();

        public ExclusiveAdapter(Activity activity) {
            this.activity = activity;
            mBaseHandler = AppHelper.getHandler(activity);
        }

        /**
         * Empties the rows without notifying; initData follows it with refreshDatas, whose
         * notifyDataSetChanged redraws the list.
         */
        public void clearDatas() {
            if (items != null) {
                items.clear();
            }
        }

        /**
         * Appends a page of rows; null or empty input adds nothing but still notifies, so a
         * just-cleared list is redrawn empty.
         */
        public void refreshDatas(List<ExclusiveListMessageResult> data) {
            if (data != null && data.size() > 0) {
                items.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if (CommonsSDK.isRapidClick()) {
                return;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_exclusive_list_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // The row object is captured by the click listeners below, so each tap acts on the
                // user bound at that time.
                ExclusiveListMessageResult item = items.get(position);
                // Records that this user has been displayed; a uid already in the set is left as
                // is.
                if (!isShown(item.uid)) {
                    shownUserIds.add(item.uid);
                }
                itemHolder.avatarView.displayImage(item.face, R.drawable.default_icon, null);
                itemHolder.nameView.setText(item.nickname);
                UserUtils.setLevelImage(itemHolder.followLevelView, item.level);
                itemHolder.levelView.setLevel(item.anchorLevel);
                // isStatus 1 puts the online badge on the avatar, 2 shows the live indicator, and
                // any other value shows neither; every branch sets both views because recycled
                // holders keep the previous row's state.
                if (item.isStatus == 1) {
                    itemHolder.avatarView.setLabelBitmapAndRefresh((BitmapDrawable) ResourceProvider.getInstance().getDrawable(R.drawable.im_online), true);
                    itemHolder.livingView.setVisibility(View.GONE);
                } else if (item.isStatus == 2) {
                    itemHolder.avatarView.setLabelBitmapAndRefresh(null, true);
                    itemHolder.livingView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.avatarView.setLabelBitmapAndRefresh(null, true);
                    itemHolder.livingView.setVisibility(View.GONE);
                }
                // Delete sends a SetUserRequest for this uid with the value 2 and the video id,
                // with the result going to ExclusiveInviteDeleteCallback along with this fragment
                // and row; without videoInfo the tap does nothing.
                itemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (videoInfo != null) {
                            SetUserRequest request = new SetUserRequest(item.uid, 2, videoInfo.vid, new ExclusiveInviteDeleteCallback(ExclusiveListFragment.this, item));
                            HttpManager.getInstance().sendMessage(request);
                        }
                    }
                });
                // Button style follows invitedUserIds: invited rows show the chat label, others
                // the invite label; it is set on every bind since views are recycled.
                if (isInvited(item.uid)) {
                    itemHolder.chatButton.setBackgroundResource(R.drawable.hide_bg);
                    itemHolder.chatButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                    itemHolder.chatButton.setText(ResourceProvider.getInstance().getString(R.string.live_host_pop_chat));
                } else {
                    itemHolder.chatButton.setBackgroundResource(R.drawable.bg_invite);
                    itemHolder.chatButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                    itemHolder.chatButton.setText(ResourceProvider.getInstance().getString(R.string.exclusive_list_invite));
                }
                // The friend icon shows only when AccountInfo.isGameCoverTypeTwo accepts the row's
                // relation value.
                if (AccountInfo.isGameCoverTypeTwo(item.relation)) {
                    itemHolder.friendIconView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.friendIconView.setVisibility(View.GONE);
                }
                itemHolder.chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a user already invited, the tap posts an AccountInfo copied from the
                        // row to any EventBus subscriber of that type.
                        if (isInvited(item.uid)) {
                            AccountInfo info = new AccountInfo();
                            info.uid = item.uid;
                            info.nickname = item.nickname;
                            info.anchorLevel = item.anchorLevel;
                            info.level = item.level;
                            info.relation = item.relation;
                            info.face = item.face;
                            EventBus.getDefault().post(info);
                        } else {
                            if (!isInvited(item.uid)) {
                                // Marked invited before any request is sent, so a second tap takes
                                // the chat branch even if the server call fails.
                                invitedUserIds.add(item.uid);
                                // 发送私信进行推荐
                                if (videoInfo != null) {
                                    // A null host name or title becomes an empty string so the
                                    // formatted text never contains the word null.
                                    String nickName = videoInfo.userName == null ? "" : videoInfo.userName;
                                    String title = videoInfo.title == null ? "" : videoInfo.title;
                                    // This local is separate from the fragment's inviteText field
                                    // and starts empty, so the default share text formatted from
                                    // host name and title is the text that gets sent.
                                    String inviteText = "";
                                    if (TextUtils.isEmpty(inviteText)) {
                                        inviteText = ResourceProvider.getInstance().formatString(R.string.live_share_text_default, nickName, title);
                                    }
                                    VideoDataInfo hostInfo = videoInfo;
                                    String hostName = hostInfo.userName;
                                    String hostFace = hostInfo.userFace;
                                    if (item != null && !TextUtils.isEmpty(inviteText)) {
                                        String data = "";
                                        try {
                                            // org.json drops a key whose value is null, so a
                                            // missing host name or face leaves that key out; on
                                            // JSONException data stays an empty string.
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("hostName", hostName);
                                            jsonObject.put("hostFace", hostFace);
                                            data = jsonObject.toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Builds a direct message from the logged-in account to
                                        // this user with the invite text and host JSON; both time
                                        // fields get the current time, and the message is passed
                                        // to the LetterCallback held by TaskHolder through
                                        // onPureMsgSent.
                                        PushConverseDataRequest request = new PushConverseDataRequest(AccountManager2.INSTANCE.getUserId(),
                                                item.uid,
                                                inviteText,
                                                47,
                                                data,
                                                1,
                                                1);
                                        request.time = System.currentTimeMillis();
                                        request.timestamp = System.currentTimeMillis();
                                        // UserInfo describes the receiving user for that message,
                                        // with the invite text as its last message.
                                        UserInfo info = new UserInfo();
                                        info.userNickName = item.nickname;
                                        info.followStatus = item.relation;
                                        info.icon = item.face;
                                        info.lastMsg = inviteText;
                                        info.userId = item.uid;
                                        PureMsg msg = new PureMsg(request, info, 262, request.timestamp);
                                        ((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(msg);
                                    }
                                    // The invite request is sent whenever videoInfo is set, with
                                    // the same text as the message; its result goes to
                                    // ExclusiveInviteResultListener with this fragment.
                                    InviteRequest inviteRequest = new InviteRequest(videoInfo.vid, inviteText, item.uid, new ExclusiveInviteResultListener(ExclusiveListFragment.this));
                                    HttpManager.getInstance().sendMessage(inviteRequest);
                                    //視頻邀請
                                }
                            }
                            // Redraws every row so the tapped row's button switches to the chat
                            // style read from invitedUserIds.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        /**
         * Holds the row's views, looked up once when the row layout is inflated so binding does
         * not search the view tree again.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public BaseImageView deleteView;
            public LMCommonImageView avatarView;
            public TextView nameView;
            public AnchorLevelView levelView;
            public TextView chatButton;
            public BaseImageView followLevelView;
            public BaseImageView friendIconView;
            public View livingView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                deleteView = (BaseImageView) itemView.findViewById(R.id.riv_del);
                avatarView = (LMCommonImageView) itemView.findViewById(R.id.exclusive_img);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                followLevelView = (BaseImageView) itemView.findViewById(R.id.follow_user_level);
                friendIconView = itemView.findViewById(R.id.img_friend);
                levelView = (AnchorLevelView) itemView.findViewById(R.id.class_level);
                chatButton = (TextView) itemView.findViewById(R.id.tv_chat);
                livingView = itemView.findViewById(R.id.img_living);
            }
        }
    }
}
