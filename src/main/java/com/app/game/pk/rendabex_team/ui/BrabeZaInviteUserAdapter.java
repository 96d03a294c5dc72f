/*
 * Binds a list of invitable users to rows of the host select layout. The caller fills users, and
 * getItemCount follows its size, so an empty list shows no rows. Each row's invite button reports
 * its own user to listener.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;

/**
 * Rows of the team PK invite list: each user's avatar and nickname with an invite button that
 * hands the user to {@link #listener}.
 */
public class BrabeZaInviteUserAdapter extends RecyclerView.Adapter<BrabeZaInviteUserAdapter.UserHolder> {
    public final Context context;
    public final ArrayList<RendaBexUserData> users = new ArrayList<>();
    public final OnInviteClickListener listener;

    public BrabeZaInviteUserAdapter(Context context, OnInviteClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_person_item, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        // The user is captured per bind. A recycled holder's button gets a new click handler on
        // each bind, so it reports the user of its latest bind.
        final RendaBexUserData user = users.get(position);
        holder.avatarImage.loadImageWithListener(user.headUrl, R.drawable.default_icon, null);
        holder.nicknameText.setText(user.nickname);
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener may be null; a tap then does nothing.
                if (listener != null) {
                    listener.onInviteClick(user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public final LMCommonImageView avatarImage;
        public final TextView nicknameText;
        public final Button inviteButton;

        public UserHolder(View view) {
            super(view);
            // The views are looked up once per holder, not on every bind.
            avatarImage = view.findViewById(R.id.rendabex_host_select_person_avatar_img);
            nicknameText = view.findViewById(R.id.rendabex_host_select_person_nickname);
            inviteButton = view.findViewById(R.id.rendabex_host_select_person_battle_button);
        }
    }

    /** A row's invite button was tapped. */
    public interface OnInviteClickListener {
        void onInviteClick(RendaBexUserData user);
    }
}
