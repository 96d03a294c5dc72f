package vod;

/**
 * Settings of one upload client: the signature the server handed out for the upload. VidInfo replaces
 * the signature on a client that already stands, so its other settings carry over.
 */
public class UploadConfig {
    public String signature;
    public boolean enableHttps;
    public int timeoutSeconds;

    public UploadConfig(String signature, boolean enableHttps, int timeoutSeconds) {
        this.signature = signature;
        this.enableHttps = enableHttps;
        this.timeoutSeconds = timeoutSeconds;
    }
}
