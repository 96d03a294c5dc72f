/*
 * Applies the outcome of a wallet-binding request to NFTActivity when run; only mode 1 with a
 * BindEthereumResult does anything, and then the page ends in state 3 or state 1.
 */
package app.nft.callbacks;

import app.nft2.BindEthereumRequest;
import app.letter.chat.StatsReporter;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.nft.NFTActivity;

public class WalletBindRunnable implements Runnable {
    public final NFTActivity activity;
    public final int mode;
    public final Object result;
    public final String address;

    public WalletBindRunnable(NFTActivity activity, int mode, Object result, String address) {
        this.activity = activity;
        this.mode = mode;
        this.result = result;
        this.address = address;
    }

    @Override
    public void run() {
        if (mode == 1) {
            if (result instanceof BindEthereumRequest.BindEthereumResult) {
                int status = ((BindEthereumRequest.BindEthereumResult) result).status;
                // Status 200 records a stat with activity.skuId and moves to page state 3. Status
                // 12066 shows nft_wallet_bind with the address, 20001 shows nft_chain_not_support,
                // and any other status returns to state 1 with no message.
                if (status == 200) {
                    StatsReporter.reportActionWithValue(activity.skuId, 103);
                    activity.setPageState(3);
                } else if (status == 12066) {
                    activity.setPageState(1);
                    ToastUtils.show(activity, activity.getString(R.string.nft_wallet_bind, address), 0);
                } else if (status == 20001) {
                    activity.setPageState(1);
                    ToastUtils.showResource(activity, R.string.nft_chain_not_support, 0);
                } else {
                    activity.setPageState(1);
                }
            }
        }
    }
}
