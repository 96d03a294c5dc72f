/*
 * Static helpers used elsewhere in the app: choosing the base host, computing an HMAC-SHA1 digest,
 * and rejecting null arguments. getBaseUrl reads the LoginSdk config and AppHelper's debug flag.
 * hmacSha1 builds a new Mac on every call, so nothing is kept between calls.
 */
package crypto.util;

import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.pay.CommonUtils2;

import com.app.sdk.loginsdkjar.LoginSdk;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils
{
    public static String getBaseUrl()
    {
        // The debug host is used only when the SDK config is non-null and debugging is on. If
        // either is false, the release host is resolved.
        return LoginSdk.getInstance().config != null && AppHelper.sDebugEnabled ? HostConfig.resolve(HostConfig.debugHost) : HostConfig.resolve(HostConfig.releaseHost);
    }


    /**
     * Provide HMAC-SHA1 hashes.
     */
    public static byte[] hmacSha1(byte[] value, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException
    {
        final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
        // SecretKeySpec throws IllegalArgumentException for a null or empty key, before any Mac is
        // created.
        SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA1_ALGORITHM);

        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        // init throws InvalidKeyException if the provider rejects the key. doFinal then gives the
        // 20-byte SHA-1 MAC of value.
        mac.init(signingKey);
        return mac.doFinal(value);
    }

    public static void checkNotNull(Object reference, String argName)
    {
        if (reference == null) {
            // Throwing instead of returning lets callers treat a normal return as proof that the
            // argument was non-null.
            throw new NullPointerException(CommonUtils2.concatThreeStrings("Argument '", argName, "' cannot be null"));
        }
    }
}
