package crypto;

import app.common.helper.AppHelper;

public final class CipherUtils {

    private CipherUtils() {
    }

    /** Decrypts a Base64 cipher text; null when it cannot be decrypted. */
    public static byte[] decrypt(String cipherText, String algorithm, String transformation, String key, String iv) {
        return AppHelper.decrypt(cipherText, algorithm, transformation, key, iv);
    }
}
