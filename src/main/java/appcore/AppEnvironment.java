package appcore;

/**
 * What the IM layer reads of the running app: the device token handed to the IM SDK and the
 * version the debug reports carry.
 */
public interface AppEnvironment {

    String getSdkToken();

    String getVersionName();

    int getVersionCode();
}
