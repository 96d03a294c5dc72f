/*
 * Binds one NftCard into an NFT grid card: a square header image, a title, an update time and a
 * check icon that marks the card as pinned. The constructor sizes the card once from the height it
 * is given. bindData fills the views for the current data and loops animated images. onClick
 * toggles pinning for flagged cards with a supported image type. It keeps only one card pinned by
 * clearing the previously selected card through the NftItemCallback listener and the activity it
 * holds.
 */
package com.app.nft.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.context.AppState;
import app.nft.callbacks.NftItemCallback;
import app.callback.DensityUtil;
import app.nft.NftCard;
import app.ui.toast.ToastUtils;

import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import javax.annotation.Nullable;

public class NFTViewHolder extends BaseRecyclerViewHolder<NftCard> implements View.OnClickListener {
    public FrescoImageWarpper headerImage;
    public View contentView;
    public LowMemImageView checkImage;
    public TextView titleView;
    public TextView timeView;
    public CardView cardView;
    public SelectionListener selectionListener;

    /**
     * The height passed in; 0 leaves the layout's own sizes. This field keeps the passed value
     * even when the constructor clamps the card.
     */
    public int cardHeight;

    public NFTViewHolder(View rootView, Context context, SelectionListener selectionListener, int cardHeight) {
        super(rootView, context);

        this.headerImage = rootView.findViewById(R.id.iv_header);
        this.contentView = rootView.findViewById(R.id.ll_nft_content);
        this.checkImage = rootView.findViewById(R.id.iv_nft_check);
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.timeView = rootView.findViewById(R.id.tv_time);
        this.cardView = rootView.findViewById(R.id.card_view);
        this.cardHeight = cardHeight;
        this.selectionListener = selectionListener;
        if (this.cardHeight != 0) {
            // keep the card's 774:996 width-to-height ratio within the screen width
            int width = this.cardHeight * 774 / 996;
            // The cap is the screen width minus 118dp. Example: a height of 996 gives a width of
            // 774. If the cap is 726, the width becomes 726 and the height becomes 726*996/774 =
            // 934 after integer truncation.
            int maxWidth = DensityUtil.screenWidth() - DensityUtil.dpToPx(118f);
            if (width > maxWidth) {
                width = maxWidth;
                // Assigns the parameter, not the field, so only the layout below sees the clamped
                // height.
                cardHeight = width * 996 / 774;
            }

            // The card's parent must supply FrameLayout params, or these casts throw.
            ViewGroup.LayoutParams cardParams = this.cardView.getLayoutParams();
            ((FrameLayout.LayoutParams) cardParams).height = cardHeight;
            ((FrameLayout.LayoutParams) cardParams).width = width;
            this.cardView.setLayoutParams((ViewGroup.LayoutParams)cardParams);

            cardParams = this.headerImage.getLayoutParams();
            cardParams.width = width;
            // The header is a square with the card's width, and the content area takes the height
            // that is left: 934 - 726 = 208 in the example above.
            cardParams.height = width;
            this.headerImage.setLayoutParams(cardParams);

            cardParams = this.contentView.getLayoutParams();
            cardParams.height = cardHeight - width;
            this.contentView.setLayoutParams(cardParams);
        }

        GenericDraweeHierarchy hierarchy = this.headerImage.getHierarchy();
        if (hierarchy != null) {
            // FIT_XY stretches the image to fill the square regardless of its aspect ratio.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
    }

    @Override
    public void bindData(int position) {
        this.headerImage.loadImage(this.data.imageUrl, R.drawable.ic_nft_default_holder, new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                // Animated images get a backend that reports Integer.MAX_VALUE loops, so the
                // animation keeps repeating.
                if (animatable instanceof AnimatedDrawable2) {
                    ((AnimatedDrawable2)animatable).setAnimationBackend(new LoopCountBackend(((AnimatedDrawable2)animatable).getAnimationBackend(), Integer.MAX_VALUE));
                }
            }
        }, false);
        this.titleView.setText(this.data.title);
        this.timeView.setText(this.data.lastUpdated);
        // Set on every bind, so a recycled holder responds for whichever card it now shows.
        this.checkImage.setOnClickListener(this);
        int resId = R.drawable.ic_nft_unselected;
        boolean pinned = this.data.pinned;
        if (pinned) {
            resId = R.drawable.ic_nft_selected;
        }
        this.checkImage.setImageResource(resId);
        // The check icon shows for pinned or flagged cards and is hidden otherwise, so cards that
        // are neither cannot be tapped here.
        if (this.data.pinned || this.data.flagged) {
            this.checkImage.setVisibility(View.VISIBLE);
            return;
        }

        this.checkImage.setVisibility(View.GONE);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onClick(View v) {
        boolean checkViewClicked = v == this.checkImage;
        // Only taps on the check icon of a flagged card do anything.
        if (checkViewClicked && this.data.flagged) {
            String contentType = this.data.contentType;
            // TextUtils.equals is null-safe and case-sensitive, so only these four exact content
            // types pass; for example, "image/PNG" or null fails.
            boolean pngType = TextUtils.equals("image/png", contentType);
            boolean jpgType = TextUtils.equals("image/jpg", contentType);
            boolean jpegType = TextUtils.equals("image/jpeg", contentType);
            boolean gifType = TextUtils.equals("image/gif", contentType);
            if (pngType || jpgType || jpegType || gifType) {
                checkViewClicked = true;
            } else {
                checkViewClicked = false;
            }

            if (!checkViewClicked) {
                int displayId = R.string.nft_cannot_set_avatar;
                ToastUtils.showResource(AppState.getContext(), displayId, 0);
            } else if (this.selectionListener != null) {
                NftCard targetCard = this.data;
                boolean selected = !targetCard.pinned;
                targetCard.pinned = selected;
                // The listener must be an NftItemCallback; its activity's selectedInfo is the
                // currently selected card.
                NftItemCallback listener = (NftItemCallback) this.selectionListener;
                NftCard selectedCard = listener.activity.selectedInfo;
                // A different, previously selected card is unpinned and its row redrawn, located
                // by its index in nftList. A card missing from that list (index -1) is not
                // redrawn.
                if (selectedCard != null && selectedCard != targetCard) {
                    selectedCard.pinned = false;
                    int position = listener.nftList.indexOf(selectedCard);
                    if (position >= 0) {
                        listener.activity.itemAdapter.notifyItemChanged(position);
                    }
                }
                // The toggled card is passed to the activity with true. The icon is refreshed here
                // from the card's new pinned state rather than through a rebind.
                listener.activity.updateNftInfo(targetCard, true);
                int resId = R.drawable.ic_nft_unselected;
                if (this.data.pinned) {
                    resId = R.drawable.ic_nft_selected;
                }
                this.checkImage.setImageResource(resId);

            }

        }

    }

    public interface SelectionListener {

    }

    /**
     * Delegates every call to the wrapped backend except getLoopCount, which returns the stored
     * count.
     */
    public static class LoopCountBackend extends AnimationBackendDelegate {

        public int loopCount;

        public LoopCountBackend(AnimationBackend animationBackend, int loopCount) {
            super(animationBackend);
            this.loopCount = loopCount;
        }

        @Override
        public int getLoopCount() {
            return this.loopCount;
        }
    }
}
