/*
 * This adapter shows HeadIcon entries as rows with an avatar, a name and a formatted contribution.
 * A row tap does something only when listener is set. The listener is then cast to
 * ChatFraAudioBase$FanItemHandler to reach the owning chat fragment, whose anchor dialog is
 * dismissed first. Uids starting with "ab__" get a toast instead. Any other entry is passed to
 * onHeadIconClick, and a stat is reported if the fragment has videoInfo.
 */
package com.app.live.activity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.main.live.chat.FanItemListener;
import lib.main.live.chat.helper.AudioHelper;
import app.jsbridge.StatReporter;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.user.dialog.AnchorBaseDialog;
import com.app.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torrovex.video.chat.activity.ChatFraAudioBase;
import com.torrovex.video.chat.activity.ChatFraAudioBase$FanItemHandler;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.recycler.HeadIcon;

import java.util.List;

public class AudioFansAdapter extends RecyclerView.Adapter<AudioFansAdapter.FanViewHolder> {

    /**
     * The adapter reads this list directly; null shows zero rows, and changes need a notify call
     * on the adapter before they appear.
     */
    public List<HeadIcon> fans;

    public FanItemListener listener;

    @NonNull
    @Override
    public FanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }

    @NonNull
    public FanViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_fan, parent, false);
        return new FanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FanViewHolder holder, int position) {
        // The list is not null-checked here; getItemCount returns 0 for null, so binding does not
        // run then.
        final HeadIcon icon = fans.get(position);
        holder.avatarView.setImageURI(icon.avatarUrl);
        holder.nameView.setText(icon.name);
        // Concatenating with "" makes the argument a String whatever formatNumber returns.
        holder.contributeView.setText("" + UserUtils.formatNumber(icon.contribute));
        // A new listener is built on each bind and captures this row's icon, so a recycled view
        // always acts on its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Any other FanItemListener implementation makes this cast throw
                    // ClassCastException.
                    ChatFraAudioBase$FanItemHandler handler = (ChatFraAudioBase$FanItemHandler) listener;
                    ChatFraAudioBase fragment = handler.val$a;
                    AudioHelper audioHelper = fragment.audioHelper;
                    AnchorBaseDialog dialog = fragment.anchorDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Guest users cannot be opened
                    if (!TextUtils.isEmpty(icon.uid) && icon.uid.startsWith("ab__")) {
                        ToastUtils.show(handler.val$a.act, R.string.chat_guest_user, 1000);
                    } else {
                        handler.val$a.onHeadIconClick(icon);
                        ChatFraBase chatFragment = handler.val$a;
                        if (chatFragment.videoInfo != null) {
                            // The second value is 2 when the fragment is the anchor and 1
                            // otherwise; the other values are fixed.
                            StatReporter.report(icon.uid, chatFragment.isAnchor() ? 2 : 1, 1, 2);
                        }
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return fans == null ? 0 : fans.size();
    }


    public static class FanViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView contributeView;
        public FanViewHolder(View view) {
            super(view);
            // Holds the same view the base class keeps in its own itemView.
            itemView = view;
            avatarView = view.findViewById(R.id.sdv_fan_avatar);
            nameView = view.findViewById(R.id.tv_fan_name);
            contributeView = view.findViewById(R.id.tv_fan_contribute);
        }
    }
}
