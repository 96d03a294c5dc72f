/*
 * Binds one home-page entry that pairs two videos side by side, with a score bar, a result or
 * status badge and up to three watcher avatars per side. createViewHolder inflates the layout and
 * builds PkVideoViewHolder, which caches the child views and stores itself as the item view's tag.
 * bindViewHolder reads that tag back, looks the entry up by position in the HomePageDataMgr list
 * kept under typeCode, and fills the cached views. A tap on either cover goes through
 * jumpToLiveRoom and is then logged.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.ui.PkVideoProgressBar;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;

import app.callback.DensityUtil;

public class PKVideoCard extends BaseCard {

    /**
     * Key under which HomePageDataMgr keeps this card's entries; bindViewHolder uses it both for
     * the size check and for the fetch by position.
     */
    public String typeCode = "61";

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, final Context context, String pageKey) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }

        // A position outside 0..size-1 returns without touching the views, so the row keeps its
        // previous content. For example, position 5 in a list of 5 returns here.
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.typeCode).size();
        if (position < 0 || position > count - 1) {
            return;
        }
        // Each entry in this list is expected to be a VideoEntry; the cast fails at runtime for
        // any other type.
        final app.counter.VideoEntry item = (app.counter.VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.typeCode).get(position);
        View itemView = holder.itemView;
        this.currentItem = item;
        Object tagObj = itemView.getTag();
        // The tag is the PkVideoViewHolder set in its constructor. Nothing is bound unless the
        // entry has at least two videos, and only the first two are used: index 0 on the left and
        // index 1 on the right.
        if (null != tagObj && tagObj instanceof PkVideoViewHolder
                && item.videos != null && item.videos.size() > 1) {
            PkVideoViewHolder cardHolder = (PkVideoViewHolder) tagObj;
            // Final so the click listeners below capture the videos of this bind.
            final VideoDataInfo info1 = item.videos.get(0);
            final VideoDataInfo info2 = item.videos.get(1);

            // The request carries the list position and the bind time, so this load can be told
            // apart from an older one on a recycled row.
            ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(cardHolder.leftVideoImage, true);
            imageInfo.url = info1.videoCapture;
            imageInfo.position = position;
            imageInfo.timestamp = System.currentTimeMillis();
            // Set before loadImage so the view knows, when loading, whether the card is on screen.
            cardHolder.leftVideoImage.setIsVisibleToUser(isVisibleToUser());
            cardHolder.leftVideoImage.loadImage(imageInfo, null);
            cardHolder.leftVideoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToLiveRoom(info1, context, position);
                    HomePageHelper.jumpLoggerForVideo(info1, position);
                }
            });

            ListAnimImageView.ImageInfo2 imageInfo2 = ListAnimImageView.newImageInfo(cardHolder.rightVideoImage, true);
            imageInfo2.url = info2.videoCapture;
            imageInfo2.position = position;
            imageInfo2.timestamp = System.currentTimeMillis();
            cardHolder.rightVideoImage.setIsVisibleToUser(isVisibleToUser());
            cardHolder.rightVideoImage.setSource(2);
            cardHolder.rightVideoImage.loadImage(imageInfo2, null);
            cardHolder.rightVideoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToLiveRoom(info2, context, position);
                    HomePageHelper.jumpLoggerForVideo(info2, position);
                }
            });

            cardHolder.leftTitle.setText(info1.userName);
            cardHolder.rightTitle.setText(info2.userName);
            // The entry payload must be a DualListHolder; its two index fields are the left and
            // right scores passed to the progress bar.
            app.pk.DualListHolder data = (app.pk.DualListHolder) item.payload;
            cardHolder.pkProgressBar.updateScore(data.firstIndex, data.secondIndex);
            // A count of zero selects the result state, where both badges are shown and chosen
            // from label. Any other count sets the other status text and background and hides both
            // badges.
            if (data.count == 0) {
                cardHolder.statusText.setText(R.string.pk_live_punish_type);
                cardHolder.statusText.setBackgroundResource(R.drawable.bg_video_pk_normal);
                cardHolder.leftStatusImage.setVisibility(View.VISIBLE);
                cardHolder.rightStatusImage.setVisibility(View.VISIBLE);
                // An empty label gives both sides the draw badge, and a label equal to the left
                // user's id makes left win and right lose. Any other non-empty label gives the
                // reverse. For example, label "42" with info1.userId "42" gives left win and right
                // lose.
                if (TextUtils.isEmpty(data.label)) {
                    cardHolder.leftStatusImage.setImageResource(R.drawable.rendabex_draw);
                    cardHolder.rightStatusImage.setImageResource(R.drawable.rendabex_draw);
                } else if (info1.userId.equals(data.label)) {
                    cardHolder.leftStatusImage.setImageResource(R.drawable.rendabex_win);
                    cardHolder.rightStatusImage.setImageResource(R.drawable.rendabex_lose);
                } else {
                    cardHolder.leftStatusImage.setImageResource(R.drawable.rendabex_lose);
                    cardHolder.rightStatusImage.setImageResource(R.drawable.rendabex_win);
                }
            } else {
                cardHolder.statusText.setBackgroundResource(R.drawable.bg_video_pk_punish);
                cardHolder.statusText.setText(R.string.rendabex_host_dialog_title);
                cardHolder.leftStatusImage.setVisibility(View.GONE);
                cardHolder.rightStatusImage.setVisibility(View.GONE);
            }

            // There are three slots per side. A list of two shows slots 0 and 1 and hides slot 2,
            // which also clears avatars left over from a recycled row.
            for (int i = 0; i < 3; i++) {
                if (i < data.firstList.size()) {
                    cardHolder.watcherAvatarsLeft[i].setVisibility(View.VISIBLE);
                    cardHolder.watcherAvatarsLeft[i].loadImageWithCallback(data.firstList.get(i), R.drawable.default_icon, null);
                    cardHolder.watcherAvatarsLeft[i].setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
                } else {
                    cardHolder.watcherAvatarsLeft[i].setVisibility(View.GONE);
                }
            }

            // Same as the left side, driven by secondList.
            for (int i = 0; i < 3; i++) {
                if (i < data.secondList.size()) {
                    cardHolder.watcherAvatarsRight[i].setVisibility(View.VISIBLE);
                    cardHolder.watcherAvatarsRight[i].loadImageWithCallback(data.secondList.get(i), R.drawable.default_icon, null);
                    cardHolder.watcherAvatarsRight[i].setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
                } else {
                    cardHolder.watcherAvatarsRight[i].setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Opens the room of one side of the PK. The tap goes to the card listener the list adapter
     * hands this card (statHelper), which starts the player at this entry's position; no cover
     * bitmap is at hand here, so none is passed.
     */
    public void jumpToLiveRoom(VideoDataInfo info, Context context, int position) {
        if (statHelper != null) {
            statHelper.onVideoSelected(info, null, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String pageKey) {
        // attachToRoot is false because RecyclerView attaches the view itself. The tag under
        // card_id leads from the item view back to this card, while the plain tag holds the view
        // holder.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_card_video_pk, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new PkVideoViewHolder(itemView);
    }

    /**
     * Caches every view the bind step writes to, so findViewById runs once per created row instead
     * of on each bind.
     */
    public static class PkVideoViewHolder extends RecyclerView.ViewHolder {

        public final ListAnimImageView leftVideoImage;
        public final ListAnimImageView rightVideoImage;
        public final BaseImageView leftStatusImage;
        public final LMCommonImageView rightStatusImage;
        public final LMCommonImageView[] watcherAvatarsLeft;
        public final LMCommonImageView[] watcherAvatarsRight;
        public final TextView statusText;
        public final TextView leftTitle;
        public final TextView rightTitle;
        public final PkVideoProgressBar pkProgressBar;

        public PkVideoViewHolder(View view) {
            super(view);
            // Three watcher slots per side, matching the fixed loops of three in bindViewHolder.
            this.watcherAvatarsLeft = new LMCommonImageView[3];
            this.watcherAvatarsRight = new LMCommonImageView[3];
            this.leftVideoImage = view.findViewById(R.id.img_video_left);
            this.rightVideoImage = view.findViewById(R.id.img_video_right);
            this.leftStatusImage = view.findViewById(R.id.img_status_left);
            this.rightStatusImage = view.findViewById(R.id.img_status_right);
            this.watcherAvatarsLeft[0] = view.findViewById(R.id.img_watcher_1);
            this.watcherAvatarsLeft[1] = view.findViewById(R.id.img_watcher_2);
            this.watcherAvatarsLeft[2] = view.findViewById(R.id.img_watcher_3);
            this.watcherAvatarsRight[0] = view.findViewById(R.id.img_watcher_4);
            this.watcherAvatarsRight[1] = view.findViewById(R.id.img_watcher_5);
            this.watcherAvatarsRight[2] = view.findViewById(R.id.img_watcher_6);
            this.statusText = view.findViewById(R.id.txt_status);
            this.leftTitle = view.findViewById(R.id.text_title_left);
            this.rightTitle = view.findViewById(R.id.text_title_right);
            this.pkProgressBar = view.findViewById(R.id.progressbar_pk);
            applyAvatarSize(this.leftVideoImage);
            applyAvatarSize(this.rightVideoImage);
            // Each title is capped at half the screen width less 22dp, so a long name on one side
            // cannot run into the other.
            this.leftTitle.setMaxWidth((DensityUtil.getScreenWidth() / 2) - DensityUtil.dpToPx(22.0f));
            this.rightTitle.setMaxWidth((DensityUtil.getScreenWidth() / 2) - DensityUtil.dpToPx(22.0f));
            // bindViewHolder recognises the row by finding this holder as the plain tag; without
            // this call nothing is bound.
            view.setTag(this);
        }

        // Makes the view square, sized from the screen width.
        public final void applyAvatarSize(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (null == params) {
                // Fallback when the view has no params yet. -1 and -2 are MATCH_PARENT and
                // WRAP_CONTENT, but both are overwritten just below.
                params = new ViewGroup.LayoutParams(-1, -2);
            }
            params.width = twitter4j.a_2.a(18.0f, DensityUtil.getScreenWidth(), 2);
            params.height = params.width;
            view.setLayoutParams(params);
        }

    }

}
