/*
 * Computes an MD5 fingerprint of the running app's signing certificates and keeps it in
 * signatureHash. The constructor calls computeSignatureHash. That method records the package name
 * and takes an MD5 of its UTF-8 bytes, then loads the package's signers for the running API level
 * and feeds every signer's bytes into a second MD5. A missing context, package manager, package
 * info or signer, or any exception caught along the way, makes it return null. Two static helpers
 * read the package's last update time and store a given time in private preferences.
 */
package app.jsbridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureHasher {

    public String packageName = null;
    public byte[] signatureHash = null;

    public AppSignatureHasher(Context context, boolean isNeedCrypt) {
        signatureHash = computeSignatureHash(context, isNeedCrypt);
    }

    /**
     * Sets packageName before any hashing, so the field is filled even when the hash later fails.
     * On success it returns the 16-byte MD5 over all signers, in the order the platform lists
     * them.
     */
    public final byte[] computeSignatureHash(Context context, boolean isNeedCrypt) {
        if (context == null) {
            return null;
        }

        String data = null;
        byte[] result = null;
        MessageDigest digest = null;
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }

        packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        byte[] crypt_data = null;
        data = packageName;
        if (!TextUtils.isEmpty(data)) {
            byte[] tmp = null;
            try {
                tmp = data.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The package-name digest exists only when the name encodes to non-empty bytes.
            // Without it the method returns null below, before package info is queried.
            if (tmp != null && tmp.length > 0) {
                digest = null;
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (digest != null) {
                    try {
                        digest.update(tmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    crypt_data = digest.digest();
                }
            }
        }
        if (crypt_data == null || crypt_data.length <= 0) {
            return null;
        }

        PackageInfo pi = null;
        try {
            // From API 28 (P) certificates come through SigningInfo, while older releases offer
            // only the signatures array. The query flag and the field read further down switch on
            // the same version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
                pi = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (pi == null) {
            return null;
        }

        Signature[] signatures = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = pi.signingInfo;
            if (signingInfo == null) {
                return null;
            }

            signatures = signingInfo.getApkContentsSigners();
        } else {
            signatures = pi.signatures;
        }
        if (signatures == null) {
            return null;
        }
        if (signatures.length <= 0) {
            return null;
        }

        digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (digest == null) {
            return null;
        }

        // All signers go into one digest, so the hash depends on both the set of signers and their
        // order. One empty or failing signer returns null instead of hashing a subset.
        for (Signature signature : signatures) {
            byte[] signatureBytes = null;
            try 
            {
                signatureBytes = signature.toByteArray();

                if (signatureBytes == null || signatureBytes.length <= 0) {
                    return null;
                }

                if (isNeedCrypt) {
                    byte[] dst = new byte[signatureBytes.length];
                    for (int i = 0; i < dst.length; ++i) 
                    {
                        int index = i % 16;
                        dst[i] = (byte) (dst[i] ^ crypt_data[index]);
                    }
                    signatureBytes = dst;
                }

                digest.update(signatureBytes);
            } catch (Exception e) 
            {
                e.printStackTrace();
                return null;
            }
        }

        try {
            result = digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Requires a non-null context, since getPackageName runs before the try. A failed package
     * lookup returns 0.
     */
    public static long getLastUpdateTime(Context context) {
        long time = 0;
        String packageName = context.getPackageName();
        try {
            time = context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (Exception e) 
        {
            e.printStackTrace();
        }

        return time;
    }
    
    /**
     * Returns false only for a null context, preferences or editor. Otherwise it stores updateTime
     * under a fixed key and returns true.
     */
    public static boolean saveLastUpdateTime(Context context, long updateTime) {
        if (context == null) {
            return false;
        }

        SharedPreferences prefs =
            context.getSharedPreferences("lm_52af7d96", Context.MODE_PRIVATE);
        if (prefs == null) {
            return false;
        }

        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return false;
        }

        editor.putLong("lm_9a0f3f5e", updateTime);
        editor.apply();
        editor.commit();

        return true;
    }
}
