/*
 * Feeds a RecyclerView with the fam list, where each item's state field doubles as its view type:
 * 1 and 2 are headers, 3 is a joined group row, 4 a recommend header and 5 a recommended group
 * row. onCreateViewHolder inflates the layout for the type and MyFamViewHolder looks up only that
 * type's views, so binding must touch only the fields of the matching type. Each bind attaches
 * fresh click listeners that read the public listener field at tap time. The editable flag
 * switches joined rows where the user's role is 0 between member avatars and the expansion button.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation2.ChatState;
import app.letter.listener2.LetterViewUtils;
import app.letter.listeners.GroupTagRepository;
import app.resources.ResourceProvider;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

import java.math.BigInteger;
import java.util.List;

import twitter4j.a_2;

public class MyFamAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    public Context context;
    /**
     * A null list counts as zero items; null entries are skipped when binding.
     */
    public List<MyFamInfo> items;
    /**
     * Read on each bind of a joined row, so a change shows only after the adapter is notified.
     */
    public boolean editable = false;
    /**
     * Read by every row click listener at tap time; while it is null every tap is ignored, and it
     * must be the screen's dialog holder because the listeners cast it.
     */
    public ActionListener listener;

    /**
     * Nine row backgrounds; getBackgroundRes picks one per group id, so a group keeps the same
     * background on every bind.
     */
    public static final int[] itemBackgrounds = new int[] {
            R.drawable.my_fam_list_item_root_bg_1,
            R.drawable.my_fam_list_item_root_bg_2,
            R.drawable.my_fam_list_item_root_bg_3,
            R.drawable.my_fam_list_item_root_bg_4,
            R.drawable.my_fam_list_item_root_bg_5,
            R.drawable.my_fam_list_item_root_bg_6,
            R.drawable.my_fam_list_item_root_bg_7,
            R.drawable.my_fam_list_item_root_bg_8,
            R.drawable.my_fam_list_item_root_bg_9,
    };

    /**
     * Parses the id as a decimal integer of any size and takes it modulo the array length. For
     * example, id 123 gives 123 mod 9 = 6, the seventh drawable. BigInteger.mod is never negative,
     * so id -1 gives 8. A null or non-numeric id throws inside the try and leaves index 0.
     */
    public static int getBackgroundRes(String userId) {
        int i = 0;
        try {
            BigInteger src = new BigInteger(userId);
            BigInteger dst = new BigInteger("" + itemBackgrounds.length);
            i = src.mod(dst).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (i < 0 || i > itemBackgrounds.length - 1) {
            i = 0;
        }

        return itemBackgrounds[i];
    }

    public MyFamAdapter(Context context, List<MyFamInfo> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's state is used directly as the view type, so it must be one of the types
        // onCreateViewHolder inflates.
        return items.get(position).state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a type other than 1 to 5, v stays null, which the RecyclerView.ViewHolder
        // constructor rejects with an IllegalArgumentException.
        View v = null;

        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.my_fam_no_in_group_header, null);
        } else if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.my_fam_header, null);
        } else if (viewType == 3) {
            v = LayoutInflater.from(context).inflate(R.layout.my_fam_list_item_my_group, null);
        } else if (viewType == 4) {
            v = LayoutInflater.from(context).inflate(R.layout.my_fam_list_item_recommend_header, null);
        } else if (viewType == 5) {
            v = LayoutInflater.from(context).inflate(R.layout.my_fam_list_item_recommend, null);
        }

        // The type is passed on so the holder looks up only the views that this layout has.
        return new MyFamViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final MyFamViewHolder holder = (MyFamViewHolder) viewHolder;
        final MyFamInfo info = items.get(position);
        // A null entry returns early, so the recycled holder keeps whatever it showed before.
        if (null == info) {
            return;
        }

        if (info.state == 1) {

            // The hint is filled only when extra is a ChatState; otherwise the layout's own text
            // stays.
            if (null != info.extra && info.extra instanceof ChatState) {
                ChatState data = (ChatState) info.extra;
                int hint = R.string.my_fam_no_in_group_hint;
                String text = ResourceProvider.getInstance().formatString(hint, data.approvedCount);
                holder.noGroupHint.setText(text);
            }

        } else if (info.state == 2) {

            // Set text
            if (null != info.extra && info.extra instanceof ChatState) {
                ChatState data = (ChatState) info.extra;
                // A pendingCount of 0 gives the create-a-fam text; any other value, negatives
                // included, gives the create-another text.
                String text = (data.pendingCount == 0)
                        ? ResourceProvider.getInstance().getString(R.string.create_a_fam)
                        : ResourceProvider.getInstance().getString(R.string.create_another_fam);
                holder.createButton.setText(text);
            }
            // Bind click
            holder.createButton.setOnClickListener(new CreateFamClickListener(this));

        } else if (info.state == 3) {

            // ---------------- Item root background define.---------------------
            holder.rootView.setBackgroundResource(getBackgroundRes(info.detail.getUserInfo().userId));
            // Each bind builds a listener holding this row's info, so a tap acts on the group
            // shown at that moment.
            holder.rootView.setOnClickListener(new GroupItemClickListener(this, info));
            // Bind host Avatar and name
            bindAvatar(holder, info);
            //Bind Group info
            bindGroupInfo(holder, info);

            // Bind show how long user activity , show display when user activity within 10 munites.
            long activityTime = info.updateTime;
            long currentTime = System.currentTimeMillis();
            // Integer division truncates: 119999 ms gives 119 s, which shows as 1 minute below.
            long diffSeconds = (currentTime - activityTime) / 1000;
            // Hidden when updateTime is negative, lies in the future, or is more than 600 s old;
            // exactly 600 s still shows.
            if (activityTime < 0 || diffSeconds < 0 || diffSeconds > (10 * 60)) {
                holder.activityTime.setVisibility(View.GONE);
            } else {
                holder.activityTime.setVisibility(View.VISIBLE);
                // Up to and including 60 s shows the fixed just-active text.
                if (diffSeconds <= 60) {
                    holder.activityTime.setText(ResourceProvider.getInstance().getString(R.string.group_activity_time_curr));
                } else {
                    // For example, 300 s gives 5 minutes; the largest value reached is 10, at 600
                    // s. The number is turned into text by a_2.b before formatting.
                    long diffMinutes = diffSeconds / 60;
                    int res = R.string.group_activity_time;
                    holder.activityTime.setText(ResourceProvider.getInstance().formatString(res, a_2.b(diffMinutes, "")));
                }
            }

            // In expansion mode the activity time and avatar strip are hidden. The expansion
            // button is made visible only for type 0 groups; for other types its visibility is not
            // set here.
            if (this.editable && info.detail.myRole == 0 && info.visible) {
                holder.activityTime.setVisibility(View.GONE);
                holder.imageList.setVisibility(View.GONE);
                if (info.detail.getType() == 0) {
                    holder.expansionText.setVisibility(View.VISIBLE);
                    holder.expansionText.setOnClickListener(new JoinGroupClickListener(this, info));
                }
            } else {
                holder.expansionText.setVisibility(View.GONE);
                List<UserInfo> memberList = info.members;
                // Bind member list
                if (null != memberList && !memberList.isEmpty()) {
                    holder.imageList.setVisibility(View.VISIBLE);
                    // All four slots are reset first because holders are recycled, so avatars
                    // bound for a previous row can't remain.
                    holder.userImage1.setVisibility(View.GONE);
                    holder.userImage2.setVisibility(View.GONE);
                    holder.userImage3.setVisibility(View.GONE);
                    holder.userImage4.setVisibility(View.GONE);
                    UserInfo userInfo = null;
                    // Only members with an icon take one of the four slots
                    int showCount = 0;
                    // The loop runs over the whole list, and once showCount reaches 4 no case
                    // matches, so later members are skipped. For example, members [A without icon,
                    // B, C, null, D, E] fill the slots with B, C, D and E.
                    for (int i = 0; i < memberList.size(); i++) {
                        userInfo = memberList.get(i);
                        switch (showCount) {
                            case 0: {
                                if (null != userInfo && !TextUtils.isEmpty(userInfo.icon)) {
                                    // The owner id is passed so that bindMemberAvatar can mark the
                                    // owner's avatar.
                                    bindMemberAvatar(holder.userImage1, userInfo, info.detail.ownerUid);
                                    showCount++;
                                }
                                break;
                            }
                            case 1: {
                                if (null != userInfo && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(holder.userImage2, userInfo, info.detail.ownerUid);
                                    showCount++;
                                }
                                break;
                            }
                            case 2: {
                                if (null != userInfo && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(holder.userImage3, userInfo, info.detail.ownerUid);
                                    showCount++;
                                }
                                break;
                            }
                            case 3: {
                                if (null != userInfo && !TextUtils.isEmpty(userInfo.icon)) {
                                    bindMemberAvatar(holder.userImage4, userInfo, info.detail.ownerUid);
                                    showCount++;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // A null or empty member list hides the whole avatar strip.
                    holder.imageList.setVisibility(View.GONE);
                }

            }

        } else if (info.state == 5) {
            // bind avatar & name
            bindAvatar(holder, info);
            // bind fam's info
            bindGroupInfo(holder, info);
            // ---------------- Item root background define.---------------------
            holder.rootView.setBackgroundResource(getBackgroundRes(info.detail.getUserInfo().userId));
            // A tap on the row opens the info screen, while the join button below opens the apply
            // screen.
            holder.rootView.setOnClickListener(new GroupInfoClickListener(this, info));
            // bind text
            String recommend = info.detail.desc;
            // Setting visibility both ways keeps a recycled row from showing the previous group's
            // description.
            if (TextUtils.isEmpty(recommend)) {
                holder.recommendText.setVisibility(View.GONE);
            } else {
                holder.recommendText.setVisibility(View.VISIBLE);
                holder.recommendText.setText(recommend);
            }
            holder.joinButton.setOnClickListener(new GroupApplyClickListener(this, info));

        }

    }

    /**
     * Each view is null-checked because it is looked up by id; default_group_avatar is passed as
     * the default drawable for the group icon.
     */
    public final void bindAvatar(MyFamViewHolder holder, MyFamInfo info) {
        if (null != holder.hostImage) {
            holder.hostImage.loadImageWithCallback(info.detail.getUserInfo().icon,
                    R.drawable.default_group_avatar, null);
        }

        if (null != holder.hostLive) {
            // The live marker is shown only while broadcast is true and hidden otherwise,
            // resetting recycled rows.
            if (info.detail.broadcast) {
                holder.hostLive.setVisibility(View.VISIBLE);
            } else {
                holder.hostLive.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the slot visible and loads the member's icon, with default_icon as the default
     * drawable.
     */
    public final void bindMemberAvatar(LMCommonImageView view, UserInfo info, String ownerId) {
        view.setVisibility(View.VISIBLE);

        // Bind member avatar icon, the owner gets a gold padding ring.
        if (TextUtils.equals(ownerId, info.userId)) {
            int gold = Color.parseColor("#FFFCC02B");
            int padding = 1;
            view.setPaddingRadius(padding, gold);
        } else {
            // Non-owners get the ring cleared explicitly, since a recycled slot may have shown an
            // owner before.
            view.setPaddingRadius(0, 0);
        }

        view.loadImageWithCallback(info.icon, R.drawable.default_icon, null);
    }


    /**
     * Fills the name, member count and tag views shared by joined and recommended rows.
     */
    public final void bindGroupInfo(MyFamViewHolder holder, MyFamInfo info) {

        // Bind Group name
        holder.groupName.setText(info.detail.getUserInfo().userNickName);
        // Bind Group num
        LetterViewUtils.setAndAppendText(new StringBuilder(), info.detail.memberCount, "", holder.groupNum);

        // Bind Group tag, only show the group's first tag; hide it when there is no tag.
        String tagName = "";
        List<GroupTagInfo> tagList = info.detail.tags;
        if (null != tagList && !tagList.isEmpty()) {
            holder.groupTag.setVisibility(View.VISIBLE);
            // Only the first tag's id is looked up in the shared tag repository.
            tagName = GroupTagRepository.Holder.instance.findTagName(tagList.get(0).tagId);
        }
        // tagName stays empty when there are no tags, and the lookup may also return empty, so
        // both cases hide the tag view.
        if (TextUtils.isEmpty(tagName)) {
            holder.groupTag.setVisibility(View.GONE);
        } else {
            holder.groupTag.setVisibility(View.VISIBLE);
            holder.groupTag.setText(tagName);
        }
    }

    /**
     * Empty type with no methods; the click listeners in this package cast it to the screen's
     * dialog holder to reach the owning screen.
     */
    public interface ActionListener {

    }

}
