/*
 * Shows every seat but the first of a GroupAudioUser list as grid cells, so adapter position p is
 * seat p+1 in the caller's list. getView inflates a seat layout or reuses one through ViewHolder2,
 * then fills it as an occupied seat or resets it to an empty one. ItemListener handles avatar and
 * name taps: it casts listener to LiveRoomAudioLiveVcallControl and adds 1 to the stored position
 * to get the seat index again.
 */
package com.app.live.audio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.context.AppState;
import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.MyRippleView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.vcall.host.VCallUser;

import app.groupaudio.GroupAudioUser;

import java.util.ArrayList;

public class AudioGridViewAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<GroupAudioUser> users = new ArrayList<GroupAudioUser>();
    public GridCallback listener = null;

    public AudioGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The input must be non-empty and must not be this.users itself, or remove(0) throws after
     * clear(). Example: 9 seats in, 8 cells out, with cell 0 showing seat 1.
     */
    public void updateUsers(ArrayList<GroupAudioUser> users) {
        this.users.clear();
        this.users.addAll(users);
        this.users.remove(0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change whenever updateUsers shifts the list.
        return position;
    }

    /**
     * Empty type, but both click paths cast listener to LiveRoomAudioLiveVcallControl. Any
     * non-null value must be that class or a tap throws ClassCastException.
     */
    public interface GridCallback {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Inflating with attachToRoot true returns the new FrameLayout, not the layout's root. So
        // convertView is that frame, and the holder tag goes on it.
        if(convertView == null) {
            // The seat layout is a merge (AudioVcallGroupView's content): it goes into a frame of its own.
            convertView = LayoutInflater.from(AppState.application).inflate(R.layout.audio_live_user_view,
                    new FrameLayout(AppState.application), true);
            holder = new ViewHolder2();
            holder.avatar = (LMCommonImageView) convertView.findViewById(R.id.vcall_small_mask_head_icon);
            holder.rippleView = (MyRippleView) convertView.findViewById(R.id.anim_view);
            holder.nameView = (TextView)convertView.findViewById(R.id.user_name);
            holder.muteIcon = (FrameLayout) convertView.findViewById(R.id.iv_mute_icon);
            holder.giftView = (LowMemImageView) convertView.findViewById(R.id.gift_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2)convertView.getTag();
        }

        GroupAudioUser data = users.get(position);
        // Kept on the holder because the click listeners read it when tapped, so a recycled cell
        // reports the seat it shows now.
        holder.position = position;

        if(data.isVcallIng) {
            // The avatar's tag is set to the face URL right before the check, so the image loads
            // exactly when face is non-null.
            holder.avatar.setTag(data.face);

            if (holder.avatar.getTag() != null && holder.avatar.getTag().equals(data.face)) {
                if (data.face != null) {
                    holder.avatar.loadImageWithCallback(data.face, R.drawable.default_icon, null);
                }
            }

            holder.giftView.setVisibility(data.selected ? View.VISIBLE : View.GONE);
            holder.nameView.setText(data.nickname);

            // The ripple runs only when muted2 is set and muted is clear; any other combination
            // stops it.
            if (data.muted2 && !data.muted) {
                holder.rippleView.startRipple();
            } else {
                holder.rippleView.stopRipple();
            }

            if (data.muted) {
                holder.muteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.muteIcon.setVisibility(View.GONE);
            }

        } else {
            // Cells are recycled, so this branch resets every view the occupied branch sets, and
            // also restores alpha to 1.
            holder.avatar.setImageResource(R.drawable.audio_no_user_icon);
            holder.nameView.setText("");
            holder.rippleView.stopRipple();
            holder.muteIcon.setVisibility(View.GONE);
            holder.avatar.setAlpha(1.0f);
            holder.giftView.setVisibility(View.GONE);
        }

        // New listeners replace the ones from the last bind on each call; they keep the holder,
        // not the position.
        holder.avatar.setOnClickListener(new ItemListener(holder));
        holder.nameView.setOnClickListener(new ItemListener(holder));

        return convertView;
    }

    public class ItemListener implements View.OnClickListener {
        public ViewHolder2 holder = null;
        public ItemListener(ViewHolder2 fholder) {
            holder = fholder;
        }

        @Override
        public void onClick(View v) {
            //适配器去掉了第0个位置，+1换算回原列表下标
            if(v.getId() == R.id.vcall_small_mask_head_icon) {
                // A null listener makes avatar taps no-ops.
                if(listener != null) {
                    LiveRoomAudioLiveVcallControl control = (LiveRoomAudioLiveVcallControl) listener;
                    AccountManager2.INSTANCE.getCurrentAccount();
                    control.onItemClicked(holder.position + 1);
                }
            } else if(v.getId() == R.id.user_name) {
                if(listener != null) {
                    LiveRoomAudioLiveVcallControl control = (LiveRoomAudioLiveVcallControl) listener;
                    // userList is indexed by seat, hence the +1 back from the adapter position.
                    VCallUser user = (GroupAudioUser) control.userList.get(holder.position + 1);
                    // An empty seat entry in userList sends no message.
                    if (user != null) {
                        control.sendHeadIconMessage(user.uid, user.nickname, user.face);
                    }
                }
            }
        }
    }

    /**
     * Caches the seat's child views per cell so getView skips findViewById on reuse; position is
     * rewritten on every bind.
     */
    public static class ViewHolder2 {
        public int position = 0;
        public LMCommonImageView avatar;
        public TextView nameView;
        public MyRippleView rippleView;
        public FrameLayout muteIcon;
        public LowMemImageView giftView;
    }
}
