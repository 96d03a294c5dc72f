package wallet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A crypto wallet as the wallet screens show it: its address (for the wallet dialog, the offered
 * session's wc: address), and the id of the wallet app's package the NFT page hands it.
 */
public class WalletInfo {
    public String address;

    public String packageId;

    /**
     * Hands the address to the wallet app pkg (ClickDispatcher's third wallet type), and answers
     * whether that app took it (no -> "wallet not installed"); packageId is the wallet id the page
     * passes along.
     */
    public boolean isInstalled(Context context, String packageId, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)).setPackage(pkg));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
