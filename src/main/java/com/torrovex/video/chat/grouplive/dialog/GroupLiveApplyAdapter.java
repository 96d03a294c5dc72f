/*
 * A ListView adapter that shows users applying to join a host's call, in one of two row layouts
 * chosen by unionMode. applyUsers is assigned from outside; getView reuses rows through a
 * ViewHolder2 stored as the view tag and binds avatar, name and, for overseas builds, the anchor
 * level badge. Taps on the avatar and the apply button share one listener per row. That listener
 * casts ApplyActionListener to HostVCallApplyListener and works through its dialog.
 */
package com.torrovex.video.chat.grouplive.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.DensityUtil;

import app.context.AppState;

import app.ui.toast.ToastUtils;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.host.HostVCallApplyListener;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

import java.util.List;
import java.util.Objects;

public class GroupLiveApplyAdapter extends BaseAdapter {

    /**
     * While null, getCount reports 0, but getItem and getItemId index the list directly and must
     * not be called then.
     */
    public List<GroupLiveApplyOrCancelData.ApplyUserInfo> applyUsers = null;
    public Activity activity;
    /**
     * Fixed at construction, so every recycled row was inflated under the same mode.
     */
    public boolean unionMode;
    public ApplyActionListener listener;

    public static class ViewHolder2 {
        public View rootView;
        public LMCommonImageView avatarView;
        public TextView nameView;
        public LinearLayout classLevelLayout;
        public BaseImageView classIconView;
        public TextView classNameView;
        public TextView applyButton;
    }

    /**
     * Declares no methods; the row click handler casts it to HostVCallApplyListener.
     */
    public interface ApplyActionListener {

    }

    public GroupLiveApplyAdapter(Activity activity, boolean flag) {
        this.activity = activity;
        this.unionMode = flag;
    }

    @Override
    public int getCount() {
        return applyUsers == null ? 0 : applyUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return applyUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the user object's hash code, so two users with the same hash share an id.
        return applyUsers.get(position).hashCode();
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        ViewHolder2 holder;

        View parentView = convertView;
        final GroupLiveApplyOrCancelData.ApplyUserInfo user = applyUsers.get(position);

        // A fresh row in union mode shows the apply button and caps the name width at screen width
        // minus 170dp. For example, a 1080px screen at density 3 allows 1080 − 510 = 570px.
        if (convertView == null) {
            holder = new ViewHolder2();

            if (unionMode) {
                parentView = LayoutInflater.from(activity).inflate(R.layout.union_uplive_list_item, parent, false);
            } else {
                parentView = LayoutInflater.from(activity).inflate(R.layout.nine_audience_apply_list, parent, false);
            }
            holder.rootView = parentView.findViewById(R.id.apply_root_view);
            holder.avatarView = parentView.findViewById(R.id.apply_image);
            holder.nameView = parentView.findViewById(R.id.apply_name);

            holder.classLevelLayout = parentView.findViewById(R.id.apply_class_level);
            holder.classIconView = parentView.findViewById(R.id.personal_class_img);
            holder.classNameView = parentView.findViewById(R.id.personal_class_name_tv);

            holder.applyButton = parentView.findViewById(R.id.apply_btn);
            if (!unionMode) {
                holder.applyButton.setVisibility(View.GONE);
            } else {
                holder.applyButton.setVisibility(View.VISIBLE);
                holder.nameView.setMaxWidth(DensityUtil.getScreenWidth() -
                        DensityUtil.dpToPx(170f));
            }

            parentView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // A null user returns the row unbound, so a recycled row keeps the previous user's
        // content.
        if (holder == null || user == null) {
            return parentView;
        }

        // One listener is made per bind and dispatches on the tapped view's id, so it always acts
        // on this row's user.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The avatar dismisses the popup and then shows the head icon. isSelf is true when
                // the user's uid equals the signed-in account id.
                if (view.getId() == R.id.apply_image) {
                    if (GroupLiveApplyAdapter.this.listener != null) {
                        HostVCallApplyListener applyListener = (HostVCallApplyListener) GroupLiveApplyAdapter.this.listener;
                        LMDialogItem popupDialog = applyListener.dialog.dialog;
                        if (popupDialog != null) {
                            popupDialog.dismiss();
                        }
                        HeadIcon icon = new HeadIcon(user.uid, user.uname, user.logo, null, 2, 0);
                        boolean isSelf = TextUtils.equals(user.uid, AccountManager2.INSTANCE.getUserId());
                        HostVCallListDialog.HostVCallListCallback callback = applyListener.dialog.callback;
                        if (callback != null) {
                            callback.showHeadIcon(icon, isSelf);
                        }
                    }
                } else if (view.getId() == R.id.apply_btn) {
                    if (GroupLiveApplyAdapter.this.listener != null) {
                        HostVCallApplyListener applyListener = (HostVCallApplyListener) GroupLiveApplyAdapter.this.listener;
                        HostVCallListDialog dialog = applyListener.dialog;
                        // Accepting is refused while a connection is in progress, and also when
                        // the nine-seat live (type 8) takes guests at random (free mode 1).
                        if (dialog.connecting) {
                            ToastUtils.showToast(AppState.application, R.string.co_broadcast_apply_connecting_tip, 0);
                        } else if (dialog.liveType == 8 && dialog.freeMode == 1) {
                            ToastUtils.showToast(AppState.application, R.string.nine_free_audience_apply_modelwrong, 0);
                        } else {
                            HostVCallListDialog.HostVCallListCallback callback = dialog.callback;
                            // The list is reloaded, with true, only when the callback reports that
                            // the user is applying; a missing callback does nothing.
                            if (callback != null && callback.isApplying(user)) {
                                applyListener.dialog.loadApplyList(true);
                                Objects.requireNonNull(applyListener.dialog);
                            }
                        }
                    }
                }
            }
        };

        // Listeners are set again on every bind, so a recycled row never acts on the user it
        // showed before.
        holder.avatarView.setOnClickListener(listener);
        holder.applyButton.setOnClickListener(listener);
        holder.avatarView.loadImage(user.logo, R.drawable.default_icon, null);

        holder.avatarView.setVirefiedType(user.isVerify);

        // A null name is bound as empty text so a recycled row does not keep the old name.
        if (user.uname != null) {
            holder.nameView.setText(user.uname);
        } else {
            holder.nameView.setText("");
        }

        // Overseas builds show the anchor level's background, icon and label; other builds hide
        // the badge.
        if (LiveMeCommonFlavor.isOverseas()) {
            holder.classLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(user.anchorLevel));
            holder.classLevelLayout.setVisibility(View.VISIBLE);
            holder.classIconView.setImageResource(UserUtils.getAnchorLevelIcon(user.anchorLevel));
            holder.classNameView.setText(UserUtils.formatLevelLabel(user.anchorLevel));
        } else {
            holder.classLevelLayout.setVisibility(View.GONE);
        }

        return parentView;
    }
}
