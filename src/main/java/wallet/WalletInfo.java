package wallet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * A connected crypto wallet as the wallet screens show it: its address, and the id of the wallet
 * app's package the NFT page hands it.
 */
public class WalletInfo {
    public String address;

    public String packageId;

    /**
     * Whether the wallet app pkg is on the device (ClickDispatcher's third wallet type: no ->
     * "wallet not installed"), asked of the package manager as AppHelper.isPackageInstalled does;
     * packageId is the wallet id the page passes along.
     */
    public boolean isInstalled(Context context, String packageId, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
