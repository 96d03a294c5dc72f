/*
 * List adapter for the apply list of a nine-seat video call. Each row shows an applicant's avatar
 * with verified badge, the nickname and, when isOverseas() is true, an anchor level badge.
 * showApplyButton picks between two row layouts and decides whether the apply button shows; rows
 * are reused through an ApplyViewHolder stored in the view tag. Tapping an avatar dismisses the
 * owning apply-list dialog, reached through the action listener. It then follows that dialog's
 * listener to the live host and opens the applicant's user card there.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helper.AppHelper;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.user.account.AccountManager;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.recycler.HeadIcon;

import java.util.List;

public class NineVcallGroupLiveApplyAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Declared as OnApplyActionListener but cast to SevenGroupLiveApplyAdapterListener when an
     * avatar is tapped.
     */
    public OnApplyActionListener actionListener;

    /**
     * getCount treats null as empty, so ListView never calls getItem or getView while this is
     * null.
     */
    public List<GroupLiveApplyOrCancelData.ApplyUserInfo> applyList = null;

    public boolean showApplyButton;

    public NineVcallGroupLiveApplyAdapter(Activity activity, boolean showApplyButton) {
        this.activity = activity;
        this.showApplyButton = showApplyButton;
        AppHelper.getHandler(activity);
    }

    @Override
    public int getCount() {
        if (applyList == null) {
            return 0;
        }
        return applyList.size();
    }

    @Override
    public Object getItem(int position) {
        return applyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return applyList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final GroupLiveApplyOrCancelData.ApplyUserInfo applyUser = applyList.get(position);

        ApplyViewHolder holder;

        // The layout choice and the apply button visibility are fixed when a row view is first
        // inflated; reused views keep them.
        if (convertView == null) {
            holder = new ApplyViewHolder();
            if (showApplyButton) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.seven_union_uplive_list_item, parent, false);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.nine_audience_apply_list, parent, false);
            }
            holder.rootView = convertView.findViewById(R.id.apply_root_view);
            holder.avatarImage = (LMCommonImageView) convertView.findViewById(R.id.apply_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.apply_name);
            holder.classLevelLayout = (LinearLayout) convertView.findViewById(R.id.apply_class_level);
            holder.classImage = (BaseImageView) convertView.findViewById(R.id.personal_class_img);
            holder.classNameText = (TextView) convertView.findViewById(R.id.personal_class_name_tv);
            holder.applyButton = (TextView) convertView.findViewById(R.id.apply_btn);
            TextView dividerView = (TextView) convertView.findViewById(R.id.apply_divider);
            if (!showApplyButton) {
                holder.applyButton.setVisibility(View.GONE);
            } else {
                holder.applyButton.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ApplyViewHolder) convertView.getTag();
        }
        // A null applicant leaves a reused row showing its previous applicant.
        if (holder != null && applyUser != null) {
            // One listener serves both the avatar and the apply button, but only a click on the
            // view with id apply_image does anything.
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.apply_image) {
                        // 个人资料
                        if (actionListener != null) {
                            // The cast assumes the action listener is always a
                            // SevenGroupLiveApplyAdapterListener.
                            SevenGroupLiveApplyAdapterListener handler = (SevenGroupLiveApplyAdapterListener) actionListener;
                            // The dialog is dismissed before the host checks, so it closes even
                            // when no user card ends up shown.
                            handler.dialog.dismissDialog();
                            String uid = applyUser.uid;
                            HeadIcon headIcon = new HeadIcon(uid, applyUser.uname, applyUser.logo, null, 2, 0);
                            TextUtils.equals(uid, AccountManager.instance.getCurrentUid());
                            SevenGroupLiveApplyListDialog.ApplyListener applyCallback = handler.dialog.listener;
                            if (applyCallback != null) {
                                // Walks from the dialog's listener, cast to ApplyListListener, to
                                // its host and then to the live host, which is cast to
                                // ChatFraWatchLive.
                                NineBeamAudienceControl.VcallHost liveHost =
                                        ((ApplyListListener) applyCallback).host.liveHost;
                                if (liveHost != null) {
                                    ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
                                    // The card is shown only while that activity is still alive.
                                    if (live.isActivityAlive()) {
                                        live.showUserCard(headIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            };

            // 申请头像事件
            holder.avatarImage.setOnClickListener(clickListener);

            // 申请按钮事件
            holder.applyButton.setOnClickListener(clickListener);



            // 加载用户头像
            holder.avatarImage.loadImageWithCallback(applyUser.logo,
                    R.drawable.default_icon, null);

            holder.avatarImage.setVirefiedType(applyUser.isVerify);

            // 用户昵称
            if (applyUser.uname != null) {
                holder.nameText.setText(applyUser.uname);
            } else {
                // Clearing the text on a null name stops a reused row from keeping the previous
                // applicant's name.
                holder.nameText.setText("");
            }
            if (LiveMeCommonFlavor.isOverseas()) {
                // The badge background, icon and label all come from the applicant's anchorLevel;
                // when isOverseas() is false the badge is hidden.
                holder.classLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(applyUser.anchorLevel));
                holder.classLevelLayout.setVisibility(View.VISIBLE);
                holder.classImage.setImageResource(UserUtils.getAnchorLevelIcon(applyUser.anchorLevel));
                holder.classNameText.setText(UserUtils.formatLevelLabel(applyUser.anchorLevel));
            } else {
                holder.classLevelLayout.setVisibility(View.GONE);
            }

        }
        return convertView;
    }


    /**
     * Caches a row's child views in the row's tag, so getView finds them again on reuse without
     * new lookups.
     */
    public static class ApplyViewHolder {
        public LMCommonImageView avatarImage;
        public TextView applyButton, nameText, classNameText;
        public BaseImageView classImage;
        public LinearLayout classLevelLayout;
        public View rootView;

    }

    public interface OnApplyActionListener {

    }
}
