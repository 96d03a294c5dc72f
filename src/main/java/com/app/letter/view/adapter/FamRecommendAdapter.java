/*
 * Feeds a RecyclerView of recommended groups. Position 0 is always a header row, and every later
 * position is a group card showing the group icon, name, first tag and up to three member avatars.
 * The view type decides both which layout onCreateViewHolder inflates and whether onBindViewHolder
 * fills anything; header holders are left as inflated. Tapping a card opens the group info screen
 * for the userId in that group's userInfo.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import app.jsbridge.LocaleState;
import app.letter.listeners.GroupTagRepository;

import java.util.ArrayList;
import java.util.List;

public class FamRecommendAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<GroupDetailBo> groups;

    public FamRecommendAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
    }

    /**
     * Makes the slot visible before loading, because a slot may have been hidden for a group with
     * no members; default_icon shows until the image arrives.
     */
    public final void loadGroupImage(LMCommonImageView imageView, String url) {
        imageView.setVisibility(View.VISIBLE);
        imageView.loadImageWithCallback(url, R.drawable.default_icon, null);
    }

    @Override
    public int getItemCount() {
        if (groups != null) {
            return groups.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder =  ((GroupViewHolder)holder);
        if(groupViewHolder.viewType == 1){
            // Cards index groups by raw position. The entry at groups index 0 therefore sits under
            // the header and is never bound as a card, while getItemCount still counts it.
            final GroupDetailBo group = groups.get(position);
            groupViewHolder.nameText.setText(group.userInfo.userNickName);

            if (group.getUserInfo() != null) {
                if (groupViewHolder.groupImg != null) {
                    groupViewHolder.groupImg.loadImageWithCallback(group.getUserInfo().icon, R.drawable.default_icon, null);
                }
            }

            if (group.getUserInfo() != null) {

                groupViewHolder.nameText.setText(group.getUserInfo().userNickName);
            }
            String tagName ="";
            List<GroupTagInfo> tags = group.tags;
            // Only the first tag is looked up, by its id, in the shared GroupTagRepository; an
            // empty name hides the label further down.
            if (tags != null && !tags.isEmpty()) {
                groupViewHolder.tagText.setVisibility(View.VISIBLE);
                GroupTagRepository t= GroupTagRepository.Holder.instance;
                tagName = t.findTagName(tags.get(0).tagId);

            }

            // The tag background has separate drawables for right-to-left and left-to-right
            // layouts.
            if(LocaleState.isRtlLayout()){
                groupViewHolder.tagText.setBackgroundResource(R.drawable.bg_group_tag_yellow_rtl);
            }else {
                groupViewHolder.tagText.setBackgroundResource(R.drawable.bg_group_tag_yellow_ltr);
            }
            if (!TextUtils.isEmpty(tagName)) {
                groupViewHolder.tagText.setVisibility(View.VISIBLE);
                groupViewHolder.tagText.setText(tagName);
            } else {
                groupViewHolder.tagText.setVisibility(View.GONE);
            }
            int i = 0;
            List<UserInfo> members = group.members;
            // With no members, all three avatar slots are hidden.
            if (members == null || members.isEmpty()) {
                while (i < groupViewHolder.userImages.length) {
                    groupViewHolder.userImages[i].setVisibility(View.GONE);
                    i++;
                }
            } else {
                List<UserInfo> seconds = group.members;
                // shownCount is the next free slot. Members that are null or lack an icon are
                // skipped without using a slot, and once three slots are filled the rest are
                // ignored. E.g. A, B (no icon), C, D and E fill the slots with A, C and D, and E
                // is dropped.
                int shownCount = 0;
                for (int index = 0; index < seconds.size(); index++) {
                    UserInfo userInfo = seconds.get(index);
                    if (shownCount == 0) {
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                            loadGroupImage(groupViewHolder.userImages[0], userInfo.icon);
                            shownCount++;
                        }
                    } else if (shownCount == 1) {
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                            loadGroupImage(groupViewHolder.userImages[1], userInfo.icon);
                            shownCount++;
                        }
                    } else if (shownCount != 2) {
                    } else if (userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                        loadGroupImage(groupViewHolder.userImages[2], userInfo.icon);
                        shownCount++;
                    }
                }
            }
            // The listener captures this row's group, and each rebind of a recycled holder
            // replaces it.
            groupViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupInfoActivity.start(context,group.getUserInfo().userId,10);

                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates the header layout and 1 the card layout; any other value leaves view
        // null.
        View view = null;
        if(viewType == 0) {
            view =  LayoutInflater.from(context).inflate(R.layout.item_fam_list_header_layout, parent, false);
        }else if(viewType == 1) {
            view =  LayoutInflater.from(context).inflate(R.layout.item_fam_list_layout, parent, false);
        }
        return new GroupViewHolder(view,viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0) {
           return 0;
        }
        return 1;
    }

    /**
     * Looks up every card child view in the constructor; ids missing from the inflated layout come
     * back null from findViewById, as groupImg's null check allows for.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LMCommonImageView groupImg;
        public TextView nameText;
        public TextView tagText;
        public LMCommonImageView[] userImages = new LMCommonImageView[3];
        /**
         * Recorded at creation so that onBindViewHolder binds only card holders.
         */
        public int viewType;

        public GroupViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView.findViewById(R.id.view_root);
            groupImg = itemView.findViewById(R.id.group_img);
            nameText = itemView.findViewById(R.id.group_name);
            tagText = itemView.findViewById(R.id.group_tag);
            userImages[0] = itemView.findViewById(R.id.group_user1);
            userImages[1] = itemView.findViewById(R.id.group_user2);
            userImages[2] = itemView.findViewById(R.id.group_user3);
            this.viewType=viewType;
        }
    }
}
