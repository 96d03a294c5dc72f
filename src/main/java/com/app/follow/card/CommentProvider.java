/*
 * Binds comment items into list rows showing the author's avatar and nickname, the comment text,
 * its time and a like count with a heart icon. A full bind draws the heart statically, while a
 * rebind carrying the like payload refreshes only the count and heart and plays the like
 * animation. The nested holder finds the tapped comment by adapter position. It then sends a like
 * request guarded by the shared DynamicActions.liking flag, opens the author's page, or forwards
 * text taps and long presses to the provider's listeners.
 */
package com.app.follow.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.action.CommentLikeCallback;
import app.follow.action.DynamicActions;
import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.OnItemClickListener;
import app.dynamic.binder.OnItemLongClickListener;
import app.config3.SharedHolder;
import app.feed.CommentLikeRequest;
import helper.common.text.StringUtil;

import com.app.common.http.HttpManager;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.bean.CommentBean;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.view.UserAvartView;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;
import com.app.view.ServerFrescoImage;

import java.util.List;

public class CommentProvider extends ItemViewBinder {
    public Context context;
    /**
     * Set from outside; receives taps on the comment text with the row's adapter position. While
     * it is null, text taps do nothing.
     */
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public int selectedPosition;
    public DynamicBean dynamicBean;

    public CommentProvider(Context mContext) {
        context = mContext;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.comment_provider, parent, false);
        return new ViewHolder(view);
    }

    @Override

    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CommentBean bean = (CommentBean) item;
        UserInfo info = bean.getUser();
        if (null != info) {
            // Users with nft_user 1 get the HIVE_AVART avatar scene, and any other value uses
            // DEFAULT. When the user is null, the avatar and nickname keep whatever the recycled
            // view last showed.
            if(info.getNft_user()==1){
                viewHolder.avatar.loadAvatar(info.getFace(),R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
            }else{
                viewHolder.avatar.loadAvatar(info.getFace(),R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            }
            viewHolder.nickname.setText(info.getNickname());
        }
        viewHolder.likesCount.setText(CommonsSDK.formatCount(Long.valueOf(bean.getLike_count()).longValue()));
        // false means a plain bind never animates: a liked comment shows the selected heart at
        // once.
        updateLikeStatus(false, bean.getIs_like(), viewHolder.likesStatus);
        viewHolder.content.setNickNameClickListener(new CommentAtListener(this, bean));
        // When content is null the text view is left untouched.
        if (null != bean.getContent()) {
            viewHolder.content.setColorText(bean.getContent().getText());
        }//评论内容
        viewHolder.time.setText(StringUtil.formatTime(bean.getCreate_time()));
    }

    @Override
    public void bindWithPayloads(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CommentBean bean = (CommentBean) item;
        // An empty payload list means a full rebind. A non-empty list skips bind and reacts only
        // to the like payload, so any other payload string updates nothing.
        if (payloads.isEmpty()) {
            bind(viewHolder, bean);
        } else {
            for (Object object : payloads) {
                String paylod = String.valueOf(object);
                if (paylod.equals("LIKES_STATUS_NOTIFYCHANGED")) {
                    viewHolder.likesCount.setText(CommonsSDK.formatCount(Long.valueOf(bean.getLike_count()).longValue()));
                    // true here plays the like animation: for example, is_like 1 after a tap
                    // animates, while is_like 0 switches straight to the normal heart.
                    updateLikeStatus(true, bean.getIs_like(), viewHolder.likesStatus);
                }
            }
        }

    }

    /**
     * isLike 1 gives the selected heart, which is animated through LikeAnimationListener when
     * needUpdate is true. Every other value gives the normal heart with no animation. For example,
     * isLike 1 with needUpdate false sets likes_heart_select directly.
     */
    public final void updateLikeStatus(boolean needUpdate, int isLike, ServerFrescoImage imageView) {
        if (isLike == 1) {
            if (needUpdate) {
                imageView.loadResource(R.drawable.likes_animation, new LikeAnimationListener(this, imageView));
            } else {
                imageView.setImageResource(R.drawable.likes_heart_select);
            }
        } else {
            imageView.setImageResource(R.drawable.likes_heart_normal);
        }
    }

    /**
     * Looks up the row's views once and sends clicks on the avatar, nickname, text, like count and
     * heart to its own onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The provider that made this holder; callers outside the provider reach it here. */
        public final CommentProvider provider = CommentProvider.this;
        public ProcessedTextView nickname;
        public MentionTextView content;
        public UserAvartView avatar;
        public ProcessedTextView likesCount;
        public ProcessedTextView time;
        public ServerFrescoImage likesStatus;


        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            avatar = (UserAvartView) itemView.findViewById(R.id.comment_avatar_img);
            nickname = (ProcessedTextView) itemView.findViewById(R.id.comment_nickname);
            content = (MentionTextView) itemView.findViewById(R.id.comment_content);
            likesCount = (ProcessedTextView) itemView.findViewById(R.id.comment_likes_num);
            time = (ProcessedTextView) itemView.findViewById(R.id.comment_time);
            ProcessedTextView reply = ((ProcessedTextView) itemView.findViewById(R.id.comment_reply));
            likesStatus = (ServerFrescoImage) itemView.findViewById(R.id.comment_likes_status);
            avatar.setOnClickListener(this);
            nickname.setOnClickListener(this);
            content.setOnClickListener(this);
            likesCount.setOnClickListener(this);
            likesStatus.setOnClickListener(this);
            // Returning false reports the long press as not consumed.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (null != CommentProvider.this.onItemLongClickListener) {
                        onItemLongClickListener.onItemLongClick(view, getAdapterPosition());
                    }
                    return false;
                }
            });
            // Tagging the item view with its holder lets code that has only the view get back to
            // the holder.
            itemView.setTag(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            DynamicRecyclerAdapter adapter = getAdapter();
            if (null == adapter) {
                return;
            }
            // getAdapterPosition is -1 while the row is not bound, and the list may have shrunk,
            // so both bounds are checked before the item is read.
            if (null != adapter.items && adapter.items.size() > position && position >= 0) {
                CommentBean bean = (CommentBean) adapter.items.get(position);
                if (view == likesStatus || view == likesCount) {
                    LikeResultCallback callback = new LikeResultCallback(this, position);
                    // only one like request may be in flight at a time
                    if (!DynamicActions.liking) {
                        // The flag is raised before sending, and while it stays set, further taps
                        // on the like controls here do nothing. The request's callback gets the
                        // bean and a LikeResultCallback for this position.
                        DynamicActions.liking = true;
                        // The request carries the comment's current is_like value, not the toggled
                        // one, together with the comment id.
                        CommentLikeRequest request = new CommentLikeRequest(bean.getIs_like(), bean.getComment_id(), new CommentLikeCallback(context, bean, callback));
                        HttpManager.getInstance().sendMessage(request);
                    }
                } else if (view == avatar || view == nickname) {
                    UserInfo info = bean.getUser();
                    if (null != info) {
                        // Opens the author's page only when a non-empty uid is present, passing
                        // null and 0 for the remaining arguments.
                        if (!TextUtils.isEmpty(info.getUid())) {
                            SharedHolder.getInstance().store.openAnchorWithVideo(context, info.getUid(),null,0);
                        }
                    }
                } else if (view == content) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            }
        }
    }
}
