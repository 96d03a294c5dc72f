/*
 * Builds a dialog that shows one NftCard's details and reacts to two taps inside it. createDialog
 * configures the dialog and registers this object as both its create and destroy listener.
 * onCreate, which finds the views and fills them from nftInfo, therefore runs only after
 * createDialog. Tapping the join view opens Discord through DeepLinkHandler, and tapping the
 * contract view copies its shown text to the clipboard. The Discord section is hidden when the
 * constructor flag is false.
 */
package com.app.nft.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.AppState;
import app.callback.DensityUtil;
import app.nft.NftCard;
import app.resources.ResourceProvider;
import app.config3.DeepLinkHandler;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import app.pay.CommonUtils2;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.view.FrescoImageWarpper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class NFTDetailDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, LMDialogItem.OnDialogDestroyListener, View.OnClickListener {
    public NftCard nftInfo;

    public TextView timeView;
    public TextView titleView;
    public FrescoImageWarpper imageView;
    public UserAvartView ownerAvatarView;
    public TextView ownerNameView;
    public TextView ownerIdView;
    public TextView descView;
    public TextView timeSubView;
    public ConstraintLayout discordLayout;
    public TextView contractView;
    public TextView tokenView;
    public TextView tokenStandardView;
    public TextView chainView;
    public TextView joinView;

    public boolean showDiscord;
    public Context context;

    /**
     * nftItem is kept for onCreate, which reads its contract, token and chain without null checks.
     * bool decides whether the Discord section is shown.
     */
    public NFTDetailDialog(Context context, NftCard nftItem, boolean bool) {
        super(context);

        this.nftInfo = nftItem;
        this.showDiscord = bool;
        this.context = context;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        int layoutRes = R.layout.dialog_nft_detail;
        AppState.getContext();
        int heightPixels = DensityUtil.displayMetrics.heightPixels;
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "NFTDetail";
        // Full width and 70% of the screen height, truncated to int: a 2000px-high display gives a
        // 1400px-high dialog.
        builder.setContentLayoutSized(layoutRes, -1, (int) (heightPixels * 0.7));
        builder.animation = 87;
        builder.setCancelable(true);
        builder.createListener = this;
        builder.destroyListener = this;
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        if (v == joinView) {
            DeepLinkHandler.openDiscord(context);
            return;
        }
        if (v == this.contractView) {
            // The copied value is the text the view shows, which onCreate set from
            // nftInfo.contract.address.
            String contractAddress = this.contractView.getText().toString();
            try {
                ClipboardManager mClipManager1 = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                mClipManager1.setPrimaryClip(ClipData.newPlainText("token address", contractAddress));
                String clippedText = ResourceProvider.getInstance().getString(R.string.clipped);
                // Shown with duration argument 0, and reached only if the clipboard write did not
                // throw.
                ToastUtils.showText(context, clippedText, 0);
                return;
            } catch (Exception ignored) {

            }
        }

    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        timeView = (TextView) contentView.findViewById(R.id.tv_nft_time);
        titleView = (TextView) contentView.findViewById(R.id.tv_nft_title);
        imageView = (FrescoImageWarpper) contentView.findViewById(R.id.iv_nft_image);
        ownerAvatarView = (UserAvartView) contentView.findViewById(R.id.iv_owner_head);
        ownerNameView = (TextView) contentView.findViewById(R.id.tv_owner_name);
        ownerIdView = (TextView) contentView.findViewById(R.id.tv_owner_id);
        descView = (TextView) contentView.findViewById(R.id.tv_nft_desc);
        timeSubView = (TextView) contentView.findViewById(R.id.tv_nft_time2);
        discordLayout = (ConstraintLayout) contentView.findViewById(R.id.layout_join_discord);
        contractView = (TextView) contentView.findViewById(R.id.tv_nft_contract);
        contractView.setOnClickListener(this);
        tokenView = (TextView) contentView.findViewById(R.id.tv_nft_token);
        tokenStandardView = (TextView) contentView.findViewById(R.id.tv_nft_token_standard);
        chainView = (TextView) contentView.findViewById(R.id.tv_nft_chain);
        joinView = (TextView) contentView.findViewById(R.id.tv_nft_join);
        joinView.setOnClickListener(this);
        // lastUpdated fills both the header time and the second time field below.
        timeView.setText(nftInfo.lastUpdated);
        titleView.setText(nftInfo.title);
        imageView.displayImage(nftInfo.imageUrl, 0);
        NftCard.NftDetail detailInfo = nftInfo.mCollection;
        // Without collection details, the owner avatar, name and id keep their layout defaults.
        if (detailInfo != null) {
            // A count of exactly 1 selects the HIVE_AVART avatar scene; any other count, including
            // 0, uses DEFAULT. Both cases use default_icon as the placeholder.
            if (detailInfo.count == 1) {
                ownerAvatarView.loadAvatar(detailInfo.summary, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
            } else {
                ownerAvatarView.loadAvatar(detailInfo.summary, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            }
            ownerNameView.setText(detailInfo.name);
            // Shows "ID:" followed by the detail's url value.
            UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("ID:"), detailInfo.url, ownerIdView);
        }
        descView.setText(nftInfo.description);
        timeSubView.setText(nftInfo.lastUpdated);
        // contract, token and chain are dereferenced directly, so a card missing any of them
        // throws here.
        contractView.setText(nftInfo.contract.address);
        tokenView.setText(nftInfo.token.id);
        tokenStandardView.setText(nftInfo.token.type);
        chainView.setText(nftInfo.chain.name);
        // Only the hide case is handled; when showDiscord is true the layout keeps whatever
        // visibility the XML gives it.
        if (!showDiscord) {
            discordLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy2(LMDialogItem dialog) {
    }
}
