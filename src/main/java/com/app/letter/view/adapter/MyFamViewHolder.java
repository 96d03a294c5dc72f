/*
 * Holds the child views for one fam list row and looks up only the ones that the inflated layout
 * for the given type contains: the hint text for type 1, the create button for type 2, the
 * joined-row views for type 3 and the recommended-row views for type 5. Every other field stays
 * null for that holder, and a type 4 holder looks up none. The adapter's bind code must therefore
 * read only the fields of the row's own type. Types 3 and 5 share the root, host avatar, live
 * marker and the name views set by bindNameViews.
 */
package com.app.letter.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

public class MyFamViewHolder extends RecyclerView.ViewHolder {

    public TextView      noGroupHint;
    public TextView      createButton;

    public View          rootView;
    public LMCommonImageView hostImage;
    public View              hostLive;

    public TextView              groupName;
    public TextView              groupTag;
    public TextView              groupNum;

    public TextView      activityTime;

    public ViewGroup imageList;

    public LMCommonImageView userImage1;
    public LMCommonImageView userImage2;
    public LMCommonImageView userImage3;
    public LMCommonImageView userImage4;
    public TextView          expansionText;

    public TextView          recommendText;
    public TextView          joinButton;

    /**
     * type must match the layout inflated for itemView, because findViewById returns null for ids
     * that the layout lacks.
     */
    public MyFamViewHolder(View itemView, int type) {
        super(itemView);

        if (type == 1) {
            noGroupHint = itemView.findViewById(R.id.my_fam_no_in_group_text1);
        } else if (type == 2) {
            createButton = itemView.findViewById(R.id.my_fam_create_button);
        } else if (type == 3) {
            rootView = itemView.findViewById(R.id.my_fam_list_item_my_group_root);
            hostImage = itemView.findViewById(R.id.my_fam_list_item_my_group_host_img);
            hostLive = itemView.findViewById(R.id.my_fam_list_item_my_group_host_live);

            bindNameViews(itemView);

            activityTime = itemView.findViewById(R.id.group_activity_time);
            imageList = itemView.findViewById(R.id.group_img_list);

            // Four avatar slots, filled in order by the adapter, which skips members without an
            // icon.
            userImage1 = itemView.findViewById(R.id.group_user_img_01);
            userImage2 = itemView.findViewById(R.id.group_user_img_02);
            userImage3 = itemView.findViewById(R.id.group_user_img_03);
            userImage4 = itemView.findViewById(R.id.group_user_img_04);
            expansionText = itemView.findViewById(R.id.group_expansion_tv);

        } else if (type == 5) {
            rootView = itemView.findViewById(R.id.my_fam_list_item_my_group_root);
            hostImage = itemView.findViewById(R.id.my_fam_list_item_my_group_host_img);
            hostLive = itemView.findViewById(R.id.my_fam_list_item_my_group_host_live);

            bindNameViews(itemView);

            recommendText = itemView.findViewById(R.id.group_recommend);
            joinButton = itemView.findViewById(R.id.group_join_in);
        }
    }

    public final void bindNameViews(View itemView) {
        groupName = itemView.findViewById(R.id.group_name);
        groupTag = itemView.findViewById(R.id.group_tag);
        groupNum = itemView.findViewById(R.id.group_num);
    }

}
