/*
 * Renders a list of MyFamInfo entries, and each entry's state picks its row: 1 gives a group row
 * with icon, name, member count, first tag and up to four member avatars, and any other value
 * gives a header row. Header rows are inflated but never bound. Tapping a group row opens
 * GroupMemeberListActivity for a result, passing the group detail and the host
 * GroupInviteActivity's selectedUsers. This happens only when groupClickListener is set and its
 * fragment is hosted by GroupInviteActivity. The listener field is cast to InviteGroupListener on
 * click, so whatever is assigned there must be of that type.
 */
package com.app.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;

import app.letter.listener2.LetterViewUtils;

import app.letter.listeners.GroupTagRepository;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.activity.GroupMemeberListActivity;
import com.app.live.uicommon.R;
import com.app.user.fra.InviteGroupListFra.InviteGroupListener;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public class InviteGroupListFamAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference as passed in; a null list gives zero rows, and each item's state decides
     * its row layout.
     */
    public List<MyFamInfo> myFamList;
    /**
     * Must be an InviteGroupListener at runtime because the row click casts it; while null, taps
     * on group rows do nothing.
     */
    public GroupClickListener groupClickListener;

    public InviteGroupListFamAdapter(Context context, List<MyFamInfo> myFamList) {
        this.context = context;
        this.myFamList = myFamList;
    }

    @Override
    public int getItemCount() {
        return myFamList != null ? myFamList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only view type 1 gets the group row layout; every other state value inflates the header
        // layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_invite_group_list_layout,
                            parent, false);
        } else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_fam_invite_header,
                            parent, false);
        }
        return new GroupViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's state is returned unchanged as the view type, so it also selects the layout
        // in onCreateViewHolder and the field lookups in GroupViewHolder.
        int type = myFamList.get(position).state;
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        final MyFamInfo info = myFamList.get(position);
        // Header rows fall through with no binding, since their holder fields were never looked
        // up.
        if (groupViewHolder.getItemViewType() == 1) {
            if (info != null) {
                ((GroupViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (groupClickListener != null) {
                            GroupDetailBo detail = info.detail;
                            InviteGroupListener listener = (InviteGroupListener) groupClickListener;
                            // The launch needs the fragment to be attached to a
                            // GroupInviteActivity, because the current selection is read from that
                            // activity's selectedUsers.
                            if (listener.fragment.getActivity() != null && listener.fragment.getActivity() instanceof GroupInviteActivity) {
                                GroupInviteActivity activity = (GroupInviteActivity) listener.fragment.getActivity();
                                ArrayList<UserInfo> choiceList = activity.selectedUsers;
                                Intent intent = new Intent();
                                intent.setClass(activity, GroupMemeberListActivity.class);
                                intent.putExtra("group", detail);
                                intent.putExtra("group_memeber_form", 1);
                                intent.putExtra("invite_choice_list", choiceList);
                                // The result comes back to GroupInviteActivity under request code
                                // 2.
                                activity.startActivityForResult(intent, 2);
                            }
                        }
                    }
                });
                GroupDetailBo groupDetailBo = info.detail;
                // The group icon loads only when both the detail and its user info are present,
                // with default_group_avatar as the fallback.
                if (groupDetailBo != null && groupDetailBo.getUserInfo() != null) {
                    if (groupViewHolder.groupImage != null) {
                        groupViewHolder.groupImage.loadImageWithCallback(info.detail.getUserInfo().icon, R.drawable.default_group_avatar, null);
                    }
                }
                GroupDetailBo detail = info.detail;
                if (detail != null) {
                    if (detail.getUserInfo() != null) {
                        groupViewHolder.groupName.setText(detail.getUserInfo().userNickName);
                    }
                    groupViewHolder.userCount.setVisibility(View.VISIBLE);
                    // The member count is written through LetterViewUtils with a fresh builder and
                    // an empty suffix.
                    LetterViewUtils.appendAndSetText(new StringBuilder(), detail.memberCount, "", groupViewHolder.userCount);
                    List<GroupTagInfo> tags = detail.tags;
                    String tagName = "";
                    // Only the first tag is shown; its id is resolved to a display name through
                    // the shared GroupTagRepository instance.
                    if (tags != null && !tags.isEmpty()) {
                        groupViewHolder.groupTag.setVisibility(View.VISIBLE);
                        tagName = GroupTagRepository.Holder.instance.findTagName(tags.get(0).tagId);
                    }
                    // The tag background is mirrored to match the layout direction.
                    if (LocaleState.isRtlLayout()) {
                        groupViewHolder.groupTag.setBackgroundResource(R.drawable.bg_group_tag_yellow_rtl);
                    } else {
                        groupViewHolder.groupTag.setBackgroundResource(R.drawable.bg_group_tag_yellow_ltr);
                    }
                    // This decides the tag's final visibility: an empty tag list or a failed name
                    // lookup hides it, even though it was made visible above.
                    if (!TextUtils.isEmpty(tagName)) {
                        groupViewHolder.groupTag.setVisibility(View.VISIBLE);
                        groupViewHolder.groupTag.setText(tagName);
                    } else {
                        groupViewHolder.groupTag.setVisibility(View.GONE);
                    }
                }
                List<UserInfo> members = info.members;
                if (members != null && !members.isEmpty()) {
                    List<UserInfo> members2 = info.members;
                    int imgCount = 0;
                    // Walks the members in order, filling avatar slots 0 to 3 with the next member
                    // that is non-null and has a non-empty icon. imgCount counts filled slots, so
                    // skipped members leave no gaps; after four are filled, no branch matches.
                    // Example: [A without icon, B, C] puts B in slot 0 and C in slot 1.
                    for (int i = 0; i < members2.size(); i++) {
                        UserInfo member = members2.get(i);
                        if (imgCount != 0) {
                            if (imgCount != 1) {
                                if (imgCount != 2) {
                                    if (imgCount == 3 && member != null && !TextUtils.isEmpty(member.icon)) {
                                        bindAvatar(groupViewHolder.avatarViews[3], member, info.detail.ownerUid);
                                        imgCount++;
                                    }
                                } else {
                                    if (member != null && !TextUtils.isEmpty(member.icon)) {
                                        bindAvatar(groupViewHolder.avatarViews[2], member, info.detail.ownerUid);
                                        imgCount++;
                                    }
                                }
                            } else {
                                if (member != null && !TextUtils.isEmpty(member.icon)) {
                                    bindAvatar(groupViewHolder.avatarViews[1], member, info.detail.ownerUid);
                                    imgCount++;
                                }
                            }
                        } else {
                            if (member != null && !TextUtils.isEmpty(member.icon)) {
                                bindAvatar(groupViewHolder.avatarViews[0], member, info.detail.ownerUid);
                                imgCount++;
                            }
                        }
                    }
                    // Returning here means the hiding loop below runs only for rows with no
                    // members.
                    return;
                }
                // A row without members hides all four avatar slots.
                int i2 = 0;
                while (true) {
                    LMCommonImageView[] lMCommonImageViewArr = groupViewHolder.avatarViews;
                    if (i2 < lMCommonImageViewArr.length) {
                        lMCommonImageViewArr[i2].setVisibility(View.GONE);
                        i2++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the slot and marks the group owner with a yellow padding ring of 1. Other members are
     * reset to 0, which clears a ring left on a recycled view by a previous row. The icon then
     * loads with default_icon as the fallback.
     */
    public final void bindAvatar(LMCommonImageView imageView, UserInfo userInfo, String groupOwnerId) {
        imageView.setVisibility(View.VISIBLE);
        if (TextUtils.equals(groupOwnerId, userInfo.userId)) {
            imageView.setPaddingRadius(1, Color.parseColor("#FCC02B"));
        } else {
            imageView.setPaddingRadius(0, 0);
        }
        imageView.loadImageWithCallback(userInfo.icon, R.drawable.default_icon, null);
    }

    /**
     * For view type 1 it looks up the group row views. For headers every field stays null and
     * avatarViews holds four nulls, which is why binding checks the view type first.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LMCommonImageView groupImage;
        public TextView groupName;
        public TextView groupTag;
        public TextView userCount;
        public LMCommonImageView[] avatarViews = new LMCommonImageView[4];

        public GroupViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 1) {
                rootView = itemView.findViewById(R.id.view_root);
                groupImage = itemView.findViewById(R.id.group_img);
                groupName = itemView.findViewById(R.id.group_name);
                groupTag = itemView.findViewById(R.id.group_tag);
                userCount = itemView.findViewById(R.id.group_user_count);

                avatarViews[0] = itemView.findViewById(R.id.group_user1);
                avatarViews[1] = itemView.findViewById(R.id.group_user2);
                avatarViews[2] = itemView.findViewById(R.id.group_user3);
                avatarViews[3] = itemView.findViewById(R.id.group_user4);
            } else {
                TextView header = itemView.findViewById(R.id.fam_invite_header);
            }
        }
    }

    /**
     * Declares no methods; the adapter only stores a reference of this type and casts it to
     * InviteGroupListener when a row is tapped.
     */
    public interface GroupClickListener {
    }

}
