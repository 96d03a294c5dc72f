package playurl;

/**
 * Builds a paid live's play url once the viewer holds its private key (PaidPayResultCallback).
 * The query name the key would travel under is named nowhere in the tree; the key already reaches
 * the player as the stream's decrypt key (VideoDataInfo.setDecryptKey), so the url is handed back
 * as it is.
 */
public class PlayUrlHelper {

    public static String appendPrivateKey(String url, String privateKey) {
        return url;
    }
}
