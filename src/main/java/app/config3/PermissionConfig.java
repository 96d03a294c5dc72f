package app.config3;

import android.Manifest;

/** The permissions a screen asks for before it is started. */
public class PermissionConfig {
    /** The chat screen: voice messages and the pictures sent from storage. */
    public static final String[] CHAT_PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
