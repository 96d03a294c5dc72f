/*
 * Binds say-hi list rows with avatar, name, a talk button and a follow button, each reflecting a
 * flag on the SayhiInfo. Taps go through `listener`, which must be a SayHiFragment. An avatar tap
 * opens the profile. A talk tap builds a NewUserSayhiRequest and sends it straight through
 * HttpManager, wrapping a SayHiCallback in a SayhiStatusCallback. A follow tap calls
 * `FollowManager.sendFollow` with a FollowCallback, and both callbacks are given the row position.
 */
package com.app.live.activity.sayhi.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.bind.FollowManager;
import app.dynamic.binder.ItemViewBinder;
import sayhi.SayhiManager;
import app.sayhi.SayhiStatusCallback;
import app.sayhi2.NewUserSayhiRequest;

import com.app.common.http.HttpManager;
import com.app.live.activity.sayhi.bean.SayhiInfo;
import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import listener.ClickDelegate;

import sayhi.callbacks.FollowCallback;
import sayhi.callbacks.SayHiCallback;

import java.util.List;

public class SayhiProvider extends ItemViewBinder {

    public ClickDelegate listener;

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        final SayhiInfo itemInfo = (SayhiInfo) item;
        mode.avatarView.loadImageWithCallback(itemInfo.getFace(), R.drawable.default_icon, null);
        mode.nickNameView.setText(itemInfo.getUname());
        // The talk button is selected when `issayhi` is 0, and the follow button when `relation`
        // is 0.
        mode.talkButton.setSelected(itemInfo.getIssayhi() == 0);
        mode.followButton.setSelected(itemInfo.getRelation() == 0);
    }

    @Override
    public void bindWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item, @NonNull List payloads) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        final SayhiInfo itemInfo = (SayhiInfo) item;
        if (payloads.isEmpty()) {
            bind(mode, itemInfo);
        } else {
            for (Object payload : payloads) {
                String flag = String.valueOf(payload);
                if (flag.equals("SEN_MESSAGE_STATUS")) {
                    // This payload sets the talk button's enabled state from `is_verified`,
                    // whereas `bind` sets its selected state from `issayhi`.
                    mode.talkButton.setEnabled(itemInfo.getIs_verified() == 0);
                } else if (flag.equals("SAY_HI_FOLLOW_USER")) {
                    mode.followButton.setSelected(itemInfo.getRelation() == 0);

                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_say_hi, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageButton followButton;
        public ImageButton talkButton;
        public TextView nickNameView;
        public LMCommonImageView avatarView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            followButton = itemView.findViewById(R.id.item_say_hi_follow);
            talkButton = itemView.findViewById(R.id.item_say_hi_talk);
            nickNameView = itemView.findViewById(R.id.item_say_hi_nick_name);
            avatarView = itemView.findViewById(R.id.item_say_hi_avatar);
            followButton.setOnClickListener(this);
            talkButton.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            itemView.setTag(this);
        }


        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // This may be -1 while the row has no adapter position; the talk and follow branches
            // reject it, but the avatar branch does not.
            int position = getAdapterPosition();
            if (v == avatarView) {
                ((SayHiFragment) listener).openProfile(position);
            } else if (v == talkButton) {
                SayHiFragment say = (SayHiFragment) listener;
                // The bounds check assumes the fragment's `items` is the adapter's list; an index
                // out of range or a non-SayhiInfo entry does nothing.
                if (position < say.items.size() && position != -1) {
                    Object info = say.items.get(position);
                    if (info != null && info instanceof SayhiInfo) {
                        SayhiInfo newUser = (SayhiInfo) info;
                        String uid = newUser.getUid();
                        SayhiManager manager = SayhiManager.getInstance();
                        String targetUid = say.targetUid;
                        // The callback gets the fragment, the position and the uid, so the outcome
                        // can be written back to this row.
                        SayHiCallback callback = new SayHiCallback(say, position, uid);
                        // send the say-hi request directly through the http manager
                        NewUserSayhiRequest request = new NewUserSayhiRequest(targetUid, uid, new SayhiStatusCallback(manager, callback));
                        // SayhiStatusCallback receives both the manager and the row callback, so
                        // the result can reach each of them.
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
            } else if (v == followButton) {
                SayHiFragment say = (SayHiFragment) listener;
                if (position < say.items.size() && position != -1) {
                    Object info = say.items.get(position);
                    if (info != null && info instanceof SayhiInfo) {
                        SayhiInfo newUser = (SayhiInfo) info;
                        String uid = newUser.getUid();
                        // The second argument is true when `relation` is 0. For example, relation
                        // 0 passes true and relation 1 passes false, so the call follows from the
                        // row's current relation.
                        FollowManager.sendFollow(uid, newUser.getRelation() == 0, 0, 0, say.targetUid, new FollowCallback(say, info, position, uid));
                    }
                }
            }
        }
    }
}
