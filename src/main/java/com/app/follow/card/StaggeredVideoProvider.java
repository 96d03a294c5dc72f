/*
 * Binds the two-column staggered feed card for a DynamicBean. bind sizes the cover from the screen
 * width and picks a cover image. It then fills the like state, author avatar and any worn frame,
 * the follow button and the text, and attaches mention and image-badge listeners. The view holder
 * handles a tap by reading the bean at its adapter position from the adapter's items list. It then
 * follows the author, likes the post or opens the author's page through DynamicActions and the
 * shared store. picUrls is shared state, written by the image-badge click handler just before it
 * launches the image viewer.
 */
package com.app.follow.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.DynamicType;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.ThumbnilInfo;
import com.app.follow.bean.UserInfo;
import com.app.follow.bean.UserWear;
import com.app.follow.bean.VideoInfo;
import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.MentionTextView;
import com.app.view.ClickableSpanTouchListener;
import com.app.view.ProcessedTextView;
import com.app.view.TextTruncateTask;

import java.util.List;

import app.follow.action.DynamicActions;
import app.dynamic.binder.ItemViewBinder;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;
import app.dialog.bind.FollowManager;
import app.resources.ResourceProvider;

public class StaggeredVideoProvider extends ItemViewBinder {
    public Context context;
    /**
     * Reset and filled by the image-badge handler on each click; bind never reads it.
     */
    public List<String> picUrls;
    /**
     * Passed to StatReporter with each successful like.
     */
    public final String className = StaggeredVideoProvider.class.getName();

    public StaggeredVideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DynamicBean bean = (DynamicBean) item;

        //设置封面宽高，参照屏幕宽度
        int imageWidth = (DensityUtil.getScreenWidth() - (int) ResourceProvider.getInstance().getDimension(R.dimen.margin_9) * 3) / 2;
        int imageHeight = ((DensityUtil.getScreenWidth() - (int) ResourceProvider.getInstance().getDimension(R.dimen.margin_9) * 2) / 2) * 8 / 5;
        // The new params copy the existing ConstraintLayout params, so constraints and margins are
        // kept while width and height change.
        ViewGroup.MarginLayoutParams leftParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) viewHolder.coverImage.getLayoutParams());
        leftParams.width = imageWidth;
        leftParams.height = imageHeight;
        viewHolder.coverImage.setLayoutParams(leftParams);
        // The image badge starts hidden and is shown only when the cover comes from a thumbnail.
        viewHolder.imageShow.setVisibility(View.GONE);

        //处理数据
        DynamicContentBean content = bean.getContent();
        if (content != null) {
            VideoInfo videoInfo = content.getVideo();
            List<ThumbnilInfo> images = content.getThumbnail();
            // Cover order: animated cover URL, then static cover URL, then the first thumbnail
            // (which also shows the badge), else the local video_dynamic_bg drawable.
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getAnimated_cover_url())) {
                viewHolder.coverImage.displayImage(videoInfo.getAnimated_cover_url(), 0);
            } else if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getCover_url())) {
                viewHolder.coverImage.displayImage(videoInfo.getCover_url(), 0);
            } else if (images != null && images.size() > 0) {
                viewHolder.imageShow.setVisibility(View.VISIBLE);
                viewHolder.coverImage.displayImage(images.get(0).getPic_url(), 0);
            }else
                viewHolder.coverImage.loadResource(R.drawable.video_dynamic_bg);

            int radius = (int) ResourceProvider.getInstance().getDimension(R.dimen.radius_6);
            // radius_6 goes to the first two corner arguments and zero to the last two.
            viewHolder.coverImage.setRoundingRadii(radius, radius, 0, 0);
            //点赞数和点赞状态
            viewHolder.likesStatus.setSelected(bean.getIs_liked() == 1);
            viewHolder.likesNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getLike_count())));
            UserInfo user = bean.getUser();
            UserWear userWear = bean.getUserWear();
            if (user != null) {
                //滑链头像标志
                Boolean isHiveAvatar = user.getNft_user() == 1;
                // The HIVE_AVART scene needs both nft_user equal to 1 and a non-empty nft_avatar;
                // anything else uses DEFAULT.
                if (isHiveAvatar && !TextUtils.isEmpty(user.getNft_avatar())) {
                    viewHolder.avatarView.loadAvatar(user.getFace(), R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
                } else
                    viewHolder.avatarView.loadAvatar(user.getFace(), R.drawable.default_icon, UserAvartView.Scene.DEFAULT);

                //昵称
                viewHolder.nicknameText.setText(user.getNickname());
                //佩戴信息
                if (userWear != null) {
                    //无佩戴配置不展示
                    if (userWear.getType().equalsIgnoreCase("3")) {
                        // Only type "3" with an effect other than "0" sets a real frame. Effect
                        // "4502" uses URL index 1 when that URL is non-empty, and index 0
                        // otherwise. Every other path sets an empty frame URL, so no path keeps a
                        // value left from a recycled row.
                        if (!userWear.getEffect().equalsIgnoreCase("0")) {
                            if (userWear.getEffect().equalsIgnoreCase("4502") && !android.text.TextUtils.isEmpty(userWear.getUrls(1))) {
                                viewHolder.avatarView.setFrameUrl(userWear.getUrls(1));
                            } else {
                                viewHolder.avatarView.setFrameUrl(userWear.getUrls(0));
                            }
                        } else
                            viewHolder.avatarView.setFrameUrl("");
                    } else
                        viewHolder.avatarView.setFrameUrl("");

                } else {
                    viewHolder.avatarView.setFrameUrl("");
                }

            }

            //关注状态
            if (user == null || user.getIs_follow() == 1 || user.getUid().equals(AccountManager2.INSTANCE.getCurrentAccount().uid)) {
                viewHolder.followStatus.setVisibility(View.GONE);
            } else {
                viewHolder.followStatus.setVisibility(View.VISIBLE);
                viewHolder.followStatus.setSelected(false);
            }


            // Text-only posts use onlyTextContent and hide contentText, and other types do the
            // reverse. The visible view gets span touch handling, and a TextTruncateTask is posted
            // to its message queue, so it runs after this bind finishes.
            if (bean.getType() == DynamicType.TEXT.getVal()) {
                viewHolder.onlyTextContent.setOnTouchListener(new ClickableSpanTouchListener());
                viewHolder.onlyTextContent.setColorText(content.getText());
                viewHolder.onlyTextContent.post(new TextTruncateTask(viewHolder.onlyTextContent, 2));
                viewHolder.onlyTextContent.setVisibility(View.VISIBLE);
                viewHolder.contentText.setVisibility(View.GONE);
            } else {
                viewHolder.onlyTextContent.setVisibility(View.GONE);
                viewHolder.contentText.setVisibility(View.VISIBLE);
                viewHolder.contentText.setOnTouchListener(new ClickableSpanTouchListener());
                viewHolder.contentText.setColorText(content.getText());
                viewHolder.contentText.post(new TextTruncateTask(viewHolder.contentText, 2));
            }

            // Each text view gets its own mention listener type, rebuilt on each bind for this
            // bean.
            viewHolder.contentText.setNickNameClickListener(new StaggeredFeedMentionListener(this, bean));
            viewHolder.onlyTextContent.setNickNameClickListener(new StaggeredCardMentionListener(this, bean));

            // A view keeps one OnClickListener, so this replaces the holder's own listener on
            // imageShow. For cards with content, a badge tap reaches StaggeredVideoProvider$3 and
            // not the holder's onClick.
            viewHolder.imageShow.setOnClickListener(new StaggeredVideoProvider$3(this, content));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.staggered_video_item, viewGroup, false);
        return new StaggeredVideoProvider.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The provider that made this holder; callers outside the provider reach it here. */
        public final StaggeredVideoProvider provider = StaggeredVideoProvider.this;
        public FrescoImageWarpper coverImage;
        public UserAvartView avatarView;
        public ProcessedTextView nicknameText;
        public MentionTextView contentText;
        public BaseImageView followStatus;
        public ProcessedTextView likesNum;
        public BaseImageView likesStatus;
        public MentionTextView onlyTextContent;
        public BaseImageView imageShow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.staggere_video_cover);
            avatarView = itemView.findViewById(R.id.dynamic_avatar_img);
            nicknameText = itemView.findViewById(R.id.user_nickname);
            contentText = itemView.findViewById(R.id.staggere_dynamic_content);
            followStatus = itemView.findViewById(R.id.dynamic_follow_status);
            likesNum = itemView.findViewById(R.id.likes_num);
            likesStatus = itemView.findViewById(R.id.likes_status);
            onlyTextContent = itemView.findViewById(R.id.only_text_content);
            imageShow = itemView.findViewById(R.id.dynamic_img_show);
            imageShow.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            nicknameText.setOnClickListener(this);
            likesNum.setOnClickListener(this);
            likesStatus.setOnClickListener(this);
            followStatus.setOnClickListener(this);

            // Long clicks on both text views are consumed by returning true, so they go no
            // further.
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            onlyTextContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are resolved against the adapter's current items list. A position of
            // NO_POSITION (-1) or one past the end returns early.
            DynamicRecyclerAdapter adapter = StaggeredVideoProvider.this.getAdapter();
            if (adapter == null) return;
            List items = adapter.items;
            int position = getAdapterPosition();
            if (items.size() <= position || position < 0) {
                return;
            }
            DynamicBean bean = (DynamicBean) items.get(position);
            if (bean == null) return;
            if (v == followStatus) {
                // The follow tap goes through DynamicActions.followUser with
                // FollowManager.UNFOLLOW_TYPE and a StaggeredFollowResultHandler that holds this
                // holder and bean.
                DynamicActions.followUser(bean, FollowManager.UNFOLLOW_TYPE, new StaggeredFollowResultHandler(this,bean));
            } else if (v == likesStatus || v == likesNum) {
                // Only result code 1 refreshes the row, reports the click and logs the conditional
                // event. The callback uses the position captured at tap time, so if rows shift
                // before the result arrives, the refresh goes to that earlier index.
                DynamicActions.likeDynamic(context, bean, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        if (resultCode == 1) {
                            adapter.notifyItemChanged(position, "LIKES_STATUS_NOTIFYCHANGED");
                            MomentsStats.reportMomentClick(bean, 4, 2, 0);
                            StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), className, 16, true, false);
                        }
                    }
                });
            } else if (v == avatarView || v == nicknameText) {
                // The author's page opens only when the bean carries a non-empty user id.
                String uid = bean.getUser_id();
                if (!TextUtils.isEmpty(uid)) {
                    SharedHolder.getInstance().store.openAnchorWithVideo(context, uid, null, 0, true);
                }
            }
        }
    }
}
