/*
 * Acts as the NFTViewHolder.SelectionListener and holds NFTActivity and the NFT list;
 * NftStateObserver builds one for each list result.
 */
package app.nft.callbacks;

import com.app.nft.NFTActivity;
import com.app.nft.view.NFTViewHolder;

import java.util.ArrayList;

public class NftItemCallback implements NFTViewHolder.SelectionListener {
    public final NFTActivity activity;
    public final ArrayList nftList;

    public NftItemCallback(NFTActivity activity, ArrayList nftList) {
        this.activity = activity;
        this.nftList = nftList;
    }
}
