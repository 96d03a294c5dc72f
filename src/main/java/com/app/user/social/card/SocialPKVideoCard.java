/*
 * Binds a home-page entry that holds two videos and a PK result into a two-sided card. Each side
 * gets a capture image, a user name and its own click listener, while a shared progress bar shows
 * both scores and a status badge shows either the dare state with win, lose or draw icons or the
 * battle state. createViewHolder inflates the layout and builds PkVideoViewHolder, which tags the
 * item view with itself. bindViewHolder and adjustHeight find the holder through that tag, so they
 * do nothing for views not built here. Entries come from HomePageDataMgr by page key and position.
 */
package com.app.user.social.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import app.pk.DualListHolder;

import com.app.game.pk.rendabex.ui.PkVideoProgressBar;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.activity.VideoDataInfo;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;


/**
 * pk 视频卡片
 *
 **/
public class SocialPKVideoCard extends BaseCard {
    public AbsRecyclerViewAdapter.VideoAdapterListener cardListener;

    /**
     * Gets the holder back from the plain view tag set by the PkVideoViewHolder constructor and
     * sets both video images to twoColumnWidth. A null view, or a view tagged with anything else,
     * is left untouched. bindViewHolder calls this on every bind, so recycled views pick up the
     * current column width.
     */
    @Override
    public void adjustHeight(View cardView) {
        if (null == cardView) {
            return;
        }
        Object holder = cardView.getTag();
        if (!(holder instanceof PkVideoViewHolder)) {
            return;
        }
        PkVideoViewHolder videoHolder = (PkVideoViewHolder) holder;
        setViewHeight(videoHolder.leftVideoView, twoColumnWidth);
        setViewHeight(videoHolder.rightVideoView, twoColumnWidth);
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
                                                    int viewType, Context mContext, String pageKey) {

        View cardView = LayoutInflater.from(mContext).inflate(R.layout.item_card_social_pkvideo, parent, false);
        // The keyed card_id tag points from the view back to this card; it is separate from the
        // plain tag that the holder sets on itself, so the two do not overwrite each other.
        cardView.setTag(R.id.card_id, this);
        RecyclerView.ViewHolder holder = new PkVideoViewHolder(cardView);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context mContext, String pageKey) {
        if (null == holder || null == holder.itemView || null == mContext) {
            return;
        }

        int contentCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).size();
        // Bounds check against the list for this pageKey: with 5 items, positions 0 to 4 pass and
        // position 5 returns before anything is bound.
        if (position < 0 || position > contentCount - 1) {
            return;
        }
        VideoEntry videoEntry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
        View cardView = holder.itemView;
        adjustHeight(cardView);
        // currentItem is set before the holder and video checks, so it records the entry even when
        // the card ends up not being filled.
        currentItem = videoEntry;
        Object holderObject = cardView.getTag();
        if (null == holderObject || !(holderObject instanceof PkVideoViewHolder)) {
            return;
        }

        // A PK needs two sides. With fewer than two videos the method returns after resizing, so a
        // recycled view keeps the previous entry's images and text. Videos past index 1 are never
        // shown.
        if (null == videoEntry.videos || videoEntry.videos.size() <= 1) {
            return;
        }

        PkVideoViewHolder viewHolder = (PkVideoViewHolder) holderObject;

        VideoDataInfo leftInfo = videoEntry.videos.get(0);
        VideoDataInfo rightInfo = videoEntry.videos.get(1);

        viewHolder.leftVideoView.setType(2);
        ListAnimImageView.ImageInfo2 info = ListAnimImageView.newImageInfo(viewHolder.leftVideoView, true);
        info.url = leftInfo.videoCapture;
        info.position = position;
        // The timestamp is stamped per bind, so a recycled view records when this entry was loaded, not
        // when it was first shown.
        info.timestamp = System.currentTimeMillis();
        viewHolder.leftVideoView.setIsVisibleToUser(isVisibleToUser());
        viewHolder.leftVideoView.setSource(2);
        viewHolder.leftVideoView.loadImage(info, null);

        // A new listener is made on every bind and captures this side's VideoDataInfo, so a
        // recycled view never opens the previous entry's video.
        viewHolder.leftVideoView.setOnClickListener(new SocialPKVideoCard$1(this, leftInfo));

        ListAnimImageView.ImageInfo2 rightInfo2 = ListAnimImageView.newImageInfo(viewHolder.rightVideoView, true);
        rightInfo2.url = rightInfo.videoCapture;
        rightInfo2.position = position;
        rightInfo2.timestamp = System.currentTimeMillis();
        viewHolder.rightVideoView.setIsVisibleToUser(isVisibleToUser());
        viewHolder.rightVideoView.loadImage(rightInfo2, null);

        viewHolder.rightVideoView.setOnClickListener(new SocialPKVideoCard$2(this, rightInfo));

        viewHolder.leftTitleText.setText(leftInfo.userName);
        viewHolder.rightTitleText.setText(rightInfo.userName);

        // Precondition: the payload is a DualListHolder. The cast is unchecked, so any other
        // payload type throws ClassCastException at this point.
        DualListHolder pkInfo = (DualListHolder) videoEntry.payload;
        // firstIndex is passed as the left score and secondIndex as the right score, matching the
        // order of videos 0 and 1.
        viewHolder.progressBar.updateScore(pkInfo.firstIndex, pkInfo.secondIndex);
        // A count of 0 selects the dare state, which shows the result icons on both sides. Any
        // other count shows the battle state and hides both icons, so nothing from an earlier dare
        // binding stays visible.
        if (0 == pkInfo.count) {
            viewHolder.statusText.setText(R.string.pk_live_punish_type);
            viewHolder.statusText.setBackgroundResource(R.drawable.bg_social_pkvideo_dare);
            viewHolder.leftStatusView.setVisibility(View.VISIBLE);
            viewHolder.rightStatusView.setVisibility(View.VISIBLE);
            // An empty or null label means a draw on both sides. Otherwise the label is compared
            // only with the left user id: if the left id is "A" and the label is "A", the left
            // side wins; any other label, even one matching neither user, gives the win to the
            // right side.
            if (TextUtils.isEmpty(pkInfo.label)) {
                viewHolder.leftStatusView.setImageResource(R.drawable.rendabex_draw);
                viewHolder.rightStatusView.setImageResource(R.drawable.rendabex_draw);
            } else {
                if (leftInfo.userId.equals(pkInfo.label)) {
                    // 是左边
                    viewHolder.leftStatusView.setImageResource(R.drawable.rendabex_win);
                    viewHolder.rightStatusView.setImageResource(R.drawable.rendabex_lose);
                } else {
                    viewHolder.leftStatusView.setImageResource(R.drawable.rendabex_lose);
                    viewHolder.rightStatusView.setImageResource(R.drawable.rendabex_win);
                }
            }
        } else {
            viewHolder.statusText.setBackgroundResource(R.drawable.bg_social_pkvideo_battle);
            viewHolder.statusText.setText(R.string.rendabex_host_dialog_title);
            viewHolder.leftStatusView.setVisibility(View.GONE);
            viewHolder.rightStatusView.setVisibility(View.GONE);
        }


    }


    /**
     * Looks up the card's child views once per inflated view. It sets the starting heights and
     * title widths, then tags the view with itself so the card can find the holder later.
     */
    public static class PkVideoViewHolder extends RecyclerView.ViewHolder {
        public final ListAnimImageView leftVideoView;
        public final ListAnimImageView rightVideoView;
        public final BaseImageView leftStatusView;
        public final LMCommonImageView rightStatusView;
        public final TextView statusText;
        public final TextView leftTitleText;
        public final TextView rightTitleText;
        public final PkVideoProgressBar progressBar;


        public PkVideoViewHolder(View view) {
            super(view);

            leftVideoView = view.findViewById(R.id.img_video_left);
            rightVideoView = view.findViewById(R.id.img_video_right);
            leftStatusView = view.findViewById(R.id.img_status_left);
            rightStatusView = view.findViewById(R.id.img_status_right);
            LMCommonImageView leftWatcher1 = view.findViewById(R.id.img_watcher_1);
            LMCommonImageView leftWatcher2 = view.findViewById(R.id.img_watcher_2);
            LMCommonImageView leftWatcher3 = view.findViewById(R.id.img_watcher_3);
            LMCommonImageView rightWatcher1 = view.findViewById(R.id.img_watcher_4);
            LMCommonImageView rightWatcher2 = view.findViewById(R.id.img_watcher_5);
            LMCommonImageView rightWatcher3 = view.findViewById(R.id.img_watcher_6);
            statusText = view.findViewById(R.id.txt_status);
            leftTitleText = view.findViewById(R.id.text_title_left);
            rightTitleText = view.findViewById(R.id.text_title_right);
            progressBar = view.findViewById(R.id.progressbar_pk);
            setViewHeight(leftVideoView, twoColumnWidth);
            setViewHeight(rightVideoView, twoColumnWidth);
            // Each title is capped at half the screen minus 22dp. For example, on a 1080px-wide
            // screen at 3x density, 540 - 66 gives 474px, so the two names cannot overlap in the
            // middle.
            leftTitleText.setMaxWidth(DensityUtil.getScreenWidth() / 2 - DensityUtil.dpToPx(22.0F));
            rightTitleText.setMaxWidth(DensityUtil.getScreenWidth() / 2 - DensityUtil.dpToPx(22.0F));

            // bindViewHolder and adjustHeight read getTag() and check it against this type;
            // without this tag neither would ever find the holder.
            view.setTag(this);
        }
    }

}
