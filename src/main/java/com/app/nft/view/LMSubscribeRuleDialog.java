/*
 * Bottom-anchored dialog of fixed height that lists each NFT question with its image and
 * explanation in a RecyclerView. createDialog sizes the content to the full width and a height of
 * 505dp converted to pixels. onCreate binds the close button, builds one NftResources per entry of
 * the parallel question arrays and hands the list to the inner RuleAdapter. RuleAdapter inflates
 * item_nft_play_introduce rows and binds an image, a title and a text from each entry.
 */
package com.app.nft.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.widget.banner.NFTSubScribeBannerHolder;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import java.util.ArrayList;
import java.util.List;

import app.nft.NftResources;
import app.callback.DensityUtil;

public class LMSubscribeRuleDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {
    public LMCommonImageView closeButton;

    public LMSubscribeRuleDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "nft_wallet_rule";
        builder.setContentLayoutSized(
                R.layout.dialog_nft_subscribe_rule,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(505.0F)
        );
        builder.animation = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        builder.setCancelable(true);
        builder.createListener = this;
        // Follows setCancelable(true), so the builder holds false.
        builder.setCancelable(false);
        return builder.build();
    }


    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        RecyclerView ruleRecycler = contentView.findViewById(R.id.recycler_rule);
        String[] privilegeImages = NftResources.privilegeImages;
        List<NftResources> nftResourcesList = new ArrayList<>();
        // answerImages sets the count; questionTitles and explainAnswers are read at the same
        // index. Here explainAnswers, not answerTexts, supplies the body text.
        for (int i = 0; i < NftResources.answerImages.length; i++) {
            NftResources nftResources = new NftResources();
            nftResources.label = NftResources.answerImages[i];
            nftResources.sortOrder = NftResources.questionTitles[i];
            nftResources.rank = NftResources.explainAnswers[i];
            nftResourcesList.add(nftResources);
        }
        ruleRecycler.setAdapter(new RuleAdapter(nftResourcesList));
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.dismiss();
        }
    }

    /**
     * An inner class rather than a static one, so that onCreateViewHolder can inflate with the
     * dialog's mContext.
     */
    public class RuleAdapter extends RecyclerView.Adapter {

        public List<NftResources> items;

        public RuleAdapter(List<NftResources> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only NFTSubScribeBannerHolder.
            NFTSubScribeBannerHolder nftSubScribeBannerHolder = (NFTSubScribeBannerHolder) holder;
            NftResources nftResources = items.get(position);
            // label carries the image reference and is displayed with 0 as the second argument;
            // sortOrder and rank fill the title and the text.
            nftSubScribeBannerHolder.imageView.displayImage(nftResources.label, 0);
            nftSubScribeBannerHolder.titleView.setText(nftResources.sortOrder);
            nftSubScribeBannerHolder.descView.setText(nftResources.rank);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_nft_play_introduce, parent, false);
            return new NFTSubScribeBannerHolder(view);
        }
    }
}
