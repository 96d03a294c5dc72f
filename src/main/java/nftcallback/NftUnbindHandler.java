package nftcallback;

import app.letter.chat.StatsReporter;

import com.app.nft.NFTActivity;
import com.app.nft.view.NFTUnbindDialog;

/**
 * The NFT page's answer to the unbind dialog (NFTUnbindDialog's listener): confirming reports the
 * action (103), switches the page to state 3 and resets the wallet session. UnbindResultListener
 * reaches the page through activity once the server has unbound the wallet.
 */
public class NftUnbindHandler implements NFTUnbindDialog.NFTUnbindListener {
    public final NFTActivity activity;

    public NftUnbindHandler(NFTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void yes() {
        StatsReporter.reportActionWithValue("", 103);
        // Switches to state 3 before resetting the wallet session, so the list reloads at once.
        activity.setPageState(3);
        activity.disconnectWallet();
    }
}
