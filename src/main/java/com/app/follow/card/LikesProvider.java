/*
 * Binds a DynamicLikesBean into a row with the user's avatar and nickname. NFT users load the same
 * face URL with the HIVE_AVART scene. A tap on the avatar opens that user's profile through the
 * shared store, using the application context. The ViewHolder stores itself as its item view's
 * tag.
 */
package com.app.follow.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.dynamic.binder.ItemViewBinder;
import app.config3.SharedHolder;

import com.app.follow.bean.DynamicLikesBean;
import com.app.homepage.R;
import com.app.user.view.UserAvartView;

public class LikesProvider extends ItemViewBinder {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DynamicLikesBean bean = (DynamicLikesBean) data;
        // Only the avatar scene changes for NFT users; the face URL is the same in both branches.
        if(bean.isNft_user()){
            viewHolder.avatarView.loadAvatar(bean.getFace(),
                    R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
        }else{
            viewHolder.avatarView.loadAvatar(bean.getFace(),
                    R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
        }
        viewHolder.nameView.setText(bean.getNickname());
        // A new listener is set on each bind and captures this bind's bean, so a recycled row
        // opens the profile of the user it now shows.
        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context, so opening the profile needs no reference to the
                // list's screen.
                SharedHolder.getInstance().store.openAnchorWithVideo(AppState.application, bean.getUid(), null, 0, true);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.likes_provider,parent,false);
        return new ViewHolder(view);
    }


    /**
     * Static, so it holds no reference to the provider.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public UserAvartView avatarView;
        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.likes_user_name);
            avatarView = itemView.findViewById(R.id.likes_user_header);

            // Code that has only the row view can get its holder back through the view's tag.
            itemView.setTag(this);
        }


    }
}
