/*
 * Binds new-user list rows, showing each row's avatar, name and a send button enabled only for
 * unverified users. Taps go through the provider's `listener`, which must be a SayHiFragment. An
 * avatar tap opens the profile for the row position. A send tap looks the row up in the fragment's
 * `items`, reports the click and starts a new-user say-hi, with an InviteCallback for that item
 * and position.
 */
package com.app.live.activity.sayhi.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.binder.ItemViewBinder;
import sayhi.SayhiManager;

import app.params.ParamEncoder;

import com.app.live.activity.sayhi.bean.NewUserInfo;
import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;

import listener.ClickDelegate;

import sayhi.callbacks.InviteCallback;

import java.util.List;

public class NewUserInProvider extends ItemViewBinder {

    /**
     * When set, this must be a SayHiFragment, because `onClick` casts it; while null, every tap on
     * a row is ignored.
     */
    public ClickDelegate listener;


    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        final NewUserInfo itemInfo = (NewUserInfo) item;
        mode.avatarView.loadImageWithCallback(itemInfo.getFace(), R.drawable.default_icon, null);
        mode.nickNameView.setText(itemInfo.getUname());
        // The button is enabled only when `is_verified` is 0; any other value disables it.
        mode.sendMessageButton.setEnabled(itemInfo.getIs_verified() == 0);
    }

    @Override
    public void bindWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item, @NonNull List payloads) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        final NewUserInfo itemInfo = (NewUserInfo) item;
        // Empty payloads mean a full rebind. Otherwise only the "SEN_MESSAGE_STATUS" payload is
        // handled, refreshing just the button, and any other payload leaves the row unchanged.
        if (payloads.isEmpty()) {
            bind(mode, itemInfo);
        } else {
            for (Object payload : payloads) {
                String flag = String.valueOf(payload);
                if (flag.equals("SEN_MESSAGE_STATUS")) {
                    mode.sendMessageButton.setEnabled(itemInfo.getIs_verified() == 0);
                }
            }
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_say_hi_newuser, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Non-static so `onClick` can read the enclosing provider's `listener` at tap time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageButton sendMessageButton;
        public TextView nickNameView;
        public LMCommonImageView avatarView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sendMessageButton = itemView.findViewById(R.id.item_say_hi_sendmessage);
            nickNameView = itemView.findViewById(R.id.item_say_hi_newuser_nick_name);
            avatarView = itemView.findViewById(R.id.item_say_hi_newuser_avatar);
            sendMessageButton.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            itemView.setTag(this);
        }


        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // `getAdapterPosition` returns -1 while the row has no adapter position, such as
            // during removal; the avatar branch passes it on unchecked.
            int position = getAdapterPosition();
            if (v == avatarView) {
                ((SayHiFragment) listener).openProfile(position);
            } else if (v == sendMessageButton) {
                SayHiFragment say = (SayHiFragment) listener;
                // The position is checked against the fragment's `items`, which assumes that list
                // backs the adapter; -1 or a stale index past the end does nothing.
                if (position < say.items.size() && position != -1) {
                    final Object info = say.items.get(position);
                    // The list mixes row types, so an entry that is not a NewUserInfo at this
                    // index is skipped.
                    if (info != null && info instanceof NewUserInfo) {
                        final NewUserInfo newUserInfo = (NewUserInfo) info;

                        ParamEncoder.report(
                                (byte)0x2,
                                (byte)0x2,
                                (byte)0x5,
                                newUserInfo.getUid(),
                                say.targetUid,
                                AccountManager2.INSTANCE.getUserId(),
                                1
                        );
                        // InviteCallback gets the fragment, the item and its position, so the
                        // result can be applied to this row.
                        SayhiManager.getInstance().sendNewUserSayhi(say.targetUid, newUserInfo, new InviteCallback(say, info, position));
                    }
                }
            }
        }
    }
}
