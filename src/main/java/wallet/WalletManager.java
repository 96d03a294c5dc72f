package wallet;

import com.squareup.moshi.Moshi;

import java.io.File;

import okhttp3.OkHttpClient;

import org.walletconnect.Session;
import org.walletconnect.impls.FileWCSessionStore;
import org.walletconnect.impls.WCSessionStore;

import app.config2.UrlConfig;
import app.context.AppState;

/**
 * Holds the app's WalletConnect parts (the JSON adapter, the HTTP client for the bridge and the
 * session store), the session offered to a wallet (through its callback) and the wallet that
 * session connected. The parts are made with the manager: the store keeps approved sessions in a file
 * of the app's files folder, and the app presents itself by its web host.
 */
public class WalletManager {

    /** How the app presents itself to a wallet: its site and icon. */
    public static class Meta {
        public String url;
        public String iconUrl;
    }

    private static WalletManager instance;

    public Moshi moshi;
    public OkHttpClient httpClient;
    public WCSessionStore sessionStore;
    public Meta meta;

    /** The callback of the session offered last, null when none is open. */
    public WalletSessionCallback callback;

    /** The wallet the open session connected, null before a wallet approves. */
    public WalletInfo currentWallet;

    public WalletManager() {
        moshi = new Moshi.Builder().build();
        httpClient = new OkHttpClient();
        sessionStore = new FileWCSessionStore(new File(AppState.application.getFilesDir(), "wallet_sessions.json"), moshi);
        meta = new Meta();
        meta.url = UrlConfig.hostUrl();
        meta.iconUrl = meta.url + "/favicon.ico";
    }

    public static synchronized WalletManager getInstance() {
        if (instance == null) {
            instance = new WalletManager();
        }
        return instance;
    }

    /** Ends the offered session (if any) and forgets it and its wallet. */
    public void reset() {
        WalletSessionCallback cb = callback;
        callback = null;
        currentWallet = null;
        if (cb != null && cb.session != null) {
            Session session = cb.session;
            session.removeCallback(cb);
            session.kill();
        }
    }
}
