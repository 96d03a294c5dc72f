package app.sign;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import app.context.AppState;

/**
 * Reads the signing certificate of an installed package, for the crash report's header.
 */
public class SignatureHelper {

    /**
     * The package's first signing certificate as {MD5, SHA-1}, each in upper-case hex; null when
     * the package or its signature cannot be read.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public String[] getAppSignatures(String packageName) {
        try {
            PackageInfo info = AppState.application.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] cert = signatures[0].toByteArray();
            return new String[]{digest("MD5", cert), digest("SHA1", cert)};
        } catch (Exception e) {
            return null;
        }
    }

    public static String digest(String algorithm, byte[] data) throws Exception {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
