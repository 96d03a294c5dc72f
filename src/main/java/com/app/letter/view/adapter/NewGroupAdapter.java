/*
 * Binds a mixed list of group rows for a RecyclerView, using each MyFamInfo's state as its view
 * type. onCreateViewHolder picks a layout per state, GroupViewHolder looks up only the views that
 * layout holds, and onBindViewHolder fills them. Group rows (states 1 and 3) get icon, name,
 * member count, first tag and up to four member avatars, while state 4 shows a count taken from a
 * ChatState. Taps go to the GroupActionListener, which may be null, and canManage is read at bind
 * time to decide on the expand button.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;
import app.conversation2.ChatState;
import app.letter.listener2.LetterViewUtils;
import app.letter.listeners.GroupTagRepository;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

import java.util.List;

import app.resources.ResourceProvider;

public class NewGroupAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; may be null, which getItemCount treats as empty, while getItemViewType and
     * onBindViewHolder index it directly.
     */
    public List<MyFamInfo> groups;
    public Context context;

    /**
     * Receives row taps; checked for null at tap time, so it can be set or cleared after binding.
     */
    public GroupActionListener actionListener;
    /**
     * One of the conditions for showing the expand text on state-1 rows; read during each bind, so
     * a change needs a rebind to show.
     */
    public boolean canManage;

    public NewGroupAdapter(Context context, List<MyFamInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Loads the group icon with the default group avatar as placeholder, returning early if the
     * info, its detail or the detail's user info is null, and skipping when the layout has no
     * group image.
     */
    public final void bindGroupImage(GroupViewHolder holder, MyFamInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        GroupDetailBo groupDetail = groupInfo.detail;
        if (groupDetail == null) {
            return;
        }

        if (groupDetail.getUserInfo() == null) {
            return;
        }
        if (holder.groupImage != null) {
            LMCommonImageView groupImage = holder.groupImage;
            groupImage.loadImageWithCallback(groupInfo.detail.getUserInfo().icon, R.drawable.default_group_avatar, null);
        }
    }

    /**
     * Fills name, member count and tag from groupInfo.detail; groupInfo itself must not be null,
     * and nothing changes when detail is null.
     */
    public final void bindGroupInfo(GroupViewHolder holder, MyFamInfo groupInfo) {
        GroupDetailBo groupDetail = groupInfo.detail;
        if (groupDetail != null) {
            if (groupDetail.getUserInfo() != null) {
                // A missing user info leaves the name text as it was from a previous bind of this
                // recycled view.
                holder.nameText.setText(groupDetail.getUserInfo().userNickName);
            }

            // The count is always shown; its text is produced by LetterViewUtils from the member
            // count.
            holder.userCountText.setVisibility(View.VISIBLE);
            TextView textView = holder.userCountText;
            StringBuilder stringBuilder = new StringBuilder();
            LetterViewUtils.appendAndSetText(stringBuilder, groupDetail.memberCount, "", textView);

            List<GroupTagInfo> tags = groupDetail.tags;
            String tagTxt = "";
            // Only the first tag is used, and its display name is resolved from its id through the
            // shared tag repository.
            if (tags != null && !tags.isEmpty()) {
                holder.tagText.setVisibility(View.VISIBLE);
                GroupTagRepository tagRepository = GroupTagRepository.Holder.instance;
                tagTxt = tagRepository.findTagName(tags.get(0).tagId);
            }

            // The background follows layout direction even when the tag ends up hidden.
            if (LocaleState.isRtlLayout()) {
                holder.tagText.setBackgroundResource(R.drawable.bg_group_tag_yellow_rtl);
            } else {
                holder.tagText.setBackgroundResource(R.drawable.bg_group_tag_yellow_ltr);
            }
            // A null or empty name hides the tag, overriding the VISIBLE set above; so a tag id
            // the repository maps to no name still gives GONE.
            if (!TextUtils.isEmpty(tagTxt)) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(tagTxt);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's state doubles as its view type, so onCreateViewHolder and GroupViewHolder
        // branch on the same values.
        return groups.get(position).state;
    }

    /**
     * Shows one member avatar; the group owner, matched by uid, gets a colored ring via
     * setPaddingRadius, and everyone else has it cleared, which matters because recycled views
     * keep the previous setting.
     */
    public final void bindMemberAvatar(LMCommonImageView imageView, UserInfo userInfo, String ownerUid) {
        imageView.setVisibility(View.VISIBLE);

        if (TextUtils.equals(ownerUid, userInfo.userId)) {
            imageView.setPaddingRadius(1, Color.parseColor("#FFFCC02B"));
        } else {
            imageView.setPaddingRadius(0, 0);
        }
        imageView.loadImageWithCallback(userInfo.icon, R.drawable.default_icon, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        // A null entry binds nothing, leaving the recycled row's old content.
        MyFamInfo info = groups.get(position);
        if (info != null) {
            // State 1: tapping the row reports the group detail, while the expand text reports the
            // whole MyFamInfo.
            if (info.state == 1) {
                groupViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onGroupClicked(info.detail);
                        }
                    }
                });

                // The expand text shows only when the group type is 0, the adapter allows
                // management, the user's role is 0 and the entry is marked visible; info.detail
                // must be non-null here.
                groupViewHolder.expandText.setVisibility(info.detail.getType() == 0 && canManage && info.detail.myRole == 0 && info.visible ? View.VISIBLE : View.GONE);
                groupViewHolder.expandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemClicked(info);
                        }
                    }
                });

                bindGroupImage(groupViewHolder, info);
                bindGroupInfo(groupViewHolder, info);
                List<UserInfo> usersInfo = info.members;
                // With no members all four avatar slots are hidden.
                if (usersInfo == null || usersInfo.isEmpty()) {
                    for (int i = 0; i < groupViewHolder.userAvatars.length; i++) {
                        groupViewHolder.userAvatars[i].setVisibility(View.GONE);
                    }
                } else {
                    // index counts avatars filled so far, so members without an icon are skipped
                    // without leaving a gap, and once four are filled the switch matches no case
                    // and later members are ignored. For members [A with icon, B without, C with
                    // icon], A goes to slot 0 and C to slot 1.
                    int index = 0;
                    for (int i = 0; i < usersInfo.size(); i++) {
                        UserInfo userInfo = usersInfo.get(i);
                        switch (index) {
                            case 0:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[0], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;

                            case 1:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[1], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;

                            case 2:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[2], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;

                            case 3:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[3], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;
                        }
                    }
                }

            } else if (info.state == 3) {
                // State 3: same row layout and binding as state 1, but a row tap goes to
                // onGroupExpandClicked and the expand text is not configured.
                groupViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onGroupExpandClicked(info.detail);
                        }
                    }
                });

                bindGroupImage(groupViewHolder, info);
                bindGroupInfo(groupViewHolder, info);
                List<UserInfo> usersInfo = info.members;
                if (usersInfo == null || usersInfo.isEmpty()) {
                    for (int i = 0; i < groupViewHolder.userAvatars.length; i++) {
                        groupViewHolder.userAvatars[i].setVisibility(View.GONE);
                    }
                } else {
                    int index = 0;
                    for (int i = 0; i < usersInfo.size(); i++) {
                        UserInfo userInfo = usersInfo.get(i);
                        switch (index) {
                            case 0:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[0], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;

                            case 1:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[1], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;

                            case 2:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[2], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;

                            case 3:
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(groupViewHolder.userAvatars[3], userInfo, info.detail.ownerUid);
                                    index++;
                                }
                                break;
                        }
                    }
                }
            } else if (info.state == 4) {
                // State 4: the header text shows the approved count from a ChatState extra; any
                // other extra type, or none, leaves the text unchanged.
                Object extraInfo = info.extra;
                if (extraInfo == null) {
                    return;
                }

                if (extraInfo instanceof ChatState) {
                    ChatState chatConfig = (ChatState) extraInfo;
                    int val = chatConfig.approvedCount;
                    groupViewHolder.noInGroupText.setText(ResourceProvider.getInstance().getString(R.string.my_fam_no_in_group_hint, val));
                }
            }
        }
    }

    /**
     * States 1 and 3 share the group row layout; 2, 4 and 5 each have their own header or expand
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.my_fam_no_in_group_header, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_list_layout, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_recommend_header, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_list_layout, parent, false);
        } else if (viewType == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_expend_layout, parent, false);
        }
        // The view type is passed on so the holder knows which ids exist in the inflated layout.
        return new GroupViewHolder(view, viewType);
    }

	/**
	 * Caches views per layout; fields the layout for its view type lacks stay null, so bind code
	 * must only touch the fields used by that state.
	 */
	public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LMCommonImageView groupImage;
        public TextView nameText;
        public TextView tagText;
        public TextView userCountText;
        /**
         * Four avatar slots, filled in order by onBindViewHolder.
         */
        public LMCommonImageView[] userAvatars = new LMCommonImageView[4];
        public TextView expandText;
        public TextView noInGroupText;

        public GroupViewHolder(View itemView, int viewType) {
            super(itemView);
            // A state-5 holder looks up no views, and onBindViewHolder binds nothing for states 2
            // and 5.
            if (viewType == 1 || viewType == 3) {
                rootView = itemView.findViewById(R.id.view_root);
                groupImage = itemView.findViewById(R.id.group_img);
                nameText = itemView.findViewById(R.id.group_name);
                tagText = itemView.findViewById(R.id.group_tag);
                userCountText = itemView.findViewById(R.id.group_user_count);
                userAvatars[0] = itemView.findViewById(R.id.group_user1);
                userAvatars[1] = itemView.findViewById(R.id.group_user2);
                userAvatars[2] = itemView.findViewById(R.id.group_user3);
                userAvatars[3] = itemView.findViewById(R.id.group_user4);
                expandText = itemView.findViewById(R.id.txt_expand);
            } else if (viewType == 2) {
                TextView actionText = itemView.findViewById(R.id.group_recommend);
            } else if (viewType == 4) {
                noInGroupText = itemView.findViewById(R.id.my_fam_no_in_group_text1);
            }
        }
    }

    /**
     * Tap callbacks: onGroupClicked and onItemClicked come from state-1 rows, onGroupExpandClicked
     * from state-3 rows.
     */
    public interface GroupActionListener {
        void onGroupClicked(GroupDetailBo groupDetailBo);

        void onItemClicked(MyFamInfo myFamInfo);

        void onGroupExpandClicked(GroupDetailBo groupDetail);
    }
}
