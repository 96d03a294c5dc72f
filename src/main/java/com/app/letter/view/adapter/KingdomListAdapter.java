/*
 * Shows the families in famList as item_fam_list_layout rows with the group's image and name, a
 * member count, its first tag and up to three member avatars. onBindViewHolder reads each
 * MyFamInfo's detail and members list and attaches a KingdomListAdapter$1 click handler to each
 * row. That handler uses the adapter's context to open the group info or group chat screen.
 * famList starts empty and is a public field filled by the caller.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

import app.letter.listener2.LetterViewUtils;

import app.letter.listeners.GroupTagRepository;

public class KingdomListAdapter extends RecyclerView.Adapter {

    public List<MyFamInfo> famList;
    public Context context;

    public KingdomListAdapter(Context context) {
        this.context = context;
        this.famList = new ArrayList<>();
    }

    /**
     * Makes the avatar slot visible before loading, so a slot filled here shows even if an earlier
     * bind hid it.
     */
    public final void loadImage(LMCommonImageView view, String url) {
        view.setVisibility(View.VISIBLE);
        view.loadImageWithCallback(url, R.drawable.default_icon, null);
    }

    @Override
    public int getItemCount() {
        return famList != null ? famList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fam_list_layout, parent, false);

        FamViewHolder viewHolder = new FamViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FamViewHolder viewHolder = (FamViewHolder)holder;
        MyFamInfo info = famList.get(position);

        // The name is set from detail.userInfo here, then set again below through getUserInfo when
        // that is non-null.
        viewHolder.nameText.setText(info.detail.userInfo.userNickName);
        viewHolder.goImage.setVisibility(View.GONE);

        if (info.detail != null && info.detail.getUserInfo() != null) {
            if(viewHolder.groupImage != null) {
                viewHolder.groupImage.loadImageWithCallback(info.detail.getUserInfo().icon, R.drawable.default_icon, null);
            }
        }

        GroupDetailBo detailBo = info.detail;
        if (detailBo != null) {
            if (detailBo.getUserInfo() != null) {
                viewHolder.nameText.setText(detailBo.getUserInfo().userNickName);
            }

            //user count
            List<UserInfo> members = info.members;
            // The count is shown only when members is non-empty, yet its value is
            // detailBo.memberCount rather than the size of the members list.
            if (members != null && members.size() > 0) {
                viewHolder.countText.setVisibility(View.VISIBLE);
                LetterViewUtils.appendAndSetText(new StringBuilder(), detailBo.memberCount, "", viewHolder.countText);
            }

            //tag
            List<GroupTagInfo> tags = detailBo.tags;
            // Only the first tag is shown, and its name is looked up by tagId in
            // GroupTagRepository.
            String tag = "";
            if (null != tags && !tags.isEmpty()) {
                viewHolder.tagText.setVisibility(View.VISIBLE);
                tag = GroupTagRepository.Holder.instance.findTagName(tags.get(0).tagId);
            }

            // Picks the yellow tag background drawn for the current layout direction.
            if (LocaleState.isRtlLayout()) {
                viewHolder.tagText.setBackgroundResource(R.drawable.bg_group_tag_yellow_rtl);
            } else {
                viewHolder.tagText.setBackgroundResource(R.drawable.bg_group_tag_yellow_ltr);
            }

            // An empty name, whether from no tags or an empty lookup result, hides the tag view.
            if (TextUtils.isEmpty(tag)) {
                viewHolder.tagText.setVisibility(View.GONE);
            } else {
                viewHolder.tagText.setVisibility(View.VISIBLE);
                viewHolder.tagText.setText(tag);
            }
        }

        //user portrait
        List<UserInfo> avatarList = info.members;
        if (avatarList == null || avatarList.isEmpty()) {
            for (int i = 0; i < viewHolder.userAvatars.length; i++) {
                viewHolder.userAvatars[i].setVisibility(View.GONE);
            }
        } else{
            // count is the next free avatar slot. It rises only when a member with a non-empty
            // icon is loaded, so members without icons are skipped without leaving gaps. Once
            // three avatars are loaded count is 3, which matches no case, and later members are
            // ignored. Example: members [A without icon, B, C, D, E] puts B, C and D in slots 0, 1
            // and 2 and ignores E.
            int count = 0;
            for (int i = 0; i < avatarList.size(); i++) {
                UserInfo userInfo = avatarList.get(i);
                switch (count) {
                    case 0:
                        if(userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                            loadImage(viewHolder.userAvatars[0], userInfo.icon);
                            count++;
                        }
                        break;
                    case 1:
                        if(userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                            loadImage(viewHolder.userAvatars[1], userInfo.icon);
                            count++;
                        }
                        break ;
                    case 2:
                        if(userInfo != null && !TextUtils.isEmpty(userInfo.icon)) {
                            loadImage(viewHolder.userAvatars[2], userInfo.icon);
                            count++;
                        }
                        break ;
                }
            }
        }

        // A new handler is built on each bind, so a recycled row opens the family now bound to it.
        viewHolder.rootView.setOnClickListener(new KingdomListAdapter$1(this, info));
    }

    public static class FamViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public LMCommonImageView groupImage;
        public TextView nameText;
        public TextView tagText;
        public TextView countText;
        public LMCommonImageView goImage;

        /**
         * Holds the three member avatar slots, which onBindViewHolder fills in order.
         */
        public LMCommonImageView[] userAvatars = new LMCommonImageView[3];

        public FamViewHolder(View itemView, int viewType) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.view_root);
            this.groupImage = itemView.findViewById(R.id.group_img);
            this.nameText = itemView.findViewById(R.id.group_name);
            this.tagText = itemView.findViewById(R.id.group_tag);
            this.countText = itemView.findViewById(R.id.group_user_count);
            this.userAvatars[0] = itemView.findViewById(R.id.group_user1);
            this.userAvatars[1] = itemView.findViewById(R.id.group_user2);
            this.userAvatars[2] = itemView.findViewById(R.id.group_user3);
            this.goImage = itemView.findViewById(R.id.aiv_go);
        }
    }

}
