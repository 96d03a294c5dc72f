/*
 * Shows a horizontal strip of recent chat users and opens either a live room or a chat when a
 * user's avatar is tapped. init inflates the layout into this frame and sets the RecyclerView to
 * horizontal. RecentUserAdapter binds each LetterUser into a UserViewHolder and stores the user as
 * the avatar's tag. Avatar taps go to the adapter's click listener; when that listener is this
 * view, onClick reads the tag back and routes by the user's status. Before any tap, activity must
 * point at a live Activity, or the tap is ignored. If callback is set, it must be a
 * FragmentCallback whose host is a MsgAdapter.RecentViewHolder.
 */
package com.app.letter.view.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.letter.LetterUser;
import helper.common.text.StringUtil;
import callbacks.FragmentCallback;

import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.MsgAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.fragment.MsgFragment;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.view.UserAvartView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

/**
 * Horizontal list of recent chat users.
 * */
public class RecentListView extends FrameLayout implements View.OnClickListener {

    /**
     * Used as the launch context for the live room and the chat screen; onClick does nothing while
     * this is null or not alive.
     */
    public Activity activity;
    public RecentUserAdapter adapter;
    /**
     * Cast to FragmentCallback in onClick after a chat is opened, so a callback that is not one
     * throws ClassCastException there.
     */
    public RecentCallback callback;
    public RecyclerView recyclerView;

    public RecentListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecentListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // These params only apply until a parent replaces them when it adds this view with its own
        // params.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        // Passing this as the root attaches the inflated children directly under this FrameLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(AppState.application).inflate(R.layout.recent_list_view, this);
        recyclerView = findViewById(R.id.recent_list);
        LowMemImageView ivLineTop = findViewById(R.id.iv_line_top);
        LowMemImageView ivLineBottom = findViewById(R.id.iv_line_bottom);
        TextView tvTitle = findViewById(R.id.tv_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, rebinding a changed item updates it in place instead of
        // cross-fading.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onClick(View v) {
        // The id check means only avatar views are handled, and a dead activity or an untagged
        // view ends the tap here.
        if (v.getId() == R.id.img_head && MemoryDialog.isActivityAlive(activity) && v.getTag() != null) {
            if (v.getTag() instanceof LetterUser) {
                LetterUser recentUser = (LetterUser) v.getTag();
                //empty user
                if (recentUser == null)
                    return;

                // a live user opens the live room, otherwise a chat is opened
                if (recentUser.status == 0 && !TextUtils.isEmpty(recentUser.videoId)) {
                    // The video info carries only the user's videoId; the numeric arguments here
                    // and below are passed as they stand.
                    VideoDataInfo video = new VideoDataInfo("");
                    video.proxy.access_vid(recentUser.videoId, 2);
                    LiveVideoPlayerFragment.startLiveWithIds(activity, video, null, null, 114, -1, (byte) 114, (byte) 114);
                } else {
                    // Builds a minimal account from the tapped user's fields so the chat screen
                    // can show the user without another lookup.
                    AccountInfo info = new AccountInfo();
                    info.face = recentUser.avatar;
                    info.nickname = recentUser.nickname;
                    info.sex = recentUser.gender;
                    info.uid = recentUser.userId;
                    info.relation = 50001;
                    // Maps the boolean NFT flag to the int form AccountInfo holds: true gives 1,
                    // false gives 0.
                    info.nftFlag = recentUser.hasNft ? 1 : 0;
                    UserInfo user = UserInfo.fromAccountInfo(info);
                    LetterChatAct.startWithInfo(activity, 18, user, 1);

                    if (callback == null)
                        return;
                    // Follows callback to its host view holder and then to that holder's parent
                    // adapter; every cast here must hold, or this line throws.
                    MsgAdapter.ItemListener itemListener = ((MsgAdapter.RecentViewHolder) ((FragmentCallback) callback).host).getParent().itemListener;
                    if (itemListener != null) {
                        ((MsgFragment) itemListener).notifyPermissionCheck = true;
                    }
                }
            }
        }
    }

    /**
     * Caches the four row views once per holder, so binding does not repeat the lookups.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public UserAvartView avatar;
        public View livingIcon;
        public TextView nameView;
        public TextView statusView;

        public UserViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_head);
            livingIcon = itemView.findViewById(R.id.img_living);
            nameView = itemView.findViewById(R.id.tv_name);
            statusView = itemView.findViewById(R.id.tv_status);
            // Only the avatar gets the listener, which matches the img_head id check in onClick.
            avatar.setOnClickListener(listener);
        }
    }

    /**
     * Feeds LetterUser rows to the strip; the list is held by reference, not copied.
     */
    public static class RecentUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<LetterUser> items;
        public LayoutInflater inflater;
        public View.OnClickListener clickListener;

        public RecentUserAdapter(ArrayList<LetterUser> list, View.OnClickListener clickListener) {
            this.items = list;
            this.clickListener = clickListener;
            inflater = LayoutInflater.from(AppState.application.getApplicationContext());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            return items == null? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Skips holders of another type and positions past the end; a null entry also leaves
            // the holder as it was.
            if (holder instanceof UserViewHolder && getItemCount() > position) {
                UserViewHolder viewHolder = (UserViewHolder) holder;
                LetterUser letterUser = items.get(position);
                if (letterUser != null) {
                    viewHolder.avatar.setTag(letterUser);
                    // NFT holders get the HIVE_AVART avatar scene; everyone else gets DEFAULT,
                    // with the same default icon in both cases.
                    if (letterUser.hasNft) {
                        viewHolder.avatar.loadAvatar(letterUser.avatar, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
                    } else {
                        viewHolder.avatar.loadAvatar(letterUser.avatar, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
                    }
                    viewHolder.nameView.setText(letterUser.nickname);
                    int status = letterUser.status;
                    // Each branch sets the living icon, the badge and the status text, so a
                    // recycled holder never keeps the previous user's state.
                    if (status == 0) {
                        viewHolder.livingIcon.setVisibility(View.VISIBLE);
                        viewHolder.avatar.setBadgeUrl("");
                        viewHolder.statusView.setText(R.string.im_recent_live);
                    } else if (status == 1) {
                        viewHolder.livingIcon.setVisibility(View.GONE);
                        viewHolder.avatar.setBadgeNumber(R.drawable.im_online);
                        viewHolder.statusView.setText(R.string.im_recent_online);
                    } else {
                        viewHolder.livingIcon.setVisibility(View.GONE);
                        viewHolder.avatar.setBadgeUrl("");
                        // The long literal 1000L keeps this product in long arithmetic, so
                        // 1,700,000,000 times 1000 gives 1,700,000,000,000 instead of wrapping.
                        viewHolder.statusView.setText(StringUtil.formatTime(letterUser.lastTime * 1000L));
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params; the RecyclerView attaches it itself.
            return new UserViewHolder(inflater.inflate(R.layout.item_recent_user, parent, false), this.clickListener);
        }
    }

    /**
     * Declares no methods; onClick only uses it after casting it to FragmentCallback.
     */
    public interface RecentCallback {
    }
}
