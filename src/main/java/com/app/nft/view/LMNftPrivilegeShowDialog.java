/*
 * Bottom-anchored, full-width dialog that lists NFT privileges in a banner that does not autoplay
 * and shows when the privilege expires. The caller fills a PrivilegeDialogBuilder with a context
 * and an expiry date and passes it to the constructor. createDialog registers this object for
 * create and destroy callbacks. onCreate turns the parallel static arrays in NftResources into
 * banner items and formats the expiry line.
 */
package com.app.nft.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.widget.banner.RecyclerViewBanner;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;
import java.util.List;

import app.nft.NftResources;
import app.resources.ResourceProvider;

public class LMNftPrivilegeShowDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, LMDialogItem.OnDialogDestroyListener {
    public TextView           expireText;
    public RecyclerViewBanner banner;

    public String expireDate;

    public LMNftPrivilegeShowDialog(LMNftPrivilegeShowDialog.PrivilegeDialogBuilder _builder) {
        super(_builder.context);
        // Copied as is, with no check; onCreate passes it straight into the expire string
        // template.
        this.expireDate = _builder.expireDate;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "NftPrivilege";
        builder.setContentLayoutSized(
                R.layout.dialog_nft_privilege,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        builder.animation = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        builder.setCancelable(true);
        builder.createListener = this;
        builder.destroyListener = this;
        return builder.build();
    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        expireText = contentView.findViewById(R.id.tv_expire_subscribe);
        banner = contentView.findViewById(R.id.rv_banner);
        banner.setAutoPlaying(false);
        BannerData bannerData = new BannerData();
        String[] privilegeImages = NftResources.privilegeImages;
        List<NftResources> nftResourcesList = new ArrayList<>();
        // The three arrays are read at the same index, and privilegeImages sets the count, so
        // titles and descriptions must be at least as long or this throws
        // ArrayIndexOutOfBoundsException. The image goes into label, the title into sortOrder and
        // the description into rank.
        for (int i = 0; i < NftResources.privilegeImages.length; i++) {
            NftResources nftResources = new NftResources();
            nftResources.label = NftResources.privilegeImages[i];
            nftResources.sortOrder = NftResources.privilegeTitles[i];
            nftResources.rank = NftResources.privilegeDescs[i];
            nftResourcesList.add(nftResources);
        }
        ArrayList<BannerItemData> bannerItemDataList = new ArrayList<>();
        for (int i = 0; i < nftResourcesList.size(); i++) {
            BannerItemData bannerItemData = BannerItemData.convertNftToBannerItemData(nftResourcesList.get(i));
            // Each converted item is tagged with custom type 3; the subscribe dialog tags its
            // items with 4.
            bannerItemData.setCustomType(3);
            bannerItemDataList.add(bannerItemData);
        }
        bannerData.data = bannerItemDataList;
        banner.setBannerData(bannerData);

        // expireDate is the single argument of the nft_expire_privilege template.
        expireText.setText(ResourceProvider.getInstance().getFormattedString(R.string.nft_expire_privilege, expireDate));
    }

    @Override
    public void onDestroy2(LMDialogItem dialog) {

    }

    /**
     * Holds the constructor arguments; expireDate is assigned on the public field after the
     * builder is constructed.
     */
    public static class PrivilegeDialogBuilder {
        public String  expireDate;
        public Context context;

        public PrivilegeDialogBuilder(Context ctx) {
            this.context = ctx;
        }

    }
}
