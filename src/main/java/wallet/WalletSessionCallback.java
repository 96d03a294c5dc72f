package wallet;

import java.util.List;

import org.walletconnect.Session;

/**
 * Follows one WalletConnect session offered to a wallet: the wc: address shown to the wallet, the
 * screen it belongs to, and the wallet it connected once the wallet approves.
 */
public class WalletSessionCallback implements Session.Callback {

    /** The screen that offered the session. */
    public WalletCallback listener;

    /** The wc: address the wallet opens (shown as a QR code). */
    public String uri;

    public Session session;

    @Override
    public void onStatus(Session.Status status) {
        WalletManager manager = WalletManager.getInstance();
        if (status == Session.Status.APPROVED) {
            List<String> accounts = session != null ? session.approvedAccounts() : null;
            if (accounts != null && !accounts.isEmpty()) {
                WalletInfo info = new WalletInfo();
                info.address = accounts.get(0);
                manager.currentWallet = info;
            }
        } else if (status == Session.Status.CLOSED) {
            if (manager.callback == this) {
                manager.currentWallet = null;
            }
        }
    }

    @Override
    public void onMethodCall(Session.MethodCall call) {
        // A wc_sessionUpdate from the wallet changes (or drops) the connected account.
        if (call instanceof Session.MethodCall.SessionUpdate) {
            Session.MethodCall.SessionUpdate update = (Session.MethodCall.SessionUpdate) call;
            WalletManager manager = WalletManager.getInstance();
            if (!update.approved) {
                manager.currentWallet = null;
            } else if (!update.accounts.isEmpty()) {
                WalletInfo info = new WalletInfo();
                info.address = update.accounts.get(0);
                manager.currentWallet = info;
            }
        }
    }
}
